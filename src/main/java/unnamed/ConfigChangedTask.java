/*
 * Posted follow-up to a configuration change on MainActivity. It logs elapsed time since postTime
 * when debug logging is on, clears widget resizers, refreshes the options menu and restarts
 * widget-host listening. When the orientation flipped, it also rebuilds widget pages, re-shows a
 * visible tour and posts task 16 for the drawer. It may start the one-time orientation tour, and
 * any exception is logged instead of escaping run.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.Log;

import com.fenvolin.lucidlauncher2.MainActivity;

public final class ConfigChangedTask implements Runnable {
    public final MainActivity activity;
    /**
     * Elapsed-realtime timestamp taken when the task was posted; the PERF logs subtract it from
     * the current time.
     */
    public final long postTime;
    public final Configuration newConfig;
    public final boolean orientationFlipped;

    public ConfigChangedTask(MainActivity mainActivity, long j, Configuration configuration, boolean z) {
        this.activity = mainActivity;
        this.postTime = j;
        this.newConfig = configuration;
        this.orientationFlipped = z;
    }

    @Override
    public final void run() {
        try {
            if (LauncherUtils2.debugLog) {
                Log.d("PERF", "rotation" + " POSTED elapsed=" + (SystemClock.elapsedRealtime() - this.postTime) + "ms");
            }

            Log.d("LL", "onconfigChanged (posted)");

            if (LauncherUtils2.debugLog) {
                Log.d("ABCTRL", "onConfigurationChanged posted: newOrientation=" + this.newConfig.orientation + " orientationValue=" + (int) this.activity.dragIndex + " orientationFlipped=" + this.orientationFlipped);
            }

            if (LauncherUtils2.debugLog) {
                Log.d("PERF", "rotation" + " dockDone elapsed=" + (SystemClock.elapsedRealtime() - this.postTime) + "ms");
            }

            // Resizers are cleared only when homeLocation is not -1.
            if (LauncherUtils2.homeLocation != -1) {
                WidgetDragListener.clearResizers(null, this.activity.activity);
            }

            this.activity.invalidateOptionsMenu();
            MainActivity.appWidgetHost.startListening();

            if (this.orientationFlipped) {
                this.activity.refreshWidgetPages();
                MainActivity mainActivity = this.activity;

                // The scroll animation starts only when a vertical pager exists, no cancel is
                // pending and no animation is already running.
                if (mainActivity.verticalPager != null && !mainActivity.cancelRequested && !this.activity.animating) {
                    this.activity.beginScrollAnimation();
                }

                if (this.activity.folderAdapter != null) {
                    // Flags the dock as refreshing instead of notifying the drawer right away.
                    this.activity.dockRefreshing = true;

                    if (LauncherUtils2.debugLog) {
                        Log.d("LL2", "drawer notify deferred (rotation/grid active)");
                    }
                }

                // Task 16 clears the flags and refreshes the drawer once the pages have settled.
                mainActivity.horizontalPager.post(new LauncherTask2(16, mainActivity));

                if (LauncherUtils2.debugLog) {
                    Log.d("PERF", "rotation" + " drawerNotified elapsed=" + (SystemClock.elapsedRealtime() - this.postTime) + "ms");
                }
            }

            if (this.orientationFlipped) {
                LauncherTour tour = this.activity.tour;
                if (tour != null) {
                    boolean shouldDismiss;

                    if (tour.showing) {
                        shouldDismiss = true;
                    } else {
                        shouldDismiss = false;
                    }

                    // A showing tour is dismissed, its step is saved, and after a second dismiss
                    // the step is set one lower before next() is called.
                    if (shouldDismiss) {
                        tour.dismiss();
                        tour = this.activity.tour;
                        int currentStep = tour.step;
                        tour.dismiss();
                        tour.step = currentStep - 1;
                        tour.next();
                    }
                }
            }

            // The orientation tour (kind 7) needs the flag unset, orientation setting 0,
            // homeLocation not -1 and no tour showing. The flag is then written to prefs and to
            // AppSettings so this branch is skipped afterwards.
            if (!AppSettings.showcasedOrientation && !(LauncherSettings2.orientation != 0) && LauncherUtils2.homeLocation != -1) {
                boolean shouldCreate;

                if (this.activity.tour == null || !this.activity.tour.showing) {
                    shouldCreate = true;
                } else {
                    shouldCreate = false;
                }

                if (shouldCreate) {
                    this.activity.tour = new LauncherTour(7, this.activity.activity);
                    MainActivity.prefs.edit().putBoolean("showcasedOrientation", true).apply();
                    AppSettings.showcasedOrientation = true;
                }
            }
        } catch (Exception e) {
            Log.e("LL", "onConfigurationChanged error", e);
        }
    }
}
