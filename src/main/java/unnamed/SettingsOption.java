package unnamed;

/** A row of a settings list: the screen or setting it opens (key) and what it hands on (extra). */
public final class SettingsOption {
    public String key;
    public Object extra;
}
