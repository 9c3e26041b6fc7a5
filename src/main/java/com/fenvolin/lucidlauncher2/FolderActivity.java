/*
 * Displays one stored folder in its own window over the launcher, loaded by page, orientation and
 * index taken from the launch intent, with a reorderable app grid, an editable label and a pager
 * of widgets. onCreate reads the extras, loads the folder from storage, wires the grid adapter and
 * widget pager, and applies the window layout and blur chosen by static display settings. finish()
 * writes the label back to storage, moves drawer widget ids when the label changed and updates the
 * launcher's views before closing. Widget ids live in shared preferences as a comma-separated list
 * under the key from widgetPrefsKey, migrated from the folder item on first read. Icon changes
 * come back through onActivityResult and the crop launcher and go to the launcher's item editor.
 */
package com.fenvolin.lucidlauncher2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

import unnamed.LauncherUtils;
import unnamed.DialogParams;
import unnamed.CornerTreatment;
import unnamed.HomeItemEditor;
import unnamed.ListenerAdapter;
import unnamed.AlertDialog2;
import unnamed.ShowListenerDialogBuilder;
import unnamed.FolderGridAdapter;

import unnamed.ItemClickHandler;
import unnamed.ActivityConsumer;
import unnamed.LabelKeyListener;
import unnamed.PageChangeListener2;
import unnamed.LauncherSettings2;
import unnamed.DecorAttachListener;
import unnamed.WidgetPagerAdapter;
import unnamed.AppSettings2;
import unnamed.ClickHandler2;
import unnamed.TaskRunnable;

/**
 * Shows an opened folder (its apps, its label and its widgets) above the launcher.
 * Used for home screen folders and, in drawer mode, for drawer folders.
 */
public class FolderActivity extends AppCompatActivity {

    public static final int NONE = 0;

    /**
     * Set from the "page" and "foldernum" extras; -1 means missing, which makes onCreate close the
     * window and finish skip saving.
     */
    public int pageIndex;
    public int folderIndex;
    /**
     * Orientation key the folder was stored under; null makes the activity close without saving.
     */
    public String orientation;
    public MainActivity launcher;
    /**
     * True for drawer folders: widget ids are then keyed by label, and closing reloads the drawer
     * pages instead of replacing a home label.
     */
    public boolean drawerMode;
    /**
     * When set, finish closes without writing the label back, as after a configuration change.
     */
    public boolean skipSave;

    public View widgetArea;
    public ViewPager widgetPager;
    public LinearLayout pageDots;
    /**
     * Registered at the end of onCreate and launched from onActivityResult for request code 3.
     */
    public ActivityResultLauncher<CropImageContractOptions> cropController;
    /**
     * The folder loaded in onCreate; loadWidgetIds and widgetPrefsKey read it, so it must be set
     * before refreshWidgets runs.
     */
    public FolderSerializableItem folderItem;
    public AlertDialog2 alertDialog;

