package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * kind 0 yields map keys, 1 map values, 2 ObjectArray items. size is copied at construction, so
 * only changes made through remove() are tracked.
 */
public final class ElementIterator implements Iterator, IteratorMarker {
    public boolean canRemove;
    public int index;
    public int kind;
    public Object source;
    public int size;

    public ElementIterator(IndexedArrayMap map, int i) {
        this(map.size);
        this.kind = i;
        this.source = map;
    }

    public ElementIterator(int size) {
        this.size = size;
    }

    public ElementIterator(ObjectArray objectArray) {
        this(objectArray.size);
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
                element = ((IndexedArrayMap) obj).keyAt(i);
                break;
            case 1:
                element = ((IndexedArrayMap) obj).valueAt(i);
                break;
            default:
                element = ((ObjectArray) obj).items[i];
                break;
        }
        this.index++;
        this.canRemove = true;
        return element;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.canRemove) {
            // Steps back so the next call to next() reads the slot just vacated. Only one remove
            // is allowed per next().
            int i = this.index - 1;
            this.index = i;
            int i2 = this.kind;
            Object obj = this.source;
            switch (i2) {
                case 0:
                    ((IndexedArrayMap) obj).removeAt(i);
                    break;
                case 1:
                    ((IndexedArrayMap) obj).removeAt(i);
                    break;
                default:
                    ((ObjectArray) obj).removeAt(i);
                    break;
            }
            // Keeps the end bound in step with the shrunken source.
            this.size--;
            this.canRemove = false;
            return;
        }
        // Reached on remove() before any next(), or twice after one next().
        Checks.illegalState("Call next() before removing an element.");
    }
}
