/*
 * Keeps a TextView's transformation method and input filters in step with an enabled flag that
 * starts true. While enabled, the text goes through an AllCapsTransformation wrapper and this
 * helper's EmojiInputFilter is appended to the view's filters. While disabled, that wrapper is
 * peeled off and every EmojiInputFilter is removed. setEnabled stores the flag and then reapplies
 * both wrap methods to the view, so the view reflects the change at once.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextHelper extends LauncherSettings2 {
    public boolean enabled;
    public final EmojiInputFilter filter;

    public final TextView textView;

    public EmojiTextHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.filter = new EmojiInputFilter(textView);
    }

    @Override
    public final void setAllCaps(boolean z) {
        if (z) {
            this.textView.setTransformationMethod(wrapTransformationMethod(this.textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        this.enabled = z;
        this.textView.setTransformationMethod(wrapTransformationMethod(this.textView.getTransformationMethod()));
        this.textView.setFilters(wrapFilters(this.textView.getFilters()));
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (this.enabled) {
            // An existing wrapper is returned as is so repeated calls never nest it, and a
            // password transformation is left alone so its masking is not wrapped.
            if (transformationMethod instanceof AllCapsTransformation) {
                return transformationMethod;
            }
            if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new AllCapsTransformation(transformationMethod);
        } else if (transformationMethod instanceof AllCapsTransformation) {
            // Disabled: exactly one wrapper layer is removed and the transformation it held is
            // returned.
            return ((AllCapsTransformation) transformationMethod).delegate;
        } else {
            return transformationMethod;
        }
    }

    @Override
    public final InputFilter[] wrapFilters(InputFilter[] filters) {
        InputFilter[] expanded;
        if (this.enabled) {
            int length = filters.length;
            int i = 0;
            while (i < length) {
                // Identity check against this helper's own filter: if it is already present the
                // same array comes back, otherwise a copy one slot longer is built with the filter
                // last, e.g. [A, B] becomes [A, B, filter].
                if (filters[i] != this.filter) {
                    i++;
                } else {
                    return filters;
                }
            }
            expanded = new InputFilter[(filters.length + 1)];
            System.arraycopy(filters, 0, expanded, 0, length);
            expanded[length] = this.filter;
            return expanded;
        }
        // Records the index of every EmojiInputFilter, not only this helper's, then copies the
        // others in their order, e.g. [A, E, B] becomes [A, B]; if none is found the original
        // array is returned untouched.
        SparseArray toRemove = new SparseArray(1);
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] instanceof EmojiInputFilter) {
                toRemove.put(i, (InputFilter) filters[i]);
            }
        }
        if (toRemove.size() == 0) {
            return filters;
        }
        int count = filters.length;
        InputFilter[] remaining = new InputFilter[(filters.length - toRemove.size())];
        int index = 0;
        for (int i = 0; i < count; i++) {
            if (toRemove.indexOfKey(i) < 0) {
                remaining[index] = filters[i];
                index++;
            }
        }
        return remaining;
    }
}
