/*
 * Pairs a point with an anchor type in final fields; the one-argument constructor uses
 * AnchorType.defaultType.
 */
package unnamed;

import android.graphics.PointF;

public final class CarouselAnchor {
  public final PointF point;
  public final AnchorType type;

  public CarouselAnchor(PointF point) {
    this(point, AnchorType.defaultType);
  }

  public CarouselAnchor(PointF point, AnchorType type) {
    this.point = point;
    this.type = type;
  }

}
