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

import androidx.appcompat.widget.AppCompatEditText;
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

/**
 * One adapter for several listener interfaces. target is cast to the type each callback expects,
 * and kind selects the branch in onActivityResult.
 */
public final class ListenerAdapter implements ContentCommitListener, ResultListener, InsetsListener, MenuActionListener, DragHandleClickListener, TooltipApplier, PreferenceClickHandler {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * This constructor always uses kind 2. The int argument is ignored.
     */
    public ListenerAdapter(DrawerLongClickListener drawerLongClickListener, int i) {
        this.kind = 2;
        this.target = drawerLongClickListener;
    }

    @Override
    public final InsetsCompat applyWindowInsets(View view, InsetsCompat insetsCompat) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) this.target;
        ArrayList arrayList = dispatcher.callbacks;
        InsetsImpl impl = insetsCompat.impl;
        // The visible insets and the insets ignoring visibility are each built from the same two
        // type masks.
        InsetsValue insets = InsetsValue.combine(impl.insetsFor(519), impl.insetsFor(64));
        InsetsValue rawInsets = InsetsValue.combine(impl.insetsIgnoringVisibilityFor(519), impl.insetsIgnoringVisibilityFor(64));
        // Stored insets are replaced only when one of the two values changed.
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
        return insetsCompat;
    }

    @Override
    public final void applyTooltip() {
        IconButtonHolder holder = (IconButtonHolder) this.target;
        CheckableImageButton iconButton = holder.iconButton;
        LauncherUtils2.setTooltipCompat(iconButton, holder.tooltip, iconButton.getContentDescription());
    }

    /**
     * On API 25+ with flag bit 1 set, read permission is requested first. If the request fails,
     * the method returns false and nothing is inserted.
     */
    public final boolean onCommitContent(TextFilterDelegate contentInfo, int i, Bundle instance) {
        AppCompatEditText editText = (AppCompatEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                ((InputContentWrapper) contentInfo.delegate).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentWrapper) contentInfo.delegate).unwrap();
            // The caller's Bundle is copied so the added extra does not change it.
            if (instance == null) {
                instance = new Bundle();
            } else {
                instance = new Bundle(instance);
            }
            instance.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentWrapper content = (InputContentWrapper) contentInfo.delegate;
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        ExtrasBuilder extrasBuilder;
        // On API 31+ a platform-backed builder is used, otherwise the legacy builder. Both get
        // source 2.
        if (sdkInt >= 31) {
            extrasBuilder = new CompatCallbackHolder(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            extrasBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        extrasBuilder.setUri(content.getLinkUri());
        extrasBuilder.setExtras(instance);
        // Returns true only when receiveContent leaves no content unconsumed (returns null).
        return ViewContentHelper.receiveContent(editText, extrasBuilder.build()) == null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 1:

                CropOverlay cropOverlayView = (CropOverlay) this.target;
                CompatCallbackHolder holder = (CompatCallbackHolder) cropOverlayView.owner;
                ActivityResultData result = (ActivityResultData) obj;
                CropImageActivity cropActivity = (CropImageActivity) holder.wrapped;
                // -1 is Activity.RESULT_OK. When the intent has no data, cropRect is used as the
                // URI. With no URI, t() is called.
                if (result.resultCode == -1) {
                    Intent intent = result.data;
                    Uri uri = intent == null ? null : intent.getData();
                    if (uri == null) {
                        uri = (Uri) cropOverlayView.cropRect;
                    }
                    if (uri == null) {
                        cropActivity.t();
                    } else {
                        cropActivity.D = uri;
                        CropImageView cropImageView = cropActivity.F;
                        if (cropImageView != null) {
                            cropImageView.setImageUriAsync(uri);
                        }
                    }
                } else {
                    cropActivity.t();
                }
                break;
            // Icon pick: only a result without a pack icon is decoded from a file. A file that
            // does not decode is ignored.
            default:

                FolderActivity folderActivity = (FolderActivity) this.target;
                IconPickResult iconPick = (IconPickResult) obj;

                int none = FolderActivity.NONE;
                if (iconPick.packIcon == null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(iconPick.getFilePath(folderActivity.getApplicationContext()));
                    if (bitmap != null) {
                        folderActivity.launcher.appEditPopupHelper.applyBitmap(bitmap);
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
        if (i == R.id.dynamic_shortcut && MainActivity.selectedApp != null) {
            str = (String) MainActivity.selectedApp.extras.get(item.hashCode());
        }
        drawerLongClickListener.activity.onAppMenuAction(str, i);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((ThemePickerPreference) this.target).showThemePicker();
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public final boolean onDragHandleClick(View view) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        int i = BottomSheetDragHandleView.p;
        return bottomSheetDragHandleView.b();
    }
}
