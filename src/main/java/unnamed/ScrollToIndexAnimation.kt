/*
 * Animates a list scroll to a target item plus a pixel offset. It first records the target. If the
 * target lies off-screen and at least 3 items from the anchor, it jumps near the target without
 * animation. It then animates the remaining pixel distance, clamped to the scroll bounds, through
 * ScrollDispatch.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Анимирует прокрутку [listState] к элементу [targetIndex] со смещением [targetOffset].
 */
internal class ScrollToIndexAnimation(
    private val listState: ListStateHolder,
    private val targetIndex: Int,
    private val targetOffset: Float,
    private val animationSpec: AnimationSpec<Float>
) {
    suspend fun ScrollScope.animate() {
        val scrollDispatch = ScrollDispatch(this, listState)
        val currentIndex = listState.resolveIndex(targetIndex)
        listState.state.setTarget(currentIndex)

        val isScrollingForward = targetIndex > listState.anchor
        val layoutInfo = listState.layoutInfo()
        val lastVisible = layoutInfo.visibleItems.last()
        // Counts the items from the anchor to the last visible one, inclusive: anchor 10 and last
        // visible 14 give 5.
        val offsetHeight = lastVisible.index - listState.anchor + 1

        // При большом расстоянии сначала перескакиваем ближе к цели
        val needsPredictiveLayout =
            ((isScrollingForward && targetIndex > lastVisible.index) ||
                (!isScrollingForward && targetIndex < listState.anchor)) &&
                abs(targetIndex - listState.anchor) >= 3

        if (needsPredictiveLayout) {
            var predictedAnchor = listState.anchor
            if (isScrollingForward) {
                // For target 40 and a count of 5, the list jumps to anchor 35, leaving roughly one
                // screen to animate.
                val jumpTo = targetIndex - offsetHeight
                if (jumpTo >= predictedAnchor) predictedAnchor = jumpTo
            } else {
                val jumpTo = targetIndex + offsetHeight
                if (jumpTo <= predictedAnchor) predictedAnchor = jumpTo
            }
            listState.scrollToItem(predictedAnchor, 0f / listState.itemSizeWithSpacing(), true)
        }

        val scrollDelta = (targetIndex - listState.getVisibleOffset())
            .let { listState.itemSizeWithSpacing() * it - listState.currentOffsetFraction() * listState.itemSizeWithSpacing() + 0f }
        val rounded = scrollDelta.roundToInt()
        // Clamping keeps the animation from aiming past the scrollable range.
        val edgeTarget = (listState.currentAbsoluteScrollOffset() + rounded).coerceIn(
            listState.minScrollOffset,
            listState.maxScrollOffset
        )
        // The fraction is truncated by toInt, and targetOffset is added after the clamp.
        val animationDelta = (edgeTarget - listState.currentAbsoluteScrollOffset()).toInt() + targetOffset
        var consumedSoFar = 0f
        // animate reports absolute values from 0, so each frame scrolls only the part not yet
        // consumed: value 30 with 20 consumed scrolls 10.
        animate(0f, animationDelta, animationSpec = animationSpec) { value, _ ->
            val delta = value - consumedSoFar
            val consumed = scrollDispatch.scrollBy(delta)
            consumedSoFar += consumed
        }
    }
}
