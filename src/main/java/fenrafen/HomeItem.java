/*
 * Styles one home-screen cell inside a RelativeLayout, reading its settings from the static fields
 * of AppSettings2 and from mainActivity.dragIndex. It sizes the label and icon, gives the icon a
 * circle outline, and scales the cell according to the drag state. It then either styles and shows
 * the label or hides it, and finally pads the icon. The label's text style is set before the icon
 * height because that height subtracts the label's text size. hasCustomIconShape is the hook that
 * decides whether outline clipping stays on.
 */
package fenrafen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;

import unnamed.AppSettings2;
import unnamed.LauncherUtils;
import unnamed.LauncherUtils2;

/**
 * This class represents an item on the home screen.
 */
public class HomeItem {

    /**
     * Puts paddings, emboldness, icon/label visibility, label text size and color to the
     * "label" and "icon" views in the specified item, assuming that the label and icon of the
     * item have the id's "home_item_label" and "home_item_icon", respectively.
     */
    public void applyPaddings(RelativeLayout holder, MainActivity mainActivity, boolean isApp){

        TextView label = (TextView) holder.findViewById(R.id.home_item_label);
        AppIconView icon = (AppIconView) holder.findViewById(R.id.home_item_icon);

        // The label is given the full icon size as its width, so it spans the whole cell.
        label.getLayoutParams().width = AppSettings2.iconSize;

        LauncherUtils.setCircleOutline(icon);
        // setCircleOutline runs first, so a custom shape only turns off clipping and keeps the
        // outline; here the hook returns false and clipping stays on.
        if(hasCustomIconShape())
            icon.setClipToOutline(false);

        // This assumes the holder's first child is a ViewGroup. Clearing its animation first means
        // a dragIndex other than 1 or 2 leaves the cell at normal scale.
        ViewGroup item = (ViewGroup) holder.getChildAt(0);
        item.setClipChildren(false);
        item.clearAnimation();

        if(mainActivity.dragIndex==1){
            // The scale pivots on the cell's centre, and the fill flags keep the scaled size after
            // the 10 ms animation ends.
            Animation drag = new ScaleAnimation(AppSettings2.scaleForDragIndex1, AppSettings2.scaleForDragIndex1, AppSettings2.scaleForDragIndex1, AppSettings2.scaleForDragIndex1,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            drag.setDuration(10);
            drag.setFillAfter(true);
            drag.setFillBefore(true);
            drag.setFillEnabled(true);
            item.startAnimation(drag);
        } else if(mainActivity.dragIndex==2){
            Animation drag = new ScaleAnimation(AppSettings2.scaleForDragIndex2, AppSettings2.scaleForDragIndex2, AppSettings2.scaleForDragIndex2, AppSettings2.scaleForDragIndex2,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            // This is the same centred scale as for dragIndex 1, but it runs over 100 ms.
            drag.setDuration(100);
            drag.setFillAfter(true);
            drag.setFillEnabled(true);
            drag.setFillBefore(true);
            item.startAnimation(drag);
        }

        // Labels are styled and shown only for apps. With hideLabelsWhileDragging set, they are
        // also left out while dragIndex is 2.
        if(isApp&&(!AppSettings2.hideLabelsWhileDragging||mainActivity.dragIndex!=2)) {
            // An unlisted homeFont character keeps the label's current text appearance.
            switch (AppSettings2.homeFont) {
                // put text style
                case 'l':
                    label.setTextAppearance(android.R.style.TextAppearance_Large);
                    break;
                case 'm':
                    label.setTextAppearance(android.R.style.TextAppearance_Medium);
                    break;
                case 's':
                    label.setTextAppearance(android.R.style.TextAppearance_Small);
                    break;
                case 't':
                    label.setTextAppearance(android.R.style.TextAppearance_Small);
                    label.setTextSize(LauncherUtils2.dpToPx(mainActivity, 4));
                    break;
                case 'd':
                    label.setTextAppearance(android.R.style.TextAppearance_DeviceDefault);
                    break;
            }
            if(AppSettings2.boldLabels)
                label.setTypeface(null, Typeface.BOLD);
            else
                label.setTypeface(null, Typeface.NORMAL);

            // put color
            label.setTextColor(AppSettings2.labelColor);

            //apply shadow to text
            if(LauncherUtils.isColorDark(AppSettings2.labelColor))
                label.setShadowLayer(8, 0, 0, Color.WHITE);
            else
                label.setShadowLayer(8, 0, 0, Color.BLACK);

            // reset dimensions after all that bolding and text stylization is done
            icon.getLayoutParams().width = AppSettings2.iconSize;
            // The label's text height and 8 dp come out of the icon height; for example, iconSize
            // 200 px, text 40 px and 8 dp as 20 px give a height of 140 px.
            icon.getLayoutParams().height = (int) (AppSettings2.iconSize - label.getTextSize() - LauncherUtils2.dpToPx(mainActivity, 8));

            label.setVisibility(View.VISIBLE);
        } else {
            label.setTextColor(AppSettings2.labelColor);
            icon.getLayoutParams().width = AppSettings2.iconSize;
            // With no label, only the 8 dp is taken from the height, so the icon grows into the
            // label's space.
            icon.getLayoutParams().height = AppSettings2.iconSize - LauncherUtils2.dpToPx(mainActivity, 8);
            // GONE rather than INVISIBLE, so the hidden label takes no room in the layout.
            label.setVisibility(View.GONE);
        }

        if(mainActivity.dragIndex==2) {
            int horizontal = LauncherUtils2.dpToPx(mainActivity, 10);
            // Vertical padding is half the horizontal padding, using integer division, so 21 px
            // becomes 10 px.
            int vertical = horizontal / 2;
            icon.setPadding(horizontal, vertical, horizontal, vertical);
        } else {
            int horizontal = LauncherUtils2.dpToPx(mainActivity, 8);
            int vertical = horizontal / 2;
            icon.setPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    /**
     * Whether the icon has its own shape. When true, the icon view is not clipped to its outline.
     */
    public boolean hasCustomIconShape(){
        // Returning false leaves the icon clipped to the circle outline.
        return false;
    }
}
