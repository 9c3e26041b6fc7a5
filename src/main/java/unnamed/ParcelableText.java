/*
 * Saved view state holding one text string after the superclass state. The parcel constructor
 * reads fields in the same order that writeToParcel writes them, which the parcel format requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ParcelableText extends AbsSavedState {
    public static final Parcelable.Creator<ParcelableText> CREATOR = new CreatorFactory(13);
    public String text;

    public ParcelableText(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        text = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(text);
    }

    public ParcelableText(Parcelable superState) {
        super(superState);
    }
}
