package unnamed;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the system's notification access screen, where the user grants (kind 0) or revokes
 * (kind 1) the launcher's badge listener.
 */
public final class NotificationAccessTask implements Runnable {
    public final FragmentActivity activity;
    public final int kind;

    public NotificationAccessTask(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
