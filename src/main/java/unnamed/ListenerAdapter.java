/*
 * One class serves several callback interfaces, and each callback casts target to the type it
 * needs. An instance is therefore only usable through the interface that matches the object it was
 * built with. kind is read only by onActivityResult, whose single branch handles a crop result for
 * a FolderActivity. The callbacks cover window insets, a tooltip refresh, IME rich-content
 * commits, crop results, app menu actions, a preference click and an accessibility click.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.preference.Preference;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.internal.CheckableImageButton;
import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.preference.ThemePickerPreference;

import java.util.ArrayList;

public final class ListenerAdapter implements InputConnectionCompat.OnCommitContentListener, ActivityResultCallback<Object>, OnApplyWindowInsetsListener, MenuActionListener, AccessibilityViewCommand, Runnable, Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The int argument is ignored; kind is fixed at 2.
     */
    public ListenerAdapter(DrawerLongClickListener drawerLongClickListener, int i) {
        this.kind = 2;
        this.target = drawerLongClickListener;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) this.target;
        ArrayList arrayList = dispatcher.callbacks;
        // Each side takes the larger of the two inset types, once for the current insets and once
        // ignoring visibility.
        Insets insets = Insets.max(insetsCompat.getInsets(519), insetsCompat.getInsets(64));
        Insets rawInsets = Insets.max(insetsCompat.getInsetsIgnoringVisibility(519), insetsCompat.getInsetsIgnoringVisibility(64));
        // Work happens only when either value differs from what the dispatcher last stored; the
        // new values are stored before the groups are visited from last to first.
        if (!insets.equals(dispatcher.insets) || !rawInsets.equals(dispatcher.rawInsets)) {
            dispatcher.insets = insets;
            dispatcher.rawInsets = rawInsets;
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                ArrayList groupCallbacks = ((InsetsCallbackGroup) arrayList.get(i)).callbacks;
                int last = groupCallbacks.size() - 1;
                if (last >= 0) {
                    throw ExceptionFactory.unexpectedEntry(groupCallbacks, last);
                }
            }
        }
        // The insets are returned unconsumed, so they still reach child views.
        return insetsCompat;
    }

    @Override
    public final void run() {
        // Reapplies the tooltip to the icon button using the holder's tooltip text and the
        // button's content description.
        IconButtonHolder holder = (IconButtonHolder) this.target;
        CheckableImageButton iconButton = holder.iconButton;
        LauncherUtils2.setTooltipCompat(iconButton, holder.tooltip, iconButton.getContentDescription());
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat contentInfo, int i, Bundle instance) {
        AppCompatEditText editText = (AppCompatEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag bit 1 asks for read permission on the content URI, and permission is requested only
        // on API 25 and above; if the request fails, the commit is refused by returning false.
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) contentInfo.unwrap();
            // A copy is made so the caller's bundle is left untouched when the platform content
            // info is added.
            if (instance == null) {
                instance = new Bundle();
            } else {
                instance = new Bundle(instance);
            }
            instance.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat content = contentInfo;
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        // The builder picks the platform-backed or the legacy content form itself; source 2 is
        // the input method.
        ContentInfoCompat.Builder extrasBuilder = new ContentInfoCompat.Builder(clipData, 2);
        extrasBuilder.setLinkUri(content.getLinkUri());
        extrasBuilder.setExtras(instance);
        // performReceiveContent returns whatever was not consumed, so true means the view accepted
        // all of the content.
        return ViewCompat.performReceiveContent(editText, extrasBuilder.build()) == null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            default:

                FolderActivity folderActivity = (FolderActivity) this.target;
                CropImageView.CropResult iconPick = (CropImageView.CropResult) obj;

                int none = FolderActivity.NONE;
                // Only a result without an in-memory bitmap is handled. The cropped file is
                // decoded from its path and, if decoding succeeds, applied as the edited app's
                // icon; otherwise nothing happens.
                if (iconPick.getBitmap() == null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(iconPick.getUriFilePath(folderActivity.getApplicationContext(), false));
                    if (bitmap != null) {
                        folderActivity.launcher.appEditPopupHelper.applyIcon(bitmap);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onMenuItemAction(int i, MenuItem item) {
        String str = null;
        DrawerLongClickListener drawerLongClickListener = (DrawerLongClickListener) this.target;
        // For the dynamic-shortcut entry with an app selected, the shortcut string is looked up in
        // that app's extras by the menu item's hashCode; every other action passes null along with
        // its action id.
        if (i == R.id.dynamic_shortcut && MainActivity.selectedApp != null) {
            str = (String) MainActivity.selectedApp.extras.get(item.hashCode());
        }
        drawerLongClickListener.activity.onAppMenuAction(str, i);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((ThemePickerPreference) this.target).showThemePicker();
        // Returning true reports the click as handled.
        return true;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        // The accessibility action is answered with a normal click, and that click's result is
        // returned.
        return bottomSheetDragHandleView.performClick();
    }
}
