package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

/**
 * A wrapper around the platform ScrollFeedbackProvider created for a given NestedScrollView.
 */
public final class ScrollFeedbackWrapper implements ScrollCallback {
    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackWrapper(NestedScrollView scrollView) {
        // ScrollFeedbackProvider exists only on API 35 and later, so construct this wrapper only
        // on those versions; feedback is produced for the given view.
        provider = ScrollFeedbackProvider.createProvider(scrollView);
    }

    /**
     * Forwards a scroll limit event to the platform provider.
     */
    @Override
    public void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
        provider.onScrollLimit(inputDeviceId, source, axis, isStart);
    }

    /**
     * Forwards a scroll progress event to the platform provider.
     */
    @Override
    public void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
        provider.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
    }
}
