/*
 * A Set view over the keys of an androidx ArrayMap. Queries and removals act directly on the map,
 * so changes show up in both. Adding keys is rejected because a key alone has no value to store.
 * Iteration is handed to ElementIterator, built with the map and 0.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final ArrayMap map;

    public MapKeySet(ArrayMap map) {
        this.map = map;
    }

    @Override
	public final boolean add(Object object) {
        // A key cannot be added without a value, so adding is unsupported.
        throw new UnsupportedOperationException();
    }

    @Override
	public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
	public final void clear() {
        this.map.clear();
    }

    @Override
	public final boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
	public final boolean containsAll(Collection collection) {
        return this.map.containsAll(collection);
    }

    @Override
	public final boolean equals(Object object) {
        ArrayMap map = this.map;
        // The sets are equal when the sizes match and the map holds every element of the other
        // set. A NullPointerException or ClassCastException raised by the other set is treated as
        // not equal.
        if (this != object) {
            if (object instanceof Set) {
                Set set = (Set) object;
                try {
                    return map.size() == set.size() && map.containsAll(set);
                } catch (NullPointerException e) {
                } catch (ClassCastException e) { }
            }
            return false;
        }
        return true;
    }

    @Override
	public final int hashCode() {
        ArrayMap map = this.map;
        // The result is the sum of the key hashes, with a null key adding 0. This follows the Set
        // contract, so it matches the hash of, say, a HashSet of the same keys.
        int result = 0;
        int i = map.size() - 1;
        while (i >= 0) {
            Object object = map.keyAt(i);
            if (object == null) {
                result += 0;
            } else {
                result += object.hashCode();
            }
            i--;
        }
        return result;
    }

    @Override
	public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
	public final Iterator iterator() {
        return new ElementIterator(this.map, 0);
    }

    @Override
	public final boolean remove(Object object) {
        ArrayMap map = this.map;
        // indexOfKey returns a negative index for an absent key, and then nothing is removed.
        int i = map.indexOfKey(object);
        if (i >= 0) {
            map.removeAt(i);
            return true;
        }
        return false;
    }

    @Override
	public final boolean removeAll(Collection collection) {
        return this.map.removeAll(collection);
    }

    @Override
	public final boolean retainAll(Collection collection) {
        ArrayMap map = this.map;
        int oldSize = map.size();
        // The loop runs backwards so each removeAt only shifts entries already visited. With keys
        // [a, b, c] and {b} retained: i=2 removes c, i=1 keeps b, and i=0 removes a.
        int i = oldSize - 1;
        while (i >= 0) {
            if (!collection.contains(map.keyAt(i))) {
                map.removeAt(i);
            }
            i--;
        }
        return oldSize != map.size();
    }

    @Override
	public final int size() {
        return this.map.size();
    }

    @Override
	public final Object[] toArray() {
        ArrayMap map = this.map;
        int size = map.size();
        Object[] result = new Object[size];
        int i = 0;
        while (i < size) {
            result[i] = map.keyAt(i);
            i++;
        }
        return result;
    }

    @Override
	public final Object[] toArray(Object[] array) {
        ArrayMap map = this.map;
        int oldSize = map.size();
        Object[] result;
        // An array that is too small is replaced by a new one of the same component type and exact
        // size. Otherwise the given array is filled, and the slot after the last key is set to
        // null. For example, with length 5 and 3 keys, index 3 becomes null.
        if (array.length < oldSize) {
            Class componentType = array.getClass().getComponentType();
            result = (Object[]) Array.newInstance(componentType, oldSize);
        } else {
            result = array;
        }
        int i = 0;
        while (i < oldSize) {
            result[i] = map.keyAt(i);
            i++;
        }
        if (result.length > oldSize) {
            result[oldSize] = null;
        }
        return result;
    }
}
