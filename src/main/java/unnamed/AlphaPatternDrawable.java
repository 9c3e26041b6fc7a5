/*
 * Fills the bounds with squares of squareSize, starting at the top-left corner and alternating
 * white and grey by the parity of row plus column. Squares in the last row and column are cut at
 * the bounds. Alpha and colour filters are ignored, and the drawable reports itself opaque.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A grey and white checkerboard shown behind a colour with transparency. */
public final class AlphaPatternDrawable extends Drawable {
    public final int squareSize;
    private final Paint white = new Paint();
    private final Paint grey = new Paint();

    public AlphaPatternDrawable(int squareSize) {
        // The size is at least 1, so both loops always advance.
        this.squareSize = Math.max(1, squareSize);
        white.setColor(0xFFFFFFFF);
        grey.setColor(0xFFCBCBCB);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        for (int top = bounds.top, row = 0; top < bounds.bottom; top += squareSize, row++) {
            for (int left = bounds.left, column = 0; left < bounds.right; left += squareSize, column++) {
                // Example: a width of 25 with a square size of 10 gives columns at 0, 10 and 20,
                // the last only 5 wide; cell (0,0) is white and (0,1) is grey.
                canvas.drawRect(left, top, Math.min(left + squareSize, bounds.right), Math.min(top + squareSize, bounds.bottom),
                        (row + column) % 2 == 0 ? white : grey);
            }
        }
    }

    /**
     * Alpha is ignored; the pattern is always drawn fully opaque.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
