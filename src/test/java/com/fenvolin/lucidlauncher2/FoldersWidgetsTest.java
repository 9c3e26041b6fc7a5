package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import com.fenvolin.lucidlauncher2.launcher.view.CustomHostView;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableWidget;
import fenrafen.HomeWidgetList;
import fenrafen.SerializerTools;
import unnamed.ClickHandler;
import unnamed.DrawerActionHandler;
import unnamed.DrawerGridAdapter;
import unnamed.DrawerLongClickListener;
import unnamed.HomeMenuListener;
import unnamed.LauncherUtils2;
import unnamed.LauncherUtils;
import static org.junit.Assert.assertTrue;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import org.robolectric.shadows.ShadowPackageManager;
import unnamed.AppEntry2;

@RunWith(RobolectricTestRunner.class)
public class FoldersWidgetsTest {
    @Test
    public void aFolderRenamedInItsWindowKeepsTheNewLabel() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        String group = launcher.getCurrentGroupName(true);
        FolderSerializableItem folder = new FolderSerializableItem();
        folder.label = "Games";
        saveFolder(launcher, group, folder);

        FolderActivity window = openFolder(launcher, group).get();
        EditText label = window.findViewById(R.id.folder_holder_label);
        assertEquals("Games", label.getText().toString());
        label.setText("Play");
        window.finish();

