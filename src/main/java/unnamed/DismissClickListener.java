package unnamed;

import android.view.View;

/**
 * The tour card's backdrop: it takes the taps outside the card, so they never reach the launcher
 * underneath; the card stays until one of its buttons is pressed.
 */
public final class DismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
