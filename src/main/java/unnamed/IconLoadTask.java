/*
 * Hands its dock item, icon holder and tag to DockAdapter.loadIconAsync, which does the actual
 * loading on whatever thread runs this task.
 */
package unnamed;

/** Loads a dock shortcut's icon off the UI thread. */
public final class IconLoadTask implements Runnable {
    public final DockAdapter adapter;
    public final LauncherItem item;
    public final DockIconHolder holder;
    public final int tag;
    public final int kind;

    public IconLoadTask(DockAdapter adapter, LauncherItem item, DockIconHolder holder, int tag, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The task passes on the values it was built with and does nothing else.
        adapter.loadIconAsync(item, holder, tag);
    }
}
