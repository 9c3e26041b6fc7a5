/*
 * Drains queued work for a JobIntentService on a background task, taking the service from target.
 * doInBackground loops: it takes the next item either from the JobParameters held by the JobEngine
 * in the service's field a or, when a is null, from index 0 of the list in field g. It passes each
 * item's Intent to b, marks the item complete, and stops at the first empty poll. When the task
 * finishes, onPostExecute calls c on the same service. onCancelled does so only for task type 3.
 */
package unnamed;

/**
 * Library branches moved out of unnamed/LauncherTask3.java (not compiled): the task types 3 and up are
 * androidx.core JobIntentService.CommandProcessor, which drains the service's work queue. They need JobIntentService's
 * package-private members (mJobImpl = `a`, mCompatQueue = `g`, onHandleWork = `b(Intent)`, processorFinished = `c()`) and
 * its CompatJobEngine/GenericWorkItem; the served JobIntentService runs its own CommandProcessor.
 */
public final class LauncherTask3 {
    /**
     * Only the default branch exists, so every task type runs this loop. The varargs are cast but
     * never read. The result is always null.
     */
    public final Object doInBackground(Object[] objArr) {
        switch (this.taskType) {
            default:
                Void[] workParams = (Void[]) objArr;
                while (true) {
                    JobIntentService jobIntentService = (JobIntentService) this.target;
                    JobEngine engine = jobIntentService.a;
                    WorkItem workItem = null;
                    if (engine != null) {
                        JobWorkItem dequeueWork = null;
                        Object lock = engine.lock;
                        // Reading params and calling dequeueWork both happen under engine.lock, so
                        // code that clears params on the same lock cannot interleave between the
                        // two. When params is null, no item is taken and the loop ends.
                        synchronized (lock) {
                            JobParameters jobParameters = engine.params;
                            if (jobParameters != null) {
                                dequeueWork = jobParameters.dequeueWork();
                            }
                        }
                        if (dequeueWork != null) {
                            // The extras class loader is set to the service's loader before the
                            // Intent reaches b, so extras unparcel with the app's own classes.
                            dequeueWork.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
                            workItem = new JobWorkItemWrapper(engine, dequeueWork);
                        }
                    } else {
                        // The list g is its own monitor. The size check and the remove(0) run
                        // inside one lock, so two callers cannot both remove the last element.
                        synchronized (jobIntentService.g) {
                            if (jobIntentService.g.size() > 0) {
                                workItem = (WorkItem) jobIntentService.g.remove(0);
                            }
                        }
                    }
                    // complete runs only after b returns, so an item is acknowledged after it is
                    // handled. If b throws, complete is skipped.
                    if (workItem != null) {
                        JobIntentService jobIntentService2 = (JobIntentService) this.target;
                        jobIntentService2.b(workItem.getIntent());
                        workItem.complete();
                    } else {
                        break;
                    }
                }
                break;
        }
        return null;
    }

    public void onCancelled(Object obj) {
        switch (this.taskType) {
            case 3:
                Void result = (Void) obj;
                JobIntentService jobIntentService = (JobIntentService) this.target;
                // The Void result is cast but unused. Task types other than 3 do nothing on
                // cancel.
                jobIntentService.c();
                return;
        }
    }

    public final void onPostExecute(Object obj) {
        switch (this.taskType) {
            default:
                Void workResult = (Void) obj;
                JobIntentService jobIntentService2 = (JobIntentService) this.target;
                // There is only a default branch, so every task type calls c after a normal
                // finish.
                jobIntentService2.c();
                return;
        }
    }
}
