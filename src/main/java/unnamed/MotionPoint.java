/*
 * Holds one key position of a view's motion: its bounds, easing, relative-path data and custom
 * attributes, ordered by sortKey. setup copies settings from a keyframe entry. setupRelative turns
 * absolute bounds into a radius and angle around another point's center. getPos turns interpolated
 * values back into a center point, either directly or around a RelativeMotion curve. calcCenter is
 * a static helper that maps x, y, width and height values to a point inside that box.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Set;

public final class MotionPoint implements Comparable {
    /**
     * Indexed by the ids read in getPos and calcCenter: 1 is x, 2 is y, 3 is width and 4 is
     * height; those methods never read index 0.
     */
    public static final String[] attributeNames = {"position", "x", "y", "width", "height", "pathRotate"};
    public int mode;
    public float percentX;
    /**
     * After setupRelative, top holds the angle in radians and left holds the radius, not
     * coordinates.
     */
    public float top;
    public float left;
    public float width;
    public float height;
    public float centerX;
    public int fromIndex;
    public int toIndex;
    public float rotation;
    public EasingBase frame;
    public RelativeMotion curve;
    /**
     * The only value compareTo reads, so sorting points orders them by this key alone.
     */
    public float sortKey;
    public LinkedHashMap customAttributes;
    public int phase;
    public double[] values;
    public double[] slopes;

    @Override
    public final int compareTo(Object obj) {
        MotionPoint other = (MotionPoint) obj;
        return Float.compare(this.sortKey, other.sortKey);
    }

    /**
     * Starts from the stored bounds and replaces each one whose id appears in ids with the
     * matching entry of data; ids other than 1 to 4 are ignored. The center goes to out[offset]
     * and out[offset + 1].
     */
    public final void getPos(double t, int[] ids, double[] data, float[] out, int offset) {
        float deflate = this.left;
        float top = this.top;
        float width = this.width;
        float vw = this.height;
        for (int i = 0; i < ids.length; i++) {
            float f3 = (float) data[i];
            int id = ids[i];
            if (id == 1) {
                deflate = f3;
            } else if (id == 2) {
                top = f3;
            } else if (id == 3) {
                width = f3;
            } else if (id == 4) {
                vw = f3;
            }
        }
        RelativeMotion curve = this.curve;
        // With a curve, left and top are read as radius and angle, and the point is placed at that
        // polar offset from the curve's center at t, with angle 0 pointing up. Example: radius 10,
        // angle pi/2, center (100, 50) gives (110, 50).
        if (curve != null) {
            float[] pos = new float[2];
            float[] slope = new float[2];
            curve.computeCenter(t, pos, slope);
            float pathX = pos[0];
            float pathY = pos[1];
            double theta = top;
            double apex = deflate;
            double rx = (Math.sin(theta) * apex) + ((double) pathX);
            double ry = ((double) pathY) - (apex * Math.cos(theta));
            // Converted back to a top-left corner so the shared lines below can add half the size
            // again.
            deflate = (float) (rx - (width / 2.0f));
            top = (float) (ry - (vw / 2.0f));
        }
        // Center is left plus half the width; for example, left 10 and width 40 give 30.
        out[offset] = deflate + (width / 2.0f) + 0.0f;
        out[offset + 1] = top + (vw / 2.0f) + 0.0f;
    }

    public final void setup(ConstraintEntry keyFrame) {
        this.frame = EasingBase.create(keyFrame.motion.easing);
        MotionSettings motion = keyFrame.motion;
        this.fromIndex = motion.fromIndex;
        this.toIndex = motion.toIndex;
        this.percentX = motion.percentX;
        this.mode = motion.mode;
        this.rotation = keyFrame.layout.relativeAngle;
        for (String key : (Set<String>) keyFrame.customAttributes.keySet()) {
            AttributeValue value = (AttributeValue) keyFrame.customAttributes.get(key);
            if (value != null) {
                int type = StringUtils.ordinal(value.type);
                // Null values and those of ordinal types 4, 5 and 7 are skipped; the rest are
                // added, and a repeated key replaces the earlier value.
                if (type != 4 && type != 5 && type != 7) {
                    this.customAttributes.put(key, value);
                }
            }
        }
    }

    public final void setupRelative(RelativeMotion frameset, MotionPoint endPoint) {
        // This box's center minus endPoint's left and half its width, which is the offset from
        // endPoint's center.
        float startX = (this.left + (this.width / 2.0f)) - endPoint.left;
        double startX2 = (double) (startX - (endPoint.width / 2.0f));
        float startY = (this.top + (this.height / 2.0f)) - endPoint.top;
        double dx = startX2;
        double startY2 = (double) (startY - (endPoint.height / 2.0f));
        this.curve = frameset;
        // The radius is the distance between the two centers; offsets of 3 and 4 give 5.
        this.left = (float) Math.hypot(startY2, dx);
        // Without a stored rotation, the angle is the offset's direction plus a quarter turn, so
        // getPos reproduces the same offset; otherwise the stored rotation, in degrees, is
        // converted.
        if (Float.isNaN(this.rotation)) {
            this.top = (float) (Math.atan2(startY2, dx) + 1.5707963267948966d);
        } else {
            this.top = (float) Math.toRadians(this.rotation);
        }
    }

    /**
     * Two NaNs count as equal and a NaN never equals a number; otherwise values differ only when
     * they are more than 1e-6 apart.
     */
    public static boolean isDifferent(float a, float b) {
        if (!Float.isNaN(a) && !Float.isNaN(b)) {
            return Math.abs(a - b) > 1.0E-6f;
        }
        return Float.isNaN(a) != Float.isNaN(b);
    }

    public final void setBounds(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.width = f3;
        this.height = f4;
    }

    /**
     * Picks x, y, width and height out of main by id and never uses secondary. The point lies pct
     * of the way across the width and curveFit of the way down the height; for example, x 10,
     * width 20 and pct 0.5 give 20.
     */
    public static void calcCenter(float pct, float curveFit, float[] out, int[] attributesDescriptor, double[] main, double[] secondary) {
        float x = 0.0f;
        float width = 0.0f;
        float y = 0.0f;
        float height = 0.0f;
        for (int i = 0; i < attributesDescriptor.length; i++) {
            float value = (float) main[i];
            double velocity = secondary[i];
            int type = attributesDescriptor[i];
            if (type == 1) {
                x = value;
            } else if (type == 2) {
                y = value;
            } else if (type == 3) {
                width = value;
            } else if (type == 4) {
                height = value;
            }
        }
        float startX = x - 0.0f * width / 2.0f;
        float startY = y - 0.0f * height / 2.0f;
        out[0] = (width * 1.0f + startX) * pct + (1.0f - pct) * startX + 0.0f;
        out[1] = (height * 1.0f + startY) * curveFit + (1.0f - curveFit) * startY + 0.0f;
    }

    /**
     * NaN in percentX and rotation means unset, and setupRelative tests rotation for NaN; the
     * value and slope arrays hold 18 entries.
     */
    public MotionPoint() {
        mode = 0;
        percentX = Float.NaN;
        fromIndex = -1;
        toIndex = -1;
        rotation = Float.NaN;
        curve = null;
        customAttributes = new LinkedHashMap();
        phase = 0;
        values = new double[18];
        slopes = new double[18];
    }

    // Leaves every field at its default value.
    public MotionPoint(int i) {
    }
}
