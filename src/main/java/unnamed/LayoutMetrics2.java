/*
 * Reports a layout's column count, params, width, height and spacing.
 */
package unnamed;

import android.view.ViewGroup;

public interface LayoutMetrics2 {
     int getColumnCount();
     ViewGroup.LayoutParams getLayoutParams();
     int getWidth();
     int getHeight();
     int getSpacing();
}
