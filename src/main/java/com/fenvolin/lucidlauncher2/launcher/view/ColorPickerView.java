/*
 * Keeps the colour as HSV floats plus a separate 0-255 alpha, so dragging saturation or value to
 * zero leaves the hue in hsv[0]. onSizeChanged splits the padded area into the three regions, and
 * onDraw paints their gradients and markers from hsv and alpha. onTouchEvent maps the touch's
 * fraction within the region where the gesture began back onto hsv or alpha. Every touch change,
 * and setColor with callback, reports HSVToColor of alpha and hsv to the listener.
 */
package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorChangeListener;

/**
 * An HSV colour picker: a saturation/value square, a hue bar on its right and an alpha bar below. Dragging in
 * any of them changes the colour and tells the listener.
 */
public class ColorPickerView extends View {
    /**
     * Hue 0-360 in [0], saturation and value 0-1 in [1] and [2]; with alpha 0xFF the start is
     * opaque black.
     */
    private final float[] hsv = {0f, 0f, 0f};
    private int alpha = 0xFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    private final float barSize;
    private final float spacing;
    /**
     * The region the current gesture began in, chosen on ACTION_DOWN and kept for later moves, so
     * a drag that leaves it still edits it, clamped at its edge; null when the gesture began
     * outside all three.
     */
    private RectF touched;
    private ColorChangeListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barSize = 24 * density;
        spacing = 10 * density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    /** Shows color; with callback the listener hears of it too. */
    public void setColor(int color, boolean callback) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no height given, height is width minus one bar; for example width 300 with barSize
        // 72 (density 3) gives 228.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (width - barSize) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = w - getPaddingRight(), bottom = h - getPaddingBottom();
        // For example 300x228, no padding, barSize 72, spacing 30: square 0..198 by 0..126, hue
        // bar 228..300 by 0..126, alpha bar 0..198 by 156..228.
        satValRect.set(left, top, right - barSize - spacing, bottom - barSize - spacing);
        hueRect.set(right - barSize, top, right, bottom - barSize - spacing);
        alphaRect.set(left, bottom - barSize, right - barSize - spacing, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader saturation = new LinearGradient(satValRect.left, 0, satValRect.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        Shader value = new LinearGradient(0, satValRect.top, 0, satValRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        // Multiplying the white-to-black vertical gradient by the white-to-hue horizontal one
        // gives white to full hue along the top row and black along the bottom.
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(satValRect, paint);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Seven stops from hue 360 down to 0 in 60-degree steps, top to bottom, matching the
            // touch mapping where the top is 360.
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        int opaque = Color.HSVToColor(hsv);
        // The same RGB running from alpha 0 on the left to the current colour's full alpha on the
        // right.
        paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
        canvas.drawRect(alphaRect, paint);
        paint.setShader(null);
        float x = satValRect.left + hsv[1] * satValRect.width();
        // Value 1 sits at the top, so y grows as value falls.
        float y = satValRect.top + (1f - hsv[2]) * satValRect.height();
        canvas.drawCircle(x, y, barSize / 3, markerPaint);
        float hueY = hueRect.top + (1f - hsv[0] / 360f) * hueRect.height();
        canvas.drawLine(hueRect.left, hueY, hueRect.right, hueY, markerPaint);
        float alphaX = alphaRect.left + alpha / 255f * alphaRect.width();
        canvas.drawLine(alphaX, alphaRect.top, alphaX, alphaRect.bottom, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Checked in the order square, hue, alpha; a down outside all three leaves touched
            // null and returns false, so the view gets no more events of that gesture.
            touched = satValRect.contains(x, y) ? satValRect : hueRect.contains(x, y) ? hueRect : alphaRect.contains(x, y) ? alphaRect : null;
        }
        if (touched == null) {
            return false;
        }
        // Fractions are clamped to 0..1; for example x 99 in a square from 0 to 198 gives fx 0.5.
        float fx = Math.max(0f, Math.min(1f, (x - touched.left) / touched.width()));
        float fy = Math.max(0f, Math.min(1f, (y - touched.top) / touched.height()));
        if (touched == satValRect) {
            hsv[1] = fx;
            hsv[2] = 1f - fy;
        } else if (touched == hueRect) {
            // The top (fy 0) gives hue 360 and the bottom (fy 1) gives 0.
            hsv[0] = (1f - fy) * 360f;
        } else {
            // For example fx 0.5 gives 127.5, rounded to 128.
            alpha = Math.round(fx * 255);
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }
}
