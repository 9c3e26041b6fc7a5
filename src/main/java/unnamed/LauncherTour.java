/*
 * Runs a step-by-step onboarding tour of bottom cards over the launcher, plus a standalone prompt
 * to make this app the default home app. The int constructor sets step one below the start and
 * calls next(). next() removes the current card, advances step, skips steps that do not apply by
 * calling itself again, and builds a card through showCard. isStepVisible mirrors those skip
 * rules, so indexOfVisibleStep, countVisibleSteps and isLastVisibleStep can number the dots and
 * label the final button. Preferences record that the tour was seen and whether, and after what
 * time, the default-launcher card should appear.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

public final class LauncherTour {
    private static final int STEP_WELCOME = 0;
    private static final int STEP_BASIC_ACTIONS = 1;

    /**
     * Resolves a MAIN/HOME intent with MATCH_DEFAULT_ONLY and compares the resolved package with
     * this app's package; a null resolution counts as not default.
     */
    public static boolean isDefaultLauncher(MainActivity activity) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_MAIN);
        intent.addCategory(android.content.Intent.CATEGORY_HOME);
        android.content.pm.ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null
                && resolveInfo.activityInfo.packageName.equals(activity.getPackageName());
    }

    /**
     * Returns without a card when this app is already the home app, when the tour has not been
     * seen yet, or while a tour card is showing. The first eligible call stores
     * default_launcher_prompted before building the card, so that branch runs at most once even if
     * the card is never answered. Later calls prompt only when default_launcher_ask_after holds a
     * millisecond time that has already passed; -1 means nothing is pending.
     */
    public static void maybePromptDefaultLauncher(MainActivity activity) {
        if (isDefaultLauncher(activity)) return;
        if (!MainActivity.prefs.getBoolean("showcasedMain", false)) return;
        LauncherTour tour = activity.tour;
        if (tour != null && tour.showing) return;

        if (!MainActivity.prefs.getBoolean("default_launcher_prompted", false)) {
            // First time: mark as prompted before showing the card
            MainActivity.prefs.edit().putBoolean("default_launcher_prompted", true).apply();
            new LauncherTour(activity).showDefaultLauncherStep();
        } else {
            // Not default and not first-ever run
            long pendingAt = MainActivity.prefs.getLong("default_launcher_ask_after", -1L);
            if (pendingAt < 0) {
                // No pending ask
                return;
            }
            if (System.currentTimeMillis() < pendingAt) {
                // Wait period not over yet
                return;
            }
            // Remove the pending flag and prompt
            MainActivity.prefs.edit().remove("default_launcher_ask_after").apply();
            new LauncherTour(activity).showDefaultLauncherStep();
        }
    }

    public final MainActivity activity;
    /**
     * Current step, from 0 to 9. next() increments it before acting, so a value above 9 means the
     * tour has run past its last step.
     */
    public int step = STEP_WELCOME;
    /**
     * True while a card built by showCard is attached. next() and dismiss() reset it, and
     * maybePromptDefaultLauncher stays quiet while it is set.
     */
    public boolean showing = false;
    /** Set when the tour pauses at step 5; cleared by dismiss(). */
    public boolean stopped = false;
    /**
     * Root of the current overlay inside activity.container, kept so next() and dismiss() can
     * detach it.
     */
    public FrameLayout overlayView;

    public LauncherTour(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Storing i - 1 lets the immediate next() land on step i; for example, i = 6 resumes at step
     * 6.
     */
    public LauncherTour(int i, MainActivity activity) {
        this.activity = activity;
        this.step = i - 1; // Start one before, next() will increment
        if (i == 0) {
            // The tour shows once: it is marked seen as it starts.
            AppSettings.showcasedMain = true;
            MainActivity.prefs.edit().putBoolean("showcasedMain", true).apply();
        }
        next();
    }

    /**
     * Advances one step after detaching the previous card. Steps that do not apply call next()
     * again and return, so one call can walk several steps. The walk ends at step 5, at a built
     * card, or past step 9. Steps 8 and 9 build their own cards with custom buttons, and the
     * others fall through to the generic card at the end.
     */
    public final void next() {
        step++;
        // Dismiss current overlay without marking stopped (we're transitioning)
        if (overlayView != null) {
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            if (parent != null)
                parent.removeView(overlayView);
            overlayView = null;
        }
        showing = false;

        switch (step) {
            case STEP_BASIC_ACTIONS:
                boolean dockHidden = activity.searchBar.isHiddenOnPage(-1);
                if (dockHidden) { next(); return; }
                break;
            case 2:
            case 3:
                // Steps 2 and 3 both depend on hideFavorites, so setting it removes two cards and
                // two dots.
                if (CornerTreatment.hideFavorites) {
                    next();
                    return;
                }
                break;
            // Step 4 never shows a card: it closes a drawer left open by step 3 and moves on.
            // Exceptions from the drawer calls are swallowed, so the tour still advances.
            case 4:
                try {
                    if (activity.drawerLayout.isDrawerOpen(activity.drawerView)) {
                        activity.drawerLayout.closeDrawer(activity.drawerView, true);
                    }
                } catch (Exception ignored) {}
                next();
                return;
            // No card is built and step stays at 5, so only a later call to next() moves the tour
            // on to step 6.
            case 5:
                stopped = true;
                return;
            // Step 7 shows only when the flag is false and a pager exists. The pager is moved to
            // LauncherUtils2.homeLocation before the card is built. Otherwise the step is skipped.
            case 7:
                if (LauncherSettings2.orientation == 0) {
                    if (activity.horizontalPager != null) {
                        activity.horizontalPager.setCurrentItem(LauncherUtils2.homeLocation);
                        break;
                    }
                }
                next();
                return;
            case 8:
                // Skip contacts step if READ_CONTACTS already granted
                if (activity.checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    next();
                    return;
                }
                // Contacts step card with its own allow / skip actions
                showCard(
                    getStepTitle(STEP_CONTACT_PERMISSION),
                    getStepSummary(STEP_CONTACT_PERMISSION),
                    indexOfVisibleStep(STEP_CONTACT_PERMISSION),
                    countVisibleSteps(),
                    isLastVisibleStep(STEP_CONTACT_PERMISSION),
                    activity.getString(R.string.sc_allow),
                    new DialogActionRunnable(this, 0),
                    activity.getString(R.string.sc_skip),
                    new DialogActionRunnable(this, 1)
                );
                return;
            // default_launcher_prompted is stored before the card, so maybePromptDefaultLauncher
            // later treats the first prompt as done. This card uses DialogActionRunnable codes 2
            // and 3, and isLast is passed as true.
            case STEP_DEFAULT_LAUNCHER:
                // Skip if already the default launcher
                if (isDefaultLauncher(activity)) {
                    next();
                    return;
                }
                MainActivity.prefs.edit().putBoolean("default_launcher_prompted", true).apply();
                showCard(
                    getStepTitle(STEP_DEFAULT_LAUNCHER),
                    getStepSummary(STEP_DEFAULT_LAUNCHER),
                    indexOfVisibleStep(STEP_DEFAULT_LAUNCHER),
                    countVisibleSteps(),
                    true,
                    activity.getString(R.string.sc_set_default_now),
                    new DialogActionRunnable(this, 2),
                    activity.getString(R.string.sc_later),
                    new DialogActionRunnable(this, 3)
                );
                return;
        }
        // Only steps 0, 1, 2, 3, 6 and 7 get past the switch to the generic card. A step above 9
        // ends the tour without a card and leaves overlayView null.
        if (step > 9)
            return; // No steps after the last one

        // Open the drawer for step 3
        if (step == 3) {
            try {
                activity.drawerLayout.openDrawer(activity.drawerView);
            } catch (Exception ignored) {}
        }

        String title = getStepTitle(step);
        String summary = getStepSummary(step);
        if (title == null) {
            next(); // Skip steps without content
            return;
        }
        int currentIndex = indexOfVisibleStep(step);
        int total = countVisibleSteps();
        boolean isLast = isLastVisibleStep(step);
        // Null labels and actions make showCard fall back to the Skip and Next/Done texts.
        showCard(title, summary, currentIndex, total, isLast, null, null, null, null);
    }

    private static final int STEP_CONTACT_PERMISSION = 8;
    /**
     * The highest step; every loop in the visibility helpers stops here.
     */
    public static final int STEP_DEFAULT_LAUNCHER = 9;

    /**
     * Returns true if the given step should be shown (i.e., it is not skipped).
     */
    public final boolean isStepVisible(int step) {
        // Each test mirrors a skip condition in next(). Step 4 is always hidden because next()
        // always passes over it.
        if (step == STEP_DRAWER_RE) return false; // always skipped
        if (step == STEP_BASIC_ACTIONS) {
            if (activity.searchBar.isHiddenOnPage(-1)) return false;
        }
        if (step == 2 || step == 3) {
            if (CornerTreatment.hideFavorites) return false;
        }
        if (step == 7) {
            if (LauncherSettings2.orientation != 0) return false;
        }
        if (step == 8) {
            if (activity.checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED) return false;
        }
        if (step == STEP_DEFAULT_LAUNCHER) {
            if (isDefaultLauncher(activity)) return false;
        }
        return true;
    }

    /** Returns the 0-based index this step occupies among the visible steps. */
    public final int indexOfVisibleStep(int targetStep) {
        int index = 0;
        // Counts the visible steps that come before the target. If every condition passes except
        // the step 4 rule, step 5 gets index 4 and step 9 gets index 8; with hideFavorites set,
        // step 5 drops to index 2.
        for (int i = 0; i <= STEP_DEFAULT_LAUNCHER; i++) {
            if (isStepVisible(i)) {
                if (i == targetStep) return index;
                index++;
            }
        }
        // A hidden or out-of-range target reports 0, the same index as the first visible step.
        return 0; // Not a visible step
    }

    /** Returns the total number of visible steps. */
    public final int countVisibleSteps() {
        int count = 0;
        // If only step 4 is hidden this returns 9, which is the number of dots showCard draws.
        for (int i = 0; i <= STEP_DEFAULT_LAUNCHER; i++) {
            if (isStepVisible(i)) count++;
        }
        return count;
    }

    /** True if the given step is the last visible step (i.e., all steps after it are hidden). */
    public final boolean isLastVisibleStep(int targetStep) {
        // Checks only the steps after the target, so any target of 9 or more returns true. For
        // example, step 7 is last when contacts access is granted and this app is already the
        // default.
        for (int i = targetStep + 1; i <= STEP_DEFAULT_LAUNCHER; i++) {
            if (isStepVisible(i)) return false;
        }
        return true;
    }

    /**
     * Steps 2 and 3 share one title and differ only in their summary. Step 4 and any step outside
     * 0 to 9 return null, which next() treats as a step to skip.
     */
    public final String getStepTitle(int step) {
        switch (step) {
            case STEP_WELCOME: return activity.getString(R.string.step_welcome_title);
            case STEP_BASIC_ACTIONS: return activity.getString(R.string.step_basic_actions_title);
            case 2: return activity.getString(R.string.step_favorite_title);
            case 3: return activity.getString(R.string.step_favorite_title);
            case 4: return null;
            case 5: return activity.getString(R.string.step_drawer_title);
            case 6: return activity.getString(R.string.step_drawer_app_long_press_title);
            case 7: return activity.getString(R.string.step_orientation_title);
            case STEP_CONTACT_PERMISSION: return activity.getString(R.string.step_contacts_title);
            case STEP_DEFAULT_LAUNCHER: return activity.getString(R.string.step_default_launcher_title);
            default: return null;
        }
    }

    private static final int STEP_DRAWER_RE = 4;

    /**
     * Returns an empty string rather than null for steps without a summary.
     */
    public final String getStepSummary(int step) {
        switch (step) {
            case STEP_WELCOME: return activity.getString(R.string.step_welcome_summary);
            case STEP_BASIC_ACTIONS:
                return activity.getString(R.string.step_basic_actions_summary);
            case 2: return activity.getString(R.string.step_favorite_action_summary);
            case 3: return activity.getString(R.string.step_favorites_summary);
            case 5: return activity.getString(R.string.step_drawer_summary);
            case 6: return activity.getString(R.string.step_drawer_app_long_press_summary);
            case 7: return activity.getString(R.string.step_orientation_summary);
            case STEP_CONTACT_PERMISSION: return activity.getString(R.string.step_contacts_summary);
            case STEP_DEFAULT_LAUNCHER: return activity.getString(R.string.step_default_launcher_summary);
            default: return "";
        }
    }

    /**
     * Builds a full-screen overlay with a dimmed backdrop and a bottom card holding a handle, one
     * dot per visible step, the title, the summary and two buttons. It adds the overlay to
     * activity.container and records it in overlayView. When a label is null, the left button
     * reads sc_skip and the main button reads sc_done or sc_next depending on isLast.
     */
    public final void showCard(String title, String summary, int currentIndex, int totalCards,
                          boolean isLast, String customButton1, Runnable onButton1,
                          String customButton2, Runnable onButton2) {
        boolean isDark = LauncherSettings2.darkTheme;
        float density = activity.getResources().getDisplayMetrics().density;

        // Colors
        int bgColor = MainActivity.prefs.getInt("dock_bg_color", isDark ? 0xFF1E1E2E : 0xFFFFFFFF);
        int textColor = MainActivity.prefs.getInt("dock_outline_color", isDark ? 0xFFFFFFFF : 0xFF1C1C1E);
        int summaryColor = isDark ? 0xAAFFFFFF : 0x88000000;

        // Full-screen backdrop
        FrameLayout root = new FrameLayout(activity);
        root.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View backdrop = new View(activity);
        backdrop.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backdrop.setBackgroundColor(isDark ? (int) 0x55000000 : (int) 0x33000000);
        backdrop.setOnClickListener(new DismissClickListener());
        root.addView(backdrop);

        // ---- Card panel ----
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(bgColor);
        float r = 28 * density;
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded, by 28dp.
        cardBg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        card.setBackground(cardBg);
        card.setPadding((int)(24*density), (int)(20*density),
                        (int)(24*density), (int)(36*density));

        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        cardLp.gravity = Gravity.BOTTOM;
        card.setLayoutParams(cardLp);
        card.setElevation(16 * density);

        // Drag handle pill
        View handle = new View(activity);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setColor(isDark ? 0x44FFFFFF : 0x22000000);
        handleBg.setCornerRadius(3 * density);
        handle.setBackground(handleBg);
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(
            (int)(36*density), (int)(4*density));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.setMargins(0, 0, 0, (int)(20*density));
        handle.setLayoutParams(handleLp);
        card.addView(handle);

        // ---- Dot indicators ----
        LinearLayout dotRow = new LinearLayout(activity);
        dotRow.setOrientation(LinearLayout.HORIZONTAL);
        dotRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams dotRowLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotRowLp.setMargins(0, 0, 0, (int)(18*density));
        dotRow.setLayoutParams(dotRowLp);

        // The dot at currentIndex is drawn 22dp wide in the text color and the others 8dp wide;
        // with currentIndex 4 of 9, the fifth dot is widened.
        for (int i = 0; i < totalCards; i++) {
            View dot = new View(activity);
            GradientDrawable dotBg = new GradientDrawable();
            dotBg.setCornerRadius(4 * density);
            if (i == currentIndex) {
                dotBg.setColor(textColor);
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                    (int)(22*density), (int)(8*density));
                dlp.setMargins(0, 0, (int)(6*density), 0);
                dot.setLayoutParams(dlp);
            } else {
                dotBg.setColor(isDark ? 0x44FFFFFF : 0x22000000);
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                    (int)(8*density), (int)(8*density));
                dlp.setMargins(0, 0, (int)(6*density), 0);
                dot.setLayoutParams(dlp);
            }
            dot.setBackground(dotBg);
            dotRow.addView(dot);
        }
        card.addView(dotRow);

        // ---- Title ----
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, 0, 0, (int)(10*density));
        titleView.setLayoutParams(titleLp);
        card.addView(titleView);

        // ---- Summary ----
        TextView summaryView = new TextView(activity);
        summaryView.setText(summary);
        summaryView.setTextColor(summaryColor);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        summaryView.setLineSpacing(2 * density, 1.0f);
        LinearLayout.LayoutParams summaryLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryLp.setMargins(0, 0, 0, (int)(28*density));
        summaryView.setLayoutParams(summaryLp);
        card.addView(summaryView);

        // ---- Buttons row ----
        LinearLayout btnRow = new LinearLayout(activity);
        btnRow.setOrientation(LinearLayout.HORIZONTAL);
        btnRow.setGravity(Gravity.CENTER_VERTICAL);
        card.addView(btnRow);

        // Skip / Later
        TextView btnSkip = new TextView(activity);
        btnSkip.setText(customButton2 != null ? customButton2 : activity.getString(R.string.sc_skip));
        btnSkip.setTextColor(summaryColor);
        btnSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        btnSkip.setPadding(0, (int)(10*density), (int)(16*density), (int)(10*density));
        // Zero width with weight 1 makes the skip text take up the free space, which pushes the
        // main button to the right edge.
        LinearLayout.LayoutParams skipLp = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btnSkip.setLayoutParams(skipLp);
        // The skip button always passes true as ActionClickListener's flag, while the main button
        // passes isLast.
        btnSkip.setOnClickListener(new ActionClickListener(this, onButton2, true));
        btnRow.addView(btnSkip);

        // Next / Done (primary pill button)
        TextView btnNext = new TextView(activity);
        btnNext.setText(customButton1 != null ? customButton1 :
            activity.getString(isLast ? R.string.sc_done : R.string.sc_next));
        btnNext.setTextColor(0xFFFFFFFF);
        btnNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        btnNext.setTypeface(null, Typeface.BOLD);
        btnNext.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setColor(textColor);
        btnBg.setCornerRadius(22 * density);
        btnNext.setBackground(btnBg);
        btnNext.setPadding((int)(28*density), (int)(12*density),
                           (int)(28*density), (int)(12*density));
        LinearLayout.LayoutParams nextLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnNext.setLayoutParams(nextLp);
        btnNext.setOnClickListener(new ActionClickListener(this, onButton1, isLast));
        btnRow.addView(btnNext);

        root.addView(card);
        activity.container.addView(root);
        // overlayView and showing are set only once the overlay is attached, so next() and
        // dismiss() always detach the overlay that is actually on screen.
        overlayView = root;
        showing = true;

        // Slide-up animation
        card.setTranslationY(80 * density);
        card.setAlpha(0f);
        card.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .setInterpolator(new DecelerateInterpolator(1.8f))
            .start();
    }

    /**
     * Ends the tour. It clears stopped, detaches the card if one is attached, and closes the
     * drawer if it is open, ignoring any exception from the drawer.
     */
    public final void dismiss() {
        stopped = false;
        if (overlayView != null) {
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            if (parent != null)
                parent.removeView(overlayView);
            overlayView = null;
        }
        showing = false;
        try {
            if (activity.drawerLayout.isDrawerOpen(activity.drawerView))
                activity.drawerLayout.closeDrawer(activity.drawerView, true);
        } catch (Exception ignored) {}
    }

    /**
     * Shows the default-launcher card by itself, outside the step sequence: one dot, marked as
     * last, with codes 4 and 5 instead of the 2 and 3 used for step 9. It leaves step unchanged.
     */
    public final void showDefaultLauncherStep() {
        showCard(
            activity.getString(R.string.step_default_launcher_title),
            activity.getString(R.string.step_default_launcher_summary),
            0, 1, true,
            activity.getString(R.string.sc_set_default_now),
            new DialogActionRunnable(this, 4),
            activity.getString(R.string.sc_later),
            new DialogActionRunnable(this, 5)
        );
    }
}
