package unnamed;

import java.util.List;
import java.util.Objects;

public final class EdgeNode extends FilterableList {

    @Override
    public FilterableList copyWith(BoundsWrapper bound) {
        // Each child is transformed with bound in its original order and the results go into a new
        // EdgeNode. An empty list gives an empty EdgeNode.
        ListBuilder builder = AppSettings2.createListBuilder();
        java.util.List items = this.items;
        int i = 0;
        int size = items.size();
        while (i < size) {
            Child item = (Child) items.get(i);
            builder.add(item.transform(bound));
            i = i + 1;
        }
        List list = Objects.requireNonNull(AppSettings2.toList(builder));

        return new EdgeNode(list);
    }

    @Override
    public String toString() {return "Edge";}

    public EdgeNode(java.util.List items) {
        super(items);
    }
}
