/*
 * Wraps an EmojiTextViewHelper for one TextView. Filters, all-caps and enabled state pass straight
 * through to it, and loadAttributes reads emojiCompatEnabled from the AppCompatTextView styleable
 * and applies it through setEnabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

import com.fenvolin.lucidlauncher2.R;

public final class TextViewFilterHelper {

    public final TextView textView;
    public final EmojiTextViewHelper delegate;

    public TextViewFilterHelper(TextView view) {
        this.textView = view;
        this.delegate = new EmojiTextViewHelper(view);
    }

    public final InputFilter[] processFilters(InputFilter[] inputFilterArr) {
        return this.delegate.getFilters(inputFilterArr);
    }

    /**
     * emojiCompatEnabled defaults to true when absent. The array is recycled in finally, before
     * setEnabled runs, even if reading throws.
     */
    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // defStyleRes is 0, so values come only from the attribute set and the theme style named
        // by defStyleAttr.
        TypedArray a = this.textView.getContext().obtainStyledAttributes(attributeSet, R.styleable.AppCompatTextView, defStyleAttr, 0);
        boolean enabled;
        try {
            enabled = true;
            if (a.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                enabled = a.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            a.recycle();
        }
        setEnabled(enabled);
    }

    public final void setAllCaps(boolean allCaps) {
        this.delegate.setAllCaps(allCaps);
    }

    /**
     * Also reached from loadAttributes, so an explicit call afterwards overrides the styled value.
     */
    public final void setEnabled(boolean enabled) {
        this.delegate.setEnabled(enabled);
    }
}
