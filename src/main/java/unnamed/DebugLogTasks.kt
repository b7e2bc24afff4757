/*
 * Holds the debug log's standalone pieces: the filter list whose order the screen's filter relies
 * on, the auto-scroll effect body, the live-tail coroutine, and the frame every sub-screen is
 * drawn in. The tail keeps replacing the entry list and the process info it shares with the
 * screen, and it writes them only through the main looper.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talbenor.wireguard.core.DebugLogManager
import com.talbenor.wireguard.core.DebugProcessInfo
import com.talbenor.wireguard.core.LogEntry
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The debug-log screen's parts that stand on their own (the screen itself is VpnUtils.debugLogScreen). The
// completion and kind arguments of the coroutine bodies are their callers' R8 lambda shape and are not used.

/** The debug log's filters, in the order of their chips; label is the MenuEntryLambda kind of the chip's text. */
enum class LogFilter(val label: Byte) {
    /**
     * The screen's filter branches on ordinal, so reordering or inserting entries changes what
     * each chip keeps.
     */
    ALL(2), CORE_VPN(3), ERRORS(4), NETWORK(5)
}

/**
 * The debug log's auto-scroll (a LaunchedEffect body, restarted when the entry count or the auto-scroll switch
 * changes): with auto-scroll on, the list jumps to the last filtered entry.
 */
class AutoScrollTask(
    private val filtered: List<*>,
    private val listState: LazyListState,
    private val autoScroll: MutableState<Boolean>,
    completion: Continuation<*>?,
    kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (autoScroll.value && filtered.isNotEmpty()) {
            // scrollToItem jumps without animation; the empty check keeps the index from being -1.
            listState.scrollToItem(filtered.size - 1)
        }
    }
}

/**
 * The debug log's live tail, launched by ServiceCoroutine stage 3 after the snapshot: streams logcat, and each
 * published buffer (the newest 2500 lines) replaces entries on the main thread, together with fresh process info
 * (the VPN process may start or stop meanwhile). logcat's stream first prints the buffer again, so the snapshot stays
 * until the stream holds as many lines; a clear (SuspendActionTask kind 1) empties entries, and the lines read
 * before it stay away.
 */
class DebugLogCoroutine(
    private val snapshot: List<LogEntry>,
    private val entries: SnapshotStateList<LogEntry>,
    private val context: Context,
    private val processes: MutableState<DebugProcessInfo>,
    completion: Continuation<*>?,
    kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var previous: List<LogEntry>? = null
        var cleared = -1L
        // Every change to entries and processes goes through this main-looper Handler. So the
        // changes happen on the main thread, whatever thread delivers each buffer.
        val mainHandler = Handler(Looper.getMainLooper())
        DebugLogManager.streamLogcat(emptyList()) { list ->
            val info = DebugLogManager.getProcessesInfo(context)
            mainHandler.post {
                // A clear is detected as an empty list after something was shown. Example: the
                // last buffer ended at id 5000 and the user then cleared. The next buffer finds
                // entries empty while previous is not, so cleared becomes 5000. If no buffer has
                // come yet, a cleared snapshot uses the new buffer's last id instead.
                if (entries.isEmpty() && (previous ?: snapshot).isNotEmpty()) cleared = maxOf(cleared, (previous ?: list).last().id)
                previous = list
                // Until a clear has happened, a buffer shorter than the snapshot is dropped and
                // the snapshot stays on screen. With a 300-line snapshot, a first buffer of 120
                // lines is skipped, though it is kept in previous; a buffer of 310 lines then
                // replaces the snapshot.
                if (cleared < 0 && list.size < snapshot.size) return@post
                processes.value = info
                entries.clear()
                // The buffer replaces entries wholesale, minus every line whose id is at or below
                // cleared.
                entries.addAll(list.filter { it.id > cleared })
            }
        }
    }
}

object LayoutBuilders {
    /** A full-screen sub-screen over the main screen: its title, then its content; the system back calls onBack. */
    @Composable
    fun screen(onBack: () -> Unit, title: @Composable () -> Unit, content: @Composable () -> Unit) {
        // BackHandler takes the system back only while this frame is composed.
        BackHandler(onBack = onBack)
        Surface(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize().padding(8.dp)) {
                ProvideTextStyle(MaterialTheme.typography.titleLarge, title)
                content()
            }
        }
    }
}
