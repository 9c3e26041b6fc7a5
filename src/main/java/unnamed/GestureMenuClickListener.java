/*
 * Handles a click in one of three ways, chosen by the action code. Code 0 passes the index as a
 * colour to a ColorChangeListener, and any code other than 0 or 1 passes it to a
 * SolidColorWallpaperActivity. Code 1 opens a dialog for choosing the action of one swipe gesture
 * of a home item. That dialog lists entries with the current action marked, and each entry is
 * paired with a runnable that applies the choice.
 */
package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;

import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;

public final class GestureMenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final int index;

    /**
     * The parameters come in the order index, action, target, which is not the field order.
     */
    public GestureMenuClickListener(int i, int i2, Object obj) {
        this.action = i2;
        this.target = obj;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        int i2 = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ColorChangeListener) obj).onColorChanged(i2);
                return;
            case 1:
                HomeItemEditor homeItemEditor = (HomeItemEditor) obj;
                MainActivity mainActivity = (MainActivity) homeItemEditor.nextOrActivity;
                // str is the action currently stored for gesture slot i2; it may be null, and
                // several entries below count null as their match.
                String str = homeItemEditor.getGestureActions()[i2];
                // Labels and runnables are appended in step, so dialog entry k and runnable k
                // always belong together; adding one without the other would shift every later
                // choice.
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                String launchAction = null;
                // A direct launch entry comes first only when sizeOrType is 1 and an app exists at
                // capacityOrIndex on the current page and group.
                if (homeItemEditor.sizeOrType == 1) {
                    HomeSerializable loadHomeSerializable = SerializerTools.loadHomeSerializable(mainActivity.verticalPager.getCurrentItem(), mainActivity.getCurrentGroupName(true), mainActivity);
                    if (loadHomeSerializable != null) {
                        AbstractCollection abstractCollection = loadHomeSerializable.apps;
                        if (abstractCollection != null && homeItemEditor.capacityOrIndex < abstractCollection.size()) {
                            HomeSerializableApp homeSerializableApp = loadHomeSerializable.apps.get(homeItemEditor.capacityOrIndex);
                            // With appName a and cpAppName b this becomes launch:a:b, and the
                            // entry is checked only when str equals it exactly.
                            launchAction = "launch:" + homeSerializableApp.appName + ":" + homeSerializableApp.cpAppName;
                            arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.gesture_action_launch, homeSerializableApp.appLabel), launchAction.equals(str)));
                            arrayList2.add(new DeferredAction2(homeItemEditor, i2, launchAction, 4));
                        }
                    }
                }
                // Open app is checked for any other launch: action, so at most one of the two
                // launch entries is marked; for a str equal to launchAction it stays unmarked.
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_openapp), (str == null || !str.startsWith("launch:") || str.equals(launchAction)) ? false : true));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 3));
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_shortcut), str != null && str.startsWith("shortcut:")));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 4));
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_togglestatusbar), "togglestatusbar".equals(str)));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 5));
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_lock_screen), "lock".equals(str)));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 6));
                // Either opennotificationpanel or #notifications counts as this action.
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_opennotificationpanel), "opennotificationpanel".equals(str) || "#notifications".equals(str)));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 7));
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_openrecents), "openrecents".equals(str)));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 8));
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_start_search), "search".equals(str)));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 9));
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_quick_search), "quicksearch".equals(str)));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 10));
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.home_screen), str != null && str.startsWith("homepage:")));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 11));
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_toggle_taskbar), "toggletaskbar".equals(str)));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 0));
                // Only gesture slot 7 gets a launch normally entry, matched by null or default; a
                // null str therefore marks both that entry and none.
                if (i2 == 7) {
                    arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.action_launch_normally), str == null || str.equals("default")));
                    arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 1));
                }
                arrayList.add(HomeItemEditor.withCheckMark(mainActivity.getString(R.string.trans_none), str == null || str.isEmpty() || str.equals("none")));
                arrayList2.add(new LauncherActionRunnable(homeItemEditor, i2, 2));
                String[] strArr = (String[]) arrayList.toArray(new String[0]);
                ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(mainActivity);
                String string = mainActivity.getString(R.string.set_swipe_gesture);
                ((DialogParams) builder.params).title = string;
                // The dialog gets only the labels and the runnable list; DialogClickListener2 is
                // what acts on a click.
                builder.setItems(strArr, new DialogClickListener2(3, arrayList2));
                builder.show();
                return;
            default:
                SolidColorWallpaperActivity solidColorWallpaperActivity = (SolidColorWallpaperActivity) obj;
                solidColorWallpaperActivity.onColorChanged(i2);
                return;
        }
    }
}
