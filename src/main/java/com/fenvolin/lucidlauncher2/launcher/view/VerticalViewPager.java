package com.fenvolin.lucidlauncher2.launcher.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lucidlauncher2.ClockWidgetProvider;

import java.util.Date;

import unnamed.AppSettings2;
import unnamed.WeatherApi;

/**
 * The home pages, stacked vertically inside the main pager's home slot. It draws the home clock (time, the weather
 * line and the now-playing line) over the clock page. Paging is switched off while an item is dragged or resized.
 */
public class VerticalViewPager extends ViewPager {
    public boolean pagingEnabled = true;
    // Where the touch being followed went down.
    private float downY;
    // The page size the home grids were last laid out for (width x height without dock and bars).
    public Point configuredSize;
    public String nowPlayingTitle;
    public String nowPlayingArtist;
    public boolean nowPlayingPaused;
    public boolean nowPlayingChanged;
    // Set when the weather changed; the next draw of the clock page shows it.
    public boolean needsRefresh;
    // The open weather dialog, if any.
    public Dialog activeDialog;
    // Spins the weather refresh button while a fetch runs.
    public ValueAnimator animator;
    private final Paint clockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            long now = System.currentTimeMillis();
            postDelayed(this, 60000L - now % 60000L);
        }
    };

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages slide in from below: undo the horizontal slide and translate by the page height instead.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public int getWidthAccurate() {
        return configuredSize != null ? configuredSize.x : getWidth();
    }

    public int getHeightAccurate() {
        return configuredSize != null ? configuredSize.y : getHeight();
    }

    public Point getConfiguredWH() {
        return configuredSize != null ? configuredSize : new Point(getWidth(), getHeight());
    }

    /** Redraws the clock now and then at the start of every minute. */
    public void startClockUpdates() {
        removeCallbacks(clockTick);
        if (AppSettings2.homeClock) {
            post(clockTick);
        }
        // The home-screen clock widget shows the same time and weather.
        ClockWidgetProvider.updateWidgets(getContext());
    }

    public void cancelClockAnimation() {
        removeCallbacks(clockTick);
    }

    /** After a weather fetch: the refresh button stops spinning and the clock redraws from scratch. */
    public void resetState() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        nowPlayingChanged = true;
    }

    /** The weather dialog closed: the clock goes back to its minute updates. */
    public void onDialogClosed() {
        startClockUpdates();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startClockUpdates();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelClockAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!AppSettings2.homeClock || getCurrentItem() != AppSettings2.clockPage || getWidth() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        clockPaint.setColor(AppSettings2.clockColor);
        clockPaint.setTextAlign(Paint.Align.CENTER);
        clockPaint.setTextSize(40 * density * AppSettings2.clockScale);
        float y = getPaddingTop() + clockPaint.getTextSize() + 24 * density;
        canvas.drawText(DateFormat.getTimeFormat(getContext()).format(new Date()), getWidth() / 2f, y, clockPaint);
        if (AppSettings2.clockShowWeather && !Double.isNaN(WeatherApi.temperature)) {
            // The weather line: temperature, description and place, then the day's high and low
            clockPaint.setTextSize(16 * density);
            y += clockPaint.getTextSize() * 1.8f;
            StringBuilder weather = new StringBuilder(WeatherApi.formatTemperature(WeatherApi.temperature, AppSettings2.useFahrenheit));
            if (WeatherApi.description != null) {
                weather.append("  ").append(WeatherApi.description);
            }
            if (WeatherApi.location != null) {
                weather.append("  ").append(WeatherApi.location);
            }
            canvas.drawText(weather.toString(), getWidth() / 2f, y, clockPaint);
            if (WeatherApi.high != null && WeatherApi.low != null) {
                y += clockPaint.getTextSize() * 1.4f;
                canvas.drawText(WeatherApi.high + " / " + WeatherApi.low, getWidth() / 2f, y, clockPaint);
            }
        }
        if (AppSettings2.clockShowNowPlaying && nowPlayingTitle != null) {
            clockPaint.setTextSize(14 * density * AppSettings2.clockNpScale / 2f);
            String line = nowPlayingArtist != null ? nowPlayingTitle + " - " + nowPlayingArtist : nowPlayingTitle;
            canvas.drawText(line, getWidth() / 2f, y + clockPaint.getTextSize() * 2, clockPaint);
        }
        nowPlayingChanged = false;
        needsRefresh = false;
    }

    /** Swaps the touch axes so that a vertical swipe drives the pager's horizontal scroll. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // A swipe toward no page (down on the first, up on the last) stays with the page's own gestures.
        if (!pagingEnabled || ev.getActionMasked() == MotionEvent.ACTION_MOVE && !canScrollHorizontally(ev.getY() > downY ? -1 : 1)) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(swapXY(ev));
    }
}
