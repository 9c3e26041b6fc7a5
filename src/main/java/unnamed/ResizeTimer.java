package unnamed;

import java.util.Timer;

/**
 * The timer of a widget drag's hold-to-act delay; tag names the drag target it was started for.
 */
public final class ResizeTimer extends Timer {
    public String tag;
}
