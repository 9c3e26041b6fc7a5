package unnamed;

/**
 * A LifecycleHolder that also exposes its saved-state registry.
 */
public interface ItemModel extends LifecycleHolder, androidx.savedstate.SavedStateRegistryOwner {
    androidx.savedstate.SavedStateRegistry getSavedStateRegistry();
}
