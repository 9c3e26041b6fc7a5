/*
 * Wraps another KeyListener and forwards every call to it, except that backward and forward delete
 * key-downs are first offered to EmojiCompat. When EmojiCompat reports that it handled the key,
 * the meta state is adjusted and the event is consumed without reaching the wrapped listener.
 * Otherwise the key falls through to the wrapped listener like any other.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * KeyListener that handles delete keys itself and delegates everything else.
 */
public final class DelegatingKeyListener implements KeyListener {
    /**
     * Receives every call not consumed here; it is set once in the constructor and never replaced.
     */
    public final KeyListener delegate;

    public DelegatingKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    public void clearMetaKeyState(final View view, final Editable content,
                                  final int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    public int getInputType() {
        return this.delegate.getInputType();
    }

    /**
     * Backward and forward delete go to EmojiCompat.handleOnKeyDown, which deletes a whole emoji.
     */
    public boolean onKeyDown(final View view, final Editable text, final int keyCode,
                             final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                if(androidx.emoji2.text.EmojiCompat.handleOnKeyDown(text, keyCode, event)) {
                    // Clears meta states that should last for one keypress only, as a normal key
                    // handler would, since the wrapped listener never sees this event.
                    MetaKeyKeyListener.adjustMetaAfterKeypress(text);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_FORWARD_DEL:
                if(androidx.emoji2.text.EmojiCompat.handleOnKeyDown(text, keyCode, event)) {
                    MetaKeyKeyListener.adjustMetaAfterKeypress(text);
                    return true;
                }
                break;

            default:
                break;
        }

        // Reached for all other keys and for delete keys that EmojiCompat declined.
        return this.delegate.onKeyDown(view, text, keyCode, event);
    }

    public boolean onKeyOther(final View view, final Editable text, final KeyEvent event) {
        return this.delegate.onKeyOther(view, text, event);
    }

    public boolean onKeyUp(final View view, final Editable text, final int keyCode, final KeyEvent event) {
        return this.delegate.onKeyUp(view, text, keyCode, event);
    }
}
