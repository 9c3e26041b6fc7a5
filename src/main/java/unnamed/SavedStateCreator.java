/*
 * Picks the saved-state class from kind, both when reading one from a parcel and when allocating
 * an array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of the saved states that name it. Kind 9 reads a SavedState2, kind 12 a
 * ParcelableSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        // Any kind other than 12 falls through to SavedState2, which is read without a class
        // loader.
        if (kind == 12) {
            return new ParcelableSavedState(parcel, loader);
        }
        return new SavedState2(parcel);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The overload without a loader delegates with a null loader.
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        if (kind == 12) {
            return new ParcelableSavedState[size];
        }
        return new SavedState2[size];
    }
}
