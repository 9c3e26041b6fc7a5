/*
 * One segment of a channel's slot array, keeping each slot's element and state side by side in one
 * atomic array. onCancellation runs when the operation in a slot is cancelled: it swaps the slot
 * state to an interrupted marker by compare-and-set and clears the element. For receivers,
 * onSlotCancelled then waits for the channel's buffer expansion to catch up with the slot before
 * onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import sun.misc.Unsafe;

public final class QueueSegment extends CleanupReference {
    public final ChannelState channel;
    // element of slot i at index 2 * i, its state at 2 * i + 1
    public final AtomicReferenceArray<Object> slots;

    public QueueSegment(long j, QueueSegment segment, ChannelState channel, int i) {
        super(j, segment, i);
        this.channel = channel;
        this.slots = new AtomicReferenceArray<>(ChannelConstants.SEGMENT_SIZE * 2);
    }

    @Override
    public final int slotCount() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int i, Transformer2 transformer2) {
        boolean isSender;
        int size = ChannelConstants.SEGMENT_SIZE;
        // Indices from SEGMENT_SIZE up come from senders and are shifted back into slot range;
        // lower ones come from receivers.
        if (i >= size) {
            isSender = true;
        } else {
            isSender = false;
        }
        if (isSender) {
            i -= size;
        }
        this.slots.get(i * 2);
        while (true) {
            Object state = getState(i);
            // A CancellableSegment or ExpandBufferWaiter state is replaced by CAS with the
            // matching interrupted marker; only the thread whose CAS wins runs onSlotCancelled, so
            // that cleanup happens once per slot.
            if (!(state instanceof CancellableSegment) && !(state instanceof ExpandBufferWaiter)) {
                if (state != ChannelConstants.INTERRUPTED_SEND && state != ChannelConstants.INTERRUPTED_RCV) {
                    // A slot that is being resumed is re-read until the resumer settles it.
                    if (state != ChannelConstants.RESUMING_BY_EB && state != ChannelConstants.RESUMING_BY_RCV) {
                        // Done, buffered or closed slots need no work; any other state goes to
                        // SettingsListener.fail.
                        if (state != ChannelConstants.DONE_RCV && state != ChannelConstants.BUFFERED && state != ChannelConstants.CHANNEL_CLOSED) {
                            SettingsListener.fail(state, "unexpected state: ");
                            return;
                        }
                        return;
                    }
                } else {
                    // Already interrupted, so only the element is cleared, with no second cleanup.
                    this.setElement(i, null);
                    if (isSender) {
                        this.channel.getClass();
                        return;
                    }
                    return;
                }
            } else if (!casState(state, i, isSender ? ChannelConstants.INTERRUPTED_SEND : ChannelConstants.INTERRUPTED_RCV)) {
                continue;
            } else {
                this.setElement(i, null);
                onSlotCancelled(i, !isSender);
                if (isSender) {
                    this.channel.getClass();
                    return;
                }
                return;
            }
        }
    }

    public final boolean casState(Object obj, int i, Object obj2) {
        int i2 = (i * 2) + 1;
        // Retries while the slot still holds the expected value, so false means another thread
        // changed it first.
        while (!this.slots.compareAndSet(i2, obj, obj2)) {
            if (this.slots.get(i2) != obj) {
                return false;
            }
        }
        return true;
    }

    public final Object getState(int i) {
        return this.slots.get((i * 2) + 1);
    }

    public final void onSlotCancelled(int i, boolean z) {
        // Only receiver cancellations wait on buffer expansion; senders go straight to
        // onSlotCleaned.
        if (z) {
            ChannelState channel = this.channel;
            long size = ChannelConstants.SEGMENT_SIZE;
            // Global slot number: id 2, a segment size of 32 and i 5 give 69.
            long globalIndex = this.id * size + i;
            long offset = ChannelState.COMPLETED_EXPAND_BUFFERS_OFFSET;
            if (!channel.isRendezvousOrUnlimited()) {
                // Spins until the buffer end has moved past this slot.
                while (channel.bufferEnd() <= globalIndex) {}
                int iterations = ChannelConstants.EXPAND_WAIT_ITERATIONS;
                int attempt = 0;
                while (true) {
                    // After EXPAND_WAIT_ITERATIONS failed checks, the wait switches to the pause
                    // protocol below.
                    if (attempt >= iterations) {
                        // the top bit below the sign marks a pause, the lower bits hold the completed counter
                        Unsafe unsafe;
                        long current;
                        // Sets the pause bit and keeps the counter bits, so a count of 7 becomes
                        // 0x4000000000000007.
                        do {
                            unsafe = UnsafeAccess.UNSAFE;
                            current = unsafe.getLongVolatile(channel, offset);
                        } while (!unsafe.compareAndSwapLong(channel, ChannelState.COMPLETED_EXPAND_BUFFERS_OFFSET, current,
                                4611686018427387904L + (current & 0x3fffffffffffffffL)));
                        while (true) {
                            long end = channel.bufferEnd();
                            Unsafe unsafe1 = UnsafeAccess.UNSAFE;
                            long value = unsafe1.getLongVolatile(channel, offset);
                            long completed = value & 0x3fffffffffffffffL;
                            boolean paused = (value & 0x4000000000000000L) != 0L;
                            // Finished once the completed count matches a buffer end read the same
                            // before and after; the pause bit is then cleared.
                            if (end == completed && end == channel.bufferEnd()) {
                                Unsafe unsafe2;
                                long current2;
                                do {
                                    unsafe2 = UnsafeAccess.UNSAFE;
                                    current2 = unsafe2.getLongVolatile(channel, offset);
                                } while (!unsafe2.compareAndSwapLong(channel, ChannelState.COMPLETED_EXPAND_BUFFERS_OFFSET, current2,
                                        current2 & 0x3fffffffffffffffL));
                                break;
                            }
                            // Sets the pause bit again if another thread cleared it meanwhile; a
                            // failed CAS just loops.
                            if (!paused) {
                                unsafe1.compareAndSwapLong(channel, ChannelState.COMPLETED_EXPAND_BUFFERS_OFFSET, value, completed + 4611686018427387904L);
                            }
                        }
                        break;
                    }
                    // Fast path: stop as soon as the completed count equals a stable buffer end.
                    long end = channel.bufferEnd();
                    if (end == (UnsafeAccess.UNSAFE.getLongVolatile(channel, offset) & 0x3fffffffffffffffL) && end == channel.bufferEnd()) {
                        break;
                    }
                    attempt++;
                }
            }
        }
        onSlotCleaned();
    }

    public final void setElement(int index, Object element) {
        this.slots.set(index * 2, element);
    }

    public final void setState(int i, Object obj) {
        this.slots.set((i * 2) + 1, obj);
    }
}
