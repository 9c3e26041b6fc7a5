/*
 * Runnable that later switches a TooltipPopup on or off: action 0 calls show(false), and any other
 * action value calls hide().
 */
package unnamed;

public final class DeferredAction implements Runnable {

    public final int action;
    public final TooltipPopup target;

    public DeferredAction(TooltipPopup target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        TooltipPopup target = this.target;
        switch ( action ) {
            case 0:
                target.show( false );
                break;
            default:
                target.hide();
                break;
        }
    }
}
