/*
 * Handles three UI actions on profiles and subscriptions kept in a WgSettingsStore and mirrored
 * into Compose MutableState holders. Importing reads the chosen document as text, parses it into a
 * profile, stores and selects it, and launches a coroutine with the pager state. Selecting records
 * the profile id and restarts a connected tunnel on the new profile through the passed starter.
 * Removing drops a subscription and its profiles and repairs the stored selections. Each branch
 * that writes the store copies the stored values back into the state holders afterwards, so the UI
 * shows what was saved.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelState
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.WgConfigParser
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One listener for three actions: kind picks the branch, and the branch decides how the six
 * constructor slots and the invoke argument are cast. A kind paired with the wrong slots fails
 * with ClassCastException at the first cast.
 */
class VpnActionTask(val target: Any?, val profiles: Any?, val owner: Any?, val primary: Any?, val secondary: Any?, val tunnel: Any?, val kind: Byte) : (Any?) -> Any? {


    override fun invoke(tunnelProfileable: Any?): Any? {
        val unit = Unit
        // 1 imports a config from a Uri, 2 selects a profile, and any other
        // value removes the subscription whose URL is passed in.
        when (this.kind.toInt()) {
            1 -> {
                val context = this.target as Context
                val store = this.profiles as WgSettingsStore
                val scope = this.owner as CoroutineScope
                val profilesState = this.primary as MutableState<List<WgProfile>>
                val selectedIdState = this.secondary as MutableState<String?>
                val listState = this.tunnel as PagerState
                val uri = tunnelProfileable as Uri?
                if (uri != null) {
                    try {
                        // Any exception from opening, reading or parsing is caught below and shown
                        // as a long toast with its message, and no step after the failing one
                        // runs.
                        val stream = context.contentResolver.openInputStream(uri)
                        val text = BufferedReader(InputStreamReader(stream)).use { it.readText() }
                        // Profile name is the file name without directory and ".conf" suffix
                        var fileName = uri.lastPathSegment
                        if (fileName != null) {
                            // Example: a last segment "configs/home.conf" gives "home", and "home"
                            // with no slash or suffix stays "home".
                            val slashIndex =
                                fileName.lastIndexOf('/')
                            if (slashIndex != -1) {
                                fileName = fileName.substring(slashIndex + 1, fileName.length)
                            }
                            fileName = fileName.removeSuffix(".conf")
                        } else {
                            // A Uri with no path segments gets a fixed default name.
                            fileName = "Импортированный профиль"
                        }
                        val profile = WgConfigParser.parseProfile(fileName, text)
                        store.upsertProfile(profile)
                        // The list state is reloaded from the store, not appended to, so it
                        // matches what was saved.
                        profilesState.value = store.getProfiles()
                        selectedIdState.value = (profile.id)
                        store.setSelectedProfileId(profile.id)
                        scope.launch(block = IndexedCoroutine(listState, null, 5.toByte()))
                        // 0 is Toast.LENGTH_SHORT; the error toast below uses 1, LENGTH_LONG.
                        Toast.makeText(context, "Конфигурация импортирована!", 0).show()
                    } catch (error: Exception) {
                        Toast.makeText(context, "Ошибка чтения файла: " + error.localizedMessage, 1).show()
                    }
                }
                return unit
            }

            2 -> {
                val store = this.target as WgSettingsStore
                val starter = this.profiles as (WgProfile, EvasionStrategy, TunnelMode) -> Unit
                val strategy = this.owner as EvasionStrategy
                val selectedIdState = this.primary as MutableState<String?>
                val profilesState = this.secondary as MutableState<List<WgProfile>>
                val modeState = this.tunnel as MutableState<TunnelMode>
                val profileId = tunnelProfileable as String
                // The selection is stored whatever the tunnel status is.
                selectedIdState.value = (profileId)
                store.setSelectedProfileId(profileId)
                // Switch the running tunnel over when a different profile is connected
                val value = TunnelManager.tunnelStateFlow.value as TunnelState
                // A tunnel that is not connected, or that already runs this profile, is left
                // alone; an id missing from the list is skipped as well.
                if (value.status == TunnelStatus.CONNECTED && value.profileId != profileId) {
                    val profile = profilesState.value.find { it.id == profileId }
                    if (profile != null) {
                        // The starter receives the captured evasion strategy and the mode value
                        // read at the moment of the click.
                        starter(profile, strategy, modeState.value)
                    }
                }
                return unit
            }

            else -> {
                val store = this.target as WgSettingsStore
                val context = this.profiles as Context
                val subscriptionsState = this.owner as MutableState<List<Subscription>>
                val profilesState = this.primary as MutableState<List<WgProfile>>
                val selectedIdState = this.secondary as MutableState<String?>
                val subscriptionUrlState = this.tunnel as MutableState<String>
                val removedUrl = tunnelProfileable as String
                val prefs = store.prefs
                // Subscriptions are copied into a mutable list, filtered by exact URL match and
                // written back; a URL with no match saves the list unchanged.
                val subscriptions = ArrayList(store.getSubscriptions())
                subscriptions.removeAll { it.url == removedUrl }
                store.saveSubscriptions(subscriptions)
                // The active subscription was removed: fall back to the first remaining one
                if (store.getSubscriptionUrl() == removedUrl) {
                    val subscription = subscriptions.firstOrNull()
                    val url = subscription?.url
                    // Each preference is written with its own apply; with no subscriptions left,
                    // URL and title are stored as null and the last update as 0.
                    prefs.edit().putString("subscription_url", if (url != null) url.trim() else null)
                        .apply()
                    val title = subscription?.title
                    prefs.edit()
                        .putString("subscription_title", if (title != null) title.trim() else null)
                        .apply()
                    val lastUpdate = subscription?.lastUpdate ?: 0L
                    prefs.edit().putLong("subscription_last_update", lastUpdate).apply()
                }
                val currentProfiles = store.getProfiles()
                val remainingProfiles = ArrayList(currentProfiles)
                // The profiles to delete are collected before they are removed, so the selection
                // check below can still see their ids.
                val removedProfiles = ArrayList<Any?>()
                val size = remainingProfiles.size
                var index = 0
                while (index < size) {
                    val item = remainingProfiles[index]
                    index++
                    if ((item as WgProfile).subscriptionUrl == removedUrl) {
                        removedProfiles.add(item)
                    }
                }
                remainingProfiles.removeAll { it.subscriptionUrl == removedUrl }
                store.saveProfiles(remainingProfiles)
                // Reselect when the selected profile belonged to the removed subscription
                val selectedId = store.getSelectedProfileId()
                if (removedProfiles.isNotEmpty()) {
                    // Example: if the selected id p2 belonged to the removed subscription and the
                    // remaining profiles are [p1, p3], p1 becomes selected; with none left, null
                    // is stored.
                    if (removedProfiles.any { (it as WgProfile).id == selectedId }) {
                        store.setSelectedProfileId(remainingProfiles.firstOrNull()?.id)
                    }
                }
                // All four states are reloaded from the store after the writes, and a missing
                // subscription URL shows as an empty string.
                subscriptionsState.value = (store.getSubscriptions())
                profilesState.value = (store.getProfiles())
                selectedIdState.value = (store.getSelectedProfileId())
                subscriptionUrlState.value = (store.getSubscriptionUrl()) ?: ""
                Toast.makeText(context, "Подписка удалена", 0).show()
                return unit
            }
        }
    }
}
