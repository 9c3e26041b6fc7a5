package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Click listener whose kind fixes what target is and does: 4 (folder) and 14 (widget folder) close
 * their activity when the space around the folder is tapped; 11 hands the tapped icon of an icon
 * pack grid (its position is the view's tag) to the picker's listener; 12 cancels a dialog from its
 * cancel button, as a tap outside it would.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 4:
            case 14:
                ((Activity) this.target).finish();
                return;
            case 11: {
                IconPackAdapter adapter = (IconPackAdapter) this.target;
                int position = (Integer) view.getTag();
                adapter.callback.onIconPicked((String) adapter.visibleIcons.get(position));
                return;
            }
            case 12:
                ((Dialog) this.target).cancel();
                return;
        }
    }
}
