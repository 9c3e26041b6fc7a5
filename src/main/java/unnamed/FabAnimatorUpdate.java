/*
 * Drives a FloatingActionButton animation frame by frame. Each update reads the animator's current
 * float and interpolates the FAB's alpha, its scale and a matrix scale between start and end
 * values fixed at construction. The matrix scale is stored on the host, which fills the shared
 * Matrix through applyMatrix before that Matrix is set as the FAB's image matrix.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final FabAnimationHost host;
    
    public final float startAlpha;
    public final float endAlpha;
    
    public final float startScaleX;
    public final float endScaleX;
    
    public final float startScaleY;
    
    public final float startMatrixScale;
    public final float endMatrixScale;
    
    public final Matrix matrix;

    public FabAnimatorUpdate(FabAnimationHost host, float startAlpha, float endAlpha, float startScaleX, 
            float endScaleX, float startScaleY, float startMatrixScale, float endMatrixScale, Matrix matrix) {
        this.host = host;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
        this.startScaleY = startScaleY;
        this.startMatrixScale = startMatrixScale;
        this.endMatrixScale = endMatrixScale;
        this.matrix = matrix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces float values, such as one built with
        // ValueAnimator.ofFloat; any other value type throws ClassCastException.
        float fraction = (float) animation.getAnimatedValue();
        FloatingActionButton fab = host.fab;
        // Alpha passes the extra bounds 0f and 0.2f to lerpRange, while the scales use plain lerp
        // over the whole animated value.
        fab.setAlpha(AnimationUtils2.lerpRange(startAlpha, endAlpha, 0f, 0.2f, fraction));
        fab.setScaleX(AnimationUtils2.lerp(startScaleX, endScaleX, fraction));
        fab.setScaleY(AnimationUtils2.lerp(startScaleY, endScaleX, fraction));
        
        host.matrixScale = AnimationUtils2.lerp(startMatrixScale, endMatrixScale, fraction);
        float matScale = AnimationUtils2.lerp(startMatrixScale, endMatrixScale, fraction);
        host.applyMatrix(matScale, matrix);
        fab.setImageMatrix(matrix);
    }

}
