package unnamed;

import androidx.fragment.app.FragmentActivity;

/** The screen hosting the hidden-apps list: its rows' toggles hide or unhide an app. */
public class ToggleHolder {
    public final FragmentActivity activity;

    public ToggleHolder(FragmentActivity activity) {
        this.activity = activity;
    }
}
