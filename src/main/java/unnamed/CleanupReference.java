/*
 * Keeps a packed int whose high 16 bits hold a count started at numSegments, which tryAcquire
 * raises and release lowers, while recycle adds one to the low bits and unlinks the node at
 * ChannelConstants.SEGMENT_SIZE. Release and acquire decisions compare the whole int with
 * getPointerCount() while next() is non-null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public abstract class CleanupReference extends LinkedListNode
        implements PendingState {
    public static final AtomicIntegerFieldUpdater<CleanupReference> updater =
            AtomicIntegerFieldUpdater.newUpdater(CleanupReference.class, "cleanedAndPointers$volatile");
    /**
     * Same field as the updater, so Unsafe reads and the tryAcquire CAS see the updater's changes.
     */
    public static final long cleanedAndPointersOffset;

    static {
        try {
            cleanedAndPointersOffset = UnsafeHolder.UNSAFE
                    .objectFieldOffset(CleanupReference.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable ignore) {
            throw rethrow(ignore);
        }
    }

    public final long pointers;
    @SuppressWarnings("unused") // updated by AIFU
    private volatile int cleanedAndPointers$volatile;

    public CleanupReference(long pointer,
                            QueueSegment container,
                            int numSegments) {
        super(container);
        this.pointers = pointer;
        // Example: numSegments 3 gives 196608, with the low bits at zero.
        cleanedAndPointers$volatile = numSegments << 16;
    }

    public abstract int getPointerCount();

    public abstract void handleSlot(int i, Transformer2 tx);

    @Override
    public final boolean isReleasable() {
        return UnsafeHolder.UNSAFE.getIntVolatile(this, cleanedAndPointersOffset) == getPointerCount() &&
                next() != null;
    }

    public final boolean release() {
        // 65536 is one unit of the high count, so 196608 becomes 131072.
        return updater.addAndGet(this, -65536) == getPointerCount() &&
                next() != null;
    }

    public final void recycle() {
        if (updater.incrementAndGet(this) == ChannelConstants.SEGMENT_SIZE) {
            remove();
        }
    }

    public final boolean tryAcquire() {
        do {
            final Unsafe unsafe = UnsafeHolder.UNSAFE;
            final int value = unsafe.getIntVolatile(this, cleanedAndPointersOffset);
            if (value == getPointerCount() && next() != null) {
                return false;
            }
            // A failed CAS means another thread changed the value, so the loop re-reads and
            // retests.
            if (unsafe.compareAndSwapInt(this, cleanedAndPointersOffset, value, value + 65536)) {
                return true;
            }
        }
        while (true);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchecked.
        throw (T) thrown;
    }
}
