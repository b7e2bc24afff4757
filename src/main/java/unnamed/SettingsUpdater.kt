/*
 * Applies one kind of settings change from a single incoming value: the value is cast to the type
 * its kind expects, written into the shared Compose state and saved to the store's shared
 * preferences with an asynchronous apply. For strategy and profile saves, the state then receives
 * the store's whole updated list rather than the one item.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.WgProfile
import org.json.JSONArray

/**
 * Puts a new setting value into [state] and persists it through [repository]; [kind] selects the setting:
 * 0 tunnel mode, 1 selected strategy id, 2 save a custom strategy, else (3) save a profile.
 */
class SettingsUpdater(
    @JvmField val repository: WgSettingsStore,
    @JvmField val state: MutableState<Any?>,
    @JvmField val kind: Byte,
) : (Any?) -> Any? {

    override fun invoke(newValue: Any?): Any? {
        when (kind) {
            KIND_MODE -> {
                // A value of the wrong type for this kind fails here with a ClassCastException
                // before the state or the storage changes.
                val m = newValue as TunnelMode
                state.value = m
                // The enum's name is saved, so renaming a TunnelMode constant changes what is
                // stored.
                repository.prefs.edit().putString("tunnel_mode", m.name).apply()
            }
            KIND_STRATEGY_ID -> {
                val id = newValue as String
                state.value = id
                repository.prefs.edit().putString("selected_strategy_id", id).apply()
            }
            KIND_STRATEGY -> {
                val s = newValue as EvasionStrategy
                repository.cachedStrategies = null
                // Only entries flagged isCustom are kept, so built-in strategies are never written
                // to "custom_strategies".
                val existing = repository.customStrategies.filter { it.isCustom }.toMutableList()
                val idx = existing.indexOfFirst { it.id == s.id }
                // Matching is by id, so saving a strategy whose id already exists replaces it in
                // place instead of adding a duplicate; every stored copy gets isCustom = true.
                if (idx >= 0) existing[idx] = s.copy(isCustom = true) else existing.add(s.copy(isCustom = true))
                val arr = JSONArray()
                existing.forEach { arr.put(it.toJson()) }
                repository.prefs.edit().putString("custom_strategies", arr.toString()).apply()
                // The cache is rebuilt as the default strategies followed by the custom ones.
                repository.cachedStrategies = WgSettingsStore.DEFAULT_STRATEGIES + existing
                state.value = repository.customStrategies
            }
            else -> {
                val p = newValue as WgProfile
                repository.upsertProfile(p)
                state.value = repository.getProfiles()
            }
        }
        return Unit
    }

    private companion object {
        const val KIND_MODE: Byte = 0
        const val KIND_STRATEGY_ID: Byte = 1
        const val KIND_STRATEGY: Byte = 2
    }
}
