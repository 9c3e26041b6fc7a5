package com.fenvolin.lucidlauncher2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

import unnamed.AppSettings2;
import unnamed.LauncherSettings2;
import unnamed.WeatherApi;

/**
 * The launcher's clock widget: time and date, the last fetched weather and what is playing, in the
 * clock's colour. The launcher calls updateWidgets whenever the weather or the media state changes.
 */
public class ClockWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context));
        }
    }

    /** Redraws every placed clock widget. */
    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) return;
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, ClockWidgetProvider.class));
        if (ids == null || ids.length == 0) return;
        RemoteViews views = buildViews(context);
        for (int id : ids) {
            manager.updateAppWidget(id, views);
        }
    }

    public static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_widget);
        int color = AppSettings2.clockColor;
        views.setTextColor(R.id.clock_widget_time, color);
        views.setTextColor(R.id.clock_widget_date, color);
        views.setTextColor(R.id.clock_widget_weather, color);
        views.setTextColor(R.id.clock_widget_now_playing, color);
        // The weather line shows once a fetch has filled the cache, in the chosen unit.
        if (AppSettings2.clockShowWeather && !Double.isNaN(WeatherApi.temperature)) {
            StringBuilder weather = new StringBuilder();
            if (WeatherApi.emoji != null) weather.append(WeatherApi.emoji).append(' ');
            weather.append(WeatherApi.formatTemperature(WeatherApi.temperature, AppSettings2.useFahrenheit));
            if (WeatherApi.description != null) weather.append("  ").append(WeatherApi.description);
            if (WeatherApi.location != null) weather.append('\n').append(WeatherApi.location);
            views.setTextViewText(R.id.clock_widget_weather, weather);
            views.setViewVisibility(R.id.clock_widget_weather, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.clock_widget_weather, View.GONE);
        }
        // Now playing comes from the running launcher's media callback (MediaStateCallback).
        MainActivity launcher = LauncherSettings2.launcherInstance;
        VerticalViewPager pager = launcher != null ? launcher.verticalPager : null;
        if (AppSettings2.clockShowNowPlaying && pager != null && pager.nowPlayingTitle != null) {
            String line = pager.nowPlayingArtist != null
                    ? pager.nowPlayingTitle + " \u2014 " + pager.nowPlayingArtist : pager.nowPlayingTitle;
            views.setTextViewText(R.id.clock_widget_now_playing, line);
            views.setViewVisibility(R.id.clock_widget_now_playing, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.clock_widget_now_playing, View.GONE);
        }
        return views;
    }
}
