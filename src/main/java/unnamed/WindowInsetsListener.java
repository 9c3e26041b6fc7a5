/*
 * Callback given a view, its window insets and its recorded RelativePadding, returning
 * WindowInsetsCompat.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View rootView, WindowInsetsCompat insets, ViewUtils.RelativePadding viewPaddingInfo);
}
