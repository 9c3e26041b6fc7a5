/*
 * Abstract holder of a list. The getClass() call makes a null list throw at construction.
 */
package unnamed;

import androidx.graphics.shapes.PointTransformer;

import java.util.List;

public abstract class FilterableList {
    public final List items;

    public FilterableList(List list) {
        list.getClass();
        this.items = list;
    }

    public abstract FilterableList copyWith(PointTransformer boundsWrapper);
}
