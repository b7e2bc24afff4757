/*
 * A value holding an enabled flag read from the given flags and a mode that the only constructor
 * always sets to FlagPolicy.Inherit.
 */
package unnamed;

public final class RenderFlags {
    public final boolean enabled;
    public final FlagPolicy mode;

    /**
     * For example, flags 6 give enabled true and flags 3 give enabled false.
     */
    public RenderFlags(int flags) {
        // Enabled bit is the 3rd bit (value 4)
        this.enabled = (flags & (1 << 2)) != 0;
        
        this.mode = FlagPolicy.Inherit;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RenderFlags) {
            RenderFlags that = (RenderFlags) other;
            if (this.mode == that.mode && this.enabled == that.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant true terms are mixed with the mode and the enabled flag. Objects that are
        // equal by mode and enabled therefore hash alike.
        int partialHash = HashCodes.mixBoolean(Boolean.hashCode(true) * 31, 31, true);
        int modeHash = HashCodes.mixBoolean((this.mode.hashCode() + partialHash) * 31, 31, this.enabled);
        return Boolean.hashCode(true) + modeHash;
    }
}
