/*
 * Parcelable saved state that adds an error text and an error-enabled flag on top of a view's
 * parent state. The parcel constructor reads the fields in the same order writeToParcel writes
 * them, after the superclass part.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import android.text.TextUtils;

public final class TextInputSavedState extends AbsSavedState {
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new CreatorFactory(18);
    public CharSequence error;
    public boolean errorEnabled;

    public TextInputSavedState(Parcel p, ClassLoader cl) {
        super(p, cl);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
        // The flag is stored as int 1 or 0, and only 1 reads back as true.
        this.errorEnabled = p.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.error + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(this.error, dest, flags);
        dest.writeInt(this.errorEnabled ? 1 : 0);
    }

    /**
     * Wraps only the parent's state, so error stays null and errorEnabled stays false until they
     * are set.
     */
    public TextInputSavedState(Parcelable superState) {
        super(superState);
    }
}
