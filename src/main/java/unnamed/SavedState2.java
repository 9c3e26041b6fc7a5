/*
 * Saved view state that adds three ints after the superclass state; the Parcel constructor reads
 * them in the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState2 extends ViewSavedState
{
	public SavedState2()
	{}

	public SavedState2(Parcel in)
	{
		super(in, 0);
		value1 = in.readInt();
		value2 = in.readInt();
		value3 = in.readInt();
	}
    public static final Parcelable.Creator<SavedState2> CREATOR =
        new SavedStateCreator(9);
	public int value1;
	public int value2;
	public int value3;

	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);
		out.writeInt(value1);
		out.writeInt(value2);
		out.writeInt(value3);
	}

}
