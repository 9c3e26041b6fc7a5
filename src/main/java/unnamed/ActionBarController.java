/*
 * Moves the launcher's toolbar card between a shown position at the status bar's bottom edge and a
 * hidden position one bar height above it. It keeps the drawer views, drawer tabs, list paddings,
 * status bar tint and FastScrollDelegate.hiddenOffset in step with that position. Page rules in
 * isHiddenOnPage decide the target, and forceHideOrShow, refreshVisibility and hideForPage act on
 * them. Toggles either snap straight to the end layout through hideInstant or showInstant2, or run
 * a ValueAnimator through animateHide or animateShow. The snap is chosen while the activity flags
 * cancelRequested or animatingDock, or when fewer than 300 ms have passed since lastToggleTime.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.FavoritesDragSortListView;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Controls the show/hide of the main window action bar, per page (home, drawer and widget pages).
 */
public final class ActionBarController {
    /**
     * Tag for this class's logging; most calls are gated by LauncherUtils2.debugLog, but the entry
     * log in forceHideOrShow is not.
     */
    private static final String TAG = "ABCTRL";

    public final MainActivity activity;
    public final Toolbar toolbar;
    /**
     * Owner that is refreshed after a background color change and activated whenever a show runs
     * while it is inactive.
     */
    public final ToolbarHost host;

    /**
     * Values stored in state; state starts at 0, matching neither, until the first show or hide
     * sets it.
     */
    private static final int HIDDEN = 2;
    private static final int SHOWN = 1;

    /**
     * Set true when a hide starts and false when a show starts, at the start of the animation
     * rather than its end.
     */
    public boolean hidden = false;


    public int state;
    /**
     * Toggles requested within 300 ms of this System.currentTimeMillis timestamp skip animation
     * and snap instead.
     */
    public long lastToggleTime;

    /**
     * The running show or hide animation, or null; a new animation cancels and replaces it.
     */
    public ValueAnimator animator;
    /**
     * Bar height in pixels; it is the offset of a fully hidden bar and the bottom padding the
     * favorites list gets while the bar is shown.
     */
    public final int actionBarHeight;

    public ActionBarController(ToolbarHost col, Toolbar toolbar, MainActivity activity) {
        this.host = col;
        this.toolbar = toolbar;
        this.activity = activity;
        // getDimension returns pixels as a float; the cast truncates it.
        actionBarHeight = (int) activity.getResources().getDimension(R.dimen.actionBarSize);
    }

    // ---------------- Shared post-animation UI (no padding writes here) ----------------
    public final void applyPostOffsetUi(int newOffset) {
        // newOffset is the bar's visible height below the status bar: 0 when hidden,
        // actionBarHeight when shown, and anything between while syncing mid-animation.
        if (activity == null) return;

        // With a 24 px status bar and a 56 px bar, a shown bar puts the drawer and tabs at y = 80
        // and a hidden bar at y = 24.
        int y = LauncherUtils.getStatusBarHeight(activity) + newOffset;

        // Drawer sheet visual offset
        if (activity.drawerView != null && !isDragSortLocked()) {
            // Skipped while the favorites list is in drag state 4 (see isDragSortLocked), so a
            // drag-sort is not shifted; the tabs below still move.
            activity.drawerView.setY(y);
        }

        // Keep drawer tabs glued to the toolbar
        final View drawerTabs = activity.findViewById(R.id.drawer_tabs);
        if (drawerTabs != null) {
            drawerTabs.setY(y);
        }
    }

    // ---------------- System UI ----------------
    public final void updateTabSelection(int color) {
        // setStatusBarColor is called only when the color differs from the tinter's current one.
        // Callers pass 0, a fully transparent color, for a hidden bar, and the bar color when
        // barColorMode is 2.
        if (activity != null) {
            final SystemBarTinter t = activity.systemBarTinter;
            if (t != null && t.statusBarColor != color) {
                t.setStatusBarColor(color);
            }
        }
    }

    // ---------------- Visual helpers ----------------
    public final void fadeGroup(ViewGroup vg, float v) {
        // Alpha = 1 - |min(0, v)| / actionBarHeight, clamped to [0, 1]: any positive v gives 1,
        // and with a 56 px bar v = -28 gives 0.5 while v = -56 or less gives 0.
        vg.setAlpha(Math.max(0f, Math.min(1f, 1f - Math.abs(Math.min(0f, v)) / actionBarHeight)));
    }

