/*
 * Converts fixed dp sizes to pixels using the view's display density, and packs them into
 * SnapBounds.
 */
package unnamed;

import android.view.View;

public final class LayoutMetrics {
   public final int collapsedSize;
	public final float density;
   public int expandedSize;
   public final int peekSize;
	public final View view;

   public LayoutMetrics(FastScrollDelegate fastScrollDelegate) {
      this.view = fastScrollDelegate.view;
      float density = this.view.getContext().getResources().getDisplayMetrics().density;
      this.density = density;
      // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75 this gives
      // 198, 99 and 66 px.
      this.collapsedSize = (int) ((72.0f * density) + 0.5f);
      this.expandedSize = (int) ((36.0f * density) + 0.5f);
      this.peekSize = (int) ((density * 24.0f) + 0.5f);
   }

   public final SnapBounds toSnapBounds() {
      return new SnapBounds(this.collapsedSize, this.expandedSize, this.peekSize, this.view);
   }

   /**
    * Only the expanded size can change, using the same rounding. For example, 40 dp at density 1.5
    * gives 60 px.
    */
   public final void setExpandedSize(int expandedSizeTopDp) {
      this.expandedSize = (int) ((this.density * expandedSizeTopDp) + 0.5f);
   }
}
