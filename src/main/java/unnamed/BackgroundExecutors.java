package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that loads home item icons off the UI thread.
 */
public final class BackgroundExecutors {
    public static final ExecutorService executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private BackgroundExecutors() {
    }
}
