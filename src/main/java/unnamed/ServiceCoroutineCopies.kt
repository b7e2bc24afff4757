// Library branches moved out of ServiceCoroutine.kt (its stages 0-2, 4 and 5, created by no app code): coroutine
// bodies of Compose foundation text input, the runtime's Recomposer and detectTapAndPress.
// The real libraries run them; not compiled.
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import android.view.View
import com.zentetro.coreloader.NativeCoreBridge
import com.talbenor.wireguard.core.DebugLogManager
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.service.TalbenorSocksService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs one of several coroutine bodies chosen by stage; each stage reads the four slots and owner
 * as different types, so the casts must match the constructor call.
 */
class ServiceCoroutineCopies(
    private val stage: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val owner: Any? = null,
) {

    /**
     * source is the caller's scope: stage 0 launches into it, stage 4 reads its coroutine context,
     * and stage 5 passes it to km1.
     */
    suspend fun run(source: CoroutineScope): Any? {
        // The when has no else branch, so stage 3 or any unlisted number does nothing and run
        // still returns Unit.
        when (stage) {
            // stage 0: foundation AndroidLegacyPlatformTextInputServiceAdapter.startInput session block
            0 -> {
                // first, third and fourth are cast before the launch, so a wrong type in those
                // slots fails with ClassCastException before any coroutine starts.
                val session = third as z6
                val host = first as t7
                val view: View = host.d
                val wrapper = wc0(view)
                val node = tk0(host.d, w6(fourth as nk0), wrapper)
                if (xj1.a) {
                    // launch returns without waiting, so the body carries on to host.a while that
                    // coroutine is scheduled in source.
                    source.launch(block = v6(session, wrapper, null, 0.toByte()))
                }
                (second as w70?)?.c(node)
                // session.c points at the node only while host.a runs; the finally clears it even
                // when that call throws or is cancelled.
                session.c = node
                try {
                    host.a(node)
                } finally {
                    session.c = null
                }
            }

            // stage 1: foundation CoreTextField, the LaunchedEffect of the input session
            1 -> {
                // owner is cast outside the try because the finally needs target; a wrong type
                // here fails before both the chained call and rs.q.
                val target = owner as sk0
                try {
                    e1(rh1(b9(first as ss0, 14.toByte()), null), 25.toByte())
                        .b(qi(target, second as sp1, third as ep1, fourth as hb0, 1.toByte()))
                } finally {
                    // Runs even if the chained call fails or is cancelled, so target is always
                    // passed to rs.q.
                    rs.q(target)
                }
            }

            // stage 2: foundation CoreTextField bringSelectionEndIntoView
            2 -> {
                val dispatcher = owner as PointerDispatcher
                val layout = first as mp1
                // Only the a fields of second and third are used; the rest of those objects is
                // never read.
                val state = (second as sk0).a
                val text = (third as fq1).a
                val mapping = fourth as xu0
                val offset = mapping.k(lq1.e(layout.b))
                // Falls back to the previous character, or to a thin rect when there is no text
                val bounds = if (offset < text.a.a.e.length) {
                    text.b(offset)
                } else if (offset != 0) {
                    text.b(offset - 1)
                } else {
                    val size = ao1.b(state.b, state.g, state.h)
                    // Only the low 32 bits of size are kept, turned into Int and then Float for
                    // the fourth argument; the first three arguments are fixed at 0, 0 and 1.
                    s51(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                }
                dispatcher.dispatch(bounds)
            }

            // stage 4: runtime Recomposer.recompositionRunner
            4 -> {
                val recomposer = second as m51
                // job comes from source's coroutine context and is the value claimed in
                // recomposer.d below.
                val job = bu.B(source.coroutineContext)
                // Under the lock: a stored error is rethrown, a shut-down state is rejected and a
                // second run is refused. d is claimed before the lock is released, so only one
                // caller can win.
                synchronized(recomposer.c) {
                    val error = recomposer.e
                    if (error != null) {
                        throw error
                    }
                    if ((recomposer.u.value as i51) <= i51.ShuttingDown) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (recomposer.d != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    recomposer.d = job
                    recomposer.y()
                }
                val observer = i7(recomposer, 10.toByte())
                hh1.b(hh1.a)
                // Reading hh1.h and storing the new value happen under one lock, so two
                // registrations that both hold hh1.c cannot drop each other's observer.
                synchronized(hh1.c) {
                    hh1.h = kk.w0(hh1.h, observer)
                }
                // handle is kept until the finally below calls handle.b().
                val handle = w1(observer)
                // Adds this recomposer's info to the shared running set
                val info = recomposer.y
                var current: g11
                var updated: g11
                // Compare-and-set loop: it retries when j loses a race. If info is already
                // present, current === updated and nothing is written. Otherwise info is appended
                // as the new tail, and the old tail's link is rewritten to point to it.
                do {
                    val running = m51.z
                    current = running.value as g11
                    val marker = t2.E
                    val links = current.f
                    updated = if (links.containsKey(info)) {
                        current
                    } else if (current.isEmpty()) {
                        // With an empty set, info becomes both head and tail, and its link holds
                        // the marker on both sides.
                        g11(info, info, links.a(info, zl0(marker, marker)))
                    } else {
                        // Example: with A then B stored and tail B, adding C keeps head A and
                        // makes C the tail. B's link is rewritten to point on to C, and C gets a
                        // link back to B with the marker after it.
                        val last = current.e
                        val link = links[last] as zl0
                        g11(current.d, info, links.a(last, zl0(link.a, info)).a(info, zl0(last, marker)))
                    }
                } while (current !== updated && !running.j(current, updated))
                try {
                    // D() is read under the lock, but each t() call below runs after the lock is
                    // released.
                    val compositions = synchronized(recomposer.c) {
                        recomposer.D()
                    }
                    for (index in 0 until compositions.size) {
                        (compositions[index] as fo).t()
                    }
                    // coroutineScope suspends until the block built from third and fourth and all
                    // its children finish, and only then does the finally start.
                    coroutineScope(f(third as l51, fourth as l9, null, 10.toByte()))
                } finally {
                    handle.b()
                    // d is cleared only if it still holds this job, so a later run's claim is not
                    // erased.
                    synchronized(recomposer.c) {
                        if (recomposer.d === job) {
                            recomposer.d = null
                        }
                        recomposer.y()
                    }
                    // st.P receives the same info that was added to the running set above, after
                    // the lock has been released.
                    st.P(recomposer.y)
                }
            }

            // stage 5: foundation detectTapAndPress, its coroutineScope and awaitEachGesture
            5 -> {
                // Stage 5 only casts its four slots and hands them with source to nr.m; owner is
                // not read.
                nr.m(first as z21, km1(source, third as b80, second as w70, fourth as w31, null))
            }

        }
        return Unit
    }
}
