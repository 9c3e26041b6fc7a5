package unnamed;

/**
 * Library branch moved out of unnamed/ClickHandler.java (not compiled): case 5 is material
 * MaterialCalendar's month/year toggle click (`HomeFragment` = MaterialCalendar). It needs
 * MaterialCalendar's private calendar selector (`layoutMode`, `setLayoutMode`, `applyLayout`,
 * `pendingLayout`); the served MaterialCalendar registers its own listener.
 */
public final class ClickHandler {
    public final void onClick(View view) {
        switch (this.kind) {
            case 5: {
                HomeFragment homeFragment = (HomeFragment) object;
                int layoutMode = homeFragment.layoutMode;
                // This toggles between layout modes 1 and 2. Any other mode stays as it is, but
                // the pending layout is still applied.
                if (layoutMode == 2) {
                    homeFragment.setLayoutMode(1);
                } else if (layoutMode == 1) {
                    homeFragment.setLayoutMode(2);
                }
                homeFragment.applyLayout(homeFragment.pendingLayout);
                return;
            }
        }
    }
}
