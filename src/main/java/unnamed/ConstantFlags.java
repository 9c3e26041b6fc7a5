/*
 * A StateHolder node whose state never changes: it is always active, never removed, and is its own
 * list.
 */
package unnamed;

public final class ConstantFlags extends LinkedNode implements StateHolder {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final ConstantFlags asList() {
        return this;
    }

    @Override
    public final boolean isRemoved() {
        return false;
    }
}