    // ---------------- Padding helper ----------------

    /**
     * Moves the drawer views below the shown bar and gives the favorites list a bottom padding
     * of the bar height.
     */
    public final void applyBottomPadding() {
        int finalPad = actionBarHeight;

        // Puts the drawer sheet and tabs one bar height below the status bar, the shown layout.
        applyPostOffsetUi(finalPad);

        if (activity.dragList != null) {
            int current = activity.dragList.getPaddingBottom();
            if (current != finalPad) {
                // Only the bottom padding is meant here, but left, top and right are set to 0 as
                // well; the call is skipped when the bottom already matches.
                activity.dragList.setPadding(
                        0,
                        0,
                        0,
                        finalPad
                );
            }
        }
    }


    /**
     * Only drag state 4 of a FavoritesDragSortListView counts as locked. While locked, the drawer
     * sheet is not moved and shows skip applyBottomPadding.
     */
    public final boolean isDragSortLocked() {
        DragSortListView lv = activity.dragList;

        return (lv instanceof FavoritesDragSortListView && ((FavoritesDragSortListView) lv).dragState == 4);
    }

    /**
     * Rounds the card corners with an inset and stroke, or makes it flat and full width.
     */
    public final void setRoundedCorners(boolean rounded) {
        // Rounded mode uses LauncherSettings2.searchCornerRadius, a 10 dp side inset and the
        // stroke; flat mode uses radius 0, no inset and no stroke. The casts need the toolbar's
        // parent to be a CardView; any other parent type throws ClassCastException.
        if (toolbar != null) {
            if (rounded) {
                int radius = LauncherSettings2.searchCornerRadius;
                final CardView card = (CardView) toolbar.getParent();
                if (card != null) card.setRadius(radius);
                setHorizontalMargin(10);
                setStrokeVisible(true);
            } else {
                final CardView card = (CardView) toolbar.getParent();
                if (card != null) card.setRadius(0f);
                setHorizontalMargin(0);
                setStrokeVisible(false);
            }
            // setHorizontalMargin edits the existing layout params in place without requesting
            // layout, so this requestLayout is what applies the new margins.
            final CardView card = (CardView) toolbar.getParent();
            if (card != null) card.requestLayout();
        }
    }

    /**
     * Set horizontal inset (dp) on the card.
     */
    public final void setHorizontalMargin(int dp) {
        if (toolbar != null) {
            if (LauncherUtils2.debugLog) StringUtils.logMessage(dp, "ActionBarControls: setPadding=", "LL2Optomize");
            final CardView ll = (CardView) toolbar.getParent();
            if (ll != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll.getLayoutParams();
                if (params != null) {
                    // The same pixel inset goes on both sides and the top and bottom margins are
                    // reset to 0; nothing here triggers layout, so callers must.
                    int px = LauncherUtils2.dpToPx(activity, dp);
                    params.setMargins(px, 0, px, 0);
                }
            }
        }
    }

    /**
     * Shows or removes the outline stroke around the card.
     */
    public final void setStrokeVisible(boolean visible) {
        View card = toolbar;
        if (card != null) {
            CardView ll = (CardView) card.getParent();

            if (ll != null) {
                if (visible) {
                    // The transparent fill leaves the card background visible, so only a 1 dp
                    // outline in LauncherSettings2.strokeColor is drawn as the foreground, with
                    // the card's own corner radius so it follows the rounded corners.
                    final GradientDrawable stroke = new GradientDrawable();
                    stroke.setColor(Color.TRANSPARENT);
                    stroke.setStroke(LauncherUtils2.dpToPx(activity, 1), LauncherSettings2.strokeColor);
                    stroke.setCornerRadius(LauncherSettings2.searchCornerRadius);
                    ll.setForeground(stroke);
                } else {
                    ll.setForeground(null);
                }
            }
        }
    }

    // Toolbar card background
    public final void setBackgroundColor(int color) {
        if (toolbar != null) {
            final CardView ll = (CardView) toolbar.getParent();
            if (ll != null) ll.setCardBackgroundColor(color);
            // The host is refreshed whenever the toolbar exists, even if the card is missing.
            if (host != null) host.refresh(null);
        }
    }

