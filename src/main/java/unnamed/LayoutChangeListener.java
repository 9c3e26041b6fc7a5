/*
 * Reacts to a layout change in one of three ways, chosen by mode, and casts target to a different
 * type for each. Mode 0 treats target as the main activity. When no keyboard is showing, it
 * compares the vertical pager's configured size with the new right edge and the pager's height,
 * stores a changed size, and then either marks the click as handled or reschedules the activity's
 * delayed click runnable. Mode 1 treats target as a SearchView and sizes and offsets its
 * suggestion dropdown to match the anchor. Any other mode records the view's screen x position and
 * visible display frame into a holder.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

/**
 * Layout listener used for transient popup positioning and pane layout fixes.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * Only 0 and 1 are special, and every other value takes the default branch. A target of the
     * wrong type for its mode fails with ClassCastException.
     */
    public final int mode;
    public final Object target;

    public LayoutChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0: {
                // A pass with identical bounds does nothing.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    Rect visible = new Rect();
                    ((MainActivity) target).container.getWindowVisibleDisplayFrame(visible);
                    int screenHeight = ((MainActivity) target).container2.getRootView().getHeight();
                    // Example: with a root height of 2400 and a visible bottom of 1500, this gives
                    // 900, which is above 360 (15% of 2400), so the keyboard counts as showing and
                    // nothing further happens. With a visible bottom of 2280 it gives 120, which
                    // is below 360, so processing continues.
                    int keyboardHeight = screenHeight - visible.bottom;
                    boolean keyboardVisible = keyboardHeight > screenHeight * 0.15;
                    if (!keyboardVisible) {
                        int statusBarH = LauncherUtils.getStatusBarHeight(((MainActivity) target).activity);
                        // statusBarH, dockH and navBarH feed only the debug log below. The
                        // decisions use only right and the pager height.
                        statusBarH = Math.max(statusBarH, visible.top);
                        boolean dockVisible = ((MainActivity) target).dockContainer != null;
                        boolean showDock = dockVisible && MainActivity.prefs.getBoolean("show_recent_dock", true);
                        boolean pushContent = MainActivity.prefs.getBoolean("dock_push_content", true);
                        boolean collapsed = MainActivity.prefs.getBoolean("dock_collapsed", false);
                        // The dock height counts only when the dock exists, is shown, pushes
                        // content and is not collapsed. In every other case it is 0.
                        int dockH = (showDock && pushContent && !collapsed) ? ((MainActivity) target).dockContainer.getHeight() : 0;
                        int contentPadBottom = v.getPaddingBottom();
                        int navBarH = Math.max(Math.max(contentPadBottom, dockH), keyboardHeight);
                        View pager = ((MainActivity) target).verticalPager;
                        if (pager != null) {
                            int measuredPagerH = pager.getHeight();
                            int gridH = measuredPagerH;
                            Log.d("LL2", "onLayoutChange: bottom=" + bottom
                                    + ", statusBarH=" + statusBarH + ", navBarH=" + navBarH
                                    + ", dockReserve=" + dockH
                                    + ", contentPadBottom=" + contentPadBottom
                                    + ", gridH=" + gridH + ", measuredPagerH=" + measuredPagerH);
                            // The new right edge serves as the width. Example: a configured size
                            // of (1080, 2000) against a pager now 1800 tall is a mismatch.
                            if (((MainActivity) target).verticalPager.getConfiguredWH().x != right
                                    || ((MainActivity) target).verticalPager.getConfiguredWH().y != gridH) {
                                // A zero height, as from an unmeasured pager, keeps the old size
                                // but still reaches the scheduling below.
                                if (gridH > 0) {
                                    ((MainActivity) target).verticalPager.configuredSize = new Point(right, gridH);
                                }
                                // While the drawer is open this only sets isClickHandled to true.
                                // When no cancel or animation is pending, it removes any queued
                                // clickListener and posts it again after 200 ms, so a burst of
                                // layout passes runs it once. Otherwise it sets isClickHandled to
                                // false.
                                if (((MainActivity) target).drawerOpen) {
                                    ((MainActivity) target).isClickHandled = true;
                                } else if (!((MainActivity) target).cancelRequested && !((MainActivity) target).animatingDock && !((MainActivity) target).animating) {
                                    ((MainActivity) target).mainHandler.removeCallbacks(((MainActivity) target).clickListener);
                                    ((MainActivity) target).mainHandler.postDelayed(((MainActivity) target).clickListener, 200);
                                } else {
                                    ((MainActivity) target).isClickHandled = false;
                                }
                            }
                        }
                    }
                }
                break;
            }

            case 1: {
                SearchView sv = (SearchView) target;
                AutoCompleteTextView edit = sv.findViewById(androidx.appcompat.R.id.search_src_text);
                View anchor = sv.findViewById(edit.getDropDownAnchor());
                // A width of 1 or less means the anchor is not laid out yet, so the dropdown is
                // left alone.
                if (anchor.getWidth() > 1) {
                    Resources res = sv.getContext().getResources();
                    int autoCompletePaddingLeft = sv.findViewById(androidx.appcompat.R.id.search_plate).getPaddingLeft();
                    Rect dropDownPadding = new Rect();
                    boolean isRtl = HiddenApiCompat.sAccessible;
                    // A layout direction of 1 is right-to-left.
                    int offset = sv.getLayoutDirection() == 1 ? 1 : 0;
                    int extraPadding;
                    // When the view is iconified by default, the extra padding adds the icon width
                    // and the text padding, so the suggestion text lines up with the query text.
                    if (!sv.isIconfiedByDefault()) {
                        extraPadding = 0;
                    } else {
                        int iconWidth = res.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width);
                        int textPad = res.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
                        extraPadding = iconWidth + textPad;
                    }
                    edit.getDropDownBackground().getPadding(dropDownPadding);
                    int dropDownLeftPadding = dropDownPadding.left;
                    // In RTL the dropdown shifts left by the background's left padding. In LTR,
                    // example: plate padding 16, background left padding 8 and extra 40 give 16 -
                    // 48 = -32.
                    int horizontalOffset = offset != 0 ? -dropDownLeftPadding : autoCompletePaddingLeft - (dropDownLeftPadding + extraPadding);
                    edit.setDropDownHorizontalOffset(horizontalOffset);
                    // Example: an anchor of 600, background padding of 8 and 8, extra 40 and plate
                    // padding 16 give 600 + 16 + 40 - 16 = 640.
                    int dropDownWidth = anchor.getWidth() + dropDownPadding.left + dropDownPadding.right + extraPadding - autoCompletePaddingLeft;
                    edit.setDropDownWidth(dropDownWidth);
                }
                break;
            }

            default: {
                PopupPositionHolder h = (PopupPositionHolder) target;
                int[] loc = new int[2];
                // Only the x coordinate is kept, and y is dropped.
                v.getLocationOnScreen(loc);
                h.screenX = loc[0];
                // This fills the holder's existing Rect in place, so displayFrame must not be
                // null.
                v.getWindowVisibleDisplayFrame(h.displayFrame);
                break;
            }
        }
    }
}
