/*
 * Parses the item children of a state-list XML element into the parallel arrays stateSpecs and
 * changes. For each item it reads the first StateListSizeChange attribute as either a pixel
 * dimension or a fraction, and turns every other attribute into a state id, negated when false.
 * stateSpecs and changes must already be allocated before loadItems runs, since the growth step
 * reads their lengths.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import com.fenvolin.lucidlauncher2.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateListInflater {
    /**
     * Number of filled slots in stateSpecs and changes; slots from this index on are unused.
     */
    public int count;
    /**
     * Holds the first item's change, replaced by any later item whose state spec is empty.
     */
    public StateWidthChange defaultChange;
    public int[][] stateSpecs;
    public StateWidthChange[] changes;

    public final void loadItems(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Items are direct children of the current element, one level below the parser's depth on
        // entry; parsing stops at the end tag closing that element or at the end of the document.
        int innerDepth = parser.getDepth() + 1;
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                return;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }
            if (type == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
                Resources resources = context.getResources();
                int[] styleable = R.styleable.StateListSizeChange;
                TypedArray array;
                if (theme == null) {
                    array = resources.obtainAttributes(attrs, styleable);
                } else {
                    array = theme.obtainStyledAttributes(attrs, styleable, 0, 0);
                }
                // Index 0 of the styleable is the width amount: a dimension becomes
                // WidthChangeAmount kind 2 in whole pixels, a fraction becomes kind 1 resolved
                // against a base of 1, and any other or missing type leaves amount null.
                TypedValue value = array.peekValue(0);
                WidthChangeAmount amount;
                if (value != null) {
                    int valueType = value.type;
                    if (valueType == TypedValue.TYPE_DIMENSION) {
                        amount = new WidthChangeAmount(2,
                                TypedValue.complexToDimensionPixelSize(value.data,
                                array.getResources().getDisplayMetrics()));
                    } else if (valueType == TypedValue.TYPE_FRACTION) {
                        amount = new WidthChangeAmount(1, value.getFraction(1.0F, 1.0F));
                    } else {
                        amount = null;
                    }
                } else {
                    amount = null;
                }
                // The TypedArray is recycled as soon as the amount is read and is not touched
                // again.
                array.recycle();
                int attributeCount = attrs.getAttributeCount();
                int[] states = new int[attributeCount];
                int stateCount = 0;
                for (int i = 0; i < attributeCount; i++) {
                    int nameResource = attrs.getAttributeNameResource(i);
                    // Every attribute except widthChange counts as a state: state_pressed="true"
                    // and state_enabled="false" give the pressed id and the negated enabled id. A
                    // value that is not a boolean reads as false and is negated too.
                    if (nameResource != R.attr.widthChange) {
                        int nextCount = stateCount + 1;
                        // states set to false are stored as negative ids
                        if (!attrs.getAttributeBooleanValue(i, false)) {
                            nameResource = -nameResource;
                        }
                        states[stateCount] = nameResource;
                        stateCount = nextCount;
                    }
                }
                // trimStateSet cuts the array to stateCount entries, dropping the slot left unused
                // by the skipped widthChange attribute.
                int[] stateSpec = StateSet.trimStateSet(states, stateCount);
                StateWidthChange change = new StateWidthChange();
                change.amount = amount;
                int count = this.count;
                if (count == 0 || stateSpec.length == 0) {
                    defaultChange = change;
                }
                int[][] stateSpecs = this.stateSpecs;
                // Both arrays grow by ten slots together: with count 10 and length 10 they become
                // length 20, with the first 10 entries copied over.
                if (count >= stateSpecs.length) {
                    int newSize = count + 10;
                    int[][] grownSpecs = new int[newSize][];
                    System.arraycopy(stateSpecs, 0, grownSpecs, 0, count);
                    this.stateSpecs = grownSpecs;
                    StateWidthChange[] grownChanges = new StateWidthChange[newSize];
                    System.arraycopy(changes, 0, grownChanges, 0, count);
                    changes = grownChanges;
                }
                int[][] currentSpecs = this.stateSpecs;
                int index = this.count;
                currentSpecs[index] = stateSpec;
                changes[index] = change;
                this.count = index + 1;
            }
        }
    }
}
