package unnamed

import android.content.Context
import android.widget.Toast
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Загружает подписку, парсит конфиги и обновляет состояние приложения.
 */
class SubscriptionUpdater(
    private val tunnelName: String,
    private val store: WgSettingsStore,
    private val scope: CoroutineScope,
    private val context: Context,
    private val subscriptionsFlow: MutableStateFlow<List<WgProfile>>,
    private val subscriptionListFlow: MutableStateFlow<List<Subscription>>,
    private val activeUrlFlow: MutableStateFlow<String>,
    private val selectedProfileIdFlow: MutableStateFlow<String?>,
    private val tunnelManager: ListStateHolder,
    private val loadingNamesFlow: MutableStateFlow<Set<String>>,
    private val isLoadingFlow: MutableStateFlow<Boolean>,
    private val refreshingFlow: MutableStateFlow<Boolean>,
    private val errorFlow: MutableStateFlow<String?>
) {
    suspend fun update() {
        // Failures, including network errors, become a failed Result instead of escaping. Flows
        // and the Toast are updated back on the caller's context.
        val result = withContext(Dispatchers.IO) {
            runCatching {
                NetworkUtils.fetchSubscription(tunnelName)
            }
        }

        result.onSuccess { fetchResult ->
            // Разбираем userinfo и создаём объект Subscription
            val info = Subscription.parseUserInfo(fetchResult.userInfo)
            val currentTimeMillis = System.currentTimeMillis()
            val subscription = Subscription(
                tunnelName,
                fetchResult.url,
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
            // Заменяем конфиги этой подписки новыми
            val currentProfiles = store.getProfiles().toMutableList()
            // All profiles tagged with this tunnelName are dropped before the fetched set is
            // added, so configs missing from the new response disappear.
            currentProfiles.removeAll { it.subscriptionUrl == tunnelName }
            currentProfiles.addAll(fetchResult.profiles)
            store.saveProfiles(currentProfiles)
            // Обновляем flows
            subscriptionsFlow.value = store.getProfiles()
            subscriptionListFlow.value = store.getSubscriptions()
            // An empty string stands for "no active URL".
            activeUrlFlow.value = store.getSubscriptionUrl() ?: ""
            val currentSelectedId = selectedProfileIdFlow.value
            val currentProfiles2 = subscriptionsFlow.value
            // The current selection is kept only if that id still exists. Otherwise the first
            // fetched profile is selected, or null if the fetch returned none.
            val shouldSelectFirst = currentSelectedId == null ||
                    currentProfiles2.isEmpty() ||
                    !currentProfiles2.any { it.id == currentSelectedId }
            if (shouldSelectFirst) {
                val first = fetchResult.profiles.firstOrNull()
                selectedProfileIdFlow.value = first?.id
                store.setSelectedProfileId(selectedProfileIdFlow.value)
            }
            val tm = tunnelManager
            // The scroll is launched separately so update() does not suspend for the animation.
            scope.launch { tm.animateScrollToItem(0) }
            // Сбрасываем индикаторы
            loadingNamesFlow.value = loadingNamesFlow.value - tunnelName
            isLoadingFlow.value = loadingNamesFlow.value.isNotEmpty()
            refreshingFlow.value = false
            Toast.makeText(context, "Подписка «${fetchResult.url}» обновлена: ${fetchResult.profiles.size} конф.", Toast.LENGTH_LONG).show()
        }.onFailure { error ->
            loadingNamesFlow.value = loadingNamesFlow.value - tunnelName
            isLoadingFlow.value = loadingNamesFlow.value.isNotEmpty()
            errorFlow.value = error.localizedMessage ?: "Ошибка загрузки подписки"
            Toast.makeText(context, "Ошибка подписки: ${error.localizedMessage}", Toast.LENGTH_LONG).show()
        }
    }
}
