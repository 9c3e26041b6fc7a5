package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The fast scroller's section bubble: a round bubble of size px, margin px left of the thumb,
 * with the label in textSize px, centred on the thumb.
 */
public final class SnapBounds {
    public final int size;
    public final int margin;
    public final int textSize;
    public final View view;
    public final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SnapBounds(int size, int margin, int textSize, View view) {
        this.size = size;
        this.margin = margin;
        this.textSize = textSize;
        this.view = view;
        this.bubblePaint.setColor(0xE0303030);
        this.textPaint.setColor(0xFFFFFFFF);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws the bubble with text, its right edge margin px left of thumbLeft. */
    public void draw(Canvas canvas, String text, float thumbCenterY, float thumbLeft) {
        float radius = this.size / 2f;
        float centerX = thumbLeft - this.margin - radius;
        float centerY = Math.max(radius, Math.min(thumbCenterY, this.view.getHeight() - radius));
        canvas.drawCircle(centerX, centerY, radius, this.bubblePaint);
        this.textPaint.setTextSize(this.textSize);
        float maxWidth = FastScrollDelegate.labelMaxWidth > 0 ? Math.min(FastScrollDelegate.labelMaxWidth, this.size) : this.size;
        float width = this.textPaint.measureText(text);
        if (width > maxWidth) {
            // A long label (a date) is shrunk to fit the bubble.
            this.textPaint.setTextSize(this.textSize * maxWidth / width);
        }
        Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
        canvas.drawText(text, centerX, centerY - (metrics.ascent + metrics.descent) / 2f, this.textPaint);
    }
}
