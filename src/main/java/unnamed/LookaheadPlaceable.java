/*
 * Lookahead counterpart of a LayoutWrapper. It keeps its own measure result, position and copy of
 * the alignment lines, and forwards density, font scale, layout direction and node lookups to the
 * wrapped node. Neighbours are found by asking the wrapped node's inner and outer wrappers for
 * their lookahead. Setting a result updates the packed measured size. Placing stores a position
 * and, unless placement is shallow, runs the result's placeChildren.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LookaheadPlaceable extends PlaceableBase implements MeasureScopeApi {
    /**
     * Copy of the last alignment lines seen. It is created on first need and then reused, so later
     * results can be compared against it.
     */
    public LinkedHashMap alignmentLines;
    public PlaceResult measureResult;
    public final LookaheadCoords lookaheadCoordinates;
    public final LayoutWrapper wrapped;
    public long position;
    public final LayerCache layerCache;

    public LookaheadPlaceable(LayoutWrapper wrapped) {
        this.wrapped = wrapped;
        this.position = 0;
        this.lookaheadCoordinates = new LookaheadCoords(this);
        LayerCache sharedCache = LayerCaches.SHARED;
        this.layerCache = new LayerCache();
    }

    @Override
    public final LayoutNode getLayoutNode() {
        return wrapped.layoutNode;
    }

    @Override
    public final PlaceResult getMeasureResult() {
        PlaceResult v = this.measureResult;
        if (v == null) {
            // Precondition: setMeasureResult must already have stored a non-null result.
            throw Errors.illegalState("LookaheadDelegate has not been measured yet when measureResult is requested.");
        }
        return v;
    }

    @Override
    public final PlaceableBase getPrevious() {
        LayoutWrapper t = this.wrapped.inner;
        if (t != null) {
            return t.getLookahead();
        }
        return null;
    }

    @Override
    public final long getPositionValue() {
        return this.position;
    }

    @Override
    public final boolean hasMeasureResult() {
        return (this.measureResult != null);
    }

    public final void setMeasureResult(PlaceResult v) {
        if (v != null) {
            int e = v.getWidth();
            // Width goes in the upper 32 bits and height in the lower 32, so width 100 and height
            // 40 pack to (100 << 32) | 40. The mask stops a negative height from filling the upper
            // bits.
            setMeasuredSize(v.getHeight() & 0xFFFFFFFFL | (long) e << 32);
        } else {
            setMeasuredSize(0L);
        }
        if (!ComposeHelpers.areEqual(this.measureResult, v) && v != null) {
            Map t = this.alignmentLines;
            // Alignment work runs only when some lines exist, old or new, and the new map differs
            // from the copy. In that case the owner's alignment state is invalidated and the copy
            // is refilled.
            if ((t != null && !t.isEmpty() || !v.getAlignmentLines().isEmpty()) && !ComposeHelpers.areEqual(v.getAlignmentLines(), this.alignmentLines)) {
                LayoutNodeOwner q = this.wrapped.layoutNode.K.lookaheadOwner;
                q.alignmentState.invalidate();
                LinkedHashMap t1 = this.alignmentLines;
                if (t1 == null) {
                    t1 = new LinkedHashMap<>();
                    this.alignmentLines = t1;
                }
                t1.clear();
                t1.putAll(v.getAlignmentLines());
            }
        }

        this.measureResult = v;
    }

    @Override
    public final float getFontScale() {
        return this.wrapped.getFontScale();
    }

    @Override
    public final float getDensity() {
        return this.wrapped.getDensity();
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.wrapped.layoutNode.D;
    }

    @Override
    public final Object currentValue() {
        return this.wrapped.currentValue();
    }

    @Override
    public final void placeSelf() {
        // Places again at the stored position, with zIndex 0 and no layer block.
        placeAt(this.position, 0.0f, null);
    }

    @Override
    public final void placeAt(long position, float zIndex, ScreenScope layerBlock) {
        setPosition(position);
        // A shallow placement records the position but skips placing children.
        if (this.shallowPlacing) {
            return;
        }
        onMeasured();
    }

    public void onMeasured() {
        getMeasureResult().placeChildren();
    }

    @Override
    public final PlaceableBase getOuterNext() {
        LayoutWrapper s = wrapped.outer;
        if (s != null) {
            return s.getLookahead();
        }
        return null;
    }

    public final void setPosition(long value) {
        // Owner invalidation and the position notice happen only when the position actually
        // changes.
        if (!PositionUtils.isEqual(this.position, value)) {
            this.position = value;
            LayoutWrapper r = this.wrapped;
            LayoutNodeOwner p = r.layoutNode.K.lookaheadOwner;
            if (p != null) {
                p.invalidatePlacement();
            }
            PlaceableBase.notifyPositionChanged(r);
        }
        // The result is captured on every call, whether or not the position changed, unless
        // alignment placing is under way. This step needs a measure result, or getMeasureResult
        // throws.
        if (!this.alignmentPlacing) {
            captureResult(getMeasureResult());
        }
    }

    public final long sumPositionTo(LookaheadPlaceable other, boolean includeMotionFrameOfReferencePlacements) {
        LookaheadPlaceable in1 = this;
        long l = 0;
        // Walks the inner links from this node to other, so other must lie on that path. A node's
        // offset is skipped only when it was placed in a motion frame and the flag is true.
        while (!in1.equals(other)) {
            if (!in1.motionFramePlaced || !includeMotionFrameOfReferencePlacements) {
                l = PositionUtils.add(l, in1.position);
            }
            LayoutWrapper t = in1.wrapped.inner;
            in1 = t.getLookahead();
        }
        return l;
    }

    @Override
    public final LayoutCoordinatesApi getLookaheadScope() {
        return this.lookaheadCoordinates;
    }

    @Override
    public final boolean isLookahead() {
        return true;
    }
}