    /**
     * Picks hide or show from the current page. Unlike isHiddenOnPage, drawerScroll alone hides
     * the bar on the drawer page here. animateHide(true) runs a zero-length animation through the
     * usual listeners rather than snapping; with no pager the bar is shown.
     */
    public final void refreshVisibility() {
        if (activity != null && activity.horizontalPager != null) {
            int p = activity.horizontalPager.getCurrentItem();
            if (p == LauncherUtils2.homeLocation && LauncherSettings2.hideSearchBarHome) {
                animateHide(true);
            } else if (p == LauncherUtils2.drawerLocation && (LauncherSettings2.drawerScroll || LauncherSettings2.hideSearchBarDrawer)) {
                animateHide(true);
            } else if (isHiddenOnPage(-1)) {
                animateHide(true);
            } else {
                showAnimated();
            }
        } else {
            showAnimated();
        }
    }

    /**
     * Logs page, hide rule, card y and sizes when debugging, then applies the page rules with
     * animation allowed.
     */
    public final void logState() {
        android.view.ViewGroup tb = (activity != null && activity.toolbar != null)
                ? (android.view.ViewGroup) activity.toolbar.getParent() : null;
        if (LauncherUtils2.debugLog) Log.d(TAG, "forceHideOrShowBasedOnPage page=" + (activity != null && activity.horizontalPager != null ? activity.horizontalPager.getCurrentItem() : "-") + " isSetToHide=" + isHiddenOnPage(-1) + " tbY=" + (tb != null ? tb.getY() : "-") + " actionBarH=" + actionBarHeight + " statusSize=" + LauncherUtils.getStatusBarHeight(activity) + " willAnimate=true");
        forceHideOrShow(false);
    }

    /**
     * Hide instantly (no animation).
     */
    public final void hideInstant() {
        // Snaps to the hidden layout: card one bar height above the status bar edge and
        // transparent, drawer sheet at y 0, drawer holder at the status bar edge with no padding,
        // transparent tint. A running animation is cancelled first so it cannot move the card
        // afterwards.
        if (activity == null || activity.horizontalPager == null || activity.toolbar == null)
            return;
        final CardView ll = (CardView) activity.toolbar.getParent();
        if (ll == null) return;
        state = HIDDEN;
        hidden = true;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        int offset = actionBarHeight;
        ll.setY(LauncherUtils.getStatusBarHeight(activity) - offset);
        ll.setAlpha(0f);
        if (activity.drawerView != null) activity.drawerView.setY(0f);
        if (activity.dragList != null && activity.dragList.getPaddingBottom() != 0)
            activity.dragList.setPadding(0, 0, 0, 0);
        if (activity.findViewById(/*drawer*/R.id.app_drawer_holder) != null) {
            activity.findViewById(R.id.app_drawer_holder).setY(LauncherUtils.getStatusBarHeight(activity));
            if (activity.findViewById(R.id.app_drawer_holder).getPaddingBottom() != 0)
                activity.findViewById(R.id.app_drawer_holder).setPadding(0, 0, 0, 0);
        }
        updateTabSelection(0);
        applyPostOffsetUi(0);
        // hiddenOffset is set directly and then recomputed from the card's y; with the card at
        // status - actionBarHeight, pending is 0 and the recomputed offset is again
        // actionBarHeight.
        FastScrollDelegate.hiddenOffset = offset;
        updateOffsetState();
    }

    /**
     * Shows instantly (no animation).
     */
    public final void showInstant2() {
        // Mirror of hideInstant: card at the status bar edge, visible and opaque, drawer holder
        // one bar height lower with that much bottom padding, hiddenOffset 0, and the host
        // activated if inactive.
        if (activity == null || activity.horizontalPager == null || activity.toolbar == null)
            return;
        if (LauncherUtils2.debugLog) Log.d(TAG, "showInstant() page=" + activity.horizontalPager.getCurrentItem());
        final CardView ll = (CardView) activity.toolbar.getParent();
        if (ll == null) return;
        state = SHOWN;
        hidden = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        int finalOffset = actionBarHeight;
        if (LauncherSettings2.barColorMode == 2)
            updateTabSelection(LauncherSettings2.actionBarColor);
        else
            updateTabSelection(0);
        ll.setY(LauncherUtils.getStatusBarHeight(activity));
        ll.setVisibility(View.VISIBLE);
        ll.setAlpha(1f);
        // During a drag-sort the favorites padding is left as it is.
        if (!isDragSortLocked()) applyBottomPadding();

        if (activity.findViewById(/*drawer*/R.id.app_drawer_holder) != null) {
            activity.findViewById(R.id.app_drawer_holder).setY(LauncherUtils.getStatusBarHeight(activity) + finalOffset);
            if (activity.findViewById(R.id.app_drawer_holder).getPaddingBottom() != finalOffset)
                activity.findViewById(R.id.app_drawer_holder).setPadding(0, 0, 0, finalOffset);
        }
        applyPostOffsetUi(finalOffset);
        FastScrollDelegate.hiddenOffset = 0;
        updateOffsetState();
        if (host != null && !host.isActive()) {
            host.activate();
        }
    }

