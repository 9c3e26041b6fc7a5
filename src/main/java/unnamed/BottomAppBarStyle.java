/*
 * Its init only reads a static field of BottomAppBar, which loads and initializes that class.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarStyle extends LauncherSettings2 {
    @Override
    public final void init() {
        int classInit = BottomAppBar.w0;
    }
}
