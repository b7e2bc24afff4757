package unnamed

import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import androidx.compose.runtime.MutableState

internal class PingProfilesInChunks(
    private val profiles: List<WgProfile>,
    private val pingAction: MutableState<Long?>,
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
