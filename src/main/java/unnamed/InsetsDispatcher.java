package unnamed;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

/**
 * Tracks a window's system-bar insets (visible and ignoring visibility) for a list of callback
 * groups; ListenerAdapter updates it when new insets arrive.
 */
public final class InsetsDispatcher {
    public final ArrayList callbacks = new ArrayList();
    public Insets insets = Insets.NONE;
    public Insets rawInsets = Insets.NONE;
}
