package unnamed;

import android.app.Activity;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public interface ActivityBinder {
    void bind(Activity activity, Executor executor, Consumer<WindowLayoutInfo> consumer);

    /**
     * Unbinding takes the consumer given to bind.
     */
    void unbind(Consumer<WindowLayoutInfo> consumer);
}
