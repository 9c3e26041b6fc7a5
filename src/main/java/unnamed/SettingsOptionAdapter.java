package unnamed;

/** A list of settings rows shown by a settings screen (owner); a tap opens the row's setting (ClickDispatcher kind 7). */
public final class SettingsOptionAdapter {
    public Object owner;
}
