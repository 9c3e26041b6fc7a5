/*
 * Iterates a NodeList from its head along next links. As a ResultCallback2 it is told about a node
 * through apply, and if that node is the current one it steps back so iteration can go on.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends ResultCallback2 implements Iterator {
    public MapNode current;
    public final NodeList list;
    public boolean atHead;

    public LinkedNodeIterator(final NodeList list) {
        this.list = list;
        this.atHead = true;
    }

    @Override
    public void apply(final MapNode node) {
        // Stepping back to previous makes the next call continue from that node, or restart at
        // list.head when there was none.
        if (node == current) {
            current = current.previous;
            atHead = current == null;
        }
    }

    @Override
    public boolean hasNext() {
        return (atHead) ? (list.head != null) : (current != null && current.next != null);
    }

    @Override
    public Object next() {
        if (atHead) {
            atHead = false;
            current = list.head;
        } else {
            current = (current != null) ? current.next : null;
        }
        return current;
    }
}
