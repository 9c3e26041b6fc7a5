/*
 * Binds the arranger's ArrangerItem list to ArrangerViewHolder cards for LayoutArrangerActivity.
 * Each card hands its actions to other code. The pin calls activity.setPrimaryPageIconClicked,
 * which gets the item through the view's tag. The search-bar toggle goes to
 * DialogActionClickListener with kind 2. A tap on the card opens a bottom-sheet menu whose choice
 * goes to ShortcutActionListener with the row and item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;

import java.util.ArrayList;

/**
 * The layout arranger's page cards. A card shows the page's kind, marks the start page (a tap on the mark
 * makes it the start page), toggles the page's search bar, and a tap on the card opens the page's options:
 * remove, set as start page, gestures, go to the page, and for the home screen its default page.
 */
public final class ArrangerAdapter extends ItemAdapter {
    public final LayoutArrangerActivity activity;
    public final MainActivity launcher;
    public final ArrayList<ArrangerItem> items;

    public ArrangerAdapter(LayoutArrangerActivity activity, MainActivity launcher, ArrayList<ArrangerItem> items) {
        this.activity = activity;
        this.launcher = launcher;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArrangerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_arranger_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        final ArrangerViewHolder holder = (ArrangerViewHolder) baseViewHolder;
        final ArrangerItem item = items.get(position);
        // Kinds 1 and 2 are the drawer and the home screen. Any other kind is shown as a widget
        // page numbered from 1, so widgetIndex 0 reads as page 1.
        switch (item.kind) {
            case 1:
                holder.icon.setImageResource(R.drawable.ic_apps);
                holder.title.setText(R.string.app_drawer);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.ic_home);
                holder.title.setText(R.string.home_screen);
                break;
            default:
                holder.icon.setImageResource(R.drawable.ic_device_now_widgets);
                holder.title.setText(activity.getString(R.string.widget_page) + " " + (item.widgetIndex + 1));
                break;
        }
        holder.primaryIcon.setImageResource(R.drawable.ic_pushpin);
        // The pin is fully opaque only on the primary page and faded to 0.3 on the others.
        holder.primaryIcon.setAlpha(item.primary ? 1f : 0.3f);
        // The item rides on the tag so that the activity's click handler knows which page's pin
        // was tapped.
        holder.primaryIcon.setTag(item);
        holder.primaryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setPrimaryPageIconClicked(view);
            }
        });
        // The toggle is faded to 0.35 when LayoutArrangerActivity reports the page's search bar as
        // hidden.
        holder.searchBarToggle.setAlpha(LayoutArrangerActivity.isSearchbarHidden(item) ? 0.35f : 1f);
        // The bind-time position is passed in a one-element array together with the holder and the
        // item; kind 2 selects the listener's action.
        holder.searchBarToggle.setOnClickListener(new DialogActionClickListener(this, new int[]{position}, holder, item, 2));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the card is tapped, not when it was bound, so the row
                // stays right after pages move or are removed without a rebind.
                int row = holder.getAdapterPosition();
                PopupMenu popupMenu = new PopupMenu(activity, view);
                Menu menu = popupMenu.getMenu();
                // Remove is offered only while there is more than one page, so this menu can never
                // remove the last page.
                if (items.size() > 1) {
                    menu.add(0, 1, 1, R.string.arranger_remove_page);
                }
                menu.add(0, 2, 2, R.string.arranger_set_primary);
                menu.add(0, 3, 3, R.string.cat_title_gestures);
                menu.add(0, 4, 4, R.string.arranger_go_to_page);
                // Only the home screen gets the default-page entry. Menu ids 1 to 5 are what
                // ShortcutActionListener receives.
                if (item.kind == 2) {
                    menu.add(0, 5, 5, R.string.set_default_home_page);
                }
                MainActivity.showBottomSheetMenu(activity, holder.title.getText(), menu, new ShortcutActionListener(activity, row, item), null);
            }
        });
    }
}
