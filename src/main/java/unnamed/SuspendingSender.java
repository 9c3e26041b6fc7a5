/*
 * Waits for the next element of a segmented channel queue and reports whether one arrived: it
 * claims a global cell index from the channel's receive counter, maps it to a segment and slot,
 * and asks the channel to take an element from that cell. On success the element goes into state
 * and Boolean.TRUE is returned. If the channel is closed, the result is Boolean.FALSE, or the
 * close cause is thrown. When the cell has no element yet, the caller's continuation is claimed or
 * created and parked in the cell through the waiter field, and COROUTINE_SUSPENDED is returned. A
 * later resume then carries Boolean.TRUE or the close outcome.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class SuspendingSender implements CancellableSegment {
    public final Channel channel;
    /**
     * Continuation parked in a queue cell while a call is suspended; it is set to null again once
     * an element arrives or the channel is found closed during the retry loop.
     */
    public CoroutineState waiter;
    // element
    public Object state;

    public SuspendingSender(Channel channel) {
        this.channel = channel;
        // Starts as the noResult marker; each call that takes an element or meets a closed channel
        // overwrites it.
        this.state = ChannelConstants.noResult;
    }

    @Override
    public final void cancelSegment(QueueSegment QueueSegment, int i) {
        CoroutineState cont = waiter;
        if (cont != null) cont.cancelSegment(QueueSegment, i);
    }

    public final Object send(Continuation c) {
        ChannelState channel = this.channel;
        QueueSegment s, t;
        // Starts from the receive segment cached on the channel; t then follows the segment last
        // used, so later indices usually need no search.
        t = (QueueSegment) ChannelState.receiveSegmentUpdater.get(channel);
        while (true) {
            // Checked before every claim, so no new cell index is taken once the channel reports
            // it is closed for receiving.
            if (channel.isClosedForReceive(UnsafeHolder.unsafe.getLongVolatile(channel, ChannelState.sendersOffset), true)) {
                state = ChannelConstants.closed;
                final Throwable cause = (Throwable) UnsafeHolder.unsafe.getObjectVolatile(channel, ChannelState.closeCauseOffset);
                // A close without a cause ends the sequence normally, so the caller gets FALSE
                // instead of an exception.
                if (cause == null) return Boolean.FALSE;
                int recovery = ExceptionUtils.recoveryMode;
                throw sneakyThrow(cause);
            }
            // getAndIncrement gives each attempt its own global cell index. For example, if
            // segmentSize were 32, i = 70 would give segment id 2 and slot index 6.
            final long i = ChannelState.receiversUpdater.getAndIncrement(channel);
            final long id = i / ChannelConstants.segmentSize;
            final int index = (int) (i % ChannelConstants.segmentSize);
            if (t.id != id) {
                s = channel.findSegment(id, t);
                // A null segment abandons this index; the loop claims a fresh one on the next
                // pass.
                if (s == null) continue;
            } else {
                s = t;
            }

            // No waiter is passed on this first attempt, so the cell cannot park anything; that is
            // why a suspended result is treated as impossible just below.
            final Object result = channel.tryReceive(s, index, i, null);
            if (result == ChannelConstants.suspended) {
                Checks.fail("unreachable");
                return null;
            } else if (result == ChannelConstants.failed) {
                // A failed cell is skipped. clearPrevious runs only when the index is below the
                // senders count, and the search then continues from this segment.
                if (i < channel.sendersCount()) s.clearPrevious();
                t = s;
                continue;
            } else if (result == ChannelConstants.suspendedNoWaiter) {
                // suspend: claim a reusable continuation or create a new one
                InterceptedContinuation intercepted = Continuation2Kt.intercepted(c);
                CoroutineState suspendState;
                // A reusable continuation keeps a slot that is switched to the claimed marker with
                // a CAS. A CoroutineState found there is reused; a null slot is marked claimed and
                // gets a new state.
                if (intercepted instanceof ReusableContinuation) {
                    ReusableContinuation reusable = (ReusableContinuation) intercepted;
                    MarkerToken claimed = LauncherUtils2.reusableClaimed;
                    long offset = ReusableContinuation.reusableOffset;
                    while (true) {
                        Unsafe unsafe = UnsafeHolder.unsafe;
                        Object current = unsafe.getObjectVolatile(reusable, offset);
                        claim: {
                            if (current != null) {
                                if (current instanceof CoroutineState) {
                                    do {
                                        unsafe = UnsafeHolder.unsafe;
                                        if (unsafe.compareAndSwapObject(reusable, ReusableContinuation.reusableOffset, current, claimed)) {
                                            suspendState = (CoroutineState) current;
                                            break claim;
                                        }
                                    } while (unsafe.getObjectVolatile(reusable, offset) == current);
                                } else if (current != claimed && !(current instanceof Throwable)) {
                                    Checks.stateError(current, "Inconsistent state ");
                                    return null;
                                }
                                // A slot holding the claimed marker or a Throwable is re-read
                                // here, so this loop spins until the slot changes. Any other value
                                // is reported as an inconsistent state.
                                continue;
                            }
                            unsafe.putObjectVolatile(reusable, offset, claimed);
                            suspendState = null;
                        }
                        if (suspendState != null) {
                            // reset the claimed continuation unless it cannot be reused
                            long stateOffset = CoroutineState.stateOffset;
                            Object previous = unsafe.getObjectVolatile(suspendState, stateOffset);
                            // A claimed state that finished with a marked CompletedState is
                            // detached and dropped, and a new CoroutineState is built in its
                            // place.
                            if (previous instanceof CompletedState && ((CompletedState) previous).marker != null) {
                                suspendState.detach();
                                suspendState = null;
                            } else {
                                // Resets the decision word so its top field (decision >> 29) reads
                                // 0 with all low 29 bits set, and puts the state back to active so
                                // it can suspend again.
                                unsafe.putIntVolatile(suspendState, CoroutineState.decisionOffset, 536870911);
                                unsafe.putObjectVolatile(suspendState, stateOffset, ActiveState.instance);
                            }
                            if (suspendState != null) break;
                        }
                        suspendState = new CoroutineState(intercepted, 2);
                        break;
                    }
                } else {
                    suspendState = new CoroutineState(intercepted, 1);
                }

                final Transformer2 context;
                try {
                    context = suspendState.context;
                    // The waiter must be set before the second tryReceive, because that call
                    // passes this object to the cell and a sender may resume the waiter right
                    // away.
                    this.waiter = suspendState;
                    Object result2 = channel.tryReceive(s, index, i, this);
                    if (result2 == ChannelConstants.suspended) {
                        // The cell now holds this waiter, so the continuation is told which
                        // segment and slot it sits in.
                        cancelSegment(s, index);
                    } else if (result2 == ChannelConstants.failed) {
                        if (i < channel.sendersCount()) s.clearPrevious();

                        // retry on the following cells with this as the waiter
                        t = (QueueSegment) ChannelState.receiveSegmentUpdater.get(channel);
                        while (true) {
                            if (channel.isClosedForReceive(UnsafeHolder.unsafe.getLongVolatile(channel, ChannelState.sendersOffset), true)) {
                                // On close the waiter is cleared before it is resumed. It gets
                                // FALSE for a plain close or CompletedExceptionally with the
                                // cause; both paths leave the retry loop.
                                final CoroutineState coroutineState = waiter;
                                this.waiter = null;
                                state = ChannelConstants.closed;
                                final Throwable cause = (Throwable) UnsafeHolder.unsafe.getObjectVolatile(channel, ChannelState.closeCauseOffset);
                                if (cause == null) {
                                    coroutineState.resume(Boolean.FALSE);
                                    break;
                                } else {
                                    coroutineState.resume(new CompletedExceptionally(cause));
                                }
                                break;
                            }
                            final long i2 = ChannelState.receiversUpdater.getAndIncrement(channel);
                            final long id2 = i2 / ChannelConstants.segmentSize;
                            final int index2 = (int) (i2 % ChannelConstants.segmentSize);
                            if (t.id != id2) {
                                final QueueSegment t2 = channel.findSegment(id2, t);
                                if(t2 == null) continue;
                                t = t2;
                            }
                            s = t;
                            final Object result3 = channel.tryReceive(s, index2, i2, this);
                            if (result3 == ChannelConstants.suspended) {
                                cancelSegment(s, index2);
                                break;
                            } else if (result3 == ChannelConstants.failed) {
                                if (i2 < channel.sendersCount()) s.clearPrevious();
                                continue;
                            } else if (result3 == ChannelConstants.suspendedNoWaiter) {
                                // A non-null waiter was passed, so a result that had nowhere to
                                // park is rejected.
                                throw new IllegalStateException("unexpected");
                            } else {
                                // An element was taken during the retry: store it, drop the
                                // waiter, and resume the continuation with TRUE right away in its
                                // own resume mode.
                                s.clearPrevious();
                                state = result3;
                                waiter = null;

                                suspendState.resumeWithMode(Boolean.TRUE, suspendState.resumeMode, null);
                            }
                            break;
                        }
                    } else {
                        s.clearPrevious();
                        state = result2;
                        waiter = null;

                        suspendState.resumeWithMode(Boolean.TRUE, suspendState.resumeMode, null);
                    }
                } catch (Throwable th) {
                    // Any failure while parking releases the claimed reusable continuation before
                    // the throwable propagates.
                    suspendState.releaseClaimed();
                    throw th;
                }

                final ContextKeys jobKey = ContextKeys.job;
                // Read once before the decision loop, so the claim is released on whichever exit
                // the loop takes.
                final boolean claimedReusable = suspendState.isReusable();
                Unsafe unsafe;
                long decisionOffset;
                int decision;
                do {
                    unsafe = UnsafeHolder.unsafe;
                    decisionOffset = CoroutineState.decisionOffset;
                    decision = unsafe.getIntVolatile(suspendState, decisionOffset);
                    // the top bits hold the suspend/resume decision
                    int mode = decision >> 29;
                    // Mode 0 means nobody has resumed yet; mode 2 means a resume already happened,
                    // for example the immediate TRUE or close resume above. Any other value is
                    // rejected.
                    if (mode != 0) {
                        if (mode != 2) {
                            Checks.fail("Already suspended");
                            return null;
                        }
                        // already resumed: hand back the result directly
                        if (claimedReusable) suspendState.releaseClaimed();
                        Object current = unsafe.getObjectVolatile(suspendState, CoroutineState.stateOffset);
                        // A resume with a failure rethrows its cause directly instead of
                        // suspending.
                        if (current instanceof FailedState) throw sneakyThrow(((FailedState) current).cause);
                        int resumeMode = suspendState.resumeMode;
                        // For resume modes 1 and 2, a job that is no longer active wins over the
                        // stored result: the completed state is cancelled and the job's
                        // CancellationException is thrown.
                        if (resumeMode == 1 || resumeMode == 2) {
                            JobHandle job = (JobHandle) context.get(jobKey);
                            if (job != null && !job.isActive()) {
                                CancellationException cancellation = job.getCancellationException();
                                suspendState.cancelCompleted(current, cancellation);
                                throw cancellation;
                            }
                        }
                        return suspendState.getResult(current);
                    }
                } while (!unsafe.compareAndSwapInt(suspendState, decisionOffset, decision, 536870912 + (decision & 0x1fffffff)));

                // suspended: cancel the continuation when the job completes
                if (unsafe.getObjectVolatile(suspendState, CoroutineState.handleOffset) == null) {
                    JobHandle job = (JobHandle) context.get(jobKey);
                    if (job != null) {
                        CompletionHandle handle = LauncherUtils2.invokeOnCompletion(job, true, new CancelOnCompletion(suspendState), 2);
                        boolean installed;
                        Unsafe handleUnsafe;
                        long handleOffset;
                        do {
                            handleUnsafe = UnsafeHolder.unsafe;
                            handleOffset = CoroutineState.handleOffset;
                            installed = handleUnsafe.compareAndSwapObject(suspendState, handleOffset, null, handle);
                        } while (!installed && handleUnsafe.getObjectVolatile(suspendState, handleOffset) == null);
                    }
                }
                if (claimedReusable) suspendState.releaseClaimed();
                // Genuinely suspended; the result will reach the caller through the parked
                // continuation.
                return Suspended.COROUTINE_SUSPENDED;
            } else {
                // Fast path: the first attempt took an element, so no continuation is needed.
                s.clearPrevious();
                state = result;
                return Boolean.TRUE;
            }
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
