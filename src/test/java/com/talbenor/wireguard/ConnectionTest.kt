/*
 * Runs the connection bar end to end in Robolectric. Each test imports a profile through the
 * clipboard, presses the bar through AppDriver and checks both the screen and the shared
 * TunnelManager, VpnEvents and ServiceRunner state. One ServerSocket is a live local endpoint. A
 * second port, bound and released at construction, serves both as an endpoint where nothing
 * answers and as a free address for the app's SOCKS listener. Rule order puts the device before
 * compose so cores and consent exist before MainActivity starts, and ServiceRunner is reset before
 * and after each test so no service carries over.
 */
package com.talbenor.wireguard

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.service.ServiceRunner
import com.talbenor.wireguard.service.TalbenorVpnService
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import unnamed.TunnelManager
import unnamed.VpnEvents
import unnamed.WgSettingsStore
import unnamed.refreshProfiles

/** The connection bar's jobs through MainActivity: connect and stop in both modes, errors, pings, the notification. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h720dp")
class ConnectionTest {
    @get:Rule(order = 0) val device = AppDriver.device()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)
    private val activity get() = compose.activity
    /**
     * Read fresh from TunnelManager's flow on each access, so a check right after awaitUntil sees
     * the latest status.
     */
    private val state get() = TunnelManager.tunnelState.value
    private val prefs get() = WgSettingsStore(activity).prefs
    /**
     * Bound to any free port and closed in tearDown; a closed listener makes the serving thread's
     * accept throw, which ends that thread.
     */
    private val listener = ServerSocket(0)
    /**
     * use closes the socket at once, so nothing listens on this port number unless the app binds
     * it.
     */
    private val closedPort = ServerSocket(0).use { it.localPort }

    @Before fun setUp() = ServiceRunner.reset()

    @After fun tearDown() {
        ServiceRunner.reset()
        listener.close()
    }

    /**
     * Builds a minimal WireGuard config with fixed keys and one peer whose endpoint is the given
     * loopback port.
     */
    private fun wg(port: Int) = "[Interface]\nPrivateKey = yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs=\nAddress = 10.0.0.2/32\n\n" +
        "[Peer]\nPublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:$port\n"

    /** Imports a config or link from the clipboard (it becomes the selected profile). */
    private fun import(text: String) {
        // The clipboard is filled before the menu opens; the paste entry then imports it and
        // selects it.
        app.clip(text)
        app.click("Добавить")
        app.click("Вставить из буфера")
    }

    /** A tap that lets only the screen settle, not the services: what shows before they answer. */
    private fun press(text: String) {
        // Unlike AppDriver.click, this does no reveal, no row fallback and no ServiceRunner
        // delivery, so a transitional label shows before the service answers.
        compose.onAllNodes(hasText(text)).onLast().performClick()
        compose.waitForIdle()
    }

    /**
     * Empty when no toast has shown, so equality and startsWith checks fail cleanly instead of
     * throwing on null.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast() ?: ""

    @Test fun vpnConsentRefusedThenGrantedAndAConnectCancelled() {
        import(wg(listener.localPort))
        // A non-null prepare result makes the app start this intent to ask for consent;
        // answerConsent checks its "consent" action.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        // Consumes the started consent request and answers it with the given code and no data.
        fun answerConsent(result: Int) = compose.runOnUiThread {
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals("consent", request.intent.action)
            shadowOf(activity).receiveResult(request.intent, result, null)
        }
        app.click("Подключиться")
        answerConsent(Activity.RESULT_CANCELED)
        app.settle()
        app.shows("Отключено", "Готов к запуску", "Подключиться")
        // A refused consent must start no service.
        assertNull(shadowOf(activity.application).peekNextStartedService())

        app.click("Подключиться")
        answerConsent(Activity.RESULT_OK)
        // Only compose idles here, not the services, so the connecting label is still up for the
        // cancel click.
        compose.waitForIdle()
        app.shows("Подключение...", "Отмена")
        app.click("Отмена")
        app.shows("Отключено", "Подключиться")
        assertEquals(TunnelStatus.DISCONNECTED, state.status)
        assertNull(ServiceRunner.live(TalbenorVpnService::class.java))
    }

    @Test fun vpnConnectShowsTheTunnelItsTrafficCopiesAndStops() {
        import(wg(listener.localPort))
        press("Подключиться")
        app.shows("Подключение...")
        // Each settle round delivers service work, letting the connected report reach
        // TunnelManager.
        app.awaitUntil { state.status == TunnelStatus.CONNECTED }
        val strategy = WgSettingsStore(activity).getSelectedStrategy().name
        // The subtitle joins the profile name and the selected strategy's name; with no traffic
        // each direction reads 0 B.
        app.shows("VPN активен", "Профиль из буфера · $strategy", "↓ 0 B  ↑ 0 B", "ПОДКЛЮЧЕНО")
        // the first stats of the engine, then the service's next report (the stand-in's TUN carries no traffic)
        app.awaitUntil { TunnelManager.tunnelStats.value.lastHandshakeSec > 0 }
        // The broadcast is limited to the app's own package. 1536 bytes shows as 1536/1024 = 1.5
        // KB, while 512 stays in bytes.
        activity.sendBroadcast(Intent("com.talbenor.vpn.TUNNEL_STATS_BROADCAST").setPackage(activity.packageName)
            .putExtra("rxBytes", 1536L).putExtra("txBytes", 512L).putExtra("lastHandshakeSec", 1L))
        compose.waitForIdle()
        app.shows("↓ 1.5 KB  ↑ 512 B")
        app.click("Копировать")
        // The copied text begins with the subtitle line and then the traffic line, and the toast
        // repeats it in full.
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("Профиль из буфера · $strategy\n↓ "))
        assertEquals("Скопировано: $clip", toast())

        // press, not click, so the stopping label can be seen before the service finishes.
        press("Стоп")
        app.shows("Остановка...")
        app.settle()
        app.shows("Отключено", "Подключиться")
        assertNull(ServiceRunner.live(TalbenorVpnService::class.java))
    }

    @Test fun socksModeOnTheAddressFromSettingsWithTheEngineOrAProxyCore() {
        // closedPort is free, so the app can bind its SOCKS listener there once settings save it.
        val address = "127.0.0.1:$closedPort"
        app.click("Настройки")
        app.type("IP:Порт локального прокси", address)
        app.click("Сохранить")
        // The mode's label text is fixed; the address actually used is the one just saved, as the
        // next checks show.
        app.click("SOCKS5 (127.0.0.1:1080)")
        import(wg(listener.localPort))
        app.click("Подключиться")
        app.awaitUntil { state.status == TunnelStatus.CONNECTED }
        app.shows("SOCKS5 активен", address)
        // Opening a socket succeeds only if the app listens on the saved address; a refused
        // connection throws and fails the test.
        java.net.Socket("127.0.0.1", closedPort).close()
        app.click("Копировать")
        // In SOCKS mode, copy puts the listen address on the clipboard.
        assertEquals("Скопировано: $address", toast())
        app.click("Стоп")
        app.shows("Отключено")

        // the built-in Xray core: its listener on the address from settings relays a fetch to a local web server
        import("vless://id@127.0.0.1:${listener.localPort}?security=none#Прокси")
        app.click("Подключиться")
        app.awaitUntil { state.status == TunnelStatus.CONNECTED }
        app.shows("SOCKS5 активен", "ПОДКЛЮЧЕНО")
        // For a VLESS link, the state names the core chosen for it as the strategy.
        assertEquals("Xray-Core (VLESS)", state.strategyName)
        // The daemon thread answers every connection with a fixed HTTP body "ok" until listener
        // closes in tearDown, where accept throws and runCatching ends the loop.
        thread(isDaemon = true) {
            runCatching { while (true) listener.accept().use { it.getInputStream().read(ByteArray(1024)); it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".toByteArray()) } }
        }
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", closedPort))
        // The fetch goes through the app's SOCKS listener to listener's port. Each failed attempt
        // yields null and another settle round, until the relayed body reads "ok".
        app.awaitUntil { runCatching { URL("http://localhost:${listener.localPort}/").openConnection(proxy).getInputStream().reader().readText() }.getOrNull() == "ok" }
        app.click("Стоп")

        // Removing the SINGBOX link leaves Hysteria 2 without its core, so the next connect must
        // end in ERROR with a message pointing to the cores tab.
        File(activity.applicationInfo.nativeLibraryDir, CoreType.SINGBOX.binaryName).delete()
        import("hysteria2://pw@127.0.0.1:443#HY2")
        app.click("Подключиться")
        app.awaitUntil { state.status == TunnelStatus.ERROR }
        app.shows("Ошибка", "Не установлено ядро Sing-Box для Hysteria 2. Установите его во вкладке «Ядра».")
    }

    @Test fun aFailedConnectShowsTheErrorAndItsDialogClears() {
        import("[Interface]\nAddress = 10.0.0.2/32\n[Peer]\nPublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=\nEndpoint = 127.0.0.1:51820\n")
        app.click("Подключиться")
        app.awaitUntil { state.status == TunnelStatus.ERROR }
        val message = "Ошибка запуска WireGuard (Код: -1)"
        assertEquals(message, VpnEvents.errorMessage.value)
        app.shows("Ошибка", message)
        // Closing the dialog clears VpnEvents.errorMessage, but the status stays ERROR. The bar
        // keeps the message beside the connect button, and the count of one proves the dialog's
        // copy is gone.
        app.click("Закрыть")
        assertNull(VpnEvents.errorMessage.value)
        app.shows("Ошибка", message, "Подключиться")
        assertEquals(1, compose.onAllNodes(hasText(message)).fetchSemanticsNodes().size)
    }

    @Test fun pingTheSelectedProfileDirectlyOrThroughTheTunnel() {
        // With no profile selected, ping only toasts a prompt.
        app.click("Пинг")
        assertEquals("Выберите конфигурацию для пинга!", toast())
        import(wg(closedPort))
        // Nothing listens on closedPort, so the direct ping ends in the unreachable toast.
        app.click("Пинг")
        app.awaitUntil { toast() == "Сервер недоступен" }
        import(wg(listener.localPort))
        app.click("Пинг")
        app.awaitUntil { toast().startsWith("Ping сервера: ") }
        // The latency from the toast must also show on screen with the ms suffix; that text is
        // later clicked to ping through a tunnel.
        val latency = toast().removePrefix("Ping сервера: ") + " мс"
        app.shows(latency)

        // a SOCKS tunnel runs: the check host (a setting) is asked for through its listener
        val web = ServerSocket(0)
        // Counts requests to the check host, each answered with 204 No Content.
        val asked = AtomicInteger()
        thread(isDaemon = true) {
            runCatching { while (true) web.accept().use { asked.incrementAndGet(); it.getInputStream().read(ByteArray(1024)); it.getOutputStream().write("HTTP/1.1 204 No Content\r\n\r\n".toByteArray()) } }
        }
        // commit writes the settings synchronously before connecting: the SOCKS listener goes on
        // closedPort and the check host is the local web server.
        prefs.edit().putString("socks_listen_addr", "127.0.0.1:$closedPort").putString("ping_check_host", "127.0.0.1:${web.localPort}").commit()
        app.click("SOCKS5 (127.0.0.1:1080)")
        app.click("Подключиться")
        app.awaitUntil { state.status == TunnelStatus.CONNECTED }
        // Clicking the latency while a tunnel runs pings through the tunnel, which fetches the
        // check host once.
        app.click(latency)
        app.awaitUntil { toast().startsWith("Ping туннеля: ") }
        assertEquals(1, asked.get())

        // in VPN mode the same check host is asked for
        val tunnelLatency = toast().removePrefix("Ping туннеля: ") + " мс"
        app.click("Стоп")
        app.click("VPN (Системный TUN)")
        app.click("Подключиться")
        app.awaitUntil { state.status == TunnelStatus.CONNECTED }
        // Reset so the SOCKS ping's old toast cannot satisfy the wait below.
        ShadowToast.reset()
        app.click(tunnelLatency)
        app.awaitUntil { toast().startsWith("Ping туннеля: ") }
        web.close()
        // One request per tunnel ping gives two across both modes; web is closed first, ending its
        // thread.
        assertEquals(2, asked.get())
    }

    @Test fun checkAllProfilesShowsEachResultAndASecondCheckWaits() {
        import(wg(listener.localPort))
        import(wg(closedPort))
        // The label counts the two imported profiles, and clicking checks both.
        app.click("Пинг (2)")
        val results = listOf(" мс", "Пинг: нет ответа")
        // the two checks run at once, so either may finish first
        app.awaitUntil { results.all { compose.onAllNodes(hasText(it, substring = true)).fetchSemanticsNodes().isNotEmpty() } }
        app.shows(*results.toTypedArray())

        // a check asked for while one runs does nothing
        val scope = CoroutineScope(Job())
        // refreshProfiles is called with its running flag already true and must launch nothing, so
        // the scope's job has no children.
        refreshProfiles(scope, mutableStateOf(true), mutableStateOf(emptyMap()), listOf(WgProfile(name = "a", rawConfig = "")))
        assertEquals(0, scope.coroutineContext.job.children.count())
    }

    @Test fun theNotificationStopsTheTunnelAndTheAppLearnsTheStateWhenItComesBack() {
        import(wg(listener.localPort))
        app.click("Подключиться")
        app.awaitUntil { state.status == TunnelStatus.CONNECTED }
        // Moving to CREATED stops the activity; the broadcast count taken here marks which
        // broadcasts the resume causes.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        val sent = shadowOf(activity.application).broadcastIntents
        val before = sent.size
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        app.settle()
        // the services answer the resumed activity's query with their state
        assertTrue(sent.drop(before).map { it.action }.containsAll(listOf("com.talbenor.vpn.QUERY_TUNNEL_STATE", "com.talbenor.vpn.TUNNEL_STATE_BROADCAST")))
        app.shows("VPN активен")

        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // The test expects id 1001 for the tunnel's notification. Its stop action is sent while
        // the activity is stopped, so only the services act on it.
        val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(1001)
        notification.actions.single { it.title == "Остановить" }.actionIntent.send()
        // ServiceRunner.await waits on the service side alone; resuming afterwards shows the app
        // learns the disconnect on return.
        ServiceRunner.await { state.status == TunnelStatus.DISCONNECTED }
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        app.settle()
        app.shows("Отключено", "Подключиться")
    }
}
