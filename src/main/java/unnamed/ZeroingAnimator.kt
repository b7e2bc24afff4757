/*
 * Drives a velocity towards zero one display frame at a time, waiting on the frame clock found in
 * the current coroutine context. The loop body never writes velocity itself, so it ends only when
 * code holding this instance brings the magnitude below 0.01, or after one frame when the motion
 * scale is zero.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class ZeroingAnimator(animationSpec: AnimationSpec<Float>) {

    val vectorizedSpec = animationSpec.vectorize(VectorConverters.floatConverter)
    var isAnimating: Boolean = false
    var velocity = 0f
    var lastFrameTime: Long = Long.MIN_VALUE
    var animationValue = zeroValue

    /**
     * Animates [velocity] to zero frame by frame, calling [afterFrame] after each frame.
     */
    suspend fun animateToZero(scope: (Float) -> Unit, afterFrame: () -> Unit) {
        if (isAnimating) {
            Preconditions.reportViolation("animateToZero called while previous animation is running")
        }
        // Falls back to 1f when the context carries no motion scale.
        val initialVelocity = coroutineContext[ContextKeys.motionScale]?.scaleFactor() ?: 1f
        isAnimating = true

        try {
            // The negated form also keeps looping on a NaN velocity; for example, 0.5 loops and
            // 0.005 skips the loop.
            while (!(abs(velocity) < ANIMATION_VELOCITY_THRESHOLD)) {
                FrameClocks.frameClockOf(coroutineContext)
                    .awaitFrame(ZeroingFrameStep(this, initialVelocity, scope))
                afterFrame()

                // A zero initialVelocity ends the loop after a single frame
                if (initialVelocity == 0f) {
                    break
                }
            }
            // A leftover that is below the threshold but non-zero, such as 0.004, gets one more
            // frame.
            if (abs(velocity) != 0f) {
                FrameClocks.frameClockOf(coroutineContext)
                    .awaitFrame(FrameAction(this, scope, 2))
                afterFrame()
            }
        } finally {
            // Runs on normal exit, exception or cancellation, restoring the starting values,
            // though velocity itself is left as it is.
            lastFrameTime = Long.MIN_VALUE
            animationValue = zeroValue
            isAnimating = false
        }
    }

    companion object {
        const val ANIMATION_VELOCITY_THRESHOLD = 0.01f
        val zeroValue = Vector1DConverter(0f)
    }
}
