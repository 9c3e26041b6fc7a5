/*
 * Runs one of several small deferred actions, picked by kind, with target, data and index as
 * inputs that each case casts. Kind 1 reports a failed intent-sender launch back through an
 * ActivityResultRegistry, and kind 3 re-requests layout of a drawer icon. Kind 4 passes a gesture
 * package to a home item editor, kind 5 adds a pinned shortcut to a home page, and kind 6 loads
 * and sorts launcher apps before handing them to the UI thread. Kind 7 sets a dock icon drawable
 * and every other kind sets a bitmap; both apply the image only while the view's Integer tag still
 * equals index.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultRegistry;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.ArrayList;

import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableShortcut;
import fenrafen.HomeShortcutList;
import fenrafen.SerializerTools;

public final class DeferredAction2 implements Runnable {
    public final int kind;
    public final int index;
    public final Object target;
    public final Object data;

    /**
     * Fixes kind to 5, the shortcut-pinning case, and takes the home page index first.
     */
    public DeferredAction2(int i, MainActivity mainActivity, HomeSerializableShortcut homeSerializableShortcut) {
        this.kind = 5;
        this.index = i;
        this.target = mainActivity;
        this.data = homeSerializableShortcut;
    }

    /**
     * General constructor with kind last; the next constructor fills the same fields with index
     * and data in swapped argument positions.
     */
    public DeferredAction2(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
        this.data = obj2;
    }

    public DeferredAction2(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.data = obj2;
        this.index = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ActivityResultRegistry requestRegistry2 = (ActivityResultRegistry) this.target;
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) this.data;
                // Result code 0 is Activity.RESULT_CANCELED, and index is used as the request
                // code; the intent carries the SendIntentException under the intent-sender
                // contract's extra.
                requestRegistry2.dispatchResult(this.index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
                return;
            case 3:
                DrawerListAdapter drawerListAdapter = (DrawerListAdapter) this.target;
                AppViewHolder appViewHolder = (AppViewHolder) this.data;
                View view = appViewHolder.icon;
                // Logging needs debugLog on and both the activity and the icon present, while the
                // layout request below needs only the icon.
                if (drawerListAdapter.activity != null && view != null && LauncherUtils2.debugLog) {
                    StringUtils.logMessage(this.index, "DrawerList: icon requestLayout pos=", "LL2Optomize");
                }
                if (view != null) {
                    view.requestLayout();
                    return;
                }
                return;
            case 4:
                ((HomeItemEditor) this.target).setGesturePackage((String) this.data, this.index);
                return;
            case 5:
                MainActivity mainActivity = (MainActivity) this.target;
                HomeSerializableShortcut homeSerializableShortcut = (HomeSerializableShortcut) this.data;
                int i = LauncherHandler.state;
                int i2 = this.index;
                // Loads the saved page for index in the current group, creating an empty page or
                // shortcut list when one is missing, so the add below never sees null.
                HomeSerializable homeSerializableLoadHomeSerializable = SerializerTools.loadHomeSerializable(i2, mainActivity.getCurrentGroupName(true), mainActivity);
                if (homeSerializableLoadHomeSerializable == null) {
                    homeSerializableLoadHomeSerializable = new HomeSerializable();
                }
                if (homeSerializableLoadHomeSerializable.shortcuts == null) {
                    homeSerializableLoadHomeSerializable.shortcuts = new HomeShortcutList();
                }
                // The slot from findPlacement(-1, ...) is set on the shortcut before it is saved,
                // so the stored copy includes its position.
                Point pointU = LauncherHandler.findPlacement(-1, mainActivity);
                homeSerializableShortcut.setLocation(pointU.x, pointU.y, mainActivity);
                homeSerializableLoadHomeSerializable.shortcuts.add(homeSerializableShortcut);
                SerializerTools.serializeHome(i2, homeSerializableLoadHomeSerializable, mainActivity.getCurrentGroupName(true), mainActivity);
                // The view is built with position size()-1, the slot the shortcut just took: with
                // three existing shortcuts it is 3.
                homeSerializableShortcut.makeAndAddAppView(null, null, homeSerializableLoadHomeSerializable.shortcuts.size() - 1, mainActivity.getHomeView(i2), mainActivity);
                // A non-null pinKeyLabel is recorded as a true flag under that label in the shared
                // preferences.
                String str2 = homeSerializableShortcut.pinKeyLabel;
                if (str2 != null) {
                    MainActivity.prefs.edit().putBoolean(str2, true).apply();
                    return;
                }
                return;
            case 6:
                LayoutArrangerActivity layoutArrangerActivity = (LayoutArrangerActivity) this.target;
                String str3 = (String) this.data;
                String[][] strArr = LayoutArrangerActivity.gestureTimeoutKeys;
                // Builds one AppEntry2 per launcher activity with icon, package, activity and
                // label, falling back to the package name when loadLabel returns null; this runs
                // on whatever thread calls run, and only the delivery below moves to the UI
                // thread.
                ArrayList<ResolveInfo> launcherApps = LauncherUtils.getLauncherActivities(layoutArrangerActivity);
                ArrayList arrayList = new ArrayList();
                for (ResolveInfo resolveInfo : launcherApps) {
                    AppEntry2 appEntry2 = new AppEntry2();
                    appEntry2.icon = resolveInfo.loadIcon(layoutArrangerActivity.getPackageManager());
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    appEntry2.packageName = activityInfo.packageName;
                    appEntry2.activityName = activityInfo.name;
                    CharSequence charSequenceLoadLabel = resolveInfo.loadLabel(layoutArrangerActivity.getPackageManager());
                    appEntry2.defaultLabel = charSequenceLoadLabel != null ? charSequenceLoadLabel.toString() : appEntry2.packageName;
                    arrayList.add(appEntry2);
                }
                // The list is sorted before posting, and index and the string from data pass
                // through unchanged to ArrangerUiAction.
                AppListSorter.sort(arrayList, false);
                layoutArrangerActivity.runOnUiThread(new ArrangerUiAction(layoutArrangerActivity, arrayList, str3, this.index, 0));
                return;
            case 7:
                DockIconHolder dockIconHolder = (DockIconHolder) this.target;
                Drawable drawable = (Drawable) this.data;
                ImageView imageView = dockIconHolder.iconView;
                Object tag = imageView.getTag();
                // The drawable is applied only if the view's tag is an Integer equal to index and
                // the drawable is non-null; otherwise the view keeps its current image.
                if ((tag instanceof Integer) && ((Integer) tag).intValue() == this.index && drawable != null) {
                    imageView.setImageDrawable(drawable);
                    return;
                }
                return;
            // Bitmap version of case 7 with the same tag check, reached by every kind not listed
            // above, including 0 and 2.
            default:
                DockIconHolder dockIconHolder2 = (DockIconHolder) this.target;
                Bitmap bitmap = (Bitmap) this.data;
                ImageView imageView2 = dockIconHolder2.iconView;
                Object tag2 = imageView2.getTag();
                if ((tag2 instanceof Integer) && ((Integer) tag2).intValue() == this.index && bitmap != null) {
                    imageView2.setImageBitmap(bitmap);
                    return;
                }
                return;
        }
    }
}
