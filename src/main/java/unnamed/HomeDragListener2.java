/*
 * Handles Android drag-and-drop events for items on a launcher home page and turns each drop into
 * a move, a folder merge or a handoff to another target. onDrag picks the app handler or the
 * shortcut handler from the mode fixed at construction. On start, the hold-area listener locks
 * both pagers, puts the home view into edit mode, loads a page snapshot and posts the trash and
 * move-down targets. During location events it moves a preview rectangle, either snapped to a grid
 * cell or clamped to the page, and enlarges and tints whatever item lies under the finger. On drop
 * it adds the item to a folder, merges two items into a new folder, or saves the new margins. Each
 * of those paths reloads page data through SerializerTools and renumbers view tags so they keep
 * matching list indices.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

import java.util.ArrayList;
import java.util.Objects;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableApp;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.MyPoint;
import fenrafen.SerializerTools;

/**
 * Drag listener for home screen items. It is attached to the home layout, the trash targets, the
 * move-down arrows and the page indicators. In mode 0 the dragged views are apps whose tag is an
 * Integer index into the page's saved apps list. In other modes they are shortcuts tagged
 * "shortcutN", where N is the index into the saved shortcuts list. Folder views are found by
 * "folder"-prefixed tags. State shared across the listeners of one drag sits in DisplayFlags
 * statics, such as edgeOffset, dropPage and overPageTarget.
 */
public final class HomeDragListener2 extends DisplayFlags implements View.OnDragListener {
    /**
     * Set from the drag event's local state, which is the same object for every listener taking
     * part in one drag. It is reassigned on several events so that deferred runnables and the
     * removal methods below read the current view and its tag.
     */
    public View draggedView;
    /** 0 = apps, otherwise shortcuts. */
    public final int mode;
    /**
     * Tag of the item that is currently enlarged and tinted under the finger: an Integer for apps,
     * or whatever StringUtils.prefixedInt builds for shortcuts and folders. It must equal the
     * view's own tag, because findViewWithTag matches tags with equals. It is null when nothing is
     * highlighted.
     */
    public Object hoverTag = null;
    /**
     * Page snapshot loaded only by the hold-area listener at drag start. It stays null on the
     * trash, arrow and indicator listeners, which turns off hover highlighting for them. Changes
     * saved during the drag are not reflected here.
     */
    public HomeSerializable homeData = null;
    /**
     * dragRect is refilled and moved on every location event, so no new Rect is allocated per
     * move. hoverRect is replaced by the rect the grid returns for the cell under the finger.
     */
    public Rect dragRect, hoverRect;
    public final MainActivity context;

