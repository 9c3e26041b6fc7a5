/*
 * Drives an exposed dropdown end icon around an AutoCompleteTextView: clicks, touches, focus and
 * accessibility events all funnel into t, which toggles the popup and the open flag n. q must run
 * before l, a or n, because it sets the AccessibilityManager p that they use. l must attach the
 * text field h before a, m or n run, since only t and r check h for null. An
 * accessibility-triggered toggle records its time in o and sets m, so a second toggle arriving
 * within 300 ms is swallowed instead of undoing it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvolin.lucidlauncher2.R;

public final class DropdownMenuEndIconDelegate extends EndIconHandler {
    public AutoCompleteTextView h;
    public AccessibilityManager p;
    public ValueAnimator r;
    public ValueAnimator q;
    public boolean n;
    public boolean l;
    public boolean m;
    /**
     * Show duration, taken from the theme's short motion duration with 67 ms as fallback; e reads
     * the same attribute with a 50 ms fallback.
     */
    public final int f;
    public final TimeInterpolator g;
    public final int e;
    public final ClickAction i;
    public final FocusChangeAction j;
    public final AccessibilityStateListener k;
    public long o;

    public DropdownMenuEndIconDelegate(final EndIconLayout layout) {
        super(layout);
        this.i = new ClickAction(3, this);
        this.j = new FocusChangeAction(1, this);
        this.k = new AccessibilityStateListener(this);
        // Starts at Long.MAX_VALUE, so the first elapsed value computed in t is negative and m is
        // cleared.
        this.o = Long.MAX_VALUE;
        this.f = ThemeUtils.resolveInt(layout.getContext(), R.attr.motionDurationShort3, 67);
        this.e = ThemeUtils.resolveInt(layout.getContext(), R.attr.motionDurationShort3, 50);
        this.g = ColorUtil.resolveInterpolator(layout.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils2.LINEAR_INTERPOLATOR);
    }

    public final void a() {
        // With touch exploration on, an editable field whose icon lacks focus has its popup
        // closed.
        if (this.p.isTouchExplorationEnabled() && ColorUtil.isEditable(this.h) && !this.endIconView.hasFocus()) {
            this.h.dismissDropDown();
        }
        this.h.post((Runnable)new DragStartAction(8, this));
    }

    public final int c() {
        return StringIds.exposed_dropdown_menu_content_description;
    }

    public final int d() {
        return DrawableIds.mtrl_dropdown_arrow;
    }

    public final View.OnFocusChangeListener e() {
        return this.j;
    }

    public final View.OnClickListener f() {
        return this.i;
    }

    public final AccessibilityManager.TouchExplorationStateChangeListener h() {
        return this.k;
    }

    public final boolean i(final int mode) {
        return mode != 0;
    }

    public final boolean k() {
        return this.n;
    }

    public final void l(final EditText editText) {
        if (!(editText instanceof AutoCompleteTextView)) {
            Errors.fail("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
            return;
        }
        this.h = (AutoCompleteTextView)editText;
        this.h.setOnTouchListener((View.OnTouchListener)new TouchAction(0, this));
        this.h.setOnDismissListener((PopupWindow.OnDismissListener)new DropdownDismissListener(this));
        this.h.setThreshold(0);
        final TextInputLayout layout = this.textInputLayout;
        layout.setErrorIconDrawable(null);
        // An input type of 0 means the field takes no typed text; with touch exploration on, the
        // end icon is then hidden from accessibility (2 is IMPORTANT_FOR_ACCESSIBILITY_NO).
        if (editText.getInputType() == 0 && this.p.isTouchExplorationEnabled()) {
            this.endIconView.setImportantForAccessibility(2);
        }
        layout.setEndIconVisible(true);
    }

    public final void m(final AccessibilityNodeWrapper node) {
        // A non-editable field is reported to accessibility services as a Spinner, and any hint
        // text being shown is cleared from the node.
        if (!ColorUtil.isEditable(this.h)) {
            node.setClassName(Spinner.class.getName());
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (node.info.isShowingHintText()) {
                node.setHintText(null);
            }
        } else {
            if (node.getBooleanProperty(4)) {
                node.setHintText(null);
            }
        }
    }

    public final void n(final AccessibilityEvent accessibilityEvent) {
        // Event types 1, 32768 and 8 are click, accessibility focus and focus. A click always
        // toggles, while a focus event toggles only when n is set and no popup is showing.
        if (this.p.isEnabled() && !ColorUtil.isEditable(this.h) && (accessibilityEvent.getEventType() == 1 || (accessibilityEvent.getEventType() == 32768 || accessibilityEvent.getEventType() == 8) && this.n && !this.h.isPopupShowing())) {
            this.t();
            this.m = true;
            this.o = SystemClock.uptimeMillis();
        }
    }

    public final void q() {
        final ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        showAnimator.setInterpolator(this.g);
        showAnimator.setDuration((long)this.f);
        showAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new IconAnimationListener(3, this));
        this.r = showAnimator;
        final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideAnimator.setInterpolator(this.g);
        hideAnimator.setDuration((long)this.e);
        hideAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new IconAnimationListener(3, this));
        (this.q = hideAnimator).addListener((Animator.AnimatorListener)new ListenerAdapter(5, this));
        this.p = (AccessibilityManager)this.context.getSystemService("accessibility");
    }

    public final void r() {
        final AutoCompleteTextView dropdown = this.h;
        if (dropdown != null) {
            dropdown.setOnTouchListener((View.OnTouchListener)null);
            this.h.setOnDismissListener((PopupWindow.OnDismissListener)null);
        }
    }

    public final void s(final boolean open) {
        // Nothing happens when the state is unchanged; otherwise r is cancelled and q is started.
        if (this.n != open) {
            this.n = open;
            this.r.cancel();
            this.q.start();
        }
    }

    public final void t() {
        if (this.h == null) {
            return;
        }
        final long elapsed = SystemClock.uptimeMillis() - this.o;
        // Example: m is set with o = 1000. A toggle at 1200 sees 200 ms, keeps m and is skipped,
        // clearing m. A toggle at 1400 sees 400 ms, clears m and toggles.
        if (elapsed < 0L || elapsed > 300L) {
            this.m = false;
        }
        if (!this.m) {
            this.s(!this.n);
            if (this.n) {
                this.h.requestFocus();
                this.h.showDropDown();
            } else {
                this.h.dismissDropDown();
            }
        } else {
            this.m = false;
        }
    }
}