        assertEquals("Play", SerializerTools.loadFolderSerializable(0, group, launcher).folders.get(0).label);
    }

    private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.ClockProvider");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a clock widget provider; the widget host hands out id 7 next. */
    private static AppWidgetProviderInfo installClock(boolean bindAllowed) {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = CLOCK;
        clock.providerInfo = new ActivityInfo();
        clock.providerInfo.packageName = CLOCK.getPackageName();
        clock.providerInfo.name = CLOCK.getClassName();
        clock.providerInfo.nonLocalizedLabel = "Clock";
        clock.providerInfo.applicationInfo = new ApplicationInfo();
        clock.providerInfo.applicationInfo.packageName = CLOCK.getPackageName();
        ShadowAppWidgetManager widgets = shadowOf(MainActivity.appWidgetManager);
        widgets.addInstalledProvider(clock);
        widgets.setAllowedToBindAppWidgets(bindAllowed);
        shadowOf(MainActivity.appWidgetHost).setAppWidgetIdToAllocate(7);
        return clock;
    }

    /** Picks "Add widget" in the home menu; returns the picker the launcher starts for its result. */
    private static ShadowActivity.IntentForResult addWidgetFromHomeMenu(MainActivity launcher) {
        launcher.showMainMenu(false);
        idle();
        findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), launcher.getString(R.string.add_widget)).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(WidgetSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        return picker;
    }

    /** The view whose text is the String wanted, or whose tag is the provider of the AppWidgetProviderInfo wanted. */
    private static View findView(View view, Object wanted) {
        if (wanted instanceof String ? view instanceof TextView && wanted.equals(((TextView) view).getText().toString())
                : view.getTag() instanceof AppWidgetProviderInfo && ((AppWidgetProviderInfo) view.getTag()).provider.equals(CLOCK)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findView(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int shownWidgetId(MainActivity launcher) {
        ViewGroup shown = launcher.getHomeView(0).findViewWithTag("widget0");
        return shown == null ? -1 : ((CustomHostView) shown.getChildAt(0)).getAppWidgetId();
    }

    // A widget chosen in the picker (opened from the home menu) is bound, placed on the home page and
    // is still there after the launcher restarts.
    @Test
    public void aWidgetChosenInThePickerStaysOnTheHomePage() throws Exception {
        ActivityController<MainActivity> controller = LauncherRunnerTest.startHome(null);
        MainActivity launcher = controller.get();
        AppWidgetProviderInfo clock = installClock(true);
        ShadowActivity.IntentForResult request = addWidgetFromHomeMenu(launcher);

        WidgetSelectActivity picker = Robolectric.buildActivity(WidgetSelectActivity.class, request.intent).setup().get();
        for (int wait = 0; wait < 250 && picker.appAdapter.entries.isEmpty(); wait++) {
            Thread.sleep(20);
            idle();
        }
        findView(picker.rootLayout, clock).performClick();
        shadowOf(launcher).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(7, shownWidgetId(launcher));

        controller.pause().stop().destroy();
        assertEquals(7, shownWidgetId(LauncherRunnerTest.startHome(null).get()));
    }

    // Bind error path: while the launcher may not bind widgets, the picker's refusal makes the launcher
    // ask the user (ACTION_APPWIDGET_BIND); once allowed, the widget is placed.
    @Test
    public void aWidgetTheLauncherMayNotBindIsPlacedOnceTheUserAllowsIt() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        View clock = new View(launcher);
        clock.setTag(installClock(false));
        ShadowActivity.IntentForResult request = addWidgetFromHomeMenu(launcher);
        WidgetSelectActivity picker = Robolectric.buildActivity(WidgetSelectActivity.class, request.intent).setup().get();
        picker.widgetClicked(clock);
        shadowOf(launcher).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        ShadowActivity.IntentForResult ask = shadowOf(launcher).getNextStartedActivityForResult();
        assertNotNull(ask);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, ask.intent.getAction());
        assertEquals(7, ask.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(CLOCK, ask.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        // The user allows it: the system binds id 7 and answers OK.
        shadowOf(MainActivity.appWidgetManager).bindAppWidgetId(7, CLOCK);
        shadowOf(launcher).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        idle();
        assertEquals(7, shownWidgetId(launcher));
    }

    // Widget pages: "Add widget" of a widget page's menu, placed "Below this row" in the place dialog, adds the
    // chosen widget as a new row of that page, not to the home page.
    @Test
    public void aWidgetAddedOnAWidgetPageBecomesItsNewRow() {
        MainActivity launcher = startOnAWidgetPage();
        bindFromMenu(launcher, R.id.add_widget_to_page, 7);
        pickWidgetPlace(launcher, R.string.widget_place_below);

        assertArrayEquals(new int[][]{{5}, {7}}, LauncherUtils2.widgetPageIdLists[0]);
        assertEquals(2, launcher.getWidgetPage(0).getRowCount());
        assertNull(SerializerTools.loadHomeSerializable(0, launcher.getCurrentGroupName(true), launcher).widgets);
    }

    /** Starts the launcher with one widget page (position 2, widget 5) and shows it. */
    private static MainActivity startOnAWidgetPage() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("widgetPageCount", 1).putInt("widgetPagePos_0", 2).putString("widgetPageIdList_0", "5").commit();
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        launcher.horizontalPager.setCurrentItem(2, false);
        idle();
        return launcher;
    }

    /** Runs a home menu item that binds a widget and answers the picker with widget id. */
    private static void bindFromMenu(MainActivity launcher, int item, int id) {
        new HomeMenuListener(4, launcher).onMenuItemAction(item, null);
        idle();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
    }

    // Split rows: "Split to top" leaves the bottom half free, "Fill empty bottom" fills it, a split row swaps
    // halves, and "Replace current widget" on a long-pressed half swaps only that widget.
    @Test
    public void aWidgetPageRowSplitsFillsSwapsAndReplacesOneHalf() {
        MainActivity launcher = startOnAWidgetPage();
        HomeMenuListener menu = new HomeMenuListener(4, launcher);
        menu.onMenuItemAction(R.id.widget_split_to_top, null);
        assertArrayEquals(new int[][]{{5, -1}}, LauncherUtils2.widgetPageIdLists[0]);
        bindFromMenu(launcher, R.id.widget_fill_empty_bottom, 7);
        assertArrayEquals(new int[][]{{5, 7}}, LauncherUtils2.widgetPageIdLists[0]);
        menu.onMenuItemAction(R.id.widget_split_to_bottom, null);
        assertArrayEquals(new int[][]{{7, 5}}, LauncherUtils2.widgetPageIdLists[0]);
        launcher.getWidgetPage(0).lastLongPressHalf = 1;
        bindFromMenu(launcher, R.id.replace_current_widget, 8);
        assertArrayEquals(new int[][]{{7, 8}}, LauncherUtils2.widgetPageIdLists[0]);
    }

    // "Add widget folder" turns the chosen widget into a widget folder on the home page shown.
    @Test
    public void aWidgetFolderHoldsTheChosenWidget() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        installClock(true);
        shadowOf(MainActivity.appWidgetManager).bindAppWidgetId(7, CLOCK);
        bindFromMenu(launcher, R.id.add_widget_folder, 7);
        FolderSerializableItem folder = SerializerTools.loadFolderSerializable(0, launcher.getCurrentGroupName(true), launcher).folders.get(0);
        assertEquals(true, folder.isWidgetFolder);
        assertEquals(7, folder.widgetId);
        assertEquals("Clock", folder.label);
    }

    /** Opens folder 0 of page 0 of the group ("DRAWER" for the drawer's folders) in its window. */
    private static ActivityController<FolderActivity> openFolder(MainActivity launcher, String group) {
        Intent open = new Intent(launcher, FolderActivity.class).putExtra("page", 0).putExtra("orientation", group)
                .putExtra("foldernum", 0).putExtra("drawermode", "DRAWER".equals(group));
        return Robolectric.buildActivity(FolderActivity.class, open).setup();
    }

    static void saveFolder(MainActivity launcher, String group, FolderSerializableItem folder) {
        folder.apps = new ArrayList<>();
        FolderSerializable saved = new FolderSerializable();
        saved.folders = new ArrayList<>();
        saved.folders.add(folder);
        SerializerTools.serializeFolder(0, saved, group, launcher);
    }

    // A drawer widget folder, opened from the drawer and renamed in its window, keeps its new name and
    // leaves the name of the home page's folder at the same index alone.
    @Test
    public void renamingADrawerWidgetFolderLeavesTheHomeFolders() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        FolderSerializableItem work = new FolderSerializableItem();
        work.label = "Work";
        saveFolder(launcher, launcher.getCurrentGroupName(true), work);
        launcher.refreshPages();
        idle();
        installClock(true);
        shadowOf(MainActivity.appWidgetManager).bindAppWidgetId(7, CLOCK);
        FolderSerializableItem clock = new FolderSerializableItem();
        clock.label = "Clock";
        clock.isWidgetFolder = true;
        clock.widgetId = 7;
        saveFolder(launcher, "DRAWER", clock);
        ((DrawerGridAdapter) launcher.folderAdapter).loadFolders();

        new ClickHandler(4, launcher).openFolder(new View(launcher), 0);
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WidgetFolderActivity.class.getName(), open.getComponent().getClassName());
        WidgetFolderActivity window = Robolectric.buildActivity(WidgetFolderActivity.class, open).setup().get();
        ((EditText) window.findViewById(R.id.folder_holder_label)).setText("Timer");
        window.finish();

        assertEquals("Timer", SerializerTools.loadFolderSerializable(0, "DRAWER", launcher).folders.get(0).label);
        View homeFolder = launcher.getHomeView(0).findViewWithTag("folder0");
        assertEquals("Work", ((TextView) homeFolder.findViewById(R.id.home_item_label)).getText().toString());
    }

    // "Add widget" in a drawer folder's menu puts the chosen widget into that folder's window.
    @Test
    public void aWidgetAddedToADrawerFolderShowsInItsWindow() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        FolderSerializableItem games = new FolderSerializableItem();
        games.label = "Games";
        saveFolder(launcher, "DRAWER", games);

        new DrawerActionHandler(0, new DrawerLongClickListener(launcher)).onMenuItemAction(R.id.folderAddWidget, null);
        idle();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));

        FolderActivity window = openFolder(launcher, "DRAWER").get();
        assertEquals(Collections.singletonList(7), window.loadWidgetIds());
    }

    // Smart naming: two apps of one category (their labels are also the last word of their packages) name
    // the folder after it; apps of different categories keep both labels.
    @Test
    public void aFolderOfTwoGamesIsNamedGames() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        assertEquals(launcher.getString(R.string.folder_cat_games),
                LauncherUtils.categorizeFolder("Chess", "com.example.chess", "Sudoku", "com.example.sudoku", launcher));
        assertEquals("Mail&Camera",
                LauncherUtils.categorizeFolder("Mail", "com.example.mail", "Camera", "com.example.camera", launcher));
    }

    // Rotation: a home folder's window closes when the screen turns (the home page is laid out anew).
    @Test
    public void aHomeFolderClosesWhenTheScreenTurns() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        String group = launcher.getCurrentGroupName(true);
        FolderSerializableItem folder = new FolderSerializableItem();
        folder.label = "Games";
        saveFolder(launcher, group, folder);
        ActivityController<FolderActivity> window = openFolder(launcher, group);
        FolderActivity shown = window.get();
        Configuration turned = new Configuration(shown.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        window.configurationChange(turned);
        assertTrue(shown.isFinishing());
    }

    // Drawer folders: a drawer folder renamed in its window shows its new name in the drawer.
    @Test
    public void aDrawerFolderRenamedInItsWindowShowsTheNewNameInTheDrawer() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        DrawerGridAdapter drawer = (DrawerGridAdapter) launcher.folderAdapter;
        FolderSerializableItem folder = new FolderSerializableItem();
        folder.label = "Games";
        saveFolder(launcher, "DRAWER", folder);
        drawer.refresh();
        assertEquals(1, drawer.folderCount);

        FolderActivity window = openFolder(launcher, "DRAWER").get();
        ((EditText) window.findViewById(R.id.folder_holder_label)).setText("Play");
        window.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", drawer.folderData.folders.get(0).label);
    }

    // A swipe down on the first (empty) home page, sent through the window, runs the page's "gesturedown";
    // the vertical pager has no page above to take it.
    @Test
    public void aSwipeDownOnTheFirstHomePageRunsItsGesture() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        MainActivity.prefs.edit().putString("gesturedown", "launch").putString("gesturedownextra1", "com.example.notes")
                .putString("gesturedownextra2", "com.example.notes.NotesActivity").commit();
        View home = launcher.getHomeView(0);
        int[] at = new int[2];
        home.getLocationInWindow(at);
        float x = at[0] + home.getWidth() / 2f, y = at[1] + home.getHeight() / 3f;
        View window = launcher.getWindow().getDecorView();
        LauncherRunnerTest.findText(window, launcher.getString(R.string.sc_skip)).performClick();
        idle();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y + 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y + 200, 0));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.notes.NotesActivity", started.getComponent().getClassName());
    }

    // With the status bar shown, a home widget dragged onto the bar's trash can is gone from the page and
    // its saved data; the trash can shows only during the drag.
    @Test
    public void aWidgetDroppedOnTheBarsTrashCanIsRemoved() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        installClock(true);
        shadowOf(MainActivity.appWidgetManager).bindAppWidgetId(7, CLOCK);
        ShadowActivity.IntentForResult request = addWidgetFromHomeMenu(launcher);
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        idle();
        ViewGroup widget = launcher.getHomeView(0).findViewWithTag("widget0");
        widget.getChildAt(0).performLongClick();
        View window = launcher.getWindow().getDecorView();
        window.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, widget, null, null, null, null, true));
        idle();
        View trash = launcher.toolbar.findViewById(R.id.trash_can);
        int[] at = new int[2];
        trash.getLocationInWindow(at);
        float x = at[0] + trash.getWidth() / 2f, y = at[1] + trash.getHeight() / 2f;
        window.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, x, y, 0, 0, 0, widget, null, null, null, null, true));
        window.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, x, y, 0, 0, 0, widget, null, null, null, null, true));
        idle();
        assertNull(launcher.getHomeView(0).findViewWithTag("widget0"));
        assertEquals(0, SerializerTools.loadHomeSerializable(0, launcher.getCurrentGroupName(true), launcher).widgets.size());
        assertEquals(View.GONE, trash.getVisibility());
    }

    // A saved widget that can no longer be shown leaves the page and its saved data; the next widget still shows.
    @Test
    public void aWidgetThatCantBeShownLeavesThePageAndTheNextStays() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        installClock(true);
        shadowOf(MainActivity.appWidgetManager).bindAppWidgetId(7, CLOCK);
        String group = launcher.getCurrentGroupName(true);
        HomeSerializable home = SerializerTools.loadHomeSerializable(0, group, launcher);
        home.widgets = new HomeWidgetList();
        for (int id : new int[]{90, 7, 91}) {
            HomeSerializableWidget widget = new HomeSerializableWidget();
            widget.widgetID = id;
            home.widgets.add(widget);
        }
        SerializerTools.serializeHome(0, home, group, launcher);
        launcher.syncPageFromStorage(0);
        idle();
        assertEquals(7, shownWidgetId(launcher));
        HomeWidgetList saved = SerializerTools.loadHomeSerializable(0, group, launcher).widgets;
        assertEquals(1, saved.size());
        assertEquals(7, saved.get(0).widgetID);
    }

    /** Taps the choice with this title in the widget place dialog. */
    private static void pickWidgetPlace(MainActivity launcher, int choice) {
        findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), launcher.getString(choice)).performClick();
        idle();
    }

    // A widget added on a widget page and placed with "Split: new widget on top" shares the row shown,
    // on top of the widget that was there.
    @Test
    public void aWidgetPlacedAsASplitSharesTheRow() {
        MainActivity launcher = startOnAWidgetPage();
        bindFromMenu(launcher, R.id.add_widget_to_page, 7);
        pickWidgetPlace(launcher, R.string.widget_split_to_top);
        assertArrayEquals(new int[][]{{7, 5}}, LauncherUtils2.widgetPageIdLists[0]);
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }
}
