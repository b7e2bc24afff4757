/*
 * Holds a SubcompositionState that is set from outside, together with three SlotCallback instances
 * built on this holder with kinds 2, 0 and 1. requireState returns the state once it has been set.
 * While the state is still null, it calls Logger.throwIllegalState with a not-attached message.
 */
package unnamed;

public final class SubcomposeLayoutHolder {
    public SubcompositionState state;
    public final SlotReusePolicy owner;
    public final SlotCallback activeSlots;
    public final SlotCallback reusableSlots;
    public final SlotCallback prefetchSlots;

    public SubcomposeLayoutHolder(SlotReusePolicy owner) {
        this.owner = owner;
        this.activeSlots = new SlotCallback(this, (byte)2);
        this.reusableSlots = new SlotCallback(this, (byte)0);
        this.prefetchSlots = new SlotCallback(this, (byte)1);
    }

    public final SubcompositionState requireState() {
        SubcompositionState subcompositionState = this.state;
        if (subcompositionState != null) {
            return subcompositionState;
        }
        Logger.throwIllegalState("SubcomposeLayoutState is not attached to SubcomposeLayout");
        return null;
    }
}
