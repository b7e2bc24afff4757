/*
 * Checks under Robolectric that WgSettingsStore reads back its profiles, strategies,
 * subscriptions, DNS and WARP relay settings, and derives defaults and DNS URLs from them. Some
 * values are written straight through the store's prefs, so the tests also pin the keys and
 * formats the store reads. A second store seeing the first one's writes is the persistence check.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.talbenor.wireguard.model.DnsMode
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.WarpRelayMode
import com.talbenor.wireguard.model.WgProfile
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WgSettingsStoreTest {
    private fun store() = WgSettingsStore(ApplicationProvider.getApplicationContext())

    @Test fun settingsSurviveANewStore() {
        val first = store()
        val home = WgProfile(name = "Дом", rawConfig = "[Interface]")
        first.upsertProfile(home)
        first.upsertProfile(WgProfile(name = "Работа", rawConfig = "[Interface]"))
        // Same id as home, so the entry is replaced where it stood: two profiles, with Дом 2
        // first.
        first.upsertProfile(home.copy(name = "Дом 2"))
        first.setSelectedProfileId(home.id)
        val custom = EvasionStrategy("my", "Моя", "", "junk 64", isCustom = true)
        first.prefs.edit().putString("custom_strategies", JSONArray(listOf(custom.toJson())).toString())
            .putString("selected_strategy_id", "my").putString("dns_mode", "CUSTOM").putString("dns_preset", "custom")
            .putString("custom_dns_type", "DOT").putString("warp_relay_mode", "CUSTOM")
            .putString("warp_relay_url", "http://127.0.0.1:8787/register").putString("warp_relay_token", "t").apply()
        first.saveSubscriptions(listOf(Subscription("https://sub.example/a", "A", 5L, totalBytes = 10L)))

        val second = store()
        assertEquals(listOf("Дом 2", "Работа"), second.getProfiles().map { it.name })
        assertEquals("Дом 2", second.getSelectedProfile()?.name)
        // Custom strategies are expected after the built-in defaults, not in place of them.
        assertEquals(WgSettingsStore.DEFAULT_STRATEGIES + custom, second.customStrategies)
        assertEquals(custom, second.getSelectedStrategy())
        assertEquals(listOf(Subscription("https://sub.example/a", "A", 5L, totalBytes = 10L)), second.getSubscriptions())
        // Only the DOT type was stored, with no address, so this pins the store's DoT fallback.
        assertEquals(DnsMode.CUSTOM to "tls://1.1.1.1:853", second.dnsMode to second.dnsUrl)
        assertEquals(WarpRelayMode.CUSTOM, second.getWarpRelayMode())
        assertEquals("http://127.0.0.1:8787/register" to "t", second.getWarpRelayUrl() to second.getWarpRelayToken())
    }

    @Test fun defaultsAndDerivedValues() {
        val store = store()
        assertEquals("strat_tspu_default", store.getSelectedStrategy().id)
        store.prefs.edit().putString("selected_strategy_id", "gone").apply()
        // An id that matches no strategy falls back to the first default.
        assertEquals(WgSettingsStore.DEFAULT_STRATEGIES.first(), store.getSelectedStrategy())
        assertNull(store.getSelectedProfile())
        assertEquals(WarpRelayMode.AUTO, store.getWarpRelayMode())
        assertEquals(DnsMode.CUSTOM to "https://1.1.1.1/dns-query", store.dnsMode to store.dnsUrl)
        fun dns(vararg kv: String): String {
            // Pairs stay stored across calls, so each later check runs with the earlier keys still
            // set.
            kv.toList().chunked(2).fold(store.prefs.edit()) { e, (k, v) -> e.putString(k, v) }.apply()
            return store.dnsUrl
        }
        assertEquals("https://dns.quad9.net/dns-query", dns("dns_preset", "quad9"))
        // Only the first comma-separated entry, trimmed, is expected.
        assertEquals("9.9.9.9", dns("dns_preset", "custom", "custom_dns_type", "UDP", "custom_dns_udp", " 9.9.9.9 , 1.1.1.1"))
        // SYSTEM and SERVER both ignore the custom UDP entry that is still stored.
        assertEquals("local", dns("dns_mode", "SYSTEM"))
        assertEquals("https://1.1.1.1/dns-query", dns("dns_mode", "SERVER"))
    }
}
