/*
 * Maps a kind number to one saved-state class, building either one instance from a parcel or an
 * empty array of that type. The two switches pair the same kinds with the same classes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The CREATOR of the saved states; kind names the state class it reads back.
 */
public final class CreatorFactory implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        // Any kind other than 2, 6, 7, 13, 15 or 16 falls to the default, so an unknown kind reads
        // a TextInputSavedState rather than failing.
        switch (this.kind) {
            case 2:
                return new SavedBottomSheetState(in, loader);
            case 6:
                return new ExtendableSavedState(in, loader);
            case 7:
                return new SavedBooleanState(in, loader);
            case 13:
                return new ParcelableText(in, loader);
            case 15:
                return new SearchViewSavedState(in, loader);
            case 16:
                return new SideSheetSavedState(in, loader);
            default:
                return new TextInputSavedState(in, loader);
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Delegates with a null loader, so both entry points share one switch.
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        // This switch must list the same kinds as createFromParcel, or one creator would hand out
        // instances and arrays of different types.
        switch (this.kind) {
            case 2:
                return new SavedBottomSheetState[size];
            case 6:
                return new ExtendableSavedState[size];
            case 7:
                return new SavedBooleanState[size];
            case 13:
                return new ParcelableText[size];
            case 15:
                return new SearchViewSavedState[size];
            case 16:
                return new SideSheetSavedState[size];
            default:
                return new TextInputSavedState[size];
        }
    }
}
