/*
 * Holds a BottomSheetBehavior's peek height, state and three boolean settings across a save and
 * restore. The BottomSheetBehavior constructor captures them over an empty parent state.
 * writeToParcel appends them as five ints after the parent data. The Parcel constructor must read
 * them back in the same order: peek height, state, hideable, fitToContents, skipCollapsed.
 * Changing one side therefore requires changing the other.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SavedBottomSheetState extends AbsSavedState 
{
	public final int peekHeight;

    public final boolean hideable;

    public final boolean skipCollapsed;
	public final boolean fitToContents;
	
	public final int state;
	
    public static final Parcelable.Creator<SavedBottomSheetState> CREATOR = new CreatorFactory(2);

	public SavedBottomSheetState(Parcel input, ClassLoader classLoader)
	{
		super(input, classLoader);
		final int _peekHeight = input.readInt();
		peekHeight = _peekHeight;
		this.state = input.readInt();
		// Each boolean is stored as 1 or 0; any other value reads back as false.
		this.hideable = input.readInt() == 1;
		fitToContents = input.readInt() == 1;
		skipCollapsed = input.readInt() == 1;
	}

	public SavedBottomSheetState(BottomSheetBehavior source)
	{
        // EMPTY_STATE means no parent view state is kept.
        super(AbsSavedState.EMPTY_STATE);
		peekHeight = source.getPeekHeight();
		this.state = source.getState();
		this.hideable = source.isHideable();
		this.fitToContents = source.isFitToContents();
		this.skipCollapsed = source.getSkipCollapsed();
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(peekHeight);
		dest.writeInt(this.state);
		dest.writeInt(hideable ? 1 : 0);
		dest.writeInt(fitToContents ? 1 : 0);
		dest.writeInt(this.skipCollapsed ? 1 : 0);
	}
}
