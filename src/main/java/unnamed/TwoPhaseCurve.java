/*
 * Turns a frame time into progress: it is 0 before startTime, then rises linearly to 0.5 over
 * phaseOneDuration and holds there, and from a non-negative secondPhaseStart on it is 1 -
 * secondPhaseWeight plus the weight times the clamped second-phase progress.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class TwoPhaseCurve {
    public float startValue;
    public float endValue;
    public int cycleCount;
    public int phaseOneDuration;
    public int secondPhaseDuration;
    public long startTime;
    public long secondPhaseStart;
    public long stopTime;
    public float secondPhaseWeight;

    public final float valueAt(long frameTime) {
        if (frameTime < startTime) return 0f;
        long stopTime = this.secondPhaseStart;
        if (stopTime >= 0 && frameTime >= stopTime) {
            // With weight 0.5 and duration 200, 100 ms in gives 0.5 + 0.5 × 0.5 = 0.75.
            return (1f - secondPhaseWeight)
                    + secondPhaseWeight
                    * MathUtils.clamp(
                    (float) (frameTime - stopTime)
                            / secondPhaseDuration,
                    0f,
                    1f);
        }
        return 0.5f
                * MathUtils.clamp(
                (float) (frameTime - startTime)
                        / phaseOneDuration,
                0f,
                1f);
    }
}
