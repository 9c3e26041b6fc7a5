/*
 * Executor that hands each runnable to a Handler, by default one on the main looper, and mode only
 * changes how execute treats a failed post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final Handler handler;
    public final int mode;

    public MainThreadExecutor(Handler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    /**
     * Every mode gets a Handler on the main looper, so the switch has no effect on the result.
     */
    public MainThreadExecutor(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Modes 0 and 1 ignore the boolean from post, so a runnable dropped because the looper is
        // quitting is lost silently.
        switch (mode) {
            case 0:
                this.handler.post(runnable);
                return;
            case 1:
                this.handler.post(runnable);
                return;
            case 2:
                // getClass throws NullPointerException for a null runnable before anything is
                // posted.
                runnable.getClass();
                // post returns false once the looper is quitting, and any mode other than 0 and 1
                // reports that as RejectedExecutionException.
                if (!this.handler.post(runnable)) {
                    throw new RejectedExecutionException(this.handler + " is shutting down");
                }
                return;
            default:
                runnable.getClass();
                if (!this.handler.post(runnable)) {
                    throw new RejectedExecutionException(this.handler + " is shutting down");
                }
                return;
        }
    }
}