    // ---------------- Animation helpers ----------------
    public final void show2(boolean force) {
        // force skips the page-rule checks below but not the null checks or the snap.
        if (activity == null || activity.horizontalPager == null || activity.toolbar == null)
            return;
        // Drawer page with drawerScroll on and hideSearchBarDrawer off: the bar is left as it is.
        if (!force && LauncherSettings2.drawerScroll && activity.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation && !LauncherSettings2.hideSearchBarDrawer)
            return;
        // Home page with the bar hidden by setting, or with homeHideOnDrag on and dragIndex 2: no
        // show.
        if (!force && activity.horizontalPager.getCurrentItem() == LauncherUtils2.homeLocation && (LauncherSettings2.hideSearchBarHome || (LauncherSettings2.homeHideOnDrag && activity.dragIndex == 2)))
            return;
        if (activity.cancelRequested || activity.animatingDock || System.currentTimeMillis() - lastToggleTime < 300L) {
            showInstant2();
            return;
        }
        if (LauncherSettings2.barColorMode == 2)
            updateTabSelection(LauncherSettings2.actionBarColor);
        else
            updateTabSelection(0);
        final ViewGroup ll = (ViewGroup) activity.toolbar.getParent();
        if (ll == null) return;
        if (LauncherUtils2.debugLog) Log.d(TAG, "show() tbY=" + ll.getY() + " targetY=" + LauncherUtils.getStatusBarHeight(activity) + " actionBarH=" + actionBarHeight);
        ll.setVisibility(View.VISIBLE);
        ll.setAlpha(1f);
        // Exact float comparison: any y other than the shown position, including one part way
        // through an animation, goes through showAnimated.
        if (ll.getY() != LauncherUtils.getStatusBarHeight(activity)) {
            // Not at final y, animate
            showAnimated();
        } else {
            // Already at final, just post UI, set padding/margins
            if (!isDragSortLocked()) applyBottomPadding();
            if (activity.findViewById(/*drawer*/R.id.app_drawer_holder) != null) {
                activity.findViewById(R.id.app_drawer_holder).setY(LauncherUtils.getStatusBarHeight(activity) + actionBarHeight);
                if (activity.findViewById(R.id.app_drawer_holder).getPaddingBottom() != actionBarHeight)
                    activity.findViewById(R.id.app_drawer_holder).setPadding(0, 0, 0, actionBarHeight);
            }
            applyPostOffsetUi(actionBarHeight);
            FastScrollDelegate.hiddenOffset = 0;
            updateOffsetState();
        }
        // Reached only when the card exists and no snap happened; the snap path already cleared
        // hidden in showInstant2.
        hidden = false;
    }

    /**
     * Animate show: from current offset to 0 offset.
     */
    public final void showAnimated() {
        // Same null checks and snap rule as the other entry points.
        if (activity == null || activity.horizontalPager == null || activity.toolbar == null)
            return;
        if (activity.cancelRequested || activity.animatingDock || System.currentTimeMillis() - lastToggleTime < 300L) {
            showInstant2();
            return;
        }
        final CardView appbar = (CardView) activity.toolbar.getParent();
        if (appbar == null) return;
        // Set here because animateShow does not set state itself.
        state = SHOWN;
        if (LauncherUtils2.debugLog)
            Log.d(TAG, "showNew tbY=" + appbar.getY() + " statusSize=" + LauncherUtils.getStatusBarHeight(activity) + " actionBarH=" + actionBarHeight + " dur=200 page=" + activity.horizontalPager.getCurrentItem());
        animateShow(200);
    }

