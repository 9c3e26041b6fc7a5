/*
 * Compares two RectProvider items by the rectangles they fill in, so that sorting puts them in
 * reading order for either text direction. The two Rect fields are reused as scratch space on
 * every call, so one instance must not serve two sorts running at the same time. anchor.getClass()
 * throws if anchor is null, so anchor must be non-null.
 */
package unnamed;

import android.graphics.Rect;

public final class RectPositionComparator implements java.util.Comparator {

    public final Rect firstRect;
    public final Rect secondRect;
    public final boolean rightToLeft;
    public final CoroutineKey anchor;

    public RectPositionComparator(CoroutineKey anchor, boolean rightToLeft) {
        super();
        this.firstRect = new Rect();
        this.secondRect = new Rect();
        this.rightToLeft = rightToLeft;
        this.anchor = anchor;
    }

    // orders by top, then left (mirrored for right-to-left), then bottom, then right
    @Override
    public int compare(Object firstItem, Object secondItem) {
        int i;
        Rect firstRect = this.firstRect;
        CoroutineKey anchor = this.anchor;
        boolean rightToLeft = this.rightToLeft;
        anchor.getClass();
        ((RectProvider) firstItem).fillRect(firstRect);
        Rect secondRect = this.secondRect;
        ((RectProvider) secondItem).fillRect(secondRect);
        // A smaller top always sorts first, whatever the direction: tops 10 and 20 give -1.
        if (firstRect.top >= secondRect.top) {
            if (firstRect.top <= secondRect.top) {
                // Only when tops tie does left decide, and rightToLeft reverses it: lefts 0 and 50
                // give -1 normally but 1 when rightToLeft, putting the rightmost item first.
                if (firstRect.left < secondRect.left) {
                    i = rightToLeft ? 1 : -1;
                } else {
                    if (firstRect.left > secondRect.left) {
                        i = rightToLeft ? -1 : 1;
                    } else {
                        // Bottom is compared in natural order even for right-to-left, while the
                        // last step on right is mirrored just like left.
                        if (firstRect.bottom >= secondRect.bottom) {
                            if (firstRect.bottom <= secondRect.bottom) {
                                if (firstRect.right < secondRect.right) {
                                    i = rightToLeft ? 1 : -1;
                                } else {
                                    if (firstRect.right <= secondRect.right) {
                                        // Rectangles equal on all four edges compare as 0.
                                        i = 0;
                                    } else {
                                        i = rightToLeft ? -1 : 1;
                                    }
                                }
                            } else {
                                i = 1;
                            }
                        } else {
                            i = -1;
                        }
                    }
                }
            } else {
                i = 1;
            }
        } else {
            i = -1;
        }
        return i;
    }
}
