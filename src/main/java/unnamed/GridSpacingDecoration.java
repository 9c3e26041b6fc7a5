package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Vertical space of spacing px between the rows of a grid with columns columns (none above the first row). */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int columns;
    public final int spacing;

    public GridSpacingDecoration(int columns, int spacing) {
        this.columns = columns;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position >= columns ? spacing : 0;
    }
}
