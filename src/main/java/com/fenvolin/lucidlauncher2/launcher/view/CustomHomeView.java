/*
 * Turns a home page into a cell grid and, while editing, draws a dragged item's preview, grid
 * corner marks and a hovered page number. updateGridBounds fills static cell rectangles from the
 * pager's size, less any window area hidden at the bottom. getGridRectAt and getGridCellAt
 * hit-test points against those cells. setCurrentRect feeds in the drag position, and onDraw moves
 * targetRect toward it a step per frame. Once rotationAngle reaches 360 while targetRect overlaps
 * highlightRect, onDraw opens an edit popup for dropColumn and dropRow. Most methods dereference
 * activity, so it must be set before they run.
 */
package com.fenvolin.lucidlauncher2.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.Timer;

import unnamed.LauncherUtils;
import unnamed.HomeItemEditor;
import unnamed.DelayedPageTask;
import unnamed.WidgetDragListener;
import unnamed.LauncherSettings2;
import unnamed.AppSettings2;
import unnamed.LauncherUtils2;

public class CustomHomeView extends RelativeLayout {
    /**
     * Static, so it is shared by every page: once set by onDraw, no page opens the popup again
     * until setEditMode(false) clears it.
     */
    public static boolean gridPopupShown = false;
    /**
     * Static, like the other grid fields: holds whatever the most recent updateGridBounds call
     * wrote, from any instance.
     */
    public static int numColumns;
    public static int numRows;
    public int dropRow;
    public int dropColumn;
    /**
     * Drawn position of the dragged item; onDraw moves it toward currentRect each frame, and
     * setCurrentRect seeds it from the first position it receives.
     */
    public RectF targetRect;
    public RectF currentRect;
    public RectF highlightRect;
    /**
     * Indexed [column][row]; each rectangle is in this view's coordinates and the last column and
     * row reach the full width and height.
     */
    public static Rect[][] gridBounds;
    public Timer animTimer;
    /**
     * Null means no animation since edit mode was entered; startRotationAnimation sets it to -90
     * and onDraw treats 360 or more as finished.
     */
    public Float rotationAngle;
    public static Paint gridPaint, bitmapPaint;
    public static int brickSizeX, brickSizeY;
    public boolean editing, animationPending;
    public Bitmap dragBitmap, cornerBitmap;
    public boolean isRawBitmap;
    public Matrix bitmapMatrix;
    public float animWidth, animHeight;
    public MainActivity activity;
    public Integer hoveredTargetPage = null;

    /**
     * Gives null instead of throwing when the grid has not been built or either index is outside
     * it.
     */
    public static Rect getGridRect(int col, int row) {
        if (gridBounds == null) { return null; }
        if (col < 0 || col >= gridBounds.length) { return null; }
        if (gridBounds[col] == null) { return null; }
        if (row < 0 || row >= gridBounds[col].length) { return null; }
        return gridBounds[col][row];
    }

    public CustomHomeView(Context context) {
        super(context);
    }

    public static int navigationBarHeightOf(final CustomHomeView view) {
        return view.getNavigationBarHeight();
    }

