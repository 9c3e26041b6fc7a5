package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The launcher's main pager (home pages, drawer page, widget pages). Paging and gestures are switched off
 * while an item is dragged or resized.
 */
public class HorizontalViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    private boolean gesturesEnabled = true;

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && gesturesEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && gesturesEnabled && super.onTouchEvent(ev);
    }
}
