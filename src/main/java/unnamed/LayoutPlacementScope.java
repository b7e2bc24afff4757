/*
 * Implements the measure-scope queries for two kinds of owner, chosen by variant: 0 means owner is
 * a LayoutCoordinator, and any other value means a ComposeHostView. Each override switches on
 * variant and casts owner to match, so a mismatched pair fails with ClassCastException on first
 * use. For variant 0, intrinsicSize resolves a ruler in one of two ways: through its own
 * calculation, or by searching up the coordinator chain for a stored value and mapping it into
 * this coordinator's space. Other variants defer to the base class.
 */
package unnamed;

public final class LayoutPlacementScope extends PlacementScopeBase {
    /**
     * Fixed at construction and read by every method to decide how owner is cast.
     */
    public final byte variant;
    public final Object owner;

    public LayoutPlacementScope(Object owner, byte variant) {
        super();
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public float intrinsicSize(LayoutRuler ruler) {
        switch (this.variant) {
            case 0: {
                TwoArgFunction calculation = ruler.calculation;
                // NaN is the result in three cases: the ruler has no calculation and rulers are
                // disabled, or no level up to the root holds a value.
                float f = Float.NaN;
                if (calculation != null) {
                    // A calculation takes priority over any stored value; it receives this scope
                    // and NaN, and its Number result is narrowed to float.
                    f = ((Number) calculation.invoke(this, Float.NaN)).floatValue();
                } else {
                    LayoutCoordinator coordinator = (LayoutCoordinator) this.owner;
                    if (!coordinator.rulersDisabled) {
                        // Walk up the parents until one of them holds a value for this ruler.
                        LayoutCoordinator current = coordinator;
                        while (true) {
                            RulerValueMap rulerValues = current.rulerValues;
                            int index;
                            float f2;
                            // A level holds the value only if its map lists the ruler among its
                            // keys and the stored float is not NaN; a stored NaN is treated like a
                            // missing key and the search moves to the parent.
                            if (rulerValues != null && (index = ArraySearch.indexOf(rulerValues.keys, ruler)) >= 0) {
                                f2 = rulerValues.values[index];
                            } else {
                                f2 = Float.NaN;
                            }
                            if (!Float.isNaN(f2)) {
                                // Registers the starting coordinator's layout node as a reader on
                                // the level that supplied the value, before the value is
                                // converted.
                                current.addRulerReader(coordinator.getLayoutNode(), ruler);
                                CoordinateSpace source = current.getCoordinates();
                                CoordinateSpace target = coordinator.getCoordinates();
                                // Offsets are packed as two floats in one long: first axis in the high bits.
                                switch (ruler.axis) {
                                    case 0: {
                                        // Axis 0 puts the ruler value in the low half and the
                                        // midpoint of the source's first size component in the
                                        // high half, then keeps only the low half of the mapped
                                        // point. For example, a source size of 100 and 40 with a
                                        // value of 12 maps the point (50, 12).
                                        long half = Float.floatToRawIntBits((int) (source.packedSize() >> 32) / 2.0f);
                                        return Float.intBitsToFloat((int) (target.localPositionOf(source,
                                                Float.floatToRawIntBits(f2) & 0xffffffffL | half << 32)
                                                & 0xffffffffL));
                                    }
                                    default: {
                                        // Other axes mirror this: the value goes in the high half,
                                        // the midpoint of the source's second size component goes
                                        // in the low half, and the high half of the result is
                                        // returned.
                                        float half = (int) (source.packedSize() & 0xffffffffL) / 2.0f;
                                        return Float.intBitsToFloat((int) (target.localPositionOf(source,
                                                (long) Float.floatToRawIntBits(f2) << 32
                                                | 0xffffffffL & Float.floatToRawIntBits(half)) >> 32));
                                    }
                                }
                            }
                            LayoutCoordinator parent = current.parentPlaceable();
                            if (parent == null) {
                                // At the root with nothing found, the reader is still registered
                                // on the root before NaN is returned; the loop has no other exit.
                                current.addRulerReader(coordinator.getLayoutNode(), ruler);
                                return f;
                            }
                            current = parent;
                        }
                    }
                }
                return f;
            }
            default:
                return super.intrinsicSize(ruler);
        }
    }

    @Override
    public final float density() {
        switch (this.variant) {
            case 0:
                return ((LayoutCoordinator) this.owner).density();
            default:
                return ((ComposeHostView) this.owner).getDensity().density();
        }
    }

    @Override
    public final LayoutDirection layoutDirection() {
        switch (this.variant) {
            case 0:
                return ((LayoutCoordinator) this.owner).getLayoutDirection();
            default:
                return ((ComposeHostView) this.owner).getHostLayoutDirection();
        }
    }

    @Override
    public final int childCount() {
        switch (this.variant) {
            case 0:
                // Returns a width: the coordinator's parent width for variant 0, otherwise the
                // measured width of the host's root node.
                return ((LayoutCoordinator) this.owner).parentWidth();
            default:
                return ((ComposeHostView) this.owner).getRoot().layoutDelegate.measurePassDelegate.measuredWidth;
        }
    }

    @Override
    public final float fontScale() {
        switch (this.variant) {
            case 0:
                return ((LayoutCoordinator) this.owner).fontScale();
            default:
                return ((ComposeHostView) this.owner).getDensity().fontScale();
        }
    }
}
