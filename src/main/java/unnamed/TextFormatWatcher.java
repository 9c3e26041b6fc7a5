/*
 * Runs EmojiCompat over text as it is typed into one EditText. onTextChanged processes only the
 * inserted range once EmojiCompat has loaded. Before that, it registers a ProcessorInitCallback
 * that is created once and kept in formatter. reformatKeepingSelection reprocesses the whole text
 * and puts the selection back afterwards.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public final class TextFormatWatcher implements TextWatcher {
    public final EditText editText;
    /**
     * Starts true. When false, onTextChanged does nothing.
     */
    public boolean enabled;
    public ProcessorInitCallback formatter;

    public TextFormatWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // This skips the layout editor, a disabled watcher, an unconfigured EmojiCompat, and edits
        // that remove more characters than they add (i2 > i3). It also skips text that is not
        // Spannable.
        if (!this.editText.isInEditMode() && this.enabled && EmojiCompat.isConfigured() && i2 <= i3 && charSequence instanceof Spannable) {
            int c = EmojiCompat.get().getLoadState();
            if (c != 0) {
                if (c == 1) {
                    // Only the inserted range [i, i + i3) is processed, so typing 2 characters at
                    // offset 5 processes 5 to 7.
                    EmojiCompat.get().process((Spannable) charSequence, i, i + i3);
                    return;
                } else if (c != 3) {
                    return;
                }
            }
            // Not ready yet: process once loading has finished
            EmojiCompat a2 = EmojiCompat.get();
            ProcessorInitCallback callback = this.formatter;
            if (callback == null) {
                callback = new ProcessorInitCallback(this.editText);
                this.formatter = callback;
            }
            a2.registerInitCallback(callback);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    public static void reformatKeepingSelection(EditText editText, int i) {
        // Acts only when i is 1 and the view is attached to a window.
        if (i == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            // The selection is read before processing and set again afterwards: both ends when
            // both are valid, otherwise whichever end is non-negative.
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable, 0, editable == null ? 0 : editable.length());
            if (start >= 0 && end >= 0) {
                Selection.setSelection(editable, start, end);
            } else if (start >= 0) {
                Selection.setSelection(editable, start);
            } else if (end >= 0) {
                Selection.setSelection(editable, end);
            }
        }
    }
}
