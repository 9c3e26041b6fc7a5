package unnamed;

import android.view.View;

/**
 * Receives insets for rootView with its padding info and returns the resulting insets.
 */
public interface WindowInsetsListener {
    InsetsCompat onApplyWindowInsets(View rootView, InsetsCompat insets, ViewPaddingInfo viewPaddingInfo);
}
