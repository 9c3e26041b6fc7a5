/*
 * A preference row that holds a delay in milliseconds, reports that delay as its id, and binds its
 * row with no divider drawn above it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public final class DelayPreference extends Preference {
    public long delayMillis;

    public DelayPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // androidx.preference.Preference
    public final long getId() {
        // The id is the stored delay itself, so two rows holding the same delay report the same
        // id.
        return this.delayMillis;
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder preferenceHolder) {
        super.onBindViewHolder(preferenceHolder);
        // No divider is drawn above this row; set after the default binding.
        preferenceHolder.setDividerAllowedAbove(false);
    }
}
