/*
 * Moves a TabLayout indicator drawable between two tabs as offset runs from 0 to 1, in a style
 * picked by mode: 0 stretches the indicator elastically, and any other value cross-fades it. Only
 * the drawable's left and right edges change; top and bottom are copied from its current bounds.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorTransition extends TabIndicatorInterpolator {
    public final int mode;

    public TabIndicatorTransition(int i) {
        this.mode = i;
    }

    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float offset, Drawable drawable) {
        RectF bounds;
        switch (mode) {
            case 0:
                // Elastic: the leading edge of the indicator moves ahead of the trailing edge
                bounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startView);
                RectF endBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endView);
                float leftFraction;
                float rightFraction;
                // When moving rightwards, the right edge uses sin and the left edge uses 1 - cos,
                // so the leading edge runs ahead; at offset 0.5 the fractions are about 0.707 and
                // 0.293. Moving leftwards swaps them.
                if (bounds.left < endBounds.left) {
                    leftFraction = (float) (1.0d - Math.cos((offset * 3.141592653589793d) / 2.0d));
                    rightFraction = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
                } else {
                    leftFraction = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
                    rightFraction = (float) (1.0d - Math.cos((offset * 3.141592653589793d) / 2.0d));
                }
                drawable.setBounds(AnimationUtils.lerp((int) bounds.left, leftFraction, (int) endBounds.left), drawable.getBounds().top, AnimationUtils.lerp((int) bounds.right, rightFraction, (int) endBounds.right), drawable.getBounds().bottom);
                return;
            default:
                // Fade: fade out on the start tab, then fade in on the end tab
                boolean firstHalf = offset < 0.5f;
                bounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, firstHalf ? startView : endView);
                offset = offset < 0.5f ? AnimationUtils.lerp(1.0f, 0.0f, 0.0f, 0.5f, offset) : AnimationUtils.lerp(0.0f, 1.0f, 0.5f, 1.0f, offset);
                drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
                drawable.setAlpha((int) (offset * 255.0f));
        }
    }
}
