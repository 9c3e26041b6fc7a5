package unnamed;

/** Told which icon of the pack was picked. */
public interface IconPickListener {
    void onIconPicked(String iconName);
}
