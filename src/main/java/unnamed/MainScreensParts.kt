@file:JvmMultifileClass
@file:JvmName("MainScreens")

package unnamed

import android.content.Context
import android.net.Uri
import android.os.PowerManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.talbenor.wireguard.core.CoreManager
import com.talbenor.wireguard.model.DnsMode
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WarpRelayMode
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.ProxyLinkParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The main screen's parts that MainScreens.kt calls: top bar, pager, dialogs, the WARP state and the services' errors.

/** The top bar: the title row (MenuEntryLambda kind 7) and SettingsScreen.java's actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainTopBar(actions: SettingsScreen) {
    TopAppBar({ part(MenuEntryLambda(7)) }, actions = { actions.invoke(this, currentComposer, 0) })
}

/**
 * The three pages (TabContentLambda: profiles, evasion strategies, cores) under their tabs, which move the pager
 * (IndexedCoroutine kinds 0 to 2).
 */
@Composable
fun MainContent(
    padding: PaddingValues, pagerState: PagerState, selectedStrategy: EvasionStrategy, scope: CoroutineScope,
    prefs: WgSettingsStore, onConnect: ContentRenderer, context: Context, filePicker: ManagedActivityResultLauncher<String, Uri?>,
    coreManager: CoreManager, profilesState: MutableState<List<WgProfile>>, subscriptionInfoState: MutableState<List<Subscription>>,
    selectedProfileIdState: MutableState<String?>, showAddressesState: MutableState<Boolean>,
    pingResultsState: MutableState<Map<String, Long?>>, pingingState: MutableState<Boolean>,
    tunnelModeState: MutableState<TunnelMode>, subscriptionUrlState: MutableState<String>, warpState: MutableState<WarpState?>,
    warpEndpointState: MutableState<String>, warpLicenseState: MutableState<String>, showAddProfileDialog: MutableState<Boolean>,
    loadingSubscriptionUrls: MutableState<Set<String>>, subscriptionLoadingState: MutableState<Boolean>,
    subscriptionErrorState: MutableState<String?>, showSubscriptionDialog: MutableState<Boolean>,
    routingOverridesState: MutableState<Map<String, String>>, strategiesState: MutableState<List<EvasionStrategy>>,
    selectedStrategyState: MutableState<String>
) {
    val pages = TabContentLambda(
        selectedStrategy, scope, prefs, onConnect, context, pagerState, filePicker, coreManager, profilesState,
        subscriptionInfoState, selectedProfileIdState, showAddressesState, pingResultsState, pingingState, tunnelModeState,
        subscriptionUrlState, warpState, warpEndpointState, warpLicenseState, showAddProfileDialog, loadingSubscriptionUrls,
        subscriptionLoadingState, subscriptionErrorState, showSubscriptionDialog, routingOverridesState, strategiesState,
        selectedStrategyState
    )
    Column(Modifier.padding(padding).fillMaxSize()) {
        TabRow(pagerState.currentPage) {
            listOf("Конфигурации", "Стратегии", "Ядра").forEachIndexed { page, title ->
                Tab(pagerState.currentPage == page, { scope.launch(block = IndexedCoroutine(pagerState, null, page.toByte())) }, text = { Text(title) })
            }
        }
        HorizontalPager(pagerState, Modifier.fillMaxSize()) { page -> pages.invoke(this, page, currentComposer, 0) }
    }
}

/**
 * The settings dialog (title DnsTextContent kind 4): VpnSettingsContent's form over the values it is given, saved
 * with onSave (SettingsSaver's 17 values) or left with cancel. While the form's custom-DNS switch is on, the custom
 * DNS dialog (SettingsScreenLambda kinds 3 and 2) edits the custom DNS values and hosts (read from a picked file).
 */
