/*
 * Growable list of primitive floats: elements is the backing array, only its first size slots hold
 * values, and get, equals, hashCode and toString all stop at size.
 */
package unnamed;

import java.util.Arrays;

public final class FloatList {
	public float[] elements;
	public int size;

	public FloatList(int i) {
		// Capacity 0 shares EmptyArrays.emptyFloats; the first add replaces it.
		this.elements = i == 0 ? EmptyArrays.emptyFloats : new float[i];
	}

	/**
	 * Flag bit 2 drops the opening bracket and bit 4 the closing one; toString passes 25, which
	 * has neither bit set, so a list of 1 and 2.5 prints [1.0, 2.5].
	 */
	public static String formatElements(FloatList list, int i) {
		boolean noPrefix = (i & 2) != 0;
		boolean noPostfix = (i & 4) != 0;
		String prefix = noPrefix ? "" : "[";
		String postfix = noPostfix ? "" : "]";
		list.getClass();
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		float[] values = list.elements;
		int count = list.size;
		for (int index = 0; index < count; index++) {
			float f = values[index];
			if (index != -1) {
				if (index != 0) {
					sb.append(", ");
				}
				sb.append(f);
			} else {
				sb.append("...");
				return sb.toString();
			}
		}
		sb.append(postfix);
		return sb.toString();
	}

	public final void add(float f) {
		int i = this.size + 1;
		float[] values = this.elements;
		if (values.length < i) {
			// Capacity grows to the larger of the needed size and 1.5 times the old length: 4
			// becomes 6, 0 becomes 1.
			float[] copyOf = Arrays.copyOf(values, Math.max(i, (values.length * 3) / 2));
			this.elements = copyOf;
			values = copyOf;
		}
		int index = this.size;
		values[index] = f;
		this.size = index + 1;
	}

	public final float get(int i) {
		if (i < 0 || i >= this.size) {
			throw new IndexOutOfBoundsException("Index " + i + " must be in 0.." + (this.size - 1));
		}
		return this.elements[i];
	}

	public final boolean equals(Object obj) {
		if (obj instanceof FloatList) {
			FloatList floatList = (FloatList) obj;
			if (floatList.size == this.size) {
				float[] values = this.elements;
				float[] otherValues = floatList.elements;
				kotlin.ranges.IntRange range = kotlin.ranges.RangesKt.until(0, this.size);
				int i = range.getFirst();
				int last = range.getLast();
				if (i > last) {
					return true;
				}
				// Elements compare with ==, so NaN never matches and 0.0 matches -0.0.
				while (values[i] == otherValues[i]) {
					if (i == last) {
						return true;
					}
					i++;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	public final int hashCode() {
		float[] values = this.elements;
		int count = this.size;
		int hash = 0;
		for (int index = 0; index < count; index++) {
			// Each element hash is multiplied by 31 and summed, so element order does not change
			// the result.
			hash += Float.hashCode(values[index]) * 31;
		}
		return hash;
	}

	public final String toString() {
		return formatElements(this, 25);
	}
}
