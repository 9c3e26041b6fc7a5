package unnamed;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.util.ArrayList;

/**
 * After the home page was shown at its final size, the other home pages waiting in pagesToRefresh are laid out
 * again, one after another on the UI thread (currentPage is already right).
 */
public final class PageLayoutTask implements Runnable {
    public final int currentPage;
    public final int kind;
    public final PageChangeListener listener;

    public PageLayoutTask(int currentPage, int kind, PageChangeListener listener) {
        this.currentPage = currentPage;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        final MainActivity activity = listener.activity;
        final ArrayList<Integer> pages;
        synchronized (activity.pagesToRefresh) {
            pages = new ArrayList<>(activity.pagesToRefresh);
            activity.pagesToRefresh.clear();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int page : pages) {
                    CustomHomeView homeView = activity.getHomeView(page);
                    if (page != currentPage && homeView != null) {
                        activity.setUpHomePage(homeView, page, true);
                    }
                }
            }
        });
    }
}
