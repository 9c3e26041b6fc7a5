/*
 * Walks a SimpleArrayMap or an ArraySet by index, from 0 up to a size taken at construction.
 * next() returns the element for the current kind, and remove() deletes the element that next()
 * returned last. remove() steps index back by one and lowers size, so the following next() reads
 * the same index again.
 */
package unnamed;

import androidx.collection.ArraySet;
import androidx.collection.SimpleArrayMap;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * kind 0 yields map keys, 1 map values, 2 ArraySet items. size is copied at construction, so
 * only changes made through remove() are tracked.
 */
public final class ElementIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public boolean canRemove;
    public int index;
    public int kind;
    public Object source;
    public int size;

    public ElementIterator(SimpleArrayMap map, int i) {
        this(map.size());
        this.kind = i;
        this.source = map;
    }

    /**
     * Sets only size; the other constructors then fill in kind and source.
     */
    public ElementIterator(int size) {
        this.size = size;
    }

    public ElementIterator(ArraySet objectArray) {
        this(objectArray.size());
        this.kind = 2;
        this.source = objectArray;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object element;
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        int i2 = this.kind;
        Object obj = this.source;
        switch (i2) {
            case 0:
                element = ((SimpleArrayMap) obj).keyAt(i);
                break;
            case 1:
                element = ((SimpleArrayMap) obj).valueAt(i);
                break;
            default:
                element = ((ArraySet) obj).valueAt(i);
                break;
        }
        this.index++;
        // canRemove allows exactly one remove() after each next().
        this.canRemove = true;
        return element;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.canRemove) {
            // Example: with size 3 and two next() calls, index is 2; remove() deletes index 1,
            // then index is 1 and size is 2.
            int i = this.index - 1;
            this.index = i;
            int i2 = this.kind;
            Object obj = this.source;
            switch (i2) {
                // Whether keys or values are being iterated, the whole entry at that index is
                // removed from the map.
                case 0:
                    ((SimpleArrayMap) obj).removeAt(i);
                    break;
                case 1:
                    ((SimpleArrayMap) obj).removeAt(i);
                    break;
                default:
                    ((ArraySet) obj).removeAt(i);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        throw new IllegalStateException("Call next() before removing an element.");
    }
}
