/*
 * Adapts a Runnable to DebugFlags, running it whenever onSetup is called.
 */
package unnamed;

public final class RunnableWrapper extends DebugFlags {

    public final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onSetup() {
        runnable.run();
    }
}
