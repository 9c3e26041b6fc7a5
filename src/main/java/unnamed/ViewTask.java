package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.MainActivity;

/** Kind 6: the search box asked for from another page gets the focus and the keyboard. */
public final class ViewTask implements Runnable {
    public final int kind;
    public final View view;

    public ViewTask(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.requestFocus() && MainActivity.inputMethodManager != null) {
            MainActivity.inputMethodManager.showSoftInput(view, 0);
        }
    }
}
