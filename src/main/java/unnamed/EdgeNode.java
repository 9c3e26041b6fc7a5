/*
 * A FilterableList of Cubic curves whose copyWith returns a new EdgeNode holding every curve
 * transformed by the given PointTransformer, leaving this node's own list as it was; toString
 * labels it "Edge".
 */
package unnamed;

import androidx.graphics.shapes.Cubic;
import androidx.graphics.shapes.PointTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EdgeNode extends FilterableList {

    @Override
    public FilterableList copyWith(PointTransformer bound) {
        ArrayList<Cubic> builder = new ArrayList<>();
        java.util.List items = this.items;
        int i = 0;
        int size = items.size();
        while (i < size) {
            // Every element must be a Cubic, or this cast throws ClassCastException.
            Cubic item = (Cubic) items.get(i);
            builder.add(item.transformed(bound));
            i = i + 1;
        }
        // The unmodifiable view keeps the copy's list from being changed through the new node.
        List list = Objects.requireNonNull(Collections.unmodifiableList(builder));

        return new EdgeNode(list);
    }

    @Override
    public String toString() {return "Edge";}

    public EdgeNode(java.util.List items) {
        super(items);
    }
}
