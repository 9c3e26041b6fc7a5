package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewFilterHelper {

    public final TextView textView;
    public final TextFilterDelegate delegate;

    public TextViewFilterHelper(TextView view) {
        this.textView = view;
        this.delegate = new TextFilterDelegate(view);
    }

    public final InputFilter[] processFilters(InputFilter[] inputFilterArr) {
        // Requires delegate.helper to be a LauncherSettings2; any other type throws
        // ClassCastException.
        return ((LauncherSettings2) this.delegate.helper).getFilters(inputFilterArr);
    }

    /**
     * Attribute 14 defaults to true when absent. The array is recycled in finally, before
     * setEnabled runs, even if reading throws.
     */
    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray a = this.textView.getContext().obtainStyledAttributes(attributeSet, TextViewAttrs.styleable, defStyleAttr, 0);
        boolean enabled;
        try {
            enabled = true;
            if (a.hasValue(14)) {
                enabled = a.getBoolean(14, true);
            }
        } finally {
            a.recycle();
        }
        setEnabled(enabled);
    }

    public final void setAllCaps(boolean allCaps) {
        ((LauncherSettings2) this.delegate.helper).setAllCaps(allCaps);
    }

    public final void setEnabled(boolean enabled) {
        ((LauncherSettings2) this.delegate.helper).setEnabled(enabled);
    }
}
