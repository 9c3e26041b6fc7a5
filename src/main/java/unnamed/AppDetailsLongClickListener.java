/*
 * On a long press, opens the system app-details screen for the package at index in apps. If
 * starting that screen throws, it opens the uninstall screen for the same package instead.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

public final class AppDetailsLongClickListener implements View.OnLongClickListener {
    public final SettingsFragment host;
    public final ArrayList apps;
    public final int index;

    public AppDetailsLongClickListener(SettingsFragment settingsFragment, ArrayList arrayList, int i) {
        this.host = settingsFragment;
        this.apps = arrayList;
        this.index = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        SettingsFragment host = this.host;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + ((AppEntry) apps.get(index)).packageName));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(268435456);
        try {
            host.startActivity(intent);
        } catch (Exception unused) {
            host.startActivity(new Intent("android.intent.action.DELETE",
                    Uri.parse("package:" + ((AppEntry) apps.get(index)).packageName)));
        }
        // Reports the long press as handled.
        return true;
    }
}
