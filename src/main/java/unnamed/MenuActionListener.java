/*
 * Callback that receives an integer value together with the chosen MenuItem.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuActionListener 
{
	public abstract void onMenuItemAction(int value, MenuItem pItem);
}
