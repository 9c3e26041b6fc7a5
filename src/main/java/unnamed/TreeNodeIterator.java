/*
 * Walks MapNode links from a start node to an end node inclusive, following next for direction 0
 * and previous otherwise. apply moves the cursor and the end off a given node so the walk no
 * longer lands on it.
 */
package unnamed;

import java.util.Iterator;

public final class TreeNodeIterator extends ResultCallback2 implements Iterator {
    public final int direction;
    public MapNode next;
    public MapNode end;

    public TreeNodeIterator(MapNode start, MapNode end, int i) {
        direction = i;
        this.end = end;
        next = start;
    }

    public final MapNode nextFrom(MapNode node) {
        switch (direction) {
            case 0: return node.next;
            default: return node.previous;
        }
    }

    @Override
    public final boolean hasNext() {
        return (next != null);
    }

    @Override
    public final Object next() {
        MapNode thisNext = next;
        // Stops after returning end. With end null, only the start node is returned.
        next = (thisNext != end && end != null) ? nextFrom(thisNext) : null;
        return thisNext;
    }

    @Override
    public final void apply(MapNode node) {
        if (end == node && node == next) {
            next = null;
            end = null;
        }
        // End steps back one node, against the walk direction.
        if (end == node) {
            switch (direction) {
                case 0: end = end.previous; break;
                default: end = end.next; break;
            }
        }
        if (next == node) {
            next = (next != end && end != null) ? nextFrom(next) : null;
        }
    }
}
