/*
 * Forwards a ViewPager adapter change to the TabLayout, passing the updatingAdapter flag to j, but
 * only when the pager is the one the tabs are bound to.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class AdapterChangeAdapter implements AdapterChangeCallback {
   public final TabLayout tabLayout;
   public boolean updatingAdapter;

   public AdapterChangeAdapter(TabLayout tabLayout) {
      this.tabLayout = tabLayout;
   }
   
   @Override
   public void onAdapterChanged(ViewPager viewPager, ViewPagerAdapter oldAdapter, ViewPagerAdapter newAdapter) {
      TabLayout tabLayout = this.tabLayout;
      // Changes from any other pager are ignored.
      if (tabLayout.viewPager == viewPager) {
         tabLayout.j(newAdapter, this.updatingAdapter);
      }
   }
}
