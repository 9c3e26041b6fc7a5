/*
 * Holds a requested MotionLayout transition (start and end state ids, progress, velocity) and
 * applies it in one call to applyPending, with -1 and NaN meaning unset. State changes are applied
 * first, then progress and velocity. While the layout is not attached, an end-only state and a
 * progress-with-velocity pair are copied onto the applier kept in the layout's w0 field instead.
 * With only an end state, it resolves which constraint id to use from the scene's state set, then
 * either reuses an existing transition or, with no current state in x, rebuilds every child's
 * motion data from the views' present properties.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionHelper;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TransitionApplier {
    public final MotionLayout layout;

    /**
     * NaN marks progress or velocity as not requested; -1 does the same for the two state ids.
     */
    public float pendingProgress;
    public float pendingVelocity;
    public int pendingStartState;
    public int pendingEndState;

    public TransitionApplier(MotionLayout motionLayout) {
        this.layout = motionLayout;
        this.pendingProgress = Float.NaN;
        this.pendingVelocity = Float.NaN;
        this.pendingStartState = -1;
        this.pendingEndState = -1;
    }

    public final void applyPending() {
        int i = this.pendingStartState;
        MotionLayout motionLayout = this.layout;
        // The state side runs only when at least one of the two ids is set.
        if (i != -1 || this.pendingEndState != -1) {
            int i2 = this.pendingEndState;
            if (i == -1) {
                if (!motionLayout.isAttachedToWindow()) {
                    // Not attached yet: keep the target state until the layout is attached
                    TransitionApplier transitionApplier = motionLayout.w0;
                    // Creates the layout's deferred applier on first use, then records only the
                    // end state on it.
                    if (transitionApplier == null) {
                        transitionApplier = new TransitionApplier(motionLayout);
                        motionLayout.w0 = transitionApplier;
                    }
                    transitionApplier.pendingEndState = i2;
                } else {
                    MotionSceneConfig sceneConfig = motionLayout.s;
                    if (sceneConfig != null) {
                        StateSetConfig stateSetConfig = sceneConfig.stateSet;
                        if (stateSetConfig != null) {
                            // Starts from the layout's x value; a requested id with no entry in
                            // the state set is used as is.
                            int i3 = motionLayout.x;
                            StateEntry stateEntry = (StateEntry) stateSetConfig.states.get(i2);
                            if (stateEntry == null) {
                                i3 = i2;
                            } else {
                                ArrayList variants = stateEntry.variants;
                                int constraintId = stateEntry.constraintId;
                                // Worked example: with x = 5 and an entry whose constraintId is 7,
                                // x stays 5 if some variant's constraintId is 5; if none is, 7 is
                                // used.
                                if (constraintId != i3) {
                                    // Keep the current constraints if one of the variants uses them
                                    boolean found = false;
                                    int size = variants.size();
                                    for (int k = 0; k < size; k++) {
                                        if (i3 == ((StateVariant) variants.get(k)).constraintId) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        i3 = constraintId;
                                    }
                                }
                            }
                            // A resolved value of -1 leaves the requested id unchanged.
                            if (i3 != -1) {
                                i2 = i3;
                            }
                        }
                    }
                    int currentState = motionLayout.x;
                    // Nothing happens when the target already equals x. A target equal to w or to
                    // y only calls p with 0 or 1; any other target is stored in y, then set up in
                    // one of two ways depending on whether x is -1.
                    if (currentState != i2) {
                        if (motionLayout.w == i2) {
                            motionLayout.p(0.0f);
                        } else if (motionLayout.y == i2) {
                            motionLayout.p(1.0f);
                        } else {
                            motionLayout.y = i2;
                            if (currentState != -1) {
                                motionLayout.C(currentState, i2);
                                motionLayout.p(1.0f);
                                motionLayout.G = 0.0f;
                                motionLayout.p(1.0f);
                                motionLayout.x0 = null;
                            } else {
                                // With x at -1, the transition is rebuilt by hand: timing fields
                                // are reset, the scene transition is set from -1 to the target,
                                // and a fresh ViewMotion is made for each child.
                                motionLayout.O = false;
                                motionLayout.I = 1.0f;
                                motionLayout.F = 0.0f;
                                motionLayout.G = 0.0f;
                                motionLayout.H = motionLayout.getNanoTime();
                                motionLayout.D = motionLayout.getNanoTime();
                                motionLayout.J = false;
                                motionLayout.t = null;
                                // getDuration is divided by 1000, so a duration of 300 gives 0.3.
                                motionLayout.E = motionLayout.s.getDuration() / 1000.0f;
                                motionLayout.w = -1;
                                motionLayout.s.setTransition(-1, motionLayout.y);
                                SparseArray sparseArray = new SparseArray();
                                int childCount = motionLayout.getChildCount();
                                // C is cleared and refilled so it holds exactly one ViewMotion per
                                // current child, keyed by the view.
                                HashMap map = motionLayout.C;
                                map.clear();
                                for (int i4 = 0; i4 < childCount; i4++) {
                                    View childAt = motionLayout.getChildAt(i4);
                                    map.put(childAt, new ViewMotion(childAt));
                                    sparseArray.put(childAt.getId(), (ViewMotion) map.get(childAt));
                                }
                                motionLayout.K = true;
                                // Constraints for the target are loaded into B0 and built before
                                // the children's start points are captured.
                                LayoutModel layoutModel = motionLayout.B0;
                                layoutModel.initFrom(null, motionLayout.s.getConstraints(i2));
                                motionLayout.A();
                                layoutModel.build();
                                int childCount2 = motionLayout.getChildCount();
                                for (int i5 = 0; i5 < childCount2; i5++) {
                                    View childAt2 = motionLayout.getChildAt(i5);
                                    ViewMotion viewMotion = (ViewMotion) map.get(childAt2);
                                    if (viewMotion != null) {
                                        // Each start point is taken from the view as it is now:
                                        // time and position 0, its current bounds, then
                                        // visibility, alpha, elevation, rotation, scale, pivot and
                                        // translations.
                                        PathPoint pathPoint = viewMotion.startPoint;
                                        pathPoint.time = 0.0f;
                                        pathPoint.position = 0.0f;
                                        pathPoint.setBounds(childAt2.getX(), childAt2.getY(), childAt2.getWidth(), childAt2.getHeight());
                                        ConstrainedState constrainedState = viewMotion.startState;
                                        childAt2.getX();
                                        childAt2.getY();
                                        childAt2.getWidth();
                                        childAt2.getHeight();
                                        constrainedState.visibility = childAt2.getVisibility();
                                        // A view whose visibility is not 0 (View.VISIBLE) is
                                        // recorded with alpha 0, whatever its actual alpha.
                                        float alpha = childAt2.getVisibility() != 0 ? 0.0f : childAt2.getAlpha();
                                        constrainedState.alpha = alpha;
                                        constrainedState.elevation = childAt2.getElevation();
                                        constrainedState.rotation = childAt2.getRotation();
                                        constrainedState.rotationX = childAt2.getRotationX();
                                        constrainedState.rotationY = childAt2.getRotationY();
                                        constrainedState.scaleX = childAt2.getScaleX();
                                        constrainedState.scaleY = childAt2.getScaleY();
                                        constrainedState.pivotX = childAt2.getPivotX();
                                        constrainedState.pivotY = childAt2.getPivotY();
                                        constrainedState.translationX = childAt2.getTranslationX();
                                        constrainedState.translationY = childAt2.getTranslationY();
                                        constrainedState.translationZ = childAt2.getTranslationZ();
                                    }
                                }
                                int width2 = motionLayout.getWidth();
                                int height2 = motionLayout.getHeight();
                                // With helpers in f0, every child is set up from the scene first,
                                // then each helper's r receives the map, and only then is each
                                // ViewMotion set up with the layout size; without helpers both
                                // steps run per child in one pass.
                                if (motionLayout.f0 != null) {
                                    for (int i6 = 0; i6 < childCount; i6++) {
                                        ViewMotion viewMotion2 = (ViewMotion) map.get(motionLayout.getChildAt(i6));
                                        if (viewMotion2 != null) {
                                            motionLayout.s.setupMotion(viewMotion2);
                                        }
                                    }
                                    Iterator it2 = motionLayout.f0.iterator();
                                    while (it2.hasNext()) {
                                        ((MotionHelper) it2.next()).r(motionLayout, map);
                                    }
                                    for (int i7 = 0; i7 < childCount; i7++) {
                                        ViewMotion viewMotion3 = (ViewMotion) map.get(motionLayout.getChildAt(i7));
                                        if (viewMotion3 != null) {
                                            viewMotion3.setup(width2, height2, motionLayout.getNanoTime());
                                        }
                                    }
                                } else {
                                    for (int i8 = 0; i8 < childCount; i8++) {
                                        ViewMotion viewMotion4 = (ViewMotion) map.get(motionLayout.getChildAt(i8));
                                        if (viewMotion4 != null) {
                                            motionLayout.s.setupMotion(viewMotion4);
                                            viewMotion4.setup(width2, height2, motionLayout.getNanoTime());
                                        }
                                    }
                                }
                                SceneTransition sceneTransition = motionLayout.s.currentTransition;
                                // The stagger comes from the current transition and is 0 when
                                // there is none; a stagger of 0 skips the block.
                                float f = sceneTransition != null ? sceneTransition.stagger : 0.0f;
                                if (f != 0.0f) {
                                    // Finds the smallest and largest x+y over the children's end
                                    // points.
                                    float f2 = Float.MAX_VALUE;
                                    float f3 = -3.4028235E38f;
                                    for (int i9 = 0; i9 < childCount; i9++) {
                                        PathPoint pathPoint2 = ((ViewMotion) map.get(motionLayout.getChildAt(i9))).endPoint;
                                        float f4 = pathPoint2.x + pathPoint2.y;
                                        f2 = Math.min(f2, f4);
                                        f3 = Math.max(f3, f4);
                                    }
                                    for (int i10 = 0; i10 < childCount; i10++) {
                                        ViewMotion viewMotion5 = (ViewMotion) map.get(motionLayout.getChildAt(i10));
                                        PathPoint pathPoint3 = viewMotion5.endPoint;
                                        float f5 = pathPoint3.x;
                                        float f6 = pathPoint3.y;
                                        // Worked example: stagger 0.5 with x+y ranging 0 to 100
                                        // gives every child scale 1/(1-0.5) = 2; a child at 0 gets
                                        // offset 0.5 and one at 100 gets offset 0.
                                        viewMotion5.staggerScale = 1.0f / (1.0f - f);
                                        viewMotion5.staggerOffset = f - ((((f5 + f6) - f2) * f) / (f3 - f2));
                                    }
                                }
                                // Progress fields are zeroed and the layout invalidated, so the
                                // next draw starts from the rebuilt state.
                                motionLayout.F = 0.0f;
                                motionLayout.G = 0.0f;
                                motionLayout.K = true;
                                motionLayout.invalidate();
                            }
                        }
                    }
                }
            } else if (i2 == -1) {
                motionLayout.B(i);
            } else {
                motionLayout.C(i, i2);
            }
            // SETUP is set after any state request, including one deferred while unattached.
            motionLayout.setState(MotionState.SETUP);
        }
        // With no velocity, a set progress goes straight to setProgress and the method returns
        // here; with neither value set, it returns with nothing more to do.
        boolean zIsNaN = Float.isNaN(this.pendingVelocity);
        float f7 = this.pendingProgress;
        if (zIsNaN) {
            if (Float.isNaN(f7)) {
                return;
            }
            motionLayout.setProgress(this.pendingProgress);
            return;
        }
        float f8 = this.pendingVelocity;
        // Attached: jump to the progress, mark the layout MOVING and store the velocity in v. A
        // nonzero velocity's sign chooses p(1) or p(0); with zero velocity, a progress strictly
        // between 0 and 1 goes to 1 above 0.5 and to 0 otherwise, e.g. 0.7 gives 1 and 0.5 gives
        // 0.
        if (motionLayout.isAttachedToWindow()) {
            motionLayout.setProgress(f7);
            motionLayout.setState(MotionState.MOVING);
            motionLayout.v = f8;
            if (f8 != 0.0f) {
                motionLayout.p(f8 > 0.0f ? 1.0f : 0.0f);
            } else if (f7 != 0.0f && f7 != 1.0f) {
                motionLayout.p(f7 > 0.5f ? 1.0f : 0.0f);
            }
        } else {
            // Not attached: progress and velocity are handed to the deferred applier in w0.
            TransitionApplier transitionApplier2 = motionLayout.w0;
            if (transitionApplier2 == null) {
                transitionApplier2 = new TransitionApplier(motionLayout);
                motionLayout.w0 = transitionApplier2;
            }
            transitionApplier2.pendingProgress = f7;
            transitionApplier2.pendingVelocity = f8;
        }
        // Resets to the unset markers, so a second call with nothing new returns at the NaN check.
        this.pendingProgress = Float.NaN;
        this.pendingVelocity = Float.NaN;
        this.pendingStartState = -1;
        this.pendingEndState = -1;
    }
}
