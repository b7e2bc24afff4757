/*
 * Adapts a ListStateHolder to MeasuredItemApi. Sizes and padding are read from its layout info,
 * and child measurement goes through its measure call.
 */
package unnamed;

public final class MeasuredItem implements MeasuredItemApi {

    public final ListStateHolder item;
    public final boolean vertical;

    public MeasuredItem(ListStateHolder item, boolean vertical) {
        this.item = item;
        this.vertical = vertical;
    }

    @Override
    public final int getMainAxisSize() {
        ListStateHolder item = this.item;
        // The low 32 bits of packedSize are used for a vertical layout and the upper 32 bits
        // otherwise. The choice follows layoutInfo.orientation, not the vertical field.
        return (int) (item.getLayoutInfo().orientation == Orientation.Vertical ? item.getLayoutInfo().packedSize() & 0xFFFFFFFFL : item.getLayoutInfo().packedSize() >> 32);
    }

    @Override
    public final float getDensity() {
        return FlowUtils.spacing(this.item);
    }

    @Override
    public final Constraints getConstraints() {
        // The item count goes first when vertical and second otherwise, with 1 in the other slot.
        return this.vertical ? new Constraints(this.item.getCount(), 1) :
                new Constraints(1, this.item.getCount());
    }

    @Override
    public final Object measureChild(int sequenceNumber, MeasureBlock measure) {
        Object obj = this.item.measure(StartMode.Default, new MeasureBlock(item, sequenceNumber, null, (byte) 1), measure);
        KotlinUnit unit = KotlinUnit.instance;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any result that did not suspend collapses to KotlinUnit.instance, so callers see either
        // COROUTINE_SUSPENDED or unit.
        if (obj != suspended) {
            obj = unit;
        }
        if (obj == suspended) {
            return obj;
        }
        return unit;
    }

    @Override
    public final int getCrossAxisPadding() {
        ListStateHolder h = this.item;
        // Equals end minus lengthOffset, so end 120 and lengthOffset 20 give 100.
        return -h.getLayoutInfo().lengthOffset + h.getLayoutInfo().end;
    }

    @Override
    public final float getAspectRatio() {
        return LayoutMath.aspectRatio(item.getLayoutInfo(), item.getCount());
    }

}
