/*
 * Tracks which inset edges change during each inset animation, and keeps a running count on every
 * listener entry of a shared registry. recordChanges compares start and end insets for states
 * whose type mask overlaps 519 and stores a four-bit edge mask per state in changeFlags.
 * applyInsets later reads those masks to build a rectangle of per-edge fractions, so recordChanges
 * must run first for a state to count. onViewAdded and onViewRemoved raise and lower runningCount
 * on every entry in host.entries, and onViewRemoved also drops the state's mask.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChangeTracker extends InsetsAnimationListener {
    /**
     * Registry whose entries list each callback here walks from last to first.
     */
    public final AnimationListenerRegistry host;
    /**
     * Maps each AnimationState to an Integer edge mask (1 left, 2 top, 4 right, 8 bottom), written
     * by recordChanges and read by applyInsets.
     */
    public final HashMap changeFlags;

    public ChangeTracker(AnimationListenerRegistry host) {
        super(0);
        this.host = host;
        changeFlags = new HashMap();
    }

    @Override
    public final void onViewRemoved(AnimationState animationState) {
        ArrayList entries = host.entries;
        // Only states whose type mask shares a bit with 519 are handled; onViewAdded and
        // recordChanges use the same test, so counts and masks stay paired.
        if ((animationState.impl.getTypeMask() & 519) != 0) {
            changeFlags.remove(animationState);
            for (int size = entries.size() - 1; size >= 0; size--) {
                AnimationListenerEntry entry = (AnimationListenerEntry) entries.get(size);
                // This is read before the decrement, so only an entry going from a positive count
                // to zero reaches the listener loop; the decrement itself happens for every entry.
                boolean wasRunning = entry.runningCount > 0;
                entry.runningCount--;
                if (wasRunning) {
                    int i = entry.runningCount;
                    if (i == 0) {
                        ArrayList listeners = entry.listeners;
                        for (int index = listeners.size() - 1; index >= 0; index--) {
                            throw ThrowHelper.fromElement(listeners, index);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onViewAdded(AnimationState animationState) {
        ArrayList entries = host.entries;
        if ((animationState.impl.getTypeMask() & 519) != 0) {
            for (int size = entries.size() - 1; size >= 0; size--) {
                ((AnimationListenerEntry) entries.get(size)).runningCount++;
            }
        }
    }

    @Override
    public final InsetsCompat applyInsets(InsetsCompat insetsCompat, List states) {
        ArrayList entries;
        int i;
        entries = host.entries;
        // Every edge starts at 1.0, and only edges flagged in a state's mask take that state's
        // fraction. Example: mask 10 with fraction 0.4 gives left 1.0, top 0.4, right 1.0, bottom
        // 0.4.
        RectF rectF = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
        // States are read from last to first, so when two states flag the same edge, the one
        // earlier in the list is applied last and wins.
        for (int size = states.size() - 1; size >= 0; size--) {
            AnimationState update = (AnimationState) states.get(size);
            Integer num = (Integer) changeFlags.get(update);
            // A state never seen by recordChanges, or already removed, has no mask and leaves the
            // rectangle unchanged.
            if (num != null) {
                int intValue = num.intValue();
                float fraction = update.impl.getFraction();
                if ((intValue & 1) != 0) {
                    rectF.left = fraction;
                }
                if ((intValue & 2) != 0) {
                    rectF.top = fraction;
                }
                if ((intValue & 4) != 0) {
                    rectF.right = fraction;
                }
                if ((intValue & 8) != 0) {
                    rectF.bottom = fraction;
                }
            }
        }
        InsetsValue.combine(insetsCompat.impl.getInsets(519), insetsCompat.impl.getInsets(64));
        for (i = entries.size() - 1; i >= 0; i--) {
            ArrayList listeners = ((AnimationListenerEntry) entries.get(i)).listeners;
            for (int index = listeners.size() - 1; index >= 0; index--) {
                throw ThrowHelper.fromElement(listeners, index);
            }
        }
        return insetsCompat;
    }

    @Override
    public final BoundsWrapper recordChanges(AnimationState animationState, BoundsWrapper bounds) {
        if ((animationState.impl.getTypeMask() & 519) != 0) {
            InsetsValue start = (InsetsValue) bounds.startInsets;
            InsetsValue end = (InsetsValue) bounds.endInsets;
            // The mask starts at 1 and is cleared to 0 when left is unchanged, so bit 1 means the
            // left edge moves. Example: if only top and bottom differ, the mask is 2 | 8 = 10.
            int i = 1;
            if (start.left != end.left) {
            } else {
                i = 0;
            }
            if (start.top != end.top) {
                i |= 2;
            }
            if (start.right != end.right) {
                i |= 4;
            }
            if (start.bottom != end.bottom) {
                i |= 8;
            }
            // Replaces any earlier mask stored for the same state.
            changeFlags.put(animationState, Integer.valueOf(i));
        }
        // bounds is returned unchanged; this callback only records.
        return bounds;
    }
}
