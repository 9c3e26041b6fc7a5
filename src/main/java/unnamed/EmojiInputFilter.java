/*
 * Runs typed or pasted text through EmojiCompat before the TextView accepts it. While EmojiCompat
 * is loading or not yet started, text passes through unchanged and a callback, created once and
 * reused, is registered. After a failed load, text always passes through unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputFilter implements InputFilter {
    public final TextView view;
    public EmojiInitCallback initCallback;


    public EmojiInputFilter(TextView textView) {
        this.view = textView;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        TextView textView = this.view;
        if (textView.isInEditMode()) {
            return charSequence;
        }
        int loadState = EmojiCompat.get().getLoadState();
        // 0 and 3 are EmojiCompat's loading and not-yet-loaded states, and 1 is the loaded state.
        if (loadState == 0 || loadState == 3) {
            EmojiCompat compat = EmojiCompat.get();
            EmojiInitCallback callback = this.initCallback;
            if (callback == null) {
                callback = new EmojiInitCallback(textView, this);
                this.initCallback = callback;
            }
            compat.registerInitCallback(callback);
            return charSequence;
        } else if (loadState != 1) {
            return charSequence;
        } else {
            // Text passes through unchanged when it is null, or when the view's whole current text
            // is being set into an empty buffer.
            if ((i3 == 0 && i4 == 0 && spanned.length() == 0 && charSequence == textView.getText())
                    || charSequence == null) {
                return charSequence;
            }
            if (!(i == 0 && i2 == charSequence.length())) {
                charSequence = charSequence.subSequence(i, i2);
            }
            return EmojiCompat.get().process(charSequence, 0, charSequence.length());
        }
    }
}
