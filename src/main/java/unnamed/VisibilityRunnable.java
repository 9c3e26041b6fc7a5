package unnamed;

import android.view.View;

/**
 * Makes the WidgetDragListener's dragView visible when run; mode is stored but has no effect on
 * the result.
 */
public final class VisibilityRunnable
    implements Runnable
{

    public final int mode;
    public final WidgetDragListener listener;

    public VisibilityRunnable(WidgetDragListener listener, int mode)
    {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // All three branches set View.VISIBLE.
        switch(mode)
        {
        case 0:
            listener.dragView.setVisibility(View.VISIBLE);
            return;
        case 1:
            listener.dragView.setVisibility(View.VISIBLE);
            return;
        default:
            listener.dragView.setVisibility(View.VISIBLE);
            break;
        }
    }
}