@Composable
fun SettingsDialog(
    socksListenAddr: String, warpRelayMode: WarpRelayMode, warpRelayUrl: String, warpRelayToken: String,
    foregroundServiceEnabled: Boolean, wakelockEnabled: Boolean, autoReconnectEnabled: Boolean, showAddresses: Boolean,
    debugMode: Boolean, dnsPreset: String, customDns: String, dnsMode: DnsMode, customDnsType: String, customDnsUdp: String,
    customDnsDot: String, customDnsDoh: String, customHosts: String, onOpenLog: () -> Unit, onDismiss: () -> Unit,
    onSave: SettingsSaver
) {
    val context = LocalContext.current
    val socks = remember { mutableStateOf(socksListenAddr) }
    val relayMode = remember { mutableStateOf(warpRelayMode) }
    val relayUrl = remember { mutableStateOf(warpRelayUrl) }
    val relayToken = remember { mutableStateOf(warpRelayToken) }
    val foreground = remember { mutableStateOf(foregroundServiceEnabled) }
    val wakelock = remember { mutableStateOf(wakelockEnabled) }
    val autoRestart = remember { mutableStateOf(autoReconnectEnabled) }
    val addresses = remember { mutableStateOf(showAddresses) }
    val debug = remember { mutableStateOf(debugMode) }
    val provider = remember { mutableStateOf(dnsPreset) }
    val servers = remember { mutableStateOf(customDns) }
    val mode = remember { mutableStateOf(dnsMode) }
    val type = remember { mutableStateOf(customDnsType) }
    val udp = remember { mutableStateOf(customDnsUdp) }
    val dot = remember { mutableStateOf(customDnsDot) }
    val doh = remember { mutableStateOf(customDnsDoh) }
    val hosts = remember { mutableStateOf(customHosts) }
    val battery = remember {
        mutableStateOf((context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName))
    }
    val customDnsDialog = remember { mutableStateOf(false) }
    AlertDialog(
        onDismiss,
        {
            TextButton({
                onSave(socks.value, relayMode.value, relayUrl.value, relayToken.value, foreground.value, wakelock.value, autoRestart.value,
                    addresses.value, debug.value, provider.value, servers.value, mode.value, type.value, udp.value, dot.value, doh.value, hosts.value)
            }) { part(ActionContent(6)) }
        },
        dismissButton = { TextButton(onDismiss) { part(ActionContent(8)) } },
        title = { part(DnsTextContent(4)) },
        text = {
            part(VpnSettingsContent(context, onOpenLog, onDismiss, socks, foreground, wakelock, autoRestart, battery, addresses, debug, mode,
                customDnsDialog, provider, servers, relayMode, relayUrl, relayToken))
        }
    )
    if (customDnsDialog.value) {
        val hostsPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) context.contentResolver.openInputStream(uri)?.use { hosts.value = it.reader().readText() }
        }
        val save = { t: String, u: String, d: String, h: String, hostsText: String ->
            type.value = t; udp.value = u; dot.value = d; doh.value = h; hosts.value = hostsText
            customDnsDialog.value = false
        }
        AlertDialog(
            { customDnsDialog.value = false },
            { part(SettingsScreenLambda(save, type, udp, dot, doh, hosts, 2.toByte())) },
            dismissButton = { TextButton({ customDnsDialog.value = false }) { part(ActionContent(8)) } },
            title = { part(DnsTextContent(12)) },
            text = { part(SettingsScreenLambda(type, udp, dot, doh, hostsPicker, hosts, 3.toByte())) }
        )
    }
}

/** The about dialog (title MenuEntryLambda kind 11); onVersion opens the engine's version. */
@Composable
fun InfoDialog(onDismiss: () -> Unit, onVersion: () -> Unit) {
    AlertDialog(
        onDismiss,
        { TextButton(onDismiss) { part(ActionContent(9)) } },
        dismissButton = { TextButton(onVersion) { Text("Версия") } },
        title = { part(MenuEntryLambda(11)) },
        text = {
            Text("Клиент WireGuard / AmneziaWG и прокси-ссылок (VLESS, VMess, Trojan, Shadowsocks, TUIC, Hysteria 2) с подписками, WARP, стратегиями обхода DPI, режимами VPN и SOCKS5.")
        }
    )
}

/** The WARP registration's state while its status dialog shows: running, or failed with the message. */
sealed interface WarpState
object WarpBusy : WarpState
data class WarpFailed(val message: String) : WarpState

