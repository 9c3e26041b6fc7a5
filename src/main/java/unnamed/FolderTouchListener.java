/*
 * Drives drag-reordering inside an open folder through ItemTouchHelper. onMove edits the adapter's
 * apps list in memory and sets changed. onSelectedChanged records the picked app and shows the
 * folder bar. clearView writes the list back into the saved folder only when something moved. The
 * adapter is shared state for all of these steps.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableApp;
import fenrafen.SerializerTools;

/**
 * Long-pressing an app in an open folder picks it up: the folder bar (split screen, close, remove,
 * item menu) replaces the label for that app, and dragging reorders the apps. The new order is
 * saved when the app is dropped.
 */
public final class FolderTouchListener extends ItemTouchHelper.Callback {
    public final FolderGridAdapter adapter;

    public FolderTouchListener(FolderGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed in all four directions. Swipe flags are 0, so no swipe gesture
        // starts.
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // Removing the app and then inserting it at the target shifts the others. For example,
        // moving position 0 to 2 in [A,B,C] gives [B,C,A].
        this.adapter.apps.add(toPosition, this.adapter.apps.remove(fromPosition));
        this.adapter.notifyItemMoved(fromPosition, toPosition);
        // This marks the list for clearView to save once the drag ends.
        this.adapter.changed = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // The folder bar's buttons act on this app, so it must be set before the bar is shown.
            this.adapter.selectedApp = (FolderSerializableApp) this.adapter.apps.get(viewHolder.getAdapterPosition());
            showFolderBar();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs at the end of every gesture, including a long press with no move. In that
        // case nothing is written.
        if (!this.adapter.changed) {
            return;
        }
        // The flag is reset before saving, so the next gesture starts clean.
        this.adapter.changed = false;
        int page = this.adapter.getFolderPage();
        String folderKey = this.adapter.getFolderKey();
        // The folders are reloaded from storage, and only this folder's app list is replaced with
        // a copy of the adapter's list before being written back.
        FolderSerializable serializable = SerializerTools.loadFolderSerializable(page, folderKey, this.adapter.launcher);
        int index = this.adapter.folderIndex;
        // If the index is out of range for the reloaded list, nothing is saved or refreshed.
        if (serializable != null && serializable.folders != null && index >= 0 && index < serializable.folders.size()) {
            serializable.folders.get(index).apps = new ArrayList(this.adapter.apps);
            SerializerTools.serializeFolder(page, serializable, folderKey, this.adapter.launcher);
            this.adapter.refreshFolderView();
        }
    }

    /** Puts the folder bar in place of the label, once; its buttons act on the selected app. */
    public void showFolderBar() {
        FolderGridAdapter adapter = this.adapter;
        // The bar needs a folder view to sit in. A non-null folderBar means it is already shown,
        // so repeat drags add no second bar.
        if (adapter.folderView == null || adapter.folderBar != null) {
            return;
        }
        RelativeLayout bar = (RelativeLayout) LayoutInflater.from(adapter.compatActivity).inflate(R.layout.folder_bar, adapter.folderView, false);
        // Each button shares the adapter and gets its own action number, 0 to 3.
        bar.findViewById(R.id.folder_bar_split).setOnClickListener(new AppMenuClickListener(adapter, 0));
        bar.findViewById(R.id.folder_bar_close).setOnClickListener(new AppMenuClickListener(adapter, 1));
        bar.findViewById(R.id.folder_bar_remove).setOnClickListener(new AppMenuClickListener(adapter, 2));
        bar.findViewById(R.id.folder_bar_menu).setOnClickListener(new AppMenuClickListener(adapter, 3));
        if (adapter.labelView != null) {
            adapter.labelView.setVisibility(View.GONE);
        }
        adapter.folderView.addView(bar);
        adapter.folderBar = bar;
    }
}
