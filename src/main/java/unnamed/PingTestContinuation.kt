/*
 * Measures one round-trip time for a profile, stores it and shows it in a toast. With the tunnel
 * connected, it times a generate_204 request to the check host, through the local SOCKS5 listener
 * in SOCKS5 mode, else over plain HTTP. Otherwise it times a TCP connect to the profile endpoint
 * on port 443, falling back to pingCoroutine. pingEndpoint runs a kind-1 PingContinuation inside
 * coroutineScope.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

internal class PingTestContinuation(
    private val profile: WgProfile,
    private val context: Context,
    private val pingState: MutableState<Long?>,
    private val busyState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val tunnel = TunnelManager.tunnelState.value
        // The connection status chooses both the ping method and the wording of the toast below.
        val tunnelConnected = tunnel.status == TunnelStatus.CONNECTED

        val ms: Long? = if (tunnelConnected) {
            // A SOCKS5 tunnel whose socksHandle is negative falls back to the plain HTTP check.
            val isSocks = tunnel.mode == TunnelMode.SOCKS5 &&
                TunnelManager.socksHandle >= 0
            val prefs = WgSettingsStore(context).prefs
            val listen = prefs.getString("socks_listen_addr", "127.0.0.1:1080") ?: "127.0.0.1:1080"
            // The check host ("host:port") that the tunnel ping asks for: a setting
            val check = prefs.getString("ping_check_host", "connectivitycheck.gstatic.com:80") ?: "connectivitycheck.gstatic.com:80"
            // The check value is split at its last colon, so "example.org:80" gives domain
            // example.org and port 80; a non-numeric port makes toInt throw here, outside
            // socksPing's catch.
            withContext(Dispatchers.IO) { if (isSocks) socksPing(listen, check.substringBeforeLast(":"), check.substringAfterLast(":").toInt()) else httpPing(check) }
        } else {
            val endpoint = profile.endpoint
            // A null from the port-443 connect triggers the second attempt,
            // pingCoroutine(endpoint, 2).
            withContext(Dispatchers.IO) { pingEndpoint(endpoint, 443) }
                ?: withContext(Dispatchers.IO) { pingCoroutine(endpoint, 2) }
        }

        // Both states are set before the toast, so a null result is stored and the busy flag is
        // cleared on failure too.
        pingState.value = ms
        busyState.value = false
        // Toasts on the main thread: the composition's scope may resume on the IO thread (the compose test host)
        if (ms != null) {
            val prefix = if (tunnelConnected) "Ping туннеля: " else "Ping сервера: "
            withContext(Dispatchers.Main) { Toast.makeText(context, "$prefix$ms", Toast.LENGTH_SHORT).show() }
        } else {
            val msg = if (tunnelConnected) "Туннель не отвечает (Google 204)" else "Сервер недоступен"
            withContext(Dispatchers.Main) { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
        }
    }

    /** The generate_204 check through the SOCKS5 listener at [listen] ("host:port"), asking for [domain]:[port]. */
    internal fun socksPing(listen: String, domain: String, port: Int): Long? {
        val t0 = System.currentTimeMillis()
        val socket = Socket()
        try {
            socket.soTimeout = 4000
            // The listener address is split at its last colon and its brackets removed, so
            // "[::1]:1080" connects to ::1 on port 1080; 4000 ms bounds the connect and each read.
            socket.connect(InetSocketAddress(listen.substringBeforeLast(":").removePrefix("[").removeSuffix("]"), listen.substringAfterLast(":").toInt()), 4000)
            
            val input = socket.getInputStream()
            val output = socket.getOutputStream()
            
            // SOCKS5 greeting
            val greeting = byteArrayOf(5, 1, 0)
            // Version 5 offering one method, 0 (no authentication); the reply must choose that
            // method or the ping fails.
            output.write(greeting)
            output.flush()
            
            val response = ByteArray(2)
            if (input.read(response) < 2 || response[0] != 5.toByte() || response[1] != 0.toByte()) return null
            
            // SOCKS5 connect request for the check host
            val connectReq = ByteArrayOutputStream()
            // Version 5, command 1 (CONNECT), a reserved zero and address type 3, so the proxy
            // resolves the domain name itself.
            connectReq.write(byteArrayOf(5, 1, 0, 3, domain.length.toByte()))
            connectReq.write(domain.toByteArray(Charsets.UTF_8))
            // The port goes big-endian: 443 becomes 0x01, 0xBB.
            connectReq.write(byteArrayOf((port shr 8).toByte(), port.toByte()))
            
            output.write(connectReq.toByteArray())
            output.flush()
            
            val connectResp = ByteArray(4)
            // Byte 1 of the reply is its status; any non-zero value ends with null.
            if (input.read(connectResp) < 4 || connectResp[1] != 0.toByte()) return null
            
            // Skip bound address
            val type = connectResp[3].toInt()
            // The bound address is consumed so the HTTP reply starts clean: 4 bytes for IPv4, 16
            // for IPv6, or a length byte then that many for a name, each plus a 2-byte port.
            val skipLen = when (type) {
                1 -> 4 + 2
                3 -> input.read() + 2
                4 -> 16 + 2
                else -> 6
            }
            input.read(ByteArray(skipLen))
            
            // Now send HTTP GET through tunnel
            val httpReq = "GET /generate_204 HTTP/1.1\r\nHost: $domain\r\nConnection: close\r\nUser-Agent: SampleClient/Ping\r\n\r\n"
            output.write(httpReq.toByteArray(Charsets.UTF_8))
            output.flush()
            
            val reader = BufferedReader(InputStreamReader(input, Charsets.UTF_8))
            // Only the status line is read; 204, 200 or 302 anywhere in it counts as success.
            val status = reader.readLine()
            val ms = System.currentTimeMillis() - t0
            
            return if (status != null && (status.contains("204") || status.contains("200") || status.contains("302"))) ms else null
        } catch (_: Exception) {
            return null
        } finally {
            try { socket.close() } catch (_: Exception) {}
        }
    }

    private fun httpPing(check: String): Long? {
        val t0 = System.currentTimeMillis()
        var connection: HttpURLConnection? = null
        return try {
            val url = URL("http://$check/generate_204")
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 4000
            connection.readTimeout = 4000
            // Redirects are not followed, so a 302 is reported as itself and accepted below along
            // with any 2xx code.
            connection.instanceFollowRedirects = false
            connection.useCaches = false
            
            connection.connect()
            val code = connection.responseCode
            val ms = System.currentTimeMillis() - t0
            if (code in 200..299 || code == 302) ms else null
        } catch (_: Exception) {
            null
        } finally {
            connection?.disconnect()
        }
    }
}

/** The TCP "ping" of [endpoint] ("host[:port]", else [port]): the connect time in ms, or null (PingContinuation kind 1). */
@Suppress("UNCHECKED_CAST")
internal suspend fun pingEndpoint(endpoint: String, port: Int): Long? =
    coroutineScope(PingContinuation(endpoint, port, null, 1) as suspend CoroutineScope.() -> Long?)
