/*
 * Decoration hook for the app grid: onDraw goes past its first check only when the RecyclerView
 * has both an AppGridAdapter and a GridLayoutManager.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridDividerDecoration extends ItemDecoration {
    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        // Any other adapter or layout manager returns here, before either cast.
        if (!(recyclerView.getAdapter() instanceof AppGridAdapter) || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        AppGridAdapter adapter = (AppGridAdapter) recyclerView.getAdapter();
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Always fails once a matching adapter and grid layout are attached
        throw null;
    }
}
