/*
 * When a fragment is destroyed, releases its loader manager first and then reports the destruction
 * through CornerTreatment.notifyDestroyed.
 */
package unnamed;

public final class FragmentDestroyer {
   public final ContextActivity fragment;

   public FragmentDestroyer(ContextActivity fragment) {
      this.fragment = fragment;
   }

   public final void dispatchDestroy() {
      ContextActivity thisFragment = this.fragment;
      thisFragment.loaderManager.release();
      CornerTreatment.notifyDestroyed(thisFragment);
   }
}
