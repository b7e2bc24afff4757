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
class ServiceCoroutine(
    private val stage: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val owner: Any? = null,
) {

    suspend fun run(source: CoroutineScope): Any? {
        when (stage) {
            0 -> {
                val session = third as z6
                val host = first as t7
                val view: View = host.d
                val wrapper = wc0(view)
                val node = tk0(host.d, w6(fourth as nk0), wrapper)
                if (xj1.a) {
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

            1 -> {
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

            2 -> {
                val dispatcher = owner as PointerDispatcher
                val layout = first as mp1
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
                    s51(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                }
                dispatcher.dispatch(bounds)
            }

            3 -> {
                val context = first as Context
                val entries = second as uh1
                val processes = fourth as ss0
                processes.value = DebugLogManager.getProcessesInfo(context)
                val list = DebugLogManager.readLogcatSnapshot()
                // Clearing before adding makes entries hold exactly the new snapshot, not an
                // accumulation.
                entries.clear()
                entries.addAll(list)
                (third as z51).d = source.launch(
                    block = DebugLogCoroutine(list, entries, context, processes, null, 3.toByte())
                )
            }

            4 -> {
                val recomposer = second as m51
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
                synchronized(hh1.c) {
                    hh1.h = kk.w0(hh1.h, observer)
                }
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
                        g11(info, info, links.a(info, zl0(marker, marker)))
                    } else {
                        val last = current.e
                        val link = links[last] as zl0
                        g11(current.d, info, links.a(last, zl0(link.a, info)).a(info, zl0(last, marker)))
                    }
                } while (current !== updated && !running.j(current, updated))
                try {
                    val compositions = synchronized(recomposer.c) {
                        recomposer.D()
                    }
                    for (index in 0 until compositions.size) {
                        (compositions[index] as fo).t()
                    }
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
                    st.P(recomposer.y)
                }
            }

            5 -> {
                nr.m(first as z21, km1(source, third as b80, second as w70, fourth as w31, null))
            }

            else -> {
                val coreName = first as String
                val service = second as TalbenorSocksService
                // Checks the proxy core every two seconds while the SOCKS session is active
                while (source.isActive && TunnelStateStore.activeSessionId == 99997) {
                    delay(2000L)
                    if (!NativeCoreBridge.INSTANCE.isProxyRunningNative()) {
                        Log.e("TalbenorSocks", "Proxy core $coreName unexpectedly stopped in SOCKS mode")
                        service.stopSocksCleanup()
                        // Resetting the id also stops this loop's condition from holding on any
                        // later check.
                        TunnelStateStore.activeSessionId = -1
                        service.isRunning = false
                        TunnelStateStore.updateStatus(
                            TunnelStatus.ERROR,
                            "\u042f\u0434\u0440\u043e $coreName \u0430\u0432\u0430\u0440\u0438\u0439\u043d\u043e \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u043b\u043e \u0440\u0430\u0431\u043e\u0442\u0443",
                        )
                        service.stopForeground(1)
                        service.stopSelf()
                        return Unit
                    }
                    val manager = service.getSystemService("notification") as NotificationManager
                    val title = third as String
                    val status = fourth as String
                    // The fixed id 1002 makes each poll replace the previous notification instead
                    // of adding one.
                    manager.notify(1002, service.buildNotification(title, status, "SOCKS5 ($coreName): $status"))
                }
            }
        }
        return Unit
    }
}
