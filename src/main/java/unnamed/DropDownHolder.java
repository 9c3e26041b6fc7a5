package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * A drop-down popup's touch state, as TouchHandler mode 1 reads it: the popup window, the handler
 * it posts on and the runnable a long press inside the popup runs.
 */
public class DropDownHolder {
    public PopupWindow popup;
    public Handler handler;
    public Runnable dismissRunnable;
}
