package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelState
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The connect callback that the activity hands down: connect this profile with this strategy in this mode. */
typealias ContentRenderer = (WgProfile, EvasionStrategy, TunnelMode) -> Unit

/**
 * The bottom connection bar (its content is TunnelStatusContent): the tunnel-mode choice, the tunnel status, the
 * ping of the selected profile and the connect/stop button. [lastStatusState] follows TunnelManager.tunnelState;
 * [pingInProgressState] and [pingResultState] hold the bar's ping (PingAction kind 0).
 */
@Composable
fun ConnectionBar(
    prefs: WgSettingsStore,
    context: Context,
    scope: CoroutineScope,
    pagerState: PagerState,
    onConnect: ContentRenderer,
    selectedStrategy: EvasionStrategy,
    tunnelModeState: MutableState<TunnelMode>,
    socksAddrState: MutableState<String>,
    profilesState: MutableState<List<WgProfile>>,
    selectedProfileIdState: MutableState<String?>,
    lastStatusState: MutableState<TunnelState>,
    pingInProgressState: MutableState<Boolean>,
    pingResultState: MutableState<Long?>,
) {
    LaunchedEffect(Unit) { TunnelManager.tunnelState.collect { lastStatusState.value = it } }
    val status = lastStatusState.value.status
    // The selected profile, else the first, as the ping picks it; with none, the profiles page and a word
    val connect = {
        val profile = profilesState.value.firstOrNull { it.id == selectedProfileIdState.value } ?: profilesState.value.firstOrNull()
        if (profile == null) {
            Toast.makeText(context, "Выберите конфигурацию для подключения!", Toast.LENGTH_SHORT).show()
            scope.launch { pagerState.animateScrollToPage(0) }
        } else {
            onConnect(profile, selectedStrategy, tunnelModeState.value)
        }
    }
    val onModeChange = { mode: TunnelMode ->
        tunnelModeState.value = mode
        prefs.prefs.edit().putString("tunnel_mode", mode.name).apply()
    }
    Surface(tonalElevation = 3.dp, shadowElevation = 8.dp) {
        TunnelStatusContent(
            tunnelModeState.value, status == TunnelStatus.CONNECTED,
            status == TunnelStatus.CONNECTING || status == TunnelStatus.STOPPING, onModeChange, lastStatusState,
            socksAddrState.value, context, pingInProgressState.value,
            PingAction(context, scope, profilesState, selectedProfileIdState, pingInProgressState, pingResultState, 0),
            { TunnelManager.instance.disconnect(context) }, connect, pingResultState.value,
        ).invoke(currentComposer, 0)
    }
}

/**
 * The status row's right side while a VPN tunnel runs: its profile and strategy, the traffic, and a button that
 * copies them.
 */
@Composable
fun TunnelTrafficLine() {
    val state by TunnelManager.tunnelState.collectAsState()
    val stats by TunnelManager.tunnelStats.collectAsState()
    val details = listOf(state.profileName, state.strategyName).filter { it.isNotBlank() }.joinToString(" · ")
    val traffic = "↓ ${stats.formattedRx()}  ↑ ${stats.formattedTx()}"
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(horizontalAlignment = Alignment.End) {
            Text(details, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(traffic, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        @Suppress("UNCHECKED_CAST")
        IconButton(ClipboardCopyAction(LocalContext.current, "$details\n$traffic", 4), Modifier.size(24.dp), content = TunnelButtonContents.copyIcon as @Composable () -> Unit)
    }
}
