package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenvolin.lucidlauncher2.launcher.view.ColorPanelView;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPickerView;

/**
 * The tint colour dialog's hex field: six typed digits become the pending colour (opaque) and move the picker
 * and the panel; writes by the picker itself (suppress[0] set) are ignored.
 */
public final class HexFieldWatcher implements TextWatcher {
    public final boolean[] suppress;
    public final int[] pending;
    public final ColorPickerView picker;
    public final ColorPanelView panel;

    public HexFieldWatcher(boolean[] suppress, int[] pending, ColorPickerView picker, ColorPanelView panel) {
        this.suppress = suppress;
        this.pending = pending;
        this.picker = picker;
        this.panel = panel;
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (suppress[0] || text.length() != 6) {
            return;
        }
        try {
            int color = Color.parseColor("#" + text) | 0xFF000000;
            pending[0] = color;
            picker.setColor(color);
            panel.setColor(color);
        } catch (IllegalArgumentException ignored) {
            // Not a hex colour yet: nothing changes.
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
