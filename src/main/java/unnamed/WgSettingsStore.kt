/*
 * Keeps the app's settings in one private SharedPreferences file and turns typed requests into key
 * reads and writes. Lists of profiles, strategies and subscriptions pass through readArray and
 * writeArray, which hold each list as a single JSON string, so every change rewrites the whole
 * list. Writes use apply, so they reach memory at once and disk later. The merged strategy list is
 * memoised in cachedStrategies until something sets it back to null. Plain settings such as the
 * DNS and WARP relay choices are read fresh on each call and fall back to defaults when they are
 * missing or unknown.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.talbenor.wireguard.core.CoreManager
import com.talbenor.wireguard.model.DefaultStrategies
import com.talbenor.wireguard.model.DnsMode
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.WarpRelayMode
import com.talbenor.wireguard.model.WgProfile
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's settings and data over the "talbenor_prefs" preferences. Profiles, custom strategies and
 * subscriptions are stored as JSON arrays; the screens read and write the plain settings through [prefs].
 */
class WgSettingsStore(context: Context) {
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("talbenor_prefs", Context.MODE_PRIVATE)

    /** The built-in strategies followed by the custom ones; SettingsUpdater clears and refills it. */
    var cachedStrategies: List<EvasionStrategy>? = null

    fun getProfiles(): List<WgProfile> = readArray("profiles") { WgProfile.fromJson(it) }

    fun saveProfiles(profiles: List<WgProfile>) = writeArray("profiles", profiles.map { it.toJson() })

    // A profile with a known id replaces the stored one in place; a new id is appended.
    fun upsertProfile(profile: WgProfile) {
        val profiles = getProfiles().toMutableList()
        // Only the first profile with a matching id is replaced; any later duplicates stay as they
        // are.
        val idx = profiles.indexOfFirst { it.id == profile.id }
        if (idx >= 0) profiles[idx] = profile else profiles.add(profile)
        saveProfiles(profiles)
    }

    fun getSelectedProfileId(): String? = prefs.getString("selected_profile_id", null)

    fun setSelectedProfileId(id: String?) = prefs.edit().putString("selected_profile_id", id).apply()

    /**
     * Null when nothing is selected, or when the selected id matches no stored profile.
     */
    fun getSelectedProfile(): WgProfile? = getSelectedProfileId()?.let { id -> getProfiles().firstOrNull { it.id == id } }

    /** Never empty: the built-in strategies always come first. */
    val customStrategies: List<EvasionStrategy>
        get() = cachedStrategies ?: (DEFAULT_STRATEGIES + readArray("custom_strategies") { EvasionStrategy.fromJson(it) })
            .also { cachedStrategies = it }

    // An unknown saved id falls back to the first strategy, as the main screen does.
    fun getSelectedStrategy(): EvasionStrategy {
        // With no saved choice the id defaults to strat_tspu_default; if no strategy has that id
        // either, first() relies on the list holding at least one entry.
        val id = prefs.getString("selected_strategy_id", "strat_tspu_default")
        return customStrategies.firstOrNull { it.id == id } ?: customStrategies.first()
    }

    fun getSubscriptions(): List<Subscription> = readArray("subscriptions") { Subscription.fromJson(it) }

    fun saveSubscriptions(subscriptions: List<Subscription>) = writeArray("subscriptions", subscriptions.map { it.toJson() })

    fun getSubscriptionUrl(): String? = prefs.getString("subscription_url", null)

    /** The selected version of a core, by core id; null until one is selected. */
    fun getCoreVersion(id: String): String? = prefs.getString("core_version_$id", null)

    fun setCoreVersion(id: String, version: String) = prefs.edit().putString("core_version_$id", version).apply()

    /** Base URL of the core repository (manifest.json and the core files). */
    val coreRepoUrl: String
        get() = prefs.getString("core_repo_url", null) ?: CoreManager.REPO_BASE_URL

    /** The user's protocol-to-core overrides for CoreRouter (protocol id to core id), a JSON object. */
    val routingOverrides: Map<String, String>
        get() = JSONObject(prefs.getString("core_routing_overrides", null) ?: "{}").let { o -> o.keys().asSequence().associateWith { o.getString(it) } }

    val dnsMode: DnsMode
        get() = DnsMode.entries.firstOrNull { it.name == prefs.getString("dns_mode", null) } ?: DnsMode.CUSTOM

    /**
     * The resolver the proxy cores use: "local" for the system DNS, Cloudflare's DoH through the VPN, or
     * for a custom DNS the chosen provider's DoH, or the user's own DoH, DoT or first UDP server.
     */
    val dnsUrl: String
        get() = when (dnsMode) {
            DnsMode.SYSTEM -> "local"
            DnsMode.SERVER -> "https://1.1.1.1/dns-query"
            // An unknown preset takes the else branch, which gives the same DoH URL as the default
            // cloudflare preset.
            DnsMode.CUSTOM -> when (prefs.getString("dns_preset", "cloudflare")) {
                "google" -> "https://dns.google/dns-query"
                "adguard" -> "https://dns.adguard-dns.com/dns-query"
                "quad9" -> "https://dns.quad9.net/dns-query"
                "custom" -> when (prefs.getString("custom_dns_type", "DOH")) {
                    "DOT" -> prefs.getString("custom_dns_dot", "tls://1.1.1.1:853") ?: ""
                    "UDP" -> (prefs.getString("custom_dns_udp", "1.1.1.1, 1.0.0.1") ?: "").substringBefore(',').trim()
                    else -> prefs.getString("custom_dns_doh", "https://1.1.1.1/dns-query") ?: ""
                }
                else -> "https://1.1.1.1/dns-query"
            }
        }

    fun getWarpRelayMode(): WarpRelayMode =
        WarpRelayMode.entries.firstOrNull { it.name == prefs.getString("warp_relay_mode", null) } ?: WarpRelayMode.AUTO

    /**
     * An empty string, never null, means no relay URL is set; the token getter below follows the
     * same rule.
     */
    fun getWarpRelayUrl(): String = prefs.getString("warp_relay_url", "") ?: ""

    fun getWarpRelayToken(): String = prefs.getString("warp_relay_token", "") ?: ""

    val isWakelockEnabled: Boolean
        get() = prefs.getBoolean("wakelock_enabled", false)

    private fun <T> readArray(key: String, item: (JSONObject) -> T): List<T> {
        // An absent key returns an empty list before any parsing; a stored value that is not a
        // JSON array makes the constructor throw.
        val arr = JSONArray(prefs.getString(key, null) ?: return emptyList())
        // getJSONObject throws JSONException on any element that is not an object, and that fails
        // the whole read.
        return (0 until arr.length()).map { item(arr.getJSONObject(it)) }
    }

    private fun writeArray(key: String, items: List<JSONObject>) =
        prefs.edit().putString(key, JSONArray(items).toString()).apply()

    companion object {
        // Loaded once with the class and shared by every store instance.
        @JvmField val DEFAULT_STRATEGIES: List<EvasionStrategy> = DefaultStrategies.INSTANCE.getALL()
    }
}
