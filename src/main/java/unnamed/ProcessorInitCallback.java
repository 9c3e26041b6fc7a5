package unnamed;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Registered by a TextFormatWatcher while emoji are loading: once they are loaded, the field's text
 * is processed again, keeping the selection.
 */
public final class ProcessorInitCallback extends EmojiCompat.InitCallback {
    public final WeakReference<EditText> editTextRef;

    public ProcessorInitCallback(EditText editText) {
        this.editTextRef = new WeakReference<>(editText);
    }

    @Override
    public void onInitialized() {
        TextFormatWatcher.reformatKeepingSelection(editTextRef.get(), 1);
    }
}
