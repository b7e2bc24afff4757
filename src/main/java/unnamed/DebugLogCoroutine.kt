package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.core.DebugLogManager
import com.talbenor.wireguard.core.DebugProcessInfo
import com.talbenor.wireguard.core.LogEntry
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The debug log's live tail (ServiceCoroutine stage 3): after the snapshot, the shown entries follow logcat.
 */
class DebugLogCoroutine(
    private val snapshot: List<LogEntry>,
    private val entries: MutableList<LogEntry>,
    private val context: Context,
    private val processes: MutableState<DebugProcessInfo>,
    completion: Continuation<*>?,
    kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DebugLogManager.streamLogcat(snapshot) { latest ->
            entries.clear()
            entries.addAll(latest)
        }
    }
}
