/*
 * Stand-in for androidx.databinding:viewbinding's ViewBinding, which no registry here serves: the image
 * cropper's generated bindings (CropImageActivityBinding, CropImageViewBinding) implement it. Only the member
 * they use.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The binding's outermost view. */
    View getRoot();
}
