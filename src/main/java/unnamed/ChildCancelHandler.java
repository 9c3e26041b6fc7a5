/*
 * Completes a parent job once its children have finished, walking the chain of child handles one
 * after another. Each handler either hands the wait on to the next child that is still running, or
 * completes the job from childState and value.
 */
package unnamed;

public final class ChildCancelHandler
extends ErrorHandler {
    public final Job job;
    public final ChildState childState;
    public final ChildJobHandler handle;
    public final Object value;

    public ChildCancelHandler(Job job, ChildState childState, ChildJobHandler childJobHandler, Object object) {
        this.job = job;
        this.childState = childState;
        this.handle = childJobHandler;
        this.value = object;
    }

    @Override
    public final void onChildrenCancelled(Throwable throwable) {
        ChildJobHandler nextChild = Job.nextChild(this.handle);
        Job job = this.job;
        ChildState childState = this.childState;
        Object value = this.value;
        if (nextChild != null) {
            // Wait for the next child that is still running before completing.
            do {
                // A result other than SUSPENDED ends this handler. The new ChildCancelHandler
                // registered for that child carries the same job, state and value forward, so that
                // child's completion continues the walk.
                if (DebugFlags.invokeOnCompletion(nextChild.job, false, new ChildCancelHandler(job, childState, nextChild, value), 1) != SuspendMarker.SUSPENDED) {
                    return;
                }
                nextChild = Job.nextChild(nextChild);
            } while (nextChild != null);
        }
        // Reached only when no later child is left to wait for.
        job.completeWith(job.makeCompletion(childState, value));
    }
}
