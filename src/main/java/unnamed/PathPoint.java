/*
 * Tracks a 2D point, end, together with a direction vector, positionVector, and transforms them in
 * place. Rotation about the origin and y scaling apply to both, while translateX and moveSideways
 * move only the point. The defaults from the no-argument constructor and reset are the origin and
 * the unit x vector (1, 0). The Matrix is reused scratch space for rotate.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

public final class PathPoint {
    public final float[] end;
    public final float[] positionVector;
    public final Matrix matrix;

    public PathPoint() {
        super();
        this.end = new float[2];
        float[] vector = new float[2];
        this.positionVector = vector;
        vector[0] = 1f;
        this.matrix = new Matrix();
    }

    public PathPoint(float[] point, float[] vector) {
        super();
        this.end = new float[2];
        this.positionVector = new float[2];
        // Only the first two entries of each array are copied, so later changes to the caller's
        // arrays do not affect this point.
        System.arraycopy(point, 0, this.end, 0, 2);
        System.arraycopy(vector, 0, this.positionVector, 0, 2);
        this.matrix = new Matrix();
    }

    // Moves the point perpendicular to the vector by the given distance
    public final void moveSideways(float distance) {
        float[] vector = this.positionVector;
        // Adding pi/2 turns the vector's angle a quarter turn counter-clockwise; e.g. vector (1,0)
        // and distance 5 move the point by (0,5).
        float angle = (float)(Math.atan2(vector[1], vector[0]) + 1.5707963267948966);
        float[] point = this.end;
        double x = point[0];
        double dist = distance;
        double radians = angle;
        point[0] = (((float)(Math.cos(radians) * dist + x)));
        double y = point[1];
        point[1] = (((float)(Math.sin(radians) * dist + y)));
    }

    public final void reset() {
        float unit = 1f;
        Arrays.fill(this.end, 0f);
        Arrays.fill(this.positionVector, 0f);
        this.positionVector[0] = unit;
        this.matrix.reset();
    }

    public final void rotate(float degrees) {
        Matrix rotation = this.matrix;
        // The rotation is about the origin, so end swings around (0,0) while the vector turns by
        // the same angle.
        rotation.reset();
        rotation.setRotate(degrees);
        rotation.mapPoints(this.end);
        rotation.mapPoints(this.positionVector);
    }

    public final void scaleY(float factor) {
        float[] point = this.end;
        point[0] = (point[0] * 1f);
        // The vector is scaled the same way so its direction stays consistent with the stretched
        // point; x is unchanged.
        point[1] = (point[1] * factor);
        float[] vector = this.positionVector;
        vector[0] = (vector[0] * 1f);
        vector[1] = (vector[1] * factor);
    }

    public final void translateX(float offset) {
        float[] point = this.end;
        point[0] = (point[0] + offset);
        point[1] = (point[1] + 0f);
    }
}
