/*
 * Forwards platform ActionProvider visibility changes to a menu item. When listener is set, its
 * delegate's item is marked dirty and notifyChanged(true) is called; while listener is null,
 * changes are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.ActionProvider;

public final class VisibilityActionProvider extends BaseActionProvider implements ActionProvider.VisibilityListener {
    public final ActionProvider provider;
    public TextFilterDelegate listener;

    public VisibilityActionProvider(MenuItemHost menuItemHost, Context context, ActionProvider actionProvider) {
        super(context);
        this.provider = actionProvider;
    }

    @Override // android.view.ActionProvider.VisibilityListener
    public final void onActionProviderVisibilityChanged(boolean z) {
        TextFilterDelegate listener = this.listener;
        if (listener != null) {
            MenuItemModel item = ((WrappedMenuItem) listener.delegate).item;
            item.dirty = true;
            item.notifyChanged(true);
        }
    }
}
