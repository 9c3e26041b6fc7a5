/*
 * Routes a view click to one of two owners, a layout-arranger activity or a launcher tour. Each
 * constructor fills only one owner's fields and leaves the other's null, so onClick checks
 * arranger first and otherwise acts on the tour.
 */
package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final LauncherTour tour;
    public final Runnable action;
    public final boolean useAlternate;
    public final LayoutArrangerActivity arranger;
    public final int kind;

    public ActionClickListener(LauncherTour launcherTour, Runnable action, boolean useAlternate) {
        tour = launcherTour;
        this.action = action;
        this.useAlternate = useAlternate;
        this.arranger = null;
        this.kind = -1;
    }

    /** The layout arranger's buttons: kind 0 is done (save and return), 1 and 2 add a page. */
    public ActionClickListener(LayoutArrangerActivity arranger, int kind) {
        this.tour = null;
        this.action = null;
        this.useAlternate = false;
        this.arranger = arranger;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Arranger instances ignore action and useAlternate, and any kind other than 0 opens the
        // screen menu.
        if (arranger != null) {
            if (kind == 0) {
                arranger.returnToLauncher(-1);
            } else {
                arranger.showSelectScreenMenu();
            }
            return;
        }
        // A supplied action replaces the tour step entirely, and tour is touched only when action
        // is null.
        if (action != null) {
            action.run();
        } else if (useAlternate) {
            tour.dismiss();
        } else {
            tour.next();
        }
    }
}
