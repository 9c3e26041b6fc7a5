package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Moves the FAB to the position computed by the bottom app bar and shows it again.
 */
public final class BottomAppBarFabListener extends LauncherSettings2 {
    public final BottomAppBar bottomAppBar;
    public final int index;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int index) {
        this.bottomAppBar = bottomAppBar;
        this.index = index;
    }

    @Override
    public void onFabUpdate(FloatingActionButton fab) {
        int ignored = BottomAppBar.w0;
        // The translation is set before the following call, so the FAB's position already matches
        // the value the bar computes for index.
        fab.setTranslationX(bottomAppBar.E(index));
        fab.l(new BottomAppBarStyle(), true);
    }
}
