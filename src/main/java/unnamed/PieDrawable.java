/*
 * Draws a white, anti-aliased shape: three quarters of a circle with its bottom-right quadrant
 * squared off. The path is rebuilt whenever the bounds change and is simply filled on each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class PieDrawable extends Drawable {

    public final Paint paint;
    public final Path path;
    public final RectF bounds;

    public PieDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();

        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);

        int width = rect.width();
        int height = rect.height();

        path.reset();

        // One pixel comes off the radius so the anti-aliased edge stays inside the bounds; for
        // example, 100 by 60 gives radius 29 centred at 50,30.
        float radius = Math.min(width, height) / 2.0f - 1.0f;
        float cx = width / 2.0f;
        float cy = height / 2.0f;
        float sw = cx + radius;
        float se = cy + radius;

        bounds.set(cx - radius, cy - radius, sw, se);
        // Sweeping -270 degrees from the right-hand point runs counter-clockwise over the top and
        // left to the bottom point; lineTo then reaches the square's bottom-right corner, and
        // close returns to the start.
        path.arcTo(bounds, 0, -270, true);
        path.lineTo(sw, se);
        path.close();
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
