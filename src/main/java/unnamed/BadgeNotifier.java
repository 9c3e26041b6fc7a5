package unnamed;

import android.view.WindowManager;

import com.fenvolin.lucidlauncher2.MainActivity;

import fenrafen.SerializerTools;

/**
 * Deferred launcher actions, by kind: 5 saves the badge counts (run on its own thread after a
 * badge broadcast), 10 hides the status bar again after the notification panel was opened with it
 * hidden, 11 and 13 open the quick search, 12 opens the search page.
 */
public final class BadgeNotifier implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public BadgeNotifier(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                if (MainActivity.badgeManager != null)
                    SerializerTools.serializeBadges(MainActivity.badgeManager.badges, activity);
                return;
            case 10:
                MainActivity.debugMode = false;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            case 12:
                LauncherUtils.focusSearchPage(activity);
                return;
            default:
                activity.showDrawerPopup();
        }
    }
}
