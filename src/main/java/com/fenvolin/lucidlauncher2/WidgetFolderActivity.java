/*
 * Shows a widget folder as a blurred, dimmed popup over the launcher, 80% of the screen high.
 * onCreate reads the page, orientation and folder index from the intent and loads the folder
 * through SerializerTools. It closes unless the item is a widget folder with a resolvable widget
 * id. It then hosts that widget and shows the folder's apps in a draggable grid. finish() writes
 * the edited label back into the serialized folder, updates the launcher's visible label or drawer
 * list, and dismisses the popup. Everything depends on LauncherSettings2.launcherInstance; without
 * it the activity closes at once.
 */
package com.fenvolin.lucidlauncher2;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.launcher.view.CustomHostView;

import java.util.ArrayList;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

import unnamed.ActivityConsumer;
import unnamed.ClickHandler2;
import unnamed.CornerTreatment;
import unnamed.LauncherSettings2;
import unnamed.DecorAttachListener;
import unnamed.DragStartAction;
import unnamed.FolderGridAdapter;
import unnamed.LabelKeyListener;
import unnamed.LauncherUtils;

public class WidgetFolderActivity extends AppCompatActivity {

    /**
     * onCreate replaces these defaults with pxToDp conversions of 90 and 40.
     */
    public int blurRadius = 90, dimBlurRadius = 22;
    public int pageIndex, folderIndex;
    public Drawable windowBackground;
    public String orientation;
    public MainActivity launcherActivity;
    /**
     * An animation resource id of 0 means no animation, so the popup closes with no enter
     * transition.
     */
    public static final int NONE = 0;

