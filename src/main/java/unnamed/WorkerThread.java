package unnamed;

/**
 * A named worker thread for a ThreadFactory.
 */
public final class WorkerThread extends Thread {
    public WorkerThread(Runnable runnable, String name) {
        super(runnable, name);
    }
}
