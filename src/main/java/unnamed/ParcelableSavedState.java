/*
 * Saved view state that carries one nested Parcelable alongside the state of its superclass.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.recyclerview.widget.RecyclerView;

public final class ParcelableSavedState extends AbsSavedState {
   public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new SavedStateCreator(12);
   public Parcelable parcelable;

   public ParcelableSavedState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      if (loader == null) {
         // A null loader falls back to the layout manager's class loader for the nested parcelable.
         loader = RecyclerView.LayoutManager.class.getClassLoader();
      }

      // Reads the nested value after the superclass data, in the same order writeToParcel writes
      // them.
      this.parcelable = parcel.readParcelable(loader);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      // Flags 0 is passed for the nested value, whatever flags were given to this call.
      parcel.writeParcelable(this.parcelable, 0);
   }

   /**
    * Leaves parcelable null until the caller assigns it.
    */
   public ParcelableSavedState(Parcelable superState) {
      super(superState);
   }
}
