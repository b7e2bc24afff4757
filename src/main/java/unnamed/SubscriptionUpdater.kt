package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Загружает подписку, парсит конфиги и обновляет состояние приложения.
 */
class SubscriptionUpdater(
    private val subscriptionUrl: String,
    private val store: WgSettingsStore,
    private val scope: CoroutineScope,
    private val context: Context,
    private val subscriptionsFlow: MutableState<List<WgProfile>>,
    private val subscriptionListFlow: MutableState<List<Subscription>>,
    private val activeUrlFlow: MutableState<String>,
    private val selectedProfileIdFlow: MutableState<String?>,
    private val pagerState: PagerState,
    private val loadingNamesFlow: MutableState<Set<String>>,
    private val isLoadingFlow: MutableState<Boolean>,
    private val refreshingFlow: MutableState<Boolean>,
    private val errorFlow: MutableState<String?>
) {
    suspend fun update() {
        // Failures, including network errors, become a failed Result instead of escaping. States
        // are updated back on the caller's context and the Toast on the main thread (the compose
        // test host resumes the caller on the IO thread).
        val result = withContext(Dispatchers.IO) {
            runCatching {
                VpnUtils.fetchSubscription(subscriptionUrl)
            }
        }

        result.onSuccess { fetchResult ->
            saveSubscription(store, subscriptionUrl, fetchResult)
            // Заменяем конфиги этой подписки новыми
            val currentProfiles = store.getProfiles().toMutableList()
            // All profiles tagged with this URL are dropped before the fetched set is
            // added, so configs missing from the new response disappear.
            currentProfiles.removeAll { it.subscriptionUrl == subscriptionUrl }
            currentProfiles.addAll(fetchResult.profiles)
            store.saveProfiles(currentProfiles)
            // Обновляем состояния
            subscriptionsFlow.value = store.getProfiles()
            subscriptionListFlow.value = store.getSubscriptions()
            // An empty string stands for "no active URL".
            activeUrlFlow.value = store.getSubscriptionUrl() ?: ""
            val currentSelectedId = selectedProfileIdFlow.value
            val refreshedProfiles = subscriptionsFlow.value
            // The current selection is kept only if that id still exists. Otherwise the first
            // fetched profile is selected, or null if the fetch returned none.
            val shouldSelectFirst = currentSelectedId == null ||
                    refreshedProfiles.isEmpty() ||
                    !refreshedProfiles.any { it.id == currentSelectedId }
            if (shouldSelectFirst) {
                val first = fetchResult.profiles.firstOrNull()
                selectedProfileIdFlow.value = first?.id
                store.setSelectedProfileId(selectedProfileIdFlow.value)
            }
            // The scroll is launched separately so update() does not suspend for the animation.
            scope.launch { pagerState.animateScrollToPage(0) }
            // Сбрасываем индикаторы
            loadingNamesFlow.value = loadingNamesFlow.value - subscriptionUrl
            isLoadingFlow.value = loadingNamesFlow.value.isNotEmpty()
            refreshingFlow.value = false
            withContext(Dispatchers.Main) { Toast.makeText(context, "Подписка «${fetchResult.title}» обновлена: ${fetchResult.profiles.size} конф.", Toast.LENGTH_LONG).show() }
        }.onFailure { error ->
            loadingNamesFlow.value = loadingNamesFlow.value - subscriptionUrl
            isLoadingFlow.value = loadingNamesFlow.value.isNotEmpty()
            errorFlow.value = error.localizedMessage ?: "Ошибка загрузки подписки"
            withContext(Dispatchers.Main) { Toast.makeText(context, "Ошибка подписки: ${error.localizedMessage}", Toast.LENGTH_LONG).show() }
        }
    }
}

/**
 * Saves the record of a fetched subscription (title, traffic, expiry, update time), replacing the one with the same
 * URL, and makes it the active subscription.
 */
private fun saveSubscription(store: WgSettingsStore, url: String, fetchResult: SubscriptionResult) {
    // Разбираем userinfo и создаём объект Subscription
    val info = Subscription.parseUserInfo(fetchResult.userInfo)
    val currentTimeMillis = System.currentTimeMillis()
    val subscription = Subscription(
        url,
        fetchResult.title,
        currentTimeMillis,
        fetchResult.updateInterval,
        info.upload,
        info.download,
        info.total,
        info.expire
    )
    // Сохраняем метаданные подписки
    val prefs = store.prefs
    val currentSubs = store.getSubscriptions().toMutableList()
    // Subscriptions are matched by URL, so refreshing an existing one replaces it in place
    // rather than adding a duplicate.
    val idx = currentSubs.indexOfFirst { it.url == subscription.url }
    if (idx >= 0) {
        currentSubs[idx] = subscription
    } else {
        currentSubs.add(subscription)
    }
    store.saveSubscriptions(currentSubs)
    prefs.edit().putString("subscription_url", subscription.url?.trim()).apply()
    prefs.edit().putString("subscription_title", subscription.title?.trim()).apply()
    prefs.edit().putLong("subscription_last_update", subscription.lastUpdate).apply()
}

/**
 * Adds a subscription by URL (MainScreens.importSubscription): downloads and parses it off the main thread, saves its
 * record and returns its profiles, which the caller stores. Network, HTTP and "no configs" errors are thrown.
 */
suspend fun loadSubscription(context: Context, url: String): List<WgProfile> {
    val fetchResult = withContext(Dispatchers.IO) { VpnUtils.fetchSubscription(url) }
    saveSubscription(WgSettingsStore(context), url, fetchResult)
    return fetchResult.profiles
}
