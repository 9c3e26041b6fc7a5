/*
 * Performs one of several view updates chosen by kind, acting on either a Material progress
 * indicator or a Material checkbox. In applyColorState, kinds 0 and 1 act on the progress
 * indicator and any other kind tints the given drawable with the checkbox's tint list. applyTint
 * acts only for kind 2 and sets a single color resolved for the checkbox state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.BaseProgressIndicator;

/**
 * Applies view state or tint for a drawable, depending on the kind of view.
 */
public final class ViewStateApplier {
    public final View view;
    public final int kind;
    public ViewStateHandler handler;

    public ViewStateApplier(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    public final void applyColorState(Drawable drawable) {
        switch (kind) {
            // Kind 0 leaves indeterminate mode before calling c with d.
            case 0: { BaseProgressIndicator v = (BaseProgressIndicator) view; v.setIndeterminate(false); v.c(v.d); break; }
            // Kind 1 sets the visibility to j only when i is false.
            case 1: { BaseProgressIndicator v = (BaseProgressIndicator) view; if (!v.i) v.setVisibility(v.j); break; }
            default: {
                // Every kind other than 0 and 1 lands here and needs a MaterialCheckBox. A null
                // tint leaves the drawable unchanged.
                ColorStateList tint = ((MaterialCheckBox) view).q;
                if (tint != null) drawable.setTintList(tint);
                break;
            }
        }
    }

    public void applyTint(Drawable drawable) {
        switch (kind) {
            case 2: {
                MaterialCheckBox v = (MaterialCheckBox) view;
                ColorStateList tint = v.q;
                // This picks the color for state array u, falling back to the default color. It is
                // a fixed color, unlike setTintList, so it does not follow later state changes
                // unless it is applied again.
                if (tint != null) drawable.setTint(tint.getColorForState(v.u, tint.getDefaultColor()));
                break;
            }
            default:
                break;
        }
    }

    public final void clearDrawable(Drawable drawable) {
        // Nothing to do for any kind.
    }
}
