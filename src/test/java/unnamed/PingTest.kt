/*
 * Tests pinging in two ways. A chunked check of all profiles must store one result per profile id
 * and clear the checking flag when done. A ping must also go through a SOCKS5 listener started by
 * the Go backend and fail once that listener stops.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.talbenor.wireguard.model.WgProfile
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.talbenor.backend.GoBackend

@RunWith(RobolectricTestRunner::class)
class PingTest {
    @Test fun checkingAllProfilesKeepsEachResultUnderItsId() {
        val live = ServerSocket(0)
        // Closed at once, so connecting to its port is refused.
        val dead = ServerSocket(0).apply { close() }
        val up = WgProfile(name = "up", rawConfig = "", endpoint = "127.0.0.1:${live.localPort}")
        val down = WgProfile(name = "down", rawConfig = "", endpoint = "127.0.0.1:${dead.localPort}")
        // Has no endpoint at all, but must still get a key, with a null result.
        val blank = WgProfile(name = "blank", rawConfig = "")
        val results = mutableStateOf(mapOf<String, Long?>())
        val checking = mutableStateOf(true)
        // run is given the runBlocking scope, so the call returns only after every chunk has
        // finished.
        runBlocking { PingProfilesInChunks(listOf(up, down, blank), results, checking).run(this) }
        live.close()
        assertNotNull(results.value[up.id])
        assertEquals(setOf(up.id, down.id, blank.id), results.value.keys)
        // The elvis expression yields null only when both down and blank are null.
        assertNull(results.value[down.id] ?: results.value[blank.id])
        assertFalse(checking.value)
    }

    @Test fun theTunnelPingGoesThroughTheSocksListener() {
        val web = ServerSocket(0)
        // A daemon thread answers each connection with 204 until accept throws on the closed
        // socket; runCatching ends the loop quietly.
        thread(isDaemon = true) {
            runCatching { while (true) web.accept().use { it.getInputStream().read(ByteArray(1024)); it.getOutputStream().write("HTTP/1.1 204 No Content\r\n\r\n".toByteArray()) } }
        }
        val listen = "127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        val handle = GoBackend.wgStartSocks5(listen, "[Interface]\nPrivateKey = k\n[Peer]\nEndpoint = 127.0.0.1:51820\n")
        val ping = PingTestContinuation(WgProfile(name = "p", rawConfig = ""), ApplicationProvider.getApplicationContext(),
            mutableStateOf(null), mutableStateOf(true))
        try {
            assertNotNull(ping.socksPing(listen, "127.0.0.1", web.localPort))
        } finally {
            // Stopped in finally, so the listener port is freed even if the ping assertion fails.
            GoBackend.wgStopSocks5(handle)
            web.close()
        }
        // Once the listener has stopped, the ping through it returns null instead of throwing.
        assertNull(ping.socksPing(listen, "127.0.0.1", web.localPort))
    }
}
