/*
 * Animates between two matrices by interpolating each of their nine values. The fraction is also
 * written to the host. The value arrays and the result matrix are reused on every call, so a
 * caller that keeps a result must copy it before the next evaluate.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
   public final FabAnimationHost host;
   public final float[] startValues;
   public final float[] endValues;
   public final Matrix tempMatrix;

   public MatrixEvaluator(FabAnimationHost host) {
      this.host = host;
      this.startValues = new float[9];
      this.endValues = new float[9];
      this.tempMatrix = new Matrix();
   }
   
   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      Matrix start = (Matrix) startValue;
      Matrix end = (Matrix) endValue;
	  // The host sees the current fraction before the matrix is computed.
	  host.matrixFraction = fraction;
      float[] startMatrix = startValues;
      start.getValues(startMatrix);
      float[] endMatrix = endValues;
      end.getValues(endMatrix);
      for (int i = 0; i < 9; ++i) {
         float endVal = endMatrix[i];
         float startVal = startMatrix[i];
		 // Results are written back into endValues in place, and that array then fills the shared
		 // matrix.
		 endMatrix[i] = MathHelper.interpolate(endVal, startVal, fraction, startVal);
      }
      Matrix matrix = tempMatrix;
      matrix.setValues(endMatrix);
      return matrix;
   }
}
