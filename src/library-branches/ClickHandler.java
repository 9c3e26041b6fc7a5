package unnamed;

/**
 * Library branches moved out of unnamed/ClickHandler.java (not compiled); the served libraries
 * register their own listeners:
 * - case 3: material BottomSheetDialog's touch-outside click (`ThemePickerDialog` =
 *   BottomSheetDialog); it needs the dialog's private cancelable / canceledOnTouchOutside /
 *   canceledOnTouchOutsideSet (`cancelableOnTouch`, `cancelOnTouchOutside`, `touchAttrLoaded`).
 * - case 5: material MaterialCalendar's month/year toggle click (`HomeFragment` =
 *   MaterialCalendar); it needs its private calendar selector (`layoutMode`, `setLayoutMode`,
 *   `applyLayout`, `pendingLayout`).
 */
public final class ClickHandler {
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                ThemePickerDialog themePickerDialog = (ThemePickerDialog) object;
                if (themePickerDialog.cancelableOnTouch && themePickerDialog.isShowing()) {
                    // windowCloseOnTouchOutside is read from the theme once and cached. It
                    // defaults to true when the theme does not set it.
                    if (!themePickerDialog.touchAttrLoaded) {
                        TypedArray array = themePickerDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        themePickerDialog.cancelOnTouchOutside = array.getBoolean(0, true);
                        array.recycle();
                        themePickerDialog.touchAttrLoaded = true;
                    }
                    if (themePickerDialog.cancelOnTouchOutside) {
                        themePickerDialog.cancel();
                    }
                }
                return;
            }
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
