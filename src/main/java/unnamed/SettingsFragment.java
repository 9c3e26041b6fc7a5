/*
 * Builds and drives the launcher's preference screens. The fragment prunes preferences that do not
 * apply to the current layout, drawer style or Android version, attaches a listener object to each
 * remaining preference, with an integer code selecting the action, and keeps gesture summaries
 * current. migrateIntervalPrefs assigns the shared prefs field that the rest of the class reads,
 * and onViewCreated registers a change listener that onPause and onResume then unregister and
 * re-register. onResume acts on the startKey and clickKey arguments once. onActivityResult
 * dispatches on request codes to an icon-theme chooser, restore handling and background tasks, and
 * restoreBackup unpacks a zip into a staging Backup folder before copying it over the app's data
 * directory.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.fenvolin.lucidlauncher2.GestureSettingsPreference;
import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.NumberPickerPrefX;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SettingsActivity;
import com.fenvolin.lucidlauncher2.launcher.preference.ColorPickerPrefX;
import com.fenvolin.lucidlauncher2.launcher.preference.ThemePickerPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Nested screens are shown in place by swapping the fragment's preference screen in
 * onNavigateToScreen, with screenStack recording the screens left behind. The flags below tell the
 * hosting SettingsActivity what must be reloaded.
 */
public class SettingsFragment extends BasePreferenceFragment {
    // Gesture preference key and the timeout preference it uses
    public static final String[][] GESTURE_TIMEOUT_KEYS = {{"gesturedown", "gesture_swipe_timeout"},
            {"gestureup", "gesture_swipe_timeout"}, {"gestureleft", "gesture_swipe_timeout"},
            {"gestureright", "gesture_swipe_timeout"}, {"gesturedoubletap", "gesture_doubletap_timeout"},
            {"gesturepinchin", "gesture_swipe_timeout"}, {"gesturepinchout", "gesture_swipe_timeout"},
            {"favgesturedown", "gesture_swipe_timeout"}, {"favgestureup", "gesture_swipe_timeout"},
            {"iconswipe", "gesture_iconswipe_timeout"}};
    /**
     * Each onNavigateToScreen call pushes the screen being left, so the top of the stack is the
     * parent of the screen now shown; the stack starts empty at the root.
     */
    public final ArrayDeque<PreferenceScreen> screenStack = new ArrayDeque<>();
    /**
     * Maps each gesture preference found in onViewCreated to the key it was looked up by; the loop
     * at the end of onViewCreated reads it to hand that key to GestureClickListener.
     */
    public final HashMap<Preference, String> gesturePrefKeys = new HashMap<>();

    /**
     * Returns label with a checkmark prefix if selected.
     */
    public static String checkedLabel(String label, boolean isSelected) {
        // For example checkedLabel("Grid", true) gives a check mark, one space and "Grid", while
        // checkedLabel("Grid", false) returns "Grid" unchanged.
        return isSelected ? "\u2713 " + label : label;
    }
    /**
     * Assigned by showProgress and closed by dismissProgress, which tolerates it being null or
     * already hidden.
     */
    public ProgressDialog progressDialog;
    /**
     * Cleared in migrateIntervalPrefs and set by markHomeChanged; while it is true, onPause leaves
     * the SettingsActivity reload flags untouched.
     */
    public boolean homeReloadNeeded;
    /**
     * Cleared in migrateIntervalPrefs and handed to SettingsActivity.reloadDrawer in onPause.
     */
    public boolean drawerReloadNeeded;
    public boolean pendingFlagOne;
    public boolean pendingFlagTwo;
    /**
     * Guards onResume so the startKey and clickKey arguments are acted on at the first resume
     * only, and not again after returning from another screen.
     */
    public boolean startKeyHandled = false;
    /**
     * Set just before onResume fires the clickKey preference's listener. If it is still set when
     * the listener returns, onResume clears it and pops the back stack; the icon-theme chooser in
     * onActivityResult instead clears it and attaches DismissCallback to the chooser.
     */
    public boolean clickKeyPending = false;
    /**
     * Checked when request code 200 returns: if set and the fragment is still added, it is cleared
     * and the activity's back stack is popped at once.
     */
    public boolean restoreReturnPending = false;
    /**
     * Null until migrateIntervalPrefs runs; loadAppEntries, onViewCreated and the gesture dialogs
     * dereference it, so they rely on that call having happened first.
     */
    public SharedPreferences prefs;
    /**
     * Created in onViewCreated with code 2 and kept in a field, so that onPause and onResume can
     * unregister and re-register the same instance.
     */
    public SettingsChangeListener prefsListener;
    /**
     * Raw list of AppEntry2 objects with two uses: loadAppEntries fills it with launcher
     * activities, and the icon-theme branch of onActivityResult replaces it with icon packs.
     * Whichever ran last owns its contents.
     */
    public ArrayList iconPacks;

    /**
     * Looked up in onViewCreated. Depending on homematchlayout, either this combined pair or the
     * four portrait and landscape pickers below are removed from the homelayout group, but all six
     * fields keep their references.
     */
    public NumberPickerPrefX homeCols;
    public NumberPickerPrefX homeRows;
    public NumberPickerPrefX homePortCols;
    public NumberPickerPrefX homePortRows;
    public NumberPickerPrefX homeLandCols;
    public NumberPickerPrefX homeLandRows;
    /**
     * Set only when the drawersettings_appearance category exists; both stay referenced even after
     * a drawer style starting with "l" removes them from the category.
     */
    public NumberPickerPrefX drawerColumns;
    public NumberPickerPrefX drawerVerticalSpacing;
    /**
     * When request code 20 returns without a usable result, this file is deleted and the field
     * cleared; it must be non-null for the background task to be started.
     */
    public File pendingBackupFile;

