/*
 * Adds a gesture settings button to a preference row through a widget layout, tints it by the
 * launcher theme flag and sends its clicks to a dispatcher that receives this preference's key.
 */
package com.fenvolin.lucidlauncher2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import unnamed.PreferenceActionListener;
import unnamed.ClickDispatcher;
import unnamed.LauncherSettings2;

public class GestureSettingsPreference extends Preference {
    public PreferenceActionListener gestureBinding;

    /**
     * The constructors chain down to the four-argument one, defaulting to the standard preference
     * style and no style resource, so each path sets the widget layout.
     */
    public GestureSettingsPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.preferenceStyle);
    }

    public GestureSettingsPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GestureSettingsPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.pref_widget_gesture_settings);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // The button may be absent from the bound view, in which case nothing is tinted or wired.
        super.onBindViewHolder(holder);
        ImageButton button = holder.itemView.findViewById(R.id.gesture_settings_button);
        if (button != null) {
            // The button tint follows the launcher theme flag: white when the light theme is set
            // (darkTheme off), black otherwise.
            int tint = !LauncherSettings2.darkTheme ? android.R.color.white : android.R.color.black;
            button.setImageTintList(ColorStateList.valueOf(getContext().getColor(tint)));
            button.setOnClickListener(new ClickDispatcher(this, 4, getKey()));
        }
    }
}
