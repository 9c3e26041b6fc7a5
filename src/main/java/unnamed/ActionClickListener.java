package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final LauncherTour tour;
    public final Runnable action;
    public final boolean useAlternate;

    public ActionClickListener(LauncherTour launcherTour, Runnable action, boolean useAlternate) {
        tour = launcherTour;
        this.action = action;
        this.useAlternate = useAlternate;
    }

    @Override
    public void onClick(View view) {
        // A non-null action takes priority; the tour is then neither dismissed nor advanced, and
        // useAlternate is ignored.
        if (action != null) {
            action.run();
        } else if (useAlternate) {
            tour.dismiss();
        } else {
            tour.advance();
        }
    }
}