/** Registers a WARP profile off the main thread (WireGuardProfileFactory), through the relay given ("" for none). */
suspend fun registerWarpProfile(name: String, relayUrl: String, token: String): WgProfile =
    withContext(Dispatchers.IO) { WireGuardProfileFactory.generateWarpProfile(name, relayUrl, token) }

/** The WARP registration's status: a spinner while it runs; a failure with its message, retry and the relay's settings. */
@Composable
fun WarpStatusDialog(status: WarpState, relayConfigured: Boolean, onDismiss: () -> Unit, onRetry: () -> Unit, onOpenRelaySettings: () -> Unit) {
    val busy = status is WarpBusy
    AlertDialog(
        { if (!busy) onDismiss() },
        { if (!busy) TextButton(onRetry) { Text("Повторить") } },
        dismissButton = {
            if (!busy) Row {
                TextButton(onOpenRelaySettings) { Text("Настройки реле") }
                TextButton(onDismiss) { part(ActionContent(9)) }
            }
        },
        title = { Text("WARP (Cloudflare)") },
        text = {
            if (status is WarpFailed) Text(status.message + if (relayConfigured) "" else "\n\nСвой релей не задан.")
            else Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                CircularProgressIndicator(Modifier.size(24.dp))
                Text("Регистрация WARP...")
            }
        }
    )
}

/** The WARP relay's URL and token (labels DnsTextContent kinds 10, 3 and 11); a blank URL switches the relay off. */
@Composable
fun WarpSettingsDialog(relayUrl: String, relayToken: String, onSave: (String, String) -> Unit, onDismiss: () -> Unit) {
    val url = remember { mutableStateOf(relayUrl) }
    val token = remember { mutableStateOf(relayToken) }
    AlertDialog(
        onDismiss,
        { TextButton({ onSave(url.value, token.value) }) { part(ActionContent(6)) } },
        dismissButton = { TextButton(onDismiss) { part(ActionContent(8)) } },
        title = { Text("Релей регистрации WARP") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(url.value, { url.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                    label = { part(DnsTextContent(10)) }, placeholder = { part(DnsTextContent(3)) })
                OutlinedTextField(token.value, { token.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                    label = { part(DnsTextContent(11)) })
            }
        }
    )
}

/**
 * Imports one profile from pasted text, a link or a config, checked as the profile editor checks it
 * (ProfileImportTask kind 0); text that is none shows the error. Labels: ActionButtonContent kinds 23 to 25.
 */
@Composable
fun ImportTextDialog(onDismiss: () -> Unit, onConfirm: (WgProfile) -> Unit) {
    val text = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismiss,
        {
            TextButton({
                error.value = null
                // A link names itself; a config or JSON gets the file-import name
                val name = if (ProxyLinkParser.isProxyLink(text.value.trim())) "" else "Импортированный профиль"
                ProfileImportTask(null, onConfirm, text, error, mutableStateOf(name), 0).invoke()
            }) { Text("Добавить") }
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Импорт из текста", Modifier.weight(1f))
                IconButton(onDismiss) { part(ActionButtonContent(25)) }
            }
        },
        text = {
            Column {
                OutlinedTextField(text.value, { text.value = it; error.value = null }, Modifier.fillMaxWidth().heightIn(min = 120.dp),
                    label = { part(ActionButtonContent(23)) }, isError = error.value != null,
                    trailingIcon = { if (text.value.isNotEmpty()) IconButton({ text.value = "" }) { part(ActionButtonContent(24)) } })
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            }
        }
    )
}

/**
 * The services' errors for the main screen's error dialog: each time the tunnel's state turns ERROR (TunnelManager's
 * state, which the activity's receiver follows) its message waits here until the dialog clears it.
 */
object VpnEvents {
    private val error = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = error

    init {
        CoroutineScope(Dispatchers.Unconfined).launch {
            TunnelManager.tunnelState.drop(1).collect { if (it.status == TunnelStatus.ERROR) error.value = it.message }
        }
    }

    fun clearError() {
        error.value = null
    }
}
