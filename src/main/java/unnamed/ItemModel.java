package unnamed;

/**
 * A LifecycleHolder that also exposes an ItemData through getModel.
 */
public interface ItemModel extends LifecycleHolder {
    ItemData getModel();
}
