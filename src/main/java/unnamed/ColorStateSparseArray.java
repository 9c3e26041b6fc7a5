/*
 * Maps int keys to values using two parallel arrays kept sorted by key and searched by binary
 * search. A key larger than the last one is appended on a fast path. Other inserts shift later
 * entries, but a slot holding AppSettings.DELETED at the insertion point is reused without
 * shifting.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

public final class ColorStateSparseArray implements Cloneable {
    public int size;
    public int[] keys;
    public Object[] values;

    /**
     * Capacity is the smallest (1 << n) - 12 that is at least 40, divided by 4: 52 / 4 gives 13
     * slots.
     */
    public ColorStateSparseArray() {
        int i2, k2;
        i2 = 4;
        int b;
        for (; ; ) {
            b = 40;
            if (i2 < 32) {
                if (40 <= (k2 = (1 << i2) - 12)) {
                    b = k2;
                    break;
                }
                i2++;
            } else {
                break;
            }
        }
        b /= 4;
        this.keys = new int[b];
        this.values = new Object[b];
    }

    public final void putColorState(int i, ColorStateList colorStateList) {
        int i2 = this.size;
        // Fast path: the map is empty or the key is above the current last key, so appending keeps
        // the keys sorted.
        if (i2 == 0 || i > this.keys[i2 - 1]) {
            if (i2 >= keys.length) {
                // Growth rounds (size + 1) * 4 up to the next (1 << n) - 12 and divides by 4. With
                // size 13, 56 rounds up to 116, giving 29 slots.
                int i3 = (i2 + 1) * 4;
                int i4 = 4;
                while (true) {
                    if (i4 >= 32) {
                        break;
                    }
                    int i5 = (1 << i4) - 12;
                    if (i3 <= i5) {
                        i3 = i5;
                        break;
                    }
                    i4++;
                }
                int i6 = i3 / 4;
                this.keys = Arrays.copyOf(this.keys, i6);
                this.values = Arrays.copyOf(this.values, i6);
            }
            int[] iArr = this.keys;
            iArr[i2] = i;
            this.values[i2] = colorStateList;
            this.size = i2 + 1;
            return;
        }
        putValue(i, colorStateList);
    }

    public final void putValue(int i, Object obj) {
        int[] iArr = this.keys;
        int i2 = this.size;
        // Only the first size entries are searched. A miss returns -(insertion point) - 1, which ~
        // turns back into the insertion point.
        int binarySearch = Arrays.binarySearch(iArr, 0, i2, i);
        if (binarySearch >= 0) {
            this.values[binarySearch] = obj;
            return;
        }
        int i3 = ~binarySearch;
        // A miss reuses a DELETED slot only when the insertion point lies inside the used range.
        // In that case the key and value overwrite the slot in place below, with no shift and no
        // size change.
        if (i3 >= i2 || this.values[i3] != AppSettings.DELETED) {
            if (i2 >= this.keys.length) {
                int i4 = (i2 + 1) * 4;
                int i5 = 4;
                while (true) {
                    if (i5 >= 32) {
                        break;
                    }
                    int i6 = (1 << i5) - 12;
                    if (i4 <= i6) {
                        i4 = i6;
                        break;
                    }
                    i5++;
                }
                int i7 = i4 / 4;
                this.keys = Arrays.copyOf(this.keys, i7);
                this.values = Arrays.copyOf(this.values, i7);
            }
            int i8 = this.size;
            // Shifts the entries at and after the insertion point right by one to open the slot.
            if (i8 - i3 != 0) {
                int[] iArr2 = this.keys;
                System.arraycopy(iArr2, i3, iArr2, i3 + 1, i8 - i3);
                Object[] objArr = this.values;
                System.arraycopy(objArr, i3, objArr, i3 + 1, this.size - i3);
            }
            int[] iArr3 = this.keys;
            iArr3[i3] = i;
            this.values[i3] = obj;
            this.size++;
            return;
        }
        this.keys[i3] = i;
        this.values[i3] = obj;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        ColorStateSparseArray colorStateSparseArray = (ColorStateSparseArray) super.clone();
        // The arrays are cloned so the copy's layout can change independently, but the value
        // objects in them are shared.
        colorStateSparseArray.keys = (int[]) this.keys.clone();
        colorStateSparseArray.values = (Object[]) this.values.clone();
        return colorStateSparseArray;
    }

    @Override
    public final String toString() {
        int i = this.size;
        if (i <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(i * 28);
        sb.append('{');
        for (int i2 = 0; i2 < this.size; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            sb.append(this.keys[i2]);
            sb.append('=');
            Object obj = this.values[i2];
            // A value that is the map itself prints as (this Map), which prevents endless
            // recursion.
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
