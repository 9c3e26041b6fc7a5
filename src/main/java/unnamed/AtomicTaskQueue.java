/*
 * Keeps a chain of QueueCore segments that threads push to, pop from and close, holding the
 * current segment in a volatile field that is only replaced by compare-and-swap through Unsafe.
 * Each operation reads the current core and tries its work there. When the core cannot serve it,
 * the operation installs core.nextCore() and retries on whatever core is then current. The queue
 * starts with a core created as QueueCore(8, false).
 */
package unnamed;

import sun.misc.Unsafe;

public class AtomicTaskQueue {
    /**
     * Field offset of _cur$volatile, needed by the Unsafe volatile reads and compare-and-swap
     * calls.
     */
    public static final long curOffset;
    private volatile Object _cur$volatile;

    public AtomicTaskQueue() {
        this._cur$volatile = new QueueCore(8, false);
    }

    public final boolean push(Runnable task) {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = curOffset;
            QueueCore core = (QueueCore) unsafe.getObjectVolatile(this, offset);
            // Result 0 means the task was added; 1 makes the loop move to the next core and retry;
            // 2 returns false with the task not queued; any other value retries on the current
            // core.
            int result = core.add(task);
            if (result != 0) {
                if (result != 1) {
                    if (result != 2) {
                        continue;
                    }
                    return false;
                }

                QueueCore next = core.nextCore();

                // Swap in the successor core unless another thread already replaced it
                Unsafe current;
                do {
                    current = UnsafeHolder.UNSAFE;
                } while (!current.compareAndSwapObject(this, curOffset, core, next) && current.getObjectVolatile(this, offset) == core);
            } else {
                return true;
            }
        }
    }

    public final void close() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = curOffset;
            QueueCore core = (QueueCore) unsafe.getObjectVolatile(this, offset);
            // close() returns once the current core accepts the close; otherwise the queue moves
            // to the successor core and tries to close that one.
            if (core.close()) {
                return;
            }

            QueueCore next = core.nextCore();

            Unsafe current;
            do {
                current = UnsafeHolder.UNSAFE;
            } while (!current.compareAndSwapObject(this, curOffset, core, next) && current.getObjectVolatile(this, offset) == core);
        }
    }

    public final int size() {
        QueueCore core = (QueueCore) UnsafeHolder.UNSAFE.getObjectVolatile(this, curOffset);
        core.getClass();
        // The state word is read with a volatile long read, so the count is a snapshot that may be
        // stale once returned; for example, an upper field of 2 and a lower field of 1073741822
        // give 2 - 1073741822 = -1073741820, which the mask turns into 4, so the count stays right
        // after the indices wrap.
        long state = UnsafeHolder.UNSAFE.getLongVolatile(core, QueueCore.STATE_OFFSET);
        // Difference of the two 30-bit indices packed into the core's state word
        return 1073741823 & (int) ((1152921503533105152L & state) >> 30) - (int) (1073741823L & state);
    }

    public final Object pop() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = curOffset;
            QueueCore core = (QueueCore) unsafe.getObjectVolatile(this, offset);
            Object element = core.poll();
            // A FROZEN_MARKER result means this core is finished, so the loop advances to the next
            // core; any other result goes straight back to the caller.
            if (element != QueueCore.FROZEN_MARKER) {
                return element;
            }

            QueueCore next = core.nextCore();

            Unsafe current;
            do {
                current = UnsafeHolder.UNSAFE;
            } while (!current.compareAndSwapObject(this, curOffset, core, next) && current.getObjectVolatile(this, offset) == core);
        }
    }

    static {
        try {
            // A failed field lookup is rethrown unchanged, which makes class initialization fail.
            curOffset = UnsafeHolder.UNSAFE.objectFieldOffset(AtomicTaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable leave without a throws clause, and the
     * RuntimeException return type lets the static block write throw rethrow(...) so the final
     * curOffset counts as assigned on every path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
