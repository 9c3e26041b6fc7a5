/*
 * Handles a popup's dismissal in one of two ways chosen by selector: 0 ends a home item edit, and
 * any other value notifies a PopupMenuHost.
 */
package unnamed;

import android.widget.PopupWindow;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final int selector;
    public final Object target;

    public PopupDismissListener2(int kind, Object target) {
        this.selector = kind;
        this.target = target;

    }
    @Override
  public final void onDismiss() {
    Object config = this.target;
    switch (selector) {
      case 0:
        {
          HomeItemEditor editor = (HomeItemEditor) config;
          editor.dismissEditPopup();
          // After the edit popup closes, the touch listener on the visible home page is removed;
          // nothing is done when the pager is null.
          MainActivity mainActivity = (MainActivity) editor.nextOrActivity;
          VerticalViewPager verticalViewPager = mainActivity.verticalPager;
          if (verticalViewPager != null) {
            mainActivity.getHomeView(verticalViewPager.getCurrentItem()).setOnTouchListener(null);
          }
        }
        break;
      default:
        ((PopupMenuHost) config).onDismissed();
    }
  }

}
