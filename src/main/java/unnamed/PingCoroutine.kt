package unnamed

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern

// Pings a host with the system ping: kind 1 of a merged class whose library kinds 0 (a magnifier loop) and 2 (a
// pointer input handler) are in PingCoroutineCopies.kt.
class PingCoroutine {
    @JvmField
    val kind: Byte

    @JvmField
    val target: Any

    // For kind 1 it holds the ping timeout in seconds.
    @JvmField
    var label: Byte = 0

    /**
     * The timeout is narrowed to a byte, so only 0..127 survive; 130 would be stored as -126 and
     * passed to ping that way.
     */
    constructor(host: String, timeoutSeconds: Int) {
        kind = 1
        target = host
        label = timeoutSeconds.toByte()
    }

    /** The round trip in ms, or null when the host is blank or does not answer in time. */
    fun run(): Long? {
        when (kind.toInt()) {
            1 -> {
                val rawHost = target as String
                var host = rawHost.trim()
                // Strip brackets from IPv6 literals, otherwise drop a trailing port.
                if (host.startsWith("[")) {
                    host = host.substringAfter("[", host).substringBefore("]")
                } else if (host.contains(":")) {
                    host = host.substringBefore(":")
                }

                // A leading '-' would be read by ping as an option.
                if (!host.isBlank() && !host.startsWith("-")) {
                    var process: Process? = null
                    try {
                        process = Runtime.getRuntime()
                            .exec(arrayOf("/system/bin/ping", "-c", "1", "-w", label.toString(), host))
                        val reader = BufferedReader(InputStreamReader(process.inputStream))
                        val timePattern = Pattern.compile("time=([0-9.]+)\\s*ms")
                        // Per-reply times and the summary average both match, and the last
                        // matching line wins.
                        val rttPattern = Pattern.compile("rtt min/avg/max/mdev = [0-9.]+/([0-9.]+)")

                        var latency: Long? = null
                        while (true) {
                            val line = reader.readLine() ?: break

                            var match = timePattern.matcher(line).takeIf { it.find() }
                            if (match == null) {
                                match = rttPattern.matcher(line).takeIf { it.find() }
                            }
                            if (match != null) {
                                val value = match.group(1)
                                val millis: Double? = try {
                                    if (value.toDoubleOrNull() != null) value.toDouble() else null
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
                    } finally {
                        // Ends the process and closes its streams.
                        process?.destroy()
                    }
                }

                return null
            }
        }
        return null
    }
}

/** The ICMP ping of [host], waiting at most [timeoutSeconds]: the round trip in ms, or null. */
fun pingCoroutine(host: String, timeoutSeconds: Int): Long? = PingCoroutine(host, timeoutSeconds).run()
