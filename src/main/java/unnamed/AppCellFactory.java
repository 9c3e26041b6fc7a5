package unnamed;

import android.content.ClipData;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

/**
 * Long press on an app icon on a home page: shows the item's edit popup and starts dragging the
 * item. The drag runs over a full-page hold layer (R.id.float_hold_bg) that carries the trash and
 * the page drop targets; its local state is the item holder, tagged with the app's index in the
 * page's app list.
 */
public final class AppCellFactory implements View.OnLongClickListener {
    public final MainActivity activity;

    public AppCellFactory(MainActivity activity) {
        this.activity = activity;
    }

    /** The item holder: the nearest ancestor that carries the item's tag. */
    static View findTaggedHolder(View view) {
        View holder = view;
        while (holder != null && holder.getTag() == null && holder.getParent() instanceof View)
            holder = (View) holder.getParent();
        return holder != null && holder.getTag() != null ? holder : null;
    }

    /**
     * Shows the edit popup for the item (type 1 app, 2 shortcut, 3 folder) and starts the drag with
     * the given listener on the hold layer, trash and page targets. Refused while the desktop is
     * locked.
     */
    static boolean startHomeDrag(View icon, int itemType, View.OnDragListener dragListener, MainActivity activity) {
        View holder = findTaggedHolder(icon);
        CustomHomeView homeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
        if (AppSettings.lockDesktop || holder == null || homeView == null)
            return false;
        String tag = holder.getTag().toString().replaceAll("[^0-9]", "");
        int index = tag.isEmpty() ? 0 : Integer.parseInt(tag);

        View oldHold = homeView.findViewById(R.id.float_hold_bg);
        if (oldHold != null) {
            oldHold.setOnDragListener(null);
            homeView.removeView(oldHold);
        }
        RelativeLayout holdLayer = new RelativeLayout(activity);
        holdLayer.setId(R.id.float_hold_bg);
        homeView.addView(holdLayer, new RelativeLayout.LayoutParams(homeView.getWidth(), homeView.getHeight()));
        holdLayer.setOnDragListener(dragListener);
        if (LauncherSettings2.isFullscreen(activity)) {
            View trash = LauncherUtils.createTrashIcon(activity);
            trash.setOnDragListener(dragListener);
            holdLayer.addView(trash, LauncherUtils.createAnchorParams(activity, 10));
        }
        int pageCount = activity.verticalPager.getAdapter() != null ? activity.verticalPager.getAdapter().getCount() : 1;
        holdLayer.addView(LauncherUtils.createDropTargets(pageCount, activity.verticalPager.getCurrentItem(), dragListener, activity),
                LauncherUtils.createAnchorParams(activity, 11));

        if (activity.appEditPopupHelper == null)
            activity.appEditPopupHelper = new HomeItemEditor(activity);
        activity.appEditPopupHelper.capacityOrIndex = index;
        activity.appEditPopupHelper.setItemType(itemType);
        RectF bounds = new RectF();
        LauncherUtils.getViewBounds(holder, bounds);
        activity.appEditPopupHelper.showPopupWindow(bounds);

        boolean started = holdLayer.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(holder), holder, 0);
        if (!started) {
            holdLayer.setOnDragListener(null);
            homeView.removeView(holdLayer);
        }
        return started;
    }

    @Override
    public boolean onLongClick(View view) {
        return startHomeDrag(view, 1, new HomeDragListener2(0, activity), activity);
    }
}
