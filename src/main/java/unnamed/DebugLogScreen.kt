/*
 * Builds the debug-log screen from remembered state. A loader fills one shared entry list from
 * logcat while the screen is shown. A remembered block turns that list, the query and the chosen
 * filter into the visible entries, and an effect keeps the list scrolled to its end. The body
 * reads and writes the same states, so typing, picking a chip or clearing changes state and the
 * next composition filters again. The loader must be disposed with the screen, because its
 * coroutines keep writing into the list and the process info.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talbenor.wireguard.core.DebugLogManager
import com.talbenor.wireguard.core.DebugProcessInfo
import com.talbenor.wireguard.core.LogEntry
import com.talbenor.wireguard.core.LogLevel
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// VpnUtils' debug-log screen (moved here from VpnUtils.kt) with its loader and body: the live tail runs through
// ServiceCoroutine stage 3, the clear through SuspendActionTask kind 1.

/**
 * The debug-log screen: a logcat snapshot and its live tail, the process ids, filter chips, search, auto-scroll,
 * copy, share and clear; onBack closes it.
 */
@Composable
fun VpnUtils.Companion.debugLogScreen(onBack: () -> Unit) {
                val context = LocalContext.current
                val scope = rememberCoroutineScope()
                // This is the one shared entry list: the loader fills and replaces it, the clear
                // empties it, and the header shows its size as the total.
                val logs = remember { SnapshotStateList<LogEntry>() }
                // Process info starts with this app's own process id.
                val processInfo = remember { mutableStateOf(DebugProcessInfo(android.os.Process.myPid(), null)) }
                // The screen starts with an empty query that passes every entry, the ALL filter,
                // and auto-scroll on.
                val queryState = remember { mutableStateOf("") }
                val filterState = remember { mutableStateOf(LogFilter.ALL) }
                val autoScrollState = remember { mutableStateOf(true) }
                val listState = rememberLazyListState()
                // Remembered on scope and context, so recomposition keeps reusing one
                // LogCollectorTask.
                val loader = remember(scope, context) {
                    LogCollectorTask(scope, context, logs, processInfo, 1.toByte())
                }
                // Keyed on Unit, the effect runs once when the screen enters composition and
                // disposes when it leaves. A loader rebuilt later would not restart it.
                DisposableEffect(Unit, effect = loader)
                // toList copies the live list into a plain list, which serves as a remember key
                // below. Reading logs here also makes this composition run again whenever the
                // loader or the clear changes the list.
                val snapshot = logs.toList()
                val queryValue = queryState.value
                val filterValue = filterState.value
                // The filtered list is rebuilt only when the log snapshot, the query text or the
                // filter ordinal changes.
                val filtered = remember(snapshot, queryValue, filterValue.ordinal) {
                    // Both sides are lowercased with Locale.ROOT, so matching does not depend on
                    // the device locale (for example the Turkish dotless i).
                    val query = queryState.value.trim().lowercase(Locale.ROOT)
                    val matches = ArrayList<LogEntry>()
                    val iterator = logs.listIterator()
                    // The label lets every filter or query miss skip straight to the next entry.
                    entries@ while (iterator.hasNext()) {
                        val item = iterator.next()
                        val entry = item
                        // Filter ordinal 0 keeps everything. Ordinal 1 keeps entries whose tag or
                        // message contains one of the listed keywords. Ordinal 2 keeps only WARN
                        // and ERROR. Ordinal 3 keeps entries matching the network-related
                        // keywords.
                        when (filterState.value.ordinal) {
                            0 -> {
                            }
                            1 -> {
                                val tag = entry.tag.lowercase(Locale.ROOT)
                                val message = entry.message.lowercase(Locale.ROOT)
                                // Matching is by substring of the lowercased text. A tag
                                // "GoBackend" passes, and so does an entry with any tag whose
                                // message mentions "handshake" or "keepalive".
                                if (!tag.contains("talbenor") && !tag.contains("wireguard") &&
                                    !tag.contains("gobackend") && !tag.contains("tun") &&
                                    !tag.contains("evasion") && !tag.contains("freeturn") &&
                                    !tag.contains("singbox") && !tag.contains("xray") &&
                                    !tag.contains("amnezia") && !tag.contains("socks") &&
                                    !message.contains("handshake") && !message.contains("keepalive")
                                ) {
                                    continue@entries
                                }
                            }
                            2 -> {
                                // Levels are compared as values, so any level other than WARN and
                                // ERROR is dropped.
                                if (entry.level != LogLevel.WARN && entry.level != LogLevel.ERROR) {
                                    continue@entries
                                }
                            }
                            3 -> {
                                val tag = entry.tag.lowercase(Locale.ROOT)
                                val message = entry.message.lowercase(Locale.ROOT)
                                // Here the tag counts only for "dns" and "network"; the other
                                // words are searched in the message alone. So a message "bind
                                // failed" passes under any tag.
                                if (!tag.contains("dns") && !tag.contains("network") &&
                                    !message.contains("dns") && !message.contains("route") &&
                                    !message.contains("socket") && !message.contains("bind") &&
                                    !message.contains("watchdog") && !message.contains("ping")
                                ) {
                                    continue@entries
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // An empty query passes every entry. Otherwise any one of message, tag,
                        // pid digits or raw line is enough; query "12" matches pid 1234.
                        if (query.length != 0) {
                            // Each field is lowercased only when the one before it missed. The pid
                            // is compared as its decimal text.
                            val message = entry.message.lowercase(Locale.ROOT)
                            if (!message.contains(query)) {
                                val tag = entry.tag.lowercase(Locale.ROOT)
                                if (!tag.contains(query) && !entry.pid.toString().contains(query)) {
                                    // The raw line is the last resort: an entry whose raw line
                                    // also misses the query is skipped.
                                    val raw = entry.raw.lowercase(Locale.ROOT)
                                    if (!raw.contains(query)) {
                                        continue@entries
                                    }
                                }
                            }
                        }
                        matches.add(item)
                    }
                    matches
                }
                val count = filtered.size
                val autoScroll = autoScrollState.value
                // A new task is made for each new filtered list, so a restarted effect scrolls to
                // the end of the current list.
                val scrollTask = remember(filtered, listState) {
                    AutoScrollTask(filtered, listState, autoScrollState, null, 5.toByte())
                }
                // The auto-scroll effect restarts whenever the entry count or the auto-scroll flag
                // changes.
                LaunchedEffect(count, autoScroll, block = scrollTask)
                // The shared sub-screen frame supplies the system back handling and the title
                // style.
                LayoutBuilders.screen(
                    onBack,
                    { Text("\u0416\u0443\u0440\u043d\u0430\u043b \u043e\u0442\u043b\u0430\u0434\u043a\u0438") },
                    {
                        // The body gets both filtered and logs. Its header shows their sizes as
                        // shown/total, and clear works on logs while copy and share take filtered.
                        DebugLogContent(onBack, processInfo, filtered, logs, queryState, filterState, autoScrollState, context, scope, listState)
                    }
                )
}

/**
 * The debug log's loader (a DisposableEffect body): launches ServiceCoroutine stage 3 (process info, the logcat
 * snapshot, then the live tail, whose job it stores in the holder) and cancels both when the screen leaves.
 */
class LogCollectorTask(
    private val scope: CoroutineScope,
    private val context: Context,
    private val logs: SnapshotStateList<LogEntry>,
    private val processInfo: MutableState<DebugProcessInfo>,
    kind: Byte
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Runs once per start of the effect; the returned handle's onDispose is what stops the
     * collection.
     */
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // Stage 3 stores the live tail's job here once it starts it; until then element stays
        // null.
        val tail = Ref.ObjectRef<Job>()
        val job = scope.launch { ServiceCoroutine(3, context, logs, tail, processInfo).run(this) }
        return effectScope.onDispose {
            // The outer job is cancelled first, then the tail if it was stored. If the screen
            // leaves before the tail started, the null-safe call skips it and only the outer job
            // is cancelled.
            job.cancel()
            tail.element?.cancel()
        }
    }
}

/**
 * The debug-log screen's body: process ids with copy, share, clear and close; the search field; the filter chips
 * and the auto-scroll switch; the filtered lines on a dark background.
 */
@Composable
fun DebugLogContent(
    onBack: () -> Unit,
    processInfo: MutableState<DebugProcessInfo>,
    filtered: List<LogEntry>,
    logs: SnapshotStateList<LogEntry>,
    queryState: MutableState<String>,
    filterState: MutableState<LogFilter>,
    autoScrollState: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    listState: LazyListState
) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Reading processInfo here makes the header redraw whenever the tail publishes fresh
            // process info.
            val info = processInfo.value
            Text(
                "UI PID: ${info.uiPid} · VPN PID: ${info.vpnPid ?: "Не запущен"} · ${filtered.size}/${logs.size}",
                Modifier.weight(1f), style = MaterialTheme.typography.bodySmall
            )
            IconButton({ DebugLogManager.copyToClipboard(context, filtered) }) { part(MenuEntryLambda(6)) }
            IconButton({ scope.launch { DebugLogManager.shareLogs(context, filtered) } }) { part(ActionButtonContent(27)) }
            // Clear empties logs, the full list. The tail then treats the empty list as a clear
            // and keeps the older lines away.
            IconButton({ scope.launch { SuspendActionTask(1, logs).run(this) } }) { part(ActionButtonContent(28)) }
            IconButton(onBack) { part(ActionButtonContent(26)) }
        }
        // Each keystroke writes queryState, which changes the filter's remember key and rebuilds
        // the filtered list.
        OutlinedTextField(
            queryState.value, { queryState.value = it }, Modifier.fillMaxWidth(), singleLine = true,
            placeholder = { part(ActionButtonContent(29)) },
            trailingIcon = {
                if (queryState.value.isNotEmpty()) IconButton({ queryState.value = "" }) { part(MenuEntryLambda(1)) }
            }
        )
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // One chip is drawn per LogFilter entry, in declaration order; the selected chip is
            // the one equal to filterState.
            for (filter in LogFilter.entries) {
                FilterChip(filterState.value == filter, { filterState.value = filter }, { part(MenuEntryLambda(filter.label)) })
            }
            // Toggling changes a restart key of the auto-scroll effect, so turning it on jumps to
            // the last entry at once.
            FilterChip(autoScrollState.value, { autoScrollState.value = !autoScrollState.value }, { Text("Автопрокрутка", fontSize = 12.sp) })
        }
        // weight(1f) gives the list all the height left after the header, search and chip rows.
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth().background(Color(0xFF0D1117)), state = listState,
            contentPadding = PaddingValues(4.dp)
        ) {
            items(filtered) { VpnUtils.logEntryRow(it) }
        }
    }
}
