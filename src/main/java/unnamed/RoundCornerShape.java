package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/** A {@link CornerTreatment} that bends the corner shape in an arc. */
public final class RoundCornerShape extends CornerTreatment {

  @Override
  public final void getCornerPath(ShapePath shapePath, float angle, float interpolation, float radius) {
    // Interpolation scales the radius. For example, radius 16 at 0.5 gives an 8 px arc.
    float arcRadius = radius * interpolation;
    shapePath.reset(0, arcRadius, 180, 90);
    // The quarter arc starts at 180° and sweeps 90° inside a 2r square at the origin.
    shapePath.addArc(0, 0, 2 * arcRadius, 2 * arcRadius, 180, 90);
  }
}
