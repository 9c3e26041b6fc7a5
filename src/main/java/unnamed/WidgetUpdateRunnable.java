/*
 * Performs deferred work for a CustomHostView, with the mode chosen at construction. Mode 0 sends
 * the cached pixel size, converted to dp, to a WidgetSizeTask on a new thread; 1 retries a widget
 * that has not loaded; 2 calls updateAppWidget with null; 3 sends the size once saving has
 * settled; any other mode reposts mode 3. Modes 0 and 3 set the host's isLayoutPending flag before
 * starting the thread, so a run that finds it set launches no second size task. The activity's
 * lastSaveTime gates both size paths with a 500 ms settling window.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHostView;

/**
 * Single Runnable for the deferred widget size and update work of a CustomHostView;
 * the mode field selects the action.
 */
public final class WidgetUpdateRunnable implements Runnable {
    public final int mode;
    public final CustomHostView host;

    public WidgetUpdateRunnable(final CustomHostView host, final int mode) {
        this.mode = mode;
        this.host = host;
    }

    public final void run() {
        switch (mode) {
            case 2: { // reapply
                host.updateAppWidget(null);
                break;
            }

            case 0: { // apply size
                try {
                    final MainActivity activity = host.activity;
                    if (activity != null) {
                        // Size sends are dropped, not rescheduled, while the activity reports any
                        // of these busy states.
                        if (activity.cancelRequested) {
                            if (LauncherUtils2.debugLog && LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: blocking (rotation active)");
                            return;
                        }
                        if (activity.animatingDock) {
                            if (LauncherUtils2.debugLog && LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: blocking (grid settling, w=" + host.cachedWidth + " h=" + host.cachedHeight + ")");
                            return;
                        }
                        if (activity.changed) {
                            if (LauncherUtils2.debugLog && LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: blocking (resize in progress, w=" + host.cachedWidth + " h=" + host.cachedHeight + ")");
                            return;
                        }
                        // Unlike mode 3, no check for lastSaveTime > 0 is made here.
                        final long sinceLastOp = SystemClock.uptimeMillis() - activity.lastSaveTime;
                        if (sinceLastOp < 500L) {
                            if (LauncherUtils2.debugLog && LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: blocking IPC (settling, " + (int) sinceLastOp + "ms, w=" + host.cachedWidth + " h=" + host.cachedHeight + ")");
                            return;
                        }
                    }
                    if (host.isLayoutPending) {
                        if (LauncherUtils2.debugLog && LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: skipping (update in flight)");
                        break;
                    }
                    final Context context = host.getContext();
                    // A missing context or a zero or negative cached size skips the send silently.
                    if (context != null && host.cachedWidth > 0 && host.cachedHeight > 0) {
                        final float density = context.getResources().getDisplayMetrics().density;
                        // Pixels are divided by density and truncated, so 630 px at density 2.625
                        // gives 240 dp, and 631 px also gives 240 dp.
                        final int widthDp = (int) (host.cachedWidth / density);
                        final int heightDp = (int) (host.cachedHeight / density);
                        if (LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: IPC apply " + widthDp + "x" + heightDp + "dp (w=" + host.cachedWidth + " h=" + host.cachedHeight + ")");
                        // Set before the thread starts, so a later run sees the send in flight and
                        // skips.
                        host.isLayoutPending = true;
                        new Thread(new WidgetSizeTask(widthDp, heightDp, 0, host)).start();
                    }
                } catch (Exception e) {
                    // Any exception in this path is swallowed; it is logged only with debug
                    // logging on.
                    if (LauncherUtils2.debugLog) Log.e("WIDGET", "CustomHostView[" + ((host.getAppWidgetId() != 0) ? Integer.valueOf(host.getAppWidgetId()) : "?") + "]: applyWidgetSizeRunnable crash", (Throwable)e);
                }
                break;
            }

            case 1: { // deferred update
                // Cleared first because this runnable is the pending one being run; a retry below
                // installs a new one.
                host.deferredUpdate = null;
                if (!host.widgetLoaded) {
                    try { MainActivity.appWidgetHost.startListening(); } catch (Exception ignored) {}
                    final AppWidgetProviderInfo info = host.getAppWidgetInfo();
                    // Only widgets from another package get an explicit APPWIDGET_UPDATE
                    // broadcast; a SecurityException from a protected receiver is logged and
                    // ignored.
                    if (info != null && !info.provider.getPackageName().equals(host.getContext().getPackageName())) {
                        try {
                            final Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
                            intent.setComponent(info.provider);
                            intent.putExtra("appWidgetIds", new int[] { host.getAppWidgetId() });
                            host.getContext().sendBroadcast(intent);
                        } catch (SecurityException se) {
                            Log.d("Widget", "id=" + host.getAppWidgetId() + " broadcast denied (protected receiver): " + se.getMessage());
                        }
                    }
                    // The attempt counter is raised before the check, so starting from 0 the first
                    // two runs repost after 5000 ms and the third stops retrying.
                    host.layoutAttempts++;
                    if (host.layoutAttempts < 3) {
                        host.deferredUpdate = new WidgetUpdateRunnable(host, 1);
                        host.postDelayed(host.deferredUpdate, (long)((host.layoutAttempts == 0) ? 500L : 5000L));
                    }
                    break;
                }
                break;
            }

            case 3: { // settled
                final MainActivity act = host.activity;
                // A lastSaveTime of 0 skips the settling wait.
                if (act != null && act.lastSaveTime > 0L) {
                    final long elapsed = SystemClock.uptimeMillis() - act.lastSaveTime;
                    if (elapsed < 500L) {
                        if (LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: settled deferring " + elapsed + "ms, will retry at 500ms (w=" + host.cachedWidth + " h=" + host.cachedHeight + ")");
                        // Reposts via mode 4 once the 500 ms window has passed, plus 16 ms; with
                        // elapsed 120, the delay is 500 - 120 + 16 = 396 ms.
                        host.postDelayed(new WidgetUpdateRunnable(host, 4), 500L - elapsed + 16L); // settled retry
                        break;
                    }
                }
                if (host.isLayoutPending) {
                    if (LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: settled SKIPPED (in flight, w=" + host.cachedWidth + " h=" + host.cachedHeight + ")");
                } else if (host.cachedWidth > 0 && host.cachedHeight > 0) {
                    final Context ctx2 = host.getContext();
                    if (ctx2 != null) {
                        final float d = ctx2.getResources().getDisplayMetrics().density;
                        final int wDp = (int) (host.cachedWidth / d);
                        final int hDp = (int) (host.cachedHeight / d);
                        if (LauncherUtils2.debugLog) Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: SETTLED IPC " + wDp + "x" + hDp + "dp (w=" + host.cachedWidth + " h=" + host.cachedHeight + ")");
                        host.isLayoutPending = true;
                        new Thread(new WidgetSizeTask(wDp, hDp, 1, host)).start();
                    }
                } else if (LauncherUtils2.debugLog) {
                    Log.d("WIDGET", "CustomHostView[" + host.getAppWidgetId() + "]: settled SKIPPED (zero dims, w=" + host.cachedWidth + " h=" + host.cachedHeight + ")");
                }
                break;
            }

            default: { // settled retry
                // Mode 4 lands here and queues mode 3 on the host's message queue with no extra
                // delay.
                host.post(new WidgetUpdateRunnable(host, 3));
                break;
            }

        }
    }
}
