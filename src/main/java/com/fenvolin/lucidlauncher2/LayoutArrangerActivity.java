/*
 * Hosts a screen where the launcher's pages (home, app drawer and widget pages) appear as tiles in
 * a grid, where they can be reordered by drag, given a primary page and assigned gesture actions.
 * Page locations live in static fields of LauncherUtils2 and in MainActivity.prefs. buildItemList
 * turns them into ArrangerItem rows, and saveLocations and resetGrid write row indexes back. Each
 * write is followed by loadAllPreferences and a refresh of the launcher's category adapter and
 * horizontal pager. The running launcher comes from LauncherSettings2.launcherInstance, and
 * activity results drive adding widget pages and gesture shortcuts.
 */
package com.fenvolin.lucidlauncher2;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsListener;
import unnamed.LauncherUtils;
import unnamed.WindowHelper;
import unnamed.DialogParams;
import unnamed.ActionMenuListener;
import unnamed.LauncherTask;
import unnamed.AlertDialog2;
import unnamed.IntervalOptionListener;
import unnamed.ShowListenerDialogBuilder;
import unnamed.ArrangerDialogListener;
import unnamed.ActionClickListener;
import unnamed.DialogActionClickListener;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.PaddingInsetListener;
import unnamed.ShortcutMenuClickListener;
import unnamed.SortComparator;
import unnamed.ReorderTouchCallback;
import unnamed.ActivityConsumer;
import unnamed.GestureItem;
import unnamed.ArrangerItem;
import androidx.core.view.ViewCompat;
import unnamed.ArrangerAdapter;
import unnamed.LauncherSettings2;
import unnamed.DecorAttachListener;
import unnamed.AppSettings2;
import unnamed.LauncherUtils2;

/**
 * Rows use kind 1 for the app drawer, 2 for home and 4 for a widget page, and each kind maps to
 * its own location preference key.
 */
public class LayoutArrangerActivity extends AppCompatActivity {

    /**
     * Copied from LauncherSettings2.launcherInstance in onCreate; every page refresh goes through
     * its categoryAdapter and horizontalPager.
     */
    public MainActivity launcherActivity;
    /**
     * Set to this in onCreate and used as the Context for the failure toast in onActivityResult.
     */
    public LayoutArrangerActivity arrangerActivity;
    /**
     * resetGrid(true) swaps in a new instance, and saveLocations and showGestureDialog read rows
     * from whichever one is current.
     */
    public ArrangerAdapter adapter;
    /**
     * Rows built by buildItemList; the same list is handed to each new adapter, and getColumnCount
     * sizes the grid from it.
     */
    public ArrayList<ArrangerItem> items;
    /**
     * Gate for the widget branch of onActivityResult: results that arrive while this is false are
     * ignored. It is cleared on success, on failure and on a cancel with no bind retry.
     */
    public boolean awaitingWidget = false;
    /**
     * Key that a shortcut picked through request codes 7 and 9 is saved under; null means no
     * shortcut flow is open, and code 9 clears it.
     */
    public String pendingShortcutKey;
    /**
     * Row of the gesture dialog to reopen after a shortcut is saved; -1 leaves the dialog closed.
     */
    public int pendingPosition = -1;

