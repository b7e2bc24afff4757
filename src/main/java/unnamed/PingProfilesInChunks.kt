package unnamed

import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

internal class PingProfilesInChunks(
    private val profiles: List<WgProfile>,
    private val pingAction: MutableState<Map<String, Long?>>,
    private val loadingFlag: MutableState<Boolean>,
) {
    suspend fun run(scope: CoroutineScope) {
        // Pings six profiles at a time and waits for each batch before starting the next one.
        for (chunk in profiles.chunked(6)) {
            val jobs = chunk.map { profile ->
                scope.async {
                    PingProfileAction(profile = profile, pingAction = pingAction)()
                }
            }
            jobs.awaitAll()
        }
        loadingFlag.value = false
    }
}

/** Pings one profile's endpoint (TCP to port 443, else ICMP) and puts the result, in ms or null, under its id. */
internal class PingProfileAction(private val profile: WgProfile, private val pingAction: MutableState<Map<String, Long?>>) {
    suspend operator fun invoke() {
        val ms = withContext(Dispatchers.IO) { pingEndpoint(profile.endpoint, 443) ?: pingCoroutine(profile.endpoint, 2) }
        pingAction.value = pingAction.value + (profile.id to ms)
    }
}
