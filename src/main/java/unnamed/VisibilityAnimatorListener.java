/*
 * Animator listener whose reaction to start, end and cancel depends on kind, with suppressed
 * recording a cancel so that the end step is skipped. Kind 0 makes a view invisible at the end,
 * kind 1 settles a TrackedItem, and kind 2 or any other kind shows a ScrollingTabContainerView at
 * the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class VisibilityAnimatorListener
    extends AnimatorListenerAdapter
{
    /**
     * Set by a cancel in kinds 1 and 2; kind 0 never changes it after construction, so its
     * constructor value decides both the start and the end step.
     */
    public boolean suppressed;
    public final Object target;
    public final int kind;
    /**
     * Always builds kind 0.
     */
    public VisibilityAnimatorListener(
        View target, boolean initialCancelledTo)
    {
        super();
        kind = 0;
        this.suppressed = initialCancelledTo;
        this.target = target;
    }

    public VisibilityAnimatorListener(int kind, Object target)
    {
        super();
        this.kind = kind;
        this.target = target;
        this.suppressed = false;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        switch(kind)
        {
            default:
                super.onAnimationCancel(animator);
                return;

            case 2:
                suppressed = true;
                return;

            case 1:
                suppressed = true;
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        switch(kind)
        {
            default:
                // the animated view is a ScrollingTabContainerView
                ScrollingTabContainerView vw = (ScrollingTabContainerView) target;
                if(suppressed)
                    return;
                vw.setVisibility(View.VISIBLE);
                return;

            case 1:
                // Kind 1 needs a TrackedItem whose valueAnimator yields a Float; an end value of
                // exactly 0 sets state 0 through updateState, and any other value sets state 2 and
                // redraws.
                TrackedItem item = (TrackedItem) target;
                // Kind 1 clears the flag at the end it skipped, whereas kind 2 clears it at the
                // next start.
                if(suppressed)
                    suppressed = false;
                else if(((Float) item.valueAnimator.getAnimatedValue()).floatValue() == 0)
                    item.updateState(item.state = 0);
                else
                {
                    item.state = 2;
                    item.view.invalidate();
                }
                return;

            case 0:
                if(suppressed)
                    return;
                ((View) target).setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        switch(kind)
        {
            default:
                super.onAnimationStart(animator);
                return;

            case 2:
                // Each start clears an earlier cancel and shows the tab container at once.
                suppressed = false;
                ((ScrollingTabContainerView) target).setVisibility(View.VISIBLE);
                return;

            case 0:
                // A kind 0 listener built with true shows the view on start and leaves it visible
                // at the end.
                if(suppressed)
                    ((View) target).setVisibility(View.VISIBLE);
                return;
        }
    }
}
