/*
 * Carries a view's saved state through a Parcel: two start coordinates, an item list, a velocity
 * and an enabled flag. Write and read use one fixed order, and the Parcel constructor must read
 * the values in the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class ViewSavedState2 extends View.BaseSavedState {
    public boolean enabled;
    public float startX;
    public float startY;
    public ArrayList items;
    public float velocity;
    public static final Parcelable.Creator<ViewSavedState2> CREATOR = new ParcelFactory(6);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.startX);
        parcel.writeFloat(this.startY);
        parcel.writeList(this.items);
        parcel.writeFloat(this.velocity);
        // The boolean goes in as a one-element array, and the Parcel constructor reads it back the
        // same way.
        parcel.writeBooleanArray(new boolean[]{this.enabled});
    }

    public ViewSavedState2(Parcel parcel) {
        super(parcel);
        this.startX = parcel.readFloat();
        this.startY = parcel.readFloat();
        this.items = new ArrayList();
        // The list is read with this class's loader, so its items are resolved through the same
        // loader.
        parcel.readList(this.items, ViewSavedState2.class.getClassLoader());
        this.velocity = parcel.readFloat();
        boolean[] enabledFlag = new boolean[1];
        parcel.readBooleanArray(enabledFlag);
        this.enabled = enabledFlag[0];
    }

    public ViewSavedState2(Parcelable parcelable) {
        super(parcelable);
    }
}
