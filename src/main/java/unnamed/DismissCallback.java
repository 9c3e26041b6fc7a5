/*
 * Runs one of two dismiss actions chosen by an int kind fixed at construction, with the target
 * object cast to the type that kind expects.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvolin.lucidlauncher2.launcher.view.VerticalViewPager;

/**
 * Single {@link android.content.DialogInterface.OnDismissListener} for multiple patterns:
 * <ul>
 *   <li>kind 0: SettingsFragment (requireActivity().getSupportFragmentManager().popBackStack() if !restoreReturnPending && isAdded())</li>
 *   <li>other kinds: VerticalViewPager (cancelClockAnimation())</li>
 * </ul>
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * Its runtime type must match kind, otherwise the cast in onDismiss throws ClassCastException.
     */
    public final Object target;

    public DismissCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        switch (this.kind) {
            case 0: { // SettingsFragment
                SettingsFragment f = (SettingsFragment) target;
                // isAdded guards requireActivity, which throws when the fragment is not attached;
                // a pending restore return also suppresses the back-stack pop.
                if (!f.restoreReturnPending && f.isAdded()) {
                    f.requireActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            }
            default: { // VerticalViewPager
                VerticalViewPager p = (VerticalViewPager) target;
                p.cancelClockAnimation();
                break;
            }
        }
    }
}
