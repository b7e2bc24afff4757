/*
 * Runs one of several small suspendable actions chosen by kind. Kind 0 fetches the remote
 * manifest, and kind 1 clears logcat and a UI log list. Any other kind treats target as a profile
 * id and acts as a 25-second connection timeout.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.talbenor.wireguard.core.CoreManager
import com.talbenor.wireguard.core.DebugLogManager
import com.talbenor.wireguard.model.TunnelStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SuspendActionTask(private val kind: Byte, private val target: Any?) {
    /**
     * Every kind returns Unit (the library kinds 2-11 are in SuspendActionTaskCopies.kt).
     */
    suspend fun run(scope: CoroutineScope): Any? = when (kind.toInt()) {
        0 -> {
            (target as CoreManager).fetchRemoteManifest()
            Unit
        }
        1 -> {
            DebugLogManager.clearLogcat()
            (target as SnapshotStateList<*>).clear()
            Unit
        }
        else -> {
            // Marks the attempt as failed if the profile is still connecting after the timeout
            val profileId = target as String
            // After waiting, the tunnel state is still connecting only if no success or failure
            // was published meanwhile.
            delay(25000L)
            val tunnelId = TunnelManager.tunnelStateFlow
            // The profile check keeps a timeout from an earlier attempt from failing a newer
            // connection to a different profile.
            if (tunnelId.value.status == TunnelStatus.CONNECTING && tunnelId.value.profileId == profileId) {
                Log.w("TunnelManager", "Connection attempt timed out for profile: $profileId")
                TunnelManager.publishState(TunnelStatus.ERROR, "Превышено время ожидания подключения")
            }
            Unit
        }
    }
}
