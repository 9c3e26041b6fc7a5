/*
 * Runs three background jobs for MainActivity, chosen by taskType. The home loader waits on the
 * worker thread until the home pages and app lists are ready, then builds the app drawer. The
 * pager watcher polls the vertical pager and reloads the home pages once polling stops. The drawer
 * refresh gathers the apps again, reloads the drawer adapters and adds the phone dialer to the
 * dock once. doInBackground only waits or gathers, and onPostExecute does the view work on the UI
 * thread. The jobs coordinate through static MainActivity flags: a refresh sets homeReady while it
 * gathers and clears it afterwards, and the home loader waits until it is false.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Every callback branches on taskType, so the constructor must pair each type with a matching
 * target: MainActivity for types 0 to 2. (The JobIntentService work-queue types are library code kept in
 * src/library-branches/LauncherTask3.java.)
 */
public final class LauncherTask3 extends AsyncTask {

    /** 0 = AsyncTaskHome, 1 = vertical pager watcher, 2 = RefreshDrawer. */
    public final int taskType;
    /**
     * Every branch casts this field to MainActivity. The no-argument constructor leaves it null.
     */
    public ContextWrapper target;

    /**
     * Creates a type 0 task with no target.
     */
    public LauncherTask3() {
        this.taskType = 0;
    }

    public LauncherTask3(ContextWrapper contextWrapper, int taskType) {
        this.taskType = taskType;
        this.target = contextWrapper;
    }

    /**
     * Creates a drawer refresh (type 2) for the given activity.
     */
    public LauncherTask3(MainActivity mainActivity) {
        this.taskType = 2;
        this.target = mainActivity;
    }

