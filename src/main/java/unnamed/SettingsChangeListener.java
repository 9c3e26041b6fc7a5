/*
 * Applies a changed shared preference to the object it was built for, with kind choosing both the
 * type target is cast to and the keys handled. Kind 0 pushes shader sources, pointer visibility,
 * pattern and three tint colors into a FibreEngine's renderer. Kind 1 refreshes the dock, recent
 * dock or clock color of a MainActivity. Every other kind treats target as a SettingsFragment and
 * applies launcher settings to the launcher in LauncherSettings2.launcherInstance. It either
 * updates the launcher's views at once or defers the change by setting drawerReloadNeeded or
 * calling markHomeChanged.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.NumberPickerPrefX;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

import fenrafen.BadgeManager;
import fenrafen.SerializerTools;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * target must be of the type the listener casts to for this kind: FibreEngine for 0,
     * MainActivity for 1, SettingsFragment otherwise. Any other type makes
     * onSharedPreferenceChanged throw ClassCastException.
     */
    public SettingsChangeListener(int i, Object obj) {
        kind = i;
        this.target = obj;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        switch(kind) {
            case 0:
                FibreEngine engine = (FibreEngine) target;

                // Early out for null keys
                if (key == null) return;

                // A switch on a null String throws NullPointerException, which the return above
                // prevents; keys not listed here are ignored.
                switch (key) {
                    case "preference_fragment_shader_key":
                    case "preference_vertex_shader_key":
                        // Only request update if BOTH vertex and fragment shaders are available
                        String vertexShader = prefs.getString("preference_vertex_shader_key", null);
                        // Either shader key re-reads both sources, so a pair is queued only when
                        // both are stored; it replaces whatever pendingSources held and is not
                        // used further here.
                        if (vertexShader != null) {
                            String fragmentShader = prefs.getString("preference_fragment_shader_key"
                                , null);
                            if (fragmentShader != null) {
                                ShaderProgram program = engine.renderer.program;
                                program.pendingSources.set(new Pair<>(vertexShader, fragmentShader));
                                Log.d("FibreProgram", "requestShaderUpdate: update queued");
                            }
                        }
                        break;
                    case "preference_show_pointer_key":
                        // A missing key counts as true, so the pointer is shown unless the
                        // preference was saved as false.
                        engine.renderer.showPointer = prefs.getBoolean("preference_show_pointer_key"
                            , true);
                        break;
                    case "preference_pattern_key":
                        // A missing key falls back to "fibre" before setPattern is called.
                        String pattern = prefs.getString("preference_pattern_key", "fibre");

                        // Just in case
                        if (pattern == null) pattern = "fibre";

                        engine.renderer.setPattern(pattern);
                        break;
                    case "preference_tint_color_key":
                        // Each tint key holds a packed int color with its own default; colorToRgb
                        // converts it before it replaces tint, tint2 or tint3 on the program.
                        engine.renderer.program.tint = ShaderRenderer.colorToRgb(prefs.getInt(
                            "preference_tint_color_key", -7811841));
                        break;
                    case "preference_tint_color_2_key":
                        engine.renderer.program.tint2 = ShaderRenderer.colorToRgb(prefs.getInt(
                            "preference_tint_color_2_key", -16760704));
                        break;
                    case "preference_tint_color_3_key":
                        engine.renderer.program.tint3 = ShaderRenderer.colorToRgb(prefs.getInt(
                            "preference_tint_color_3_key", -40816));
                        break;
                }
                break;
            case 1:
                MainActivity main = (MainActivity) target;

                // Any of the three dock keys rebuilds the dock through refreshDock; keys not
                // matched by any check here do nothing.
                if ("dock_mode".equals(key) || "dock_max_icons".equals(key) || "taskbar_size".equals(key)) {
                    main.refreshDock();
                } else if ("show_recent_dock".equals(key)) {
                    main.setupRecentDock();
                } else if ("clockcolor".equals(key)) {
                    // The new color, white when missing, goes to the static
                    // AppSettings2.clockColor and to each clock holder that exists; a null holder
                    // is skipped rather than created.
                    int newColor = prefs.getInt("clockcolor", 0xFFFFFFFF);
                    AppSettings2.clockColor = newColor;
                    if (main.clockColors != null) main.clockColors[0] = newColor;
                    if (main.clockBackground != null) main.clockBackground.setColor(newColor);
                    // Invalidate pager to repaint clock with the new color
                    final VerticalViewPager vp = main.verticalPager;
                    if (vp != null) vp.postInvalidate();
                }
                break;
            default:
                // If the home fragment needs to be updated due to some change in settings
                SettingsFragment f = (SettingsFragment)target;

                // A null key, a detached fragment or a missing activity ends handling here, since
                // requireActivity and requireContext below throw IllegalStateException when the
                // fragment is not attached.
                if (key == null || !f.isAdded() || f.getActivity() == null) break;

                // act is null when no launcher instance is registered; every branch that touches
                // act checks it first, while fragment-only steps such as the permission request
                // still run.
                MainActivity act = LauncherSettings2.launcherInstance;

                if (key.equals("searchcontacts")) {
                    // Preferences are reloaded first; the switch itself is read from the changed
                    // preferences, also when no launcher runs.
                    if (act != null) LauncherUtils2.loadAllPreferences(act);
                    if (prefs.getBoolean("searchcontacts", false)) {
                        // READ_CONTACTS is requested with request code 101 only when it is not yet
                        // granted; if it is already granted nothing more happens here.
                        if (ContextCompat.checkSelfPermission(f.requireActivity()
                            , "android.permission.READ_CONTACTS")
                                != PackageManager.PERMISSION_GRANTED) {

                            LauncherUtils2.requestPermissionsFiltered(f.requireActivity(), new String[]{
                                "android.permission.READ_CONTACTS"
                            }, 101);
                        }
                    } else {
                        //Clear the contacts when the option is turned off
                        if (act != null && act.appList != null && act.folderAdapter != null) {
                            try {
                                // The drawer style picks the list to clear: 'g' casts
                                // folderAdapter to DrawerGridAdapter and clears shortcuts, any
                                // other style casts to DrawerListAdapter and clears accounts. A
                                // NullPointerException while clearing is swallowed and leaves the
                                // lists as they were.
                                if (LauncherUtils2.drawerStyle == 'g') {
                                    ((DrawerGridAdapter)act.folderAdapter).shortcuts.clear();
                                } else {
                                    ((DrawerListAdapter)act.folderAdapter).accounts.clear();
                                }
                            } catch (NullPointerException n) {}
                        }
                    }
                }

                if (key.equals("unreadsupport")) {
                    //Reset the badges in this case
                    SerializerTools.serializeBadges(new BadgeManager().badges
                        , f.requireActivity());
                    MainActivity.badgeManager.badges.clear();
                    MainActivity.badgeManager.setUpdatingBadges(false);
                    f.drawerReloadNeeded = true;
                    // The new value is read from the fragment's own prefs, not from the prefs
                    // argument.
                    LauncherSettings2.showBadges = f.prefs.getBoolean("unreadsupport", false);
                    // Exceptions from enable or disable are ignored. In that case
                    // LauncherSettings2.showBadges already holds the new value even though the
                    // switch was not applied.
                    try {
                        if (LauncherSettings2.showBadges) {
                            LauncherUtils.enableNotificationListener(f.requireActivity());
                        } else {
                            LauncherUtils.disableNotificationListener(f.requireActivity());
                        }
                    } catch (Exception e) {}
                }

                // A theme change calls applyTheme and skips every other key check below. When the
                // theme key arrives with no launcher, or homeReloadNeeded is already set, none of
                // the launcher updates below run.
                if (key.equals("selected_theme") && act != null) {
                    act.applyTheme();
                    f.drawerReloadNeeded = true;
                } else if (act != null && !f.homeReloadNeeded) {
                    // Preferences are reloaded into the static settings first; the checks below
                    // read values such as LauncherSettings2.orientation,
                    // LauncherUtils2.drawerStyle and LauncherUtils2.numColumns after this reload.
                    LauncherUtils2.loadAllPreferences(act);
                    if (key.equals("searchicon")) {
                        act.invalidateOptionsMenu();
                    }
                    if (key.equals("adjustwall")) {
                        act.updateWallpaperOffsets();
                    }
                    // Both wallpaper scroll keys only raise MainActivity.wallpaperOffsetChanged
                    // here; no offsets are updated at this point.
                    if (key.equals("wallhorizontalscroll")) {
                        MainActivity.wallpaperOffsetChanged = true;
                    }
                    if (key.equals("wallpaperoffsetx")) {
                        MainActivity.wallpaperOffsetChanged = true;
                    }
                    // unreadsupport reaches here as well as the badge reset above, and it also
                    // schedules a home rebuild.
                    if (key.equals("unreadsupport")) f.markHomeChanged();
                    if (key.equals("pagetransformation") || key.equals("homepagetransformation") || key.equals("actionbaritemcolor") || key.equals("sortmethod") || key.equals("swapLayout")) f.markHomeChanged();
                    if (key.equals("orientation")) {
                        act.applyOrientation(LauncherSettings2.orientation);
                    }
                    if (key.equals("fullscreen") || key.equals("hidesearchbardrawer") || key.equals("hidesearchbarhome") || key.equals("hidesearchbarwidgetpage")) {
                        // Turning fullscreen on switches the window flags at once: for key
                        // "fullscreen" with fullScreen true, FLAG_FORCE_NOT_FULLSCREEN is cleared
                        // and FLAG_FULLSCREEN is set. Turning it off, or any hide-search-bar key,
                        // marks the home for a rebuild instead. The steps after this run in both
                        // cases.
                        if (!LauncherSettings2.fullScreen || key.equals("hidesearchbarhome") || key.equals("hidesearchbardrawer") || key.equals("hidesearchbarwidgetpage")) {
                            f.markHomeChanged();
                        } else {
                            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                        act.updateSystemBars();
                        if (act.horizontalPager != null && act.categoryAdapter != null) {
                            act.categoryAdapter.notifyDataSetChanged();
                            // The adapter is notified before the offscreen limit is reset to
                            // LauncherUtils2.pageCount.
                            act.horizontalPager.setOffscreenPageLimit(LauncherUtils2.pageCount);
                            // With the drawer search bar hidden, the bar is hidden only while the
                            // pager shows the drawer page at LauncherUtils2.drawerLocation;
                            // otherwise it is shown with show2(false).
                            if (LauncherSettings2.hideSearchBarDrawer) {
                                if (act.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation) {
                                    act.searchBar.hide2();
                                }
                            } else {
                                act.searchBar.show2(false);
                            }
                        }
                        if (act.searchBar != null) {
                            act.searchBar.refreshVisibility();
                        }
                        // With a systemBarTinter the root fits system windows and only the drawer
                        // is marked for reload; without one the home is marked changed.
                        if (act.systemBarTinter != null) {
                            act.rootLayout.setFitsSystemWindows(true);
                        }
                        if (act.systemBarTinter == null) {
                            f.markHomeChanged();
                        } else {
                            f.drawerReloadNeeded = true;
                        }
                    }
                    if (key.equals("actionbarcolor") || key.equals("searchcorners") || key.equals("searchcornerradius") || key.equals("actionbaritemcolor")) {
                        // These style keys change the status bar and search bar only when a
                        // systemBarTinter exists; actionbaritemcolor also marks the home changed
                        // above.
                        if (act.systemBarTinter != null) {
                            act.systemBarTinter.setStatusBarMode(LauncherSettings2.actionBarMode);
                            act.searchBar.setRoundedCorners(LauncherSettings2.searchCorners);
                            act.searchBar.setBackgroundColor(LauncherSettings2.actionBarColor);
                        }
                    }
                    // Layout and grid-size keys are not applied here; they only set
                    // drawerReloadNeeded.
                    if (key.equals("hidelabellandscape") || key.equals("iconscaleportrait") || key.equals("iconscalelandscape") || key.equals("widgetpadding") || key.equals("gridsnap") || key.equals("widgetgridsnap") || key.equals("homecols") || key.equals("homerows") || key.equals("homelandcols") || key.equals("homelandrows") || key.equals("homeportcols") || key.equals("homeportrows")) {
                        f.drawerReloadNeeded = true;
                    }
                    if (key.equals("folderstyle") || key.equals("foldertransparency") || key.equals("foldercolor") || key.equals("folderautocolor") || key.equals("folderlabelcolor") || key.equals("foldericonsize") || key.equals("folderfont") || key.equals("folderitembold")) {
                        f.drawerReloadNeeded = true;
                    }
                    if (key.equals("widgetSplitHorizontalPortrait") || key.equals("widgetSplitHorizontalLandscape")) {
                        // The split flag is raised before each widget page in
                        // LauncherUtils2.widgetPageIds is refreshed; with no id array nothing is
                        // refreshed.
                        MainActivity.widgetSplitChanged = true;
                        if (LauncherUtils2.widgetPageIds != null) {
                            for (int widgetId : LauncherUtils2.widgetPageIds) {
                                act.refreshWidget(widgetId);
                            }
                        }
                    }
                    if (key.equals("homeiconsize") || key.equals("showlabelsonhome") || key.equals("showshortcutlabelsonhome") || key.equals("foldershowlabel") || key.equals("homelabelcolor") || key.equals("homeboldlabels") || key.equals("homefont")) {
                        f.drawerReloadNeeded = true;
                    }
                    if (key.equals("homenumpages")) {
                        // A page count change notifies the vertical pager adapter. It then
                        // increments categoryAdapter.generation before notifyDataSetChanged, so
                        // the rebind sees the new value. Finally it resets the offscreen limit to
                        // LauncherUtils2.pageCount.
                        if (act.verticalPager != null && act.verticalPager.getAdapter() != null) {
                            act.verticalPager.getAdapter().notifyDataSetChanged();
                        }
                        if (act.categoryAdapter != null) {
                            act.categoryAdapter.generation += 1;
                            act.categoryAdapter.notifyDataSetChanged();
                        }
                        if (act.horizontalPager != null) {
                            act.horizontalPager.setOffscreenPageLimit(LauncherUtils2.pageCount);
                        }
                        f.drawerReloadNeeded = true;
                    }
                    if (key.equals("homeclock")) {
                        // Clock keys load preferences once more before acting: homeclock only
                        // invalidates the pager, while clockformat and clock_show_now_playing
                        // restart its clock updates.
                        LauncherUtils2.loadAllPreferences(act);
                        if (act.verticalPager != null) act.verticalPager.invalidate();
                    }
                    if (key.equals("clockformat")) {
                        LauncherUtils2.loadAllPreferences(act);
                        if (act.verticalPager != null) act.verticalPager.startClockUpdates();
                    }
                    if (key.equals("clock_show_now_playing")) {
                        LauncherUtils2.loadAllPreferences(act);
                        if (act.verticalPager != null) act.verticalPager.startClockUpdates();
                    }
                    if (key.equals("systempersistent")) {
                        // Notification id 1 is cancelled when the static notification manager
                        // exists, and the home is marked changed either way.
                        if (MainActivity.notificationManager != null) MainActivity.notificationManager.cancel(1);
                        f.markHomeChanged();
                    }
                    if (key.equals("drawerstyle") || key.equals("drawerboldlabels") || key.equals("showsuggestedheader")) {
                        // The drawer adapter is rebuilt to match LauncherUtils2.drawerStyle. 'g'
                        // gets a grid layout with numColumns and adds a spacing decoration only
                        // when none is attached. Any other style gets a vertical list and drops
                        // the decoration at index 0. applyDrawerAdapter runs after the new adapter
                        // is stored.
                        if (act.folderAdapter != null && act.appList != null) {
                            if (LauncherUtils2.drawerStyle == 'g') {
                                act.folderAdapter = new DrawerGridAdapter(act);
                                act.appList.setLayoutManager(new GridLayoutManager(act, LauncherUtils2.numColumns));
                                if (act.appList.getItemDecorationCount() == 0) {
                                    act.appList.addItemDecoration(new GridSpacingDecoration(LauncherUtils2.numColumns, LauncherUtils2.verticalSpacing));
                                }
                            } else {
                                act.folderAdapter = new DrawerListAdapter(act);
                                act.appList.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
                                if (act.appList.getItemDecorationCount() > 0) {
                                    act.appList.removeItemDecorationAt(0);
                                }
                            }
                            act.applyDrawerAdapter();
                        }
                        if (key.equals("drawerstyle")) {
                            PreferenceCategory drawerSettings = (PreferenceCategory)f.findPreference("drawersettings_appearance");
                            if (drawerSettings != null) {
                                String drawerStyle = f.prefs.getString("drawerstyle", "g");
                                // A style starting with "l" removes the column and spacing
                                // pickers, swallowing any exception. Any other style, "g" when
                                // missing, re-adds the fragment's held pickers only when
                                // numcolumns is absent from the category, so they are not added
                                // twice.
                                if (drawerStyle.startsWith("l")) {
                                    try {
                                        drawerSettings.removePreference(f.findPreference("numcolumns"));
                                        drawerSettings.removePreference(f.findPreference("verticalspacing"));
                                    } catch (Exception e) {}
                                } else {
                                    NumberPickerPrefX cols = (NumberPickerPrefX)drawerSettings
                                        .findPreference("numcolumns");
                                    if (cols == null) {
                                        drawerSettings.addPreference(f.drawerColumns);
                                        drawerSettings.addPreference(f.drawerVerticalSpacing);
                                    }
                                }
                            }
                        }
                    }
                    if (key.equals("numcolumns") || key.equals("verticalspacing")) {
                        // Only the grid style reacts: the layout manager is replaced and the first
                        // decoration is swapped for one built from the current values. So
                        // numColumns 5 gives a span of 5, with exactly one decoration when at most
                        // one was attached before.
                        if (LauncherUtils2.drawerStyle == 'g' && act.appList != null) {
                            act.appList.setLayoutManager(new GridLayoutManager(act, LauncherUtils2.numColumns));
                            if (act.appList.getItemDecorationCount() > 0) {
                                act.appList.removeItemDecorationAt(0);
                            }
                            act.appList.addItemDecoration(new GridSpacingDecoration(LauncherUtils2.numColumns, LauncherUtils2.verticalSpacing));
                        }
                    }
                    if (key.equals("iconsize") || key.equals("iconpadding") || key.equals("showlabels") || key.equals("drawerlabelcolor") || key.equals("drawerfont")) {
                        // These drawer icon and label keys call refresh on folderAdapter when it
                        // exists; no other rebuild is done.
                        if (act.folderAdapter != null) {
                            act.folderAdapter.refresh();
                        }
                    }
                    if (key.equals("favoritesbold")) {
                        if (act.favoritesAdapter != null) act.favoritesAdapter.notifyDataSetChanged();
                    }
                    if (key.equals("boldsearch") || key.equals("searchfont") || key.equals("searchbar_font")) {
                        if (act.searchBox != null) {
                            // 't' and 's' both use the small appearance; a searchFont char not
                            // listed leaves the current appearance unchanged.
                            switch (LauncherSettings2.searchFont) {
                                case 't':
                                    act.searchBox.setTextAppearance(android.R.style.TextAppearance_Small);
                                    break;
                                case 's':
                                    act.searchBox.setTextAppearance(android.R.style.TextAppearance_Small);
                                    break;
                                case 'm':
                                    act.searchBox.setTextAppearance(android.R.style.TextAppearance_Medium);
                                    break;
                                case 'l':
                                    act.searchBox.setTextAppearance(android.R.style.TextAppearance_Large);
                                    break;
                                case 'd':
                                    act.searchBox.setTextAppearance(android.R.style.TextAppearance_DeviceDefault);
                                    break;
                            }

                            Typeface t;
                            // Any family name other than null or "default" is passed to
                            // Typeface.create with normal style; bold comes only from the style
                            // argument to setTypeface, chosen by LauncherSettings2.boldSearch.
                            if (LauncherSettings2.searchBarFont != null && !LauncherSettings2.searchBarFont.equals("default")) {
                                t = Typeface.create(LauncherSettings2.searchBarFont, 0);
                            } else {
                                t = Typeface.DEFAULT;
                            }
                            act.searchBox.setTypeface(t, LauncherSettings2.boldSearch ? Typeface.BOLD : Typeface.NORMAL);
                        }
                    }
                    if (key.equals("searchtext")) {
                        if (act.searchBox != null) act.searchBox.setHint(LauncherSettings2.searchText);
                    }
                    if (key.equals("icontheme")) {
                        // A new LauncherTask3 is started and the processing toast is shown only
                        // when zipTheme is false or missing.
                        if (!f.prefs.getBoolean("zipTheme", false	)) {
                            new LauncherTask3(act).execute(new Void[0]);
                            Toast.makeText(f.requireContext(), R.string.processing, Toast.LENGTH_LONG).show();
                        }
                    }
                    if (key.equals("sidebarcolor") || key.equals("sidebartextcolor")) {
                        if (act.favoritesAdapter != null) {
                            act.favoritesAdapter.notifyDataSetChanged();
                        }
                        // The sidebar color comes from CornerTreatment.sidebarColor, and the
                        // spinner and system bars are set up again after it is applied.
                        act.sidebar.setBackgroundColor(CornerTreatment.sidebarColor);
                        act.setupSidebarSpinner();
                        act.updateSystemBars();
                    }
                    if (key.equals("sidebariconsize") || key.equals("sidebariconpadding") || key.equals("showfavoriteslabels") || key.equals("sidebarfont") || key.equals("fav_bg") || key.equals("fav_bgcolor") || key.equals("favcornerradius")) {
                        if (act.favoritesAdapter != null) act.favoritesAdapter.notifyDataSetChanged();
                        if (act.sidebar != null) {
                            // Only the width in the layout params changes, taken from
                            // CornerTreatment.sidebarWidth.
                            act.sidebar.getLayoutParams().width = CornerTreatment.sidebarWidth;
                        }
                    }
                    // This uses contains rather than equals, so every key that includes
                    // "hiddenapp" marks the home changed.
                    if (key.contains("hiddenapp")) {
                        f.markHomeChanged();
                    }
                    if (key.equals("homematchlayout")) {
                        f.drawerReloadNeeded = true;
                        // On (a missing key counts as on): both grid-snap boxes are checked and
                        // the four orientation pickers are removed from homelayout. The shared
                        // homeCols and homeRows are then added if no homecols preference is found.
                        // Off: the shared pickers are removed, and the four orientation pickers
                        // are added if homecols is not found.
                        if (f.prefs.getBoolean("homematchlayout", true)) {
                            try {
                                // grid snap should always be gridded.
                                TwoStatePreference grid = (CheckBoxPreference)f.findPreference("widgetgridsnap");
                                TwoStatePreference grid2 =(CheckBoxPreference)f.findPreference("gridsnap");
                                if (grid != null) grid.setChecked(true);
                                if (grid2 != null) grid2.setChecked(true);
                                PreferenceGroup portrait2 = (PreferenceGroup)f.findPreference("homelayout");
                                if (portrait2 != null) {
                                    portrait2.removePreference(f.homePortCols);
                                    portrait2.removePreference(f.homePortRows);
                                    portrait2.removePreference(f.homeLandCols);
                                    portrait2.removePreference(f.homeLandRows);
                                }
                            } catch (Exception e) {
                                // An exception here is printed and the adding step below still
                                // runs.
                                e.printStackTrace();
                            }
                            if ((NumberPickerPrefX)f.getPreferenceScreen().findPreference("homecols") == null) {
                                PreferenceGroup allPrefs = (PreferenceGroup)f.findPreference("homelayout");
                                if (allPrefs != null) {
                                    allPrefs.addPreference(f.homeCols);
                                    allPrefs.addPreference(f.homeRows);
                                }
                            }
                        } else {
                            try {
                                PreferenceGroup allPrefs = (PreferenceGroup)f.findPreference("homelayout");

                                if (allPrefs != null) {
                                    allPrefs.removePreference(f.homeCols);
                                    allPrefs.removePreference(f.homeRows);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if ((NumberPickerPrefX)f.getPreferenceScreen().findPreference("homecols") == null) {
                                PreferenceGroup allPrefs = (PreferenceGroup)f.findPreference("homelayout");
                                if (allPrefs != null) {
                                    allPrefs.addPreference(f.homeLandCols);
                                    allPrefs.addPreference(f.homeLandRows);
                                    allPrefs.addPreference(f.homePortCols);
                                    allPrefs.addPreference(f.homePortRows);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
    public final Object target;
    public final int kind;
}
