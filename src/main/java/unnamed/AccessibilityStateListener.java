/*
 * Keeps the owner's end icon out of accessibility focus while touch exploration is on, but only
 * for a dropdown whose input type is 0 (not editable). Other dropdowns are left alone.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class AccessibilityStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final DropdownMenuEndIconDelegate owner;

    public AccessibilityStateListener(DropdownMenuEndIconDelegate dropdownMenuEndIconDelegate) {
        this.owner = dropdownMenuEndIconDelegate;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        if (this.owner.dropdown != null && this.owner.dropdown.getInputType() == 0) {
            // 2 and 1 are the view's "no" and "yes" accessibility importance values.
            this.owner.endIconView.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
