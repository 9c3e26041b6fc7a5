/*
 * Immutable value naming one cell of a DynamicGridView by its column and row. All three fields are
 * final.
 */
package unnamed;

import com.fenvolin.lucidlauncher2.launcher.arrangeablegrid.DynamicGridView;

public final class GridCell {
    public final int column;
    public final DynamicGridView gridView;
    public final int row;

    public GridCell(DynamicGridView inGridView, int inColumn, int inRow) {
        this.gridView = inGridView;
        this.column = inColumn;
        this.row = inRow;
    }
}
