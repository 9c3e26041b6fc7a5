/*
 * Keeps a search view's iconified flag across state saving. It writes the flag after the parent
 * state and reads it back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SearchViewSavedState extends AbsSavedState {

    public boolean isIconified;

    public SearchViewSavedState(Parcelable superState) {
        super(superState);
    }

    public SearchViewSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The flag comes back as a boxed Boolean. The passed loader is used only for the
        // superclass state.
        isIconified = (Boolean) source.readValue(/* loader= */ null);
    }

    @Override
    public String toString() {
        return "SearchView.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " isIconified=" + isIconified + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(isIconified);
    }

    public static final Parcelable.Creator<SearchViewSavedState> CREATOR =
            new CreatorFactory(15);
}
