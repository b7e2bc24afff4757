package unnamed

/**
 * Runs the owner's settle step with the component of [emitTime] along the
 * owner's axis and writes the converted result back into [characteristic].
 */
class SliderAnimator(
    private val owner: SliderView,
    private val characteristic: SliderValue,
    private val emitTime: Long,
) {
    suspend fun animate(emit: StepScope) {
        val owner = this.owner
        val characteristic = this.characteristic
        val snapshot = FloatInput(owner, emit)
        val provider = owner.floatSource

        // Capture the starting value from the characteristic
        val startX = characteristic.value

        // Only the component along the owner's orientation is used; the other axis is ignored.
        val time = if (owner.orientation == Axis.Horizontal)
                       SliderMath.extentX(emitTime)
                   else
                       SliderMath.extentY(emitTime)
        val fraction = owner.toFraction(time)
        val endX = provider.settle(snapshot, fraction)

        // The settle result is converted once more before it is stored.
        val completion = owner.toFraction(endX)
        // The copy keeps startX's other component and replaces only the one on the owner's axis.
        characteristic.value = if (owner.orientation == Axis.Horizontal)
                                   SliderMath.copy(startX, x = completion)
                               else
                                   SliderMath.copy(startX, y = completion)
    }
}
