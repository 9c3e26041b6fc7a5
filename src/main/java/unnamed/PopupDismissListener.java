/*
 * Detaches a global-layout listener from the popup anchor's ViewTreeObserver when the popup is
 * dismissed, so that listener stops firing for a popup that is gone.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener
{
        public final PopupHost host;
        public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        public PopupDismissListener(PopupHost host, ViewTreeObserver.OnGlobalLayoutListener layoutListener)
        {
                this.host = host;
                this.layoutListener = layoutListener;
        }

        @Override
        public final void onDismiss()
        {
                ViewTreeObserver onscreen = host.anchorView.getViewTreeObserver();
                // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener
                // and behaves the same.
                if(onscreen != null)
                        onscreen.removeGlobalOnLayoutListener(layoutListener);
        }
}