    @Override
    public final void finish() {
        try {
            // Guards against a second finish call, e.g. from an outside touch and the back key, so
            // the label is saved only once.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // -1 and null are the values left when the intent lacked extras or onCreate bailed out
            // early; in that case there is nothing to save.
            if (pageIndex != -1 && orientation != null && folderIndex != -1) {
                String newLabel = ((EditText)findViewById(R.id.folder_holder_label)).getText().toString();
                // Loads the whole folder set, changes one label and serializes the set back. If
                // loading returns null, the label is lost but the popup still closes.
                FolderSerializable fs = SerializerTools.loadFolderSerializable(pageIndex, orientation, launcherActivity);
                if (fs != null) {
                    fs.folders.get(folderIndex).label = newLabel;
                    SerializerTools.serializeFolder(pageIndex, fs, orientation, launcherActivity);
                }
                // Update the home item folder label immediately; a drawer folder is shown by the drawer.
                // The home view may be null; skip it then.
                if (launcherActivity != null && "DRAWER".equals(orientation)) {
                    launcherActivity.folderAdapter.reload();
                } else if (launcherActivity != null) {
                    final View rVal = launcherActivity.getHomeView(pageIndex);

                    if (rVal != null) {
                        // Home folder views are tagged by index, e.g. folder 3 is found under
                        // "folder3".
                        final View cView = rVal.findViewWithTag("folder" + folderIndex);
                        if (cView != null && cView.findViewById(R.id.home_item_label) != null) {
                            ((TextView)cView.findViewById(R.id.home_item_label)).setText(newLabel);
                        }
                    }
                }
            }
            RecyclerView rv = findViewById(R.id.folder_holder_grid);
            // Detaching the adapter releases the grid's item views before the window goes away.
            if (rv != null) rv.setAdapter(null);
            if (launcherActivity != null) launcherActivity.dismissFolderPopup();
            overridePendingTransition(0, R.anim.folder_popup_exit);
            super.finish();
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
            super.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light theme is applied before setContentView, so the inflated layout picks it up.
        if (!LauncherSettings2.darkTheme) {
            setTheme(R.style.TransparentLight);
        }
        launcherActivity = LauncherSettings2.launcherInstance;
        if (launcherActivity == null) {
            // super.finish skips this class's finish(), which would try to save a label that was
            // never loaded.
            super.finish();
            return;
        }

        windowBackground = getDrawable(R.drawable.blur_window_bg);
        getWindow().setBackgroundDrawable(windowBackground);
        blurRadius = (int)LauncherUtils.pxToDp(this, 90);
        dimBlurRadius = (int)LauncherUtils.pxToDp(this, 40);
        // Window background blur needs API 31; there the blur flag is set and a decor attach
        // listener applies it later. Older versions get the unblurred styling at once through
        // applyBlur(false).
        if (Build.VERSION.SDK_INT >= 31) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            getWindow().getDecorView().addOnAttachStateChangeListener(
                    new DecorAttachListener(this, new ActivityConsumer(this, 2), 4));
        } else {
            applyBlur(false);
        }
        if (launcherActivity != null && launcherActivity.container != null)
            launcherActivity.container.postDelayed(new DragStartAction(25, this), 200);
        setContentView(R.layout.widget_folder_layout);
        overridePendingTransition(R.anim.folder_popup_enter, NONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setFinishOnTouchOutside(true);
        findViewById(R.id.folder_holder_root).setOnClickListener(new ClickHandler2(14, this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height is 80% of the display, e.g. 2400 px gives 1920 px.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) ((float)dm.heightPixels * 0.8f));
        if (getIntent() != null) {
            // Missing extras default to -1 or null, which the next check rejects.
            pageIndex = getIntent().getIntExtra("page", -1);
            orientation = getIntent().getStringExtra("orientation");
            folderIndex = getIntent().getIntExtra("foldernum", -1);
        }
        if (launcherActivity == null || pageIndex == -1 || orientation == null || folderIndex == -1) {
            super.finish();
            return;
        }
        FolderSerializable fs = SerializerTools.loadFolderSerializable(pageIndex, orientation, launcherActivity);
        // Negative indexes were rejected above, so only the upper bound needs checking here.
        if (fs == null || fs.folders == null || folderIndex >= fs.folders.size()) {
            super.finish();
            return;
        }
        FolderSerializableItem folderItem = fs.folders.get(folderIndex);
        if (!folderItem.isWidgetFolder) {
            super.finish();
            return;
        }
        int wid = folderItem.widgetId;
        // With no id on the item, a comma-separated id stack is read from preferences. Drawer
        // folders are keyed by label; other folders are keyed by page, orientation and index, e.g.
        // page 2, orientation "X", folder 0 gives "folder_wids_2_X_0". The first entry wins, so
        // "42, 17" yields 42. An unparsable entry leaves -1, and the popup closes.
        if (wid == -1) {
            String fwId = "DRAWER".equals(orientation) ? "folder_wids_DRAWER_" + folderItem.label : "folder_wids_" + pageIndex + "_" + orientation + "_" + folderIndex;
            String st = MainActivity.prefs.getString(fwId, "");
            if (!st.isEmpty()) {
                String[] stack = st.split(",");
                try {
                    wid = Integer.parseInt(stack[0].trim());
                } catch (NumberFormatException ignored) {}
            }
        }
        if (wid == -1) {
            super.finish();
            return;
        }
        CardView folderCard = findViewById(R.id.folder_holder_cv);
        folderCard.setCardBackgroundColor(CornerTreatment.folderColor);
        findViewById(R.id.folder_holder_divider).setBackgroundColor(CornerTreatment.folderLabelColor);
        ((EditText)findViewById(R.id.folder_holder_label)).setTextColor(CornerTreatment.folderLabelColor);
        ((EditText)findViewById(R.id.folder_holder_label)).setText(folderItem.label);
        findViewById(R.id.folder_holder_label).setOnKeyListener(new LabelKeyListener());
        try {
            AppWidgetProviderInfo appWidgetInfo = MainActivity.appWidgetManager.getAppWidgetInfo(wid);
            FrameLayout container = findViewById(R.id.widget_folder_host);
            if (appWidgetInfo != null) {
                float density = getResources().getDisplayMetrics().density;
                // The host height is minHeight times density, with a floor of 180 times density.
                // At density 2, a minHeight of 100 gives 200, so the floor of 360 applies. Without
                // provider info, the layout height is left as set in the layout.
                int h = (int) (appWidgetInfo.minHeight * density);
                container.getLayoutParams().height = Math.max(h, (int)(180f * density));
            }
            AppWidgetHostView hView = MainActivity.appWidgetHost.createView(getApplicationContext(), wid, appWidgetInfo);
            ((CustomHostView)hView).setActivity(launcherActivity);
            container.addView(hView);
            // A failure to start listening is swallowed on its own, so the widget view stays
            // added.
            try { MainActivity.appWidgetHost.startListening(); } catch (Exception ignored) {}
        } catch (Exception e) {
            Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show();
        }

        RecyclerView folderGrid = findViewById(R.id.folder_holder_grid);
        LinearLayoutCompat folderContainer = findViewById(R.id.title_holder);
        if (folderItem.apps != null && !folderItem.apps.isEmpty()) {
            // The adapter gets a copy of the apps list, so its reorders don't touch
            // folderItem.apps directly.
            FolderGridAdapter ga = new FolderGridAdapter(launcherActivity, new ArrayList<>(folderItem.apps), folderIndex, launcherActivity, this, pageIndex, orientation);
            ga.folderView = folderContainer;
            ga.labelView = (TextView)folderContainer.findViewById(R.id.folder_holder_label);
            folderGrid.setLayoutManager(new GridLayoutManager(this, CornerTreatment.folderColumns));
            folderGrid.setAdapter(ga);
            // The adapter's callback drives drag handling in the grid.
            ItemTouchHelper gridControl = new ItemTouchHelper(ga.touchListener);
            gridControl.attachToRecyclerView(folderGrid);
            folderGrid.setVisibility(View.VISIBLE);
        } else folderGrid.setVisibility(View.GONE);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The launcher instance is a static that can be replaced while this popup is paused, so it
        // is re-read on every resume.
        launcherActivity = LauncherSettings2.launcherInstance;
    }

    /**
     * With blur on, the background becomes more see-through (alpha 170 instead of 250) and the dim
     * lighter (0.1 instead of 0.4). A zero radius falls back to the opaque values. The radii are
     * pushed to the window only on API 31+, and reassigning the attributes makes the blur-behind
     * radius take effect.
     */
    public final void applyBlur(boolean blurEnabled) {
        if (blurEnabled && blurRadius > 0) windowBackground.setAlpha(170);
        else windowBackground.setAlpha(250);

        if (blurEnabled && dimBlurRadius > 0) getWindow().setDimAmount(0.1f);
        else getWindow().setDimAmount(0.4f);
        if (Build.VERSION.SDK_INT >= 31) {
            getWindow().setBackgroundBlurRadius(blurRadius);
            getWindow().getAttributes().setBlurBehindRadius(dimBlurRadius);
            getWindow().setAttributes(getWindow().getAttributes());
        }
    }
}
