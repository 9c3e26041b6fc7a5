/*
 * Links a held job to the parent job from getParentJob: isHandled counts a CancellationException
 * as handled and otherwise passes the cause to the parent, while cancelParent cancels the held job
 * with the parent as argument.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ChildJobHandler extends ChildHandleNode implements ChildHandle {

    public final Job job;

    public ChildJobHandler(Job job) {
        this.job = job;
    }

    @Override
    public final boolean isHandled(Throwable cause) {
        Job parent = getParentJob();
        return cause instanceof CancellationException || parent.cancelWith(cause) && parent.handlesException();
    }

    @Override
    public final void cancelParent(Throwable cause) {
        job.cancelWith(getParentJob());
    }
}
