package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Registered by an EmojiInputFilter while emoji are loading: once they are loaded, the text already
 * in the view is processed again, keeping the selection.
 */
public final class EmojiInitCallback extends EmojiCompat.InitCallback {
    public final WeakReference<TextView> viewRef;
    public final WeakReference<InputFilter> filterRef;

    public EmojiInitCallback(TextView textView, InputFilter filter) {
        this.viewRef = new WeakReference<>(textView);
        this.filterRef = new WeakReference<>(filter);
    }

    @Override
    public void onInitialized() {
        TextView textView = viewRef.get();
        InputFilter filter = filterRef.get();
        // Only a view that still holds this filter and is on screen is updated.
        if (textView == null || filter == null || !textView.isAttachedToWindow()) {
            return;
        }
        boolean registered = false;
        for (InputFilter each : textView.getFilters()) {
            registered |= each == filter;
        }
        if (!registered) {
            return;
        }
        CharSequence text = textView.getText();
        CharSequence result = EmojiCompat.get().process(text);
        if (result == text) {
            return;
        }
        int selectionStart = Selection.getSelectionStart(result);
        int selectionEnd = Selection.getSelectionEnd(result);
        textView.setText(result);
        if (result instanceof Spannable && selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection((Spannable) result, selectionStart, selectionEnd);
        }
    }
}
