/*
 * A coroutine body driven by hand as a state machine. label records where the last suspension
 * happened, and invokeSuspend switches on it to resume there. invoke always goes through create,
 * which makes a fresh instance with the given completion, so every start has its own label. Kind 0
 * loops over two suspension points and never completes by itself. Kind 2 starts a pointer input
 * handler once and completes when it does. Both hand the suspension marker upward whenever a
 * suspending call yields it.
 */
package unnamed

import android.widget.Magnifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// PingCoroutine's library kinds, moved out unchanged and kept out of the build (nothing creates them): 0 keeps a
// magnifier updated (foundation MagnifierNode), 2 runs a pointer input handler (ui SuspendingPointerInputModifierNodeImpl).
class PingCoroutineCopies : vk1, a80 {
    /**
     * Selects the body in invoke, create and invokeSuspend; create keeps it, so a copy never
     * changes body.
     */
    @JvmField
    val kind: Byte

    @JvmField
    val target: Any

    // Resume label.
    @JvmField
    var label: Byte = 0

    constructor(node: iq0, completion: yr?, kind: Byte) : super(2, completion) {
        this.kind = kind
        target = node
    }

    override fun create(value: Any?, completion: yr): yr {
        when (kind.toInt()) {
            // Any nonzero kind is rebuilt as kind 2. The target is cast to the type its branch in
            // invokeSuspend expects.
            0 -> return PingCoroutineCopies(target as sn0, completion, 0.toByte())
            else -> return PingCoroutineCopies(target as cl1, completion, 2.toByte())
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as gu
        val continuation = p2 as yr
        when (kind.toInt()) {
            0 -> {
                (create(scope, continuation) as PingCoroutineCopies).invokeSuspend(ru1.a)
                // A fresh kind-0 body only leaves by suspending, so its return value is replaced
                // by the marker.
                return hu.COROUTINE_SUSPENDED
            }
            else -> return (create(scope, continuation) as PingCoroutineCopies).invokeSuspend(ru1.a)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = hu.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            // Library: foundation MagnifierNode.onAttach's loop (channel wait, withFrameMillis, magnifier update)
            0 -> {
                val node = target as sn0
                // 0 is a first run; 1 resumes after the channel wait and goes straight to the
                // loop; 2 resumes after a frame wait and refreshes the magnifier first.
                val currentLabel = this.label
                run resume@{
                    if (currentLabel.toInt() != 0) {
                        if (currentLabel.toInt() == 1) {
                            qt.T(result)
                            return@resume
                        }
                        if (currentLabel.toInt() != 2) {
                            // Any label outside 0 to 2 ends the body with null after th.i is
                            // called with this message.
                            th.i("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        qt.T(result)
                        val magnifier = node.C
                        if (magnifier != null) {
                            (magnifier.e as Magnifier).update()
                        }
                    } else {
                        qt.T(result)
                    }
                    val channel = node.H
                    if (channel != null) {
                        // Set before the suspending call so a resume lands in the right branch.
                        this.label = 1
                        // If the wait finishes without suspending, control leaves the resume block
                        // for the loop instead of returning.
                        if (channel.s(this) === suspended) {
                            return suspended
                        }
                    }
                }

                // Each pass waits a frame and refreshes the magnifier, then waits on the channel.
                // Any suspension leaves the loop and returns the marker.
                while (true) {
                    // node.C is read again after the frame wait instead of reusing the value
                    // tested here.
                    if (node.C != null) {
                        val frameCallback = xj0(6.toByte())
                        // Setting 2 here makes a later resume refresh the magnifier first,
                        // matching the resume branch above.
                        this.label = 2
                        if (rs.x(context).d(v80(frameCallback, 1.toByte()), this) === suspended) {
                            break
                        }
                        val magnifier = node.C
                        if (magnifier != null) {
                            (magnifier.e as Magnifier).update()
                        }
                    }

                    val channel = node.H
                    if (channel != null) {
                        // Label 1 on this wait sends a resume straight back to the loop head,
                        // skipping the refresh.
                        this.label = 1
                        if (channel.s(this) === suspended) {
                            break
                        }
                    }
                }

                // Only a break reaches this line, so the marker is always what goes upward here.
                return suspended
            }
            // Library: ui SuspendingPointerInputModifierNodeImpl's pointer input job (runs the handler)
            else -> {
                val node = target as cl1
                val currentLabel = this.label
                if (currentLabel.toInt() != 0) {
                    // Labels 1 and 2 both mean the handler was already started. The resumed result
                    // goes to qt.T and the body completes.
                    if (currentLabel.toInt() != 1 && currentLabel.toInt() != 2) {
                        th.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    qt.T(result)
                } else {
                    qt.T(result)
                    // The handler is read from node.t once, when this run starts.
                    val handler: PointerInputEventHandler = node.t
                    // Set before starting the handler, so either resume state only completes.
                    this.label = 2
                    // Wrapping the handler's extension invoke in a receiver lambda lets it start
                    // with node as the PointerInputScope.
                    val block: suspend PointerInputScope.() -> Unit = { with(handler) { invoke() } }
                    // Runs the handler directly in this frame with node as receiver. The marker is
                    // passed up if it suspends.
                    if (block.startCoroutineUninterceptedOrReturn(node, this) === suspended) {
                        return suspended
                    }
                }

                // Reached when the handler returns without suspending, or after a resume with
                // label 1 or 2.
                return ru1.a
            }
        }
    }
}
