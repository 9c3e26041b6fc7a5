/*
 * An immutable pair of a Feature and a float progress, with value equality.
 */
package unnamed;

import androidx.graphics.shapes.Feature;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressableFeature {
    public final float progress;
    public final Feature feature;

    public ProgressableFeature(float f, Feature feature) {
        // Throws NullPointerException for a null feature.
        feature.getClass();
        this.progress = f;
        this.feature = feature;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressableFeature)) {
            return false;
        }
        ProgressableFeature progressableFeature = (ProgressableFeature) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        return Float.compare(this.progress, progressableFeature.progress) == 0 && Intrinsics.areEqual(this.feature, progressableFeature.feature);
    }

    public final int hashCode() {
        // Feature hash plus 31 times the progress hash, consistent with equals.
        return this.feature.hashCode() + Float.hashCode(this.progress) * 31;
    }

    public final String toString() {
        return "ProgressableFeature(progress=" + this.progress + ", feature=" + this.feature + ")";
    }
}
