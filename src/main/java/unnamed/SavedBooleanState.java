/*
 * Saved view state carrying one boolean after the parent state. It is written as the int 1 or 0
 * following the superclass data and read back in the same order. CREATOR comes from CreatorFactory
 * with selector 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedBooleanState extends AbsSavedState 
{
    public static final Parcelable.Creator<SavedBooleanState> CREATOR = new CreatorFactory(7);
    public boolean enabled;
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
    	super.writeToParcel(parcel, flags);
    	parcel.writeInt((enabled ? 1 : 0));
    }
    
    public SavedBooleanState(Parcel source, ClassLoader loader)
    {
    	super(source, loader);
    	if (loader == null)
    	{
    		SavedBooleanState.class.getClassLoader();
    	}
    	// Any stored int other than 1 reads back as false.
    	this.enabled = source.readInt() == 1;
    }

	/**
	 * Used when saving; enabled starts false until set.
	 */
	public SavedBooleanState(Parcelable parcelable)
	{
		super(parcelable);
	}
}
