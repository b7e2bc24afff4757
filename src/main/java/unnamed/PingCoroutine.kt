package unnamed

import android.widget.Magnifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// One class backs three suspend lambdas; kind selects the body: 0 keeps a magnifier
// updated, 1 pings a host, 2 runs a pointer input handler.
class PingCoroutine : vk1, a80 {
    /**
     * Selects the body in invoke, create and invokeSuspend; create keeps it, so a copy never
     * changes body.
     */
    @JvmField
    val kind: Byte

    @JvmField
    val target: Any

    // Resume label; for kind 1 it holds the ping timeout in seconds instead.
    @JvmField
    var label: Byte = 0

    /**
     * The timeout is narrowed to a byte, so only 0..127 survive; 130 would be stored as -126 and
     * passed to ping that way.
     */
    constructor(host: String, timeoutSeconds: Int, completion: yr?) : super(2, completion) {
        kind = 1
        target = host
        label = timeoutSeconds.toByte()
    }

    constructor(node: iq0, completion: yr?, kind: Byte) : super(2, completion) {
        this.kind = kind
        target = node
    }

    override fun create(value: Any?, completion: yr): yr {
        when (kind.toInt()) {
            0 -> return PingCoroutine(target as sn0, completion, 0.toByte())
            // A fresh copy reads the timeout back from label, which this kind never uses as a
            // resume state.
            1 -> return PingCoroutine(target as String, label.toInt(), completion)
            else -> return PingCoroutine(target as cl1, completion, 2.toByte())
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as gu
        val continuation = p2 as yr
        when (kind.toInt()) {
            0 -> {
                (create(scope, continuation) as PingCoroutine).invokeSuspend(ru1.a)
                // A fresh kind-0 body only leaves by suspending, so its return value is replaced
                // by the marker.
                return hu.COROUTINE_SUSPENDED
            }
            1 -> return (create(scope, continuation) as PingCoroutine).invokeSuspend(ru1.a)
            else -> return (create(scope, continuation) as PingCoroutine).invokeSuspend(ru1.a)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = hu.COROUTINE_SUSPENDED
        when (kind.toInt()) {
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
                        if (channel.s(this) === suspended) {
                            return suspended
                        }
                    }
                }

                // Each pass waits a frame and refreshes the magnifier, then waits on the channel.
                // Any suspension leaves the loop and returns the marker.
                while (true) {
                    if (node.C != null) {
                        val frameCallback = xj0(6.toByte())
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
                        this.label = 1
                        if (channel.s(this) === suspended) {
                            break
                        }
                    }
                }

                return suspended
            }
            1 -> {
                qt.T(result)
                val rawHost = target as String
                var host = mj1.A0(rawHost).toString()
                // Strip brackets from IPv6 literals, otherwise drop a trailing port.
                if (tj1.Z(host, "[", false)) {
                    host = mj1.y0(mj1.w0(host, "[", host), "]")
                } else if (mj1.c0(host, ":", false)) {
                    host = mj1.y0(host, ":")
                }

                // A leading '-' would be read by ping as an option.
                if (!mj1.k0(host) && !host.startsWith("-")) {
                    try {
                        val process = Runtime.getRuntime()
                            .exec(arrayOf("/system/bin/ping", "-c", "1", "-w", label.toString(), host))
                        val reader = BufferedReader(InputStreamReader(process.inputStream))
                        val timePattern = Pattern.compile("time=([0-9.]+)\\s*ms")
                        // Per-reply times and the summary average both match, and the last
                        // matching line wins.
                        val rttPattern = Pattern.compile("rtt min/avg/max/mdev = [0-9.]+/([0-9.]+)")

                        var latency: Long? = null
                        while (true) {
                            val line = reader.readLine() ?: break

                            var match = wr.u(timePattern.matcher(line), 0, line)
                            if (match == null) {
                                match = wr.u(rttPattern.matcher(line), 0, line)
                            }
                            if (match != null) {
                                val value = (match.h() as ep0).get(1) as String
                                val millis: Double? = try {
                                    if (sj1.V(value)) value.toDouble() else null
                                } catch (e: NumberFormatException) {
                                    null
                                }
                                // An unreadable value discards what was read before.
                                latency = millis?.toLong()
                            }
                        }

                        // exitValue throws if the process has not exited, so wait first.
                        process.waitFor()
                        // A nonzero exit discards any parsed latency.
                        if (process.exitValue() == 0 && latency != null) {
                            return latency
                        }
                        return null
                    } catch (e: Exception) {
                    }
                }

                return null
            }
            else -> {
                val node = target as cl1
                val currentLabel = this.label
                if (currentLabel.toInt() != 0) {
                    if (currentLabel.toInt() != 1 && currentLabel.toInt() != 2) {
                        th.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    qt.T(result)
                } else {
                    qt.T(result)
                    val handler: PointerInputEventHandler = node.t
                    // Set before starting the handler, so either resume state only completes.
                    this.label = 2
                    val block: suspend PointerInputScope.() -> Unit = { with(handler) { invoke() } }
                    // Runs the handler directly in this frame with node as receiver. The marker is
                    // passed up if it suspends.
                    if (block.startCoroutineUninterceptedOrReturn(node, this) === suspended) {
                        return suspended
                    }
                }

                return ru1.a
            }
        }
    }
}
