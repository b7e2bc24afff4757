/*
 * Wraps a MeasureNode: density and font scale are read from the node. performMeasure marks the
 * scope measured and caches the node's rounded root position and size on the first call only,
 * while the cache still holds the marker. It requests a layout update on every call. putFloatValue
 * records one float per LineKey in the node's FloatValueMap, creating the map on first use and
 * tagging each entry with a state code.
 */
package unnamed;

import java.util.Arrays;

public final class MeasureScopeDelegate implements ScreenDensity {
    public boolean measured;
    public long cachedConstraints;
    public long cachedWidth;
    public final MeasureNode nodeScope;

    public MeasureScopeDelegate(MeasureNode measureNode) {
        this.nodeScope = measureNode;
        // packed "unspecified" marker
        this.cachedConstraints = 9223372034707292159L;
        this.cachedWidth = 0L;
    }

    public final NodeCoordinates performMeasure() {
        this.measured = true;
        MeasureNode measureNode = this.nodeScope;
        NodeCoordinates nc = measureNode.requireCoordinates();
        // The cache is filled only while it still holds the marker, so later calls keep the first
        // position and size.
        if (OffsetMath.isEqual(this.cachedConstraints, 9223372034707292159L)) {
            this.cachedConstraints = OffsetRounding.round(nc.positionInRoot(0L));
            this.cachedWidth = nc.getSize();
        }
        // The layout update is requested on every call, whether or not the cache was just filled.
        measureNode.requireLayoutNode().layoutDelegate.requestUpdate();
        return nc;
    }
    @Override
    public final float getDensity() {
        return this.nodeScope.getDensity();
    }

    public final void putFloatValue(LineKey key, float value) {
        MeasureNode measureNode = this.nodeScope;
        FloatValueMap p = measureNode.floatValues;
        if (p == null) {
            p = new FloatValueMap();
            measureNode.floatValues = p;
        }
        // An existing key is updated in place; only a key that is not found gets appended.
        int keyIndex = ArrayHelpers.indexOf(p.keys, key);
        if (keyIndex >= 0) {
            // A changed value is stored with state 1. An unchanged value whose state is 2 is reset
            // to state 0. Any other unchanged entry is left as it is.
            if (p.values[keyIndex] != value) {
                p.values[keyIndex] = value;
                p.states[keyIndex] = 1;
                return;
            } else if (p.states[keyIndex] == 2) {
                p.states[keyIndex] = 0;
                return;
            } else {
                return;
            }
        }
        int i = p.size;
        LineKey[] keys = p.keys;
        // When the arrays are full, all three double together, for example from 4 to 8 slots. This
        // keeps keys, values and states aligned by index.
        if (i == keys.length) {
            int newCapacity = i * 2;
            p.keys = Arrays.copyOf(keys, newCapacity);
            p.values = Arrays.copyOf(p.values, newCapacity);
            p.states = Arrays.copyOf(p.states, newCapacity);
        }
        p.keys[i] = key;
        // A new entry takes the slot at index size and starts with state 3.
        p.states[i] = 3;
        p.values[i] = value;
        p.size = p.size + 1;
    }
    @Override
    public final float getFontScale() {
        return this.nodeScope.getFontScale();
    }
}
