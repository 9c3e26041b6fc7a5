/*
 * Checks the settings dialog builder and the fast-scroll list, each hosted in a bare Activity. The
 * dialog tests build through `MainActivity.createSettingsDialog`, show the dialog and idle the
 * main looper. They then click a list row or button, idle again so the dialog's posted handling
 * runs, and check both the listener's value and whether the dialog is still showing. The scroll
 * test lays out a 100-row list by hand and drives the thumb with raw touch events.
 */
package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.launcher.view.FastScrollRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlertDialog2;
import unnamed.FastScrollDelegate;
import unnamed.ShowListenerDialogBuilder;

@RunWith(RobolectricTestRunner.class)
public class LibraryUiTest {
    @Test
    public void settingsDialogListHandsOnTheTappedItemAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
        builder.setTitle(android.R.string.dialog_alert_title);
        // A one-element array lets the lambda write the result. The value -1 tells "listener never
        // called" apart from a real index of 0.
        int[] picked = {-1};
        builder.setItems(new CharSequence[]{"Grid", "List"}, (dialog, which) -> picked[0] = which);
        AlertDialog2 dialog = builder.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.controller.listView;
        assertEquals(2, list.getAdapter().getCount());
        // Clicks position 1, the "List" row; a plain item list hands on the index and then closes
        // the dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceDialogChecksTheGivenItemAndStaysOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
        int[] picked = {-1};
        // Item 1 ("On") starts checked. A tap on "Off" must reach the listener while the dialog
        // stays open for further changes.
        builder.setSingleChoiceItems(new CharSequence[]{"Off", "On"}, 1, (dialog, which) -> picked[0] = which);
        AlertDialog2 dialog = builder.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.controller.listView;
        assertEquals(1, list.getCheckedItemPosition());
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, picked[0]);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void positiveButtonRunsItsListenerAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
        // Starts at 0 because BUTTON_POSITIVE is -1, so a listener call is told apart from no
        // call.
        int[] clicked = {0};
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> clicked[0] = which);
        // A negative button with no listener only adds a second button; it takes no part in the
        // checks.
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog2 dialog = builder.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void draggingTheFastScrollThumbScrollsTheListAndShowsItsLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FastScrollRecyclerView list = new FastScrollRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Every row is fixed at 100 px, so 100 rows give a content height of 10000 px.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("App " + position);
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        // Measure and layout are done by hand at 400×1000 so rows and a scroll range exist before
        // the touches are sent.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 1000));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
        FastScrollDelegate scroller = list.getFastScrollDelegate();
        float[] asked = {-1f};
        // Records the fraction the scroller asks a label for and answers with "Z", so the test can
        // check both directions of the hook.
        scroller.labelFormatter = (delegate, fraction) -> {
            asked[0] = fraction;
            delegate.setSectionText("Z");
        };
        // Wakes the scroll bars so the thumb is showing before it is touched.
        scroller.awakenScrollBars();
        // x = 395 lies at the right edge of the 400 px view, and y = 5 is where the thumb sits at
        // offset 0.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 395, 5, 0));
        // Dragging to y = 2000, past the 1000 px height, pins the thumb at the end, so the label
        // is asked for fraction 1.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 395, 2000, 0));
        assertEquals(1f, asked[0], 0.001f);
        assertEquals("Z", scroller.sectionText);
        // The list must be at its last offset: 10000 px range minus 1000 px height gives 9000.
        assertEquals(list.computeVerticalScrollRange() - list.getHeight(), list.computeVerticalScrollOffset());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 395, 2000, 0));
        assertFalse(scroller.dragging);
    }
}
