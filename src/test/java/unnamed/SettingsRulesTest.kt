/*
 * Tests settings rules with Compose state holders and a store on the Robolectric context. It
 * covers building and validating the strategy chain formula, and saving, replacing and deleting a
 * custom strategy. It also covers saving the general settings and the WARP relay, each checked by
 * reading a fresh store back.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.talbenor.wireguard.model.DnsMode
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.WarpRelayMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test fun strategyFormulaChipsAndCheck() {
        val dsl = mutableStateOf("")
        appendChainStep(dsl, "junk(size=64)")
        // After an arrow typed by hand, the next step follows a single space, which gives
        // "junk(size=64) -> sleep(10ms)" with no doubled arrow.
        dsl.value += " ->"
        appendChainStep(dsl, "sleep(10ms)")
        appendChainStep(dsl, "mimic(quic)")
        assertEquals("junk(size=64) -> sleep(10ms) -> mimic(quic)", dsl.value)
        // Every built-in strategy must pass: chainError returns null for its dsl, and the error
        // text becomes the failure message.
        WgSettingsStore.DEFAULT_STRATEGIES.forEach { assertNull(it.dsl, chainError(it.dsl)) }
        // A trailing arrow leaves an empty last step.
        assertEquals("Пустой шаг в формуле", chainError("junk(size=64) -> "))
        assertEquals("Неверный шаг: bad step", chainError("bad step -> sleep(1ms)"))
        // Nested parentheses in an argument make the whole step invalid.
        assertEquals("Неверный шаг: junk(size=(64))", chainError("junk(size=(64))"))
    }

    @Test fun customStrategySavedReplacedAndDeleted() {
        val store = WgSettingsStore(context)
        val list = mutableStateOf<Any?>(store.customStrategies)
        val mine = EvasionStrategy("m", "Моя", "", "junk(size=64)")
        SettingsUpdater(store, list, 2).invoke(mine)
        // The same id "m" with a new name replaces the entry instead of adding another.
        SettingsUpdater(store, list, 2).invoke(mine.copy(name = "Моя 2"))
        // customStrategies lists the defaults followed by the custom ones, and each custom one is
        // saved with isCustom set.
        val saved = WgSettingsStore.DEFAULT_STRATEGIES + mine.copy(name = "Моя 2", isCustom = true)
        // A new store reads the same prefs, which shows the change was persisted and not only held
        // in the state.
        assertEquals(saved, WgSettingsStore(context).customStrategies)
        assertEquals(saved, list.value)
        SettingsUpdater(store, mutableStateOf<Any?>(null), 1).invoke("m")
        assertEquals("Моя 2", WgSettingsStore(context).getSelectedStrategy().name)
        // Deleting the selected custom strategy makes the selection fall back to the default
        // strategy id.
        ControllerTwoStateLambda(store, list, mutableStateOf<Any?>("m"), 0).invoke(mine)
        assertEquals(WgSettingsStore.DEFAULT_STRATEGIES, WgSettingsStore(context).customStrategies)
        assertEquals("strat_tspu_default", WgSettingsStore(context).getSelectedStrategy().id)
    }

    @Test fun settingsAndWarpRelaySaved() {
        val store = WgSettingsStore(context)
        val s = List(7) { mutableStateOf<Any?>(null) }
        // Several strings are passed with surrounding spaces to check that the saver trims them.
        SettingsSaver(store, context, s[0], s[1], s[2], s[3], s[4], s[5], s[6]).invoke(
            "0.0.0.0:1080", WarpRelayMode.CUSTOM, " http://127.0.0.1:8787/register ", " tok ", false, true, false, true, true,
            "custom", " 1.1.1.1 ", DnsMode.CUSTOM, "dot", " 1.1.1.1 ", " tls://9.9.9.9:853 ", "https://x/dns-query", "0.0.0.0 ads.com"
        )
        val fresh = WgSettingsStore(context)
        assertEquals(DnsMode.CUSTOM to "tls://9.9.9.9:853", fresh.dnsMode to fresh.dnsUrl)
        assertEquals(true, fresh.prefs.getBoolean("override_dns_enabled", false))
        // The seven state holders receive these values in order, with the URL and the token
        // trimmed.
        assertEquals(listOf("0.0.0.0:1080", true, true, WarpRelayMode.CUSTOM, "http://127.0.0.1:8787/register", "tok", false),
            s.map { it.value })
        assertEquals("Настройки сохранены", ShadowToast.getTextOfLatestToast())
        // the WARP relay dialog: a blank URL switches the relay off and keeps the token
        val relay = List(4) { mutableStateOf<Any?>(true) }
        SettingsScreenLambda(store, context, relay[0], relay[1], relay[2], relay[3], 1.toByte()).invoke(" ", " tok2 ")
        // The blank URL sets the mode to NONE and clears the URL, while the trimmed token is kept.
        assertEquals(listOf(WarpRelayMode.NONE, "", "tok2", false), relay.map { it.value })
        assertEquals("Релей WARP отключён", ShadowToast.getTextOfLatestToast())
    }
}
