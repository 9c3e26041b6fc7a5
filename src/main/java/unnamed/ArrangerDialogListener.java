/*
 * A dialog click handler for LayoutArrangerActivity whose behaviour depends on action. Action 0
 * closes the dialog and opens an interval picker, for swipe when the first item is clicked and for
 * double tap otherwise. Every other action runs the task and then shows the gesture timeouts for
 * it.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;

public final class ArrangerDialogListener implements DialogInterface.OnClickListener {
            public final LauncherTask task;
            public final LayoutArrangerActivity activity;
            public final int action;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(action) {
                    case 0:
                        dialog.dismiss();
                        // which is the clicked index; only 0 picks swipe, so any other value,
                        // including negative dialog button codes, picks doubletap.
                        if (which == 0) {
                            activity.showIntervalPicker("swipe", task);
                        } else {
                            activity.showIntervalPicker("doubletap", task);
                        }
                        break;
                    case 1:
                        // run() executes synchronously here, so the task has finished before the
                        // timeouts are shown.
                        task.run();
                        activity.showGestureTimeouts(task);
                        break;
                    default:
                        task.run();
                        activity.showGestureTimeouts(task);
                        break;
                }
            }

            public ArrangerDialogListener(LayoutArrangerActivity activity, LauncherTask task, int action) {
                this.task = task;
                this.activity = activity;
                this.action = action;
            }
        }