    /**
     * Animate hide: from current offset to actionBarHeight.
     */
    public final void hide2() {
        // The pager may be null here, as it is only read for logging and the snap paths;
        // animateHide at the end returns without effect when it is null.
        if (activity == null || activity.toolbar == null) return;
        final ViewGroup ll = (ViewGroup) activity.toolbar.getParent();
        if (ll == null) return;
        int targetOffset = actionBarHeight;
        // With a 24 px status bar and a 56 px bar the hidden y is -32.
        float targetY = LauncherUtils.getStatusBarHeight(activity) - targetOffset;
        if (LauncherUtils2.debugLog)
            Log.d(TAG, "hide() tbY=" + ll.getY() + " actionBarH=" + actionBarHeight + " hiddenY=" + targetY + " page=" + (activity.horizontalPager != null ? activity.horizontalPager.getCurrentItem() : "-"));
        // Snap path, the same steps as hideInstant.
        if (activity.cancelRequested || activity.animatingDock || System.currentTimeMillis() - lastToggleTime < 300L) {
            // Jump straight to the hidden position
            ll.setY(LauncherUtils.getStatusBarHeight(activity) - targetOffset);
            ll.setAlpha(0f);
            hidden = true;
            state = HIDDEN;
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (activity.drawerView != null) activity.drawerView.setY(0f);
            if (activity.dragList != null && activity.dragList.getPaddingBottom() != 0)
                activity.dragList.setPadding(0, 0, 0, 0);
            if (activity.findViewById(/*drawer*/R.id.app_drawer_holder) != null) {
                activity.findViewById(R.id.app_drawer_holder).setY(LauncherUtils.getStatusBarHeight(activity));
                if (activity.findViewById(R.id.app_drawer_holder).getPaddingBottom() != 0)
                    activity.findViewById(R.id.app_drawer_holder).setPadding(0, 0, 0, 0);
            }
            updateTabSelection(0);
            applyPostOffsetUi(0);
            FastScrollDelegate.hiddenOffset = targetOffset;
            updateOffsetState();
            return;
        }
        // Exact float match with the hidden y: state and dependent views are brought in line
        // without moving the card or cancelling a running animator.
        if (ll.getY() == targetY) {
            // Already at target, just snap
            hidden = true;
            state = HIDDEN;
            ll.setAlpha(0f);
            if (activity.drawerView != null) activity.drawerView.setY(0f);
            if (activity.dragList != null && activity.dragList.getPaddingBottom() != 0)
                activity.dragList.setPadding(0, 0, 0, 0);
            if (activity.findViewById(/*drawer*/R.id.app_drawer_holder) != null) {
                activity.findViewById(R.id.app_drawer_holder).setY(LauncherUtils.getStatusBarHeight(activity));
                if (activity.findViewById(R.id.app_drawer_holder).getPaddingBottom() != 0)
                    activity.findViewById(R.id.app_drawer_holder).setPadding(0, 0, 0, 0);
            }
            updateTabSelection(0);
            applyPostOffsetUi(0);
            FastScrollDelegate.hiddenOffset = targetOffset;
            updateOffsetState();
            return;
        }
        // Animate
        animateHide(false);
    }

    /**
     * Returns true when the page's rules hide the bar and hide2 was called, and false with no
     * change otherwise.
     */
    public final boolean hideForPage(int p) {
        if (isHiddenOnPage(p)) {
            hide2();
            return true;
        }
        return false;
    }

    /**
     * Returns true if app bar should be hidden on this page (p < 0 means the current page).
     */
    public final boolean isHiddenOnPage(int p) {
        // A negative p reads the pager's current item, so the pager must be non-null then.
        if (p < 0) p = activity.horizontalPager.getCurrentItem();
        if (p == LauncherUtils2.homeLocation && LauncherSettings2.hideSearchBarHome) return true;
        if (p == LauncherUtils2.homeLocation && LauncherSettings2.homeHideOnDrag && activity.dragIndex == 2) return true;
        // The drawer hide setting is checked before drawerScroll, so it wins when both are on.
        if (p == LauncherUtils2.drawerLocation && LauncherSettings2.hideSearchBarDrawer) return true;
        if (p == LauncherUtils2.drawerLocation && LauncherSettings2.drawerScroll) return false;
        if (p != LauncherUtils2.homeLocation && p != LauncherUtils2.drawerLocation) {
            // Any page other than home and drawer is a widget page. Its per-page flag is read from
            // prefs under "widgetSearchbarHidden_" plus activity.getCurrentPageIndex(), a negative
            // index skips it, and hideSearchBarWidgetPage hides the bar on every widget page.
            int widgetIndex = activity.getCurrentPageIndex();
            if (widgetIndex >= 0) {
                boolean widgetHidden = MainActivity.prefs.getBoolean("widgetSearchbarHidden_" + widgetIndex, false);
                if (widgetHidden) return true;
            }
            if (LauncherSettings2.hideSearchBarWidgetPage) return true;
        }
        return false;
    }

