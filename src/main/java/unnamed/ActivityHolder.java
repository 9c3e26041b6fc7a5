package unnamed;

/** Holds the activity a MainActivityTask works on. */
public final class ActivityHolder {
    public final Object owner;

    public ActivityHolder(Object owner) {
        this.owner = owner;
    }
}
