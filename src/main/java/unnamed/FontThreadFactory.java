package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Creates the worker threads named "fonts-androidx".
 */
public final class FontThreadFactory implements ThreadFactory {
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the same name, so names do not tell workers apart.
        return new WorkerThread(runnable, "fonts-androidx");
    }
}
