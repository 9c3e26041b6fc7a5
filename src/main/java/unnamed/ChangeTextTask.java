/*
 * Runnable that hands the captured text, converted to a String, to the owner activity's
 * handleText; the mode value does not change the behavior.
 */
package unnamed;

public final class ChangeTextTask implements Runnable {
    public final int mode;
    public final SearchTextWatcher owner;
    /**
     * toString() is called only when run() executes, so a mutable CharSequence is read as it
     * stands at that moment.
     */
    public final CharSequence text;

    public ChangeTextTask(SearchTextWatcher textChangeListener, CharSequence charSequence, int i) {
        this.mode = i;
        this.owner = textChangeListener;
        this.text = charSequence;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.activity.handleText(this.text.toString());
                return;
            default:
                this.owner.activity.handleText(this.text.toString());
                return;
        }
    }
}
