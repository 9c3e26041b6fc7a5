package unnamed;

import android.content.Context;

/**
 * Hands a context (the launcher activity) to a deferred action.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
