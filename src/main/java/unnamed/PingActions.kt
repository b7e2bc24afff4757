/*
 * Two adapters turn a page event into a list of profiles. They pass that list to refreshProfiles
 * together with the shared scope, pinging flag and results map they captured.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope

// The profiles page's pings (TabContentLambda) through MainScreens.refreshProfiles: the results go by profile id
// into MainContent's ping results (null: no answer); nothing starts while a ping is running.

/** Kind 2: pings the profiles of the subscription whose URL it is given, or every profile for null. */
class ScopedStateLambda(
    @JvmField val profiles: MutableState<List<WgProfile>>, @JvmField val scope: CoroutineScope,
    @JvmField val pinging: MutableState<Boolean>, @JvmField val results: MutableState<Map<String, Long?>>, @JvmField val kind: Byte
) : (Any?) -> Any? {
    override fun invoke(url: Any?): Any? {
        // Profiles are matched on subscriptionUrl by equals. A URL X keeps only X's profiles,
        // while null keeps every profile, including those with no subscription.
        refreshProfiles(scope, pinging, results, profiles.value.filter { url == null || it.subscriptionUrl == url })
        return Unit
    }
}

/** Kind 8: pings the profile it is given (a profile card's ping button). */
class ScopedToggleLambda(
    @JvmField val scope: CoroutineScope, @JvmField val pinging: MutableState<Boolean>,
    @JvmField val results: MutableState<Map<String, Long?>>, @JvmField val kind: Byte
) : (Any?) -> Any? {
    override fun invoke(profile: Any?): Any? {
        // The argument must be a WgProfile. It is wrapped in a list of one item.
        refreshProfiles(scope, pinging, results, listOf(profile as WgProfile))
        return Unit
    }
}
