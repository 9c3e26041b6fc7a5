/*
 * Runs a clear-text end icon for a text field, showing it only while the field or the icon has
 * focus and there is text or a suffix, and animating each change. initAnimators must run before
 * animateToVisibility, since that method uses showAnimator and hideAnimator, which stay null until
 * then. Showing plays a scale from 0.8 to 1 together with a fade-in, and hiding is a fade-out
 * alone. When endLayout has suffixText, updateEndIconVisibility does nothing and
 * onSuspendStateChanged drives visibility instead.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.fenvolin.lucidlauncher2.R;

public final class ClearTextEndIconDelegate extends EndIconHandler {

    public AnimatorSet showAnimator;

    public ValueAnimator hideAnimator;

    public final int showDuration;

    public final int animationDuration;

    public final TimeInterpolator linearInterpolator;

    public final TimeInterpolator emphasizedInterpolator;

    public EditText editText;

    public final ClickHandler2 endIconClickListener = new ClickHandler2(1, this);

    /**
     * One listener instance serves both the icon and the edit text, returned by both
     * focus-listener getters.
     */
    public final FocusChangeHandler focusChangeListener = new FocusChangeHandler(0, this);

    public ClearTextEndIconDelegate(EndIconLayout layout) {
        super(layout);
        // Both durations read the same theme attribute and differ only in their fallbacks: 100 ms
        // for the fades and 150 ms for the scale. Whenever the theme defines the attribute, the
        // two are equal.
        showDuration = LauncherSettings2.resolveThemeInt(layout.getContext(), R.attr.motionDurationShort3, 100);
        animationDuration = LauncherSettings2.resolveThemeInt(layout.getContext(), R.attr.motionDurationShort3, 150);
        linearInterpolator = CornerTreatment.resolveThemeInterpolator(layout.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils2.LINEAR);
        emphasizedInterpolator = CornerTreatment.resolveThemeInterpolator(layout.getContext(), R.attr.motionEasingEmphasizedInterpolator, AnimationUtils2.EMPHASIZED);
    }

    @Override
    public final void updateEndIconVisibility() {
        if (endLayout.suffixText != null) {
            // While a suffix is shown, the icon follows the suffix callback instead.
            return;
        }
        animateToVisibility(shouldShowEndIcon());
    }

    @Override
    public final int getEndIconContentDescription() {
        return StringIds.clear_text_end_icon_content_description;
    }

    @Override
    public final int getEndIconDrawable() {
        return DrawableIds.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return endIconClickListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Sets the icon's state directly, without animation, because the animators may not exist
        // yet when the edit text arrives.
        textInputLayout.setEndIconVisible(shouldShowEndIcon());
    }

    @Override
    public final void onSuspendStateChanged(boolean suspended) {
        if (endLayout.suffixText == null) {
            return;
        }
        // With a suffix present, the suspend flag alone decides visibility, with no check of focus
        // or text.
        animateToVisibility(suspended);
    }

    @Override
    public final void initAnimators() {
        // The scale starts at 0.8 rather than 0, so the icon grows slightly while it fades in.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        scaleAnimator.setInterpolator(emphasizedInterpolator);
        scaleAnimator.setDuration(animationDuration);
        scaleAnimator.addUpdateListener(
            new IconAnimatorUpdateListener(
                this, 1));

        ValueAnimator alphaFadeIn = ValueAnimator.ofFloat(0f, 1f);
        alphaFadeIn.setInterpolator(linearInterpolator);
        alphaFadeIn.setDuration(showDuration);
        alphaFadeIn.addUpdateListener(
            new IconAnimatorUpdateListener(
                this, 0));

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(scaleAnimator, alphaFadeIn);
        showAnimator.addListener(
            new IconAnimatorListener(
                this, 0));

        ValueAnimator alphaFadeOut = ValueAnimator.ofFloat(1f, 0f);
        alphaFadeOut.setInterpolator(linearInterpolator);
        alphaFadeOut.setDuration(showDuration);
        alphaFadeOut.addUpdateListener(
            new IconAnimatorUpdateListener(
                this, 0));

        // Hiding has no scale part, so a hidden icon keeps whatever scale the last show left it
        // with.
        hideAnimator = alphaFadeOut;
        hideAnimator.addListener(
            new IconAnimatorListener(
                this, 1));
    }

    @Override
    public final void onEditTextAttached() {
        if (editText != null) {
            // Queued on the edit text's message queue instead of running immediately.
            editText.post(
                new TaskRunner(5, this));
        }
    }

    public final void animateToVisibility(boolean visible) {
        // True when the icon is already in the requested state. In that case the animator is
        // started and then ended at once, which jumps to the final values with no visible motion;
        // for example, asking to show an already visible icon sets alpha 1 and scale 1 instantly.
        boolean wasActivated = endLayout.isEndIconVisible() == visible;
        // A show request while the show set is running is ignored, so repeated calls do not
        // restart it.
        if (visible && !showAnimator.isRunning()) {
            hideAnimator.cancel();
            showAnimator.start();
            if (wasActivated) {
                showAnimator.end();
            }
        } else if (!visible) {
            showAnimator.cancel();
            hideAnimator.start();
            if (wasActivated) {
                hideAnimator.end();
            }
        }
    }

    /**
     * All three conditions must hold. For example, a focused field with empty text and no suffix
     * gives false, and any focus state gives false while editText is null.
     */
    public final boolean shouldShowEndIcon() {
        return editText != null
            && (editText.hasFocus() || endIconView.hasFocus())
            && (editText.getText().length() > 0 || endLayout.suffixText != null);
    }
}
