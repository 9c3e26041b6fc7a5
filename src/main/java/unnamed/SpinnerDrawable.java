/*
 * Draws a loading indicator: a pill-shaped container in the palette color with a filled shape on
 * top that rotates and morphs between shapes. The shape's rotation, morph position and color come
 * from the shared SpinnerArcState, which the constructor links back to this drawable.
 * applyVisibility drives the motion by starting an endlessly repeating 650 ms animator on the
 * state's fraction plus a spring spec, and draw reads the state on each frame. When the system
 * animator scale is zero, no animation starts and draw shows the tinted fallback drawable instead,
 * if one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class SpinnerDrawable extends Drawable implements Drawable.Callback {

    public final Context context;
    public final ColorPalette palette;
    public final SpinnerModel model;
    public final SpinnerArcState state;
    public final Paint paint;
    /**
     * When null, the animator-scale check is skipped in both draw and applyVisibility, so the
     * animated path is used even with animations turned off.
     */
    public AnimatorScale animScale;
    /**
     * Alpha from 0 to 255, folded into both fill colors on each frame; it starts at 0, so the
     * constructor's setAlpha(255) counts as a change and invalidates.
     */
    public int alpha;
    /**
     * Optional drawable shown when animations are off; while it is null, the animated shape is
     * drawn in every case.
     */
    public FallbackDrawable fallbackDrawable;

    public SpinnerDrawable(
            Context context, ColorPalette palette, SpinnerModel model, SpinnerArcState state) {
        this.context = context;
        this.palette = palette;
        this.model = model;
        this.state = state;
        animScale = new AnimatorScale();
        paint = new Paint();

        // Registers this drawable on the state that draw reads from.
        state.drawable = this;
        setAlpha(255);
    }

    @Override
    public final int getAlpha() {
        return alpha;
    }

    @Override
    public final void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    /**
     * The one Paint fills both the container and the shape, so the filter affects both.
     */
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Requests from child drawables are passed on to this drawable's own callback with this as the
     * source, so the host view sees them as coming from here; without a callback they are dropped.
     */
    @Override
    public final void invalidateDrawable(Drawable drawable) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    /**
     * On each axis the intrinsic size is the larger of the container dimension and the shape size,
     * which is the same box draw clips to, so neither part is cut off.
     */
    @Override
    public final int getIntrinsicWidth() {
        return Math.max(model.spec.width, model.spec.size);
    }

    @Override
    public final int getIntrinsicHeight() {
        return Math.max(model.spec.height, model.spec.size);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect clipBounds = new Rect();
        Rect bounds = getBounds();
        // Nothing is drawn for empty bounds, an invisible drawable or a canvas whose clip is
        // empty, because getClipBounds then returns false.
        if (!bounds.isEmpty() && isVisible() && canvas.getClipBounds(clipBounds)) {

            // With animations turned off, the fallback drawable is shown instead when one is set
            if (animScale != null && AnimatorScale.get(context.getContentResolver()) == 0) {
                if (fallbackDrawable != null) {
                    fallbackDrawable.setBounds(bounds);
                    fallbackDrawable.setTint(((int[]) palette.colors)[0]);
                    fallbackDrawable.draw(canvas);
                    return;
                }
            }

            // The outer save is undone by the final restore; it moves the origin to the center of
            // the bounds, clips to the intrinsic box and turns the canvas a quarter turn.
            canvas.save();

            ColorPalette spinnerSpec = model.spec;

            canvas.translate(bounds.centerX(), bounds.centerY());

            canvas.clipRect(
                    -Math.max(spinnerSpec.width, spinnerSpec.size) / 2f,
                    -Math.max(spinnerSpec.height, spinnerSpec.size) / 2f,
                    Math.max(spinnerSpec.width, spinnerSpec.size) / 2f,
                    Math.max(spinnerSpec.height, spinnerSpec.size) / 2f);

            canvas.rotate(-90);
            int surfaceContainerColor = palette.color;

            int color = CornerTreatment.withAlpha(surfaceContainerColor, alpha);
            // Half the shorter side makes the ends of the container fully round.
            float radius = (float)(Math.min(spinnerSpec.height, spinnerSpec.width) / 2f);

            Paint paint = this.paint;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            // Because the canvas is rotated by -90 degrees, height runs along the rotated x axis
            // and width along y, so on screen the rectangle is width wide and height tall.
            canvas.drawRoundRect(
                    new RectF(
                            -spinnerSpec.height / 2f,
                            -spinnerSpec.width / 2f,
                            spinnerSpec.height / 2f,
                            spinnerSpec.width / 2f),
                    radius,
                    radius,
                    paint);


            ColorState indicatorState = state.colorState;

            int indicatorColor = indicatorState.color;
            int indicatorColorWithAlpha = CornerTreatment.withAlpha(indicatorColor, alpha);

            Matrix matrix = model.matrix;

            paint.setColor(indicatorColorWithAlpha);
            paint.setStyle(Paint.Style.FILL);

            // The inner save limits the indicator's own rotation to the shape.
            canvas.save();
            canvas.rotate(indicatorState.rotation);

            Path path = model.path;
            path.rewind();

            // The integer part of position picks the segment, wrapped into the segments array, and
            // the fractional part is the morph progress; with four segments, position 5.25 gives
            // segment 1 at 0.25, and -0.25 floors to -1, giving segment 3 at 0.75.
            int segmentIndex = (int) Math.floor(indicatorState.position);
            int segmentCount = SpinnerModel.segments.length;
            int segmentStart = Math.floorMod(segmentIndex, segmentCount);
            float progressPercent = indicatorState.position - segmentIndex;

            AppList segment = SpinnerModel.segments[segmentStart];

            PointList pointList = AppSettings2.create();

            // Interpolate each cubic between its two shapes by the current progress
            ArrayList cubicPairs = segment.cubicPairs;
            int pairCount = cubicPairs.size();
            Child firstPoint = null;
            Child previousPoint = null;
            // Each interpolated cubic is added only when the next one arrives, so the last one is
            // held back for the closing step below.
            for (int pairIndex = 0; pairIndex < pairCount; pairIndex++) {
                float[] coords = new float[8];
                for (int k = 0; k < 8; k++) {
                    coords[k] = Interpolation.lerp(
                            ((Child) ((CubicPair) cubicPairs.get(pairIndex)).from).coords[k],
                            ((Child) ((CubicPair) cubicPairs.get(pairIndex)).to).coords[k],
                            progressPercent);
                }
                Child point = new Child(coords);
                if (firstPoint == null) {
                    firstPoint = point;
                }
                if (previousPoint != null) {
                    pointList.add(previousPoint);
                }
                previousPoint = point;
            }
            // The last cubic ends at the first cubic's start to close the shape
            if (previousPoint != null && firstPoint != null) {
                // The closing cubic keeps the first six values of the held-back cubic and ends at
                // the start point of the first cubic; with no cubic pairs, nothing is added and
                // the path stays empty.
                float[] last = previousPoint.coords;
                float[] first = firstPoint.coords;
                pointList.add(CubicFactory.create(
                        last[0], last[1], last[2], last[3], last[4], last[5], first[0], first[1]));
            }

            PointList points = AppSettings2.toList(pointList);

            // The model owns the path and matrix and they are reused every frame, so the previous
            // frame's contour must be cleared before the path is rebuilt.
            path.rewind();

            boolean start = true;
            for (int segmentListIndex = 0, segmentsSize = points.count(); segmentListIndex < segmentsSize; segmentListIndex++) {
                Child point = (Child) points.get(segmentListIndex);
                // Only the first cubic moves the pen; each later cubicTo continues from the end
                // point before it.
                if (start) {
                    path.moveTo(point.coords[0], point.coords[1]);
                    start = false;
                }
                path.cubicTo(
                        point.coords[2],
                        point.coords[3],
                        point.coords[4],
                        point.coords[5],
                            point.endX(),
                            point.endY());
            }
            path.close();

            // Shape coordinates are scaled by half the size: with size 48, a coordinate of 1 lands
            // 24 px from the center.
            float shapeScale = spinnerSpec.size / 2f;
            matrix.setScale(shapeScale, shapeScale);
            path.transform(matrix);

            canvas.drawPath(path, paint);
            canvas.restore();

            canvas.restore();
        }
    }

    /**
     * Showing the drawable always tries to animate; hiding it only stops the animation.
     */
    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        return applyVisibility(visible, restart, visible);
    }

    /**
     * Any running animator is cancelled and the spring is reset first, so a restart or a hide
     * never leaves the old motion running; the return value is only the superclass's change flag.
     */
    public final boolean applyVisibility(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.setVisible(visible, restart);

        SpinnerArcState indicatorController = state;

        Animator currentAnimator = indicatorController.animator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        DrawingSpec currentSpringAnimation = indicatorController.drawingSpec;
        if (currentSpringAnimation != null) {
            currentSpringAnimation.reset();
        }

        if (visible && animate) {
            if (animScale != null) {
                boolean animationsDisabled =
                        AnimatorScale.get(context.getContentResolver()) == 0;
                // With animations off, everything stays stopped and draw falls back to the
                // fallback drawable.
                if (animationsDisabled) {
                    return changed;
                }
            }

            // The spring and the animator are built once and reused on later shows.
            if (indicatorController.drawingSpec == null) {

                DrawingSpec springAnimation =
                        new DrawingSpec(
                                indicatorController, SpinnerArcState.INTERPOLATOR);

                SpringConfig springForce = new SpringConfig();
                springForce.setStiffness((float) 200);
                springForce.setDamping(0.6f);
                springAnimation.config = springForce;

                float threshold = 0.01f;
                springAnimation.setThreshold(threshold);

                indicatorController.drawingSpec = springAnimation;
            }

            if (indicatorController.animator == null) {
                Animator spinnerDirectAnimator =
                        ObjectAnimator.ofFloat(
                                indicatorController, SpinnerArcState.FRACTION_PROPERTY, 0f, 1f);
                // One pass from 0 to 1 every 650 ms, repeated forever; a null interpolator gives
                // linear timing.
                spinnerDirectAnimator.setDuration(650);
                spinnerDirectAnimator.setInterpolator(null);
                spinnerDirectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                spinnerDirectAnimator.addListener(new ListenerAdapter(11, indicatorController));

                indicatorController.animator = spinnerDirectAnimator;
            }

            // Each show restarts at cycle 1, fraction 0 and the first color of the state's color
            // set, and the spring is given the same cycle before the animator starts.
            indicatorController.cycleIndex = 1;
            indicatorController.setFraction(0f);
            indicatorController.colorState.color = ((int[]) indicatorController.colorSet.colors)[0];
            indicatorController.drawingSpec.setCycle(indicatorController.cycleIndex);
            indicatorController.animator.start();
        }

        return changed;
    }
}