    /**
     * Blocks the worker thread by sleeping and polling. Every branch returns null, so
     * onPostExecute always receives null.
     */
    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.taskType) {
            case 0:
                Void[] homeParams = (Void[]) objArr;
                MainActivity mainActivity = (MainActivity) this.target;
                if (LauncherUtils2.debugLog) {
                    LauncherUtils2.logger.info("AsyncTaskHome started " + mainActivity);
                }
                // When a home location is set, sleeps in 10 ms steps until the view of the last
                // home page (index homePageCount - 1) exists. It stops early once this activity is
                // no longer the active instance. It always sleeps at least once, because the test
                // comes after the sleep.
                if (LauncherUtils2.homeLocation != -1) {
                    do {
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (mainActivity.findPageView(AppSettings2.homePageCount - 1) == null && mainActivity.equals(LauncherSettings2.activeInstance));
                }
                // A replaced activity skips this wait. The loop inside has no exit tied to the
                // activity.
                if (mainActivity.equals(LauncherSettings2.activeInstance)) {
                    // Wait until the app lists are filled and homeReady is cleared
                    while (true) {
                        List list = MainActivity.visibleApps;
                        // Exits when visibleApps exists, it or hiddenApps has entries, and
                        // homeReady is false. For example, an empty visibleApps with 3 hidden apps
                        // counts as loaded, as long as no refresh is running.
                        if (list != null && (list.size() != 0 || MainActivity.hiddenApps.size() != 0) && !MainActivity.homeReady) {
                            break;
                        }
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                Integer[] pagerParams = (Integer[]) objArr;
                final MainActivity mainActivity2 = (MainActivity) this.target;
                // Polls every 50 ms while the pager exists. The loop ends on an interruption, on
                // an execution error, on a result other than 1, or when the pager becomes null.
                if (LauncherUtils2.homeLocation != -1 && mainActivity2.verticalPager != null) {
                    while (true) {
                        try {
                            Thread.sleep(50L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        if (mainActivity2.verticalPager != null) {
                            // The check runs on the UI thread, and get() blocks this worker until
                            // the callable returns its value.
                            FutureTask futureTask = new FutureTask(new PagerCheckCallable(this));
                            mainActivity2.runOnUiThread(futureTask);
                            try {
                                if (((Integer) futureTask.get()).intValue() != 1) {
                                    break;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                break;
            case 2:
                Void[] refreshParams = (Void[]) objArr;
                Log.d("LL", "refreshing grid");
                if (LauncherUtils2.debugLog) {
                    LauncherUtils2.logger.info("RefreshDrawer started");
                }
                // Set before gathering, so a home loader running at the same time keeps waiting.
                // onPostExecute clears it again.
                MainActivity.homeReady = true;
                ((MainActivity) this.target).gatherApps(new TextFilterDelegate(10, this));
                break;
        }
        return null;
    }

    /**
     * Types 0 and 2 log their disposal after the superclass finalize; other types only call it.
     */
    @Override // java.lang.Object
    public void finalize() throws Throwable {
        int type = this.taskType;
        if (type != 0) {
            if (type == 2) {
                super.finalize();
                Log.d("LL", "RefreshDrawer disposed");
                return;
            } else {
                super.finalize();
                return;
            }
        }
        super.finalize();
        Log.d("LL", "AsyncTaskHome disposed");
    }

    @Override // android.os.AsyncTask
    public void onCancelled(Object obj) {
        switch (this.taskType) {
            default:
                super.onCancelled(obj);
                return;
        }
    }

    /**
     * Runs on the UI thread with the null result from doInBackground.
     */
    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.taskType) {
            case 0:
                Void homeResult = (Void) obj;
                super.onPostExecute(homeResult);
                MainActivity mainActivity = (MainActivity) this.target;
                // Builds the drawer only while this activity is the active instance; a replaced
                // one only logs. The pinned-shortcut check below runs in both cases.
                if (mainActivity.equals(LauncherSettings2.activeInstance)) {
                    // Removes the loading spinner from the drawer holder, but only when both views
                    // are present.
                    if (mainActivity.findViewById(R.id.app_drawer_holder) != null && mainActivity.findViewById(R.id.loading_circle) != null) {
                        ((LinearLayout) mainActivity.findViewById(R.id.app_drawer_holder)).removeView(mainActivity.container2.findViewById(R.id.loading_circle));
                    }
                    // Style 'g' builds a grid of numColumns columns and adds one spacing
                    // decoration if none exists. Any other style uses a vertical list and removes
                    // the first decoration, so grid spacing does not carry over into the list.
                    if (LauncherUtils2.drawerStyle == 'g') {
                        mainActivity.folderAdapter = new DrawerGridAdapter(mainActivity);
                        mainActivity.appList.setLayoutManager(new GridLayoutManager(mainActivity, LauncherUtils2.numColumns));
                        if (mainActivity.appList.getItemDecorationCount() == 0) {
                            mainActivity.appList.addItemDecoration(new GridSpacingDecoration(LauncherUtils2.numColumns, LauncherUtils2.verticalSpacing));
                        }
                    } else {
                        mainActivity.folderAdapter = new DrawerListAdapter(mainActivity);
                        mainActivity.appList.setLayoutManager(new LinearLayoutManager(mainActivity));
                        if (mainActivity.appList.getItemDecorationCount() > 0) {
                            RecyclerView recyclerView = mainActivity.appList;
                            recyclerView.removeItemDecorationAt(0);
                        }
                    }
                    mainActivity.setupAppsGrid();
                    // The DateChangeTask runs on its own thread, and the steps below do not wait
                    // for it.
                    new Thread(new DateChangeTask(0, mainActivity, false)).start();
                    // Marks the app list as loaded. The next steps re-enable search, start widget
                    // host listening, and refresh the menu, dock and shortcuts.
                    MainActivity.appListPending = false;
                    DockAdapter dockAdapter = mainActivity.dockAdapter;
                    if (dockAdapter != null) {
                        dockAdapter.cancelPulseAnimation();
                    }
                    mainActivity.searchBox.setEnabled(true);
                    MainActivity.appWidgetHost.startListening();
                    mainActivity.invalidateOptionsMenu();
                    mainActivity.refreshDock();
                    mainActivity.refreshShortcuts();
                    // run() executes LauncherTask2 inline on the UI thread rather than starting a
                    // thread.
                    new LauncherTask2(10, mainActivity).run();
                    if (LauncherUtils2.debugLog) {
                        LauncherUtils2.logger.info("AsyncTaskHome ended");
                    }
                } else if (LauncherUtils2.debugLog) {
                    LauncherUtils2.logger.info("AsyncTaskHome ended because activity is finishing");
                }
                // On API 26 and higher, a launch intent with the confirm-pinned-shortcut action is
                // replaced with a plain MainActivity intent before it is handled. The shortcut is
                // saved only on first launch, and any exception from that is printed and ignored.
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent intent = mainActivity.getIntent();
                    if (intent != null && intent.getAction() != null && intent.getAction().equals("android.content.pm.action.CONFIRM_PIN_SHORTCUT")) {
                        mainActivity.setIntent(new Intent(mainActivity, (Class<?>) MainActivity.class));
                        if (mainActivity.firstLaunch) {
                            try {
                                mainActivity.savePinnedShortcut2(intent);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Void pagerResult = (Void) obj;
                final MainActivity mainActivity2 = (MainActivity) this.target;
                super.onPostExecute(pagerResult);
                // Reloads all preferences into the activity held in the activity field. If the
                // drawer is open, it posts clickListener after 300 ms instead of rebuilding the
                // home pages now. Any exception is printed and dropped.
                if (LauncherUtils2.homeLocation != -1) {
                    try {
                        MainActivity mainActivity3 = mainActivity2.activity;
                        if (mainActivity3 != null) {
                            LauncherUtils2.loadAllPreferences(mainActivity3);
                            mainActivity2.activity.getClass();
                            MainActivity mainActivity4 = mainActivity2.activity;
                            if (mainActivity4.drawerOpen) {
                                mainActivity4.mainHandler.postDelayed(mainActivity4.clickListener, 300L);
                            } else {
                                mainActivity4.setUpHomePages(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 2:
                Void refreshResult = (Void) obj;
                // Cleared first, so a waiting home loader can continue.
                MainActivity.homeReady = false;
                final MainActivity mainActivity5 = (MainActivity) this.target;
                // The reload and relayout happen only after the home loader has created
                // folderAdapter.
                ItemAdapter drawerAdapter = mainActivity5.folderAdapter;
                if (drawerAdapter != null) {
                    drawerAdapter.reload();
                    RecyclerView recyclerView2 = mainActivity5.appList;
                    if (recyclerView2 != null) {
                        recyclerView2.requestLayout();
                    }
                    BaseAdapter baseAdapter = mainActivity5.favoritesAdapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                }
                // Home pages are rebuilt only if the first home view exists. If the drawer is
                // open, a DragStartAction is posted for 300 ms later instead.
                if (mainActivity5.getHomeView(0) != null) {
                    if (mainActivity5.drawerOpen) {
                        mainActivity5.mainHandler.postDelayed(new DragStartAction(14, this), 300L);
                    } else {
                        mainActivity5.setUpHomePages(true);
                    }
                }
                // Put the default dialer into the dock once
                if (!MainActivity.prefs.getBoolean("dock_phone_seeded", false)) {
                    // Finds the default handler for a DIAL intent with a "tel:" URI. Any error
                    // leaves str null.
                    String str = null;
                    try {
                        ResolveInfo resolveActivity = MainActivity.packageManager.resolveActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:")), 0);
                        str = (resolveActivity == null || resolveActivity.activityInfo == null) ? null : resolveActivity.activityInfo.packageName;
                    } catch (Exception unused) {
                    }
                    // Falls back to the first of two known dialer packages that is installed.
                    // NameNotFoundException moves on to the next one.
                    if (str == null) {
                        for (String str2 : new String[]{"com.google.android.dialer", "com.android.dialer"}) {
                            try {
                                MainActivity.packageManager.getPackageInfo(str2, 0);
                                str = str2;
                                break;
                            } catch (PackageManager.NameNotFoundException unused2) {
                            }
                        }
                    }
                    // Searches visible apps, then hidden apps, and stops at the first entry with a
                    // matching package. The seeded flag is saved only after an entry is added, so
                    // a dialer not yet in the lists is tried again on a later refresh. If no
                    // dialer is found at all, the flag is set and later refreshes skip this step.
                    if (str != null) {
                        AppEntry2 appEntry2 = null;
                        for (List list : Arrays.asList(MainActivity.visibleApps, MainActivity.hiddenApps)) {
                            if (list != null) {
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    AppEntry2 appEntry22 = (AppEntry2) it.next();
                                    if (str.equals(appEntry22.packageName)) {
                                        appEntry2 = appEntry22;
                                        break;
                                    }
                                }
                            }
                            if (appEntry2 != null) {
                                break;
                            }
                        }
                        if (appEntry2 != null) {
                            mainActivity5.addRecentItem(LauncherItem.fromApp(appEntry2));
                            MainActivity.prefs.edit().putBoolean("dock_phone_seeded", true).apply();
                        }
                    } else {
                        MainActivity.prefs.edit().putBoolean("dock_phone_seeded", true).apply();
                    }
                }
                // The dock is refreshed on every drawer refresh, whether or not seeding happened.
                mainActivity5.refreshDock();
                if (LauncherUtils2.debugLog) {
                    LauncherUtils2.logger.info("RefreshDrawer ended");
                    return;
                }
                return;
        }
    }
}
