package unnamed;

import com.fenvolin.lucidlauncher2.launcher.view.BadgeIcon;

/**
 * Posted by BadgeIcon after binding: loads the bound app's (mode 0) or folder's (mode 1) count on
 * the icon's worker thread with BadgeUpdateTask, which shows it on the UI thread.
 */
public final class BadgeUpdater implements Runnable {
    public final BadgeIcon icon;
    public final int mode;

    public BadgeUpdater(BadgeIcon icon, int mode) {
        this.icon = icon;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // A rebind in the 10 ms before this ran has already interrupted the old worker.
        icon.workerThread = new Thread(new BadgeUpdateTask(icon));
        icon.workerThread.start();
    }
}
