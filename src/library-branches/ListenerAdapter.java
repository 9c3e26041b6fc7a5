package unnamed;

/**
 * Library branch moved out of unnamed/ListenerAdapter.java (not compiled): onActivityResult case 1 is
 * canhub CropImageActivity's own pick-image result callback (R8 merged it into ListenerAdapter). It
 * needs CropImageActivity's private state (cropImageUri `D`, cropImageView `F`, setResultCancel as
 * `t()`), the R8-merged CropOverlay holder (`owner`, `cropRect` = the camera temp URI) and
 * CompatCallbackHolder.wrapped; the served CropImageActivity registers this callback itself.
 */
public final class ListenerAdapter {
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
        }
    }
}
