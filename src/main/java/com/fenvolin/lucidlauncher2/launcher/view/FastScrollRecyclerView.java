/*
 * Wraps a FastScrollDelegate made by FastScrollThumbProvider from this view and passes it touches,
 * drawing, scroll and detach events. Through the FastScrollable methods the delegate reads the
 * view, the vertical scroll offset and range, and the view height as its track length.
 * handleTouchEvent lets it hand a touch to plain RecyclerView handling.
 */
package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.FastScrollDelegate;
import unnamed.FastScrollThumbProvider;
import unnamed.FastScrollable;

/**
 * A RecyclerView with a draggable fast-scroll thumb and section bubble (drawer, app pickers, widget
 * picker). The delegate draws over the list and takes the touches that land on the thumb.
 */
public class FastScrollRecyclerView extends RecyclerView implements FastScrollable {
    private final FastScrollDelegate fastScrollDelegate;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fastScrollDelegate = new FastScrollThumbProvider(this).createThumb();
    }

    public FastScrollDelegate getFastScrollDelegate() {
        return fastScrollDelegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The delegate is asked first; the list intercepts only when the delegate does not.
        return fastScrollDelegate.onInterceptTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same order for touches: the list scrolls only when the delegate has not consumed the
        // event.
        return fastScrollDelegate.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the thumb and bubble sit over the list's children.
        fastScrollDelegate.dispatchDrawOver(canvas);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only vertical movement wakes the thumb; horizontal scrolling leaves it as is.
        if (dy != 0) fastScrollDelegate.awakenScrollBars();
    }

    @Override
    protected void onDetachedFromWindow() {
        fastScrollDelegate.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public View getFastScrollableView() {
        return this;
    }

    @Override
    public int getScrollPosition() {
        return computeVerticalScrollOffset();
    }

    @Override
    public int getScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        // Goes straight to RecyclerView's handling, skipping this class's onTouchEvent, so a
        // delegate calling it does not receive the event again.
        super.onTouchEvent(event);
    }

    @Override
    public int getTrackLength() {
        return getHeight();
    }
}
