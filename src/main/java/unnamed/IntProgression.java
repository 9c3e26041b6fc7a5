/*
 * Immutable integer progression from first toward last by a non-zero step. The constructor moves
 * last onto the final value actually reached, so equality, hashing and emptiness all work on
 * reachable bounds. Iteration is handed to IntIterator with those bounds.
 */
package unnamed;

import java.util.Iterator;

public final class IntProgression implements Iterable, IteratorMarker {
    /**
     * Runs upward from 1 to 0, so isEmpty is true.
     */
    public static final IntProgression EMPTY = new IntProgression(1, 0, 1);
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            Preconditions.fail("Step must be non-zero.");
            throw null;
        }
        // Rejected because negating Integer.MIN_VALUE overflows back to itself, and the descending
        // branch negates the step.
        if (step == Integer.MIN_VALUE) {
            Preconditions.fail("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
            throw null;
        }
        this.first = first;
        // Move last onto the final value actually reached from first by step.
        if (step > 0) {
            if (first < last) {
                int lastRem = last % step;
                int lastMod = lastRem < 0 ? lastRem + step : lastRem;
                int firstRem = first % step;
                int diff = (lastMod - (firstRem < 0 ? firstRem + step : firstRem)) % step;
                // Example: first 0, last 10, step 3 gives lastMod 1 and first remainder 0, so diff
                // 1 and last 9. Example: first 1, last 10 gives diff 0, so last stays 10 (1, 4, 7,
                // 10).
                last -= diff < 0 ? diff + step : diff;
            }
        } else {
            if (step >= 0) {
                Preconditions.fail("Step is zero.");
                throw null;
            }
            if (first > last) {
                int negStep = -step;
                int firstRem = first % negStep;
                int firstMod = firstRem < 0 ? firstRem + negStep : firstRem;
                int lastRem = last % negStep;
                int diff = (firstMod - (lastRem < 0 ? lastRem + negStep : lastRem)) % negStep;
                // Example: first 10, last 0, step -3 gives negStep 3, firstMod 1 and last
                // remainder 0, so diff 1 and last 1 (10, 7, 4, 1).
                last += diff < 0 ? diff + negStep : diff;
            }
        }
        this.last = last;
        this.step = step;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof IntProgression) {
            IntProgression other = (IntProgression) object;
            // All empty progressions are equal. Non-empty ones must match first, last and step.
            if (!this.isEmpty() || !other.isEmpty()) {
                if (this.first != other.first || this.last != other.last || this.step != other.step) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every empty progression hashes to -1, which matches equals treating them as equal. step
        // is not part of the hash.
        int n = this.isEmpty() ? -1 : this.first * 31 + this.last;
        return n;
    }

    public final boolean isEmpty() {
        // Ascending progressions are empty when first is past last. Descending ones are empty when
        // first is below last.
        boolean bl = this.step > 0 ? this.first > this.last : this.first < this.last;
        return bl;
    }

    @Override
    public final Iterator iterator() {
        return new IntIterator(this.first, this.last, this.step);
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
