package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.R;

/**
 * Shows a drag target on the hold layer once a home drag has started. Even modes show the trash
 * icon (0 apps, 2 folders, 4 shortcuts), odd modes fade in the page targets (1, 3, 5).
 */
public final class ViewRunnable implements Runnable {
    public final View holdLayer;
    public final int mode;

    public ViewRunnable(View holdLayer, int mode) {
        this.holdLayer = holdLayer;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode % 2 == 0) {
            View trash = holdLayer.findViewById(R.id.trash_icon);
            if (trash != null) {
                trash.setVisibility(View.VISIBLE);
            }
        } else {
            View targets = holdLayer.findViewById(R.id.move_down_icon);
            if (targets != null) {
                targets.setVisibility(View.VISIBLE);
                targets.animate().alpha(1f).setDuration(150).start();
            }
        }
    }
}
