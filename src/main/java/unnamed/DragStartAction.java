/*
 * Wraps a small deferred UI step as a Runnable: the constructor stores an integer kind and a
 * target object, and run switches on kind, casts the target to the type that branch expects and
 * acts on it once. The branches cover releasing a pressed app icon, flushing a held runnable, a
 * back press, rebuilding a colour palette, showing the soft keyboard, rebuilding home pages,
 * focusing or scrolling views, and dimming behind a widget folder.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvolin.lucidlauncher2.LiveWallpaperColorPickerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.WidgetFolderActivity;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Runs one of several deferred UI actions chosen by kind. Each kind casts target to its own type,
 * so a target of the wrong type throws ClassCastException when the action runs. (Library branches 0, 1, 3,
 * 4, 9, 10, 15, 17, 20 and 23 moved to src/library-branches/DragStartAction.java.)
 */
public final class DragStartAction implements Runnable {
    /**
     * Chooses the branch in run; a kind with no case here reaches the default branch and does
     * nothing.
     */
    public final int kind;
    /**
     * Must match the type cast by the branch for kind; it is only cast when run executes, not at
     * construction.
     */
    public final Object target;

    public DragStartAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind outside 0 to 26 is treated as a SettingsHost and only marks its settings
        // changed.
        switch (kind) {
            case 2: {
                // Releases a pressed icon by clearing its pending tap, tint and scale before any
                // listener is told.
                AppIconView appIconView = (AppIconView) target;
                OvershootInterpolator overshootInterpolator = AppIconView.overshootInterpolator;
                appIconView.pendingTapAction = null;
                appIconView.clearColorFilter();
                appIconView.animateScaleReset();
                // A finger-up swipe gets haptic feedback and onFingerUp, yet control still falls
                // through to the click check below.
                if (appIconView.fingerUpActive) {
                    SwipeGestureCallback swipeGestureCallback = appIconView.swipeGestureListener;
                    if (swipeGestureCallback != null) {
                        appIconView.performHapticFeedback(1, 2);
                        swipeGestureCallback.onFingerUp();
                    }
                }
                // With a listener, an active icon click goes to onIconClick and skips
                // performClick; with no listener or the flag off, the view's ordinary click runs.
                if (appIconView.iconClickActive) {
                    SwipeGestureCallback swipeGestureCallback2 = appIconView.swipeGestureListener;
                    if (swipeGestureCallback2 != null) {
                        swipeGestureCallback2.onIconClick();
                        break;
                    }
                }
                appIconView.performClick();
                break;
            }
            case 6: {
                ActivityDrawExecutor executor = (ActivityDrawExecutor) target;
                // The field is cleared only after the runnable returns, so a runnable that throws
                // stays stored for a later attempt.
                Runnable runnable = executor.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    executor.pendingRunnable = null;
                    break;
                }
                break;
            }
            case 7: {
                LifecycleDialog.callSuperOnBackPressed((LifecycleDialog) target);
                break;
            }
            case 11: {
                LiveWallpaperColorPickerActivity liveWallpaperColorPickerActivity = (LiveWallpaperColorPickerActivity) target;
                int ignored = LiveWallpaperColorPickerActivity.NONE;
                // Hands buildColorPalette a fresh kind-11 action on the same activity, which is
                // the very rebuild this branch performs.
                LauncherUtils2.buildColorPalette(liveWallpaperColorPickerActivity, (LinearLayout) liveWallpaperColorPickerActivity.findViewById(R.id.color_palette_grid), new PaletteListener(liveWallpaperColorPickerActivity), new PaletteListener(liveWallpaperColorPickerActivity), new DragStartAction(11, liveWallpaperColorPickerActivity));
                break;
            }
            case 12: {
                View view = (SearchView) target;
                AbstractList list = MainActivity.visibleApps;
                // Focus comes first because showSoftInput acts on the focused view; flag 1
                // requests an implicit show, and a null manager skips the keyboard.
                view.requestFocus();
                InputMethodManager inputMethodManager = MainActivity.inputMethodManager;
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(view, 1);
                }
                break;
            }
            // Kinds 13 and 14 both rebuild the home pages of the MainActivity held by their
            // target, passing false and true respectively.
            case 13: {
                ((MainActivity) ((ContextHolder) target).context).setUpHomePages(false);
                break;
            }
            case 14: {
                ((MainActivity) ((LauncherTask3) target).target).setUpHomePages(true);
                break;
            }
            case 19: {
                ((EditText) target).requestFocus();
                break;
            }
            case 21: {
                ((SuggestedAppsAdapter) target).activity.appList.scrollToPosition(0);
                break;
            }
            // Sends a null result, so every ResultCallback used with this kind must handle null.
            case 24: {
                ((ResultCallback) target).onResult(null);
                break;
            }
            case 25: {
                WidgetFolderActivity widgetFolderActivity = (WidgetFolderActivity) target;
                int ignored = WidgetFolderActivity.NONE;
                widgetFolderActivity.launcherActivity.dimBehind(widgetFolderActivity);
                break;
            }
            case 26: {
                // A widget split divider drag started; WidgetSplitLayout clears the flag when it ends.
                ((com.fenvolin.lucidlauncher2.WidgetPageHostView) target).splitDragActive = true;
                break;
            }
            default: {
                // Cases 16, 18, 22 and the old default are in src/library-branches/DragStartAction.java.
                break;
            }
        }
    }
}