    /**
     * Handles the two buttons of the item edit panel: the icon button opens a chooser of icon
     * sources, the menu button opens the editor's item menu, and any other id is ignored.
     */
    public void appEditActionClicked(View view) {
        Log.d("LL", "appEditActionClicked from inside folder");
        switch (view.getId()) {
            case R.id.app_edit_icon: {
                ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(this);
                DialogParams params = (DialogParams) builder.params;
                params.title = getResources().getString(R.string.wallpaper_instructions);
                ListView optionList = new ListView(this);
                // Found by asking the package manager for the package's info; a
                // NameNotFoundException means it is absent.
                boolean iconPackStudioInstalled;
                try {
                    getPackageManager().getPackageInfo("ginlemon.iconpackstudio", 0);
                    iconPackStudioInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    iconPackStudioInstalled = false;
                }
                String[] options;
                // Icon Pack Studio is only offered when it is installed and an item is being edited
                if (iconPackStudioInstalled && launcher.appEditPopupHelper != null) {
                    // The click handler gets the row position, so gallery is row 0 and icon theme
                    // row 1 in both arrays, and the third row exists only in the longer one.
                    options = new String[]{getResources().getString(R.string.gallery),
                            getResources().getString(R.string.icon_theme),
                            getResources().getString(R.string.open_in_icon_pack_studio)};
                } else {
                    options = new String[]{getResources().getString(R.string.gallery),
                            getResources().getString(R.string.icon_theme)};
                }
                optionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, options));
                optionList.setOnItemClickListener(new ItemClickHandler(2, this));
                params.view = optionList;
                (alertDialog = builder.create()).show();
                return;
            }
            case R.id.app_edit_menu: {
                HomeItemEditor popupHelper = launcher.appEditPopupHelper;
                if (popupHelper != null) {
                    // The menu is anchored to the label field, a sibling of the clicked view.
                    popupHelper.showItemMenu(((View) view.getParent()).findViewById(R.id.app_edit_edittext));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles three request codes: 3 passes a picked image to the crop screen, 4 decodes icon
     * bytes from the result, and 304 decodes an image from a content URI; codes 4 and 304 give the
     * bitmap to the launcher's item editor only when one is open.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            // A null intent or URI means nothing was picked; the user gets a failure toast and no
            // crop starts.
            if (data == null || data.getData() == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d("LL", "FROM CAM DATA");
            Uri uri = data.getData();
            // Crop output is PNG, with rotation, flipping and guidelines enabled; the result
            // arrives through the callback registered with cropController in onCreate.
            final CropImageOptions options = new CropImageOptions();
            options.allowRotation = true;
            options.allowFlipping = true;
            options.outputCompressFormat = Bitmap.CompressFormat.PNG;
            options.guidelines = CropImageView.Guidelines.ON;
            options.borderLineColor = getResources().getColor(R.color.material_darker_blue);
            CropImageContractOptions cropRequest = new CropImageContractOptions(uri, options);
            cropController.launch(cropRequest);
        } else if (requestCode == 4) {
            // Each of the three checks below (no intent, no "icon" bytes, bytes that don't decode)
            // ends with the same failure toast.
            if (data == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                return;
            }
            final byte[] imageBytes = data.getByteArrayExtra("icon");
            if (imageBytes == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                return;
            }
            final Bitmap iconBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if (iconBitmap == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                return;
            }
            final HomeItemEditor popupHelper = launcher.appEditPopupHelper;
            if (popupHelper != null)
                popupHelper.applyIcon(iconBitmap);
        } else if (requestCode == 304 && data != null) {
            final android.net.Uri uri = data.getData();
            if (uri != null) {
                try {
                    final android.graphics.Bitmap ipsBitmap;
                    // try-with-resources closes the stream even when decoding throws; a null
                    // bitmap is dropped silently, and any exception is only logged, with no toast.
                    try (InputStream is = getContentResolver().openInputStream(uri)) {
                        ipsBitmap = android.graphics.BitmapFactory.decodeStream(is);
                    }
                    if (ipsBitmap != null) {
                        HomeItemEditor popupHelper = launcher.appEditPopupHelper;
                        if (popupHelper != null) {
                            popupHelper.applyIcon(ipsBitmap);
                        }
                    }
                } catch (Exception e) {
                    Log.e("LL", "IPS icon load failed", e);
                }
            }
        }
    }

    /**
     * Saves the edited label, updates the launcher's copy of it, then detaches listeners and the
     * adapter before closing. Calls made once the activity is already finishing or destroyed
     * return at once.
     */
    @Override
    public final void finish() {
        try {
            if (isFinishing() || isDestroyed())
                return;
            Log.d("LL", "finish");
            // Saving needs valid extras; when onCreate found them missing, this goes straight to
            // teardown.
            if (!skipSave && pageIndex != -1 && orientation != null && folderIndex != -1) {
                EditText editText = findViewById(R.id.folder_holder_label);
                // Without the label view there is nothing to save, so the window closes here and
                // the teardown below is not run.
                if (editText == null) {
                    super.finish();
                    return;
                }
                String text = editText.getText().toString();
                // Drawer widget ids are stored under a key built from the label (see
                // widgetPrefsKey), so a rename must move them to the new key. Renaming "Games" to
                // "Play" moves folder_wids_DRAWER_Games to folder_wids_DRAWER_Play. A missing old
                // value is not copied.
                if (drawerMode && folderItem != null && !text.equals(folderItem.label)) {
                    String oldKey = "folder_wids_DRAWER_" + folderItem.label;
                    String newKey = "folder_wids_DRAWER_" + text;
                    String oldVal = MainActivity.prefs.getString(oldKey, "");
                    if (MainActivity.prefs.contains(oldKey)) {
                        MainActivity.prefs.edit().remove(oldKey).putString(newKey, oldVal).apply();
                    }
                }
                // The folder list is reloaded from storage instead of reusing the copy from
                // onCreate, and written back only if folderIndex still points inside it.
                FolderSerializable container = SerializerTools.loadFolderSerializable(pageIndex, orientation, launcher);
                if (container != null && container.folders != null && folderIndex >= 0 && folderIndex < container.folders.size()) {
                    container.folders.get(folderIndex).label = text;
                    SerializerTools.serializeFolder(pageIndex, container, orientation, launcher);
                }
                // Drawer folders are refreshed by rebuilding the pages and reloading the folder
                // adapter; home folders only get their label text replaced on the view tagged
                // "folder" plus the index on that page.
                if (drawerMode) {
                    if (launcher != null && launcher.folderAdapter != null) {
                        launcher.refreshPages();
                        launcher.folderAdapter.reload();
                    }
                } else {
                    if (launcher != null) {
                        View page = launcher.getHomeView(pageIndex);
                        if (page != null) {
                            View folderView = page.findViewWithTag("folder" + folderIndex);
                            if (folderView != null) {
                                if (folderView.findViewById(R.id.home_item_label) != null) {
                                    ((TextView) folderView.findViewById(R.id.home_item_label)).setText(text);
                                }
                            }
                        }
                    }
                }
            }
            try {
                if (findViewById(R.id.folder_holder_label) != null) {
                    findViewById(R.id.folder_holder_label).setOnKeyListener(null);
                    findViewById(R.id.folder_holder_label).setOnClickListener(null);
                }
                if (findViewById(R.id.folder_holder_grid) != null)
                    ((RecyclerView) findViewById(R.id.folder_holder_grid)).setAdapter(null);
                if (launcher != null)
                    launcher.dismissFolderPopup();
                // Mode 2 pairs this exit animation with the enter animation set in onCreate.
                if (CornerTreatment.folderDisplayMode == 2)
                    overridePendingTransition(0, R.anim.folder_popup_exit);
                super.finish();
            } catch (final RuntimeException internal) {
                // A teardown failure is only logged here; a failure earlier, during saving,
                // reaches the outer catch, which still closes the window.
                Log.e("FolderActivity", "finish() failed", internal);
            }
        } catch (final RuntimeException outer) {
            Log.e("FolderActivity", "finish() failed", outer);
            super.finish();
        }
    }

    /**
     * When orientation is not fixed, a home folder closes on any configuration change without
     * saving, since its data is keyed by the orientation it was opened with; drawer folders stay
     * open.
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("LL", "onconfigChanged ");
        if (!AppSettings2.fixedOrientation) {
            if (!drawerMode) {
                skipSave = true;
                finish();
            }
        }
    }

    /**
     * Order matters: the theme is set before setContentView so the layout inflates with it,
     * folderItem is assigned before refreshWidgets reads it, and the crop launcher is registered
     * within onCreate, as activity result registration must happen before the activity starts.
     */
    @Override
    public final void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (!LauncherSettings2.darkTheme)
            setTheme(R.style.TransparentLight);
        launcher = LauncherSettings2.launcherInstance;
        // With no launcher instance there is nothing to show; super.finish is called directly,
        // which bypasses the save logic in finish.
        if (launcher == null) {
            super.finish();
            return;
        }
        windowBackground = getDrawable(R.drawable.blur_window_bg);
        getWindow().setBackgroundDrawable(windowBackground);
        // These replace the field defaults with values converted from 90 and 40 through pxToDp.
        blurRadius = (int) LauncherUtils.pxToDp(this, 90);
        blurBehindRadius = (int) LauncherUtils.pxToDp(this, 40);
        // On Android 12 and later, blur-behind is enabled and further setup waits until the decor
        // view attaches; earlier versions get the unblurred alpha and dim at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            ActivityConsumer onAttached = new ActivityConsumer(this, 0);
            getWindow().getDecorView().addOnAttachStateChangeListener(new DecorAttachListener(this, onAttached, 0));
        } else {
            applyWindowBlur(false);
        }
        if (launcher != null && launcher.container != null) {
            launcher.container.postDelayed(new TaskRunnable(14, this), 200);
        }
        // Layout mode 2 shows the folder as a centered popup
        if (CornerTreatment.folderDisplayMode == 2) {
            setContentView(R.layout.app_folder_holder_centered);
            overridePendingTransition(R.anim.folder_popup_enter, 0);
        } else {
            setContentView(R.layout.app_folder_holder);
        }
        final View root = findViewById(R.id.folder_holder_root);
        root.setOnClickListener(new ClickHandler2(4, this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to -1 or null, which the check below treats as invalid.
            pageIndex = intent.getIntExtra("page", -1);
            orientation = intent.getStringExtra("orientation");
            folderIndex = intent.getIntExtra("foldernum", -1);
            drawerMode = intent.getBooleanExtra("drawermode", false);
        }
        // Closing goes through finish(), whose save step is skipped by the same invalid values.
        if (launcher == null || pageIndex == -1 || orientation == null || folderIndex == -1) {
            finish();
            return;
        }
        FolderSerializable folderData = SerializerTools.loadFolderSerializable(pageIndex, orientation, launcher);
        // A missing folder file, or a folder index past the end of the list, closes the window.
        if (folderData == null || folderData.folders == null || folderIndex >= folderData.folders.size()) {
            finish();
            return;
        }
        final FolderSerializableItem folderItem = folderData.folders.get(folderIndex);
        // The adapter gets a copy of the folder's app list, so reordering in the grid does not
        // change folderItem.apps directly.
        final FolderGridAdapter adapt = new FolderGridAdapter(launcher, new ArrayList<>(folderItem.apps), folderIndex, launcher, this, pageIndex, orientation);
        final RecyclerView folderGridView = findViewById(R.id.folder_holder_grid);
        adapt.folderView = findViewById(R.id.title_holder);
        adapt.labelView = adapt.folderView.findViewById(R.id.folder_holder_label);
        folderGridView.setLayoutManager(new GridLayoutManager(this, CornerTreatment.folderColumns));
        folderGridView.setAdapter(adapt);
        // Drag and swipe handling comes from the adapter's own touch callback, attached to the
        // grid.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(adapt.touchListener);
        touchHelper.attachToRecyclerView(folderGridView);
        if (CornerTreatment.folderDisplayMode == 2) {
            ((CardView) findViewById(R.id.folder_holder_cv)).setCardBackgroundColor(CornerTreatment.folderColor);
        } else {
            findViewById(R.id.folder_holder_layout).setBackgroundColor(CornerTreatment.folderColor);
        }
        findViewById(R.id.folder_holder_divider).setBackgroundColor(CornerTreatment.folderLabelColor);
        ((EditText) findViewById(R.id.folder_holder_label)).setTextColor(CornerTreatment.folderLabelColor);
        widgetPager = findViewById(R.id.folder_widget_pager);
        pageDots = findViewById(R.id.folder_widget_dots);
        widgetArea = findViewById(R.id.folder_widget_area);
        this.folderItem = folderItem;
        refreshWidgets();
        // Layout mode 0 fills the screen, layout mode 1 is a sheet at the bottom
        if (CornerTreatment.folderDisplayMode == 0) {
            // Mode 0 widens both the window and the inner layout to full screen.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            findViewById(R.id.folder_holder_layout).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (CornerTreatment.folderDisplayMode == 1) {
            // Mode 1 edits the window attributes in place, without a setLayout call, and replaces
            // the transition with slide animations.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        }
        ((EditText) findViewById(R.id.folder_holder_label)).setText(folderData.folders.get(folderIndex).label);
        findViewById(R.id.folder_holder_label).setOnKeyListener(new LabelKeyListener());
        CropImageContract contract = new CropImageContract();
        cropController = registerForActivityResult(contract, (ActivityResultCallback) new ListenerAdapter(3, this));
    }

    /**
     * Re-reads the shared launcher instance on each resume, since the static reference may have
     * changed while this window was paused.
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
        launcher = LauncherSettings2.launcherInstance;
    }

    /**
     * Background drawable whose alpha applyWindowBlur changes.
     */
    public Drawable windowBackground;
    /**
     * Defaults that onCreate overwrites with converted values.
     */
    public int blurRadius = 90;
    public int blurBehindRadius = 22;

    /**
     * With applied true and a positive radius, the background is more see-through and the dim
     * lighter: alpha 170 and dim 0.1, against 250 and 0.4 otherwise, each chosen by its own
     * radius. The radii are only sent to the window on Android 12 and later, and setAttributes is
     * called again so the changed blur-behind radius takes effect.
     */
    public final void applyWindowBlur(final boolean applied) {
        windowBackground.setAlpha(applied && blurRadius > 0 ? 170 : 250);
        getWindow().setDimAmount(applied && blurBehindRadius > 0 ? 0.1f : 0.4f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getWindow().setBackgroundBlurRadius(blurRadius);
            getWindow().getAttributes().setBlurBehindRadius(blurBehindRadius);
            getWindow().setAttributes(getWindow().getAttributes());
        }
    }

    /**
     * Reads the comma-separated list stored under widgetPrefsKey; parts that are not integers are
     * skipped, so "12, 7,x" gives [12, 7]. A key that holds an empty string yields an empty list
     * and no migration.
     */
    public final ArrayList<Integer> loadWidgetIds() {
        if (MainActivity.prefs.contains(widgetPrefsKey())) {
            String widStr = MainActivity.prefs.getString(widgetPrefsKey(), "");
            ArrayList<Integer> ids = new ArrayList<>();
            if (!widStr.isEmpty()) {
                String[] parts = widStr.split(",");
                for (String p : parts) {
                    try {
                        ids.add(Integer.parseInt(p.trim()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return ids;
        }
        // Fallback: migrate the ids stored on the folder item into the preferences
        ArrayList<Integer> ids = new ArrayList<>();
        // A non-empty widgetIds list wins over the single widgetId, where -1 means no widget.
        // Saving the migrated ids means later calls take the preferences branch.
        if (folderItem.widgetIds != null && !folderItem.widgetIds.isEmpty()) {
            ids.addAll(folderItem.widgetIds);
            saveWidgetIds(ids);
        } else if (folderItem.widgetId != -1) {
            ids.add(folderItem.widgetId);
            saveWidgetIds(ids);
        }
        return ids;
    }

    /**
     * Joins the ids with commas and no spaces, so [12, 7] becomes "12,7"; an empty list stores "",
     * which loadWidgetIds reads back as no widgets.
     */
    public final void saveWidgetIds(ArrayList<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(ids.get(i));
        }
        MainActivity.prefs.edit().putString(widgetPrefsKey(), sb.toString()).apply();
    }

    /**
     * Rebuilds the widget pager from the stored ids and hides the whole widget area when there are
     * none. The previous page is restored only if it is still within the new count: being on page
     * 2 with two ids left does not restore it.
     */
    public final void refreshWidgets() {
        if (widgetPager == null || pageDots == null || widgetArea == null) return;
        ArrayList<Integer> ids = loadWidgetIds();
        if (ids.isEmpty()) {
            widgetArea.setVisibility(View.GONE);
            return;
        }
        widgetArea.setVisibility(View.VISIBLE);
        int currentItem = widgetPager.getCurrentItem();
        WidgetPagerAdapter wpa = new WidgetPagerAdapter(this, ids);
        widgetPager.setAdapter(wpa);
        if (currentItem < ids.size()) widgetPager.setCurrentItem(currentItem, false);
        // Start listening for widget provider updates
        try { MainActivity.appWidgetHost.startListening(); } catch (Exception ignored) {}
        buildPageDots(ids.size(), widgetPager.getCurrentItem());
        if (ids.size() > 1) {
            pageDots.setVisibility(View.VISIBLE);
            // Old listeners are cleared first so repeated refreshes don't stack page-change
            // listeners; a single widget gets no dots and no listener.
            widgetPager.clearOnPageChangeListeners();
            widgetPager.addOnPageChangeListener(new PageChangeListener2(this, ids));
        } else {
            pageDots.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one 6 dp circle per page with 3 dp side margins, the current one opaque white and the
     * rest half-transparent white; at density 2.0 each dot is 12 px with 6 px margins. Existing
     * dots are removed first, so a second call replaces them.
     */
    public final void buildPageDots(int count, int current) {
        pageDots.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(lp);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            dot.setBackground(shape);
            pageDots.addView(dot);
        }
    }

    /**
     * Drawer folders are keyed by label, which is why finish moves the value on a rename; home
     * folders are keyed by position, so page 1, folder 3 and orientation O give folder_wids_1_O_3.
     */
    public final String widgetPrefsKey() {
        if (drawerMode) {
            return "folder_wids_DRAWER_" + folderItem.label;
        }
        return "folder_wids_" + pageIndex + "_" + orientation + "_" + folderIndex;
    }

}
