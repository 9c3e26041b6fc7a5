package unnamed;

/**
 * Runs once a gesture timing was picked (0 icon swipe time, 1 icon double tap time): the gesture
 * settings list of the item is shown again with the new value.
 */
public final class CompletionCallback2 implements Runnable {
    public final HomeItemEditor editor;
    public final int kind;

    public CompletionCallback2(HomeItemEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void run() {
        editor.showGestureSettingsDialog();
    }
}
