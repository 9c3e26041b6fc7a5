/*
 * Defers one task until the activity's decor view next draws, then detaches itself. attach
 * registers the draw listener once. execute stores the task and forces a redraw. onDraw runs the
 * task, and once the activity's FullyDrawnReporter has reported, or the ten-second deadline has
 * passed, it posts run to remove the listener.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;

import java.util.concurrent.Executor;

// Runs a queued task on the next draw of the activity's decor view and stops listening
// once the activity reports fully drawn or the deadline has passed.
public final class ActivityDrawExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
   public final long deadlineMillis;
   public boolean drawPending;
   public final ComponentActivity activity;
   public Runnable pendingRunnable;

   public ActivityDrawExecutor(ComponentActivity activity) {
      this.activity = activity;
      // The deadline is ten seconds of uptime after construction. onDraw checks it only when no
      // task is waiting.
      this.deadlineMillis = SystemClock.uptimeMillis() + 10000L;
   }

   public final void attach(View view) {
      if (!this.drawPending) {
         this.drawPending = true;
         view.getViewTreeObserver().addOnDrawListener(this);
      }

   }

   @Override
   public final void execute(Runnable runnable) {
      this.pendingRunnable = runnable;
      View decorView = this.activity.getWindow().getDecorView();
      // While already listening, a redraw is enough to reach onDraw. invalidate is allowed only on
      // the main thread, so other threads use postInvalidate.
      if (this.drawPending) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            decorView.invalidate();
         } else {
            decorView.postInvalidate();
         }
      } else {
         decorView.postOnAnimation(new DragStartAction(6, this));
      }

   }

   @Override
   public final void onDraw() {
      Runnable runnable = this.pendingRunnable;
      if (runnable != null) {
         runnable.run();
         this.pendingRunnable = null;
         androidx.activity.FullyDrawnReporter reporter = this.activity.getFullyDrawnReporter();
         boolean reported = reporter.isFullyDrawnReported();

         if (reported) {
            this.drawPending = false;
            // Removal is posted rather than done here because a ViewTreeObserver rejects removing
            // an OnDrawListener while it is dispatching onDraw.
            this.activity.getWindow().getDecorView().post(this);
         }
      } else if (SystemClock.uptimeMillis() > this.deadlineMillis) {
         this.drawPending = false;
         this.activity.getWindow().getDecorView().post(this);
      }
   }

   @Override
   public final void run() {
      ViewTreeObserver observer = this.activity.getWindow().getDecorView().getViewTreeObserver();
      observer.removeOnDrawListener(this);
   }
}
