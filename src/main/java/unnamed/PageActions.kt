/*
 * Holds the function objects that the pages invoke with just a UI value: plain state setters, a
 * file-picker launch, deletions and subscription refreshes. Each captures at construction the
 * states and services it touches. Deletions write to WgSettingsStore first and then copy the
 * stored result into the list state, so the screen shows what was saved. Refreshes mark a URL as
 * loading and then launch SubscriptionUpdater on the captured scope. The updater gets the same
 * loading, error and dialog states, so it can clear them.
 */
package unnamed

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray

// Callbacks of the main pager's pages that TabContentLambda builds from MainContent's states.

/** Puts the value it is given into the state: kind 5 shows the subscription dialog, kind 6 the new-profile dialog. */
class StateSetterLambda(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        state.value = value
        return Unit
    }
}

/** Opens the file picker for a config (kind 0: the profiles page's "Из файла"; kind 1: the "+" menu's). */
class ProfileStoreLambda(@JvmField val launcher: ManagedActivityResultLauncher<String, *>, @JvmField val kind: Byte) :
    () -> Any? {
    override fun invoke(): Any? {
        launcher.launch("*/*")
        return Unit
    }
}

/** Kind 11: the reset of the delegation rules on the cores page empties MainContent's overrides. */
class StateActionLambda(@JvmField val state: MutableState<Map<String, String>>, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        state.value = emptyMap()
        return Unit
    }
}

/**
 * Deletes from the store and the list state, kind 1: the profiles whose ids it is given (a card's delete, the WARP
 * group's "Удалить все WARP"); kind 0: a custom strategy. When the selected one goes, the first one left is selected.
 */
class ControllerTwoStateLambda(
    @JvmField val store: WgSettingsStore, @JvmField val listState: MutableState<Any?>,
    @JvmField val selectedState: MutableState<Any?>, @JvmField val kind: Byte
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        if (kind.toInt() == 0) {
            val id = (target as EvasionStrategy).id
            // Keeps only custom entries without the given id and writes them as a JSON array under
            // custom_strategies. cachedStrategies is cleared before customStrategies is read again
            // for the list state.
            val custom = store.customStrategies.filter { it.isCustom && it.id != id }
            store.prefs.edit().putString("custom_strategies", JSONArray(custom.map { it.toJson() }).toString()).apply()
            store.cachedStrategies = null
            listState.value = store.customStrategies
            // A deleted selection is replaced through SettingsUpdater kind 1 with the id of the
            // first strategy left.
            if (selectedState.value == id) SettingsUpdater(store, selectedState, 1).invoke(store.customStrategies.first().id)
        } else {
            val ids = target as Collection<*>
            // For example, ids {a, c} over profiles a, b, c leave [b], which is saved and then
            // shown.
            val left = store.getProfiles().filter { it.id !in ids }
            store.saveProfiles(left)
            listState.value = left
            // The store and the state both move to the first survivor, or to null when no profile
            // is left.
            if (selectedState.value in ids) {
                store.setSelectedProfileId(left.firstOrNull()?.id)
                selectedState.value = left.firstOrNull()?.id
            }
        }
        return Unit
    }
}

/**
 * Refreshes the subscription at the URL it is given (a subscription card's refresh button and menu item) with
 * SubscriptionUpdater; a URL that is still loading is not fetched twice. The updater closes the dialog on success.
 */
class RepositoryActionLambda(
    @JvmField val subscriptions: MutableState<List<Subscription>>, @JvmField val subscriptionUrl: MutableState<String>,
    @JvmField val scope: CoroutineScope, @JvmField val loadingUrls: MutableState<Set<String>>,
    @JvmField val loading: MutableState<Boolean>, @JvmField val error: MutableState<String?>,
    @JvmField val store: WgSettingsStore, @JvmField val context: Context, @JvmField val profiles: MutableState<List<WgProfile>>,
    @JvmField val selectedId: MutableState<String?>, @JvmField val pagerState: PagerState, @JvmField val dialog: MutableState<Boolean>
) : (Any?) -> Any? {
    override fun invoke(url: Any?): Any? {
        val target = url as String
        // Guards against a second fetch of the same URL. A new set is assigned rather than changed
        // in place, so the state records the addition.
        if (target !in loadingUrls.value) {
            loadingUrls.value = loadingUrls.value + target
            loading.value = true
            // The loading flag and the error state are shared by all URLs, not kept per URL.
            error.value = null
            scope.launch {
                SubscriptionUpdater(target, store, scope, context, profiles, subscriptions, subscriptionUrl, selectedId, pagerState,
                    loadingUrls, loading, dialog, error).update()
            }
        }
        return Unit
    }
}

/**
 * Refreshes every subscription, or the subscription URL while it has no record yet (kind 1: the profiles page's
 * header button; kind 2: the "+" menu's "Обновить подписку").
 */
class RepositoryTaskLambda(
    @JvmField val kind: Byte, @JvmField val store: WgSettingsStore, @JvmField val scope: CoroutineScope,
    @JvmField val loadingUrls: MutableState<Set<String>>, @JvmField val loading: MutableState<Boolean>,
    @JvmField val error: MutableState<String?>, @JvmField val profiles: MutableState<List<WgProfile>>,
    @JvmField val subscriptions: MutableState<List<Subscription>>, @JvmField val subscriptionUrl: MutableState<String>,
    @JvmField val selectedId: MutableState<String?>, @JvmField val dialog: MutableState<Boolean>,
    @JvmField val pagerState: PagerState, @JvmField val context: Context
) : () -> Any? {
    override fun invoke(): Any? {
        val refresh = RepositoryActionLambda(subscriptions, subscriptionUrl, scope, loadingUrls, loading, error, store, context,
            profiles, selectedId, pagerState, dialog)
        // URLs come from the saved subscriptions. Only when there are none is the typed
        // subscription URL used, and blank entries are dropped. Every URL goes through the same
        // RepositoryActionLambda, so URLs already loading are skipped.
        subscriptions.value.map { it.url }.ifEmpty { listOf(subscriptionUrl.value) }.filter { it.isNotBlank() }.forEach { refresh(it) }
        return Unit
    }
}
