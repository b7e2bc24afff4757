/*
 * End-to-end tests of the tunnel flow. Each test starts a connection through TunnelManager, drives
 * the recorded service intents with ServiceRunner, and asserts the published TunnelState, the
 * notifications and the handles TunnelManager keeps. Profiles and settings go through a
 * WgSettingsStore on the Robolectric application. reset runs before and after every test, so
 * handles and state flows start at their defaults. The SOCKS5 cases bind a free loopback port and,
 * for proxy links, install a shell script as the Xray core. Two tests wait out real timeouts and
 * run for tens of seconds.
 */
package com.talbenor.wireguard.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelState
import com.talbenor.wireguard.model.TunnelStats
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import com.zentetro.coreloader.NativeCoreBridge
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.talbenor.backend.GoBackend
import unnamed.TunnelStateReceiver
import unnamed.TunnelManager
import unnamed.WgSettingsStore

@RunWith(RobolectricTestRunner::class)
class TunnelJobsTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val store = WgSettingsStore(context)
    /**
     * A getter, so each connect reads the strategy selected at that moment.
     */
    private val strategy get() = store.getSelectedStrategy()
    private val state get() = TunnelManager.tunnelState.value

    /**
     * Stores the profile as a side effect. Each key is 43 repeated letters plus '=', which gives
     * the 44-character length of a base64 key.
     */
    private fun wg(name: String, endpoint: String = "127.0.0.1:51820") = WgProfile(
        name = name, endpoint = endpoint,
        rawConfig = "[Interface]\nPrivateKey = ${"A".repeat(43)}=\nAddress = 10.8.0.2/32\nDNS = 10.8.0.1\n" +
            "[Peer]\nPublicKey = ${"B".repeat(43)}=\nAllowedIPs = 0.0.0.0/0\nEndpoint = $endpoint\n"
    ).also(store::upsertProfile)

    /**
     * The raw config is a share link, and the profile is stored so the service can find it by id.
     */
    private fun proxy(name: String, link: String) = WgProfile(name = name, rawConfig = link).also(store::upsertProfile)

    /** An Xray core: a shell script run as "<core> run -c <config>", padded to the size CoreManager asks of a core. */
    private fun installXray(body: String) = File(context.filesDir, "cores/${CoreType.XRAY.binaryName}").apply {
        parentFile!!.mkdirs()
        // The script runs its body first. The trailing comment line of 1,048,576 dashes only adds
        // size, and the shell never reaches it when the body execs or exits.
        writeText("#!/bin/sh\n$body\n#${"-".repeat(1_048_576)}\n")
        setExecutable(true)
    }

    private fun connect(profile: WgProfile, mode: TunnelMode) = TunnelManager.instance.connect(context, profile, strategy, mode)

    private fun notification(id: Int) = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(id)

    /**
     * Sends the PendingIntent of the notification's stop action; single fails the test if there is
     * no such action or more than one.
     */
    private fun Notification.stop() = actions.single { it.title == "Остановить" }.actionIntent.send()

    @Before fun setUp() = ServiceRunner.reset()

    @After fun tearDown() = ServiceRunner.reset()

    @Test fun vpnModeConnectsSwitchesProfilesAndStopsFromItsNotification() {
        val home = wg("Дом")
        val work = wg("Работа")
        connect(home, TunnelMode.VPN)
        // connect sets CONNECTING synchronously, before any intent is delivered.
        assertEquals(TunnelStatus.CONNECTING, state.status)
        ServiceRunner.await { state.status == TunnelStatus.CONNECTED }
        assertEquals(TunnelState(TunnelStatus.CONNECTED, "", "Дом", home.id, TunnelMode.VPN, strategy.name), state)
        // Kept so the test can check below that switching profiles closed this backend handle.
        val first = TunnelManager.vpnHandle
        ServiceRunner.await { TunnelManager.tunnelStats.value.lastHandshakeSec > 0 }

        connect(work, TunnelMode.VPN)
        ServiceRunner.await { state.status == TunnelStatus.CONNECTED && state.profileId == work.id }
        // A null config for the old handle shows the first tunnel was torn down when the second
        // one started.
        assertNull(GoBackend.wgGetConfig(first))
        // VPN mode posts its notification under id 1001; SOCKS5 mode uses 1002 below.
        assertEquals("Работа", notification(1001).extras.getString(Notification.EXTRA_TITLE))

        notification(1001).stop()
        ServiceRunner.await { state.status == TunnelStatus.DISCONNECTED }
        assertEquals(-1, TunnelManager.vpnHandle)
        // The service stopped itself after the stop action, so ServiceRunner destroyed it and live
        // returns null.
        assertNull(ServiceRunner.live(TalbenorVpnService::class.java))
    }

    @Test fun socksModeRunsTheEngineAndAProxyCore() {
        // Binding port 0 and closing the socket yields a free port for the SOCKS listener.
        val port = ServerSocket(0).use { it.localPort }
        // commit writes the prefs synchronously, before connect reads them.
        store.prefs.edit().putString("socks_listen_addr", "127.0.0.1:$port").putString("dns_preset", "google").commit()
        connect(wg("Дом"), TunnelMode.SOCKS5)
        ServiceRunner.await { state.status == TunnelStatus.CONNECTED }
        assertEquals(TunnelMode.SOCKS5, state.mode)
        // The range check keeps the engine's handle apart from the exact 99997 asserted for the
        // proxy core below.
        assertTrue(TunnelManager.socksHandle in 0 until 90000)
        assertEquals("SOCKS5: Дом", notification(1002).extras.getString(Notification.EXTRA_TITLE))
        notification(1002).stop()
        ServiceRunner.await { state.status == TunnelStatus.DISCONNECTED }
        assertEquals(-1, TunnelManager.socksHandle)

        // The core sleeps 30 s, so it is still running when the state reaches CONNECTED.
        val core = installXray("exec sleep 30")
        connect(proxy("VLESS", "vless://id@127.0.0.1:443?security=none#x"), TunnelMode.SOCKS5)
        ServiceRunner.await { state.status == TunnelStatus.CONNECTED }
        assertEquals(99997 to "Xray-Core (VLESS)", TunnelManager.socksHandle to state.strategyName)
        // The config.json written beside the core must carry the DNS preset chosen above.
        assertTrue(File(core.parentFile, "config.json").readText().contains("dns.google"))
        TunnelManager.instance.disconnect(context)
        // disconnect sets STOPPING at once, before the service handles the stop.
        assertEquals(TunnelStatus.STOPPING, state.status)
        ServiceRunner.await { state.status == TunnelStatus.DISCONNECTED }
        // The native bridge confirms that the core process ended, not only that the state changed.
        assertFalse(NativeCoreBridge.INSTANCE.isProxyRunningNative())
    }

    @Test fun failuresEndInTheirError() {
        // This profile was never stored, so the service cannot find its id.
        connect(WgProfile(name = "Нигде", rawConfig = ""), TunnelMode.VPN)
        ServiceRunner.await { state.status == TunnelStatus.ERROR }
        assertEquals("Профиль не найден", state.message)

        connect(proxy("HY2", "hysteria2://pw@127.0.0.1:443"), TunnelMode.SOCKS5)
        // Waiting for the service to be gone as well means the next connect builds a fresh
        // instance.
        ServiceRunner.await { state.status == TunnelStatus.ERROR && ServiceRunner.live(TalbenorSocksService::class.java) == null }
        assertEquals("Не установлено ядро Sing-Box для Hysteria 2. Установите его во вкладке «Ядра».", state.message)

        // A core that exits with status 3 at once must be reported as a crash.
        installXray("exit 3")
        connect(proxy("VLESS", "vless://id@127.0.0.1:443?security=none#x"), TunnelMode.SOCKS5)
        ServiceRunner.await { state.status == TunnelStatus.ERROR && ServiceRunner.live(TalbenorSocksService::class.java) == null }
        assertEquals("Ядро Xray-Core аварийно завершило работу", state.message)
    }

    /** Waits out the watchdog's 45 s handshake window, as the job does. */
    @Test fun noHandshakeEndsInErrorAfterTheReconnects() {
        // The .invalid domain never resolves, so no handshake can happen, yet the state still
        // reaches CONNECTED first.
        val far = wg("Далеко", "peer.invalid:51820")
        connect(far, TunnelMode.VPN)
        ServiceRunner.await { state.status == TunnelStatus.CONNECTED }
        // what the watchdog does after the first two windows: the last attempt
        ServiceRunner.live(TalbenorVpnService::class.java)!!
            .scheduleReconnect(far, strategy, 2, "Переподключение (попытка 3/3)...", "no handshake")
        ServiceRunner.await(60) { state.status == TunnelStatus.ERROR && ServiceRunner.live(TalbenorVpnService::class.java) == null }
        assertEquals("Сервер не ответил на handshake (3 попытки). Смените стратегию или профиль.", state.message)
        assertEquals(-1, TunnelManager.vpnHandle)
    }

    /** Waits out the 25 s connect timeout, then the 5 s stop watchdog: the services here never answer. */
    @Test fun aTunnelWhoseServiceNeverAnswersTimesOut() {
        val quiet = wg("Тихо")
        connect(quiet, TunnelMode.SOCKS5)
        // No deliver runs in this test, so the recorded intents never reach a service and nothing
        // answers. The state keeps the first profile's id.
        connect(wg("Другой"), TunnelMode.VPN)
        assertEquals(TunnelStatus.CONNECTING to quiet.id, state.status to state.profileId)
        val start = System.currentTimeMillis()
        // Plain polling instead of await, because await would deliver the intents.
        while (state.status == TunnelStatus.CONNECTING && System.currentTimeMillis() - start < 30_000) Thread.sleep(100)
        assertEquals(TunnelStatus.ERROR to "Превышено время ожидания подключения", state.status to state.message)
        // The 24 s lower bound leaves slack under the 25 s connect timeout.
        assertTrue(System.currentTimeMillis() - start >= 24_000)

        TunnelManager.instance.disconnect(context)
        assertEquals(TunnelStatus.STOPPING, state.status)
        // The 40 s bound, measured from the same start, covers the 5 s stop watchdog that follows
        // the timeout.
        while (state.status == TunnelStatus.STOPPING && System.currentTimeMillis() - start < 40_000) Thread.sleep(100)
        assertEquals(TunnelStatus.DISCONNECTED, state.status)
        // The recorded intents, drained in order, are exactly one SOCKS start and one VPN stop.
        assertEquals(listOf("START_SOCKS", "STOP_VPN"), generateSequence { shadowOf(context).nextStartedService }.map { it.action!!.substringAfterLast('.') }.toList())
    }

    @Test fun theActivityLearnsTheStateFromTheServicesAnswer() {
        connect(wg("Дом"), TunnelMode.VPN)
        ServiceRunner.await { state.status == TunnelStatus.CONNECTED && TunnelManager.tunnelStats.value.lastHandshakeSec > 0 }
        // Snapshot of the state and stats as the service published them, compared after the replay
        // below.
        val published = state to TunnelManager.tunnelStats.value
        // The test relies on this list growing as the app sends broadcasts, so later sizes and
        // drops see the new ones.
        val sent = shadowOf(context).broadcastIntents
        val before = sent.size
        TunnelManager.queryTunnelState(context)
        // drop(before + 1) leaves out the first broadcast sent after the query; the wait ends once
        // two _BROADCAST answers follow it.
        ServiceRunner.await { sent.drop(before + 1).count { it.action!!.endsWith("_BROADCAST") } >= 2 }
        // The answer is every tunnel broadcast from the query on, selected by action prefix.
        val answer = sent.drop(before).filter { it.action!!.startsWith("com.talbenor.vpn.TUNNEL_") }

        // the activity's process starts from the defaults and takes what the answer says, broadcasting nothing
        TunnelManager.tunnelStateFlow.value = TunnelState()
        TunnelManager.tunnelStatsFlow.value = TunnelStats()
        val view = TunnelStateReceiver(1)
        val count = sent.size
        answer.forEach { view.onReceive(context, it) }
        view.onReceive(context, android.content.Intent("com.talbenor.vpn.CAPTCHA_BROADCAST").putExtra("url", "http://127.0.0.1/c"))
        assertEquals(published, state to TunnelManager.tunnelStats.value)
        assertEquals("http://127.0.0.1/c", TunnelManager.captchaUrl.value)
        // Equal sizes show that the receiver sent no broadcast of its own while applying the
        // answer.
        assertEquals(count, sent.size)
    }
}
