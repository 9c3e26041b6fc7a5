package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The launcher's list adapters (drawer grid and list, suggested row, dock, hidden apps): a RecyclerView adapter
 * whose content can be recomputed (refresh) or just redrawn (reload).
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ActionCallback {
    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    public void reload() {
        refresh();
    }
}
