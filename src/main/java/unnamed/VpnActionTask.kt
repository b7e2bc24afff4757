package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelState
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.WgConfigParser
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * One listener for four actions: kind picks the branch, and the branch decides how the six
 * constructor slots and the invoke argument are cast. A kind paired with the wrong slots fails
 * with ClassCastException at the first cast.
 */
class VpnActionTask(val target: Any?, val profiles: Any?, val owner: Any?, val primary: Any?, val secondary: Any?, val tunnel: Any?, val kind: Byte) : EventListener {


    override fun invoke(tunnelProfileable: Any?): Any? {
        val unit = KotlinUnit.instance
        // 0 places box children, 1 imports a config from a Uri, 2 selects a profile, and any other
        // value removes the subscription whose URL is passed in.
        when (this.kind.toInt()) {
            0 -> {
                val children = this.target as Array<LayoutChild>
                val measurables = this.profiles as List<*>
                val measureScope = this.owner as MeasureContext
                val firstRef = this.primary as IntHolder
                val secondRef = this.secondary as IntHolder
                val boxSpec = this.tunnel as BoxLayoutSpec
                val placementScope = tunnelProfileable as PlacementContext
                // Children and measurables share one index, so measurables must hold at least
                // children.size entries or get throws IndexOutOfBoundsException.
                val length = children.size
                var i = 0
                var index = 0
                while (i < length) {
                    val child = children[i]
                    // Every child gets the same two sizes from the shared holders and the same
                    // alignment.
                    BoxMeasurePolicy.placeInBox(placementScope, child, measurables[index] as IntValueSource, measureScope.getLayoutDirection(), firstRef.value, secondRef.value, boxSpec.alignment)
                    i++
                    index++
                }
                return unit
            }

            1 -> {
                val context = this.target as Context
                val store = this.profiles as WgSettingsStore
                val scope = this.owner as AppScope
                val profilesState = this.primary as ObservableState
                val selectedIdState = this.secondary as ObservableState
                val listState = this.tunnel as ListStateHolder
                val uri = tunnelProfileable as Uri?
                if (uri != null) {
                    // Any failure in opening, reading or parsing ends in the long error toast;
                    // nothing is written to the store if it fails before upsertProfile.
                    try {
                        val stream = context.contentResolver.openInputStream(uri)
                        val reader = BufferedReader(InputStreamReader(stream))
                        val text = ReaderUtils.readText(reader)
                        reader.close()
                        // Profile name is the file name without directory and ".conf" suffix
                        var fileName = uri.lastPathSegment
                        if (fileName != null) {
                            // The last path segment may still contain '/', so only the part after
                            // the last slash is kept; "dir/home.conf" becomes "home".
                            val slashIndex =
                                StringUtils.lastIndexOf(fileName, '/')
                            if (slashIndex != -1) {
                                fileName = fileName.substring(slashIndex + 1, fileName.length)
                            }
                            fileName = StringUtils.removeSuffix(fileName, ".conf")
                        } else {
                            // Used when the Uri has no path segment.
                            fileName = "Импортированный профиль"
                        }
                        val profile = WgConfigParser.parseProfile(fileName, text)
                        // The store is written first and profilesState is re-read from it, so the
                        // shown list includes the new profile.
                        store.upsertProfile(profile)
                        profilesState.value = store.getProfiles()
                        selectedIdState.value = (profile.id)
                        store.setSelectedProfileId(profile.id)
                        CoroutineLauncher.launch(scope, null, IndexedCoroutine(listState, null, 5.toByte()), 3)
                        // Duration 0 is Toast.LENGTH_SHORT; the error toast uses 1, LENGTH_LONG.
                        Toast.makeText(context, "Конфигурация импортирована!", 0).show()
                    } catch (error: Exception) {
                        Toast.makeText(context, "Ошибка чтения файла: " + error.localizedMessage, 1).show()
                    }
                }
                return unit
            }

            2 -> {
                val store = this.target as WgSettingsStore
                val starter = this.profiles as TunnelStarter
                val strategy = this.owner as EvasionStrategy
                val selectedIdState = this.primary as ObservableState
                val profilesState: BooleanState = this.secondary as ObservableState
                val modeState: BooleanState = this.tunnel as ObservableState
                val profileId = tunnelProfileable as String
                selectedIdState.value = (profileId)
                store.setSelectedProfileId(profileId)
                // Switch the running tunnel over when a different profile is connected
                val value = TunnelManager.instance.tunnelStateFlow.value as TunnelState
                // Only a connected tunnel on another profile is restarted; when disconnected, or
                // when the same profile is chosen, only the selection changes.
                if (value.status == TunnelStatus.CONNECTED && value.profileId != profileId) {
                    // Looked up in the UI list; an id missing from it leaves the tunnel on its
                    // current profile.
                    val profile = (profilesState.getValue() as List<*>).find { (it as WgProfile).id == profileId } as WgProfile?
                    if (profile != null) {
                        starter.connect(profile, strategy, modeState.getValue() as TunnelMode)
                    }
                }
                return unit
            }

            else -> {
                val store = this.target as WgSettingsStore
                val context = this.profiles as Context
                val subscriptionsState = this.owner as ObservableState
                val profilesState = this.primary as ObservableState
                val selectedIdState = this.secondary as ObservableState
                val subscriptionUrlState = this.tunnel as ObservableState
                val removedUrl = tunnelProfileable as String
                val prefs = store.prefs
                val subscriptions = ArrayList(store.getSubscriptions())
                CollectionsSort.sortWith(subscriptions, SubscriptionByNameComparator(removedUrl, 2.toByte()))
                store.saveSubscriptions(subscriptions)
                // The active subscription was removed: fall back to the first remaining one
                if (store.getSubscriptionUrl() == removedUrl) {
                    val subscription = ListUtils.firstOrNull(subscriptions) as Subscription?
                    val url = subscription?.url
                    // With no subscription left, null is written, which SharedPreferences treats
                    // as removing the key, and the last-update time is reset to 0.
                    prefs.edit().putString("subscription_url", if (url != null) StringUtils.trim(url).toString() else null)
                        .apply()
                    val title = subscription?.title
                    prefs.edit()
                        .putString("subscription_title", if (title != null) StringUtils.trim(title).toString() else null)
                        .apply()
                    val lastUpdate = subscription?.lastUpdate ?: 0L
                    prefs.edit().putLong("subscription_last_update", lastUpdate).apply()
                }
                val currentProfiles = store.getProfiles()
                val remainingProfiles = ArrayList(currentProfiles)
                // Profiles tied to the removed URL are collected before the list is rewritten, so
                // the selection check below can still see them.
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
                CollectionsSort.sortWith(remainingProfiles, SubscriptionByNameComparator(removedUrl, 3.toByte()))
                store.saveProfiles(remainingProfiles)
                // Reselect when the selected profile belonged to the removed subscription
                val selectedId = store.getSelectedProfileId()
                // Selection moves to the first remaining profile only when it pointed at a removed
                // one; with none left the id becomes null.
                if (removedProfiles.isNotEmpty()) {
                    if (removedProfiles.any { (it as WgProfile).id == selectedId }) {
                        store.setSelectedProfileId((ListUtils.firstOrNull(remainingProfiles) as WgProfile?)?.id)
                    }
                }
                // All four UI states are re-read from the store after the writes; a missing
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
