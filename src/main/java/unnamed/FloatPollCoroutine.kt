/*
 * Runs one of two suspend bodies picked by stage: stage 0 makes a single ga.a call with the
 * holder's c, the value and the spec, and stage 1 loops until the scope is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class FloatPollCoroutine private constructor(
    private val stage: Int,
    private val source: Any?,
    private val value: Float,
    private val sink: Any?,
) {

    constructor(holder: bj, value: Float, spec: wa) : this(0, holder, value, spec)

    constructor(listener: ls1) : this(1, null, 0.0f, listener)

    suspend fun run(scope: CoroutineScope): Any? {
        when (stage) {
            0 -> {
                ga.a((source as bj).c as ga, value, sink as wa)
            }

            else -> {
                // The scale is read once before the loop, so every ks1 built inside it gets the
                // same scale.
                val scale = wt.v(scope.coroutineContext)
                while (scope.isActive) {
                    rs.x(coroutineContext).d(ks1(sink as ls1, scale))
                }
            }
        }
        return Unit
    }
}
