/*
 * Item animator that queues moves, changes, additions and removals on view holders. In
 * runPendingAnimations it ends each one at once instead of running view animations: translations
 * return to zero, alpha returns to one, and dispatchFinished is called per holder. animateMove and
 * animateChange first offset the view so it stays where it appeared, then record the work in
 * pendingMoves or pendingChanges. prepareAnimation runs on a holder before new state is recorded
 * and calls endAnimation to flush earlier state for it. hasPendingAnimations spans all eleven
 * lists and is checked by dispatchFinishedWhenDone after each endAnimation.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class TranslateItemAnimator extends ItemAnimatorBase {
    /**
     * Shared by all instances and created lazily by prepareAnimation from a new ValueAnimator's
     * default interpolator.
     */
    public static TimeInterpolator sDefaultInterpolator;
    public boolean supportsChangeAnimations;
    public ArrayList pendingAdditions;
    /**
     * Holds ChangeInfo records pairing an old and a new holder; a record stays until endChangeFor
     * has nulled both slots.
     */
    public ArrayList pendingChanges;
    /**
     * Holds Insets2 records: theme is the view holder, left and top are the start including any
     * prior translation, and right and bottom are the target.
     */
    public ArrayList pendingMoves = new ArrayList();
    public ArrayList pendingRemovals;

    /**
     * Holders with view animations in flight; runPendingAnimations cancels their
     * ViewPropertyAnimators and endAnimation drops the given holder from each list.
     */
    public ArrayList removeAnimations = new ArrayList();
    public ArrayList addAnimations = new ArrayList();
    public ArrayList changeAnimations = new ArrayList();
    public ArrayList moveAnimations = new ArrayList();

    /**
     * Each element is itself an ArrayList batch of move, addition or change entries, and an
     * emptied batch is taken out of its outer list.
     */
    public ArrayList movesLists = new ArrayList();
    public ArrayList additionsLists = new ArrayList();
    public ArrayList changesLists = new ArrayList();

    /**
     * Walks the list from the end and cancels each holder's view animation; the list itself is
     * left unchanged.
     */
    public static void cancelAnimations(ArrayList list) {
        for (int index = list.size() - 1; index >= 0; index--) {
            ViewPropertyAnimator vpr = ((BaseViewHolder) list.get(index)).itemView.animate();
            vpr.cancel();
        }
    }

    public TranslateItemAnimator() {
        pendingRemovals = new ArrayList();
        pendingAdditions = new ArrayList();
        pendingChanges = new ArrayList();
    }

    /**
     * Records a cross-fade from viewHolder to viewHolder2. The start is preLayoutInfo; the target
     * is preLayoutInfo again when viewHolder2 is removed, otherwise postLayoutInfo. The same
     * holder on both sides becomes a plain move.
     */
    @Override
    public final boolean animateChange(BaseViewHolder viewHolder, BaseViewHolder viewHolder2, ItemHolder2 preLayoutInfo, ItemHolder2 postLayoutInfo) {
        int fromLeft;
        int fromTop;
        int i = preLayoutInfo.left;
        int i2 = preLayoutInfo.top;
        if (viewHolder2.isRemoved()) {
            fromLeft = preLayoutInfo.left;
            fromTop = preLayoutInfo.top;
        } else {
            fromLeft = postLayoutInfo.left;
            fromTop = postLayoutInfo.top;
        }
        if (viewHolder == viewHolder2) {
            return animateMove(viewHolder, i, i2, fromLeft, fromTop);
        }

        View oldView = viewHolder.itemView;

        // prepareAnimation ends any earlier animation on the old view, which can reset its
        // translation and alpha, so they are read first and written back to keep the view where it
        // is.
        float prevTranslationX = oldView.getTranslationX();
        float prevTranslationY = oldView.getTranslationY();
        float prevAlpha = oldView.getAlpha();
        prepareAnimation(viewHolder);
        oldView.setTranslationX(prevTranslationX);
        oldView.setTranslationY(prevTranslationY);
        oldView.setAlpha(prevAlpha);

        View newView = viewHolder2.itemView;
        prepareAnimation(viewHolder2);
        // Offsets the new view to start where the old one appears. Example: from left 10 to left
        // 50 with old translationX 5 gives -(int)(40 - 5) = -35.
        newView.setTranslationX(-((int) (((float) (fromLeft - i)) - prevTranslationX)));
        newView.setTranslationY(-((int) (((float) (fromTop - i2)) - prevTranslationY)));
        // Starts fully transparent; endChangeFor later sets alpha back to one.
        newView.setAlpha(0f);
        ArrayList arrayList = this.pendingChanges;
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = viewHolder;
        changeInfo.newHolder = viewHolder2;
        changeInfo.fromLeft = i;
        changeInfo.fromTop = i2;
        changeInfo.toLeft = fromLeft;
        changeInfo.toTop = fromTop;
        arrayList.add(changeInfo);
        return true;
    }

    /**
     * Forces every queued or batched entry for this holder to its end state and drops the holder
     * from all eleven lists. Moves get zero translation, removals and additions get alpha one, and
     * each is followed by dispatchFinished. Finally it reports done if nothing remains.
     */
    @Override
    public final void endAnimation(BaseViewHolder viewHolder) {
        ArrayList arrayList = this.additionsLists;
        ArrayList arrayList2 = this.movesLists;
        ArrayList arrayList3 = this.changesLists;
        View view = viewHolder.itemView;
        view.animate().cancel();
        int size = this.pendingMoves.size();
        // Walks backwards so removing an entry does not shift the entries not yet visited.
        for (int i = size - 1; i >= 0; i--) {
            Insets2 moveInfo = (Insets2) this.pendingMoves.get(i);
            if (moveInfo.theme == viewHolder) {
                view.setTranslationY(0f);
                view.setTranslationX(0f);
                dispatchFinished(viewHolder);
                this.pendingMoves.remove(i);
            }
        }
        ArrayList arrayList4 = this.pendingChanges;
        // Changes are ended slot by slot; a ChangeInfo leaves the list only once neither holder
        // remains.
        endMatchingChanges(arrayList4, viewHolder);
        if (this.pendingRemovals.remove(viewHolder)) {
            view.setAlpha(1f);
            dispatchFinished(viewHolder);
        }
        if (this.pendingAdditions.remove(viewHolder)) {
            view.setAlpha(1f);
            dispatchFinished(viewHolder);
        }
        for (int i = arrayList3.size() - 1; i >= 0; i--) {
            ArrayList changes = (ArrayList) arrayList3.get(i);
            endMatchingChanges(changes, viewHolder);
            if (changes.isEmpty()) {
                arrayList3.remove(i);
            }
        }
        for (int i = arrayList2.size() - 1; i >= 0; i--) {
            ArrayList moves = (ArrayList) arrayList2.get(i);
            for (size = moves.size() - 1; size >= 0; size--) {
                if (((Insets2) moves.get(size)).theme == viewHolder) {
                    view.setTranslationY(0f);
                    view.setTranslationX(0f);
                    dispatchFinished(viewHolder);
                    moves.remove(size);
                    if (moves.isEmpty()) {
                        arrayList2.remove(i);
                    }
                    // only the first matching move of each list is ended
                    break;
                }
            }
        }
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            ArrayList additions = (ArrayList) arrayList.get(i);
            if (additions.remove(viewHolder)) {
                view.setAlpha(1f);
                dispatchFinished(viewHolder);
                if (additions.isEmpty()) {
                    arrayList.remove(i);
                }
            }
        }
        // ArrayList.remove simply returns false when the holder is absent, so these calls are
        // harmless for holders that were never running.
        this.removeAnimations.remove(viewHolder);
        this.addAnimations.remove(viewHolder);
        this.changeAnimations.remove(viewHolder);
        this.moveAnimations.remove(viewHolder);
        dispatchFinishedWhenDone();
    }

    /**
     * Ends the queued work in order: moves snap to zero translation, removals are reported
     * finished, additions go to alpha one, and each change is ended for its old and new holders.
     * If anything is still tracked afterwards, the batch lists are drained the same way and every
     * running list is cancelled.
     */
    @Override
    public final void runPendingAnimations() {
        ArrayList arrayList = pendingChanges;
        ArrayList arrayList2 = changesLists;
        ArrayList arrayList3 = additionsLists;
        ArrayList arrayList4 = movesLists;
        ArrayList arrayList5 = pendingAdditions;
        ArrayList arrayList6 = pendingRemovals;
        ArrayList arrayList7 = pendingMoves;
        for (int index = arrayList7.size() - 1; index >= 0; index--) {
            Insets2 moveInfo = (Insets2) arrayList7.get(index);
            View view = moveInfo.theme.itemView;
            view.setTranslationY(0f);
            view.setTranslationX(0f);
            dispatchFinished(moveInfo.theme);
            arrayList7.remove(index);
        }
        for (int index = arrayList6.size() - 1; index >= 0; index--) {
            dispatchFinished((BaseViewHolder) arrayList6.get(index));
            arrayList6.remove(index);
        }
        for (int index = arrayList5.size() - 1; index >= 0; index--) {
            BaseViewHolder viewHolder = (BaseViewHolder) arrayList5.get(index);
            View view2 = viewHolder.itemView;
            view2.setAlpha(1f);
            dispatchFinished(viewHolder);
            arrayList5.remove(index);
        }
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            ChangeInfo changeInfo = (ChangeInfo) arrayList.get(index);
            if (changeInfo.oldHolder != null) {
                endChangeFor(changeInfo, changeInfo.oldHolder);
            }
            if (changeInfo.newHolder != null) {
                endChangeFor(changeInfo, changeInfo.newHolder);
            }
        }
        // Change records are cleared all at once, including those whose slots endChangeFor already
        // nulled.
        arrayList.clear();
        // Returns early when the pending queues held the only work, since the batch and running
        // lists are then empty too.
        if (!hasPendingAnimations()) {
            return;
        }
        for (int size2 = arrayList4.size() - 1; size2 >= 0; size2--) {
            // arrayList6, arrayList7 and arrayList5 are reused here for inner batches; the pending
            // lists they pointed to were emptied above.
            arrayList6 = (ArrayList) arrayList4.get(size2);
            for (int size3 = arrayList6.size() - 1; size3 >= 0; size3--) {
                Insets2 moveInfo2 = (Insets2) arrayList6.get(size3);
                View view4 = moveInfo2.theme.itemView;
                view4.setTranslationY(0f);
                view4.setTranslationX(0f);
                dispatchFinished(moveInfo2.theme);
                arrayList6.remove(size3);
                if (arrayList6.isEmpty()) {
                    arrayList4.remove(arrayList6);
                }
            }
        }
        for (int size4 = arrayList3.size() - 1; size4 >= 0; size4--) {
            arrayList7 = (ArrayList) arrayList3.get(size4);
            for (int size5 = arrayList7.size() - 1; size5 >= 0; size5--) {
                BaseViewHolder viewHolder2 = (BaseViewHolder) arrayList7.get(size5);
                View view6 = viewHolder2.itemView;
                view6.setAlpha(1f);
                dispatchFinished(viewHolder2);
                arrayList7.remove(size5);
                if (arrayList7.isEmpty()) {
                    arrayList3.remove(arrayList7);
                }
            }
        }
        for (int size6 = arrayList2.size() - 1; size6 >= 0; size6--) {
            arrayList5 = (ArrayList) arrayList2.get(size6);
            for (int size7 = arrayList5.size() - 1; size7 >= 0; size7--) {
                ChangeInfo changeInfo2 = (ChangeInfo) arrayList5.get(size7);
                if (changeInfo2.oldHolder != null) {
                    endChangeFor(changeInfo2, changeInfo2.oldHolder);
                }
                if (changeInfo2.newHolder != null) {
                    endChangeFor(changeInfo2, changeInfo2.newHolder);
                }
                if (arrayList5.isEmpty()) {
                    arrayList2.remove(arrayList5);
                }
            }
        }
        // Cancels the ViewPropertyAnimator of every holder in the four running lists.
        cancelAnimations(removeAnimations);
        cancelAnimations(moveAnimations);
        cancelAnimations(addAnimations);
        cancelAnimations(changeAnimations);
        ArrayList listeners = this.finishedListeners;
        if (listeners.size() > 0) {
            throw StringUtils.elementError(listeners, 0);
        }
        listeners.clear();
    }

    /**
     * True when any of the eleven lists holds an entry; endAnimation, runPendingAnimations and
     * dispatchFinishedWhenDone rely on it.
     */
    @Override
    public final boolean hasPendingAnimations() {
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty() || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty() || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !movesLists.isEmpty() || !additionsLists.isEmpty() || !changesLists.isEmpty();
    }

    /**
     * Queues a move from (i, i2) to (i3, i4), with the start including the view's current
     * translation, read before prepareAnimation can zero it. Example: start left 100 with
     * translationX 20 becomes 120, so a target of 150 gives a delta of 30 and translationX -30,
     * which keeps the view at 120 until the move ends. A zero delta on both axes is reported
     * finished at once and returns false with nothing queued.
     */
    public final boolean animateMove(BaseViewHolder viewHolder, int i, int i2, int i3, int i4) {
        View view = viewHolder.itemView;
        i += (int) view.getTranslationX();
        i2 += (int) viewHolder.itemView.getTranslationY();
        prepareAnimation(viewHolder);
        int i5 = i3 - i;
        int i6 = i4 - i2;
        if (i5 == 0 && i6 == 0) {
            dispatchFinished(viewHolder);
            return false;
        }
        // An axis with zero delta keeps whatever translation prepareAnimation left.
        if (i5 != 0) {
            view.setTranslationX(-i5);
        }
        if (i6 != 0) {
            view.setTranslationY(-i6);
        }
        ArrayList arrayList = this.pendingMoves;
        Insets2 moveInfo = new Insets2();
        moveInfo.theme = viewHolder;
        moveInfo.left = i;
        moveInfo.top = i2;
        moveInfo.right = (int) i3;
        moveInfo.bottom = (int) i4;
        arrayList.add(moveInfo);
        return true;
    }

    public final void dispatchFinishedWhenDone() {
        if (!hasPendingAnimations()) {
            ArrayList arrayList = this.finishedListeners;
            if (arrayList.size() > 0) {
                throw StringUtils.elementError(arrayList, 0);
            }
            arrayList.clear();
        }
    }

    /**
     * Walks backwards and removes a ChangeInfo only after endChangeFor has ended this holder and
     * both slots are null; a record still holding the other holder stays.
     */
    public final void endMatchingChanges(ArrayList changes, BaseViewHolder theme) {
        for (int index = changes.size() - 1; index >= 0; index--) {
            ChangeInfo changeInfo = (ChangeInfo) changes.get(index);
            if (endChangeFor(changeInfo, theme) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                changes.remove(changeInfo);
            }
        }
    }

    /**
     * newHolder is checked before oldHolder, so one call clears at most one slot. When the holder
     * is in neither slot, it returns false without touching the view; otherwise it resets alpha to
     * one and translation to zero and reports finished.
     */
    public final boolean endChangeFor(ChangeInfo changeInfo, BaseViewHolder viewHolder) {
        if (changeInfo.newHolder == viewHolder) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == viewHolder) {
            changeInfo.oldHolder = null;
        } else {
            return false;
        }
        View view = viewHolder.itemView;
        View view2 = viewHolder.itemView;
        view.setAlpha(1.0f);
        view2.setTranslationX(0.0f);
        view2.setTranslationY(0.0f);
        dispatchFinished(viewHolder);
        return true;
    }

    /**
     * Caches the interpolator once and applies it to the holder's view animator. It then calls
     * endAnimation so any earlier queued state for this holder is finished before new state is
     * recorded.
     */
    public final void prepareAnimation(BaseViewHolder theme) {
        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        theme.itemView.animate().setInterpolator(sDefaultInterpolator);
        endAnimation(theme);
    }
}
