/*
 * Holds a ChipGroup so it can be passed wherever a ChipGroupCallback is expected.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupWrapper implements ChipGroupCallback {
    public final ChipGroup chipGroup;

    public ChipGroupWrapper(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }
}
