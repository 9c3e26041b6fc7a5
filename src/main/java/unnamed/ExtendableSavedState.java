/*
 * Saved view state that carries a map of string keys to Bundles alongside the parent's super
 * state. In the parcel, the super state comes first, then the count, the key array and the typed
 * Bundle array. The reading constructor must follow the same order as writeToParcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
   public static final Creator<ExtendableSavedState> CREATOR = new CreatorFactory(6);
   public final SimpleArrayMap<String, Bundle> states;

   public ExtendableSavedState(Parcel source, ClassLoader loader) {
      super(source, loader);
      // The count is read first so both arrays can be sized. A count of 0 gives an empty map.
      int size = source.readInt();
      String[] keys = new String[size];
      source.readStringArray(keys);
      Bundle[] values = new Bundle[size];
      source.readTypedArray(values, Bundle.CREATOR);
      SimpleArrayMap<String, Bundle> map = new SimpleArrayMap<>(size);
      // Keys and values are paired by index. A duplicate key keeps the later Bundle.
      for (int i = 0; i < size; ++i) {
         map.put(keys[i], values[i]);
      }
      this.states = map;
   }

   public ExtendableSavedState(Parcelable superState) {
      super(superState);
      SimpleArrayMap<String, Bundle> emptyMap = new SimpleArrayMap<>(0);
      this.states = emptyMap;
   }

   @Override
   public String toString() {
      return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      SimpleArrayMap<String, Bundle> map = this.states;
      int size = map.size();
      out.writeInt(size);
      String[] keys = new String[size];
      Bundle[] values = new Bundle[size];
      // keyAt and valueAt use the same index, so each pair stays aligned in the two arrays.
      for (int i = 0; i < size; ++i) {
         keys[i] = map.keyAt(i);
         values[i] = map.valueAt(i);
      }
      out.writeStringArray(keys);
      out.writeTypedArray(values, 0);
   }
}
