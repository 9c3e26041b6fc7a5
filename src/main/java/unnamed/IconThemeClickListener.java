/*
 * Handles a tap on one row of the icon-theme chooser, where positions below the item count refer
 * to entries of items and the positions just after them refer to fixed choices. Every path
 * dismisses the dialog first. Choices applied at once write the theme preferences, set
 * refreshTheme, start a LauncherTask3 on the activity if there is one and show a processing toast.
 * A non-pinned entry instead opens a second single-choice dialog of circular or square, and a
 * pinned entry hands its package name to another app's activity and waits for its result.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDialog;
import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;

public final class IconThemeClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;
    public final int position;
    public final java.util.ArrayList items;
    public final AppCompatDialog dialog;
    public final MainActivity activity;
    public final String defaultTheme;

    public IconThemeClickListener(SettingsFragment fragment, int position, java.util.ArrayList items,
                        AppCompatDialog dialog, MainActivity activity,
                        String defaultTheme) {
        this.fragment = fragment;
        this.position = position;
        this.items = items;
        this.dialog = dialog;
        this.activity = activity;
        this.defaultTheme = defaultTheme;
    }

    @Override
    public final void onClick(View view) {
        java.util.ArrayList items = this.items;
        int size = items.size();
        SettingsFragment fragment = this.fragment;
        int position = this.position;
        AppCompatDialog dialog = this.dialog;
        MainActivity activity = this.activity;
        // Non-pinned entries are not applied here; the follow-up dialog's IconThemeDialogListener
        // gets the fragment, items, position, activity and context to finish the choice.
        if (position < size && !((AppEntry2) items.get(position)).pinned) {
            dialog.dismiss();
            android.content.Context context = fragment.requireContext();
            AlertBuilder alertBuilder =
                    new AlertBuilder(context);
            alertBuilder.setTitle(com.fenvolin.lucidlauncher2.R.string.icon_pack_unthemed_apps);
            CharSequence[] charSequenceArr = new CharSequence[2];
            charSequenceArr[0] = fragment.getString(com.fenvolin.lucidlauncher2.R.string.circular);
            charSequenceArr[1] = fragment.getString(com.fenvolin.lucidlauncher2.R.string.square);
            IconThemeDialogListener dialogListener =
                    new IconThemeDialogListener(fragment, items, position, activity, context);
            // The choices, their click listener and single-choice mode are set on the builder's
            // params object, so they must be filled in before show().
            DialogParams alertController =
                    (DialogParams) alertBuilder.params;
            alertController.items = charSequenceArr;
            alertController.itemClickListener = dialogListener;
            alertController.isSingleChoice = true;
            alertBuilder.show();
            return;
        }
        // Positions past the list: with 5 items, position 5 stores defaultTheme, 6 stores "square"
        // and 7 an empty string, each with zipTheme false; a position of 8 or more only sets
        // refreshTheme.
        if (position >= items.size()) {
            dialog.dismiss();
            fragment.prefs.edit().putBoolean("refreshTheme", true).apply();
            if (position == items.size() + 2) {
                fragment.prefs.edit().putBoolean("zipTheme", false).putString("icontheme", "").apply();
            } else {
                if (position == items.size() + 1) {
                    fragment.prefs.edit().putBoolean("zipTheme", false).putString("icontheme", "square").apply();
                } else {
                    if (position == items.size()) {
                        fragment.prefs.edit().putBoolean("zipTheme", false).putString("icontheme", this.defaultTheme).apply();
                    }
                }
            }
            // activity may be null, in which case no LauncherTask3 runs and only the preferences
            // and toast take effect.
            if (activity != null) {
                new LauncherTask3(activity).execute(new Void[0]);
            }
            android.widget.Toast.makeText(fragment.requireContext(), com.fenvolin.lucidlauncher2.R.string.processing, android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        if (position < items.size()) {
            if (((AppEntry2) items.get(position)).pinned) {
                dialog.dismiss();
                // A pinned entry stores zipTheme true and its defaultLabel as icontheme, and marks
                // restoreReturnPending on the fragment before handing off to the other app.
                fragment.restoreReturnPending = true;
                fragment.prefs.edit().putBoolean("refreshTheme", true).putBoolean("zipTheme", true).putString("icontheme", ((AppEntry2) items.get(position)).defaultLabel).apply();
                String packageName = ((AppEntry2) items.get(position)).packageName;
                android.content.Intent intent = new android.content.Intent();
                intent.setAction("ind.fem.black.rayyan.blendicons.ACTION_ICONPACK");
                intent.putExtra("filePath", packageName);
                intent.setClassName("ind.fem.black.rayyan.blendicons", "ind.fem.black.rayyan.blendicons.api.IcondyActivity");
                fragment.showProgress();
                // Request code 200 identifies this launch when its result comes back to the
                // fragment's onActivityResult.
                fragment.startActivityForResult(intent, 200);
            } else {
                dialog.dismiss();
                fragment.prefs.edit().putBoolean("refreshTheme", true).putBoolean("zipTheme", false).putString("icontheme", ((AppEntry2) items.get(position)).packageName).apply();
                if (activity != null) {
                    new LauncherTask3(activity).execute(new Void[0]);
                }
                android.widget.Toast.makeText(fragment.requireContext(), com.fenvolin.lucidlauncher2.R.string.processing, android.widget.Toast.LENGTH_LONG).show();
            }
        }
    }
}
