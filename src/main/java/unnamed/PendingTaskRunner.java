/*
 * Runs one of two actions on a queued task entry, chosen by kind. Kind 0 applies the entry's state
 * to its owner's target, but only while the entry is still in pending. Any other kind removes the
 * entry from both the pending and running collections.
 */
package unnamed;

public final class PendingTaskRunner implements Runnable {

    public PendingTaskRunner(TaskQueue queue, QueuedTask entry, int i) {
        kind = i;
        this.queue = queue;
        this.entry = entry;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (queue.pending
                        .contains(entry)) {
                    TaskStates
                            .apply(entry.owner
                                            .target
                                    , entry.state);
                }
                break;
            default:
                queue.pending
                        .remove(entry);
                queue.running
                        .remove(entry);
                break;
        }
    }

    public final QueuedTask entry;
    public final TaskQueue queue;
    public final int kind;
}
