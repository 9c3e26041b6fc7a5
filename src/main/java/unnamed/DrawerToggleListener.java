/*
 * Reacts to drawer movement on the launcher's MainActivity and keeps the action bar's drawer arrow
 * in step. While sliding it moves the arrow, fades the drawer in and the dock views out, sets the
 * background alpha, shrinks the pager when configured and keeps the navigation bar shade aligned.
 * Open and close switch ListUtils modes, and every state change restores the dock. Behaviour
 * depends on shared static values read on each call: ListUtils.currentMode,
 * CornerTreatment.sidebarScale, CurveFactory.navBarShadeEnabled, MainActivity.appListPending and
 * SystemBarTinter.navBarShade.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

public final class DrawerToggleListener implements DrawerLayout.DrawerListener {

    public final ActionBarDrawerToggle.Delegate delegate;
    public final DrawerLayout drawerLayout;
    public final int openDescRes;
    public final int closeDescRes;
    public final DrawerArrowDrawable arrowDrawable;
    public Drawable homeIcon;
    public boolean drawerIndicatorEnabled;
    public final MainActivity activity;
    /**
     * The first activity is kept for all later UI work; the second only supplies the toggle
     * delegate, whose themed context builds the arrow and whose up indicator is kept as homeIcon.
     */
    public DrawerToggleListener(MainActivity activityArg, MainActivity activity, DrawerLayout drawerLayout) {
        this.activity = activityArg;
        // Starting true means enabling the indicator before any disable does nothing.
        drawerIndicatorEnabled = true;
        delegate = activity.getDrawerToggleDelegate();
        // Content descriptions for setDrawerIndicatorEnabled: openDescRes while the drawer is
        // closed, closeDescRes while it is open.
        openDescRes= R.string.step_favorite_title;
        closeDescRes= R.string.close;
        arrowDrawable = new DrawerArrowDrawable(delegate.getActionBarThemedContext());
        homeIcon = delegate.getThemeUpIndicator();
        this.drawerLayout = drawerLayout;
    }
    /**
     * Set after the first warning in setActionBarUpIndicator, so that warning is logged at most
     * once.
     */
    public boolean warnedNavIcon = false;

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Only the arrow gets a clamped offset; the other uses take it raw. At offset 0.4 the
        // drawer alpha is 0.4, the dock views 0.6 and the background alpha (int) 102.
        setArrowPosition(Math.min(1f, Math.max(0f, slideOffset)));
        if(!MainActivity.appListPending){
            drawerView.setAlpha(slideOffset);
        }
        LauncherUtils.updateBackgroundAlpha((int) (255f * slideOffset),activity.activity,true);
        View dockContainer = activity.dockContainer;
        View rightDockHandle = activity.rightDockHandle;
        View leftDockHandle = activity.leftDockHandle;
        if (dockContainer != null) {
            dockContainer.setAlpha(1f - slideOffset);
        }
        if (rightDockHandle != null) {
            rightDockHandle.setAlpha(1f - slideOffset);        }
        if (leftDockHandle != null) {
            leftDockHandle.setAlpha(1f - slideOffset);
        }
        // The pager shrinks only when sidebarScale is positive. With sidebarScale 0.1 and the drawer
        // fully open, both scales reach 0.9.
        if(CornerTreatment.sidebarScale > 0){
            View horizontalPager = activity.horizontalPager;
            if (horizontalPager != null) {
                horizontalPager.setScaleX(1f - CornerTreatment.sidebarScale * slideOffset);
                horizontalPager.setScaleY(1f - CornerTreatment.sidebarScale * slideOffset);
            }
        }
        if(CurveFactory.navBarShadeEnabled) {
            drawerView.getId();
            MainActivity mainActivity = activity.activity;
            boolean shouldMirror = CurveFactory.navBarShadeEnabled;
            if(shouldMirror) {
                SystemBarTinter helper = mainActivity.systemBarTinter;
                // The shade is moved and tinted only while its top sits at or below the list's
                // bottom edge; otherwise, with a helper present, its alpha drops to 0.
                if(helper != null && SystemBarTinter.navBarShade != null && SystemBarTinter.navBarShade.getY() >= helper.activity.dragList.getBottom()){
                    float leftLocation = mainActivity.dragList.getX();
                    // Keep the navigation bar shade aligned with the list while it sits below it
                    if (helper.enabled && SystemBarTinter.navBarShade.getY() >= helper.activity.dragList.getBottom()) {
                        // Width is written only when it differs, so requestLayout does not run on
                        // every slide frame.
                        if (SystemBarTinter.navBarShade.getLayoutParams().width != ColorUtil.navBarShadeWidth) {
                            SystemBarTinter.navBarShade.getLayoutParams().width = ColorUtil.navBarShadeWidth;
                            SystemBarTinter.navBarShade.requestLayout();
                        }
                        SystemBarTinter.navBarShade.setX(leftLocation);
                    }
                    helper.setNavigationBarAlpha(slideOffset);
                }else if(helper != null){
                    helper.setNavigationBarAlpha(0f);
                }
            }
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // Applies only in mode 5. It sets mode 1 before mode 7 and then clears the search bar's
        // tab selection.
        if (ListUtils.currentMode == 5) {
            int mode = 7;
            ListUtils.setMode(1, activity.activity);
            ListUtils.setMode(mode, activity.activity);
            activity.activity.searchBar.updateTabSelection(0);
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // clearDrawerMode runs for any drawer; mode 7 is set only when the closed view is the
        // activity's drawerView.
        activity.clearDrawerMode();
        if (drawerView == activity.drawerView) {
            ListUtils.setMode(7, activity.activity);
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // Stops early once the activity is going away or has no pager, since the steps below read
        // the pager.
        if (activity.isFinishing() || activity.isDestroyed() || activity.horizontalPager == null) {
            return;
        }
        {
            // Full dock alpha is restored on each state change, undoing the fade from
            // onDrawerSlide.
            View dockContainer = activity.dockContainer;
            View rightDockHandle = activity.rightDockHandle;
            View leftDockHandle = activity.leftDockHandle;
            if (dockContainer != null) {
                dockContainer.setAlpha(1f);
            }
            if (rightDockHandle != null) {
                rightDockHandle.setAlpha(1f);
            }
            if (leftDockHandle != null) {
                leftDockHandle.setAlpha(1f);
            }
            // Modes 5 and 7 fall back to the activity's default mode, and the options menu is
            // rebuilt.
            if (ListUtils.currentMode == 5 || ListUtils.currentMode == 7) {
                activity.horizontalPager.getCurrentItem();
                ListUtils.setMode(ListUtils.defaultMode(activity.activity), activity.activity);
                activity.invalidateOptionsMenu();
            }
            // Away from the drawer page the background is cleared and backgroundVisible reset.
            if (activity.horizontalPager.getCurrentItem() != LauncherUtils2.drawerLocation) {
                LauncherUtils.updateBackgroundAlpha(0, activity.activity,false);
                activity.activity.backgroundVisible = false;
            }
        }
    }

    /**
     * Display option bit 4 is ActionBar.DISPLAY_HOME_AS_UP; without it the toggle's icon may not
     * appear, so a warning is logged once. The drawable and description are applied whenever an
     * action bar exists.
     */
    public final void setActionBarUpIndicator(int contentDescriptionRes, Drawable drawable) {
        if (!warnedNavIcon) {
            ActionBar bar = activity.getSupportActionBar();
            boolean canShowNavigationIcon = bar != null && (bar.getDisplayOptions() & 4) != 0;
            if (!canShowNavigationIcon) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                warnedNavIcon = true;
            }
        }
        ActionBar actionBarView = activity.getSupportActionBar();
        if (actionBarView != null) {
            actionBarView.setHomeAsUpIndicator(drawable);
            actionBarView.setHomeActionContentDescription(contentDescriptionRes);
        }
    }

    /**
     * Does nothing when the state is unchanged. Enabling shows the arrow with a description of the
     * next action (close when the START drawer is open); disabling restores homeIcon with
     * description 0.
     */
    public final void setDrawerIndicatorEnabled(boolean enabled) {
        if (enabled != drawerIndicatorEnabled) {
            if (enabled) {
                int openDesc = drawerLayout.isDrawerOpen(Gravity.START) ? closeDescRes : openDescRes;
                setActionBarUpIndicator(openDesc, arrowDrawable);
            } else {
                setActionBarUpIndicator(0, homeIcon);
            }
            drawerIndicatorEnabled = enabled;
        }
    }

    public final void setArrowPosition(float t) {
        DrawerArrowDrawable arrowDrawable = this.arrowDrawable;
        // The mirror flips only at exactly 0 or 1 (the drawable invalidates only on a real change).
        // In-between values keep the last flip, while progress is always updated.
        if (t == 1f) {
            arrowDrawable.setVerticalMirror(true);
        } else if (t == 0f) {
            arrowDrawable.setVerticalMirror(false);
        }
        arrowDrawable.setProgress(t);
    }
}
