package com.fenvolin.lucidlauncher2;

import static com.fenvolin.lucidlauncher2.LauncherRunnerTest.findText;
import static com.fenvolin.lucidlauncher2.LauncherRunnerTest.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import fenrafen.FolderSerializable;
import fenrafen.HomeAppList;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.SerializerTools;
import unnamed.AppSettings2;
import unnamed.DisplayFlags;
import unnamed.HomeDragListener2;
import unnamed.HomeDragListener3;
import unnamed.HomeItemClickListener;
import unnamed.HomeItemEditor;
import unnamed.HomeMenuListener;
import unnamed.LauncherActionRunnable;
import unnamed.LauncherUtils;

/** Home editing: drag, the item edit popup, gestures and the home menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeEditTest {
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startWithTwoAppsOnPageOne() throws Exception {
        LauncherRunnerTest.installApps("examples/apps.txt");
        controller = LauncherRunnerTest.startHome(null);
        activity = controller.get();
        HomeSerializable home = new HomeSerializable();
        home.apps = new HomeAppList();
        home.apps.add(app("com.example.mail", "com.example.mail.MainActivity", "Mail", 0, 0));
        home.apps.add(app("com.example.camera", "com.example.camera.CameraActivity", "Camera", 1, 0));
        SerializerTools.serializeHome(0, home, group(), activity);
        activity.verticalPager.setCurrentItem(0, false);
        activity.syncPageFromStorage(0);
        idle();
    }

    private HomeSerializableApp app(String pkg, String cls, String label, int col, int row) {
        HomeSerializableApp app = new HomeSerializableApp();
        app.appName = pkg;
        app.cpAppName = cls;
        app.appLabel = label;
        app.setGridLocation(col, row);
        return app;
    }

    private String group() {
        return activity.getCurrentGroupName(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DragEvent drag(int action, float x, float y, Object localState) {
        return DragEvent.obtain(action, x, y, 0, 0, 0, localState, null, null, null, null, true);
    }

    private HomeSerializable page0() {
        return SerializerTools.loadHomeSerializable(0, group(), activity);
    }

    private HomeItemEditor editorFor(int index) {
        activity.appEditPopupHelper = new HomeItemEditor(activity);
        activity.appEditPopupHelper.capacityOrIndex = index;
        activity.appEditPopupHelper.setItemType(1);
        return activity.appEditPopupHelper;
    }

    // An app dragged onto the trash is gone from the page and from its saved data.
    @Test
    public void appDroppedOnTrashIsRemoved() {
        CustomHomeView home = activity.getHomeView(0);
        View mail = home.findViewWithTag(0);
        assertNotNull(mail);
        ImageView trash = LauncherUtils.createTrashIcon(activity);
        HomeDragListener2 listener = new HomeDragListener2(0, activity);
        listener.onDrag(trash, drag(DragEvent.ACTION_DROP, 0, 0, mail));
        idle();
        assertEquals(1, page0().apps.size());
        assertEquals("Camera", page0().apps.get(0).appLabel);
        assertNull(home.findViewWithTag(1));
    }

    // Renaming an app in the edit dialog saves the new label when the dialog closes.
    @Test
    public void editDialogRenamesTheApp() {
        HomeItemEditor editor = editorFor(1);
        new HomeItemClickListener(editor, 3).onClick(activity.getHomeView(0).findViewWithTag(1));
        idle();
        ((EditText) ((View) editor.idsOrEditView).findViewById(R.id.app_edit_edittext)).setText("Photos");
        activity.activeDialog.dismiss();
        idle();
        assertEquals("Photos", page0().apps.get(1).appLabel);
    }

    // Picking "search" for swipe up stores it on the app.
    @Test
    public void swipeUpGestureIsStored() {
        HomeItemEditor editor = editorFor(0);
        new LauncherActionRunnable(editor, 0, 9).run();
        assertEquals("search", page0().apps.get(0).swipeUpPkg);
    }

    // "Quick search" picked for an icon's swipe up opens the quick search when the icon is
    // swiped up.
    @Test
    public void quickSearchGestureOpensQuickSearch() {
        HomeItemEditor editor = editorFor(0);
        new LauncherActionRunnable(editor, 0, 10).run();
        idle();
        com.fenvolin.lucidlauncher2.launcher.view.AppIconView icon =
                activity.getHomeView(0).findViewWithTag(0).findViewById(R.id.home_item_icon);
        // Off the pager (no drawer page), the drawer page is what the quick search pops up.
        ((android.view.ViewGroup) activity.container2.getParent()).removeView(activity.container2);
        icon.swipeGestureListener.onSwipeUp();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNotNull(activity.dialogHost);
        assertTrue(activity.dialogHost.isShowing());
    }

    // An app picked in the page manager for the home page's double tap starts when the home
    // page is double-tapped.
    @Test
    public void pageDoubleTapLaunchesTheAppPickedForIt() {
        LayoutArrangerActivity arranger = org.robolectric.Robolectric.buildActivity(LayoutArrangerActivity.class).setup().get();
        String key = "pos_" + unnamed.LauncherUtils2.homeLocation + "_gesturedoubletap";
        unnamed.AppEntry2 notes = new unnamed.AppEntry2();
        notes.packageName = "com.example.notes";
        notes.activityName = "com.example.notes.NotesActivity";
        notes.defaultLabel = "Notes";
        ArrayList<unnamed.AppEntry2> apps = new ArrayList<>();
        apps.add(notes);
        new unnamed.ArrangerUiAction(arranger, apps, key, 0, 0).run();
        idle();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = findView(picker.getWindow().getDecorView(), android.widget.ListView.class);
        list.performItemClick(null, 0, 0);
        idle();
        CustomHomeView home = activity.getHomeView(0);
        new unnamed.GestureHandler(2, home).onDoubleTap(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.notes.NotesActivity", started.getComponent().getClassName());
    }

    // Per-page swipe: a quick swipe down on an empty spot of the home page runs the page's "gesturedown",
    // also after an icon's popup was shown and closed.
    @Test
    public void swipeDownOnTheHomePageRunsItsGesture() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("gesturedown", "launch")
                .putString("gesturedownextra1", "com.example.notes").putString("gesturedownextra2", "com.example.notes.NotesActivity").commit();
        new LauncherActionRunnable(editorFor(0), 0, 9).run();
        activity.syncPageFromStorage(0);
        idle();
        CustomHomeView home = activity.getHomeView(0);
        assertTrue(home.findViewWithTag(0).findViewById(R.id.home_item_icon).performLongClick());
        idle();
        HomeItemEditor.editPopup.dismiss();
        idle();
        home.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 200, 60, 0));
        home.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 200, 180, 0));
        home.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 200, 300, 0));
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.notes.NotesActivity", started.getComponent().getClassName());
    }


    // "Add folder" from the home long-press menu saves an empty folder on the page.
    /** Long-press home: picks the row of the home menu that has this title. */
    private void pickFromHomeMenu(int title) {
        activity.showMainMenu(false);
        idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View row = findText(sheet.getWindow().getDecorView(), activity.getString(title));
        assertNotNull(row);
        row.performClick();
        idle();
    }

    @Test
    public void homeMenuAddsAFolder() {
        pickFromHomeMenu(R.string.add_folder);
        FolderSerializable folders = SerializerTools.loadFolderSerializable(0, group(), activity);
        assertEquals(1, folders.folders.size());
        assertNotNull(activity.getHomeView(0).findViewWithTag("folder0"));
    }

    // Refresh: when the launcher comes back to the front, each widget on a home page (a host
    // in its "widget" + index wrapper, as HomeSerializableWidget places it) is told its size again.
    @Test
    public void resumeTellsHomeWidgetsTheirSize() throws Exception {
        final int[] sentWidth = new int[1];
        com.fenvolin.lucidlauncher2.launcher.view.CustomHostView host =
                new com.fenvolin.lucidlauncher2.launcher.view.CustomHostView(activity) {
                    @Override
                    public void updateAppWidgetSize(android.os.Bundle options, int minWidth, int minHeight, int maxWidth, int maxHeight) {
                        sentWidth[0] = minWidth;
                    }
                };
        host.setActivity(activity);
        android.widget.LinearLayout wrapper = new android.widget.LinearLayout(activity);
        wrapper.addView(host, new android.widget.LinearLayout.LayoutParams(200, 100));
        wrapper.setTag("widget0");
        activity.getHomeView(0).addView(wrapper, new android.widget.RelativeLayout.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 0; i < 100 && host.isLayoutPending; i++) {
            Thread.sleep(20);
        }
        assertEquals(200, host.cachedWidth);
        sentWidth[0] = 0;
        controller.pause().resume();
        idle();
        for (int i = 0; i < 100 && sentWidth[0] == 0; i++) {
            Thread.sleep(20);
        }
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (200 / density), sentWidth[0]);
    }

    // "Remove clock" in the home menu takes the clock off the home pages.
    @Test
    public void homeMenuRemovesTheClock() {
        assertTrue(AppSettings2.homeClock);
        pickFromHomeMenu(R.string.remove_clock);
        assertTrue(!AppSettings2.homeClock);
        assertTrue(!MainActivity.prefs.getBoolean("homeclock", true));
    }


    // An app dropped on the dock is pinned there (once).
    @Test
    public void appDroppedOnDockIsPinned() {
        View mail = activity.getHomeView(0).findViewWithTag(0);
        HomeDragListener3 dock = new HomeDragListener3(activity);
        dock.onDrag(activity.dockContainer, drag(DragEvent.ACTION_DROP, 0, 0, mail));
        dock.onDrag(activity.dockContainer, drag(DragEvent.ACTION_DROP, 0, 0, mail));
        int pinned = 0;
        for (unnamed.LauncherItem item : activity.loadHomeItems()) {
            if ("com.example.mail.MainActivity".equals(item.activityName)) pinned++;
        }
        assertEquals(1, pinned);
    }

    // An app dragged from the second page onto the dock pins that app, not the one at the same
    // index on the first page.
    @Test
    public void appDroppedOnDockFromSecondPageIsPinned() {
        HomeSerializable second = new HomeSerializable();
        second.apps = new HomeAppList();
        second.apps.add(app("com.example.notes", "com.example.notes.NotesActivity", "Notes", 0, 0));
        SerializerTools.serializeHome(1, second, group(), activity);
        activity.verticalPager.setCurrentItem(1, false);
        activity.syncPageFromStorage(1);
        idle();
        View notes = activity.getHomeView(1).findViewWithTag(0);
        assertNotNull(notes);
        new HomeDragListener3(activity).onDrag(activity.dockContainer, drag(DragEvent.ACTION_DROP, 0, 0, notes));
        boolean notesPinned = false;
        boolean mailPinned = false;
        for (unnamed.LauncherItem item : activity.loadHomeItems()) {
            notesPinned |= "com.example.notes.NotesActivity".equals(item.activityName);
            mailPinned |= "com.example.mail.MainActivity".equals(item.activityName);
        }
        assertTrue(notesPinned);
        assertTrue(!mailPinned);
    }

    // A shortcut dropped onto a folder joins the folder and leaves the page.
    @Test
    public void shortcutDroppedOnFolderJoinsIt() {
        HomeSerializable home = page0();
        home.shortcuts = new fenrafen.HomeShortcutList();
        fenrafen.HomeSerializableShortcut shortcut = new fenrafen.HomeSerializableShortcut();
        shortcut.label = "Inbox";
        shortcut.intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("mailto:inbox@example.com")).toUri(0);
        android.graphics.Rect shortcutCell = CustomHomeView.getGridRect(2, 2);
        shortcut.setLocation(shortcutCell.left, shortcutCell.top, activity);
        home.shortcuts.add(shortcut);
        SerializerTools.serializeHome(0, home, group(), activity);
        FolderSerializable folders = new FolderSerializable();
        folders.folders = new ArrayList<>();
        fenrafen.FolderSerializableItem folder = new fenrafen.FolderSerializableItem();
        folder.label = "Work";
        folder.apps = new ArrayList<>();
        android.graphics.Rect folderCell = CustomHomeView.getGridRect(3, 3);
        folder.setLocation(folderCell.left, folderCell.top, activity);
        folders.folders.add(folder);
        SerializerTools.serializeFolder(0, folders, group(), activity);
        activity.syncPageFromStorage(0);
        idle();
        CustomHomeView homeView = activity.getHomeView(0);
        View dragged = homeView.findViewWithTag("shortcut0");
        View folderView = homeView.findViewWithTag("folder0");
        assertNotNull(dragged);
        assertNotNull(folderView);
        HomeDragListener2 listener = new HomeDragListener2(1, activity);
        listener.onDrag(new View(activity), drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, dragged));
        View hold = new android.widget.RelativeLayout(activity);
        hold.setId(R.id.float_hold_bg);
        float x = (folderView.getLeft() + folderView.getRight()) / 2f;
        float y = (folderView.getTop() + folderView.getBottom()) / 2f;
        listener.onDrag(hold, drag(DragEvent.ACTION_DROP, x, y, dragged));
        idle();
        fenrafen.FolderSerializableItem saved = SerializerTools.loadFolderSerializable(0, group(), activity).folders.get(0);
        assertEquals(1, saved.apps.size());
        assertEquals("Inbox", saved.apps.get(0).appLabel);
        assertEquals(0, page0().shortcuts.size());
    }

    // Drop targets: a drop on a page indicator marks the drag as a page move (not a fallback
    // return to the old cell) and moves the app to that page.
    @Test
    public void appDroppedOnPageIndicatorMovesToThatPage() {
        View mail = activity.getHomeView(0).findViewWithTag(0);
        TextView indicator = new TextView(activity);
        indicator.setTag("i1");
        HomeDragListener2 listener = new HomeDragListener2(0, activity);
        listener.onDrag(indicator, drag(DragEvent.ACTION_DROP, 0, 0, mail));
        assertEquals(-2, DisplayFlags.dropPage);
        idle();
        assertEquals(1, page0().apps.size());
        HomeSerializable page1 = SerializerTools.loadHomeSerializable(1, group(), activity);
        assertEquals("Mail", page1.apps.get(page1.apps.size() - 1).appLabel);
        assertEquals(1, DisplayFlags.dropPage);
    }

    // Gesture mapping: "none" is stored only for the tap gesture (7); clearing another gesture
    // stores null, and codes 6/7 of setGesturePackage go to double tap and tap.
    @Test
    public void noneIsOnlyStoredForTheTapGesture() {
        HomeItemEditor editor = editorFor(0);
        new LauncherActionRunnable(editor, 7, 2).run();
        new LauncherActionRunnable(editor, 0, 6).run();
        new LauncherActionRunnable(editor, 0, 2).run();
        new LauncherActionRunnable(editor, 6, 8).run();
        HomeSerializableApp app = page0().apps.get(0);
        assertEquals("none", app.iconClickPkg);
        assertNull(app.swipeUpPkg);
        assertEquals("openrecents", app.doubleTapPkg);
    }

    // An app dropped onto another app's cell (grid snap) makes a folder holding both.
    @Test
    public void appDroppedOnAnotherAppMakesAFolder() {
        AppSettings2.snapToGrid = true;
        CustomHomeView home = activity.getHomeView(0);
        View mail = home.findViewWithTag(0);
        android.graphics.Rect cameraCell = CustomHomeView.getGridRect(1, 0);
        HomeDragListener2 listener = new HomeDragListener2(0, activity);
        View hold = new android.widget.RelativeLayout(activity);
        hold.setId(R.id.float_hold_bg);
        listener.onDrag(hold, drag(DragEvent.ACTION_DROP, cameraCell.centerX(), cameraCell.centerY(), mail));
        idle();
        assertEquals(0, page0().apps.size());
        FolderSerializable folders = SerializerTools.loadFolderSerializable(0, group(), activity);
        assertEquals(1, folders.folders.size());
        assertEquals(2, folders.folders.get(0).apps.size());
        assertNotNull(home.findViewWithTag("folder0"));
    }

    // Two apps ticked in the home menu's "Add apps" each land on a free cell of their own.
    @Test
    public void addAppsPutsEachTickedAppOnItsOwnCell() {
        pickFromHomeMenu(R.string.add_apps);
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String label : new String[] {"Calculator", "Clock"}) {
            ((View) findText(picker, label).getParent()).findViewById(R.id.fav_add_checkbox).performClick();
            idle();
        }
        HomeSerializable home = page0();
        assertEquals(4, home.apps.size());
        java.util.Set<String> cells = new java.util.HashSet<>();
        for (HomeSerializableApp app : home.apps) {
            assertNotNull(app.gridXY);
            cells.add(app.gridXY.x + "," + app.gridXY.y);
        }
        assertEquals(4, cells.size());
    }

    // Long-pressing an icon that has a gesture shows its edit popup with the "open" row.
    @Test
    public void longPressOnIconWithGestureShowsThePopup() {
        new LauncherActionRunnable(editorFor(0), 0, 9).run();
        activity.syncPageFromStorage(0);
        idle();
        assertTrue(activity.getHomeView(0).findViewWithTag(0).findViewById(R.id.home_item_icon).performLongClick());
        idle();
        assertTrue(HomeItemEditor.editPopup.isShowing());
        assertNotNull(findText(HomeItemEditor.editPopup.getContentView(), activity.getString(R.string.popup_open_app)));
    }

    /** Long-press Music in the drawer: picks the row of its app menu that has this title. */
    private void pickFromMusicsDrawerMenu(int title) {
        activity.horizontalPager.setCurrentItem(unnamed.LauncherUtils2.drawerLocation, false);
        idle();
        assertTrue(DrawerTest.cellOf(activity, "Music").performLongClick());
        idle();
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(title)).performClick();
        idle();
    }

    // "Edit" in a drawer app's menu renames the app, and the drawer shows the new label.
    @Test
    public void drawerAppMenuEditRenamesTheApp() {
        pickFromMusicsDrawerMenu(R.string.edit);
        ((EditText) activity.activeDialog.findViewById(R.id.app_edit_edittext)).setText("Tunes");
        activity.activeDialog.dismiss();
        idle();
        assertNotNull(DrawerTest.cellOf(activity, "Tunes"));
    }

    // "Open in Icon Pack Studio" in a drawer app's menu asks that app for an icon, and the icon
    // it sends back becomes the drawer app's icon.
    @Test
    public void drawerAppMenuIconPackStudioSetsTheAppIcon() throws Exception {
        LauncherRunnerTest.installApp("ginlemon.iconpackstudio", "ginlemon.iconpackstudio.MainActivity", "Icon Pack Studio");
        pickFromMusicsDrawerMenu(R.string.open_in_icon_pack_studio);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("ginlemon.iconpackstudio", pick.intent.getPackage());
        assertEquals(304, pick.requestCode);
        android.net.Uri icon = android.net.Uri.parse("content://ginlemon.iconpackstudio/icon.png");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(icon, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(icon));
        idle();
        assertTrue(MainActivity.selectedApp.hasCachedIcon());
    }
}
