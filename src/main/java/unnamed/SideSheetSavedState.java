/*
 * Saved state for a side sheet that holds only the sheet's state value. The value is written after
 * the super state, and the reading constructor reads it in the same order. The constructor that
 * takes a behavior uses EMPTY_STATE as its super state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends AbsSavedState {
   public static final Creator<SideSheetSavedState> CREATOR = new CreatorFactory(16);
   public final int sheetState;

   public SideSheetSavedState(Parcel source, ClassLoader loader) {
      super(source, loader);
      this.sheetState = source.readInt();
   }

   public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
      super(AbsSavedState.EMPTY_STATE);
      this.sheetState = sideSheetBehavior.getState();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(this.sheetState);
   }
}
