package unnamed;

/**
 * Owner of a popup menu that is told when its popup window was dismissed.
 */
public interface PopupMenuHost {
    void onDismissed();
}
