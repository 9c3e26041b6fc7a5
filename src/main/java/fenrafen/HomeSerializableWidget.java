/*
 * Holds one home-screen widget in serializable form: its app widget id, pixel position and size,
 * and its grid cell and span, plus the logic that turns them into a view on a CustomHomeView page.
 * makeAndAddWidget creates the host view, sizes it through getWH and places it through
 * getLayoutParams, whose margins come from getxLocation and getyLocation. When
 * AppSettings2.snapWidgetsToGrid is on, the stored span and cell decide size and position, and
 * fixLocationIfNeeded moves or clamps cells that fall outside the page grid; otherwise cached
 * pixels are used. With landscape scaling, pixel values are kept in the PORTRAIT group's
 * coordinates and rescaled from the pager's width and height in the other group.
 */
package fenrafen;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHostView;

import java.io.Serializable;

import unnamed.LauncherUtils;
import unnamed.StringUtils;
import unnamed.WidgetDragStarter;
import unnamed.AppSettings2;
import unnamed.LauncherUtils2;

public class HomeSerializableWidget implements Serializable {
	/**
	 * Java serialization rejects saved objects whose UID differs, so changing this stops
	 * previously saved widgets from loading.
	 */
	private static final long serialVersionUID = -918286037665747431L;
	/**
	 * Span in grid cells, set by setWidth and setHeight in snap mode; sizeCR overrides each axis
	 * where it is positive.
	 */
	private int widgetGridCols;
	private int widgetGridRows;
    /**
     * Per-axis span; a 0 on one axis means that axis falls back to widgetGridCols or
     * widgetGridRows.
     */
    private MyPoint sizeCR;
	/**
	 * Default cell used to seed gridXY when landscape scaling is on and no cell was ever recorded.
	 */
	private int gridX = 0;
	private int gridY = 0;
	private MyPoint gridXY;
    /**
     * Cached pixel size; -1 or any value of 0 or below means none is cached, and getWH then
     * estimates from the provider's minimum size.
     */
    private int width = -1;
    private int height = -1;
    public int widgetID;
	/**
	 * Raw pixel margins; under landscape scaling they are stored in PORTRAIT coordinates.
	 */
	private int xLocation;
	private int yLocation;
	public class MyAppWidgetProvider extends AppWidgetProvider {
	    @Override
	    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	        // Each id is handed to updateAppWidget one at a time.
	        final int N = appWidgetIds.length;
	        for (int i=0; i<N; i++) {
	            int appWidgetId = appWidgetIds[i];
	            updateAppWidget(context, appWidgetManager, appWidgetId);
	        }
	    }
	    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
	    }
	}
	/**
	 * Keeps gridXY inside the page's grid. With a real widget index (wid not -1) and a cell beyond
	 * the last column or row, the saved home page is reloaded, the widget gets a free placement
	 * from LauncherHandler.findPlacement, and the page is saved again. Any remaining overflow is
	 * then clamped to the last column or row, for example x 6 on a 4-column page becomes 3.
	 * Callers that pass -1 get only the clamping.
	 */
	private void fixLocationIfNeeded(MainActivity a, int wid, CustomHomeView chv) {
        if (chv == null)
            return;
        int pageId = a.indexOfPageView(chv);
        // Grid bounds are refreshed first so that getNumColumns and getNumRows reflect the current
        // page size.
        chv.updateGridBounds(-1, -1);
        if (AppSettings2.landscapeScaling && gridXY == null) gridXY = new MyPoint(gridX, gridY);
        if (gridXY != null && AppSettings2.fixWidgetLocations) {
            if (pageId != -1 && wid != -1 && (gridXY.x > chv.getNumColumns()-1 || gridXY.y > chv.getNumRows()-1)) {
                HomeSerializable hs = SerializerTools.loadHomeSerializable(pageId, a.getCurrentGroupName(true), a);
                Point pl = LauncherHandler.findPlacement(pageId, a);
                if (hs != null && hs.widgets != null && wid < hs.widgets.size()) {
                    hs.widgets.get(wid).setLocation(pl.x, pl.y, a);
                    SerializerTools.serializeHome(pageId, hs, a.getCurrentGroupName(true), a);
                    gridXY = hs.widgets.get(wid).getRawGridXY(); //We want to refresh this value too so the code below still works!
                    xLocation = hs.widgets.get(wid).getRawXYLocation().x; //We want to refresh this value too so the code below still works!
                    yLocation = hs.widgets.get(wid).getRawXYLocation().y; //We want to refresh this value too so the code below still works!
                    Log.d("LL", "fixed total location of widget");
                }
            }
            if (gridXY.x > chv.getNumColumns()-1) {
                gridXY.x = chv.getNumColumns()-1;
                Log.d("LL", "fixed x location of widget");
            }
            if (gridXY.y > chv.getNumRows()-1) {
                gridXY.y = chv.getNumRows()-1;
                Log.d("LL", "fixed y location of widget");
            }
        }
	}
	/**
	 * Counts indices below wid for which findChildView finds a view; makeAndAddWidget uses the
	 * count as the insertion index so earlier widgets keep their order among the children.
	 */
	private int getNumWidgets(CustomHomeView chv, int wid) {
        int numw = 0;
        for (int i = 0; i < wid; ++i) {
            if (StringUtils.findChildView("widget", i, chv) != null) numw++;
        }
        return numw;
	}
    private MyPoint getRawGridXY() {
        return gridXY;
    }
    private MyPoint getRawXYLocation() {
        return new MyPoint(xLocation, yLocation);
    }
    public void deleteIdFromSystem() {
        MainActivity.appWidgetHost.deleteAppWidgetId(widgetID);
    }
    public int getGridCols() {
        // A positive sizeCR value wins; otherwise the span from setWidth is used, which may still
        // be 0.
        if (sizeCR != null && sizeCR.x > 0) return sizeCR.x;
        return widgetGridCols;
    }
    public int getGridRows() {
        if (sizeCR != null && sizeCR.y > 0) return sizeCR.y;
        return widgetGridRows;
    }
    /**
     * Margins come from getxLocation and getyLocation, so in snap mode this may also clamp gridXY.
     */
    public RelativeLayout.LayoutParams getLayoutParams(MainActivity a) {
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rr.leftMargin = getxLocation(a);
        rr.topMargin = getyLocation(a);
        return rr;
    }
    public RelativeLayout.LayoutParams getLayoutParams(MainActivity a, Point p) {
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(p.x, p.y);
        rr.leftMargin = getxLocation(a);
        rr.topMargin = getyLocation(a);
        return rr;
    }
    public Point getWH(MainActivity a, final AppWidgetProviderInfo apwi) {
        return getWH(a, apwi, null);
    }
    /**
     * Returns the widget size in pixels, or null when no view is passed and the current page has
     * none. In snap mode with a span, the size is span times brick size, with the span capped at
     * the page grid; for example a 5x2 span on a 4-column page with 200x180 bricks gives 800x360.
     * Otherwise a cached size is used and rescaled in landscape, or, when none is cached, the
     * provider's minimum size in dp is stepped into brick counts.
     */
    public Point getWH(MainActivity a, final AppWidgetProviderInfo apwi, CustomHomeView chv) {
        Point pp;
        int widgetSCols;
        int widgetSRows;
        // Without provider info from the caller, it is looked up by widgetID.
        AppWidgetProviderInfo apwi2 = (apwi == null ? MainActivity.appWidgetManager.getAppWidgetInfo(widgetID) : apwi);
        widgetSCols = (int)LauncherUtils.pxToDp(a, apwi2.minWidth);
        widgetSRows = (int)LauncherUtils.pxToDp(a, apwi2.minHeight);
        if (chv == null) {
            CustomHomeView chv2 = a.getHomeView(a.verticalPager.getCurrentItem());
            if (chv2 == null) return null;
            chv = chv2;
        }
        chv.updateGridBounds(-1, -1);
        int nx = chv.getNumColumns();
        int ny = chv.getNumRows();
        int brickX = chv.getBrickSizeX();
        int brickY = chv.getBrickSizeY();
        int mWidth;
        int mHeight;
        int gridCols = (sizeCR != null && sizeCR.x > 0 ? sizeCR.x : this.widgetGridCols);
        int gridRows = (sizeCR != null && sizeCR.y > 0 ? sizeCR.y : this.widgetGridRows);
        if (AppSettings2.snapWidgetsToGrid && gridCols > 0 && gridRows > 0) {
            int spanCols = Math.min(gridCols, nx);
            int spanRows = Math.min(gridRows, ny);
            // Reachable only when the page reports zero columns or rows; the span then becomes 1.
            if (spanCols <= 0) spanCols = 1;
            if (spanRows <= 0) spanRows = 1;
            mWidth = spanCols * brickX;
            mHeight = spanRows * brickY;
            if (LauncherUtils2.debugLog) {
                android.util.Log.d("WIDGETSIZE", "getWH span id=" + widgetID + " " + gridCols + "x" + gridRows
                        + " (clamped " + spanCols + "x" + spanRows + ") cell=" + brickX + "x" + brickY
                        + " -> " + mWidth + "x" + mHeight + " (cached=" + width + "x" + height + " cols=" + nx + " rows=" + ny + ")");
            }
        } else {
            mWidth = width;
            mHeight = height;
            if ((mWidth <= 0 || mHeight <= 0)) {
                // The steps are applied in order, so the highest threshold reached wins: 200 dp on
                // a 4-column page passes 40, 110 and 180 and gives 3 bricks, or 2 bricks if the
                // page has only 2 columns. Values below 40 give 1 brick, and 0 or less gives 2
                // bricks because that check runs last.
                mWidth = widgetSCols >= 40 ? brickX : 0;
                mWidth = widgetSCols >= 110 ? (nx>=2 ? brickX * 2 : brickX * nx) : mWidth;
                mWidth = widgetSCols >= 180 ? (nx>=3 ? brickX * 3 : brickX * nx) : mWidth;
                mWidth = widgetSCols >= 250 ? (nx>=4 ? brickX * 4 : brickX * nx) : mWidth;
                mWidth = widgetSCols >= 320 ? (nx>=5 ? brickX * 5 : brickX * nx) : mWidth;
                mWidth = widgetSCols < 40 ? brickX : mWidth;
                mWidth = widgetSCols <= 0 ? brickX * 2 : mWidth;
                mHeight = widgetSRows >= 40 ? brickY : 0;
                mHeight = widgetSRows >= 110 ? (ny>=2 ? brickY * 2 : brickY * ny) : mHeight;
                mHeight = widgetSRows >= 180 ? (ny>=3 ? brickY * 3 : brickY * ny) : mHeight;
                mHeight = widgetSRows >= 250 ? (ny>=4 ? brickY * 4 : brickY * ny) : mHeight;
                mHeight = widgetSRows >= 320 ? (ny>=5 ? brickY * 5 : brickY * ny) : mHeight;
                mHeight = widgetSRows < 40 ? brickY : mHeight;
                mHeight = widgetSRows <= 0 ? brickY * 2 : mHeight;
            } else {
                if (AppSettings2.landscapeScaling) {
                    if (a.getCurrentGroupName(false).equals("PORTRAIT")) {

                    } else {
                        int offset = LauncherUtils.getActionBarOffset(a);
                        // Inverse of the scaling in setHeight and setWidth: a width stored as 540
                        // with a 1920x1080 pager and offset 0 reads back as 1920*540/1080 = 960.
                        mHeight = Math.round((a.verticalPager.getHeight() * height)/((float)a.verticalPager.getWidth()-offset));
                        mWidth = Math.round((a.verticalPager.getWidth() * width)/((float)a.verticalPager.getHeight()+offset));
                    }
                }
            }
        }
        pp = new Point(mWidth, mHeight);
	    return pp;
    }
    public int getxLocation(MainActivity a) {
        if (AppSettings2.landscapeScaling && gridXY == null) gridXY = new MyPoint(gridX, gridY);
        // In snap mode the position is the top-left of the cell's grid rectangle, after the cell
        // has been clamped to the current page; the raw pixels are used if no page or rectangle is
        // found.
        if (gridXY != null && AppSettings2.snapWidgetsToGrid) {
            CustomHomeView chv = a.getHomeView(a.verticalPager.getCurrentItem());
            if (chv == null) return xLocation;
            fixLocationIfNeeded(a, -1, chv);
            Rect newLoc = CustomHomeView.getGridRect(gridXY.x, gridXY.y);
            if (newLoc == null) return xLocation;
            return newLoc.left;
        }
        if (AppSettings2.landscapeScaling) {
            if (a.getCurrentGroupName(false).equals("PORTRAIT")) {
                return xLocation;
            } else {
                int offset = LauncherUtils.getActionBarOffset(a);
                // Reverses setLocation's landscape conversion, using pager width over height plus
                // the action bar offset.
                return Math.round((a.verticalPager.getWidth() * xLocation)/((float)a.verticalPager.getHeight()+offset));
            }
        } else return xLocation;
    }
    public int getyLocation(MainActivity a) {
        if (AppSettings2.landscapeScaling && gridXY == null) gridXY = new MyPoint(gridX, gridY);
        if (gridXY != null && AppSettings2.snapWidgetsToGrid) {
            CustomHomeView chv = a.getHomeView(a.verticalPager.getCurrentItem());
            if (chv == null) return yLocation;
            fixLocationIfNeeded(a, -1, chv);
            Rect newLoc = CustomHomeView.getGridRect(gridXY.x, gridXY.y);
            if (newLoc == null) return yLocation;
            return newLoc.top;
        }
        if (AppSettings2.landscapeScaling) {
            if (a.getCurrentGroupName(false).equals("PORTRAIT")) {
                return yLocation;
            } else {
                int offset = LauncherUtils.getActionBarOffset(a);
                return Math.round((a.verticalPager.getHeight() * yLocation)/((float)a.verticalPager.getWidth()-offset));
            }
        } else return yLocation;
    }
    public boolean hasGridSpan() {
        // A span counts only when both axes are positive, either from the fields or from sizeCR.
        return (widgetGridCols > 0 && widgetGridRows > 0) || (sizeCR != null && sizeCR.x > 0 && sizeCR.y > 0);
    }
    public void invalidateCachedDimensions() {
        // The cache is kept unless snapping is on and a span exists, because only then can getWH
        // size the widget without it.
        if (!AppSettings2.snapWidgetsToGrid || !hasGridSpan()) return;
        width = -1;
        height = -1;
    }
    public boolean makeAndAddWidget(CustomHomeView chv, int wid, MainActivity a) {
        final WidgetDragStarter wds = new WidgetDragStarter();
        wds.activity = a;
        try {
            AppWidgetProviderInfo apwi = MainActivity.appWidgetManager.getAppWidgetInfo(widgetID);
            // Missing provider info is turned into an exception so that the catch below reports
            // failure by returning false.
            if (apwi == null) throw new NullPointerException();
            CustomHostView view = (CustomHostView)MainActivity.appWidgetHost.createView(a.getApplicationContext(), widgetID, apwi);
            view.setAppWidget(widgetID, apwi);
            view.setActivity(a);
            //Drop the cached pixel size when the grid span decides the size
            invalidateCachedDimensions();
            Point wxh = getWH(a, apwi, chv);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            view.setPadding(AppSettings2.widgetPadding, AppSettings2.widgetPadding, AppSettings2.widgetPadding, AppSettings2.widgetPadding);
            // Runs before getLayoutParams so that the margins come from the corrected cell, and
            // with the real index so that an out-of-grid widget is relocated and saved.
            fixLocationIfNeeded(a, wid, chv);
            LinearLayout ll = new LinearLayout(a);
            ll.setPadding(0, 0, 0, 0);
            ll.addView(view);
            // The tag carries the widget index, which keeps the wrappers apart among the page's
            // children.
            ll.setTag("widget"+wid);
            view.setOnLongClickListener(wds);
            chv.addView(ll, getNumWidgets(chv, wid), getLayoutParams(a, wxh));
        } catch (Exception e) {e.printStackTrace(); return false;}
        return true;
    }
    /**
     * In snap mode the pixel height becomes a row count rounded to the nearest brick, at least 1;
     * for example 350 px with 160 px bricks gives 2. If the current page is missing, the method
     * returns before the pixel height is stored. The stored pixels are converted to PORTRAIT
     * coordinates when another group is active.
     */
    public void setHeight(int height, MainActivity a) {
        if (AppSettings2.snapWidgetsToGrid) {
            CustomHomeView chv = a.getHomeView(a.verticalPager.getCurrentItem());
            if (chv == null) return;
            chv .updateGridBounds(-1, -1);
            chv.getBrickSizeX();
            // Despite its name, this holds the brick height in pixels, not a row count.
            final int numRows = chv.getBrickSizeY();
            widgetGridRows = Math.round((float)((float)height/(float)numRows));
            Log.d("LL", "height is "+widgetGridRows+","+height+"/"+numRows);
            if (widgetGridRows == 0) widgetGridRows = 1;
            if (sizeCR == null) {
            	sizeCR = new MyPoint(0, widgetGridRows);
            }
            else { sizeCR.y = widgetGridRows; }
        }
        if (AppSettings2.landscapeScaling) {
            if (a.getCurrentGroupName(false).equals("PORTRAIT")) {
                this.height = height;
            } else {
                int offset = LauncherUtils.getActionBarOffset(a);
                this.height = Math.round(((float)a.verticalPager.getWidth()-offset) * height / a.verticalPager.getHeight());
            }
        } else {
            this.height = height;
        }
    }
    /**
     * Stores the raw pixels, then looks up the grid cell under the point nudged by 5 dp and 3 dp.
     * In snap mode the pixels are replaced by that cell's origin. In the LANDSCAPE group the raw x
     * and y are scaled to PORTRAIT coordinates instead, overriding any snapped values. Nothing
     * past the raw store happens when the current page is missing.
     */
    public void setLocation(int x, int y, MainActivity a) {
        this.xLocation = x;
        this.yLocation = y;
        CustomHomeView chv = a.getHomeView(a.verticalPager.getCurrentItem());
        if (chv != null) {
            Point temp = chv.getGridCellAt(Math.abs(LauncherUtils2.dpToPx(a, 5)+x), Math.abs(LauncherUtils2.dpToPx(a, 3)+y));
            if (temp != null) { gridXY = new MyPoint(temp.x, temp.y); Log.d("LL", "WLoc:"+gridXY.x+","+gridXY.y); if (AppSettings2.snapWidgetsToGrid) {
                this.xLocation = getxLocation(a);
                this.yLocation = getyLocation(a);
            }}
            if (AppSettings2.landscapeScaling && a.getCurrentGroupName(false).equals("LANDSCAPE")) {
                int offset = LauncherUtils.getActionBarOffset(a);
                this.yLocation = Math.round(((float)a.verticalPager.getWidth()-offset) * y / a.verticalPager.getHeight());
                this.xLocation = Math.round(((float)a.verticalPager.getHeight()+offset) * x / a.verticalPager.getWidth());
            }
        }
	}
    public void setWidth(int width, MainActivity a) {
        if (AppSettings2.snapWidgetsToGrid) {
            CustomHomeView chv = a.getHomeView(a.verticalPager.getCurrentItem());
            if (chv == null) return;
            chv.updateGridBounds(-1, -1);
            // Despite its name, this holds the brick width in pixels; the column span is width
            // over brick width, rounded, and at least 1.
            final int numColumns = chv.getBrickSizeX();
            chv.getBrickSizeY();
            widgetGridCols = Math.round((float)((float)width/(float)numColumns));
            if (widgetGridCols == 0) widgetGridCols = 1;
            if (sizeCR == null) {
            	sizeCR = new MyPoint(widgetGridCols, 0);
            }
            else { sizeCR.x = widgetGridCols; }
        }
        if (AppSettings2.landscapeScaling) {
            if (a.getCurrentGroupName(false).equals("PORTRAIT")) {
                this.width = width;
            } else {
                int offset = LauncherUtils.getActionBarOffset(a);
                this.width = Math.round(((float)a.verticalPager.getHeight()+offset) * width / a.verticalPager.getWidth());
            }
        } else {
            this.width = width;
        }
    }

}
