/*
 * Runs one of two refresh jobs chosen by kind. Kind 0 walks every page of the vertical pager,
 * finds each widget host placed directly on a home view or as the first child of a wrapper, and
 * posts WidgetUpdateRunnable with argument 3 to it. Any other kind starts HomePageSwitcher on a
 * new thread for the current page, but only while no input method is active.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHostView;

import java.util.AbstractList;

public final class RefreshTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public RefreshTask(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        MainActivity mainActivity2 = this.activity;
        switch (i) {
            case 0:
                AbstractList abstractList = MainActivity.visibleApps;
                // With no adapter there are no pages to scan.
                if (mainActivity2.verticalPager.getAdapter() != null) {
                    for (int i2 = 0; i2 < mainActivity2.verticalPager.getAdapter().getCount(); i2++) {
                        ViewGroup homeView = mainActivity2.getHomeView(i2);
                        // A page whose home view is null is skipped.
                        if (homeView != null) {
                            for (int i3 = 0; i3 < homeView.getChildCount(); i3++) {
                                View childAt = homeView.getChildAt(i3);
                                // A home widget's host sits in its "widget" + index wrapper.
                                if (childAt instanceof ViewGroup && ((ViewGroup) childAt).getChildAt(0) instanceof CustomHostView) {
                                    childAt = ((ViewGroup) childAt).getChildAt(0);
                                }
                                // Only a direct child or the first child of a wrapper is checked,
                                // so a host nested deeper is not found.
                                if (childAt instanceof CustomHostView) {
                                    CustomHostView customHostView = (CustomHostView) childAt;
                                    // Posting to the host queues the update on the UI thread
                                    // instead of running it inside this loop.
                                    customHostView.post(new WidgetUpdateRunnable(customHostView, 3));
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                InputMethodManager inputMethodManager = MainActivity.inputMethodManager;
                // A null input method manager counts as inactive, so the switch still runs.
                if (inputMethodManager == null || !inputMethodManager.isActive()) {
                    int currentItem = mainActivity2.verticalPager.getCurrentItem();
                    // HomePageSwitcher gets the current pager index and 1, and runs on its own
                    // thread rather than the caller's.
                    new Thread(new HomePageSwitcher(currentItem, 1, mainActivity2)).start();
                    return;
                }
                return;
        }
    }
}
