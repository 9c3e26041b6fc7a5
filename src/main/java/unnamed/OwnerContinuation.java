/*
 * Saves the value passed to k, sets the sign bit of flags, then calls owner.runSuspending with
 * null and this object and returns that call's result.
 */
package unnamed;

public final class OwnerContinuation extends ai {
    public Object value;
    public int flags;
    public final ContinuationOwner owner;

    public OwnerContinuation(ContinuationOwner owner, ai completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object k(Object result) {
        this.value = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runSuspending(null, this);
    }
}
