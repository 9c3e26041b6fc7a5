/*
 * Rebuilds a saved order of section ids so that enabled sections keep their current order and
 * newly enabled ones are slotted in by their place in the full item list. It then refreshes the
 * adapter and resizes the RecyclerView to 50 scaled pixels per entry. Ids 0 to 4 map to the five
 * switches and 5 maps to extraFlags[0]; any other id counts as enabled. The order list is changed
 * in place, so any other holder of it sees the new order.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;
import java.util.ArrayList;

public final class SectionOrderRunnable implements Runnable {
    public final boolean[] gateFlags;
    public final ArrayList order;
    public final Switch firstSwitch;
    public final Switch secondSwitch;
    public final Switch thirdSwitch;
    public final Switch fourthSwitch;
    public final Switch fifthSwitch;
    public final boolean[] extraFlags;
    public final ArrayList items;
    public final SectionAdapter adapter;
    public final RecyclerView recyclerView;
    public final float scale;

    public SectionOrderRunnable(boolean[] gateFlags, ArrayList order, Switch firstSwitch, Switch secondSwitch,
                                Switch thirdSwitch, Switch fourthSwitch, Switch fifthSwitch, boolean[] extraFlags,
                                ArrayList items, SectionAdapter adapter, RecyclerView recyclerView, float scale) {
        this.gateFlags = gateFlags;
        this.order = order;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.extraFlags = extraFlags;
        this.items = items;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.scale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AbstractList apps = MainActivity.visibleApps;
        // Does nothing unless gateFlags[0] is set.
        if (this.gateFlags[0]) {
            ArrayList<Integer> result = new ArrayList<>();
            ArrayList<Integer> visibleInSpecified = new ArrayList<>();
            for (Object entry : this.order) {
                Integer specified = (Integer) entry;
                boolean matchesFilter = true;
                if (specified == 0) {
                    matchesFilter = this.firstSwitch.isChecked();
                } else if (specified == 1) {
                    matchesFilter = this.secondSwitch.isChecked();
                } else if (specified == 2) {
                    matchesFilter = this.thirdSwitch.isChecked();
                } else if (specified == 3) {
                    matchesFilter = this.fourthSwitch.isChecked();
                } else if (specified == 4) {
                    matchesFilter = this.fifthSwitch.isChecked();
                } else if (specified == 5) {
                    matchesFilter = this.extraFlags[0];
                }
                // Disabled entries are set aside so they are dropped from the order and also not
                // treated as new below.
                if (matchesFilter) {
                    result.add(specified);
                } else {
                    visibleInSpecified.add(specified);
                }
            }
            // Items not yet in the order that are currently enabled
            ArrayList<Integer> pending = new ArrayList<>();
            // Only ids missing from the saved order entirely, enabled or not, are candidates for
            // insertion.
            for (Object entry : this.items) {
                Integer item = (Integer) entry;
                if (!result.contains(item) && !visibleInSpecified.contains(item)) {
                    boolean designedForStacking = true;
                    if (item == 0) {
                        designedForStacking = this.firstSwitch.isChecked();
                    } else if (item == 1) {
                        designedForStacking = this.secondSwitch.isChecked();
                    } else if (item == 2) {
                        designedForStacking = this.thirdSwitch.isChecked();
                    } else if (item == 3) {
                        designedForStacking = this.fourthSwitch.isChecked();
                    } else if (item == 4) {
                        designedForStacking = this.fifthSwitch.isChecked();
                    } else if (item == 5) {
                        designedForStacking = this.extraFlags[0];
                    }
                    if (designedForStacking) {
                        pending.add(item);
                    }
                }
            }
            // Insert each pending item at the position matching its place in the full item list
            for (int position = 0; position < this.items.size(); position++) {
                Integer availableChild = (Integer) this.items.get(position);
                if (pending.remove(availableChild)) {
                    // The insert index is the count of ordered entries that come earlier in items.
                    // For example, with items [0,1,2,3] and result [2,0], pending 1 finds only 0
                    // earlier, so it goes in at index 1, giving [2,1,0].
                    int activeOrderIndex = 0;
                    for (Integer activeEntry : result) {
                        // An entry absent from items has index −1 and so always counts as earlier.
                        if (this.items.indexOf(activeEntry) < position) {
                            activeOrderIndex++;
                        }
                    }
                    result.add(activeOrderIndex, availableChild);
                }
            }
            for (Integer placed : pending) {
                result.add(placed);
            }
            // Clearing and refilling the same list keeps references held elsewhere, such as by the
            // adapter, pointing at the new order.
            this.order.clear();
            this.order.addAll(result);
            this.adapter.notifyChanged();
            float scale = this.scale;
            // The width −1 means MATCH_PARENT. The height is the entry count × 50 × scale, but
            // never below one row, so at scale 2, three entries give 300 px and an empty order
            // gives 100.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                    Math.max((int) (this.order.size() * 50 * scale), (int) (scale * 50.0f)));
            this.recyclerView.setLayoutParams(params);
        }
    }
}
