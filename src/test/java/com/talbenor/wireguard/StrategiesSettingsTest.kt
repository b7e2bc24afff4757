/*
 * Drives the strategy list and editor, the settings dialog and the about dialog in MainActivity.
 * It then checks what WgSettingsStore saved and, by connecting, what reached the engine or the
 * generated proxy config. store is rebuilt from the current activity on every access, so it still
 * works after scenario.recreate(). state likewise reads TunnelManager's current value each time.
 * ServiceRunner is reset before and after each test, so connections made here start and end from
 * the same state.
 */
package com.talbenor.wireguard

import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WarpRelayMode
import com.talbenor.wireguard.service.ServiceRunner
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.talbenor.backend.GoBackend
import unnamed.TunnelManager
import unnamed.WgSettingsStore

/** The strategies page, the strategy editor, the settings dialog and the about dialog, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StrategiesSettingsTest {
    @get:Rule(order = 0) val device = AppDriver.device()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)
    private val store get() = WgSettingsStore(compose.activity)
    private val state get() = TunnelManager.tunnelState.value

    @Before fun setUp() = ServiceRunner.reset()

    @After fun tearDown() = ServiceRunner.reset()

    private fun import(text: String) {
        app.clip(text)
        app.click("Добавить")
        app.click("Вставить из буфера")
    }

    /** Connects and stops; the config the engine ran (VPN mode with the engine). */
    private fun connectAndStop(): String {
        app.click("Подключиться")
        app.awaitUntil { state.status == TunnelStatus.CONNECTED }
        // A missing config becomes an empty string, so the callers' substring checks fail with a
        // readable message instead of a null.
        val config = GoBackend.wgGetConfig(TunnelManager.vpnHandle) ?: ""
        app.click("Стоп")
        app.awaitUntil { state.status == TunnelStatus.DISCONNECTED }
        return config
    }

    /**
     * Takes the last node containing the text, since a title may appear more than once. The node
     * counts as selected when it or one of its direct children has Selected set to true; a node
     * without the property counts as not selected.
     */
    private fun selected(text: String) = compose.onAllNodes(hasText(text, substring = true)).onLast().fetchSemanticsNode()
        .let { node -> (listOf(node) + node.children).any { it.config.getOrElse(SemanticsProperties.Selected) { false } } }

    @Test fun aChosenStrategyIsMarkedSavedAndInjectedIntoTheNextConnect() {
        import("[Interface]\nPrivateKey = yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs=\nAddress = 10.0.0.2/32\n\n" +
            "[Peer]\nPublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:51820\n")
        app.click("Стратегии")
        // The recommended strategy is marked at first. Picking another one moves the mark and
        // stores the new strategy's id.
        assertTrue(selected("Мобильная сеть / Wi-Fi (Рекомендуемая)"))
        app.click("Junk + QUIC/STUN + junk")
        assertTrue(selected("Junk + QUIC/STUN + junk"))
        assertFalse(selected("Мобильная сеть / Wi-Fi (Рекомендуемая)"))
        assertEquals("strat_pure_frag", store.getSelectedStrategy().id)
        val launched = connectAndStop()
        // The engine config must carry the chosen strategy's DSL followed by its FakeTTL and
        // PreJunk lines, in exactly this order.
        assertTrue(launched, "Strategy = junk(size=64) -> mimic(quic) -> mimic(stun) -> junk(size=64)\nFakeTTL = auto\nPreJunk = 0\n" in launched)

        app.click("Чистый WireGuard (Без обхода)")
        val clean = connectAndStop()
        // The no-evasion strategy adds NoEvasion = true and drops the Strategy line entirely.
        assertTrue(clean, "NoEvasion = true" in clean && "Strategy =" !in clean)
    }

    @Test fun aCustomStrategyIsCheckedSavedKeptEditedAndDeleted() {
        app.click("Стратегии")
        app.click("Новая стратегия")
        // A name of one space is refused. Next, a DSL with a step that cannot be parsed is
        // refused, and the message quotes that step.
        app.type("Название стратегии", " ")
        app.click("Сохранить")
        app.shows("Укажите название стратегии")
        app.type("Название стратегии", "Моя")
        app.type("Описание (где и как работает)", "для дома")
        app.type("Формула стратегии (DSL)", "junk(size=64) -> bad step")
        app.click("Сохранить")
        app.shows("Неверный шаг: bad step")
        app.type("Формула стратегии (DSL)", "junk(size=64) ->")
        // The sleep(10ms) chip is appended to the DSL ending in "->", giving "junk(size=64) ->
        // sleep(10ms)".
        app.click("sleep(10ms)")
        app.type("FakeTTL", "5")
        app.type("PreJunk (байт)", "32")
        app.click("Сохранить")
        app.gone("Название стратегии")
        // fakeTtl is stored as the text "5" and preJunk as the number 32, and the strategy is
        // flagged custom.
        val mine = store.customStrategies.last()
        assertEquals(listOf("Моя", "для дома", "junk(size=64) -> sleep(10ms)", "5", 32, true),
            listOf(mine.name, mine.description, mine.dsl, mine.fakeTtl, mine.preJunk, mine.isCustom))

        // The strategy must survive recreating the activity. The later edit changes only the name,
        // so the stored copy equals the old one with the new name.
        compose.activityRule.scenario.recreate()
        app.click("Стратегии")
        app.click("Редактировать")
        app.type("Название стратегии", "Моя 2")
        app.click("Сохранить")
        app.shows("Моя 2")
        assertEquals(mine.copy(name = "Моя 2"), store.customStrategies.last())

        app.click("Удалить")
        app.shows("Удалить стратегию?")
        app.click("Удалить")
        // After deletion the list equals DEFAULT_STRATEGIES and no delete button is left on the
        // page.
        assertEquals(WgSettingsStore.DEFAULT_STRATEGIES, store.customStrategies)
        compose.onAllNodes(hasContentDescription("Удалить")).assertCountEquals(0)
    }

    @Test fun settingsAreSavedAndReachTheNextConnect() {
        val hosts = File(compose.activity.cacheDir, "hosts.txt").apply { writeText("0.0.0.0 ads.example\n") }
        // Each click in the list below toggles one switch. The expected values show foreground and
        // auto-reconnect ending off and the rest on.
        app.click("Настройки")
        app.type("IP:Порт локального прокси", "0.0.0.0:1090")
        listOf("Уведомление службы (Foreground)", "Удержание WakeLock", "Автоперезапуск при сбое", "Предпросмотр адресов",
            "Режим отладки", "Свой DNS", "Произвольный DNS").forEach(app::click)
        app.click("DoT")
        app.type("DoT (DNS-over-TLS)", "tls://9.9.9.9:853")
        app.click("Загрузить из файла")
        app.pick(Uri.fromFile(hosts))
        app.click("Сохранить")
        app.gone("Настройки DNS")
        app.click("Свой релей")
        app.type("URL реля", "http://127.0.0.1:9/register")
        app.type("Токен", "tok")
        app.click("Пропуск оптимизации батареи")
        // The battery item starts a system request, which must be the last recorded start.
        val asked = generateSequence { shadowOf(compose.activity).nextStartedActivity }.last()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.action)
        app.click("Сохранить")
        assertEquals("Настройки сохранены", ShadowToast.getTextOfLatestToast())

        val prefs = store.prefs
        // Values come raw from prefs.all, so each check covers the stored type as well as the
        // value, for example the DNS type stored as "DOT".
        assertEquals(listOf("0.0.0.0:1090", false, true, false, true, true, "custom", "DOT", "0.0.0.0 ads.example"),
            listOf("socks_listen_addr", "foreground_service_enabled", "wakelock_enabled", "auto_reconnect_enabled",
                "show_addresses_enabled", "debug_mode_enabled", "dns_preset", "custom_dns_type", "custom_hosts")
                .map { prefs.all[it] })
        assertEquals(listOf(WarpRelayMode.CUSTOM, "http://127.0.0.1:9/register", "tok"),
            listOf(store.getWarpRelayMode(), store.getWarpRelayUrl(), store.getWarpRelayToken()))
        app.click("Журнал отладки")
        app.shows("Автопрокрутка")
        // The activity is recreated before connecting, so the connection runs from the saved
        // settings rather than the dialog's state.
        compose.activityRule.scenario.recreate()

        import("vless://id@127.0.0.1:443?security=none#Прокси")
        connectAndStop()
        // For the proxy profile, the DNS section of config.json must list the DoT server first and
        // map the hosts-file name to its address.
        val dns = JSONObject(File(compose.activity.applicationInfo.nativeLibraryDir, "config.json").readText()).getJSONObject("dns")
        assertEquals("tls://9.9.9.9:853" to "0.0.0.0", dns.getJSONArray("servers").getString(0) to dns.getJSONObject("hosts").getString("ads.example"))
    }

    /** The version names the engine and the TalbenorWG core it was switched to; a core that cannot be loaded fails. */
    @Test fun aboutAndTheEngineVersion() {
        app.click("О программе")
        app.shows("О приложении ExampleTunnel")
        app.click("Версия")
        app.shows("GoBackend stand-in (JVM ")
        app.click("OK")

        val core = File(compose.activity.filesDir, "cores/${CoreType.TALBENOR_WG.binaryName}").apply { parentFile!!.mkdirs() }
        core.writeText("#${"-".repeat(1_048_576)}")
        compose.activityRule.scenario.recreate()
        app.click("О программе")
        app.click("Версия")
        app.shows("Ошибка JNI: dlopen failed: \"$core\" is not a shared object")
        app.click("OK")
        core.writeText("\u007fELF${"-".repeat(1_048_576)}")
        app.click("О программе")
        app.click("Версия")
        app.shows(", core $core")
    }
}
