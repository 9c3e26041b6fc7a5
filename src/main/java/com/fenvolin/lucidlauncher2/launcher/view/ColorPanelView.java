/*
 * Draws a colour swatch. The padded area is filled with borderColor, an alpha pattern goes over
 * it, and the colour is drawn 1 px inside, so a thin border stays visible. All corners are rounded
 * when cornerRadius is above 0. onSizeChanged builds the rectangles and pattern that onDraw uses.
 */
package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AlphaPatternDrawable;

public class ColorPanelView extends View {
    /**
     * This field is static, so every instance shares the density of the most recently constructed
     * one.
     */
    public static float density = 1.0f;
    public final Paint borderPaint = new Paint();
    public final Paint colorPaint = new Paint();
    public int borderColor = 0xff6E6E6E;
    public int color = Color.BLACK;
    /**
     * Until setColor is called, only the border and the alpha pattern are drawn.
     */
    public boolean hasColor = false;
    public RectF borderRect;
    public RectF innerRect;
    public AlphaPatternDrawable alphaPatternDrawable;
    public float cornerRadius = 0f;

    public ColorPanelView(Context context) {
        this(context, null);
    }

    public ColorPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        density = getContext().getResources().getDisplayMetrics().density;
    }

    
    public int getBorderColor() {
        return borderColor;
    }

    
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    
    public int getColor() {
        return color;
    }

    
    public void setColor(int color) {
        this.color = color;
        // Any call, including one with black, switches the fill on.
        this.hasColor = true;
        invalidate();
    }

    
    public float getCornerRadius() {
        return this.cornerRadius;
    }

    
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        RectF rect = innerRect;

        int borderColor = this.borderColor;
        Paint paint = borderPaint;
        paint.setColor(borderColor);
        float cornerRadius = this.cornerRadius;
        RectF r = borderRect;
        // The border fill covers the whole padded area. The inner fill, drawn later with the same
        // radius, leaves a 1 px ring.
        if (cornerRadius > 0) {
            canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(r, paint);
        }

        if (alphaPatternDrawable != null) {
            alphaPatternDrawable.draw(canvas);
        }

        if (hasColor) {
            int color = this.color;
            paint = colorPaint;
            paint.setColor(color);
            float cornerRadius2 = this.cornerRadius;
            if (cornerRadius2 > 0) {
                canvas.drawRoundRect(rect, cornerRadius2, cornerRadius2, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size the parent offers. Under wrap_content that is the full
        // available space.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: w=100, h=40 and 4 px padding on every side give a border rect of (4,4,96,36)
        // and an inner rect of (5,5,95,35).
        borderRect = new RectF();

        borderRect.left = getPaddingLeft();
        borderRect.right = w - getPaddingRight();
        borderRect.top = getPaddingTop();
        borderRect.bottom = h - getPaddingBottom();

        innerRect = new RectF(
                borderRect.left + 1,
                borderRect.top + 1,
                borderRect.right - 1,
                borderRect.bottom - 1
        );

        // Pattern tiles are 5 dp, which is 10 px at density 2. Its bounds are the inner rectangle
        // rounded to whole pixels.
        alphaPatternDrawable = new AlphaPatternDrawable((int) (5 * density));
        alphaPatternDrawable.setBounds(
                Math.round(innerRect.left),
                Math.round(innerRect.top),
                Math.round(innerRect.right),
                Math.round(innerRect.bottom)
        );
    }
}
