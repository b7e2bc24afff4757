package unnamed

import android.content.Context
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * TunnelManager.connect's profile or mode switch: once the old tunnel has left STOPPING (its service published
 * DISCONNECTED, or StopTask gave up on it), the new tunnel starts.
 */
class ConnectTask(
    private val context: Context,
    private val profile: WgProfile,
    private val strategy: EvasionStrategy,
    private val mode: TunnelMode,
    completion: Continuation<*>?,
    kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TunnelManager.tunnelStateFlow.first { it.status != TunnelStatus.STOPPING }
        TunnelManager.instance.startTunnel(context, profile, strategy, mode)
    }
}

/**
 * TunnelManager.disconnect's stop watchdog: a service that has not confirmed the stop within [STOP_TIMEOUT_MS]
 * is taken as stopped, so the state does not stay STOPPING.
 */
class StopTask(kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(STOP_TIMEOUT_MS)
        if (TunnelManager.tunnelStateFlow.value.status == TunnelStatus.STOPPING) {
            TunnelManager.publishState(TunnelStatus.DISCONNECTED, "")
        }
    }

    companion object {
        const val STOP_TIMEOUT_MS = 5000L
    }
}
