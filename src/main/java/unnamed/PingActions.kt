package unnamed

import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The profiles page's pings (TabContentLambda): the results go by profile id into MainContent's ping results
// (null: no answer); nothing starts while a ping is running.

/** Kind 2: pings the profiles of the subscription whose URL it is given, or every profile for null. */
class ScopedStateLambda(
    @JvmField val profiles: MutableState<List<WgProfile>>, @JvmField val scope: CoroutineScope,
    @JvmField val pinging: MutableState<Boolean>, @JvmField val results: MutableState<Map<String, Long?>>, @JvmField val kind: Byte
) : (Any?) -> Any? {
    override fun invoke(url: Any?): Any? {
        ping(profiles.value.filter { url == null || it.subscriptionUrl == url }, scope, pinging, results)
        return Unit
    }
}

/** Kind 8: pings the profile it is given (a profile card's ping button). */
class ScopedToggleLambda(
    @JvmField val scope: CoroutineScope, @JvmField val pinging: MutableState<Boolean>,
    @JvmField val results: MutableState<Map<String, Long?>>, @JvmField val kind: Byte
) : (Any?) -> Any? {
    override fun invoke(profile: Any?): Any? {
        ping(listOf(profile as WgProfile), scope, pinging, results)
        return Unit
    }
}

private fun ping(list: List<WgProfile>, scope: CoroutineScope, pinging: MutableState<Boolean>, results: MutableState<Map<String, Long?>>) {
    if (pinging.value || list.isEmpty()) return
    pinging.value = true
    scope.launch { PingProfilesInChunks(list, results, pinging).run(this) }
}
