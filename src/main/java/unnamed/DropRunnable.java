package unnamed;

/**
 * Posted when a home item is dropped: the page-indicator hover of the drag is over.
 */
public final class DropRunnable implements Runnable {
    public final int mode;

    public DropRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        DisplayFlags.overPageTarget = false;
        DisplayFlags.edgeOffset = 0;
    }
}
