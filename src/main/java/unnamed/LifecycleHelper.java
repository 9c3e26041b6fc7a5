/*
 * Two static helpers for androidx lifecycle: one installs a ReportFragment in an activity, the
 * other pushes a lifecycle event into the activity's registry.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.Objects;

public abstract class LifecycleHelper {

    /**
     * executePendingTransactions runs the add at once, so a second call finds the tag and adds no
     * duplicate. On API 29 and up, callbacks are registered on every call.
     */
    public static void initReportFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new androidx.lifecycle.ReportFragment.LifecycleCallbacks());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new androidx.lifecycle.ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }


    public static void addObserver(Activity act, androidx.lifecycle.Lifecycle.Event obs) {
        Objects.requireNonNull(obs);
        if (act instanceof LifecycleHolder) {
            androidx.lifecycle.LifecycleRegistry lyf = ((LifecycleHolder) act).getLifecycle();
            if (lyf != null) lyf.handleLifecycleEvent(obs);
        }
    }

}
