/*
 * Runs a collection from the source with a CollectRunnable built from this object, the input and
 * 17, then snaps a tiny leftover controller offset back onto the current index, finishing any
 * pending scroll in the controller's scope.
 */
package unnamed

import kotlinx.coroutines.launch
import kotlin.math.abs

class SliderValueCollector(private val source: FlowSource, private val controller: ListStateHolder) : FloatSuspendFunction {
    override suspend fun invoke(floatInput: FloatInput, velocity: Float): Float {
        val result = source.collect(floatInput, velocity, CollectRunnable(this, floatInput, 17))
        // A negligible leftover offset is snapped back onto the current item
        if (controller.currentOffset() != 0.0f && abs(controller.currentOffset()) < 0.001) {
            // The index is read before the pending-scroll completion is launched.
            val currentIndex = controller.currentIndex()
            if (controller.scrollRequest.isPending()) {
                controller.scopeHolder.value.scope.launch { controller.finishPendingScroll() }
            }
            controller.scrollToIndex(currentIndex, 0.0f, false)
        }
        return result
    }
}
