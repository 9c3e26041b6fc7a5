/*
 * Binds by saving the value's getValue() result into the inherited store under
 * IndexKeys.keyFor(index).
 */
package unnamed;

public final class ItemBinder extends SettingItemBinder {

    public ItemBinder() {
        super();
    }

    public ItemBinder(InsetsCompat store) {
        super(store);
    }

    @Override
    public void bind(int index, InsetsValue value) {
        BoundsUtils.save(store, IndexKeys.keyFor(index), value.getValue());
    }
}