    /**
     * Set by resetGrid; makes returnToLauncher add the notify extra and makes onStop flag the
     * launcher for a refresh.
     */
    public boolean gridChanged;
    /**
     * Set true in onCreate; gates sending a result on back press and the exit handling in onStop.
     */
    public boolean launchedFromMain;
    /**
     * Set by returnToLauncher so that onStop does not also end the screen manager for the same
     * exit.
     */
    public boolean resultSent;
    /**
     * Kept so applyWindowDim can change its alpha after it is installed as the window background.
     */
    public android.graphics.drawable.Drawable windowBackground;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated views pick up its colors.
        if (LauncherSettings2.darkTheme)
            setTheme(R.style.BookmarksThemeDark);
        else
            setTheme(R.style.BookmarksThemeLight);
        setContentView(R.layout.layout_arranger_main);
        windowBackground = getDrawable(R.drawable.blur_window_bg);
        getWindow().setBackgroundDrawable(windowBackground);
        // On Android 12 and later, blur-behind is requested and the dim is applied through a
        // listener on the decor view. Older versions get the opaque background and stronger dim
        // right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            final ActivityConsumer activityConsumer = new ActivityConsumer(this, 1);
            final DecorAttachListener decorAttachListener = new DecorAttachListener(this,
                    activityConsumer, 2);
            getWindow().getDecorView().addOnAttachStateChangeListener(decorAttachListener);
        } else {
            applyWindowDim(false);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        // initialize custom title bar
        final ConstraintLayout arrangerTitleBar = (ConstraintLayout) findViewById(R.id.la_title_bar);
        arrangerTitleBar.setBackgroundColor(LauncherSettings2.actionBarColor);
        ((TextView) findViewById(R.id.la_title)).setTextColor(LauncherSettings2.actionBarItemColor);
        ((ImageView) findViewById(R.id.la_icon)).setColorFilter(LauncherSettings2.actionBarItemColor, PorterDuff.Mode.SRC_IN);
        ImageView actionDone = (ImageView) findViewById(R.id.la_done);
        final GradientDrawable doneBackground = new GradientDrawable();
        doneBackground.setShape(GradientDrawable.RECTANGLE);
        doneBackground.setColor(LauncherSettings2.actionBarColor);
        // Half of a 36dp square, which makes the background round; at density 3 this is 18 * 3 =
        // 54px.
        int cornerRadius = (int) (36 * 0.5f * getResources().getDisplayMetrics().density);
        doneBackground.setCornerRadius(cornerRadius);
        actionDone.setBackground(doneBackground);
        actionDone.setColorFilter(LauncherSettings2.actionBarItemColor, PorterDuff.Mode.SRC_IN);
        actionDone.setOnClickListener(new ActionClickListener(this, 0));
        // Color the status bar like the title bar, navigation bar transparent
        Window window = getWindow();
        // Drawing system bar backgrounds must be on and translucent status must be off for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(LauncherSettings2.actionBarColor);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Handle window insets on Android 11+, starting from the title bar's base padding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The layout's padding is captured once so the inset listener adds insets to these
            // base values instead of stacking them on each pass.
            final int[] basePadding = new int[]{
                    arrangerTitleBar.getPaddingLeft(),
                    arrangerTitleBar.getPaddingTop(),
                    arrangerTitleBar.getPaddingRight(),
                    arrangerTitleBar.getPaddingBottom()
            };
            ViewCompat.setOnApplyWindowInsetsListener(arrangerTitleBar, new PaddingInsetListener(basePadding, 0));
        }
        arrangerActivity = this;
        launcherActivity = LauncherSettings2.launcherInstance;
        gridChanged = false;
        launchedFromMain = true;
        resultSent = false;
        // Without the launcher instance there is nothing to arrange, so the activity closes before
        // any grid setup.
        if (launcherActivity == null) { finish(); return; }
        // Orientation mode 2 locks landscape; every other mode locks portrait.
        if (launcherActivity.orientationMode == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        RecyclerView gridView = findViewById(R.id.layoutarrangergrid);
        // Rows must exist before the adapter and getColumnCount read them.
        buildItemList();
        adapter = new ArrangerAdapter(this, launcherActivity, items);
        gridView.setAdapter(adapter);
        // The grid has no layout manager yet at this point, so only the padding is set here; the
        // span count comes from the GridLayoutManager built next.
        updateGridLayout();
        gridView.setLayoutManager(new GridLayoutManager(this, getColumnCount()));
        // drag and drop support
        ReorderTouchCallback dragCallback = new ReorderTouchCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        // Drag reordering acts on the adapter rows, and the new order reaches preferences only
        // when saveLocations runs.
        touchHelper.attachToRecyclerView(gridView);
        // fab
        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.layoutarrangeradd);
        addButton.setBackgroundTintList(ColorStateList.valueOf(LauncherSettings2.actionBarColor));
        addButton.setColorFilter(LauncherSettings2.actionBarItemColor, PorterDuff.Mode.SRC_IN);
        // Mode 1 of ActionClickListener; onBackPressed later replaces it with mode 2.
        addButton.setOnClickListener(new ActionClickListener(this, 1));
        // Passing true compacts stored locations to 0..n-1 and rebuilds the adapter from them
        // before the user sees the grid.
        resetGrid(true);
    }

    /**
     * Rebuilds items from LauncherUtils2. Home and drawer are added only when their location is
     * not negative, and a widget page only when its position is not negative and its id is not -1.
     * The primary flag comes from primaryPageType ('h', 'd' or 'w'); for a widget page, its
     * position must also equal primaryPageIndex. Clearing and reusing the list keeps any adapter
     * holding it in step.
     */
    public final void buildItemList()
    {
        if (items == null) items = new ArrayList<>();
        else items.clear();
        if (LauncherUtils2.homeLocation >= 0) {
            ArrangerItem homeItem = new ArrangerItem(2, LauncherUtils2.primaryPageType == 'h');
            homeItem.position = LauncherUtils2.homeLocation;
            items.add(homeItem);
        }
        if (LauncherUtils2.drawerLocation >= 0) {
            ArrangerItem drawerItem = new ArrangerItem(1, LauncherUtils2.primaryPageType == 'd');
            drawerItem.position = LauncherUtils2.drawerLocation;
            items.add(drawerItem);
        }
        for (int i = 0; i < LauncherUtils2.widgetPagePositions.length; i++) {
            int pos = LauncherUtils2.widgetPagePositions[i];
            // i is the widget slot index; it is stored on the row so later writes use the per-slot
            // keys such as widgetPagePos_i.
            if (pos >= 0 && LauncherUtils2.widgetPageIds[i] != -1) {
                boolean isPrimary = LauncherUtils2.primaryPageType == 'w' && pos == LauncherUtils2.primaryPageIndex;
                ArrangerItem widgetItem = new ArrangerItem(4, isPrimary);
                widgetItem.widgetIndex = i;
                widgetItem.position = pos;
                items.add(widgetItem);
            }
        }
        // Rows are ordered by the comparator from SortComparator(1) before resetGrid numbers them.
        items.sort(new SortComparator(1));
    }

    /**
     * Saves each row's index in the adapter as that page's location, so the dragged order becomes
     * the stored order. For example, a drawer row at index 0 writes drawerLocation 0, and widget
     * rows write widgetPagePos_ plus their widget index. After apply, loadAllPreferences reloads
     * the static state. If the launcher and its views exist, the category adapter and pager are
     * then refreshed.
     */
    public final void saveLocations()
    {
        SharedPreferences.Editor editor = MainActivity.prefs.edit();
        List<ArrangerItem> rows = adapter.items;
        for (int i = 0; i < rows.size(); i++)
        {
            ArrangerItem item = rows.get(i);
            if (item.kind == 1) {
                editor.putInt("drawerLocation", i);
                item.position = i;
            }
            if (item.kind == 2) {
                editor.putInt("homeLocation", i);
                item.position = i;
            }
            if (item.kind == 4) {
                editor.putInt("widgetPagePos_" + item.widgetIndex, i);
            }
        }
        // apply writes to disk asynchronously, but SharedPreferences already holds the new values
        // in memory for the reload that follows.
        editor.apply();
        // reload the page positions and refresh the launcher's pager
        LauncherUtils2.loadAllPreferences(launcherActivity);
        if (launcherActivity == null || launcherActivity.categoryAdapter == null
                || launcherActivity.horizontalPager == null) {
            return;
        }
        // version is raised before refresh, the same pairing that resetGrid uses.
        launcherActivity.categoryAdapter.version++;
        launcherActivity.categoryAdapter.refresh();

        // An offscreen limit equal to pageCount keeps every page loaded in the pager.
        launcherActivity.horizontalPager.setOffscreenPageLimit(LauncherUtils2.pageCount);
        launcherActivity.horizontalPager.requestLayout();
    }

    /**
     * With reorder true, this reloads state, rebuilds rows and renumbers them in sorted order,
     * writing only the locations that moved. For example, stored positions 0, 2 and 5 become 0, 1
     * and 2, and only the two changed keys are written. The adapter and layout manager are then
     * replaced. In both cases the launcher's pages are reloaded and the grid's spans and padding
     * are recomputed.
     */
    public final void resetGrid(boolean reorder)
    {
        Log.d("LL", "resetGrid:" + reorder);
        // Any call counts as a change, so the launcher is told to refresh on exit.
        gridChanged = true;
        if (reorder) {
            boolean needSave = false;
            // Preferences are reloaded first so the rows reflect what is stored, including a
            // widget page that was just added.
            LauncherUtils2.loadAllPreferences(launcherActivity);
            buildItemList();
            SharedPreferences.Editor editor = MainActivity.prefs.edit();
            for (int i = 0; i < items.size(); i++)
            {
                ArrangerItem item = (ArrangerItem) items.get(i);
                if (item.position != i) {
                    item.position = i;
                    needSave = true;
                    if (item.kind == 1) {
                        editor.putInt("drawerLocation", i);
                    } else if (item.kind == 2) {
                        editor.putInt("homeLocation", i);
                    } else if (item.kind == 4) {
                        editor.putInt("widgetPagePos_" + item.widgetIndex, i);
                    }
                }
            }
            // When nothing moved, no preference write is made.
            if (needSave) editor.apply();
            // A new adapter is needed because the rows were rebuilt, and the layout manager is
            // recreated with the span count for the new row count.
            adapter = new ArrangerAdapter(this, launcherActivity, items);
            RecyclerView gridView = findViewById(R.id.layoutarrangergrid);
            gridView.setAdapter(adapter);
            updateGridLayout();
            gridView.setLayoutManager(new GridLayoutManager(this, getColumnCount()));
        }
        // reset page/category positions
        LauncherUtils2.loadAllPreferences(launcherActivity);
        launcherActivity.categoryAdapter.version++;
        launcherActivity.categoryAdapter.refresh();

        launcherActivity.horizontalPager.setOffscreenPageLimit(LauncherUtils2.pageCount);
        launcherActivity.horizontalPager.requestLayout();
        updateGridLayout();
    }

    /**
     * Columns equal the row count up to 2. Beyond that, it is 5 in landscape or 3 in portrait,
     * capped by the row count. Four rows give 3 columns in portrait and 4 in landscape, and no
     * rows give 0.
     */
    public final int getColumnCount()
    {
        int totalItems = items.size();
        if (totalItems <= 2) return totalItems;
        int columns = (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) ? 5 : 3;
        return Math.min(columns, totalItems);
    }

    @Override
    public final void onBackPressed()
    {
        // Locations are saved first, so the dragged order is kept even when the launcher is busy
        // and the activity just finishes.
        saveLocations();
        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.layoutarrangeradd);
        addButton.setImageResource(R.drawable.ic_add_circle);
        addButton.setColorFilter(LauncherSettings2.actionBarItemColor, PorterDuff.Mode.SRC_IN);
        // On the way out, the add button gets its add icon and listener mode 2.
        addButton.setOnClickListener(new ActionClickListener(this, 2));
        // super.onBackPressed is not called, so when launchedFromMain is false the back press
        // leaves the activity open.
        if (launchedFromMain) {
            // A busy drawer gets a plain finish with no result; otherwise returnToLauncher sends
            // the primary page index.
            if (launcherActivity != null && !launcherActivity.drawerBusy) {
                returnToLauncher(-1);
                return;
            }
            finish();
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Nothing is touched while the launcher is missing or its drawer is busy.
        if (launcherActivity == null) return;
        if (launcherActivity.drawerBusy) return;
        // needsRefresh is set on every stop after a grid change, not only on the final one.
        if (gridChanged) launcherActivity.needsRefresh = true;
        // Only an exit that finishes without a sent result reaches this branch; the pager is moved
        // to the primary page and the screen manager is ended.
        if (launchedFromMain && !resultSent && isFinishing() && launcherActivity.horizontalPager != null) {
            launcherActivity.horizontalPager.setCurrentItem(LauncherUtils2.primaryPageIndex);
            Log.d("LL", "end sm called from act");
            LauncherHandler.endScreenManager(launcherActivity);
        }
    }

    /**
     * true gives background alpha 170 of 255 and a 0.1 dim; false gives an opaque background and a
     * 0.4 dim. On Android 12 and later, blur is reapplied, and setAttributes is called with the
     * same object so the window takes up the changed attributes.
     */
    public final void applyWindowDim(boolean activityLaunched)
    {
        windowBackground.setAlpha(activityLaunched ? 170 : 255);
        getWindow().setDimAmount(activityLaunched ? 0.1f : 0.4f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowHelper.enableBlur(getWindow());
            WindowHelper.enableBlurAttrs(getWindow().getAttributes());
            getWindow().setAttributes(getWindow().getAttributes());
        }
    }

    /**
     * screenIndex -1 stands for the primary page; any other value is passed through as gotoscreen.
     * resultSent is set before finishing so onStop skips its own exit handling, and notify is
     * added only after a grid change.
     */
    public final void returnToLauncher(int screenIndex)
    {
        saveLocations();
        resultSent = true;
        Intent resultIntent = new Intent();
        if (gridChanged) resultIntent.putExtra("notify", true);
        resultIntent.putExtra("gotoscreen", screenIndex == -1 ? LauncherUtils2.primaryPageIndex : screenIndex);
        setResult(RESULT_OK, resultIntent);
        // The check prevents a second call from finishing again while the activity is already
        // finishing.
        if (!isFinishing()) finish();
    }

    @Override
    public final void finish() {
        // Repeated calls return early, so the slide-out transition is set only once; a runtime
        // failure while finishing is logged instead of thrown.
        try {
            if (isFinishing() || isDestroyed()) return;
            super.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.activity_slide_out);
        } catch (RuntimeException e) {
            Log.e("LayoutArranger", "finish() failed", e);
        }
    }

    /**
     * Holds the last dialog shown by showGestureDialog.
     */
    public AlertDialog2 dialog = null;

    /**
     * Lists the two gesture timeout settings with their current values in milliseconds, read with
     * defaults of 250 and 100. A pick is handled by ArrangerDialogListener mode 0 with the given
     * task.
     */
    public final void showGestureTimeouts(LauncherTask launcherTask)
    {
        String[] options = new String[2];
        String swipeMs = MainActivity.prefs.getString("gesture_swipe_timeout", "250");
        String doubletapMs = MainActivity.prefs.getString("gesture_doubletap_timeout", "100");
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(this);
        builder.setTitle(R.string.cat_title_gestures);
        options[0] = getString(R.string.gesture_interval_title) + " (" + swipeMs + "ms)";
        options[1] = getString(R.string.doubletapspeedtitle) + " (" + doubletapMs + "ms)";
        builder.setItems(options, new ArrangerDialogListener(this, launcherTask, 0));
        builder.show();
    }

    /**
     * which selects the string arrays by testing for doubletap, and the preference key by testing
     * for swipe. titles and values are parallel arrays, so values[i] is read for each title i, and
     * the row whose value string equals the stored one starts selected. Each row gets an
     * IntervalOptionListener that holds all rows; OK and Cancel go to ArrangerDialogListener modes
     * 1 and 2.
     */
    public final void showIntervalPicker(String which, LauncherTask launcherTask)
    {
        String[] titles = getResources().getStringArray(
                "doubletap".equals(which) ? R.array.gesture_doubletap_interval_entries :
                        R.array.gesture_swipe_interval_entries);
        String[] values = getResources().getStringArray(
                "doubletap".equals(which) ? R.array.gesture_doubletap_interval_values :
                        R.array.gesture_swipe_interval_values);
        String prefKey = "swipe".equals(which) ? "gesture_swipe_timeout" : "gesture_doubletap_timeout";
        String current = MainActivity.prefs.getString(prefKey, "250");
        // Inflated with no parent because it becomes the dialog's custom view through
        // DialogParams.
        View intervalView = (android.widget.LinearLayout) getLayoutInflater().inflate(R.layout.dialog_gesture_timeout, null);
        android.widget.LinearLayout intervalOptions = (android.widget.LinearLayout)
                intervalView.findViewById(R.id.interval_options);
        // Hide delay section — this dialog is for interval only
        intervalView.findViewById(R.id.delay_section).setVisibility(android.view.View.GONE);
        // Build option rows
        boolean isDark = LauncherSettings2.darkTheme;
        // These are ARGB values: opaque text, with selected and normal fills in low-alpha white
        // for dark theme and low-alpha black for light theme.
        int textColor = isDark ? 0xFFFFFFFF : 0xFF1C1D1E;
        int selectedBg = isDark ? 0x33FFFFFF : 0x22000000;
        int normalBg = isDark ? 0x1AFFFFFF : 0x10000000;
        for (int i = 0; i < titles.length; i++) {
            final String value = values[i];
            final TextView option = createOptionView(titles[i], value.equals(current),
                    textColor, selectedBg, normalBg, isDark);
            intervalOptions.addView(option);
            final String finalPrefKey = prefKey;
            final int finalNormalBg = normalBg;
            option.setOnClickListener(new IntervalOptionListener(this, finalPrefKey, value, intervalOptions, selectedBg, finalNormalBg, textColor, isDark, option, 1));
        }
        // Build the dialog
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(this);
        builder.setTitle("doubletap".equals(which) ? R.string.doubletapspeedtitle : R.string.gesture_interval_title);
        ((DialogParams) builder.params).view = intervalView;
        builder.setPositiveButton(android.R.string.ok, new ArrangerDialogListener(this, launcherTask, 1));
        builder.setNegativeButton(android.R.string.cancel, new ArrangerDialogListener(this, launcherTask, 2));
        builder.show();
    }

    /**
     * Builds one 13sp option row with 12dp side and 8dp vertical padding (36px and 24px at density
     * 3), then styles it as selected or not.
     */
    public final TextView createOptionView(String text, boolean selected, int textColor,
                                      int selectedBg, int normalBg, boolean isDark) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setPadding((int)(12 * getResources().getDisplayMetrics().density),
                (int)(8 * getResources().getDisplayMetrics().density),
                (int)(12 * getResources().getDisplayMetrics().density),
                (int)(8 * getResources().getDisplayMetrics().density));
        applyButtonStyle(view, selected, selectedBg, normalBg, textColor, isDark);
        return view;
    }

    /**
     * Apply a rounded selected or unselected background to a view.
     */
    public final void applyButtonStyle(View view, boolean selected, int selectedBg,
                                  int normalBg, int normalText, boolean isDark) {
        // Each call creates its own drawable, so views never share a background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        int cornerPx = (int)(8 * getResources().getDisplayMetrics().density);
        drawable.setCornerRadius(cornerPx);
        // Selected views get selectedBg and normalText; unselected views get normalBg and a dimmed
        // text color. Calling this again on the same view switches its state.
        if (selected) {
            drawable.setColor(selectedBg);
        } else {
            drawable.setColor(normalBg);
        }
        view.setBackground(drawable);
        // Update text color
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(selected
                    ? normalText
                    : (isDark ? 0xAAFFFFFF : 0x88000000));
        }
    }

    /**
     * A checked label gets a check mark and a space in front; an unchecked label is returned as
     * is.
     */
    public static String withCheckmark(String label, boolean checked) {
        return checked ? "\u2713 " + label : label;
    }

    /**
     * Menu item ids are 0-based page indexes while the titles count from 1, so page 0 reads as
     * home screen 1, and the default page gets a trailing check mark. The PopupMenu is never shown
     * here; it only builds the Menu that showBottomSheetMenu displays with SettingsListener(15).
     */
    public final void showHomePicker() {
        int pageCount = AppSettings2.homePageCount;
        PopupMenu popupMenu = new PopupMenu(this, getWindow().getDecorView());
        for (int i = 0; i < pageCount; i++) {
            String title = getString(R.string.home_screen) + " " + (i + 1);
            if (i == AppSettings2.defaultHomePage) title = title.concat("  \u2713");
            popupMenu.getMenu().add(0, i, i, title).setIcon(R.drawable.ic_home);
        }
        String menuTitle = getString(R.string.set_default_home_page);
        MainActivity.showBottomSheetMenu(this, menuTitle, popupMenu.getMenu(), new SettingsListener(15), null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Three flows share this handler and are checked in order. First is the shortcut flow
        // (codes 7 and 9, only for an OK result while pendingShortcutKey is set), then the screen
        // menu after code 305, then the widget flow, which runs only while awaitingWidget is true.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && pendingShortcutKey != null) {
            if (requestCode == 7) {
                // The result of code 7 is itself an intent; it is started with code 9 so that its
                // own result carries the shortcut.
                MainActivity.startActivitySafely(data, this, 9);
                return;
            } else if (requestCode == 9) {
                Intent intent = null;
                try {
                    // Read inside a try because the extra may fail to unparcel.
                    intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (intent != null) {
                    // The action is stored as shortcut, with the intent URI under key plus extra1;
                    // describeAction reads this same pair.
                    MainActivity.prefs.edit()
                            .putString(pendingShortcutKey, "shortcut")
                            .putString(pendingShortcutKey + "extra1", intent.toUri(0))
                            .apply();
                } else {
                    Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
                }
                pendingShortcutKey = null;
                // The gesture dialog reopens on the same row so the new action is shown.
                if (pendingPosition >= 0) showGestureDialog(pendingPosition);
                return;
            }
        }
        // Code 305 is answered before the awaitingWidget check, so the screen menu opens even when
        // no widget is pending.
        if (requestCode == 305) {
            if (resultCode == RESULT_OK) {
                showSelectScreenMenu();
            }
            return;
        }
        if (!awaitingWidget) return;
        if (resultCode == RESULT_OK) {
            // Codes 234, 2 and 8 all count as a finished widget pick; 8 is the bind request
            // started further down.
            if (requestCode == 234 || requestCode == 2 || requestCode == 8) {
                awaitingWidget = false;
                int widgetId;
                if (data != null) {
                    try {
                        widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    } catch (Exception e) {
                        Log.e("LL", "Could not read widget ID", e);
                        widgetId = -1;
                    }
                } else {
                    widgetId = -1;
                }
                if (widgetId != -1) {
                    // The new page takes the slot after every used location.
                    int newPagePos = nextFreeSlot();
                    // The three parallel widget arrays grow by one, and the new page takes index
                    // oldCount. With two existing pages it becomes index 2 and writes
                    // widgetPageCount 3, widgetPagePos_2, widgetPageId_2 and widgetPageIdList_2.
                    int oldCount = LauncherUtils2.widgetPagePositions.length;
                    int[] newPositions = new int[oldCount + 1];
                    int[] newIds = new int[oldCount + 1];
                    int[][][] newIdLists = new int[oldCount + 1][][];
                    System.arraycopy(LauncherUtils2.widgetPagePositions, 0, newPositions, 0, oldCount);
                    System.arraycopy(LauncherUtils2.widgetPageIds, 0, newIds, 0, oldCount);
                    int[][][] oldLists = LauncherUtils2.widgetPageIdLists;
                    // When there is no id-list array, the old slots stay null in the new one.
                    if (oldLists != null)
                        System.arraycopy(oldLists, 0, newIdLists, 0, oldCount);
                    newPositions[oldCount] = newPagePos;
                    newIds[oldCount] = widgetId;
                    newIdLists[oldCount] = new int[][]{{widgetId}};
                    SharedPreferences.Editor editor = MainActivity.prefs.edit();
                    editor.putInt("widgetPageCount", oldCount + 1);
                    editor.putInt("widgetPagePos_" + oldCount, newPagePos);
                    editor.putInt("widgetPageId_" + oldCount, widgetId);
                    editor.putString("widgetPageIdList_" + oldCount, String.valueOf(widgetId));
                    editor.apply();
                    LauncherUtils2.widgetPagePositions = newPositions;
                    LauncherUtils2.widgetPageIds = newIds;
                    LauncherUtils2.widgetPageIdLists = newIdLists;
                    // Counts one page each for home and drawer when their location is not -1, plus
                    // every widget page. With home and drawer present and one old widget page,
                    // this is 2 - 0 + 2 = 4; with both absent, it is 1 - 1 + n = n.
                    LauncherUtils2.pageCount = (LauncherUtils2.homeLocation == -1 ? 1 : 2)
                            - (LauncherUtils2.drawerLocation == -1 ? 1 : 0)
                            + (oldCount + 1);
                    LauncherUtils2.loadAllPreferences(launcherActivity);
                    // Rebuilds and renumbers the rows so the new page appears in the grid.
                    resetGrid(true);
                } else {
                    Toast.makeText(arrangerActivity, R.string.failed, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == RESULT_CANCELED && data != null) {
            // A cancel that carries a widgetid extra starts the APPWIDGET_BIND action for that id,
            // passing on the provider when present. awaitingWidget stays true so the code 8 result
            // is handled above.
            int type = -1;
            try {
                type = data.getIntExtra("widgetid", -1);
            } catch (Exception e) { }
            if (type != -1) {
                Intent bindIntent = new Intent("android.appwidget.action.APPWIDGET_BIND");
                bindIntent.putExtra("appWidgetId", type);
                if (data.hasExtra("appWidgetProvider")) {
                    bindIntent.putExtra("appWidgetProvider", (ComponentName) data.getParcelableExtra("appWidgetProvider"));
                }
                startActivityForResult(bindIntent, 8);
            } else {
                awaitingWidget = false;
            }
        } else {
            awaitingWidget = false;
        }
    }

    /** Returns the first available page position slot for a new widget page. */
    public static int nextFreeSlot() {
        int highest = Math.max(LauncherUtils2.homeLocation, LauncherUtils2.drawerLocation) + 1;
        for (int pos : LauncherUtils2.widgetPagePositions) {
            if (pos >= highest) highest = pos + 1;
        }
        return highest;
    }

    /**
     * Updates the span count only when a GridLayoutManager is already set, then pads the grid with
     * 12dp on the sides and top and 96dp at the bottom.
     */
    public final void updateGridLayout()
    {
        RecyclerView gridView = findViewById(R.id.layoutarrangergrid);
        int columnCount = getColumnCount();
        if (gridView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) gridView.getLayoutManager()).setSpanCount(columnCount);
        }
        float density = getResources().getDisplayMetrics().density;
        int gridPadding = (int) (12 * density);
        int itemSpace = (int) (10 * density);
        // extra bottom space for the FAB
        int extraPadding = (int) (96 * density);
        // With one or two columns, each tile takes a third of the screen width and the group is
        // centered. A width of 1080, 2 columns and 26px spacing give (1080 - (720 + 26)) / 2 =
        // 167px of side padding.
        if (columnCount < 3 && columnCount > 0) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int totalItemsWidth = (screenWidth / 3) * columnCount;
            int spaceBetween = (screenWidth - (totalItemsWidth + itemSpace * (columnCount - 1))) / 2;
            gridView.setPadding(spaceBetween, gridPadding, spaceBetween, extraPadding);
        } else {
            gridView.setPadding(gridPadding, gridPadding, gridPadding, extraPadding);
        }
    }

    /**
     * Makes the tapped tile's page the only primary one. Widget tiles match on widgetIndex so a
     * single widget page is primary, while other kinds match on kind. The choice is stored as one
     * character in primarypage and primaryPageIndex takes that page's location. Tapping home also
     * opens the default home picker, and views without an ArrangerItem tag are ignored.
     */
    public void setPrimaryPageIconClicked(View view)
    {
        Object tag = view.getTag();
        if (!(tag instanceof ArrangerItem)) return;
        ArrangerItem targetItem = (ArrangerItem) tag;
        int kind = targetItem.kind;
        for (int i = 0; i < items.size(); i++)
        {
            if (kind == 4) {
                // widgets are per-item: compare both kind AND widgetIndex
                items.get(i).primary =
                        items.get(i).kind == 4
                                && items.get(i).widgetIndex == targetItem.widgetIndex;
            } else {
                items.get(i).primary = items.get(i).kind == kind;
            }
        }
        switch (kind)
        {
            case 2:
                LauncherUtils2.primaryPageType = 'h';
                LauncherUtils2.primaryPageIndex = LauncherUtils2.homeLocation;
                showHomePicker();
                break;
            case 1:
                LauncherUtils2.primaryPageType = 'd';
                LauncherUtils2.primaryPageIndex = LauncherUtils2.drawerLocation;
                break;
            case 4:
                LauncherUtils2.primaryPageType = 'w';
                // set primaryPageIndex to the screen position of this widget item
                LauncherUtils2.primaryPageIndex = LauncherUtils2.widgetPagePositions[targetItem.widgetIndex];
                MainActivity.prefs.edit().putInt("primaryWidgetIndex", targetItem.widgetIndex).apply();
                break;
        }
        // The char is stored as a one-character string.
        MainActivity.prefs.edit().putString("primarypage", "" + LauncherUtils2.primaryPageType).apply();
        adapter.refresh();
    }

    // ========== Gesture settings dialog ==========

    public static final String[][] gestureTimeoutKeys = {
            {"gesturedown",       "gesture_swipe_timeout"},
            {"gestureup",         "gesture_swipe_timeout"},
            {"gestureleft",       "gesture_swipe_timeout"},
            {"gestureright",      "gesture_swipe_timeout"},
            {"gesturedoubletap",  "gesture_doubletap_timeout"},
            {"gesturepinchin",    "gesture_swipe_timeout"},
            {"gesturepinchout",   "gesture_swipe_timeout"},
    };

    public final void showGestureDialog(int position)
    {
        // Look up the item by row index; its stored position is used for the preference keys
        List<ArrangerItem> rows = adapter.items;
        // An out-of-range index yields no item, and the index itself is then used as the location.
        ArrangerItem item = (position >= 0 && position < rows.size()) ? rows.get(position) : null;
        int livePosition = item != null ? item.position : position;

        ArrayList<GestureItem> gestures = new ArrayList<>();
        if (item != null && item.kind == 1) {
            // The last row index counts as the end edge, so with four rows, index 3 gets the left
            // swipe.
            int drawerIndex = rows.size() - 1;
            if (livePosition == drawerIndex)
                gestures.add(new GestureItem(R.string.gesturelefttitle, R.drawable.ic_arrow_left, "gestureleft"));
            if (livePosition == 0)
                gestures.add(new GestureItem(R.string.gesturerighttitle, R.drawable.ic_arrow_right, "gestureright"));
        } else {
            // Rows other than the drawer offer down, up and double tap, the same edge swipes, and
            // pinch in and out for home.
            gestures.add(new GestureItem(R.string.gesturedowntitle, R.drawable.ic_arrow_down, "gesturedown"));
            gestures.add(new GestureItem(R.string.gestureuptitle, R.drawable.ic_arrow_up, "gestureup"));
            gestures.add(new GestureItem(R.string.gesturedoubletaptitle, R.drawable.ic_double_tap, "gesturedoubletap"));
            int drawerIndex = rows.size() - 1;
            if (position == drawerIndex)
                gestures.add(new GestureItem(R.string.gesturelefttitle, R.drawable.ic_arrow_left, "gestureleft"));
            if (position == 0)
                gestures.add(new GestureItem(R.string.gesturerighttitle, R.drawable.ic_arrow_right, "gestureright"));
            // Pinch gestures for home page
            if (item != null && item.kind == 2) {
                gestures.add(new GestureItem(R.string.gesturepinchintitle, R.drawable.ic_gesture_swipe, "gesturepinchin"));
                gestures.add(new GestureItem(R.string.gesturepinchouttitle, R.drawable.ic_gesture_swipe, "gesturepinchout"));
            }
        }

        boolean darkTheme = LauncherSettings2.darkTheme;
        int textColor = darkTheme ? 0xFFFFFFFF : 0xFF1C1D1E;
        int secondaryColor = darkTheme ? 0xAAFFFFFF : 0x88000000;
        float d = getResources().getDisplayMetrics().density;

        android.widget.LinearLayout container = new android.widget.LinearLayout(this);
        container.setOrientation(android.widget.LinearLayout.VERTICAL);
        container.setPadding((int)(16*d), (int)(12*d), (int)(16*d), (int)(12*d));

        for (int i = 0; i < gestures.size(); i++) {
            GestureItem gi = gestures.get(i);
            final android.widget.LinearLayout row = new android.widget.LinearLayout(this);
            row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, (int)(8*d), 0, (int)(8*d));
            row.setClickable(true);
            row.setFocusable(true);
            android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
            bg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
            bg.setCornerRadius((int)(12*d));
            bg.setColor(darkTheme ? 0x1AFFFFFF : 0x10000000);
            row.setBackground(bg);

            final int gIconRes = gi.iconRes;
            final String gKey = gi.key;
            final ImageView icon = new ImageView(this);
            icon.setImageResource(gIconRes);
            int iconSize = (int)(22*d);
            android.widget.LinearLayout.LayoutParams iconLp = new android.widget.LinearLayout.LayoutParams(iconSize, iconSize);
            iconLp.setMargins((int)(12*d), 0, 0, 0);
            icon.setLayoutParams(iconLp);
            icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            row.addView(icon);

            android.widget.LinearLayout textCol = new android.widget.LinearLayout(this);
            textCol.setOrientation(android.widget.LinearLayout.VERTICAL);
            android.widget.LinearLayout.LayoutParams textColLp = new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            textColLp.setMargins((int)(12*d), 0, (int)(12*d), 0);
            textCol.setLayoutParams(textColLp);

            TextView title = new TextView(this);
            title.setText(getString(gi.titleRes));
            title.setTextColor(textColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Use resolved prefKey so pinch shows global (not per-position) action
            final String resolvedKey = gKey.equals("gesturepinchin") || gKey.equals("gesturepinchout")
                ? gKey : ("pos_" + livePosition + "_" + gKey);
            // Keys look like pos_2_gestureup for a row at location 2; describeAction falls back to
            // the global key when none is stored for that location.
            TextView timeout = new TextView(this);
            timeout.setText(describeAction(this, resolvedKey));
            timeout.setTextColor(secondaryColor);
            timeout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            textCol.addView(title);
            textCol.addView(timeout);
            row.addView(textCol);

            ImageButton gearBtn = new ImageButton(this);
            gearBtn.setImageResource(R.drawable.ic_gear_badge);
            int gearSize = (int)(20*d);
            android.widget.LinearLayout.LayoutParams gearLp = new android.widget.LinearLayout.LayoutParams(gearSize, gearSize);
            gearLp.setMargins(0, 0, (int)(8*d), 0);
            gearBtn.setLayoutParams(gearLp);
            gearBtn.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            gearBtn.setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);

            // The listener receives the resolved key together with both the row index and the
            // stored location.
            row.setOnClickListener(new ShortcutMenuClickListener(this, resolvedKey, position, livePosition));

            // The gear receives the bare gesture key, the resolved key and the subtitle view.
            gearBtn.setOnClickListener(new DialogActionClickListener(this, gKey, timeout, resolvedKey, 1));
            row.addView(gearBtn);

            container.addView(row);
        }

        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(this);
        builder.setTitle(R.string.cat_title_gestures);
        ((DialogParams) builder.params).view = container;
        builder.setNegativeButton(android.R.string.cancel, null);
        // The shown dialog is kept in the dialog field.
        dialog = builder.show();
    }

    // ========== Select screen menu ==========

    public final void showSelectScreenMenu()
    {
        // Home and drawer are offered only while they are unplaced (location -1), and a widget
        // page is offered every time. Menu ids are list indexes, and the same titles list is
        // passed to ActionMenuListener mode 1.
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<Integer> iconRes = new ArrayList<Integer>();
        if (LauncherUtils2.homeLocation == -1) {
            titles.add(getString(R.string.home_screen));
            iconRes.add(R.drawable.ic_home);
        }
        if (LauncherUtils2.drawerLocation == -1) {
            titles.add(getString(R.string.app_drawer));
            iconRes.add(R.drawable.ic_apps);
        }
        titles.add(getString(R.string.widget_page));
        iconRes.add(R.drawable.ic_device_now_widgets);
        PopupMenu popupMenu = new PopupMenu(this, getWindow().getDecorView());
        for (int i = 0; i < titles.size(); i++) {
            popupMenu.getMenu().add(0, i, i, titles.get(i)).setIcon(iconRes.get(i));
        }
        String menuTitle = getString(R.string.select_screen);
        MainActivity.showBottomSheetMenu(this, menuTitle, popupMenu.getMenu(), new ActionMenuListener(this, 1, titles), null);
    }

    // ========== Gesture action descriptions ==========

    public static String describeAction(Context context, String prefKey)
    {
        // Use cached prefs instance (fast) or fall back to SharedPreferences if cache not yet initialized
        SharedPreferences prefs = MainActivity.prefs != null ? MainActivity.prefs : PreferenceManager.getDefaultSharedPreferences(context);
        // An empty string means the key is not set.
        String action = prefs.getString(prefKey, "");
        String effectiveKey = prefKey;
        // Per-item action not set → fall back to global (strip "pos_N_" prefix)
        if (action.isEmpty() && prefKey.startsWith("pos_") && !prefs.contains(prefKey)) {
            int underscorePos = prefKey.lastIndexOf('_');
            if (underscorePos > 0) {
                effectiveKey = prefKey.substring(underscorePos + 1);
                action = prefs.getString(effectiveKey, "");
            }
        }
        // A double tap with no action anywhere is described as quick search.
        if (action.isEmpty() && "gesturedoubletap".equals(effectiveKey)) { action = "quicksearch"; }
        if (action.isEmpty()) {
            return context.getString(R.string.trans_none);
        }
        switch (action) {
            case "launch": {
                // launch names the app's label when the package in extra1 resolves; an empty or
                // unknown package gives the plain open-app text.
                String packageName = LauncherUtils.getStringOrIntPref(prefs, effectiveKey + "extra1", "");
                if (!packageName.isEmpty()) {
                    try {
                        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                        return context.getString(R.string.action_openapp) + ": " + context.getPackageManager().getApplicationLabel(appInfo);
                    } catch (Exception e) { }
                }
                return context.getString(R.string.action_openapp);
            }
            case "shortcut": return context.getString(R.string.action_shortcut);
            case "lock": return context.getString(R.string.action_lock_screen);
            case "search": return context.getString(R.string.action_start_search);
            case "quicksearch": return context.getString(R.string.action_quick_search);
            case "openrecents": return context.getString(R.string.action_openrecents);
            case "homepage":
                // The home page index is stored 0-based and shown 1-based.
                int page = prefs.getInt(effectiveKey + "extra1", 0);
                return context.getString(R.string.home_screen) + " " + (page + 1);
            case "toggletaskbar": return context.getString(R.string.action_toggle_taskbar);
            case "opennotificationpanel": return context.getString(R.string.action_opennotificationpanel);
            case "togglestatusbar": return context.getString(R.string.action_togglestatusbar);
            // Unknown actions are returned as their raw stored string.
            default: return action;
        }
    }

    /**
     * Each page kind has its own flag: home and drawer use one global key each, widget pages use
     * one key per widget index, and other kinds report false.
     */
    public static boolean isSearchbarHidden(ArrangerItem item) {
        switch (item.kind) {
            case 2:
                return MainActivity.prefs.getBoolean("hidesearchbarhome", false);
            case 4:
                return MainActivity.prefs.getBoolean("widgetSearchbarHidden_" + item.widgetIndex, false);
            case 1:
                return MainActivity.prefs.getBoolean("disablesearchbardrawer", false);
            default:
                return false;
        }
    }
}
