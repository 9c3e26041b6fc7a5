/*
 * Caps how many tasks queued here run at once on an underlying CoroutineDispatcher. dispatch
 * queues each block and, when the worker count is below parallelism, claims a worker slot under
 * lock. It then hands the next queued task, wrapped in an ActionRunnable, to the underlying
 * dispatcher. drainQueue returns queued tasks; on an empty queue it releases the slot under the
 * same lock, taking it back if tasks arrived in between.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public final class LimitedDispatcher extends CoroutineDispatcher implements Delay {

    public static final AtomicIntegerFieldUpdater<LimitedDispatcher> RUNNING_WORKERS =
            AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    /**
     * Offset of the same counter the updater changes, used for Unsafe volatile reads.
     */
    public static final long RUNNING_WORKERS_OFFSET;

    static {
        try {
            RUNNING_WORKERS_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(
                    LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable thrown) {
            // Any reflection failure is rethrown unchecked and fails class initialization.
            throw sneakyThrow(thrown);
        }
    }

    public final CoroutineDispatcher dispatcher;
    public final int parallelism;

    public final LockFreeTaskQueue taskQueue = new LockFreeTaskQueue();
    public final Object lock = new Object();
    private volatile int runningWorkers$volatile;

    public LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public final void dispatch(Transformer2 context, Runnable block) {
        taskQueue.addLast(block);
        Unsafe unsafe = UnsafeHolder.UNSAFE;
        // This unlocked check is only a fast path; the count is checked again under lock.
        if (unsafe.getIntVolatile(this, RUNNING_WORKERS_OFFSET) < parallelism) {
             synchronized (lock){
                // Another thread may have taken the last slot after the first check; with
                // parallelism 1, two racing calls both pass the first check, but only one
                // increments.
                if (unsafe.getIntVolatile(this, RUNNING_WORKERS_OFFSET) >= parallelism) {
                    return;
                }
                RUNNING_WORKERS.incrementAndGet(this);
            }
            // The task taken is the queue head, which may be an older block rather than this one.
            block = drainQueue();
            if (block != null) dispatcher.dispatch(this, new ActionRunnable(this, 10, block));
        }
    }

    public final Runnable drainQueue() {
        Runnable task;
        do {
            while ((task = (Runnable) taskQueue.removeFirstOrNull()) != null) {
                return task;
            }

            synchronized (lock) {
                // Releasing and checking the size under one lock ensures that a task enqueued just
                // before this point is not left without a worker.
                RUNNING_WORKERS.decrementAndGet(this);
                if (taskQueue.getSize() != 0) {
                    RUNNING_WORKERS.incrementAndGet(this);
                } else {
                    return null;
                }
            }
        } while(true);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
