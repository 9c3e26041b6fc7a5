/*
 * Routes many views' clicks through one listener type. The constructor stores an int kind, a
 * target and an argument, and onClick casts target and argument to the types that kind expects
 * before acting. Cases cover launching apps, dock entries, folder items and shortcuts, opening web
 * searches, gesture interval dialogs, a color picker, settings screens, saved color presets, a
 * two-app split launch and an animated weather refresh. A LauncherTour target with any kind except
 * 8 goes to onTourAction instead, so the same kind numbers mean different tour buttons there.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.lucidlauncher2.GestureSettingsPreference;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.LiveWallpaperColorPickerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SettingsActivity;
import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;
import com.fenvolin.lucidlauncher2.SplitScreenPickerActivity;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

import java.net.URISyntaxException;
import java.util.ArrayList;

import fenrafen.FolderSerializableApp;

/**
 * Shared click listener; {@link #kind} selects the action run with {@link #target} and {@link #argument}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; a target or argument of the wrong type for the kind fails
     * with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ClickDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /** A button of the launcher tour's cards (LauncherTour): kind 0/1 allow/skip contacts, 2/3 and 4/5 set default home now/later. */
    public ClickDispatcher(LauncherTour tour, int kind) {
        this(tour, kind, null);
    }

    @Override
    public final void onClick(View v) {
        // Kind 8 on a tour is left to the switch, where it runs the argument Runnable or dismisses
        // the tour.
        if (target instanceof LauncherTour && kind != 8) {
            onTourAction((LauncherTour) target);
            return;
        }
        switch (kind) {
            case 0: {
                AppListAdapter adapter = (AppListAdapter) target;
                AppEntry2 app = (AppEntry2) argument;
                MainActivity activity = (MainActivity) adapter.context;
                // Hides the soft keyboard of the clicked view's window before the launch; imm may
                // be null, so it is checked.
                InputMethodManager imm = MainActivity.inputMethodManager;
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                Dialog dialogHost = activity.dialogHost;
                if (dialogHost != null && dialogHost.isShowing()) {
                    activity.dialogHost.dismiss();
                }
                LauncherHandler.launchApp(app.packageName, app.activityName, app.userHandleHash, v, activity);
                return;
            }
            case 1: {
                DrawerGridAdapter adp = (DrawerGridAdapter) target;
                String query = (String) argument;
                android.content.Context c = adp.activity;
                // The saved engine index picks the base URL and the query is percent-encoded onto
                // it, e.g. query "a b" appends "a%20b"; an index past the array's end throws.
                int engineIdx = c.getSharedPreferences("pref", android.content.Context.MODE_PRIVATE)
                        .getInt("web_search_engine", 0);
                String baseUrl = DrawerGridAdapter.SEARCH_ENGINE_URLS[engineIdx];
                c.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse(baseUrl + android.net.Uri.encode(query))));
                return;
            }
            case 2: {
                final DrawerListAdapter adapter = (DrawerListAdapter) target;
                String query = (String) argument;
                android.content.Context ctx = adapter.activity;
                android.content.SharedPreferences prefs = ctx.getSharedPreferences("pref", android.content.Context.MODE_PRIVATE);
                // Same lookup as case 1 but with DrawerListAdapter's own URL table; index 0 is
                // used when nothing is saved.
                String base = DrawerListAdapter.searchUrls[prefs.getInt("web_search_engine", 0)];
                ctx.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse(base + android.net.Uri.encode(query))));
                return;
            }
            case 3: {
                final FolderGridAdapter adapter = (FolderGridAdapter) target;
                // The holder's adapter position is -1 when it has no binding, so the range check
                // below skips such clicks and nothing is dismissed.
                int position = ((FolderViewHolder) argument).getBindingAdapterPosition();
                java.util.ArrayList<FolderSerializableApp> apps = adapter.apps;
                MainActivity activity = adapter.activity;
                if (position >= 0 && position < apps.size()) {
                    FolderSerializableApp entry = apps.get(position);
                    if (entry.shortcut) {
                        // Pinned shortcuts start through LauncherApps for the current user only on
                        // API 25 (N_MR1) and up; below that nothing starts, but the dialog is
                        // still dismissed.
                        if (entry.pinnedShortcutID != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                                if (launcherApps != null) {
                                    try {
                                        LauncherAppsCompat.startShortcut(launcherApps, entry.pinnedShortcutPackageName, entry.pinnedShortcutID, android.os.Process.myUserHandle());
                                    } catch (ActivityNotFoundException e2) {
                                        e2.printStackTrace();
                                        // ActivityNotFoundException is caught and shown as a
                                        // "failed" toast.
                                        Toast.makeText(activity, activity.getResources().getString(R.string.failed), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        } else {
                            // For other shortcuts appName holds an intent URI string, parsed with
                            // no flags; a null string shows the failed toast.
                            String intent = entry.appName;
                            if (intent != null) {
                                Intent i = null;
                                try {
                                    i = Intent.parseUri(intent, 0);
                                } catch (URISyntaxException e2) {
                                    e2.printStackTrace();
                                }
                                LauncherHandler.launchIntent(i, v, activity);
                            } else {
                                Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Plain apps use appName as the package and cpAppName as the activity,
                        // with the stored user id.
                        LauncherHandler.launchApp(entry.appName, entry.cpAppName, entry.userId, v, activity);
                    }

                    // Runs after every branch for an in-range position, so the folder dialog
                    // closes even when a start failed.
                    activity.dismissDialog();
                }
                return;
            }
            case 4: {
                final GestureSettingsPreference pref = (GestureSettingsPreference) target;
                String zone = (String) argument;
                PreferenceActionListener binding = pref.gestureBinding;
                if (binding == null) return;
                // directional, double-tap and pinch zones are handled by the fragment itself
                if ("gesturedown".equals(zone) || "gestureup".equals(zone)
                        || "gestureleft".equals(zone) || "gestureright".equals(zone)
                        || "gesturedoubletap".equals(zone) || "gesturepinchin".equals(zone)
                        || "gesturepinchout".equals(zone)) {
                    SettingsFragment frag = binding.host;
                    frag.showGestureTimeoutDialog();
                    return;
                }

                // derive interval key from zone
                String intervalKey = "";
                // Only the first 10 rows of GESTURE_TIMEOUT_KEYS are searched; each row pairs a
                // zone name with the preference key of its interval.
                for (int i = 0; i < 10; i++) {
                    String[] pair = SettingsFragment.GESTURE_TIMEOUT_KEYS[i];
                    if (zone.equals(pair[0])) {
                        intervalKey = pair[1];
                        break;
                    }
                }
                // An unmatched zone leaves the key empty and the click does nothing.
                if (intervalKey.isEmpty()) return;

                // determine timeout type
                String typeKey = "gesturedoubletap".equals(zone) ? "doubletap"
                        : ("iconswipe".equals(zone) ? "iconswipe" : "swipe");

                SettingsFragment frag = binding.host;
                int entriesRes, valuesRes;

                // The chosen type picks which pair of parallel label and value arrays fills the
                // list.
                if ("doubletap".equals(typeKey)) {
                    entriesRes = R.array.gesture_doubletap_interval_entries;
                    valuesRes = R.array.gesture_doubletap_interval_values;
                } else {
                    entriesRes = R.array.gesture_swipe_interval_entries;
                    valuesRes = R.array.gesture_swipe_interval_values;
                }

                String[] labels = frag.getResources().getStringArray(entriesRes);
                String[] values = frag.getResources().getStringArray(valuesRes);
                android.content.SharedPreferences prefs = frag.prefs;

                // The stored value, or "250" when none is saved, decides which option is drawn as
                // selected by string comparison with values[i].
                String curVal = prefs.getString(intervalKey, "250");

                // build dialog
                android.widget.LinearLayout container = (android.widget.LinearLayout)
                        android.view.LayoutInflater.from(frag.requireContext())
                                .inflate(com.fenvolin.lucidlauncher2.R.layout.dialog_gesture_timeout, null);
                android.widget.LinearLayout intervalOptions = container.findViewById(
                        com.fenvolin.lucidlauncher2.R.id.interval_options);
                // Only the interval list of the shared layout is used; its delay section is
                // hidden.
                container.findViewById(com.fenvolin.lucidlauncher2.R.id.delay_section).setVisibility(View.GONE);

                boolean dark = LauncherSettings2.darkTheme;
                // Colors follow the dark-theme flag: white text on a translucent white fill in
                // dark mode, near-black text on a translucent black fill otherwise.
                int primaryTextColor = !dark ? 0xFF1C1C1E : 0xFFFFFFFF;
                int optionBg = dark ? 0x33FFFFFF : 0x22000000;
                int optionStroke = dark ? 0x1AFFFFFF : 0x10000000;

                for (int i = 0; i < labels.length; i++) {
                    // labels and values are read as parallel arrays, so values must be at least as
                    // long as labels.
                    TextView optionView = frag.makeOptionView(labels[i], values[i].equals(curVal),
                            primaryTextColor, optionBg, optionStroke, dark);
                    intervalOptions.addView(optionView);
                    // Each option gets its own listener carrying its value, the preference key and
                    // the container holding all options.
                    optionView.setOnClickListener(new IntervalOptionListener(frag, intervalKey, values[i],
                            intervalOptions, optionBg, optionStroke, primaryTextColor, dark, optionView, 0));
                }

                ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(frag.requireContext());
                builder.setTitle(R.string.gesture_interval_title);
                ((DialogParams) builder.params).view = container;
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                return;
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) target;
                final int[] seedColors = (int[]) argument;
                Intent pickerIntent = new Intent(mainActivity, LiveWallpaperColorPickerActivity.class);
                // Only the first seed color is passed to the picker, as its starting color.
                pickerIntent.putExtra("extra_initial_color", seedColors[0]);
                // Request code 307 identifies this picker's result when it comes back to the
                // activity.
                mainActivity.startActivityForResult(pickerIntent, 307);
                return;
            }
            case 6: {
                DockAdapter dockAdapter = (DockAdapter) target;
                final AppEntry2 app = (AppEntry2) argument;
                // Same launch call as case 0, but without hiding the keyboard or closing a dialog.
                LauncherHandler.launchApp(app.packageName, app.activityName, app.userHandleHash, v, dockAdapter.activity.activity);
                return;
            }
            case 7: {
                SettingsOptionAdapter adapter = (SettingsOptionAdapter) target;
                SettingsOption option = (SettingsOption) argument;
                // The owner is cast to SettingsFragment; clicks do nothing unless its host is a
                // SettingsActivity.
                BasePreferenceFragment fragment = (SettingsFragment) adapter.owner;
                if (fragment.getHostActivity() instanceof SettingsActivity) {
                    SettingsActivity settingsActivity = (SettingsActivity) fragment.getHostActivity();
                    String key = option.key;
                    settingsActivity.openSetting(key, option.extra);
                }
                return;
            }
            case 8: {
                LauncherTour tour = (LauncherTour) target;
                Runnable action = (Runnable) argument;
                // A null Runnable means the button simply ends the tour.
                if (action != null) {
                    action.run();
                } else {
                    tour.dismiss();
                }
                return;
            }
            case 9: {
                SolidColorWallpaperActivity activity = (SolidColorWallpaperActivity) target;
                ArrayList<Integer> colors = (ArrayList<Integer>) argument;
                // The current color goes to the front and the list is trimmed to 13 by dropping
                // its last entry, so a full list of 13 grows to 14 and loses its oldest color.
                // Duplicates are not removed, so a color saved twice appears twice.
                colors.add(0, activity.currentColor);

                if (colors.size() > 13) {
                    colors.remove(colors.size() - 1);
                }
                // The argument list is changed in place, then saved, and the presets are rebuilt.
                LauncherUtils.saveColors(colors, activity);
                activity.setupPresets();
                return;
            }
            case 10: {
                SplitAppAdapter disambiguator = (SplitAppAdapter) target;
                final AppEntry3 info = (AppEntry3) argument;
                SplitScreenPickerActivity activity = disambiguator.activity;

                StringUtils.logBuilder(new StringBuilder("launchSplitScreen primary=").append(activity.primaryPackage)
                        .append(" second="), info.packageName, "SplitPicker");
                Intent intent = null;
                try {
                    // A failed lookup is logged and leaves intent null, so only the second launch
                    // runs.
                    intent = activity.getPackageManager().getLaunchIntentForPackage(activity.primaryPackage);
                } catch (Exception e2) {
                    Log.e("SplitPicker", "primary intent resolve failed", e2);
                }
                if (intent != null) {
                    // The primary app starts in its own task, with NEW_TASK and
                    // RESET_TASK_IF_NEEDED as for a launcher start.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    activity.startActivity(intent);
                }
                // the second app is launched after a short delay
                String secondPackage = info.packageName;
                final String secondTarget = info.className;
                // The second launch is posted on the main looper 500 ms later and runs even when
                // the primary failed; LauncherTask kind 9 receives the package and class name.
                new Handler(Looper.getMainLooper()).postDelayed(new LauncherTask(
                        activity, secondPackage, secondTarget, 9), 500L);
                return;
            }
            default: {
                final VerticalViewPager vertPager = (VerticalViewPager) target;
                ImageButton refreshBtn = (ImageButton) argument;
                // A running animator means an earlier tap already started one, so further taps
                // start neither a second spinner nor a second fetch.
                if (vertPager.animator == null || !vertPager.animator.isRunning()) {
                    // Animates a value from 0 to 360 over 600 ms at linear speed, repeating
                    // indefinitely, and feeds it to a listener on the refresh button.
                    vertPager.animator = ValueAnimator.ofFloat(0f, 360f);
                    vertPager.animator.setDuration(600L);
                    vertPager.animator.setInterpolator(new LinearInterpolator());
                    vertPager.animator.setRepeatCount(ValueAnimator.INFINITE);
                    vertPager.animator.addUpdateListener(new ButtonAnimationListener(refreshBtn, 1));
                    vertPager.animator.start();
                    // The weather fetch result goes to a callback holding the pager.
                    WeatherApi.fetchWeather(vertPager.getContext(), new DelegatingCallback(vertPager), true);
                }
                return;
            }
        }
    }

    // The tour's own buttons: contacts access (the drawer search finds contacts), and the default home app, asked
    // again a day later when put off. The tour counts as seen once its last card is answered.
    private void onTourAction(LauncherTour tour) {
        MainActivity activity = tour.activity;
        switch (kind) {
            case 0:
                // Request code 1002 marks the contacts permission result; the tour moves on
                // without waiting for the answer.
                activity.requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, 1002);
                tour.next();
                return;
            case 1:
                tour.next();
                return;
            case 2:
            case 4:
                // Kinds 2 and 4 open the system default-home settings.
                activity.startActivity(new Intent(android.provider.Settings.ACTION_HOME_SETTINGS));
                break;
            default:
                // Kinds 3 and 5 put off the question: the stored time is now plus 86400000 ms,
                // which is 24 hours.
                MainActivity.prefs.edit().putLong("default_launcher_ask_after", System.currentTimeMillis() + 86400000L).apply();
                break;
        }
        // Kinds 0 and 1 returned above, so only the home-app buttons mark the tour as seen, both
        // in memory and in prefs.
        AppSettings.showcasedMain = true;
        MainActivity.prefs.edit().putBoolean("showcasedMain", true).apply();
        // Kinds 2 and 3 advance to the next card; every other kind that reaches here closes the
        // tour.
        if (kind == 2 || kind == 3) {
            tour.next();
        } else {
            tour.dismiss();
        }
    }
}
