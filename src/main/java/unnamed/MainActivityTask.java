/*
 * Runs one of two small MainActivity actions chosen by actIndex. Index 0 starts a new
 * LauncherTask3 for the owner's activity, and any other index clears the owner's search box text.
 * Both cast actInstance.owner to MainActivity.
 */
package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;

/**
 * Small {@link MainActivity} tasks, selected by index.
 */
public final class MainActivityTask implements Runnable {
    public final int actIndex;
    public final ActivityHolder actInstance;

    public MainActivityTask(ActivityHolder ctx, int index) {
        this.actIndex = index;
        this.actInstance = ctx;
    }

    @Override public void run() {
        switch (actIndex) {
            case 0:
                new LauncherTask3(((MainActivity) actInstance.owner).activity).execute(new Void[0]);
                break;
            default:
                ((MainActivity) actInstance.owner).searchBox.setText("");
                break;
        }
    }
}
