package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of the saved states that name it. Kind 4 reads a ViewSavedState.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ViewSavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewSavedState[size];
    }
}