    /** Top padding of the drawer list below the bar (TouchDragListener, while the finger drags the bar). */
    public final void setTopPadding(int px) {
        // Changes only the top padding of the drawer holder, and only when it differs.
        View holder = activity.findViewById(R.id.app_drawer_holder);
        if (holder != null && holder.getPaddingTop() != px) {
            holder.setPadding(holder.getPaddingLeft(), px, holder.getPaddingRight(), holder.getPaddingBottom());
        }
    }

    public final void syncDrawerHolder() {
        if (activity == null || activity.toolbar == null) return;
        ViewGroup ll = (ViewGroup) activity.toolbar.getParent();
        if (ll == null) return;
        float y = ll.getY() - LauncherUtils.getStatusBarHeight(activity);
        // pending = clamp(actionBarHeight + (cardY - status)), the bar's visible height. With a 24
        // px status bar and a 56 px bar, card y 24 gives 56, y -4 gives 28 and y -32 gives 0; the
        // holder and tabs then sit at status + pending.
        int pending = Math.max(0, Math.min(actionBarHeight, (int) (actionBarHeight + y)));
        View holder = activity.findViewById(R.id.app_drawer_holder);
        if (holder != null) {
            holder.setY(LauncherUtils.getStatusBarHeight(activity) + pending);
        }
        applyPostOffsetUi(pending);
    }

    public final void animateHide(boolean instant) {
        if (activity == null || activity.horizontalPager == null || activity.toolbar == null)
            return;
        // Snaps while the activity flags are set or within 300 ms of lastToggleTime.
        if (activity.cancelRequested || activity.animatingDock || System.currentTimeMillis() - lastToggleTime < 300L) {
            hideInstant();
            return;
        }
        final CardView appbar = (CardView) activity.toolbar.getParent();
        if (appbar == null) return;
        if (LauncherUtils2.debugLog)
            Log.d(TAG, "hideNew force=" + instant + " tbY=" + appbar.getY() + " statusSize=" + LauncherUtils.getStatusBarHeight(activity) + " actionBarH=" + actionBarHeight + " dur=" + (instant ? 0 : 200) + " page=" + activity.horizontalPager.getCurrentItem());
        // The field is cleared before cancel(), so it no longer refers to the old animator when
        // cancel()'s synchronous callbacks run.
        if (animator != null) {
            ValueAnimator dead = animator;
            animator = null;
            dead.cancel();
        }

        // Aligns the drawer holder and tabs with the card's current position, the starting point
        // of the animation.
        syncDrawerHolder();

        // Book state
        state = HIDDEN;
        // Set before the animation runs, so calls made during it already see the bar as hidden.
        hidden = true;

        // Immediate UI: drawer tracks tabs to y=0
        if (activity.drawerView != null) activity.drawerView.setY(0f);

        // Remove drawer list bottom padding (visual)
        if (activity.dragList != null && activity.dragList.getPaddingBottom() != 0) {
            activity.dragList.setPadding(0, 0, 0, 0);
        }

        // Animate toolbar translation up to the hidden position
        final float targetY = LauncherUtils.getStatusBarHeight(activity) - actionBarHeight;

        // Integer animation from the card's truncated current y to the hidden y; the listeners get
        // mode 0 here and 1 in animateShow, and instant gives a duration of 0.
        ValueAnimator a = ValueAnimator.ofInt((int) appbar.getY(), (int) targetY);
        a.setDuration(instant ? 0 : 200);
        a.addUpdateListener(new OffsetUpdateListener(this, appbar, 0));
        a.addListener(new OffsetAnimationListener(this, appbar, 0));
        animator = a;
        a.start();
        Log.d("LL","clearFocuses");
    }