    @Override
    public final void migrateIntervalPrefs() {
        homeReloadNeeded = false;
        drawerReloadNeeded = false;
        Context ctx = requireContext();
        SharedPreferences old = ctx.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(ctx), Context.MODE_PRIVATE);
        prefs = old;
        SharedPreferences.Editor editor = prefs.edit();
        String[] intervalKeys = {
                "gesturedown_interval",
                "gestureup_interval",
                "gestureleft_interval",
                "gestureright_interval",
                "gesturedoubletap_interval",
                "favgesturedown_interval",
                "favgestureup_interval"
        };
        boolean migrated = false;
        for (int i = 0; i < intervalKeys.length; i++) {
            String k = intervalKeys[i];
            // getAll is read per key so the stored value's type can be tested; calling getString
            // on an entry stored as an Integer would throw ClassCastException.
            Object val = prefs.getAll().get(k);
            if (val instanceof Integer) {
                // The value is rewritten under the same key, so the string replaces the old
                // Integer instead of sitting beside it.
                editor.putString(k, String.valueOf(val));
                migrated = true;
            }
        }
        if (migrated) {
            editor.commit();
        }
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference pref) {
        // Both custom picker types get their own dialog fragment. The preference key goes in its
        // arguments and the target is set back to this fragment, so the dialog can find the
        // preference again. Any other dialog preference falls through to the default androidx
        // dialog.
        if (pref instanceof NumberPickerPrefX) {
            String key = pref.getKey();
            NumberPickerDialog dialogFragment = new NumberPickerDialog();
            Bundle b = new Bundle();
            b.putString("key", key);
            dialogFragment.setArguments(b);
            dialogFragment.setTargetFragment(this, 0);
            // Shown through the parent fragment manager that hosts this fragment, with a fixed tag
            // per dialog type.
            dialogFragment.show(getParentFragmentManager(), "NumberPickerDialog");
        } else if (pref instanceof ColorPickerPrefX) {
            String key = pref.getKey();
            ColorPickerDialog popupDialog = new ColorPickerDialog();
            Bundle args = new Bundle();
            args.putString("key", key);
            popupDialog.setArguments(args);
            popupDialog.setTargetFragment(this, 0);
            popupDialog.show(getParentFragmentManager(), "ColorPickerDialog");
        } else {
            super.onDisplayPreferenceDialog(pref);
        }
    }

    @Override
    public final void onNavigateToScreen(PreferenceScreen preferenceScreen) {
        // The current screen is pushed before it is replaced, since after setPreferenceScreen it
        // can no longer be read from the fragment.
        PreferenceScreen current = getPreferenceScreen();
        screenStack.push(current);
        setPreferenceScreen(preferenceScreen);
        CharSequence title = preferenceScreen.getTitle();
        // The title is updated only when the host is an AppCompatActivity that has a support
        // action bar; otherwise the new screen shows under the previous title.
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(title);
        }
    }

    /**
     * Builds one option chip for the interval dialog. theme0 is the selected text color, theme1
     * the selected background and theme2 the unselected background. Unselected text uses a fixed
     * translucent white or near-black, chosen by isDark, which matches what styleTextView applies
     * when options are restyled.
     */
    public final TextView makeOptionView(String text, boolean selected,
                                    int theme0, int theme1, int theme2, boolean isDark) {
        float density = getResources().getDisplayMetrics().density;
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextSize(13f);
        // Padding is given in dp and scaled by density: at density 2.0 this is 24 px horizontally
        // and 16 px vertically, with the int cast dropping any fraction.
        int padH = (int)(12 * density);
        int padV = (int)(8 * density);
        tv.setPadding(padH, padV, padH, padV);
        tv.setGravity(Gravity.CENTER);
        int textColor = selected ? theme0 : (isDark ? 0x99FFFFFF : 0x991C1C1E);
        tv.setTextColor(textColor);
        int bgColor = selected ? theme1 : theme2;
        tv.setBackgroundColor(bgColor);
        return tv;
    }

    /**
     * Resolves launcher activities into AppEntry2 objects holding the icon, package and activity
     * names and the label, falling back to the package name when the label is null, and replaces
     * iconPacks with the result.
     */
    public final void loadAppEntries() {
        ArrayList act = LauncherUtils.getLauncherActivities(requireActivity());
        iconPacks = new ArrayList();
        for (Object item : act) {
            ResolveInfo info = (ResolveInfo) item;
            AppEntry2 entry = new AppEntry2();
            entry.icon = info.loadIcon(requireContext().getPackageManager());
            entry.packageName = info.activityInfo.packageName;
            entry.activityName = info.activityInfo.name;
            CharSequence label = info.loadLabel(requireContext().getPackageManager());
            entry.defaultLabel = label != null ? label.toString() : entry.packageName;
            boolean hiddenApp = prefs.getBoolean("hiddenapp" + entry.activityName, false);
            boolean hiddenComponent = prefs.getBoolean("hiddenapp" + entry.packageName, false);
            // An entry is marked hidden only when both the activity-name flag and the package-name
            // flag are true; either one alone leaves it visible.
            if (hiddenApp && hiddenComponent) {
                entry.hidden = true;
            }
            iconPacks.add(entry);
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void markHomeChanged() {
        // Besides the local flag, it sets the static MainActivity.clockFlagTwo, which, being
        // static, outlives this fragment.
        homeReloadNeeded = true;
        MainActivity.clockFlagTwo = true;
    }

    /**
     * Shows a list of interval options for prefKey "swipe" or "doubletap". The option arrays and
     * title test for "doubletap" while the stored key and default test for "swipe", so only those
     * two values give a matching pair. Each chip gets an IntervalOptionListener holding
     * timeoutKey, its own value, the container and the colors.
     */
    public final void showGestureIntervalDialog(String prefKey, final Runnable onDismissCallback) {
        String[] entries;
        String[] values;
        if ("doubletap".equals(prefKey)) {
            entries = getResources().getStringArray(R.array.gesture_doubletap_interval_entries);
            values = getResources().getStringArray(R.array.gesture_doubletap_interval_values);
        } else {
            entries = getResources().getStringArray(R.array.gesture_swipe_interval_entries);
            values = getResources().getStringArray(R.array.gesture_swipe_interval_values);
        }
        String timeoutKey = "swipe".equals(prefKey) ? "gesture_swipe_timeout" : "gesture_doubletap_timeout";
        // Defaults are 250 ms for swipe and 100 ms for double tap, the same defaults
        // showGestureTimeoutDialog uses, so an unset key reads the same in both dialogs.
        String timeoutDefault = "swipe".equals(prefKey) ? "250" : "100";
        String currentValue = prefs.getString(timeoutKey, timeoutDefault);

        // Inflated with a null parent, so the view can be handed to the dialog without first being
        // detached.
        final LinearLayout container = (LinearLayout) LayoutInflater.from(requireActivity())
                .inflate(R.layout.dialog_gesture_timeout, null);
        final LinearLayout intervalContainer = (LinearLayout) container.findViewById(R.id.interval_options);
        // The layout's delay section is hidden; only the interval options are shown by this
        // dialog.
        container.findViewById(R.id.delay_section).setVisibility(View.GONE);

        // Chip colors follow the launcher's static dark-theme flag: white or near-black text, and
        // translucent backgrounds in which the selected one is more opaque than the unselected
        // one.
        boolean isDark = LauncherSettings2.darkTheme;
        int textColor = isDark ? 0xFFFFFFFF : 0xFF1C1C1E;
        int selBg = isDark ? 0x33FFFFFF : 0x22000000;
        int unselBg = isDark ? 0x1AFFFFFF : 0x10000000;

        for (int i = 0; i < entries.length; i++) {
            // values must be at least as long as entries, since both are indexed by the same i.
            // The option whose value equals the stored string starts selected; if none matches, no
            // option is highlighted.
            TextView tv = makeOptionView(entries[i], values[i].equals(currentValue),
                    textColor, selBg, unselBg, isDark);

            intervalContainer.addView(tv);
            // The container, colors, isDark and chip passed here match the inputs of styleTextView
            // below, which recolors an option as selected or unselected.
            tv.setOnClickListener(new IntervalOptionListener(
                    this, timeoutKey, values[i],
                    intervalContainer, selBg, unselBg,
                    textColor, isDark, tv, 1));
        }

        ShowListenerDialogBuilder alertBuilder = MainActivity.createSettingsDialog(requireActivity());
        int titleRes = "doubletap".equals(prefKey) ? R.string.doubletapspeedtitle
                : R.string.gesture_interval_title;
        alertBuilder.setTitle(titleRes);
        ((DialogParams) alertBuilder.params).view = container;
        // The OK button gets DialogClickListener2 with code 11 and the callback, and the same
        // callback is also given to the dismiss listener.
        alertBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener2(11, onDismissCallback));
        // show returns the dialog, so the dismiss listener is attached only after the dialog is
        // already visible.
        alertBuilder.show().setOnDismissListener(new RunnableDismissListener(onDismissCallback, 1));
    }

    /**
     * Lists the two timeouts with their current values, for example the swipe item ends in
     * "(250ms)" when nothing is stored. The chosen item goes to DialogClickListener2 with code 10
     * and this fragment.
     */
    public final void showGestureTimeoutDialog() {
        String swipeValue = prefs.getString("gesture_swipe_timeout", "250");
        String doubletapValue = prefs.getString("gesture_doubletap_timeout", "100");
        ShowListenerDialogBuilder alertBuilder = MainActivity.createSettingsDialog(requireActivity());
        alertBuilder.setTitle(R.string.cat_title_gestures);
        alertBuilder.setItems(new String[]{
                getString(R.string.gesture_interval_title) + " (" + swipeValue + "ms)",
                getString(R.string.doubletapspeedtitle) + " (" + doubletapValue + "ms)"},
                new DialogClickListener2(10, this));
        alertBuilder.show();
    }

    public final void refreshGestureSummaries() {
        // Skipped when the fragment is detached, since requireContext would throw and there is no
        // bound screen to search.
        if (isAdded()) {
            // The same twelve keys onViewCreated uses, so every summary set at bind time can be
            // refreshed here; keys absent from the current screen are skipped.
            String[] keys = {"gesturedown", "gestureup", "gestureleft", "gestureright",
                    "gesturedoubletap", "gesturepinchin", "gesturepinchout",
                    "favgesturedown", "favgestureup", "searchaction", "dock_grid_button_swipe_up", "dock_grid_button_swipe_down"};
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                Preference pref = findPreference(key);
                if (pref != null) {
                    pref.setSummary(LayoutArrangerActivity.describeAction(requireContext(), key));
                }
            }
        }
    }

    /**
     * Deletes children before their directory, because File.delete fails on a non-empty directory.
     * A missing path does nothing, and a null listFiles result skips straight to deleting the
     * directory itself. The results of delete are not checked.
     */
    public static void deleteRecursively(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File file : children) {
                        deleteRecursively(file);
                    }
                }
            }
            dir.delete();
        }
    }

    /**
     * Extracts a backup archive, from backupFile if given or else from the content Uri, into the
     * app data directory. It then replaces the app's data files with the extracted Backup folder.
     * It returns false when both sources are null or when extraction threw and was logged. Every
     * other path returns true.
     */
    public final boolean restoreBackup(Uri stream, File backupFile) {
        File backupDirectory = LauncherUtils.getAppDataDir(requireActivity());
        if (backupFile != null) {
            String zipPath = backupFile.getAbsolutePath();
            String outputPath = backupDirectory.getAbsolutePath();
            // Entries are copied in 1024-byte chunks; the inner loop ends when read returns 0 or
            // less, which marks the end of the current entry.
            byte[] buffer = new byte[1024];
            try {
                File outputDir = new File(outputPath);
                if (!outputDir.exists()) {
                    outputDir.mkdir();
                }
                // The trailing separator stops a sibling directory from passing the prefix test.
                // With root /a/out/, an entry "../out2/x" resolves to /a/out2/x, which does not
                // start with /a/out/, so it is skipped.
                String outputRoot = outputDir.getCanonicalPath() + File.separator;
                try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
                for (ZipEntry zipEntry = zis.getNextEntry(); zipEntry != null; zipEntry = zis.getNextEntry()) {
                    // The entry name is joined to the output path as given and canonicalized in
                    // the check below, so ".." segments are resolved before the prefix test.
                    File outFile = new File(outputPath + File.separator + zipEntry.getName());
                    // Skip entries that would land outside the output directory
                    if (!outFile.getCanonicalPath().startsWith(outputRoot)) {
                        continue;
                    }
                    System.out.println("file unzip : " + outFile.getAbsoluteFile());
                    // Parent directories are created first because an archive may list files
                    // without separate directory entries.
                    new File(outFile.getParent()).mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(outFile)) {
                        while (true) {
                            int read = zis.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            fos.write(buffer, 0, read);
                        }
                    }
                }
                zis.closeEntry();
                zis.close();
                }
                System.out.println("Done");
            } catch (IOException e) {
                e.printStackTrace();
                // A failed extraction removes the partial Backup staging folder so a later restore
                // does not merge with leftovers; the existing app data has not been touched yet at
                // this point.
                deleteRecursively(new File(backupDirectory.getAbsolutePath() + "/Backup/"));
                return false;
            }
        } else {
            // With neither source given, nothing is extracted and nothing is deleted.
            if (stream == null) {
                return false;
            }
            String outputPath = backupDirectory.getAbsolutePath();
            Context context = requireActivity();
            byte[] buffer = new byte[1024];
            try {
                File outputDir = new File(outputPath);
                if (!outputDir.exists()) {
                    outputDir.mkdir();
                }
                String outputRoot = outputDir.getCanonicalPath() + File.separator;
                // The content Uri is read through a file descriptor; after that, extraction works
                // entry by entry exactly as in the file branch above.
                ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(stream, "r");
                ZipInputStream zis = null;
                try {
                    // The FileInputStream wraps the descriptor's FileDescriptor, and the
                    // descriptor itself is closed separately to release the underlying file.
                    zis = new ZipInputStream(new FileInputStream(descriptor.getFileDescriptor()));
                    for (ZipEntry zipEntry = zis.getNextEntry(); zipEntry != null; zipEntry = zis.getNextEntry()) {
                        File outFile = new File(outputPath + File.separator + zipEntry.getName());
                        // Skip entries that would land outside the output directory
                        if (!outFile.getCanonicalPath().startsWith(outputRoot)) {
                            continue;
                        }
                        System.out.println("file unzip : " + outFile.getAbsoluteFile());
                        new File(outFile.getParent()).mkdirs();
                        try (FileOutputStream fos = new FileOutputStream(outFile)) {
                            while (true) {
                                int read = zis.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                fos.write(buffer, 0, read);
                            }
                        }
                    }
                    zis.closeEntry();
                } catch (Throwable e) {
                    if (zis != null) {
                        zis.close();
                    }
                    descriptor.close();
                    throw e;
                }
                zis.close();
                descriptor.close();
                System.out.println("Done");
            } catch (IOException e) {
                e.printStackTrace();
                deleteRecursively(new File(backupDirectory.getAbsolutePath() + "/Backup/"));
                return false;
            }
        }

        // Wipe existing app data; the subfolders of files stay, as the extracted backup may be one of them
        deleteFilesIn(new File(requireContext().getApplicationInfo().dataDir + "/files/"));
        // deleteFilesIn removes only the regular files directly inside each of these two
        // directories and leaves every subdirectory of each in place.
        deleteFilesIn(new File(requireContext().getApplicationInfo().dataDir + "/"));

        // Drop loose files, the cache and the subfolders of files from the extracted backup
        deleteFilesIn(new File(backupDirectory.getAbsolutePath() + "/Backup/"));
        deleteRecursively(new File(backupDirectory.getAbsolutePath() + "/Backup/cache/"));
        // Only subdirectories of Backup/files are dropped; the regular files inside it stay and
        // are copied below.
        File filesDir = new File(backupDirectory.getAbsolutePath() + "/Backup/files/");
        if (filesDir.exists() && filesDir.isDirectory()) {
            File[] fileList = filesDir.listFiles();
            if (fileList != null) {
                for (File child : fileList) {
                    if (child.isDirectory()) deleteRecursively(child);
                }
            }
        }

        // Copy the extracted backup into the app data directory
        copyFileOrDir(new File(backupDirectory.getAbsolutePath() + "/Backup/"),
                new File(requireContext().getApplicationInfo().dataDir + "/"));

        // Clean up backup staging directory
        deleteRecursively(new File(backupDirectory.getAbsolutePath() + "/Backup/"));

        // Returns true even when parts of the copy failed, because copyFileOrDir logs each failure
        // instead of throwing. An archive without a top-level Backup folder also reaches here with
        // nothing copied.
        return true;
    }

    /**
     * Removes only regular files directly inside directory; subdirectories and their contents are
     * kept, and a missing path or a plain-file argument does nothing.
     */
    public static void deleteFilesIn(File directory) {
        if (!directory.exists() || !directory.isDirectory()) return;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) file.delete();
            }
        }
    }

    /**
     * Mirrors src onto dest recursively, creating directories as needed and overwriting existing
     * files. Any directory named app_webview, app_textures or cache is skipped at every depth,
     * including src itself.
     */
    public static void copyFileOrDir(File src, File dest) {
        try {
            if (src.isDirectory()) {
                // Names are compared exactly, so a directory called Cache or cache2 is still
                // copied.
                String name = src.getName();
                if (name.equals("app_webview") || name.equals("app_textures") || name.equals("cache"))
                    return;
                if (!dest.exists()) {
                    dest.mkdirs();
                }
                String[] children = src.list();
                if (children != null) {
                    for (String child : children) {
                        // Each child is copied by its own call with its own catch, so one failing
                        // file is logged and its siblings still copy.
                        copyFileOrDir(new File(src, child), new File(dest, child));
                    }
                }
            } else {
                try (FileInputStream fis = new FileInputStream(src);
                     FileOutputStream fos = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[2048];
                    while (true) {
                        int length = fis.read(buffer);
                        // read returns -1 at end of file, which ends the copy through the return;
                        // a zero-length read writes nothing and loops.
                        if (length >= 0) {
                            fos.write(buffer, 0, length);
                        } else {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w("Backup", "copy failed: " + src.getPath(), e);
        }
    }

    public final void showProgress() {
        // Indeterminate dialog with an empty title and the please-wait message; dismissProgress
        // closes it.
        progressDialog = ProgressDialog.show(requireActivity(), "", getString(R.string.please_wait), true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered again after a pause (onPause unregisters it); a second registration is ignored.
        if (prefs != null && prefsListener != null) {
            prefs.registerOnSharedPreferenceChangeListener(prefsListener);
        }
        // Summaries are recomputed on every resume, so gesture actions changed on another screen
        // show up on return.
        refreshGestureSummaries();
        if (!startKeyHandled) {
            startKeyHandled = true;
            Bundle bundle = getArguments();
            if (bundle != null) {
                // startKey must name a PreferenceScreen; a plain preference with that key is
                // ignored.
                String startKey = bundle.getString("startKey");
                if (startKey != null) {
                    // Only direct children of the current root screen are searched; a screen
                    // nested deeper is not found, and the root stays shown.
                    PreferenceGroup root = getPreferenceScreen();
                    if (root != null) {
                        for (int i = 0; i < root.getPreferenceCount(); i++) {
                            Preference child = root.getPreference(i);
                            if (startKey.equals(child.getKey()) && (child instanceof PreferenceScreen)) {
                                View view = getView();
                                if (view != null) {
                                    // Navigation is posted to the view so it runs after the
                                    // current pass, with BackgroundTask code 10 carrying the
                                    // target screen; without a view the screen is switched at
                                    // once.
                                    view.post(new BackgroundTask(this, 10, (PreferenceScreen) child));
                                } else {
                                    onNavigateToScreen((PreferenceScreen) child);
                                }
                                break;
                            }
                        }
                    }
                }
                // clickKey is handled apart from startKey, so a bundle may carry both.
                String clickKey = bundle.getString("clickKey");
                if (clickKey != null) {
                    clickKeyPending = true;
                    // If the preference is missing or has no click listener, the flag stays set
                    // and the back stack is popped straight away.
                    Preference target = findPreference(clickKey);
                    if (target != null && target.getOnPreferenceClickListener() != null) {
                        target.getOnPreferenceClickListener().onPreferenceClick(target);
                    }
                    if (clickKeyPending) {
                        clickKeyPending = false;
                        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                        // popBackStack is asynchronous, so the pop happens after onResume returns.
                        fragmentManager.popBackStack();
                    }
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (prefs != null && prefsListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
        FragmentActivity activity = getActivity();
        // While a home reload is pending, the activity flags are not touched; otherwise the drawer
        // flag is merged with OR, so it can only raise reloadDrawer and never clears it.
        if (activity instanceof SettingsActivity && !homeReloadNeeded) {
            SettingsActivity settingsActivity = (SettingsActivity) activity;
            settingsActivity.reloadDrawer = drawerReloadNeeded | settingsActivity.reloadDrawer;
            settingsActivity.reloadFlag = settingsActivity.reloadFlag;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // If binding fails, no listeners are attached and prefsListener stays null. When the
            // screen was opened only for a clickKey, its view is hidden so nothing half-built
            // shows.
            // The screen is bound to the list by PreferenceFragmentCompat itself.
        } catch (Exception e) {
            Log.e("SettingsFragment", "Failed to bind preferences", e);
            if (getArguments() != null && getArguments().getString("clickKey") != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        homeCols = (NumberPickerPrefX) findPreference("homecols");
        homeRows = (NumberPickerPrefX) findPreference("homerows");
        homePortCols = (NumberPickerPrefX) findPreference("homeportcols");
        homePortRows = (NumberPickerPrefX) findPreference("homeportrows");
        homeLandCols = (NumberPickerPrefX) findPreference("homelandcols");
        homeLandRows = (NumberPickerPrefX) findPreference("homelandrows");
        // The default is true: the combined cols and rows pickers stay and the four orientation
        // pickers are removed. False keeps the orientation pickers and removes the combined pair.
        // Removal errors are printed and the rest of the setup continues.
        boolean matchLayout = prefs.getBoolean("homematchlayout", true);
        if (matchLayout) {
            try {
                PreferenceGroup layoutGroup = (PreferenceGroup) findPreference("homelayout");
                if (layoutGroup != null) {
                    layoutGroup.removePreference(homePortCols);
                    layoutGroup.removePreference(homePortRows);
                    layoutGroup.removePreference(homeLandCols);
                    layoutGroup.removePreference(homeLandRows);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                PreferenceGroup layoutGroup = (PreferenceGroup) findPreference("homelayout");
                if (layoutGroup != null) {
                    layoutGroup.removePreference(homeCols);
                    layoutGroup.removePreference(homeRows);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // drawerstyle defaults to "g"; any value starting with "l" removes the column count and
        // vertical spacing pickers from this category.
        PreferenceGroup appearanceCategory = (PreferenceCategory) findPreference("drawersettings_appearance");
        if (appearanceCategory != null) {
            drawerColumns = (NumberPickerPrefX) appearanceCategory.findPreference("numcolumns");
            drawerVerticalSpacing = (NumberPickerPrefX) appearanceCategory.findPreference("verticalspacing");
            String drawerStyle = prefs.getString("drawerstyle", "g");
            if (drawerStyle.startsWith("l")) {
                try {
                    appearanceCategory.removePreference(findPreference("numcolumns"));
                    appearanceCategory.removePreference(findPreference("verticalspacing"));
                } catch (Exception ignored) {
                }
            }
        }
        // On API 26 and later, the systempersistent preference is removed from advanced_other.
        if (Build.VERSION.SDK_INT >= 26) {
            PreferenceGroup otherCategory = (PreferenceCategory) findPreference("advanced_other");
            if (otherCategory != null) {
                try {
                    otherCategory.removePreference(findPreference("systempersistent"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This listener is unregistered in onPause and registered again in onResume.
        prefsListener = new SettingsChangeListener(2, this);
        // Registered after pruning, so changes the listeners below make to prefs also reach it.
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
        Preference holoDarkPref = findPreference("holodark");
        if (holoDarkPref != null) {
            // Each PreferenceActionListener carries an integer code that selects the action it
            // runs; every code from 0 to 18 appears in this method, with 11 used for the gesture
            // bindings near the end.
            holoDarkPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 0));
        }
        Preference folderStylePref = findPreference("folderstyle");
        if (folderStylePref != null) {
            folderStylePref.setOnPreferenceClickListener(new PreferenceActionListener(this, 2));
        }
        Preference resetPref = findPreference("reset");
        if (resetPref != null) {
            resetPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 3));
        }
        Preference lwpSettingsPref = findPreference("lucid_live_wallpaper_settings");
        if (lwpSettingsPref != null) {
            lwpSettingsPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 4));
        }
        Preference backupPref = findPreference("backup");
        if (backupPref != null) {
            backupPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 5));
        }
        Preference restorePref = findPreference("restore");
        if (restorePref != null) {
            restorePref.setOnPreferenceClickListener(new PreferenceActionListener(this, 6));
        }
        ThemePickerPreference colorSchemePref = (ThemePickerPreference) findPreference("color_theme_picker");
        if (colorSchemePref != null) {
            // The theme picker uses ListenerAdapter with code 7 and the preference itself; that 7
            // belongs to ListenerAdapter, not to the PreferenceActionListener code 7 used for
            // icontheme.
            colorSchemePref.setOnPreferenceClickListener(new ListenerAdapter(7, colorSchemePref));
        }
        Preference iconThemePref = findPreference("icontheme");
        if (iconThemePref != null) {
            iconThemePref.setOnPreferenceClickListener(new PreferenceActionListener(this, 7));
        }
        Preference manageScreensPref = findPreference("managescreens");
        if (manageScreensPref != null) {
            manageScreensPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 8));
        }
        Preference hideAppsPref = findPreference("hideapps");
        if (hideAppsPref != null) {
            hideAppsPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 9));
        }
        Preference clearMostUsedPref = findPreference("clearmostused");
        if (clearMostUsedPref != null) {
            clearMostUsedPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 10));
        }
        // The same twelve keys as refreshGestureSummaries; each preference found gets its current
        // action description and is recorded in gesturePrefKeys for the click wiring further down.
        String[] gestureKeys = {"gesturedown", "gestureup", "gestureleft", "gestureright",
                "gesturedoubletap", "gesturepinchin", "gesturepinchout",
                "favgesturedown", "favgestureup", "searchaction", "dock_grid_button_swipe_up", "dock_grid_button_swipe_down"};
        for (String key : gestureKeys) {
            Preference pref = findPreference(key);
            if (pref != null) {
                pref.setSummary(LayoutArrangerActivity.describeAction(requireContext(), key));
                gesturePrefKeys.put(pref, key);
            }
        }
        Preference restartPref = findPreference("restart_launcher");
        if (restartPref != null) {
            restartPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 12));
        }
        Preference testCrashPref = findPreference("testcrash");
        if (testCrashPref != null) {
            // The crash-test entry is shown and wired only when LauncherUtils2.debugLog is set;
            // otherwise it stays hidden without a listener.
            if (LauncherUtils2.debugLog) {
                testCrashPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 13));
                // setVisible lets the list adapter resync after the visibility change.
                testCrashPref.setVisible(true);
            } else {
                testCrashPref.setVisible(false);
            }
        }
        CheckBoxPreference sendDiagnosticsPref = (CheckBoxPreference) findPreference("senddiagnostics");
        if (sendDiagnosticsPref != null) {
            // A change listener rather than a click listener, so ActionMenuListener code 2 sees
            // the new checked value before the preference stores it.
            sendDiagnosticsPref.setOnPreferenceChangeListener(new ActionMenuListener(this, 2, sendDiagnosticsPref));
        }
        Preference accessibilityServicePref = findPreference("accessibility_service");
        if (accessibilityServicePref != null) {
            Context context = requireContext();
            // The setting is a colon-separated list of flattened component names, or null when
            // none is enabled; null leaves isEnabled false.
            String enabledServices = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            boolean isEnabled = false;
            if (enabledServices != null) {
                TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                splitter.setString(enabledServices);
                // The match is exact on the app's package name, a slash and the fully qualified
                // service class.
                String serviceComponent = context.getPackageName() + "/"
                        + "com.fenvolin.lucidlauncher2.ExampleAccessService";
                while (splitter.hasNext()) {
                    if (splitter.next().equals(serviceComponent)) {
                        isEnabled = true;
                        break;
                    }
                }
            }
            int armDragons = R.string.accessibility_service_enabled;
            int layPig = R.string.accessibility_service_disabled;
            // The summary is the base text followed by the enabled or disabled word in
            // parentheses; it is computed once here and reflects the state at view creation.
            String status = getString(R.string.accessibility_service_summary)
                    + " (" + getString(isEnabled ? armDragons : layPig) + ")";
            accessibilityServicePref.setSummary(status);
            accessibilityServicePref.setOnPreferenceClickListener(new PreferenceActionListener(this, 14));
        }
        Preference contactPref = findPreference("contact");
        if (contactPref != null) {
            contactPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 15));
        }
        Preference ratePref = findPreference("rate");
        if (ratePref != null) {
            ratePref.setOnPreferenceClickListener(new PreferenceActionListener(this, 16));
        }
        Preference tutorialPref = findPreference("tutorial");
        if (tutorialPref != null) {
            tutorialPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 17));
        }
        Preference gridSnapPref = findPreference("gridsnap");
        if (gridSnapPref != null) {
            gridSnapPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 18));
        }
        Preference widgetGridSnapPref = findPreference("widgetgridsnap");
        if (widgetGridSnapPref != null) {
            widgetGridSnapPref.setOnPreferenceClickListener(new PreferenceActionListener(this, 1));
        }
        // Attach click handlers to the gesture preferences
        for (java.util.Iterator<Preference> gProbIter = gesturePrefKeys.keySet().iterator(); gProbIter.hasNext(); ) {
            Preference gPref = gProbIter.next();
            final String gKey = gesturePrefKeys.get(gPref);
            if (gPref instanceof GestureSettingsPreference) {
                ((GestureSettingsPreference) gPref).gestureBinding
                        = new PreferenceActionListener(this, 11);
            }
            gPref.setOnPreferenceClickListener(new GestureClickListener(this, gKey));
        }
        // With a clickKey argument the screen stays hidden, since onResume only fires that
        // preference's action and then pops the back stack if it is still pending.
        if (getArguments() != null && getArguments().getString("clickKey") != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent return_value) {
        super.onActivityResult(requestCode, resultCode, return_value);
        // Request 100 builds the icon-theme chooser. When the result is OK and the iconPackList
        // extra is a non-empty Map, its values supply archive paths; otherwise only installed
        // packs are listed.
        if (requestCode == 100) {
            Map packList;
            ArrayList packPaths;
            if (resultCode == Activity.RESULT_OK && return_value != null && return_value.getExtras() != null
                    && (packList = (Map) return_value.getExtras().get("iconPackList")) != null
                    && !packList.isEmpty()) {
                // Only the Map's values are kept, and they are read later as path strings; the
                // keys are ignored.
                packPaths = new ArrayList(packList.values());
            } else {
                packPaths = null;
            }
            PackageManager packageManager = requireContext().getPackageManager();
            iconPacks = new ArrayList();
            // HashSet.add returns false for a package already seen, so a pack that answers more
            // than one of the three queries is listed once, from the first query that found it.
            HashSet seenIconPacks = new HashSet();
            Intent query = new Intent("android.intent.action.MAIN", null);
            query.addCategory("com.anddoes.launcher.THEME");
            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(query, 0)) {
                if (seenIconPacks.add(resolveInfo.activityInfo.packageName)) {
                    AppEntry2 iconPack = new AppEntry2();
                    iconPack.icon = resolveInfo.loadIcon(packageManager);
                    iconPack.packageName = resolveInfo.activityInfo.packageName;
                    iconPack.activityName = resolveInfo.activityInfo.name;
                    CharSequence packLabel = resolveInfo.loadLabel(packageManager);
                    iconPack.defaultLabel = packLabel != null ? packLabel.toString() : iconPack.packageName;
                    iconPacks.add(iconPack);
                }
            }
            Intent themedQuery = new Intent("org.adw.launcher.THEMED_ICON");
            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(themedQuery, 0)) {
                if (seenIconPacks.add(resolveInfo.activityInfo.packageName)) {
                    AppEntry2 iconPack = new AppEntry2();
                    iconPack.icon = resolveInfo.loadIcon(packageManager);
                    iconPack.packageName = resolveInfo.activityInfo.packageName;
                    iconPack.activityName = resolveInfo.activityInfo.name;
                    CharSequence packLabel = resolveInfo.loadLabel(packageManager);
                    iconPack.defaultLabel = packLabel != null ? packLabel.toString() : iconPack.packageName;
                    iconPacks.add(iconPack);
                }
            }
            Intent rootHintQuery = new Intent("android.intent.action.MAIN", null);
            rootHintQuery.addCategory("com.novalauncher.THEME");
            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(rootHintQuery, 0)) {
                if (seenIconPacks.add(resolveInfo.activityInfo.packageName)) {
                    AppEntry2 iconPack = new AppEntry2();
                    iconPack.icon = resolveInfo.loadIcon(packageManager);
                    iconPack.packageName = resolveInfo.activityInfo.packageName;
                    iconPack.activityName = resolveInfo.activityInfo.name;
                    CharSequence packLabel = resolveInfo.loadLabel(packageManager);
                    iconPack.defaultLabel = packLabel != null ? packLabel.toString() : iconPack.packageName;
                    iconPacks.add(iconPack);
                }
            }
            // Only paths whose file name contains ".zip" become entries, so "Mono.zip" is labelled
            // "Mono". An archive that cannot be opened is skipped, and the icon comes from the
            // first entry whose name contains ".png", staying null when there is none.
            if (packPaths != null) {
                ArrayList candidates = packPaths;
                int count = candidates.size();
                File[] files = new File[count];
                for (int i = 0; i < count; i++) {
                    files[i] = new File((String) candidates.get(i));
                }
                // filteredList is the same list object as iconPacks, so archive entries are
                // appended to it directly.
                ArrayList filteredList = iconPacks;
                for (int i = 0; i < count; i++) {
                    File currentFile = files[i];
                    if (currentFile.getName().contains(".zip")) {
                        AppEntry2 entry = new AppEntry2();
                        entry.defaultLabel = currentFile.getName().replace(".zip", "");
                        ZipFile zipFile = null;
                        try {
                            zipFile = new ZipFile(currentFile);
                        } catch (ZipException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (zipFile == null) continue;
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        boolean scanning = true;
                        // Scanning stops at the first .png entry, whether or not its stream could
                        // be read.
                        while (entries.hasMoreElements() && scanning) {
                            ZipEntry zipEntry = entries.nextElement();
                            if (zipEntry.getName().contains(".png")) {
                                try {
                                    entry.icon = new BitmapDrawable(zipFile.getInputStream(zipEntry));
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                                scanning = false;
                            }
                        }
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // For archive packs, packageName holds the file's absolute path, and
                        // pinned marks the entry as such.
                        entry.packageName = currentFile.getAbsolutePath();
                        entry.pinned = true;
                        filteredList.add(entry);
                    }
                }
            }
            // The list is sorted before it is copied, so row indices below follow the sorted order
            // of finalIconPacks.
            AppListSorter.sort(iconPacks, false);
            // The row listeners keep this copy, so later reassignments of iconPacks do not shift
            // the indices they were given.
            final ArrayList finalIconPacks = new ArrayList(iconPacks);
            final String packageName = requireContext().getPackageName();
            final boolean d = LauncherSettings2.darkTheme;
            final int bg = d ? 0xFF1E1E2E : 0xFFFFFFFF;
            final int fg = d ? 0xFFFFFFFF : 0xFF1C1C1E;
            final int dim = d ? 0xFFDDDDDD : 0xFF3D3D3D;
            int themeId = d ? R.style.LucidLauncherDark_Settings : R.style.LucidLauncherLight_Settings;
            // The bottom sheet and every row view use this themed context, so they pick up the
            // light or dark settings theme's attributes.
            Context ctx = new ContextThemeWrapper(requireActivity(), themeId);
            float density = getResources().getDisplayMetrics().density;
            final BottomSheetDialog chooserDialog = new BottomSheetDialog(ctx);

            LinearLayout root = new LinearLayout(ctx);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(bg);

            // Custom header
            TextView header = new TextView(ctx);
            header.setText(R.string.icon_theme);
            header.setTextColor(fg);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            header.setAlpha(0.6f);
            int pad = (int)(20 * density);
            header.setPadding(pad, (int)(12 * density), pad, (int)(10 * density));
            root.addView(header);

            View divider = new View(ctx);
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Math.max(1, (int)(0.5f * density))));
            divider.setBackgroundColor(d ? 0x22FFFFFF : 0x22000000);
            root.addView(divider);

            ScrollView scrollView = new ScrollView(ctx);
            LinearLayout listLayout = new LinearLayout(ctx);
            listLayout.setOrientation(LinearLayout.VERTICAL);

            int total = finalIconPacks.size();

            // Three extra rows follow the packs. With 4 packs, rows 0 to 3 are packs, row 4 is
            // circular, row 5 square and row 6 the default, and IconThemeClickListener receives
            // this row index with the list.
            for (int i = 0; i < total + 3; i++) {
                LinearLayout row = new LinearLayout(ctx);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int minHeight = (int)(64 * density);
                row.setMinimumHeight(minHeight);
                int rowPad = (int)(16 * density);
                int rowPadV = (int)(8 * density);
                row.setPadding(rowPad, rowPadV, rowPad, rowPadV);

                // selectableItemBackground is resolved from the themed context for each row to
                // give press feedback; recycle is called once the id has been read.
                TypedArray attrs = ctx.obtainStyledAttributes(
                        new int[] { R.attr.selectableItemBackground });
                int resId = attrs.getResourceId(0, 0);
                attrs.recycle();
                row.setBackgroundResource(resId);

                ImageView iconView = new ImageView(ctx);
                int iconSize = (int)(48 * density);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                iconParams.setMarginEnd(rowPad);
                iconView.setLayoutParams(iconParams);
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int iconPad = (int)(4 * density);
                iconView.setPadding(iconPad, iconPad, iconPad, iconPad);

                TextView nameView = new TextView(ctx);
                nameView.setTextColor(fg);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                nameView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

                if (i == total + 2) {
                    nameView.setText(R.string.def);
                    iconView.setImageResource(R.drawable.ic_settings_applications);
                    iconView.setColorFilter(dim, PorterDuff.Mode.SRC_IN);
                } else if (i == total + 1) {
                    nameView.setText(R.string.square);
                    iconView.setImageResource(R.drawable.square_icon_theme);
                    iconView.clearColorFilter();
                } else if (i == total) {
                    nameView.setText(R.string.circular);
                    iconView.setImageResource(R.drawable.circular_icon_theme);
                    iconView.clearColorFilter();
                } else {
                    AppEntry2 entry = (AppEntry2) finalIconPacks.get(i);
                    nameView.setText(entry.defaultLabel);
                    // getIcon is given a context; a null result leaves the ImageView empty instead
                    // of showing a placeholder.
                    Drawable icon = entry.getIcon(requireContext());
                    if (icon != null) {
                        iconView.setImageDrawable(icon);
                    }
                    iconView.clearColorFilter();
                }

                row.addView(iconView);
                row.addView(nameView);
                listLayout.addView(row);

                // Read from the static LauncherSettings2.launcherInstance while the rows are built
                // and passed to each row's listener.
                final MainActivity mainActivity = LauncherSettings2.launcherInstance;

                row.setOnClickListener(new IconThemeClickListener(
                        this, i, finalIconPacks,
                        chooserDialog, mainActivity, packageName));

                // Long-click details are attached only to installed packs: archive entries are
                // pinned, and the three built-in rows have i at or above total.
                if (i < total && !((AppEntry2) finalIconPacks.get(i)).pinned) {
                    row.setOnLongClickListener(new AppDetailsLongClickListener(
                            this, finalIconPacks, i));
                }
            }

            scrollView.addView(listLayout);
            root.addView(scrollView);
            chooserDialog.setContentView(root);

            // When the screen was opened for a clickKey, the pending flag is consumed here, and
            // DismissCallback with code 0 is set on the chooser for when it closes.
            if (clickKeyPending) {
                clickKeyPending = false;
                chooserDialog.setOnDismissListener(new DismissCallback(0, this));
            }
            chooserDialog.show();
        } else if (requestCode == 200) {
            // Acts only when restoreReturnPending was set and the fragment is still attached;
            // popBackStackImmediate then removes the screen synchronously.
            if (restoreReturnPending && isAdded()) {
                restoreReturnPending = false;
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        } else if (requestCode == 20) {
            // The returned intent goes to BackgroundTask code 11 on a new thread only when the
            // result is OK with data and pendingBackupFile is set. Any other outcome deletes that
            // file, clears the field and dismisses the progress dialog.
            if (resultCode == Activity.RESULT_OK && return_value != null && pendingBackupFile != null) {
                new Thread(new BackgroundTask(this, 11, return_value)).start();
            } else {
                if (pendingBackupFile != null) {
                    pendingBackupFile.delete();
                    pendingBackupFile = null;
                }
                dismissProgress();
            }
        } else if (requestCode == 788 && resultCode == Activity.RESULT_OK && return_value != null) {
            // Request 788 with data shows the progress dialog and passes the returned Uri to
            // BackgroundTask code 12 on a new thread; a cancelled pick does nothing.
            showProgress();
            Uri stream = return_value.getData();
            new Thread(new BackgroundTask(this, 12, stream)).start();
        }
    }

    /**
     * Applies the selected or unselected colors to an interval option.
     */
    public static void styleTextView(View view, boolean isSelected,
                                      int selBg, int unselBg, int textColor, boolean isDark) {
        // Views that are not TextViews are ignored. Unselected text uses the same translucent
        // colors as makeOptionView, so a restyled option matches one built unselected.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            int bgColor = isSelected ? selBg : unselBg;
            tv.setBackgroundColor(bgColor);
            int tColor = isSelected ? textColor : (isDark ? 0x99FFFFFF : 0x991C1C1E);
            tv.setTextColor(tColor);
        }
    }

}
