/*
 * Pairs a floating action button with a transformation callback and uses only the callback for
 * identity.
 */
package unnamed;

import com.google.android.material.animation.TransformationCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabKey {

    public final FloatingActionButton fab;
    public final TransformationCallback key;

    public FabKey(FloatingActionButton floatingActionButton, TransformationCallback insetsKey) {
        fab = floatingActionButton;
        key = insetsKey;
    }

    /**
     * Two keys that wrap the same callback but different buttons are equal, so a set keeps one
     * entry per callback.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof FabKey && ((FabKey) obj).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