    /**
     * Animates the toolbar back to its shown position over the given duration (ms).
     */
    public final void animateShow(int dur) {
        // Both callers in this class set state = SHOWN first, as this method only sets hidden. It
        // has no snap check, so it animates whenever the card exists.
        if (activity.toolbar == null) return;
        final CardView appbar = (CardView) activity.toolbar.getParent();
        if (appbar == null) return;
        appbar.setVisibility(View.VISIBLE);
        if (animator != null) {
            ValueAnimator dead = animator;
            animator = null;
            dead.cancel();
        }

        syncDrawerHolder();

        if (LauncherSettings2.barColorMode == 2)
            updateTabSelection(LauncherSettings2.actionBarColor);
        else
            updateTabSelection(0);

        hidden = false;
        // The favorites padding and shown layout are applied before the card starts moving, unless
        // a drag-sort holds the list.
        if (!isDragSortLocked()) applyBottomPadding();
        final float targetY = LauncherUtils.getStatusBarHeight(activity);
        ValueAnimator a = ValueAnimator.ofInt((int) appbar.getY(), (int) targetY);
        a.setDuration(dur);
        a.addUpdateListener(new OffsetUpdateListener(this, appbar, 1));
        a.addListener(new OffsetAnimationListener(this, appbar, 1));
        animator = a;
        a.start();
        if (host != null && !host.isActive()) {
            host.activate();
        }
    }

    // ---------------- Public API ----------------

    /**
     * Shows or hides the bar based on page settings, instantly if requested or while a toggle is in progress.
     * Returns true if the bar is hidden.
     */
    public final boolean forceHideOrShow(boolean forceInstant) {
        Log.d(TAG, ">>> forceHideOrShowBasedOnPage(boolean) instant=" + forceInstant);
        // Snap whenever the activity flags are set or within 300 ms of lastToggleTime, whatever
        // the argument.
        if (activity.cancelRequested || activity.animatingDock || System.currentTimeMillis() - lastToggleTime < 300L) {
            forceInstant = true;
        }
        if (LauncherUtils2.debugLog)
            Log.d(TAG, "forceHideOrShow: page=" + activity.horizontalPager.getCurrentItem() + " drawerLoc=" + LauncherUtils2.drawerLocation + " scroll=" + LauncherSettings2.drawerScroll + " hide=" + LauncherSettings2.hideSearchBarDrawer + " rotation=" + (activity.cancelRequested || activity.animatingDock) + " pagerScrolling=" + activity.drawerOpen);
        // With drawerScroll on and hideSearchBarDrawer off, the drawer page or an open drawer
        // leaves the bar alone and reports it as shown.
        if ((LauncherSettings2.drawerScroll) && (!LauncherSettings2.hideSearchBarDrawer) && (activity.drawerOpen || activity.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation))
            return false;
        // Returns true only when a hide was started.
        if (isHiddenOnPage(-1)) {
            if (forceInstant) {
                hideInstant();
                return true;
            } else {
                animateHide(false);
                return true;
            }
        } else {
            if (forceInstant) {
                showInstant2();
                return false;
            } else {
                // Same guards as showAnimated, repeated inline before a 200 ms show.
                if (activity != null && activity.horizontalPager != null && activity.toolbar != null) {
                    // If either flag is already on, or a toggle is in progress, fall back to instant show
                    if (activity.cancelRequested || activity.animatingDock || System.currentTimeMillis() - lastToggleTime < 300L) {
                        showInstant2();
                        return false;
                    }
                    final CardView appbar = (CardView) activity.toolbar.getParent();
                    if (appbar == null) return false;
                    state = SHOWN;
                    if (LauncherUtils2.debugLog)
                        Log.d(TAG, "showNew(t) tbY=" + appbar.getY() + " statusSize=" + LauncherUtils.getStatusBarHeight(activity) + " actionBarH=" + actionBarHeight + " dur=200" + " page=" + activity.horizontalPager.getCurrentItem());
                    animateShow(200);
                    return false;
                }
                return false;
            }
        }
    }

    /**
     * Updates the toolbar-driven offset (0 = shown, actionBarHeight = hidden).
     */
    public final void updateOffsetState() {
        // Recomputes hiddenOffset from the card's y alone, ignoring hidden and state: with a 56 px
        // bar and a 24 px status bar, card y 24 gives 0, y -4 gives 28, and y -32 or lower gives
        // 56.
        if (activity == null || activity.toolbar == null) return;
        ViewGroup ll = (ViewGroup) activity.toolbar.getParent();
        if (ll == null) return;
        // Distance from "toolbar shown" baseline
        float y = ll.getY() - LauncherUtils.getStatusBarHeight(activity);
        int pending = Math.max(0, Math.min(actionBarHeight, (int) (actionBarHeight + y)));
        FastScrollDelegate.hiddenOffset = actionBarHeight - pending;
    }



}
