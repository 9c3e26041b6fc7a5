package com.fenvolin.lucidlauncher2.launcher.arrangeablegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import unnamed.GestureHandler;
import unnamed.ItemClickHandler;

/**
 * Grid whose items can be rearranged: a long press on an item enters edit mode (the items
 * wobble) and drags that item; releasing it over another item moves it there. Item clicks reach
 * the listener only outside edit mode.
 */
public class DynamicGridView extends GridView {
    public boolean editModeEnabled = true;
    public boolean editMode;
    public boolean animateEditMode = true;
    public int downX, downY;
    public AdapterView.OnItemClickListener itemClickListener;
    /** Position of the dragged item, -1 when none. */
    public int dragPosition = -1;
    private final GestureDetector gestureDetector;

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureHandler(4, this));
        super.setOnItemClickListener(new ItemClickHandler(1, this));
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Rocks every visible item a little while edit mode lasts. */
    public void startEditAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().rotation(i % 2 == 0 ? 2f : -2f).setDuration(120).start();
        }
    }

    public void stopEditAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().rotation(0f).setDuration(120).start();
        }
    }

    /** Lifts the item at position: it fades until it is dropped. */
    public void startDrag(int position) {
        dragPosition = position;
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view != null) {
            view.setAlpha(0.5f);
        }
    }

    @SuppressWarnings("unchecked")
    private void endDrag(int x, int y) {
        int target = pointToPosition(x, y);
        if (dragPosition != -1 && target != -1 && target != dragPosition && getAdapter() instanceof ArrayAdapter) {
            ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
            Object item = adapter.getItem(dragPosition);
            adapter.setNotifyOnChange(false);
            adapter.remove(item);
            adapter.insert(item, target);
            adapter.notifyDataSetChanged();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(1f);
        }
        dragPosition = -1;
        editMode = false;
        stopEditAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (editMode) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                endDrag((int) event.getX(), (int) event.getY());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
