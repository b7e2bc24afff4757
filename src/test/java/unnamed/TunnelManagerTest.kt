/*
 * Checks TunnelManager under Robolectric: how parseStats reads engine UAPI text, how publishState
 * merges partial updates into tunnelState and mirrors them into the tunnel_ipc_state preferences
 * and broadcasts, and how loadPersistedState reads that store back.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelState
import com.talbenor.wireguard.model.TunnelStats
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.service.ServiceRunner
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TunnelManagerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val ipc = context.getSharedPreferences("tunnel_ipc_state", 0)
    private val state get() = TunnelManager.tunnelState.value

    @Before fun setUp() = ServiceRunner.reset()

    @Test fun parseStatsSumsTheCountersAndKeepsTheLatestHandshake() {
        val uapi = "public_key=ab=\ntx_bytes=100\nrx_bytes=7\ntx_bytes= 50\nlast_handshake_time_sec=9\n" +
            "last_handshake_time_sec=4\nrx_bytes=x\nprotocol_version"
        // Counters sum, 100 plus the space-padded 50 giving 150; rx_bytes=x and lines with no
        // counter add nothing; the handshake is the larger of 9 and 4.
        assertEquals(TunnelStats(150, 7, 9), TunnelManager.parseStats(uapi))
        assertEquals(TunnelStats(), TunnelManager.parseStats(" \n"))
    }

    @Test fun publishStateKeepsWhatACallLeavesOutThenPersistsAndBroadcasts() {
        TunnelManager.loadPersistedState(context)
        TunnelManager.publishState(TunnelManager.instance, TunnelStatus.CONNECTED, "", "Дом", "id1", TunnelMode.SOCKS5, "ТСПУ", 0)
        TunnelManager.publishState(TunnelStatus.ERROR, "Сбой")
        // The short overload keeps name, id and strategy from the earlier call, yet the expected
        // mode is VPN rather than the SOCKS5 given.
        assertEquals(TunnelState(TunnelStatus.ERROR, "Сбой", "Дом", "id1", TunnelMode.VPN, "ТСПУ"), state)
        TunnelManager.publishState(TunnelManager.instance, TunnelStatus.DISCONNECTED, null, null, "id2", null, null, 54)
        // A null message reads back as an empty one, other nulls keep the earlier values, and the
        // id is expected null although id2 was passed.
        assertEquals(TunnelState(TunnelStatus.DISCONNECTED, "", "Дом", null, TunnelMode.VPN, "ТСПУ"), state)

        assertEquals(listOf("DISCONNECTED", "Дом", null), listOf("status", "profile_name", "profile_id").map { ipc.getString(it, null) })
        val sent = shadowOf(context).broadcastIntents
        assertEquals("Дом", sent.last { it.action == "com.talbenor.vpn.TUNNEL_STATE_BROADCAST" }.getStringExtra("profileName"))
        // Exactly two url-less captcha broadcasts are expected from this test's calls.
        assertEquals(2, sent.count { it.action == "com.talbenor.vpn.CAPTCHA_BROADCAST" && it.getStringExtra("url") == null })
    }

    @Test fun aSavedTransientOrUnknownStateReadsBackAsDisconnected() {
        ipc.edit().putString("status", "STOPPING").putString("profile_name", "Дом").putString("profile_id", "id1")
            .putString("mode", "SOCKS5").commit()
        TunnelManager.loadPersistedState(context)
        // STOPPING reads back as DISCONNECTED; name, id and mode survive, while message and
        // strategy come back empty.
        assertEquals(TunnelState(TunnelStatus.DISCONNECTED, "", "Дом", "id1", TunnelMode.SOCKS5, ""), state)

        TunnelManager.appContext = null
        ipc.edit().putString("status", "LOST").putString("mode", "TUN").commit()
        TunnelManager.loadPersistedState(context)
        // The unknown values LOST and TUN fall back to DISCONNECTED and VPN.
        assertEquals(TunnelState(TunnelStatus.DISCONNECTED, "", "Дом", "id1", TunnelMode.VPN, ""), state)
    }
}
