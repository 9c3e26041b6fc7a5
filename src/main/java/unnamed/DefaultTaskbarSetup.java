package unnamed;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

/**
 * Transitions run one after another in insertion order: fade out, change bounds, then fade in.
 */
public final class DefaultTaskbarSetup extends TransitionSet {
    public DefaultTaskbarSetup() {
        setOrdering(1);
        addTransition(new Fade(Fade.OUT));
        addTransition(new ChangeBounds());
        addTransition(new Fade(Fade.IN));
    }
}