    /**
     * Reads the platform's navigation bar dimension by name; if the lookup fails it uses 48dp
     * rounded up, e.g. density 1.5 gives ceil(72.0) = 72 px.
     */
    private int getNavigationBarHeight() {
        final Resources r = getResources();
        final int id = r.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return r.getDimensionPixelSize(id);
        }
        // Fallback: 48dp
        final float dp = 48f;
        final float density = r.getDisplayMetrics().density;
        return (int) Math.ceil(density * dp);
    }

    /**
     * A width or height of zero or less means "measure it": the pager's accurate size is used,
     * else this view's own. Returns without touching the grid when the pager is missing or the
     * final size is not positive.
     */
    public final void updateGridBounds(int w, int h) {
        final MainActivity activity = this.activity;
        final VerticalViewPager svp = activity.verticalPager;
        if (svp == null) return;

        final int vw = svp.getWidthAccurate();
        final int vh = activity.verticalPager.getHeightAccurate();

        if (w <= 0) {
            w = vw > 0 ? vw : getWidth();
        }
        if (h <= 0) {
            h = vh > 0 ? vh : getHeight();
        }

        // alignBottom ends up as the height of the window lying below the visible display frame,
        // which is then taken off the grid height.
        int alignBottom = 0;
        try {
            final View root = activity.container != null
                    ? activity.container
                    : activity.getWindow().getDecorView();
            final Rect usable = new Rect();
            root.getWindowVisibleDisplayFrame(usable);
            final int rootH = root.getHeight();

            if (rootH > 0 && usable.bottom > 0) {
                // Space taken at the bottom of the window
                final int bottomOcclusion = Math.max(0, rootH - usable.bottom);
                alignBottom = bottomOcclusion;

                // When the dock is shown, pushes content and is not collapsed, the bottom
                // occlusion is not subtracted.
                if (activity.dockContainer != null
                        && MainActivity.prefs.getBoolean("show_recent_dock", true)
                        && MainActivity.prefs.getBoolean("dock_push_content", true)
                        && !MainActivity.prefs.getBoolean("dock_collapsed", false)) {
                    alignBottom = 0;
                }
            }
        } catch (Exception ignored) {
            alignBottom = 0;
        }

        // Subtracted only when smaller than h so the height stays positive, e.g. rootH 2200 and
        // usable.bottom 2050 give 150, turning h 2000 into 1850.
        if (alignBottom > 0 && alignBottom < h) {
            h -= alignBottom;
        }

        if (w <= 0 || h <= 0) return;

        final boolean landscape = w > h;

        final int cols, rows;
        // A fixed grid overrides orientation; otherwise width greater than height selects the
        // landscape counts.
        if (AppSettings2.useFixedGrid) {
            cols = AppSettings2.fixedColumns;
            rows = AppSettings2.fixedRows;
        } else if (landscape) {
            cols = AppSettings2.landscapeColumns;
            rows = AppSettings2.landscapeRows;
        } else {
            cols = AppSettings2.portraitColumns;
            rows = AppSettings2.portraitRows;
        }
        numColumns = cols;
        numRows = rows;
        int[] columnBounds = new int[numColumns];
        int[] rowBounds = new int[numRows];

        // Integer division, so the remainder goes to the last column and row; e.g. w 1000 and 3
        // columns give 333-wide cells, with the last one spanning 666 to 1000.
        brickSizeX = w / cols;
        brickSizeY = h / rows;
        // A new array is made on each call, so a Rect handed out earlier keeps its old bounds.
        gridBounds = new Rect[numColumns][numRows];

        for (int x = 0; x < numColumns; x++) {
            columnBounds[x] = x * brickSizeX;
        }
        for (int y = 0; y < numRows; y++) {
            rowBounds[y] = y * brickSizeY;
        }

        for (int row = 0; row < numRows; row++) {
            for (int column = 0; column < numColumns; column++) {
                int right  = (column == numColumns - 1) ? w : columnBounds[column] + brickSizeX;
                int bottom = (row    == numRows    - 1) ? h : rowBounds[row]       + brickSizeY;
                if (gridBounds[column][row] == null) {
                    gridBounds[column][row] = new Rect(
                            columnBounds[column], rowBounds[row], right, bottom);
                } else {
                    gridBounds[column][row].left   = columnBounds[column];
                    gridBounds[column][row].top    = rowBounds[row];
                    gridBounds[column][row].right  = right;
                    gridBounds[column][row].bottom = bottom;
                }
            }
        }
    }

    /**
     * Invalidates so onDraw drops the large page number on the next frame.
     */
    public final void clearHoveredPage() {
        hoveredTargetPage = null;
        CustomHomeView.this.invalidate();
    }

    /**
     * page is zero-based; onDraw shows page + 1.
     */
    public void setHoveredTargetPage(int page) {
        hoveredTargetPage = page;
        CustomHomeView.this.invalidate();
    }

    /**
     * Compares the cell under the old center with the cell under the new one. A change of cell
     * closes the popup and stops the rotation, resetting the angle to 0. Two centers outside every
     * cell both map to an empty Rect, so they count as the same cell.
     */
    public final void setCurrentRect(Rect currentRect) {
        MainActivity activity = this.activity;

        // Hide the popup when the dragged item moves to another grid brick
        if (AppSettings2.showGrid && this.currentRect != null
                && currentRect != null) {
            Rect thisBrickBounds = getGridRectAt(
                    (int) this.currentRect.centerX(),
                    (int) this.currentRect.centerY());
            Rect gridBounds = getGridRectAt(
                    (int) currentRect.centerX(),
                    (int) currentRect.centerY());
            if (thisBrickBounds.bottom != gridBounds.bottom
                    || thisBrickBounds.left != gridBounds.left
                    || thisBrickBounds.right != gridBounds.right
                    || thisBrickBounds.top != gridBounds.top) {
                activity.dismissFolderPopup();
                // Cancel rotation animation too
                if (animTimer != null) {
                    animTimer.cancel();
                }
                animTimer = null;
                rotationAngle = 0.0f;
            }
        }
        // The incoming Rect is copied, so later changes by the caller do not move the drag.
        this.currentRect = new RectF(currentRect);
        // Closes the popup once the drawn item has moved off the highlighted area.
        if (activity.appEditPopupHelper != null && highlightRect != null
                && this.targetRect != null &&
                !RectF.intersects(highlightRect, this.targetRect)) {
            activity.dismissFolderPopup();
        }
        // Seeds the drawn position at the first drag position, so the preview does not glide in
        // from elsewhere.
        if (this.targetRect == null && currentRect != null) {
            this.targetRect = new RectF(
                    currentRect.left, currentRect.top,
                    currentRect.right, currentRect.bottom);
        }
    }

    public int getNumRows() { return numRows; }
    public int getNumColumns() { return numColumns; }
    public int getBrickSizeX() { return brickSizeX; }
    public int getBrickSizeY() { return brickSizeY; }
    public Rect[][] getGridBounds() { return gridBounds; }

    /**
     * Rebuilds the grid and reloads the corner bitmap on every call. Leaving edit mode clears all
     * drag state and stops the timer. rotationAngle goes back to null, which turns off the popup
     * logic in onDraw.
     */
    public final void setEditMode(boolean editing) {
        updateGridBounds(-1, -1);
        this.editing = editing;
        cornerBitmap = BitmapFactory.decodeResource(
                activity.getResources(),
                R.drawable.ic_grid_corner
        );
        if (!editing) {
            if (animTimer != null) {
                animTimer.cancel();
            }
            animTimer = null;
            gridPopupShown = false;
            dragBitmap = null;
            bitmapMatrix = null;
            currentRect = null;
            targetRect = null;
            isRawBitmap = false;
            rotationAngle = null;
        }
        CustomHomeView.this.invalidate();
    }

    /**
     * A true flag means the object is a Bitmap; otherwise it is a Drawable and gets converted. A
     * null object keeps the previous bitmap but still updates isRawBitmap.
     */
    public final void setDragBitmap(Object realRawDrawableObject, boolean realRawDrawable) {
        if (realRawDrawableObject != null) {
            if (realRawDrawable) {
                dragBitmap = (Bitmap) realRawDrawableObject;
            } else {
                dragBitmap = LauncherUtils.drawableToBitmap(
                        (Drawable) realRawDrawableObject
                );
            }
        }
        isRawBitmap = realRawDrawable;
    }

    /**
     * Builds a square highlight of side 2 * halfSize around the center, e.g. halfSize 60 at (300,
     * 500) gives (240, 440, 360, 560). It also remembers the drop cell for the popup.
     */
    public final void startRotationAnimation(int halfSize,
                                             int centerX,
                                             int centerY,
                                             int column, int row) {
        // Try to simulate a "rotation animation"
        rotationAngle = -90.0f;
        if (animTimer != null) {
            animTimer.cancel();
        }
        animTimer = null;

        // Any earlier timer was cancelled above; the new one first runs a DelayedPageTask after
        // 100 ms, then every 1 ms.
        animTimer = new Timer();
        animTimer.scheduleAtFixedRate(new DelayedPageTask(0, CustomHomeView.this), 100, 1);
        highlightRect = new RectF(centerX - halfSize,
                centerY - halfSize,
                centerX + halfSize,
                centerY + halfSize
        );
        dropColumn = column;
        dropRow = row;
    }

    /**
     * Scans row by row and returns the grid's own Rect, so changing the result changes the grid.
     * Rect.contains excludes the right and bottom edges, so x equal to the width matches no cell.
     * No match, or a grid that is not ready, yields an empty Rect.
     */
    public final Rect getGridRectAt(int x, int y) {
        updateGridBounds(-1, -1);
        try {
            for (int row = 0; row < numRows; ++row) {
                for (int column = 0; column < numColumns; ++column) {
                    if (gridBounds[column][row].contains(x, y)) {
                        return gridBounds[column][row];
                    }
                }
            }
        } catch (Exception ignored) {}
        return new Rect();
    }

    /**
     * Same scan as getGridRectAt, but gives (column, row), or null when nothing matches.
     */
    public final Point getGridCellAt(int x, int y) {
        updateGridBounds(-1, -1);
        try {
            for (int row = 0; row < numRows; ++row) {
                for (int column = 0; column < numColumns; ++column) {
                    if (gridBounds[column][row].contains(x, y)) {
                        return new Point(column, row);
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * While editing, this calls invalidate at its end, so it runs every frame. That keeps the
     * easing and the popup check going without outside input. gridPaint, bitmapPaint and
     * cornerBitmap must be non-null by then.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        final MainActivity activity = this.activity;
        super.onDraw(canvas);
        // With raw previews turned off, a raw drag suppresses everything here, including the grid
        // and the page number.
        if ((isRawBitmap && !AppSettings2.showRawDragPreview)) {
            return;
        }
        if (editing) {
            if (LauncherUtils2.debugLog) {
                if (highlightRect != null && targetRect != null) {
                    gridPaint.setColor(Color.BLUE);
                    canvas.drawRect(highlightRect, gridPaint);
                    gridPaint.setColor(Color.RED);
                    canvas.drawRect(targetRect, gridPaint);
                }
                if (currentRect != null) {
                    gridPaint.setColor(Color.YELLOW);
                    canvas.drawRect(currentRect, gridPaint);
                }
            }
            updateGridBounds(-1, -1);
            // Once gridPopupShown is set this test fails, so the else branch runs and only
            // dismisses the popup when the overlap is lost.
            if (rotationAngle != null && !gridPopupShown && highlightRect != null
                    && targetRect != null && RectF.intersects(targetRect, highlightRect)) {
                // Show popup
                if (rotationAngle >= 360) {
                    gridPopupShown = true;
                    // The popup opens only when no editor exists, no popup exists or the current
                    // one is hidden, so a visible popup is not reopened.
                    if (activity.appEditPopupHelper == null
                            || HomeItemEditor.editPopup == null
                            || (HomeItemEditor.editPopup != null &&
                            !HomeItemEditor.editPopup.isShowing())) {
                        if (activity.appEditPopupHelper == null) {
                            activity.appEditPopupHelper = new HomeItemEditor(activity);
                        }
                        activity.appEditPopupHelper.capacityOrIndex = dropColumn;
                        activity.appEditPopupHelper.setItemType(dropRow);
                        activity.appEditPopupHelper.showPopupWindow(targetRect);
                    }
                } else { animationPending = true; }
                gridPaint.setColor(LauncherSettings2.accentColor);
            } else {
                // Reached when no rotation is running, the popup was already shown, or the target
                // has left the highlight.
                if (highlightRect == null || targetRect == null
                        || !RectF.intersects(targetRect, highlightRect)) {
                    activity.dismissFolderPopup();
                }
                if (rotationAngle != null) {
                    animationPending = false;
                    gridPaint.setColor(LauncherSettings2.accentColor);
                    // An angle below 1 counts as ended, so the timer is dropped and the angle is
                    // pinned at 0.
                    if (rotationAngle < 1.0f) {
                        if (animTimer != null) {
                            animTimer.cancel();
                        }
                        animTimer = null;
                        rotationAngle = 0.0f;
                    }
                }
            }
            if (AppSettings2.showGrid) {
                for (int row = 0; row < numRows; ++row) {
                    for (int column = 0; column < numColumns; ++column) {
                        // Each mark is shifted by half the bitmap's width on both axes, so it sits
                        // centered on the cell corner.
                        int thisGridBrickX_Right = gridBounds[column][row].right - (cornerBitmap.getWidth() / 2);
                        int thisGridBrickY_Bottom = gridBounds[column][row].bottom - (cornerBitmap.getWidth() / 2);
                        int thisGridBrickX_Left = gridBounds[column][row].left - (cornerBitmap.getWidth() / 2);
                        int thisGridBrickY_Top = gridBounds[column][row].top - (cornerBitmap.getWidth() / 2);
                        double cornerR_Distance = 0;
                        double cornerC_Distance = 0;
                        double cornerD_Distance = 0;
                        // With no drag position, all three distances stay 0, below the tolerance,
                        // so every corner mark is drawn.
                        if (currentRect != null) {
                            cornerR_Distance = Math.hypot( // Corner (bottom-right)
                                    (double) thisGridBrickX_Right - currentRect.centerX(),
                                    (double) thisGridBrickY_Bottom - currentRect.centerY()
                            );
                            cornerC_Distance = Math.hypot( // Corner (bottom-left)
                                    (double) thisGridBrickX_Left - currentRect.centerX(),
                                    (double) thisGridBrickY_Bottom - currentRect.centerY()
                            );
                            cornerD_Distance = Math.hypot( // Corner (top-right)
                                    (double) thisGridBrickX_Right - currentRect.centerX(),
                                    (double) thisGridBrickY_Top - currentRect.centerY()
                            );
                        }
                        // Only corners within 200dp of the drag center are drawn, so marks show
                        // just around the item.
                        double tolerance = LauncherUtils2.dpToPx(activity, 200);

                        // Corner
                        if (cornerR_Distance < tolerance) {
                            canvas.drawBitmap(
                                    cornerBitmap,
                                    thisGridBrickX_Right,
                                    thisGridBrickY_Bottom,
                                    gridPaint
                            );
                        }

                        // Left corner of the first column
                        if (column == 0 && cornerC_Distance < tolerance) {
                            canvas.drawBitmap(
                                    cornerBitmap,
                                    thisGridBrickX_Left,
                                    thisGridBrickY_Bottom,
                                    gridPaint
                            );
                        }

                        // Top corner of the first row
                        if (row == 0 && cornerD_Distance < tolerance) {
                            canvas.drawBitmap(
                                    cornerBitmap,
                                    thisGridBrickX_Right,
                                    thisGridBrickY_Top,
                                    gridPaint
                            );
                        }
                    }
                }
            }

            // Render the hovered target page number large at the center of the screen
            if (hoveredTargetPage != null) {
                Paint pageIndicatorPaint = new Paint();
                pageIndicatorPaint.setAntiAlias(true);
                pageIndicatorPaint.setTextAlign(Paint.Align.CENTER);
                pageIndicatorPaint.setColor(LauncherSettings2.accentColor);
                pageIndicatorPaint.setAlpha(180);
                pageIndicatorPaint.setShadowLayer(LauncherUtils2.dpToPx(activity, 8), 0, 0, Color.BLACK);
                float textSize = LauncherUtils2.dpToPx(activity, 120);
                pageIndicatorPaint.setTextSize(textSize);
                float x = getWidth() / 2f;
                // Moving the baseline down a third of the text size places the digits near the
                // vertical middle.
                float y = getHeight() / 2f + textSize / 3f;
                canvas.drawText(String.valueOf(hoveredTargetPage + 1), x, y, pageIndicatorPaint);
            }
            if (currentRect != null && targetRect != null) {
                if (isRawBitmap) {
                    // A raw bitmap keeps the drag rectangle's size; an icon is drawn 20dp smaller
                    // than the icon size setting.
                    animWidth = currentRect.width();
                    animHeight = currentRect.height();
                } else {
                    animWidth = ((AppSettings2.iconSize)
                            - LauncherUtils2.dpToPx(activity, 20));
                    animHeight = ((AppSettings2.iconSize)
                            - LauncherUtils2.dpToPx(activity, 20));
                }
                // refX and refY are the top-left that would center targetRect on currentRect's
                // center.
                float refX = (currentRect.left
                        + (currentRect.width() / 2))
                        - (targetRect.width() / 2);
                float refY = (currentRect.top
                        + (currentRect.height() / 2))
                        - (targetRect.height() / 2);
                float gridMovementAmount = LauncherUtils2.dpToPx(activity, 2);
                float refDx = refX - targetRect.left;
                float refDy = refY - targetRect.top;
                // Each frame covers 35% of the remaining gap and snaps once under 2dp, e.g. a gap
                // of 100 px moves 35, then 22.75 of the remaining 65.
                if (Math.abs(refDx) < gridMovementAmount) {
                    targetRect.offsetTo(refX, targetRect.top);
                } else {
                    if (refDx > 0) {
                        // Moving RIGHT
                        float gridJumpX = Math.min(refDx, (refDx * 0.35f));
                        targetRect.offset(gridJumpX, 0);
                    } else {
                        // Moving LEFT
                        float gridJumpX = Math.max(refDx, (refDx * 0.35f));
                        targetRect.offset(gridJumpX, 0);
                    }
                }
                if (Math.abs(refDy) < gridMovementAmount) {
                    targetRect.offsetTo(targetRect.left, refY);
                } else {
                    if (refDy > 0) {
                        // Moving DOWN
                        float gridJumpY = Math.min(refDy, (0.35f * refDy));
                        targetRect.offset(0, gridJumpY);
                    } else {
                        // Moving UP
                        float gridJumpY = Math.max(refDy, (0.35f * refDy));
                        targetRect.offset(0, gridJumpY);
                    }
                }
                if (dragBitmap != null) {
                    if (isRawBitmap) {
                        // Raw bitmaps are drawn unscaled at the target's top-left corner.
                        canvas.drawBitmap(dragBitmap, targetRect.left, targetRect.top, bitmapPaint);
                    } else {
                        // Icons are scaled to animWidth by animHeight, then moved so their center
                        // matches the target's center.
                        bitmapMatrix = LauncherUtils.createScaleMatrix(
                                dragBitmap,
                                animWidth, animHeight);
                        bitmapMatrix.postTranslate(
                                (targetRect.left + (targetRect.width() / 2)) - (animWidth / 2),
                                (targetRect.top + (targetRect.height() / 2)) - (animHeight / 2)
                        );
                        canvas.drawBitmap(dragBitmap, bitmapMatrix, bitmapPaint);
                    }
                } else {
                    // With no bitmap, the drag rectangle itself is drawn with the grid paint.
                    canvas.drawRect(currentRect, gridPaint);
                }
            }
            CustomHomeView.this.invalidate();
        }
    }

    public GestureDetector gestureDetector;

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        long startTime = SystemClock.uptimeMillis();
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("LL2", "CustomHomeView onSizeChanged: w="
                + w + ", h=" + h + ", oldw=" + oldw + ", oldh=" + oldh + " +"
                + (SystemClock.uptimeMillis() - startTime) + "ms");
        final MainActivity activity = this.activity;
        if (activity == null) return;
        // Skips the first layout (old size 0), unchanged sizes, and any page that is not the
        // pager's current one.
        if (w <= 0 || h <= 0 || oldw <= 0 || oldh <= 0) return;
        if (w == oldw && h == oldh) return;
        final VerticalViewPager svp = activity.verticalPager;
        if (svp == null) return;
        if (svp.getAdapter() == null) return;
        if (activity.getHomeView(activity.verticalPager.getCurrentItem()) != this) return;
        // Don't trigger a re-layout if we're already animating or just settled
        if (activity.animatingDock || (activity.lastSaveTime > 0
                && SystemClock.uptimeMillis() - activity.lastSaveTime < 500)) {
            Log.d("LL2", "onHomeViewSizeChanged: "
                    + getWidth() + "x" + getHeight() + " (blocked, settling)");
            return;
        }
        boolean isLandscape = getWidth() > getHeight();
        // The first handled change sets isReorderMode; after that, hasSearchHint follows the
        // orientation.
        if (!activity.isReorderMode) {
            activity.isReorderMode = true;
            activity.hasSearchHint = isLandscape;
        } else if (isLandscape != activity.hasSearchHint) {
            activity.hasSearchHint = isLandscape;
        }
        Log.d("LL2", "onHomeViewSizeChanged: "
                + getWidth() + "x" + getHeight());
        activity.beginScrollAnimation();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // gestureDetector must be set before any touch arrives. Its result is ignored, and every
        // event also clears the widget resizers.
        gestureDetector.onTouchEvent(event);
        WidgetDragListener.clearResizers(null, activity);
        return super.onTouchEvent(event);
    }
}
