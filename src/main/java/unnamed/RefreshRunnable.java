package unnamed;

/** Rebinds the drawer list on the UI thread after its counts were recomputed. */
public final class RefreshRunnable implements Runnable {
    public final DrawerListAdapter adapter;
    public final int kind;

    public RefreshRunnable(DrawerListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
