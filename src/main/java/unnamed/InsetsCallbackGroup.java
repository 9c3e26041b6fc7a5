package unnamed;

import java.util.ArrayList;

/** A group of inset callbacks registered with an InsetsDispatcher. */
public final class InsetsCallbackGroup {
    public final ArrayList callbacks = new ArrayList();
}