    /**
     * Fields are filled once, here, so folder data reflects what was saved when the listener was
     * built. A listener created at drag start therefore sees that moment's folders. The mode
     * chooses the handler for the lifetime of the instance.
     */
    public HomeDragListener2(int mode, MainActivity context) {
        super(context);
        this.context = context;
        this.mode = mode;
        // Any mode other than 1 takes the apps branch. Both load folder data for the current page,
        // which folderCount and the drop onto a folder read.
        switch (mode) {
            default: // APPS MODE
                // Only the app branch caches the home view here. Both handlers fetch it again on
                // ACTION_DRAG_STARTED and on drop, so a page change after construction is picked
                // up there.
                homeView = context.getHomeView(context.verticalPager.getCurrentItem());
                folderData = SerializerTools.loadFolderSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);

                dragRect = new Rect();
                hoverRect = new Rect();
                break;
            case 1: // SHORTCUT MODE
                folderData = SerializerTools.loadFolderSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                hoverRect = new Rect();
                dragRect = new Rect();
                break;
        }
    }

    /**
     * Only mode 0 uses the app handler. Any other value goes to the shortcut handler, while the
     * constructor treats only 1 as shortcuts, so a mode such as 2 builds its fields like apps and
     * then handles events as shortcuts.
     */
    @Override
    public final boolean onDrag(View v, DragEvent event) {
        return switch (mode) {
            case 0 -> handleDrag(v, event);
            default -> handleDrag2(v, event);
        };
    }

    /**
     * App-tagged drags, where each home app view carries an Integer tag equal to its index in the
     * page's saved apps list. It returns true on nearly every path so that the view keeps
     * receiving the events of this drag. The only false result comes from a drop onto a folder
     * when the dragged app cannot be found, and for ACTION_DROP the platform passes that value
     * back to the drag source as the drop result.
     */
    private boolean handleDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                if (LauncherUtils2.debugLog) {
                    Log.d("LL", "start");
                }
                beginDrag(context);

                // Every listener receives ACTION_DRAG_STARTED, so trash, arrow and indicator
                // listeners also store the dragged view here even though they skip the setup
                // below.
                draggedView = (View) event.getLocalState();
                homeView = context.getHomeView(context.verticalPager.getCurrentItem());

                // A missing folder file or missing folder list gives a count of 0, not an
                // exception.
                folderCount = (folderData != null && folderData.folders != null) ? folderData.folders.size() : 0;


                //Animate item being lifted
                if (v.getId() == R.id.float_hold_bg) {
                    // Offset of the dragged view relative to the vertical pager. The preview
                    // rectangle and the lift animation start at the icon's on-screen place rather
                    // than at its layout margins.
                    int[] scrollPos = LauncherUtils.getRelativeOffset(context.verticalPager, draggedView);

                    //so user can drag to other screen
                    context.horizontalPager.setPagingEnabled(false);
                    context.verticalPager.setPagingEnabled(false);

                    //supply home layout with current shown app to be used in calculations. see customHomeView.setDragBitmap
                    homeView.setEditMode(true);
                    homeView.invalidate();
                    // The cast expects the dragged view to contain an AppIconView with id
                    // home_item_icon. Any other view type there throws ClassCastException, and a
                    // missing child throws a NullPointerException.
                    homeView.setDragBitmap(((AppIconView) draggedView.findViewById(R.id.home_item_icon)).getDrawable(), false);
                    homeView.setCurrentRect(new Rect(scrollPos[0], scrollPos[1], scrollPos[0] + draggedView.getWidth(), scrollPos[1] + draggedView.getHeight()));
                    // The tag is turned into a String and parsed, so an app view whose tag is not
                    // a plain number throws NumberFormatException here. The shortcut handler
                    // passes 2 as the last argument where this one passes 1.
                    homeView.startRotationAnimation(draggedView.getHeight(), scrollPos[0] + draggedView.getWidth() / 2, scrollPos[1] + draggedView.getHeight() / 2, Integer.parseInt(draggedView.getTag().toString()), 1);

                    // This snapshot is what location events compare grid cells against. A null
                    // result leaves homeData null, and hover highlighting is then skipped for the
                    // whole drag.
                    homeData = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);


                    // View.post queues the runnable for after the current event has been
                    // dispatched, so it runs once the edit-mode and rectangle setup above has
                    // taken effect.
                    draggedView.post(new HoverRunnable(this, 0));

                    //add delete icon
                    if (LauncherSettings2.isFullscreen(context)) {
                        // In fullscreen the trash icon inside the hold area takes drops. Otherwise
                        // the toolbar is switched to mode 3 and its trash can gets a fresh
                        // listener.
                        v.findViewById(R.id.trash_icon).post(new ViewRunnable(v, 0));
                    } else {
                        ListUtils.setMode(3, context); //delete
                        View actionView = context.toolbar;

                        if (actionView != null) {
                            View trashCan = actionView.findViewById(R.id.trash_can);
                            if (trashCan != null) {
                                // This is a separate instance with its own fields, so its homeData
                                // stays null. Anything it must share with this listener goes
                                // through the DisplayFlags statics.
                                trashCan.setOnDragListener(new HomeDragListener2(0, context));
                            }
                        }

                        if (context.toolbar != null) {
                            // Cleared again in ACTION_DRAG_ENDED, so the toolbar does not keep
                            // reacting to drags after this one.
                            context.toolbar.setOnDragListener(new TrashDragListener(this));
                        }
                    }

                    v.findViewById(R.id.move_down_icon).post(new ViewRunnable(v, 1)); //move to 1 page down

                    // Reset at each start. Entering an indicator raises it to the home width, or
                    // to Float.MAX_VALUE when no home view is known.
                    DisplayFlags.edgeOffset = 0;
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Layout containers, such as the hold area and the move-down arrows, take the
                // first branch. The trash targets and page indicators are ImageView or TextView
                // and take the second.
                if (!(v instanceof ImageView || v instanceof TextView)) {
                    if (v.getId() == R.id.float_hold_bg) {
                        if (LauncherUtils2.debugLog) {
                            Log.d("LL", "entered home screen");
                        }

                        // Returning here gives the same true result as the break, and skips
                        // nothing else in this case.
                        onHoldAreaEntered();

                        return true;
                    } else if (v.getId() == R.id.move_down_icon) { //arrows at bottom (MIDDLE)
                        onDropTargetEntered();

                        HomeItemEditor popup = context.appEditPopupHelper;
                        if (popup != null) {
                            // The reference is cleared after dismissing, so later null checks see
                            // the popup as closed and it is not dismissed twice.
                            popup.dismissEditPopup();
                            context.appEditPopupHelper = null;
                        }
                    }
                } else {
                    if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) { //trash can - could be either
                        // Both trash views share one id check, so the fullscreen icon and the
                        // toolbar can behave the same way.
                        onTrashEntered();
                    } else if (v.getTag() != null && v.getTag().toString().contains("i")) { //indicator below screen
                        //prevent users from dragging far past screen
                        DisplayFlags.edgeOffset = (homeView != null) ? homeView.getWidth() : Float.MAX_VALUE;

                        onDropTargetEntered();

                        // Set here, and the home view reads it to allow hover over another page
                        // while the finger is on an indicator.
                        DisplayFlags.overPageTarget = true; //allow homeview hover

                        if (LauncherUtils2.debugLog) {
                            Log.d("LL", "indecator entered");
                        }

                        //home screen number from the tag
                        int hoverIndex = Integer.valueOf(v.getTag().toString().substring(1));

                        //set the hovered page for overlay effect using int index
                        if (homeView != null) {
                            homeView.setHoveredTargetPage(hoverIndex);
                        }


                        //advancedColorHighlight
                        int newColor = Color.argb((int) (Color.alpha(CurveFactory.panelColor) * 0.9f), Color.red(CurveFactory.panelColor), Color.green(CurveFactory.panelColor), Color.blue(CurveFactory.panelColor));
                        // Update the color
                        GradientDrawable background = (GradientDrawable) v.getBackground();
                        if (background != null) {
                            background.setColor(newColor);
                        }


                        //dismiss edit popup (if opened) when entering indicator
                        HomeItemEditor popup = context.appEditPopupHelper;
                        if (popup != null) {
                            popup.dismissEditPopup();
                            context.appEditPopupHelper = null;
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (v.getId() == R.id.float_hold_bg) { //screen hovered over
                    if (draggedView == null) {
                        // Reloaded when the field is null, for example on a listener that never
                        // received ACTION_DRAG_STARTED as the hold area.
                        draggedView = (View) event.getLocalState();
                    }

                    int dragX, dragY;
                    if (AppSettings2.snapToGrid) {
                        // In snap mode the rectangle moves only while the finger is over a grid
                        // cell. Outside the grid it stays on the last cell it was snapped to.
                        fillBounds(dragRect, draggedView);
                        if (homeView.getGridCellAt((int) event.getX(), (int) event.getY()) != null) {
                            hoverRect = homeView.getGridRectAt((int) event.getX(), (int) event.getY());

                            //center the dragged rectangle on hoverRect
                            dragX = hoverRect.left + hoverRect.width() / 2;
                            dragY = hoverRect.top + hoverRect.height() / 2;

                            dragRect.offsetTo(dragX - dragRect.width() / 2, dragY - dragRect.height() / 2);
                            homeView.setCurrentRect(dragRect);
                        }
                    } else {
                        fillBounds(dragRect, draggedView);


                        //move view by dragging finger
                        dragX = (int) event.getX() - dragRect.width() / 2;
                        dragY = (int) event.getY() - dragRect.height() / 2;
                        //keep within home bounds
                        if (dragX < 0) {
                            dragX = 0;
                        }
                        if (dragY < 0) {
                            dragY = 0;
                        }

                        //if past bottom of home screen already, clamp to bottom
                        if (dragRect.width() + dragX > homeView.getWidth()) {
                            dragX = homeView.getWidth() - dragRect.width();
                        }
                        if (dragRect.height() + dragY > homeView.getHeight()) {
                            dragY = homeView.getHeight() - dragRect.height();
                        }

                        dragRect.offsetTo(dragX, dragY);
                        homeView.setCurrentRect(dragRect);
                    }

                    // The result is ignored here. On drop the same check decides whether the app
                    // goes into a folder, and that path then reads folderIndex.
                    isOverFolder(event);

                    //delegate side (page/ind) hover to external reusable method
                    onDragLocation(v, event);


                    //color skeuomorph folder when hovered
                    if (AppSettings2.snapToGrid && homeData != null) {
                        Object newTag = null;

                        // The search runs through other apps, then shortcuts, then folders, and
                        // the first match wins. An app and a folder saved on the same cell
                        // therefore highlight the app.
                        Point point = homeView.getGridCellAt((int) event.getX(), (int) event.getY());
                        if (point != null) {
                            //check if existing view (no folder)
                            int dragIndex = (Integer) draggedView.getTag();

                            if (homeData.apps != null) {
                                for (int i = 0; i < homeData.apps.size(); i++) {
                                    // Skips the dragged app's own entry, so hovering over its
                                    // original cell does not highlight the app itself.
                                    if (i == dragIndex) continue;

                                    HomeSerializableApp item = homeData.apps.get(i);
                                    MyPoint gridXY = item.gridXY;
                                    if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {
                                        newTag = i;
                                        break;
                                    }
                                }
                            }
                            //check shortcuts if no app matched
                            if (newTag == null && homeData.shortcuts != null) {
                                for (int i = 0; i < homeData.shortcuts.size(); i++) {
                                    //tags are index of arraylist that contains
                                    MyPoint gridXY = homeData.shortcuts.get(i).getGridXY();
                                    if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {
                                        newTag = StringUtils.prefixedInt("shortcut", i);
                                        break;
                                    }
                                }
                            }
                            // Check folders if no existing view
                            if (newTag == null && folderData != null && folderData.folders != null) {
                                for (int i = 0; i < folderData.folders.size(); i++) {
                                    MyPoint gridXY = folderData.folders.get(i).getGridXY();
                                    if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {
                                        newTag = StringUtils.prefixedInt("folder", i);
                                        break;
                                    }
                                }
                            }
                        }

                        // Only update if hover changed
                        if (!Objects.equals(newTag, hoverTag)) {
                            //reset old tag and clear filter
                            clearHoverTag();

                            // Set before the lookup. If no view carries the tag, the break below
                            // leaves hoverTag pointing at nothing, and clearHoverTag later just
                            // resets it to null.
                            hoverTag = newTag;

                            if (hoverTag != null) {
                                View folderView = homeView.findViewWithTag(hoverTag);
                                if (folderView == null) break; //if no matches available for tag, break out of case

                                //animate
                                folderView.animate().cancel(); //reset previous anim
                                folderView.animate().scaleX(1.25f).scaleY(1.25f).setDuration(150).start();

                                View icon = folderView.findViewById(R.id.home_item_icon);

                                if (icon instanceof AppIconView) {
                                    AppIconView skeuIcon = (AppIconView) icon;
                                    // SRC_ATOP tints only the icon's opaque pixels with the
                                    // half-transparent white colour resource and leaves the
                                    // transparent edges alone.
                                    skeuIcon.setColorFilter(
                                            skeuIcon.getResources().getColor(R.color.White_transparent_50_percent),
                                            PorterDuff.Mode.SRC_ATOP
                                    );
                                    return true;
                                }
                            }
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Every listener that accepted the drag receives ACTION_DRAG_ENDED. Each one
                // detaches itself on the next line, so targets must be given new listeners before
                // the next drag.
                DisplayFlags.finishDrag(context);

                v.setOnDragListener(null);

                // -1 means no page switch is pending. The pager moves only when this indicator's
                // own number equals dropPage.
                if (DisplayFlags.dropPage != -1 && v.getTag() != null && v.getTag().toString().contains("i")) {
                    int index = Integer.valueOf(v.getTag().toString().substring(1));

                    if (index == DisplayFlags.dropPage) { //navigate to page if dropping in indicator
                        context.verticalPager.setCurrentItem(DisplayFlags.dropPage);
                    }
                }

                //if move within home
                if (v.getId() == R.id.float_hold_bg) {
                    if (LauncherUtils2.debugLog) {
                        Log.d("LL", "end main");
                    }

                    // Undoes any enlarged or tinted item before edit mode ends, so no item stays
                    // scaled after the drag.
                    clearHoverTag();

                    homeView.setEditMode(false);

                    //reset side targets. if on bottom, switch to dock targets
                    context.horizontalPager.getCurrentItem();
                    // Restores the toolbar's default mode and so reverses the delete mode that was
                    // set when the drag started outside fullscreen.
                    int mode = ListUtils.defaultMode(context);

                    ListUtils.setMode(mode, context);
                    if (context.toolbar != null) {
                        context.toolbar.setOnDragListener(null); //disable when dragging out of trash can
                    }

                    // The local state of the ended event is the same view. Reading it again makes
                    // sure the posted fallback below has a non-null view even if no other event
                    // set the field.
                    draggedView = (View) event.getLocalState();

                    //re-enable pagers for swiping
                    context.horizontalPager.setPagingEnabled(true);
                    context.verticalPager.setPagingEnabled(true);

                    // Trigger fallback only if drop failed or wasn't handled by a valid target (but NOT if switching pages)
                    if (!dropHandled && DisplayFlags.dropPage == -1 && !changed) {
                        draggedView.post(new HoverRunnable(this, 2));
                    }

                    // The hold area is a child of the home view while dragging, and removing it
                    // here takes the drop surface away once the drag is over.
                    if (homeView.findViewById(R.id.float_hold_bg) != null) {
                        homeView.removeView(homeView.findViewById(R.id.float_hold_bg));
                    }

                    // Cleared so that inherited code reading dragSource does not see this finished
                    // drag.
                    dragSource = null;
                    return true;
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if (!(v instanceof ImageView || v instanceof TextView)) {
                    if (v.getId() == R.id.float_hold_bg) {
                        if (LauncherUtils2.debugLog) {
                            Log.d("LL", "exited home screen");
                        }

                        HomeItemEditor popup = context.appEditPopupHelper;
                        if (popup != null) {
                            popup.dismissEditPopup();
                            context.appEditPopupHelper = null;
                        }
                    } else if (v.getId() == R.id.move_down_icon) { //arrows at bottom (MIDDLE)
                        if (LauncherUtils2.debugLog) {
                            Log.d("LL", "side targets exit");
                        }

                        if (homeView != null) {
                            // Ends any page overlay that was started while over the arrows.
                            homeView.clearHoveredPage();
                        }
                    }
                } else {

                    if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) { //trash can - could be either
                        onTrashExited();
                    } else if (v.getTag() != null && v.getTag().toString().contains("i")) { //indicator below screen
                        if (LauncherUtils2.debugLog) {
                            Log.d("LL", "indecator exited");
                        }

                        if (homeView != null) {
                            homeView.clearHoveredPage();
                        }

                        //remove advanced skeuomorph color highlight
                        boolean isCurrentPage = v.getTag().toString().substring(1).equals(String.valueOf(context.verticalPager.getCurrentItem()));
                        // Example with a panel alpha of 200: the current page indicator returns to
                        // (int) 130.0 = 130, and any other indicator to 50.
                        float alpha = isCurrentPage ? 0.65f : 0.25f;

                        int newColor = Color.argb((int) (Color.alpha(CurveFactory.panelColor) * alpha), Color.red(CurveFactory.panelColor), Color.green(CurveFactory.panelColor), Color.blue(CurveFactory.panelColor));
                        // Update the color
                        GradientDrawable background = (GradientDrawable) v.getBackground();
                        if (background != null) {
                            background.setColor(newColor);
                        }
                    }
                }
                draggedView = (View) event.getLocalState();
                break;
            case DragEvent.ACTION_DROP:
                draggedView = (View) event.getLocalState();
                // Posted first, so it runs after this drop event whatever branch the drop takes
                // below.
                draggedView.post(new DropRunnable(0));
                homeView = context.getHomeView(context.verticalPager.getCurrentItem());
                // The dragged view's parent must use RelativeLayout params, because the new
                // position is stored in leftMargin and topMargin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggedView.getLayoutParams();

                //dropping on the trash can counts as handled
                if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) {
                    dropHandled = true;
                }
                //dropping onto a page indicator
                if (v.getTag() != null && v.getTag().toString().contains("i")) {
                    Integer.parseInt(v.getTag().toString().substring(1));
                    // -2 is neither -1 nor a page number. It stops the fallback at drag end, which
                    // requires -1, and no indicator index equals it in the ACTION_DRAG_ENDED
                    // check.
                    DisplayFlags.dropPage = -2;
                }

                if (!(v instanceof ImageView || v instanceof TextView)) {
                    //if move within home
                    if (v.getId() == R.id.float_hold_bg) {
                        //check if dropping app onto folder and process merge
                        if (isOverFolder(event)) {
                            // Set before the lookup, so even the early false return below counts
                            // as a change and suppresses the hover fallback.
                            changed = true;

                            //make sure a dragged app is present (fail silently)
                            HomeSerializableApp draggedApp = getDraggedApp();
                            if (draggedApp == null) return false;


                            //clear previous folder
                            context.getHomeView(context.verticalPager.getCurrentItem()).removeView(context.getHomeView(context.verticalPager.getCurrentItem()).findViewWithTag("folder" + folderIndex));
                            int insertIndex = folderIndex;


                            FolderSerializableItem updatedFolder = null;
                            // Loaded fresh instead of using the constructor's folderData, so
                            // folder edits saved since this listener was built are kept when it
                            // writes back.
                            FolderSerializable data = SerializerTools.loadFolderSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);


                            // Check if folderData and folders are not null and the index is within bounds
                            if (data != null && data.folders != null && insertIndex >= 0 && insertIndex < data.folders.size()) {
                                // Get the folder at the specified index
                                updatedFolder = data.folders.get(insertIndex);
                                if (updatedFolder != null) {
                                    // Ensure the folder's apps list is initialized
                                    if (updatedFolder.apps == null) {
                                        updatedFolder.apps = new ArrayList<>();
                                    }

                                    // Create a new app and populate its fields
                                    FolderSerializableApp newApp = new FolderSerializableApp();
                                    newApp.appLabel = draggedApp.appLabel;
                                    newApp.appName = draggedApp.appName;
                                    newApp.cpAppName = draggedApp.cpAppName;
                                    newApp.userId = draggedApp.userId;
                                    newApp.shortcut = false;

                                    if (draggedApp.customIconLocation != null) {
                                        newApp.appIcon = draggedApp.getIconBase64(context);
                                    }


                                    // Add the new app to the folder's apps list
                                    updatedFolder.apps.add(newApp);

                                    // Save the updated folder data back to the file
                                    SerializerTools.serializeFolder(context.verticalPager.getCurrentItem(), data, context.getCurrentGroupName(true), context);
                                }
                            }


                            //make new folder view
                            if (updatedFolder != null) {
                                // The rebuilt folder view is added before the app is removed.
                                // removeAppFromHome reads draggedView's tag, so it must run while
                                // draggedView still refers to the dropped app.
                                updatedFolder.makeAndAddFolderView(folderIndex, context.verticalPager.getCurrentItem(), new FolderClickListener(context), new FolderLongClickListener(context), context);
                                removeAppFromHome(true); //remove entry from home

                                // Drag events arrive on the UI thread, and runOnUiThread runs its
                                // task at once when called from that thread, so task 27 runs
                                // before removeFolderEntries.
                                context.runOnUiThread(new LauncherTask2(27, context));

                                context.removeFolderEntries(context.verticalPager.getCurrentItem(), folderIndex);
                                return true;
                            }
                            // Reached only when the folder could not be updated. It ends the
                            // switch without saving a position for the dragged app.
                            break;
                        } else if (AppSettings2.snapToGrid) {
                            //merge into a new folder when dropped onto another item

                            Point point = homeView.getGridCellAt((int) event.getX(), (int) event.getY());
                            if (point != null) {
                                // Used only to find what sits on the cell. The list that is
                                // changed and saved is reloaded separately as apps below.
                                HomeSerializable loadedData = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);

                                //apps
                                if (loadedData != null && loadedData.apps != null) {
                                    int movingIntex = (Integer) draggedView.getTag();

                                    for (int i = 0; i < loadedData.apps.size(); i++) {
                                        // Skips the dragged app's own entry, so dropping it back
                                        // on its old cell moves it instead of merging it with
                                        // itself.
                                        if (i == movingIntex) continue;

                                        HomeSerializableApp item = loadedData.apps.get(i);
                                        MyPoint gridXY = item.gridXY;
                                        if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {
                                            clearHoverTag();

                                            //reload the page data before modifying it
                                            HomeSerializable apps = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                            // A failed reload still counts as handled. The drag
                                            // then ends with nothing changed and no fallback
                                            // posted.
                                            if (apps == null) {
                                                dropHandled = true;
                                                return true;
                                            }

                                            // — 1) Bounds‐check the apps list, and protect against nulls —
                                            if (apps.apps == null
                                                    || movingIntex < 0
                                                    || i < 0
                                                    || movingIntex >= apps.apps.size()
                                                    || i >= apps.apps.size()) {
                                                // Some index is invalid or list is null
                                                dropHandled = true;
                                                return true;
                                            }

                                            // — 2) Retrieve both app entries —
                                            HomeSerializableApp existingApp = apps.apps.get(movingIntex);
                                            HomeSerializableApp existingApp2 = apps.apps.get(i);

                                            // create new folder data object and add to folder datastack
                                            FolderSerializableItem newFolder = new FolderSerializableItem();
                                            newFolder.apps = new ArrayList<>();

                                            // add dragged app
                                            FolderSerializableApp app = new FolderSerializableApp();
                                            app.appLabel = existingApp.appLabel;
                                            app.appName = existingApp.appName;
                                            app.cpAppName = existingApp.cpAppName;
                                            app.userId = existingApp.userId;
                                            app.shortcut = false;
                                            if (existingApp.customIconLocation != null) {
                                                app.appIcon = existingApp.getIconBase64(context);
                                            }
                                            newFolder.apps.add(app);


                                            // add the app it was dropped onto
                                            FolderSerializableApp app2 = new FolderSerializableApp();
                                            app2.appLabel = existingApp2.appLabel;
                                            app2.appName = existingApp2.appName;
                                            app2.cpAppName = existingApp2.cpAppName;
                                            app2.userId = existingApp2.userId;
                                            app2.shortcut = false;
                                            if (existingApp2.customIconLocation != null) {
                                                app2.appIcon = existingApp2.getIconBase64(context);
                                            }
                                            newFolder.apps.add(app2);

                                            //make dynamic name
                                            newFolder.label = CornerTreatment.folderSmartNaming ? LauncherUtils.categorizeFolder(app.appLabel, app.appName, app2.appLabel, app2.appName, context) : app.appLabel + "&" + app2.appLabel;

                                            //set location
                                            //get snapped coordinates
                                            Rect bounds = homeView.getGridRect(point.x, point.y);
                                            //snap folder onto center of grid cell
                                            if (bounds != null) {
                                                // Centres an icon-sized square in the cell. Example:
                                                // a cell with left 0 and width 270 and an iconSize
                                                // of 120 gives 0 + 135 - 60 = 75.
                                                int desiredX = bounds.left + bounds.width() / 2 - AppSettings2.iconSize / 2;
                                                int desiredY = bounds.top + bounds.height() / 2 - AppSettings2.iconSize / 2;

                                                newFolder.setLocation(desiredX, desiredY, context);

                                                // Load the existing FolderSerializable metadata
                                                FolderSerializable folderMetadata = SerializerTools.loadFolderSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                                if (folderMetadata == null) {
                                                    // No folder file yet means a new holder with an
                                                    // empty list is created. The new folder is appended,
                                                    // so its index is the list size minus 1.
                                                    folderMetadata = new FolderSerializable();
                                                    folderMetadata.folders = new ArrayList<>();
                                                }

                                                folderMetadata.folders.add(newFolder);
                                                SerializerTools.serializeFolder(context.verticalPager.getCurrentItem(), folderMetadata, context.getCurrentGroupName(true), context);

                                                //  — 3) Remove both app entries, higher index first —
                                                int firstRemoved = Math.max(movingIntex, i);
                                                int secondRemoved = Math.min(movingIntex, i);

                                                apps.apps.remove(firstRemoved);
                                                apps.apps.remove(secondRemoved);


                                                SerializerTools.serializeHome(context.verticalPager.getCurrentItem(), apps, context.getCurrentGroupName(true), context);

                                                // — 4) Remove the old Views from this customHomeView and shift all subsequent tags —
                                                homeView.removeView(draggedView);

                                                // The target view still carries its old Integer
                                                // index here, because the tags are only shifted
                                                // after this removal.
                                                View removedView = homeView.findViewWithTag(i);
                                                if (removedView != null) {
                                                    homeView.removeView(removedView);
                                                }

                                                // Example: 7 apps, removing 2 and 5, leaves 5 apps,
                                                // so endExclusive is 7. Tags 3 and 4 become 2 and 3,
                                                // and tag 6 becomes 4. Both loops run upward into
                                                // slots that are already free, so no two views ever
                                                // share a tag.
                                                int remainingApps = apps.apps.size(); // after both removals
                                                int endExclusive = remainingApps + 2; // originally (n+2) items

                                                //tags between the two removed entries shift by 1
                                                for (int t = secondRemoved + 1; t < firstRemoved; t++) {
                                                    View shiftMe1 = homeView.findViewWithTag(t);
                                                    if (shiftMe1 != null) {
                                                        shiftMe1.setTag(t - 1);
                                                    }
                                                }
                                                //tags after both removed entries shift by 2
                                                for (int t = firstRemoved + 1; t < endExclusive; t++) {
                                                    View shiftMe2 = homeView.findViewWithTag(t);
                                                    if (shiftMe2 != null) {
                                                        shiftMe2.setTag(t - 2); //  shift by 2
                                                    }
                                                }

                                                // The new folder was appended last, so its index is
                                                // the final position of the list.
                                                int newFolderIndex = folderMetadata.folders.size() - 1;

                                                newFolder.makeAndAddFolderView(newFolderIndex, context.verticalPager.getCurrentItem(), new FolderClickListener(context), new FolderLongClickListener(context), context);


                                                changed = true;
                                                // Refreshed after both files are saved, so the dock
                                                // sees the changed page.
                                                context.refreshDock();
                                            }

                                            // Also reached when no rect was found above. The drop
                                            // counts as handled in that case too.
                                            dropHandled = true;
                                            return true;
                                        }
                                    }
                                }

                                //shortcuts
                                if (loadedData != null && loadedData.shortcuts != null) {
                                    for (int i = 0; i < loadedData.shortcuts.size(); i++) {
                                        HomeSerializableShortcut item = loadedData.shortcuts.get(i);
                                        MyPoint gridXY = item.getGridXY();
                                        if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {

                                            clearHoverTag();

                                            // The dragged view is an app here, so its Integer tag
                                            // is an index into the apps list. The target index
                                            // comes from the shortcuts list.
                                            int app1Index = (Integer) draggedView.getTag();

                                            int app2Index = i; //shortcut index from the loop

                                            //reload the page data before modifying it
                                            HomeSerializable apps = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                            if (apps == null) {
                                                dropHandled = true;
                                                return true;
                                            }

                                            // — 1) Bounds‐check apps and shortcuts lists, and protect against nulls —
                                            if (apps.apps == null || apps.shortcuts == null
                                                    || app1Index < 0 || app2Index < 0
                                                    || app1Index >= apps.apps.size() || app2Index >= apps.shortcuts.size()) {
                                                // Some index is invalid or list is null
                                                dropHandled = true;
                                                return true;
                                            }


                                            // — 2) Retrieve the existing app and shortcut entries —
                                            HomeSerializableApp existingApp = apps.apps.get(app1Index);
                                            HomeSerializableShortcut existingShortcut = apps.shortcuts.get(app2Index);

                                            // create new folder data object and add to folder datastack
                                            FolderSerializableItem newFolder = new FolderSerializableItem();
                                            newFolder.apps = new ArrayList<>();

                                            // add dragged app
                                            FolderSerializableApp app1 = new FolderSerializableApp();
                                            app1.appLabel = existingApp.appLabel;
                                            app1.appName = existingApp.appName;
                                            app1.cpAppName = existingApp.cpAppName;
                                            app1.userId = existingApp.userId;
                                            app1.shortcut = false;
                                            if (existingApp.customIconLocation != null) {
                                                app1.appIcon = existingApp.getIconBase64(context);
                                            }
                                            newFolder.apps.add(app1);


                                            // add the shortcut it was dropped onto
                                            FolderSerializableApp app2 = new FolderSerializableApp();
                                            // A shortcut's intent string goes into appName, and
                                            // its pinned ID and package are copied so that the
                                            // folder entry can launch it. The icon is always taken
                                            // from the shortcut, and cpAppName stays null.
                                            app2.appLabel = existingShortcut.label;
                                            app2.appName = existingShortcut.intent;
                                            app2.pinnedShortcutID = existingShortcut.pinnedShortcutID;
                                            app2.pinnedShortcutPackageName = existingShortcut.pinnedShortcutPackageName;
                                            app2.cpAppName = null;
                                            app2.shortcut = true;
                                            app2.appIcon = existingShortcut.getIconBase64(context);

                                            newFolder.apps.add(app2);

                                            //make dynamic name
                                            newFolder.label = CornerTreatment.folderSmartNaming ? LauncherUtils.categorizeFolder(existingApp.appLabel, existingApp.appName, existingShortcut.label, existingShortcut.pinnedShortcutPackageName, context) : existingApp.appLabel + "&" + existingShortcut.label;

                                            //set location
                                            //get snapped coordinates
                                            Rect bounds = homeView.getGridRect(point.x, point.y);
                                            //snap folder onto center of grid cell
                                            if (bounds != null) {
                                                int desiredX = bounds.left + bounds.width() / 2 - AppSettings2.iconSize / 2;
                                                int desiredY = bounds.top + bounds.height() / 2 - AppSettings2.iconSize / 2;

                                                newFolder.setLocation(desiredX, desiredY, context);

                                                // Load the existing FolderSerializable metadata
                                                FolderSerializable folderMetadata = SerializerTools.loadFolderSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                                if (folderMetadata == null) {
                                                    folderMetadata = new FolderSerializable();
                                                    folderMetadata.folders = new ArrayList<>();
                                                }

                                                folderMetadata.folders.add(newFolder);
                                                SerializerTools.serializeFolder(context.verticalPager.getCurrentItem(), folderMetadata, context.getCurrentGroupName(true), context);

                                                //  — 3) Remove the old app and shortcut entries —
                                                apps.apps.remove(app1Index);
                                                apps.shortcuts.remove(app2Index);


                                                SerializerTools.serializeHome(context.verticalPager.getCurrentItem(), apps, context.getCurrentGroupName(true), context);

                                                // — 4) Remove the old Views from this customHomeView and shift all subsequent tags —
                                                homeView.removeView(draggedView);

                                                // Shortcut views carry string tags, so they are
                                                // found through StringUtils and not by findViewWithTag
                                                // with an Integer.
                                                View removedView = StringUtils.findChildView("shortcut", app2Index, homeView);
                                                if (removedView != null) {
                                                    homeView.removeView(removedView);
                                                }

                                                //app tags after the removed app shift by 1
                                                int remainingApps = apps.apps.size() + 1;
                                                for (int t = app1Index + 1; t < remainingApps; t++) {
                                                    View shiftMe1 = homeView.findViewWithTag(t);
                                                    if (shiftMe1 != null) {
                                                        shiftMe1.setTag(t - 1);
                                                    }
                                                }
                                                //shortcut tags after the removed shortcut shift by 1
                                                int remainingShortcuts = apps.shortcuts.size() + 1;
                                                for (int t = app2Index + 1; t < remainingShortcuts; t++) {
                                                    View shiftMe2 = StringUtils.findChildView("shortcut", t, homeView);
                                                    if (shiftMe2 != null) {
                                                        shiftMe2.setTag("shortcut" + (t - 1));
                                                    }
                                                }

                                                // Index of the folder that was just appended.
                                                int newFolderIndex = folderMetadata.folders.size() - 1;

                                                newFolder.makeAndAddFolderView(newFolderIndex, context.verticalPager.getCurrentItem(), new FolderClickListener(context), new FolderLongClickListener(context), context);


                                                changed = true;

                                                context.refreshDock();
                                            }

                                            dropHandled = true;
                                            return true;
                                        }
                                    }
                                }
                            }
                        }


                        //if using grid rather than flat pixels
                        if (AppSettings2.snapToGrid) {
                            //snap to grid rectangle
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // The drop position is the cell under the finger. An empty rect means
                            // no cell there, and the margins then fall back to the saved position.
                            hoverRect = homeView.getGridRectAt(x, y);

                            if (!hoverRect.isEmpty()) {
                                //draw and save layout
                                homeView.setCurrentRect(hoverRect);

                                // Centres the icon in the cell. Example: a cell at (270,400), 270
                                // wide and 300 tall, with an iconSize of 120, gives a left of 270
                                // + 135 - 60 = 345 and a top of 400 + 150 - 60 = 490.
                                params.leftMargin = hoverRect.left + hoverRect.width() / 2 - AppSettings2.iconSize / 2;
                                params.topMargin = hoverRect.top + hoverRect.height() / 2 - AppSettings2.iconSize / 2;
                            } else {
                                // revert to last saved position

                                HomeSerializable apps = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                if (apps != null && apps.apps != null) {
                                    int dragIndex = (Integer) draggedView.getTag();
                                    // With an out-of-range index the params keep the margins the
                                    // view already had, so it stays where it was before the drag.
                                    if (dragIndex < 0 || dragIndex >= apps.apps.size()) {
                                        // invalid index, skip setting
                                    } else {
                                        params.leftMargin = apps.apps.get(dragIndex).getxLocation(context);
                                        params.topMargin = apps.apps.get(dragIndex).getyLocation(context);
                                    }
                                }


                            }
                        } else {
                            //set default params equal to dragged location
                            params.leftMargin = (int) event.getX() - draggedView.getWidth() / 2;
                            params.topMargin = (int) event.getY() - draggedView.getHeight() / 2;
                            //keep within home bounds
                            if (params.leftMargin < 0) {
                                params.leftMargin = 0;
                            }
                            if (params.topMargin < 0) {
                                params.topMargin = 0;
                            }

                            //if past bottom of home screen already, clamp to bottom
                            if (draggedView.getWidth() + params.leftMargin > homeView.getWidth()) {
                                params.leftMargin = homeView.getWidth() - draggedView.getWidth();
                            }
                            if (draggedView.getHeight() + params.topMargin > homeView.getHeight()) {
                                params.topMargin = homeView.getHeight() - draggedView.getHeight();
                            }
                        }


                        //apply the new position
                        draggedView.setLayoutParams(params);


                        // Trigger fallback only if drop failed or wasn't handled by a valid target (but NOT if switching pages)
                        if (!dropHandled && DisplayFlags.dropPage == -1 && !changed) {
                            // Posted before the save, but View.post defers it until after this
                            // handler has returned, so it runs after the new location is stored.
                            draggedView.post(new HoverRunnable(this, 1));
                        }


                        draggedView = (View) event.getLocalState();


                        // The saved entry is found by the dragged view's current tag and then
                        // rewritten with the new margins.
                        HomeSerializable apps = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);

                        if (apps != null && apps.apps != null) {
                            int dragIndex = (Integer) draggedView.getTag();
                            if (dragIndex < 0 || dragIndex >= apps.apps.size()) {
                                // invalid index, skip
                            } else {
                                apps.apps.get(dragIndex).setLocation(params.leftMargin, params.topMargin, context);
                                SerializerTools.serializeHome(context.verticalPager.getCurrentItem(), apps, context.getCurrentGroupName(true), context);

                                // Padding is applied again after the move, using the setting for
                                // labels on the home screen.
                                apps.apps.get(dragIndex).applyPaddings((RelativeLayout) draggedView, context, AppSettings2.showLabelsOnHome);
                                return true;
                            }

                        }
                    }
                    break;
                }
                // Drops on the trash, arrows and indicators end up here. The target view is handed
                // to the runnable so that it can tell which one was hit.
                draggedView.post(new ActionRunnable(this, 4, v));
                return true;
            default:
                break;
        }

        return true;
    }


    /**
     * Reverses the hover highlight. The view shrinks back to full size over 150 ms and its tint is
     * cleared. When nothing is highlighted it returns at once, so calling it twice does nothing
     * the second time.
     */
    public void clearHoverTag() {
        if (hoverTag == null) return;

        View prevFolder = homeView.findViewWithTag(hoverTag);
        if (prevFolder != null) {
            prevFolder.animate().cancel();
            prevFolder.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
            View iconView = prevFolder.findViewById(R.id.home_item_icon);
            if (iconView instanceof AppIconView) {
                ((AppIconView) iconView).clearColorFilter();
            }
        }
        hoverTag = null;
    }

    /**
     * Same steps as clearHoverTag. The shortcut handler calls this one and the app handler calls
     * the other.
     */
    public void clearHoverEffect() {
        if (hoverTag == null) return;

        View prevFolder = homeView.findViewWithTag(hoverTag);
        if (prevFolder != null) {
            prevFolder.animate().cancel();
            prevFolder.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
            View iconView = prevFolder.findViewById(R.id.home_item_icon);
            if (iconView instanceof AppIconView) {
                ((AppIconView) iconView).clearColorFilter();
            }
        }
        hoverTag = null;
    }

    ///////////////////////////////

    private boolean handleDrag2(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                beginDrag(context);

                // Computed before the home view is fetched. It depends only on the folder data
                // loaded in the constructor.
                folderCount = (folderData != null && folderData.folders != null) ? folderData.folders.size() : 0;

                draggedView = (View) event.getLocalState();
                homeView = context.getHomeView(context.verticalPager.getCurrentItem());


                //Animate item being lifted
                if (v.getId() == R.id.float_hold_bg) {
                    int[] scrollPos = LauncherUtils.getRelativeOffset(context.verticalPager, draggedView);

                    //so user can drag to other screen
                    context.horizontalPager.setPagingEnabled(false);
                    context.verticalPager.setPagingEnabled(false);


                    //supply home layout with current shown app to be used in calculations. see customHomeView.setDragBitmap
                    homeView.setEditMode(true);
                    homeView.invalidate();
                    homeView.setDragBitmap(((AppIconView) draggedView.findViewById(R.id.home_item_icon)).getDrawable(), false);
                    homeView.setCurrentRect(new Rect(scrollPos[0], scrollPos[1], scrollPos[0] + draggedView.getWidth(), scrollPos[1] + draggedView.getHeight()));
                    // "shortcut3" becomes "3" and then 3. Any tag that does not reduce to a number
                    // throws NumberFormatException.
                    homeView.startRotationAnimation(draggedView.getHeight(), scrollPos[0] + draggedView.getWidth() / 2, scrollPos[1] + draggedView.getHeight() / 2, Integer.parseInt(draggedView.getTag().toString().replace("shortcut", "")), 2);

                    homeData = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);

                    // Shortcut drags use a separate hover runnable, posted so that it runs after
                    // this event.
                    draggedView.post(new ShortcutHoverRunnable(this, 0));

                    //add delete icon
                    if (LauncherSettings2.isFullscreen(context)) {
                        // The shortcut path uses runnable codes 4 and 5 where the app path uses 0
                        // and 1.
                        v.findViewById(R.id.trash_icon).post(new ViewRunnable(v, 4));
                    } else {
                        ListUtils.setMode(3, context); //delete
                        View actionView = context.toolbar;

                        // There are no null checks here. Outside fullscreen this path needs a
                        // toolbar that contains a trash_can view.
                        actionView.findViewById(R.id.trash_can).setOnDragListener(new HomeDragListener2(1, context));
                    }

                    v.findViewById(R.id.move_down_icon).post(new ViewRunnable(v, 5)); //move to 1 page down

                    DisplayFlags.edgeOffset = 0;
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                if (!(v instanceof ImageView || v instanceof TextView)) {
                    if (v.getId() == R.id.float_hold_bg) {
                        // Same as in the app handler: the hold area returns true at once and does
                        // nothing more on entry.
                        onHoldAreaEntered();

                        return true;
                    } else if (v.getId() == R.id.move_down_icon) { //arrows at bottom (MIDDLE)
                        onDropTargetEntered();

                        HomeItemEditor popup = context.appEditPopupHelper;
                        if (popup != null) {
                            popup.dismissEditPopup();
                            context.appEditPopupHelper = null;
                        }
                    }
                } else {
                    if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) { //trash can - could be either
                        onTrashEntered();
                    } else if (v.getTag() != null && v.getTag().toString().contains("i")) { //indicator below screen
                        //prevent users from dragging far past screen
                        DisplayFlags.edgeOffset = (homeView != null) ? homeView.getWidth() : Float.MAX_VALUE;

                        onDropTargetEntered();

                        DisplayFlags.overPageTarget = true; //allow homeview hover

                        //home screen number from the tag
                        int hoverIndex = Integer.valueOf(v.getTag().toString().substring(1));

                        //set the hovered page for overlay effect using int index
                        if (homeView != null) {
                            homeView.setHoveredTargetPage(hoverIndex);
                        }


                        //advancedColorHighlight
                        int newColor = Color.argb((int) (Color.alpha(CurveFactory.panelColor) * 0.9f), Color.red(CurveFactory.panelColor), Color.green(CurveFactory.panelColor), Color.blue(CurveFactory.panelColor));
                        // Update the color
                        GradientDrawable background = (GradientDrawable) v.getBackground();
                        if (background != null) {
                            background.setColor(newColor);
                        }


                        //dismiss edit popup (if opened) when entering indicator
                        HomeItemEditor popup = context.appEditPopupHelper;
                        if (popup != null) {
                            popup.dismissEditPopup();
                            context.appEditPopupHelper = null;
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (v.getId() == R.id.float_hold_bg) { //screen hovered over
                    if (draggedView == null) {
                        draggedView = (View) event.getLocalState();
                    }

                    int dragX, dragY;
                    if (AppSettings2.snapToGrid) {
                        // Same snapping and clamping as in the app handler.
                        fillBounds(dragRect, draggedView);
                        if (homeView.getGridCellAt((int) event.getX(), (int) event.getY()) != null) {
                            hoverRect = homeView.getGridRectAt((int) event.getX(), (int) event.getY());

                            //center the dragged rectangle on hoverRect
                            dragX = hoverRect.left + hoverRect.width() / 2;
                            dragY = hoverRect.top + hoverRect.height() / 2;

                            dragRect.offsetTo(dragX - dragRect.width() / 2, dragY - dragRect.height() / 2);
                            homeView.setCurrentRect(dragRect);
                        }
                    } else {
                        fillBounds(dragRect, draggedView);


                        //move view by dragging finger
                        dragX = (int) event.getX() - dragRect.width() / 2;
                        dragY = (int) event.getY() - dragRect.height() / 2;
                        //keep within home bounds
                        if (dragX < 0) {
                            dragX = 0;
                        }
                        if (dragY < 0) {
                            dragY = 0;
                        }

                        //if past bottom of home screen already, clamp to bottom
                        if (dragRect.width() + dragX > homeView.getWidth()) {
                            dragX = homeView.getWidth() - dragRect.width();
                        }
                        if (dragRect.height() + dragY > homeView.getHeight()) {
                            dragY = homeView.getHeight() - dragRect.height();
                        }

                        dragRect.offsetTo(dragX, dragY);
                        homeView.setCurrentRect(dragRect);
                    }

                    // The result is ignored here, as in the app handler. The drop path relies on
                    // it.
                    isOverFolder(event);

                    //delegate side (page/ind) hover to external reusable method
                    onDragLocation(v, event);


                    //color skeuomorph folder when hovered
                    if (AppSettings2.snapToGrid && homeData != null) {
                        Object newTag = null;

                        // For shortcuts the search order is other shortcuts, then apps, then
                        // folders.
                        Point point = homeView.getGridCellAt((int) event.getX(), (int) event.getY());
                        if (point != null) {
                            // The dragged shortcut's own index, skipped below so that its old cell
                            // does not highlight it.
                            int movingIndex = Integer.parseInt(draggedView.getTag().toString().replace("shortcut", ""));


                            // First: check for existing shortcuts
                            if (homeData.shortcuts != null) {
                                for (int i = 0; i < homeData.shortcuts.size(); i++) {
                                    if (i == movingIndex) continue;

                                    MyPoint gridXY = homeData.shortcuts.get(i).getGridXY();
                                    if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {
                                        newTag = StringUtils.prefixedInt("shortcut", i);
                                        break;
                                    }
                                }
                            }


                            //check if existing view (no folder)
                            if (newTag == null && homeData.apps != null) {

                                for (int i = 0; i < homeData.apps.size(); i++) {
                                    //tags are index of arraylist that contains
                                    MyPoint gridXY = homeData.apps.get(i).gridXY;
                                    if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {
                                        // App views carry Integer tags, so the hover tag must be
                                        // an Integer to match them.
                                        newTag = i;
                                        break;
                                    }
                                }
                            }


                            // Check folders if no existing view
                            if (newTag == null && folderData != null && folderData.folders != null) {
                                for (int i = 0; i < folderData.folders.size(); i++) {
                                    MyPoint gridXY = folderData.folders.get(i).getGridXY();
                                    if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {
                                        newTag = StringUtils.prefixedInt("folder", i);
                                        break;
                                    }
                                }
                            }
                        }

                        // Only update if hover changed
                        if (!Objects.equals(newTag, hoverTag)) {
                            //reset old tag and clear filter
                            clearHoverEffect();

                            hoverTag = newTag;

                            if (hoverTag != null) {

                                View hoveredView = homeView.findViewWithTag(hoverTag);
                                // Leaves the case with hoverTag set even though no view has that
                                // tag. The reset in ACTION_DRAG_ENDED then only clears the field.
                                if (hoveredView == null) break; //if no matches available for tag, break out of case



                                //animate
                                hoveredView.animate().cancel(); //reset previous anim
                                // Grows to 125 percent over 150 ms, like the app hover.
                                hoveredView.animate().scaleX(1.25f).scaleY(1.25f).setDuration(150).start();

                                View icon = hoveredView.findViewById(R.id.home_item_icon);

                                if (icon instanceof AppIconView) {
                                    AppIconView skeuIcon = (AppIconView) icon;
                                    skeuIcon.setColorFilter(
                                            skeuIcon.getResources().getColor(R.color.White_transparent_50_percent),
                                            PorterDuff.Mode.SRC_ATOP
                                    );
                                    return true;
                                }
                            }
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Each listener detaches itself when the drag ends, the same as in the app
                // handler.
                DisplayFlags.finishDrag(context);
                v.setOnDragListener(null);

                // -1 means no page switch is pending. The pager moves only when this indicator's
                // number equals dropPage.
                if (DisplayFlags.dropPage != -1 && v.getTag() != null && v.getTag().toString().contains("i")) {
                    int index = Integer.valueOf(v.getTag().toString().substring(1));
                    if (index == DisplayFlags.dropPage) { //navigate to page if dropping in indicator
                        context.verticalPager.setCurrentItem(DisplayFlags.dropPage);
                    }
                }

                //if move within home
                if (v.getId() == R.id.float_hold_bg) {
                    clearHoverEffect();

                    homeView.setEditMode(false);

                    //reset side targets. if on bottom, switch to dock targets
                    context.horizontalPager.getCurrentItem();
                    // Restores the toolbar's default mode after the delete mode set at the start.
                    int mode = ListUtils.defaultMode(context);

                    ListUtils.setMode(mode, context);

                    draggedView = (View) event.getLocalState();

                    //re-enable pagers for swiping
                    context.horizontalPager.setPagingEnabled(true);
                    context.verticalPager.setPagingEnabled(true);

                    // Trigger fallback only if drop failed or wasn't handled by a valid target (but NOT if switching pages)
                    if (!dropHandled && DisplayFlags.dropPage == -1 && !changed) {
                        draggedView.post(new ShortcutHoverRunnable(this, 2));
                    }

                    if (homeView.findViewById(R.id.float_hold_bg) != null) {
                        homeView.removeView(homeView.findViewById(R.id.float_hold_bg));
                    }

                    // Cleared at the end of the drag, as in the app handler.
                    dragSource = null;
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if (!(v instanceof ImageView || v instanceof TextView)) {
                    if (v.getId() == R.id.float_hold_bg) {
                        HomeItemEditor popup = context.appEditPopupHelper;
                        if (popup != null) {
                            popup.dismissEditPopup();
                            context.appEditPopupHelper = null;
                        }
                    } else if (v.getId() == R.id.move_down_icon) { //arrows at bottom (MIDDLE)
                        if (homeView != null) {
                            homeView.clearHoveredPage();
                        }
                    }
                } else {

                    if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) { //trash can - could be either
                        onTrashExited();
                    } else if (v.getTag() != null && v.getTag().toString().contains("i")) { //indicator below screen
                        if (homeView != null) {
                            homeView.clearHoveredPage();
                        }

                        //remove advanced skeuomorph color highlight
                        boolean isCurrentPage = v.getTag().toString().substring(1).equals(String.valueOf(context.verticalPager.getCurrentItem()));
                        float alpha = isCurrentPage ? 0.65f : 0.25f;

                        int newColor = Color.argb((int) (Color.alpha(CurveFactory.panelColor) * alpha), Color.red(CurveFactory.panelColor), Color.green(CurveFactory.panelColor), Color.blue(CurveFactory.panelColor));
                        // Update the color
                        GradientDrawable background = (GradientDrawable) v.getBackground();
                        if (background != null) {
                            background.setColor(newColor);
                        }
                    }
                }
                draggedView = (View) event.getLocalState();
                break;
            case DragEvent.ACTION_DROP:
                draggedView = (View) event.getLocalState();
                homeView = context.getHomeView(context.verticalPager.getCurrentItem());
                // Unlike the app drop, nothing is posted here before the branches run.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggedView.getLayoutParams();

                //dropping on the trash can counts as handled
                if (v.getId() == R.id.trash_icon || v.getId() == R.id.trash_can) {
                    dropHandled = true;
                }
                //dropping onto a page indicator
                if (v.getTag() != null && v.getTag().toString().contains("i")) {
                    Integer.parseInt(v.getTag().toString().substring(1));
                    // Suppresses the hover fallback at drag end, which runs only when dropPage is
                    // -1.
                    DisplayFlags.dropPage = -2;
                }

                if (!(v instanceof ImageView || v instanceof TextView)) {
                    //if move within home
                    if (v.getId() == R.id.float_hold_bg) {
                        //check if dropping shortcut onto folder and process merge
                        if (isOverFolder(event)) {
                            // Marked as changed before the lookup, so a missing shortcut still
                            // suppresses the fallback.
                            changed = true;

                            //make sure a dragged shortcut is present (fail silently)
                            HomeSerializableShortcut draggedApp = getDraggedShortcut();
                            // When the shortcut cannot be found, false is reported to the drag
                            // source as the drop result.
                            if (draggedApp == null) return false;


                            //clear previous folder
                            context.getHomeView(context.verticalPager.getCurrentItem()).removeView(context.getHomeView(context.verticalPager.getCurrentItem()).findViewWithTag("folder" + folderIndex));
                            int insertIndex = folderIndex;


                            FolderSerializableItem updatedFolder = null;
                            FolderSerializable data = SerializerTools.loadFolderSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);


                            // Check if folderData and folders are not null and the index is within bounds
                            if (data != null && data.folders != null && insertIndex >= 0 && insertIndex < data.folders.size()) {
                                // Get the folder at the specified index
                                updatedFolder = data.folders.get(insertIndex);
                                if (updatedFolder != null) {
                                    // Ensure the folder's apps list is initialized
                                    if (updatedFolder.apps == null) {
                                        updatedFolder.apps = new ArrayList<>();
                                    }

                                    // Create a new app and populate its fields
                                    FolderSerializableApp newApp = new FolderSerializableApp();
                                    // The folder entry keeps the shortcut's pinned ID and package,
                                    // marks shortcut=true, and always stores the shortcut's icon.
                                    newApp.appLabel = draggedApp.label;
                                    newApp.appName = draggedApp.intent; //this is intent for pinned shortcuts so install intent doesnt have to be remade
                                    newApp.pinnedShortcutID = draggedApp.pinnedShortcutID;
                                    newApp.pinnedShortcutPackageName = draggedApp.pinnedShortcutPackageName;
                                    newApp.cpAppName = null;
                                    newApp.shortcut = true;
                                    newApp.appIcon = draggedApp.getIconBase64(context);


                                    // Add the new app to the folder's apps list
                                    updatedFolder.apps.add(newApp);

                                    // Save the updated folder data back to the file
                                    SerializerTools.serializeFolder(context.verticalPager.getCurrentItem(), data, context.getCurrentGroupName(true), context);
                                }
                            }


                            //make new folder view
                            if (updatedFolder != null) {
                                updatedFolder.makeAndAddFolderView(folderIndex, context.verticalPager.getCurrentItem(), new FolderClickListener(context), new FolderLongClickListener(context), context);
                                // The shortcut is removed from the page after the folder view is
                                // rebuilt, while draggedView still refers to it.
                                removeShortcutFromHome(true); //remove entry from home

                                context.removeFolderEntries(context.verticalPager.getCurrentItem(), folderIndex);
                            }
                            // The case ends after the folder path whether or not the folder was
                            // updated. No position is saved.
                            break;
                        } else if (AppSettings2.snapToGrid) {
                            //merge into a new folder when dropped onto another item

                            Point point = homeView.getGridCellAt((int) event.getX(), (int) event.getY());
                            if (point != null) {
                                HomeSerializable loadedData = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);

                                //shortcuts merge
                                if (loadedData != null && loadedData.shortcuts != null) {
                                    // Dropping onto another shortcut is checked first, and
                                    // dropping onto an app second.
                                    int movingIndex = Integer.parseInt(draggedView.getTag().toString().replace("shortcut", ""));

                                    for (int i = 0; i < loadedData.shortcuts.size(); i++) {
                                        // Skips the dragged shortcut's own entry so that a drop on
                                        // its old cell becomes a move.
                                        if (i == movingIndex) continue;

                                        HomeSerializableShortcut item = loadedData.shortcuts.get(i);
                                        MyPoint gridXY = item.getGridXY();
                                        if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {

                                            clearHoverEffect();

                                            //reload the page data before modifying it
                                            HomeSerializable apps = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                            // A failed reload counts as handled, and nothing is
                                            // changed.
                                            if (apps == null) {
                                                dropHandled = true;
                                                return true;
                                            }

                                            // — 1) Bounds‐check the shortcuts list, and protect against nulls —
                                            if (apps.shortcuts == null
                                                    || movingIndex < 0 || i < 0
                                                    || movingIndex >= apps.shortcuts.size() || i >= apps.shortcuts.size()) {
                                                // Some index is invalid or list is null
                                                dropHandled = true;
                                                return true;
                                            }

                                            // — 2) Retrieve both shortcut entries —
                                            HomeSerializableShortcut existingApp = apps.shortcuts.get(movingIndex);
                                            HomeSerializableShortcut existingApp2 = apps.shortcuts.get(i);

                                            // create new folder data object and add to folder datastack
                                            FolderSerializableItem newFolder = new FolderSerializableItem();
                                            newFolder.apps = new ArrayList<>();

                                            // add dragged shortcut
                                            FolderSerializableApp app = new FolderSerializableApp();
                                            app.appLabel = existingApp.label;
                                            app.appName = existingApp.intent;
                                            app.pinnedShortcutID = existingApp.pinnedShortcutID;
                                            app.pinnedShortcutPackageName = existingApp.pinnedShortcutPackageName;
                                            app.cpAppName = null;
                                            app.shortcut = true;
                                            // The icons of both shortcuts are always copied,
                                            // because shortcuts have no app icon to look up.
                                            app.appIcon = existingApp.getIconBase64(context);

                                            newFolder.apps.add(app);


                                            // add the shortcut it was dropped onto
                                            FolderSerializableApp app2 = new FolderSerializableApp();
                                            app2.appLabel = existingApp2.label;
                                            app2.appName = existingApp2.intent;
                                            app2.pinnedShortcutID = existingApp2.pinnedShortcutID;
                                            app2.pinnedShortcutPackageName = existingApp2.pinnedShortcutPackageName;
                                            app2.cpAppName = null;
                                            app2.shortcut = true;
                                            app2.appIcon = existingApp2.getIconBase64(context);

                                            newFolder.apps.add(app2);

                                            //make dynamic name
                                            newFolder.label = CornerTreatment.folderSmartNaming ? LauncherUtils.categorizeFolder(existingApp.label, existingApp.pinnedShortcutPackageName, existingApp2.label, existingApp2.pinnedShortcutPackageName, context) : existingApp.label + "&" + existingApp2.label;

                                            //set location
                                            //get snapped coordinates
                                            Rect bounds = homeView.getGridRect(point.x, point.y);
                                            //snap folder onto center of grid cell
                                            if (bounds != null) {
                                                int desiredX = bounds.left + bounds.width() / 2 - AppSettings2.iconSize / 2;
                                                int desiredY = bounds.top + bounds.height() / 2 - AppSettings2.iconSize / 2;

                                                newFolder.setLocation(desiredX, desiredY, context);

                                                // Load the existing FolderSerializable metadata
                                                FolderSerializable folderMetadata = SerializerTools.loadFolderSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                                // A missing folder file is replaced by an empty
                                                // holder, and the new folder becomes its last entry.
                                                if (folderMetadata == null) {
                                                    folderMetadata = new FolderSerializable();
                                                    folderMetadata.folders = new ArrayList<>();
                                                }

                                                folderMetadata.folders.add(newFolder);
                                                SerializerTools.serializeFolder(context.verticalPager.getCurrentItem(), folderMetadata, context.getCurrentGroupName(true), context);

                                                //  — 3) Remove both shortcut entries, higher index first —
                                                int firstRemoved = Math.max(movingIndex, i);
                                                int secondRemoved = Math.min(movingIndex, i);

                                                apps.shortcuts.remove(firstRemoved);
                                                apps.shortcuts.remove(secondRemoved);


                                                SerializerTools.serializeHome(context.verticalPager.getCurrentItem(), apps, context.getCurrentGroupName(true), context);

                                                // — 4) Remove the old Views from this customHomeView and shift all subsequent tags —
                                                homeView.removeView(draggedView);

                                                // The target shortcut view still has its old
                                                // "shortcut" tag here, because the tags are shifted
                                                // after this.
                                                View removedView = StringUtils.findChildView("shortcut", i, homeView);
                                                if (removedView != null) {
                                                    homeView.removeView(removedView);
                                                }

                                                // Example: 6 shortcuts, removing 1 and 4, leaves 4,
                                                // so endExclusive is 6. Tags 2 and 3 become 1 and 2,
                                                // and tag 5 becomes 3.
                                                int remainingApps = apps.shortcuts.size(); // after both removals
                                                int endExclusive = remainingApps + 2; // originally (n+2) items

                                                //tags between the two removed entries shift by 1
                                                for (int t = secondRemoved + 1; t < firstRemoved; t++) {
                                                    View shiftMe1 = StringUtils.findChildView("shortcut", t, homeView);
                                                    if (shiftMe1 != null) {
                                                        shiftMe1.setTag("shortcut" + (t - 1));
                                                    }
                                                }
                                                //tags after both removed entries shift by 2
                                                for (int t = firstRemoved + 1; t < endExclusive; t++) {
                                                    View shiftMe2 = StringUtils.findChildView("shortcut", t, homeView);
                                                    if (shiftMe2 != null) {
                                                        shiftMe2.setTag("shortcut" + (t - 2)); //  shift by 2
                                                    }
                                                }

                                                // Index of the appended folder, which is passed to
                                                // the new folder view.
                                                int newFolderIndex = folderMetadata.folders.size() - 1;

                                                newFolder.makeAndAddFolderView(newFolderIndex, context.verticalPager.getCurrentItem(), new FolderClickListener(context), new FolderLongClickListener(context), context);


                                                // Unlike the other merge paths, this one does not
                                                // refresh the dock.
                                                changed = true;
                                            }

                                            dropHandled = true;
                                            return true;
                                        }
                                    }
                                }


                                //apps merge
                                if (loadedData != null && loadedData.apps != null) {
                                    // The shortcut's index in the shortcuts list. The target's
                                    // index i comes from the apps list.
                                    int movingIntex = Integer.parseInt(draggedView.getTag().toString().replace("shortcut", ""));

                                    for (int i = 0; i < loadedData.apps.size(); i++) {
                                        // There is no self-skip, because the dragged item is a
                                        // shortcut and every entry in this loop is an app.
                                        HomeSerializableApp item = loadedData.apps.get(i);
                                        MyPoint gridXY = item.gridXY;
                                        if (gridXY != null && gridXY.x == point.x && gridXY.y == point.y) {

                                            clearHoverEffect();

                                            //reload the page data before modifying it
                                            HomeSerializable apps = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                            if (apps == null) {
                                                dropHandled = true;
                                                return true;
                                            }

                                            // — 1) Bounds‐check apps and shortcuts lists, and protect against nulls —
                                            if (apps.shortcuts == null || apps.apps == null
                                                    || movingIntex < 0 || i < 0
                                                    || movingIntex >= apps.shortcuts.size() || i >= apps.apps.size()) {
                                                // Some index is invalid or list is null
                                                dropHandled = true;
                                                return true;
                                            }

                                            // — 2) Retrieve the existing shortcut and app entries —
                                            HomeSerializableShortcut existingApp = apps.shortcuts.get(movingIntex);
                                            HomeSerializableApp existingApp2 = apps.apps.get(i);

                                            // create new folder data object and add to folder datastack
                                            FolderSerializableItem newFolder = new FolderSerializableItem();
                                            newFolder.apps = new ArrayList<>();

                                            // add dragged shortcut
                                            FolderSerializableApp app = new FolderSerializableApp();
                                            app.appLabel = existingApp.label;
                                            app.appName = existingApp.intent;
                                            app.pinnedShortcutID = existingApp.pinnedShortcutID;
                                            app.pinnedShortcutPackageName = existingApp.pinnedShortcutPackageName;
                                            app.cpAppName = null;
                                            app.shortcut = true;
                                            // The dragged shortcut goes in first with its own
                                            // icon, and the app it was dropped onto goes second.
                                            app.appIcon = existingApp.getIconBase64(context);

                                            newFolder.apps.add(app);


                                            // add the app it was dropped onto
                                            FolderSerializableApp app2 = new FolderSerializableApp();
                                            app2.appLabel = existingApp2.appLabel;
                                            app2.appName = existingApp2.appName;
                                            app2.cpAppName = existingApp2.cpAppName;
                                            app2.userId = existingApp2.userId;
                                            app2.shortcut = false;
                                            if (existingApp2.customIconLocation != null) {
                                                app2.appIcon = existingApp2.getIconBase64(context);
                                            }

                                            newFolder.apps.add(app2);

                                            //make dynamic name
                                            newFolder.label = CornerTreatment.folderSmartNaming ? LauncherUtils.categorizeFolder(existingApp.label, existingApp.pinnedShortcutPackageName, existingApp2.appLabel, existingApp2.appName, context) : existingApp.label + "&" + existingApp2.appLabel;

                                            //set location
                                            //get snapped coordinates
                                            Rect bounds = homeView.getGridRect(point.x, point.y);
                                            //snap folder onto center of grid cell
                                            if (bounds != null) {
                                                int desiredX = bounds.left + bounds.width() / 2 - AppSettings2.iconSize / 2;
                                                int desiredY = bounds.top + bounds.height() / 2 - AppSettings2.iconSize / 2;

                                                newFolder.setLocation(desiredX, desiredY, context);

                                                // Load the existing FolderSerializable metadata
                                                FolderSerializable folderMetadata = SerializerTools.loadFolderSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                                if (folderMetadata == null) {
                                                    folderMetadata = new FolderSerializable();
                                                    folderMetadata.folders = new ArrayList<>();
                                                }

                                                folderMetadata.folders.add(newFolder);
                                                SerializerTools.serializeFolder(context.verticalPager.getCurrentItem(), folderMetadata, context.getCurrentGroupName(true), context);

                                                //  — 3) Remove the old shortcut and app entries —
                                                apps.shortcuts.remove(movingIntex);
                                                apps.apps.remove(i);


                                                SerializerTools.serializeHome(context.verticalPager.getCurrentItem(), apps, context.getCurrentGroupName(true), context);

                                                // — 4) Remove the old Views from this customHomeView and shift all subsequent tags —
                                                homeView.removeView(draggedView);

                                                // The app view is still tagged with its old Integer
                                                // index at this point.
                                                View removedView = homeView.findViewWithTag(i);
                                                if (removedView != null) {
                                                    homeView.removeView(removedView);
                                                }

                                                //shortcut tags after the removed shortcut shift by 1
                                                int remainingShortcuts = apps.shortcuts.size() + 1;
                                                for (int t = movingIntex + 1; t < remainingShortcuts; t++) {
                                                    View shiftMe1 = StringUtils.findChildView("shortcut", t, homeView);
                                                    if (shiftMe1 != null) {
                                                        shiftMe1.setTag("shortcut" + (t - 1));
                                                    }
                                                }
                                                //app tags after the removed app shift by 1
                                                int remainingApps = apps.apps.size() + 1;
                                                for (int t = i + 1; t < remainingApps; t++) {
                                                    View shiftMe2 = homeView.findViewWithTag(t);
                                                    if (shiftMe2 != null) {
                                                        shiftMe2.setTag(t - 1);
                                                    }
                                                }

                                                // Index of the appended folder.
                                                int newFolderIndex = folderMetadata.folders.size() - 1;

                                                newFolder.makeAndAddFolderView(newFolderIndex, context.verticalPager.getCurrentItem(), new FolderClickListener(context), new FolderLongClickListener(context), context);


                                                changed = true;

                                                context.refreshDock();
                                            }

                                            dropHandled = true;
                                            return true;
                                        }
                                    }
                                }
                            }
                        }


                        //if using grid rather than flat pixels
                        if (AppSettings2.snapToGrid) {
                            //snap to grid rectangle
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // The grid rect under the finger. An empty rect means the shortcut
                            // goes back to where it was saved.
                            hoverRect = homeView.getGridRectAt(x, y);

                            if (!hoverRect.isEmpty()) {
                                //draw and save layout
                                homeView.setCurrentRect(hoverRect);

                                params.leftMargin = hoverRect.left + hoverRect.width() / 2 - AppSettings2.iconSize / 2;
                                params.topMargin = hoverRect.top + hoverRect.height() / 2 - AppSettings2.iconSize / 2;
                            } else {
                                // revert to last saved position

                                HomeSerializable apps = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
                                if (apps != null && apps.shortcuts != null) {
                                    int dragIndex = Integer.parseInt(draggedView.getTag().toString().replace("shortcut", ""));
                                    if (dragIndex < 0 || dragIndex >= apps.shortcuts.size()) {
                                        // invalid index, skip setting
                                    } else {
                                        // Shortcuts go back to the centre of their saved grid cell
                                        // when one is stored and yields a rect. Only otherwise are
                                        // the saved pixel coordinates used.
                                        Rect rect = null;


                                        MyPoint gridXY = apps.shortcuts.get(dragIndex).getGridXY();
                                        if (gridXY != null) {
                                            rect = homeView.getGridRect(gridXY.x, gridXY.y);
                                        }


                                        if (rect != null) {
                                            // Example: a saved cell at (0,300), 270 wide and 300
                                            // tall, with an iconSize of 120, gives a left of 75
                                            // and a top of 390.
                                            params.leftMargin = rect.left + rect.width() / 2 - AppSettings2.iconSize / 2;
                                            params.topMargin = rect.top + rect.height() / 2 - AppSettings2.iconSize / 2;
                                        } else {
                                            params.leftMargin = apps.shortcuts.get(dragIndex).getxLocation(context);
                                            params.topMargin = apps.shortcuts.get(dragIndex).getyLocation(context);
                                        }
                                    }


                                }


                            }
                        } else {
                            //set default params equal to dragged location
                            params.leftMargin = (int) event.getX() - draggedView.getWidth() / 2;
                            params.topMargin = (int) event.getY() - draggedView.getHeight() / 2;
                            //keep within home bounds
                            if (params.leftMargin < 0) {
                                params.leftMargin = 0;
                            }
                            if (params.topMargin < 0) {
                                params.topMargin = 0;
                            }

                            //if past bottom of home screen already, clamp to bottom
                            if (draggedView.getWidth() + params.leftMargin > homeView.getWidth()) {
                                params.leftMargin = homeView.getWidth() - draggedView.getWidth();
                            }
                            if (draggedView.getHeight() + params.topMargin > homeView.getHeight()) {
                                params.topMargin = homeView.getHeight() - draggedView.getHeight();
                            }
                        }


                        //apply the new position
                        draggedView.setLayoutParams(params);


                        // Trigger fallback only if drop failed or wasn't handled by a valid target (but NOT if switching pages)
                        if (!dropHandled && DisplayFlags.dropPage == -1 && !changed) {
                            // Deferred with post, so it runs after the new location has been saved
                            // below.
                            draggedView.post(new ShortcutHoverRunnable(this, 1));
                        }


                        draggedView = (View) event.getLocalState();


                        HomeSerializable apps = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);

                        // Parsed before the null checks, so a tag that is not a number throws here
                        // even when the file failed to load.
                        int dragIndex = Integer.parseInt(draggedView.getTag().toString().replace("shortcut", ""));

                        if (apps != null && apps.shortcuts != null) {
                            if (dragIndex < 0 || dragIndex >= apps.shortcuts.size()) {
                                // invalid index, skip
                            } else {
                                // Stores the new margins in the shortcut's entry. Unlike apps, no
                                // padding is applied again afterwards.
                                apps.shortcuts.get(dragIndex).setLocation(params.leftMargin, params.topMargin, context);
                                SerializerTools.serializeHome(context.verticalPager.getCurrentItem(), apps, context.getCurrentGroupName(true), context);
                            }

                        }
                    }
                    break;
                }
                // The shortcut path gives non-hold targets code 13 where the app path uses 4, and
                // it reaches the final return through break.
                draggedView.post(new ActionRunnable(this, 13, v));
                break;
            default:
                // Any other action, such as one not handled above, only prints a line and still
                // returns true.
                System.out.println("misc");
                break;
        }

        return true;
    }


    /**
     * Removes the dragged app from the current page's data and view and renumbers the remaining
     * app tags. The DISAPPEARING transition is switched off for the duration so that the view
     * vanishes at once instead of fading. The flag chooses between the list's remove and its
     * removeDontDelete.
     */
    public void removeAppFromHome(boolean deleteFromFile) {
        if (homeView.getLayoutTransition() != null) {
            homeView.getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
        }

        HomeSerializable data = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
        if (data != null && data.apps != null) {
            // Casting to Integer needs an app tag. A shortcut view here throws ClassCastException.
            int dragIndex = (Integer) draggedView.getTag();
            // only delete if index is valid
            if (dragIndex >= 0 && dragIndex < data.apps.size()) {
                if (deleteFromFile) {
                    data.apps.remove(dragIndex);
                } else {
                    data.apps.removeDontDelete(dragIndex);
                }
            }
            // The page is written back even when the index was out of range, in which case the
            // data is unchanged.
            SerializerTools.serializeHome(context.verticalPager.getCurrentItem(), data, context.getCurrentGroupName(true), context);

            //remove dragged view
            homeView.removeView(draggedView);
            //shift all remaining tags back
            for (int i = (Integer) draggedView.getTag() + 1; i < data.apps.size() + 1; i++) {
                if (homeView.findViewWithTag(i) != null) {
                    View view = homeView.findViewWithTag(i);
                    view.setTag(i - 1);
                }
            }
        }


        //reenable animation
        if (homeView.getLayoutTransition() != null) {
            // Turned back on so that later removals in this layout animate again.
            homeView.getLayoutTransition().enableTransitionType(LayoutTransition.DISAPPEARING);
        }
    }

    /**
     * Shortcut counterpart of removeAppFromHome. It also removes the stored pin acceptance flag
     * for the shortcut from preferences before deleting its entry.
     */
    public void removeShortcutFromHome(boolean deleteFromFile) {
        if (homeView.getLayoutTransition() != null) {
            homeView.getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
        }

        HomeSerializable data = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);

        if (data != null) {
            String viewTag = draggedView.getTag() != null ? draggedView.getTag().toString() : null;
            if (viewTag == null) {
                Log.e("ShortcutDragListener", "View tag is null");
                return;
            }

            // "shortcut7" gives 7. A tag that does not reduce to a number throws
            // NumberFormatException.
            int dragIndex = Integer.parseInt(viewTag.replace("shortcut", ""));
            if (data.shortcuts != null && dragIndex < data.shortcuts.size()) {
                HomeSerializableShortcut shortcut = data.shortcuts.get(dragIndex);

                if (shortcut != null && shortcut.pinnedShortcutPackageName != null && shortcut.label != null) {
                    //clear the stored pin acceptance for this shortcut
                    String reverseLookupKey = "pin_accepted_" + shortcut.pinnedShortcutPackageName + "_" + shortcut.label.replaceAll("[^a-zA-Z0-9]", "_");

                    // prefs.edit().remove(...).apply() queues the write and returns without
                    // waiting for it to reach storage.
                    MainActivity.prefs.edit().remove(reverseLookupKey).apply();
                }

                if (deleteFromFile) {
                    // The flag chooses between the list's remove and its removeDontDelete.
                    data.shortcuts.remove(dragIndex);
                    Log.d("ShortcutDragListener", "Shortcut removed at index: " + dragIndex);
                } else {
                    data.shortcuts.removeDontDelete(dragIndex);
                    Log.d("ShortcutDragListener", "Shortcut removed without deleting from file at index: " + dragIndex);
                }

                SerializerTools.serializeHome(context.verticalPager.getCurrentItem(), data, context.getCurrentGroupName(true), context);

                // Shift all subsequent view tags
                for (int i = dragIndex + 1; i < data.shortcuts.size() + 1; i++) {
                    View view = StringUtils.findChildView("shortcut", i, homeView);
                    if (view != null) {
                        view.setTag("shortcut" + (i - 1));
                    }
                }

                // Remove the view from the layout
                homeView.removeView(draggedView);
            } else {
                Log.e("ShortcutDragListener", "Shortcuts list is null or index out of bounds");
            }
        } else {
            Log.e("ShortcutDragListener", "HomeSerializable page is null");
        }

        if (homeView.getLayoutTransition() != null) {
            homeView.getLayoutTransition().enableTransitionType(LayoutTransition.DISAPPEARING);
        }
    }

    /**
     * Looks up the saved shortcut for the dragged view's current tag, reading a fresh copy from
     * storage. It returns null when the file, the list or the index is missing or out of range. A
     * tag that is not a number throws before any of those checks.
     */
    public HomeSerializableShortcut getDraggedShortcut() {
        HomeSerializable data = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);
        int dragIndex = Integer.parseInt(draggedView.getTag().toString().replace("shortcut", ""));

        if (data != null && data.shortcuts != null && dragIndex >= 0 && dragIndex < data.shortcuts.size()) {
            return data.shortcuts.get(dragIndex);
        }
        return null;
    }

    /**
     * Looks up the saved app for the dragged view's Integer tag, reading a fresh copy from
     * storage. It returns null for a missing file, a missing list or an out-of-range index. The
     * cast throws ClassCastException for a view without an Integer tag.
     */
    public HomeSerializableApp getDraggedApp() {
        HomeSerializable data = SerializerTools.loadHomeSerializable(context.verticalPager.getCurrentItem(), context.getCurrentGroupName(true), context);

        if (data != null && data.apps != null) {
            int dragIndex = (Integer) draggedView.getTag();
            if (dragIndex >= 0 && dragIndex < data.apps.size()) {
                return data.apps.get(dragIndex);
            }
        }
        return null;
    }

}
