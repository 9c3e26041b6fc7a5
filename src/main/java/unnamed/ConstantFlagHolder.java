/*
 * Wraps a ConstantFlags value that getData returns as stored; isEnabled reports false whatever the
 * data holds.
 */
package unnamed;

public final class ConstantFlagHolder implements FlagDataHolder{
    public final ConstantFlags data;

    public ConstantFlagHolder(ConstantFlags data) {
        this.data = data;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public ConstantFlags getData() {
        return data;
    }
}
