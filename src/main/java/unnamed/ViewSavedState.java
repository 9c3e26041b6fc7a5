/*
 * Carries only the superclass's saved state: each constructor hands AbsSavedState its argument or
 * EMPTY_STATE, and the two-argument parcel constructor drops its int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public class ViewSavedState extends AbsSavedState {

    public ViewSavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }

    public ViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ViewSavedState(Parcel parcel) {
        super(parcel);
    }

    public ViewSavedState(Parcel parcel, int i) {
        super(parcel);
    }

    public static final Creator<ViewSavedState> CREATOR =
            new ParcelCreator(4);
}
