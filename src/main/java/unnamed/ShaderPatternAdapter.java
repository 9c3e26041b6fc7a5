/*
 * Shows one coloured chip per pattern key, taking colours from the parallel PATTERN_COLORS array,
 * and outlines the chip whose key equals the activity's current pattern. A tap stores the key on
 * the activity, forwards it to the renderer if one exists, and rebinds every chip.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

/** The live wallpaper's patterns, each a chip in its colour; a tap previews that pattern and makes it the choice. */
public final class ShaderPatternAdapter extends ItemAdapter {
    public final SolidColorWallpaperActivity activity;

    public ShaderPatternAdapter(SolidColorWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return SolidColorWallpaperActivity.PATTERN_KEYS.length;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        // Padding of 10 dp; at density 3 that is 30 px, which also sets the corner radius and,
        // divided by 3, a 10 px selection stroke.
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        chip.setPadding(padding, padding, padding, padding);
        chip.setGravity(Gravity.CENTER);
        chip.setTextColor(0xFFFFFFFF);
        return new BaseViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final String pattern = SolidColorWallpaperActivity.PATTERN_KEYS[position];
        TextView chip = (TextView) holder.itemView;
        chip.setText(pattern);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(chip.getPaddingLeft());
        background.setColor(SolidColorWallpaperActivity.PATTERN_COLORS[position]);
        if (pattern.equals(activity.pattern)) {
            background.setStroke(chip.getPaddingLeft() / 3, 0xFFFFFFFF);
        }
        chip.setBackground(background);
        chip.setOnClickListener(view -> {
            activity.pattern = pattern;
            // The renderer may not exist yet, in which case only the stored choice changes.
            if (activity.renderer != null) {
                activity.renderer.setPattern(pattern);
            }
            // A full rebind moves the outline from the old chip to the new one.
            notifyDataSetChanged();
        });
    }
}
