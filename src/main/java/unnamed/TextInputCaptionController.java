/*
 * Manages the caption row under a TextInputLayout that shows its error or helper text. Caption
 * views are added to a lazily built container and counted, so the row hides once the last one is
 * removed. States are 0 for none, 1 for error and 2 for helper. setCaptionState moves from
 * captionState to pendingState either at once or with an AnimatorSet that fades the old caption
 * out and then fades and slides the new one in; after that it calls back into the layout.
 * updateCaption cancels any running transition before choosing the next state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

public final class TextInputCaptionController
{
	public final Context context;
	/**
	 * The distance in pixels above its final spot from which an incoming caption slides down to
	 * translation 0.
	 */
	public final float translationYDelta;
	public final int translationDuration;
	public final int fadeInDuration;
	public final int fadeOutDuration;
	public final TimeInterpolator translationInterpolator;
	public final TimeInterpolator fadeOutInterpolator;
	public final TimeInterpolator fadeInInterpolator;
	public FrameLayout captionFrame;
	public LinearLayout captionContainer;
	/**
	 * The number of caption views currently added; when removals bring it to 0, the container is
	 * hidden.
	 */
	public int captionCount;
	public AnimatorSet animatorSet;
	public int errorTextAppearance;
	public int helperTextAppearance;
	public AppCompatTextView errorView;
	public CharSequence helperText;
	public boolean helperTextEnabled;
	public CharSequence errorText;
	public ColorStateList helperColor;
	public Typeface captionTypeface;
	public CharSequence pendingText;
	public int captionAppearance;
	public final TextInputLayout textInputLayout;
	public AppCompatTextView helperView;
	public boolean errorEnabled;
	/**
	 * The caption currently shown (0 none, 1 error, 2 helper), matching the mapping in
	 * getCaptionView.
	 */
	public int captionState;
	/**
	 * The caption a transition is heading to; setCaptionState does nothing when it equals
	 * captionState.
	 */
	public int pendingState;
	public ColorStateList errorColor;

	public TextInputCaptionController(TextInputLayout textInputLayout)
	{
		Context context = textInputLayout.getContext();
		this.context = context;
		this.textInputLayout = textInputLayout;
		this.translationYDelta = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
		// Each duration and interpolator is read from a theme attribute with the last argument as
		// its default. fadeOutDuration also serves as the delay before an incoming caption
		// appears.
		this.translationDuration = LauncherSettings2.resolveDuration(context, R.attr.motionDurationShort4, 217);
		this.fadeInDuration = LauncherSettings2.resolveDuration(context, R.attr.motionDurationMedium4, 167);
		this.fadeOutDuration = LauncherSettings2.resolveDuration(context, R.attr.motionDurationShort4, 167);
		this.translationInterpolator = CornerTreatment.resolveInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, AnimationUtils2.emphasizedDecelerate);
		LinearInterpolator linearInterpolator = AnimationUtils2.linear;
		this.fadeInInterpolator = CornerTreatment.resolveInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, linearInterpolator);
		this.fadeOutInterpolator = CornerTreatment.resolveInterpolator(context, R.attr.motionEasingLinearInterpolator, linearInterpolator);
	}

	public final void addCaptionView(AppCompatTextView view, int displayState)
	{
		// The container and frame are built on the first call only: a horizontal row as wide as
		// the layout with wrap-content height, holding a frame of width 0 and weight 1 that takes
		// the space other captions leave.
		if (this.captionContainer == null && this.captionFrame == null)
		{
			Context context = this.context;
			this.captionContainer = new LinearLayout(context);
			this.captionContainer.setOrientation(LinearLayout.HORIZONTAL);
			TextInputLayout layout = this.textInputLayout;
			layout.addView(this.captionContainer, -1, -2);
			this.captionFrame = new FrameLayout(context);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
			this.captionContainer.addView(this.captionFrame, layoutParams);
			// Padding can only be copied from an edit text that exists; otherwise it waits for a
			// later updateCaptionPadding call.
			if (layout.getEditText() != null) updateCaptionPadding();
		}
		// States 0 and 1 share the frame, so those captions occupy the same slot; any other state
		// sits in the row beside the frame at its own wrapped width.
		if (displayState == 0 || displayState == 1)
		{
			this.captionFrame.setVisibility(0);
			this.captionFrame.addView(view);
		}
		else
		{
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
			this.captionContainer.addView(view, layoutParams2);
		}
		// Callers must remove a view with the same state they added it with, so that the parent
		// and the count both match.
		this.captionContainer.setVisibility(0);
		this.captionCount++;
	}

	public final void updateCaptionPadding()
	{
		if (this.captionContainer != null)
		{
			TextInputLayout layout = this.textInputLayout;
			if (layout.getEditText() != null)
			{
				View editText = layout.getEditText();
				Context context = this.context;
				// With large fonts, start, end and top padding come from the 1.3 font dimensions;
				// otherwise start and end follow the edit text's own padding so captions line up
				// with the typed text. Bottom padding is always 0.
				boolean z = LauncherUtils2.isLargeFont(context);
				View view = this.captionContainer;
				int paddingStart = editText.getPaddingStart();
				if (z) paddingStart = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
				int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
				if (z) dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
				int paddingEnd = editText.getPaddingEnd();
				if (z) paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
				view.setPaddingRelative(paddingStart, dimensionPixelSize, paddingEnd, 0);
			}
		}
	}

	public final void cancelAnimator()
	{
		Animator animator = this.animatorSet;
		if (animator != null) animator.cancel();

	}

	public final void addAnimators(ArrayList arrayList, boolean z, AppCompatTextView appCompatTextView, int captionState, int currentState, int pendingState)
    {
        // Only a caption that exists, is enabled, and is either the incoming (pendingState) or
        // outgoing (currentState) one gets animators; any other caption is left untouched.
        if (appCompatTextView != null && z && (captionState == pendingState|| captionState == currentState))
        {
            // The incoming caption fades to alpha 1 with the fade-in timing, and the outgoing one
            // fades to 0 with the fade-out timing.
            boolean isShowing = pendingState == captionState;
            ObjectAnimator alpha = ObjectAnimator.ofFloat(appCompatTextView, View.ALPHA, isShowing ? 1.0f : 0.0f);
            alpha.setDuration(isShowing ? (long) this.fadeInDuration : (long) this.fadeOutDuration);
            alpha.setInterpolator(isShowing ? this.fadeInInterpolator : this.fadeOutInterpolator);
            // When a caption was already showing, the incoming one waits for the fade-out. With
            // the default durations, going from error (1) to helper (2): the error fades over 167
            // ms, then the helper fades in over 167 ms and slides from -translationYDelta to 0
            // over 217 ms.
            if (pendingState == captionState && currentState != 0) alpha.setStartDelay(this.fadeOutDuration);

            arrayList.add(alpha);
            if (pendingState == captionState && currentState != 0)
            {
                ObjectAnimator translationY = ObjectAnimator.ofFloat(appCompatTextView, View.TRANSLATION_Y, -this.translationYDelta, 0.0f);
                translationY.setDuration(this.translationDuration);
                translationY.setInterpolator(this.translationInterpolator);
                translationY.setStartDelay(this.fadeOutDuration);
                arrayList.add(translationY);
            }
        }
    }

	public final TextView getCaptionView(int displayState)
	{
		// 1 maps to the error view, 2 to the helper view, and any other state, including 0, to
		// null.
		if (displayState != 1)
		{
			if (displayState != 2) return null;
			return this.helperView;
		}
		return this.errorView;
	}

	public final void updateCaption()
	{
		this.pendingText = null;
		cancelAnimator();
        CharSequence charSequence = "";
        // A new target is picked only while the error is showing: the helper when it is enabled
        // with non-empty text, otherwise no caption. In any other state, pendingState is kept as
        // it was.
        if (this.captionState == 1)
        {
            if (this.helperTextEnabled && !TextUtils.isEmpty(this.helperText)) this.pendingState = 2;
			else this.pendingState = 0;
        }
		// The error view's text is compared with the empty string, so a non-empty error also
		// counts as a change worth animating.
		setCaptionState(this.captionState, this.pendingState, shouldAnimateCaption(this.errorView, charSequence));
	}

	public final void removeCaptionView(AppCompatTextView appCompatTextView, int captionState)
	{
		ViewGroup viewGroup = this.captionContainer;
		if (viewGroup != null)
		{
			// Views of states 0 and 1 live in the frame and the rest directly in the row; 8 is
			// GONE, so the row stops taking space once no captions remain.
			if ((captionState == 0 || captionState == 1) && this.captionFrame != null)this.captionFrame.removeView(appCompatTextView);
			else viewGroup.removeView(appCompatTextView);

			int captionCount = this.captionCount - 1;
			this.captionCount = captionCount;
			ViewGroup viewGroup2 = this.captionContainer;
			if (captionCount == 0) viewGroup2.setVisibility(8);

		}
	}

	public final boolean shouldAnimateCaption(AppCompatTextView appCompatTextView, CharSequence charSequence)
	{
		View view = this.textInputLayout;
		// Animation happens only when the layout is laid out and enabled and something would
		// change: a different target state, a missing view, or different text.
		return view.isLaidOut() && view.isEnabled() && (this.pendingState != this.captionState || appCompatTextView == null || !TextUtils.equals(appCompatTextView.getText(), charSequence));
	}

	public final void setCaptionState(final int captionState, final int pendingState, boolean animate)
    {
        // No state change means no animation and no call back into the layout.
        if (captionState == pendingState) return;
        if (animate)
        {
            AnimatorSet animatorSet = new AnimatorSet();
            // Kept in the field so cancelAnimator can stop it if another transition starts.
            this.animatorSet = animatorSet;
            ArrayList arrayList = new ArrayList();
            // Each caption is animated only if its feature is enabled, and all collected animators
            // play together.
            addAnimators(arrayList, this.helperTextEnabled, this.helperView, 2, captionState, pendingState);
            addAnimators(arrayList, this.errorEnabled, this.errorView, 1, captionState, pendingState);
            AppSettings.playTogether(animatorSet, arrayList);
            final TextView captionView = getCaptionView(captionState);
            final TextView captionView2 = getCaptionView(pendingState);

            // captionState is not assigned on this path; the listener receives both states and
            // views for when the animation ends.
            animatorSet.addListener(new CaptionAnimationListener(this, pendingState, captionView, captionState, captionView2));
            animatorSet.start();
        }
        else if (captionState != pendingState)
        {
            // Without animation, the new caption becomes visible at full alpha, the old one
            // becomes INVISIBLE, and an outgoing error also loses its text.
            if (pendingState != 0)
            {
                TextView captionView2 = getCaptionView(pendingState);
                if (captionView2 != null)
                {
                    captionView2.setVisibility(View.VISIBLE);
                    captionView2.setAlpha(1.0f);
                }
            }
            if (captionState != 0)
            {
                TextView captionView = getCaptionView(captionState);
                if (captionView != null)
                {
                    captionView.setVisibility(View.INVISIBLE);
                    if (captionState == 1) captionView.setText(null);
                }
            }
            this.captionState = pendingState;
        }
		// Both paths then call back into the layout, passing on whether the change was animated.
		TextInputLayout layout = this.textInputLayout;
        layout.t();
        layout.w(animate, false);
        layout.z();
    }
}
