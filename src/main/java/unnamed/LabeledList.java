/*
 * A serializable holder that pairs two fixed strings with an entries list. The list starts empty,
 * and callers fill it in place through the final reference.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class LabeledList<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final String value;
    public final ArrayList<T> entries;

    public LabeledList(String name, String value) {
        this.name = name;
        this.value = value;
        this.entries = new ArrayList<>();
    }
}
