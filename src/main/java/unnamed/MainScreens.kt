/*
 * Builds the main screen in Compose: a "+" menu, plus a screen composable that keeps its state in
 * remembered holders seeded once from the settings store. It hands these holders to the top bar,
 * bottom bar and content, and shows dialogs driven by boolean flags. The import paths
 * (subscription URL, WARP registration, clipboard text, editor) write profiles with upsertProfile
 * and then read the list back from the store. Most of them also select and persist the new profile
 * and scroll the pager to page 0. Background work runs on the composition's coroutine scope, and
 * per-URL, busy and refreshing guards stop a second start while one is running.
 */
@file:JvmMultifileClass
@file:JvmName("MainScreens")

package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import com.talbenor.wireguard.core.CoreManager
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.Subscription
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.WarpRelayMode
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.ProxyLinkParser
import com.talbenor.wireguard.parser.WgConfigParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.talbenor.backend.GoBackend

/**
 * The "+" menu (SettingsScreen.java calls it as MainScreens.content): paste from the clipboard, import a file,
 * generate WARP, and the create, subscription and text-import dialogs; refreshing the subscription is offered
 * only with a subscription URL (onRefresh null without one).
 */
@Composable
@JvmName("content")
fun MainScreen(
    onPaste: () -> Unit,
    onImportFile: () -> Unit,
    onGenerateWarp: () -> Unit,
    onCreate: () -> Unit,
    onAddSubscription: () -> Unit,
    onImportText: () -> Unit,
    onRefresh: (() -> Unit)?
) {
    // One flag drives both the menu's visibility and the icon angle, which animates linearly
    // between 0 and 45 degrees over 150 ms, so the plus is drawn turned by 45 degrees while the
    // menu is open.
    val expanded = remember { mutableStateOf(false) }
    val rotation by animateFloatAsState(
        targetValue = if (expanded.value) 45f else 0f,
        animationSpec = tween(durationMillis = 150, easing = LinearEasing),
        visibilityThreshold = 0.01f,
        label = "plus_rotation"
    )
    Box {
        // Toggling rather than setting true lets a second tap on the icon close the menu again.
        IconButton(onClick = { expanded.value = !expanded.value }) {
            Icon(Icons.Default.Add, contentDescription = "Добавить", modifier = Modifier.rotate(rotation))
        }
        // Dismissal by tapping outside or pressing back clears the same flag that item clicks
        // clear, so the icon rotates back in every case.
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // Each item closes the menu before running its callback.
            // Labels and icons: MenuEntryLambda kinds 12 to 23.
            DropdownMenuItem(text = { part(MenuEntryLambda(12)) }, onClick = { expanded.value = false; onPaste() }, leadingIcon = { part(MenuEntryLambda(13)) })
            DropdownMenuItem(text = { part(MenuEntryLambda(14)) }, onClick = { expanded.value = false; onAddSubscription() }, leadingIcon = { part(MenuEntryLambda(15)) })
            // The null check smart-casts onRefresh, so the click handler can call it directly
            // without a safe call.
            if (onRefresh != null) DropdownMenuItem(text = { part(MenuEntryLambda(16)) }, onClick = { expanded.value = false; onRefresh() }, leadingIcon = { part(MenuEntryLambda(17)) })
            DropdownMenuItem(text = { part(MenuEntryLambda(18)) }, onClick = { expanded.value = false; onImportFile() }, leadingIcon = { part(MenuEntryLambda(19)) })
            DropdownMenuItem(text = { part(MenuEntryLambda(20)) }, onClick = { expanded.value = false; onGenerateWarp() }, leadingIcon = { part(MenuEntryLambda(21)) })
            DropdownMenuItem(text = { part(MenuEntryLambda(22)) }, onClick = { expanded.value = false; onCreate() }, leadingIcon = { part(MenuEntryLambda(23)) })
            // This item builds its label and icon inline instead of going through MenuEntryLambda
            // like the items above.
            DropdownMenuItem(text = { Text("Импорт из текста") }, onClick = { expanded.value = false; onImportText() }, leadingIcon = { Icon(Icons.Default.TextFields, null) })
        }
    }
}

/**
 * Owns every state holder of the screen and passes the same MutableState objects to the bars,
 * content and dialogs, so a write in any of them recomposes all readers. Values seeded from prefs
 * are read only once, so code that writes prefs must also update the matching holder.
 */
@Composable
fun SettingsScreen(
    contentRenderer: ContentRenderer,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The store and core manager are created once per composition through remember; leaving the
    // composition and coming back creates new instances.
    val prefs = remember { WgSettingsStore(context) }
    val coreManager = remember { CoreManager(context) }
    // Three pages; page 0 is the one every successful import scrolls to.
    val pagerState = rememberPagerState(pageCount = { 3 })
    val profilesState = remember { mutableStateOf(prefs.getProfiles()) }
    val selectedProfileIdState = remember { mutableStateOf(prefs.getSelectedProfileId()) }
    val strategiesState = remember { mutableStateOf(prefs.customStrategies) }
    // The saved strategy id, with a default id when none is stored; selectedStrategy below falls
    // back again if the id is not in the list.
    val selectedStrategyState = remember { mutableStateOf(prefs.prefs.getString("selected_strategy_id", "strat_tspu_default") ?: "strat_tspu_default") }
    val tunnelModeState = remember {
        val savedMode = prefs.prefs.getString("tunnel_mode", "VPN") ?: "VPN"
        mutableStateOf(
            try {
                TunnelMode.valueOf(savedMode)
            } catch (e: Exception) {
                TunnelMode.VPN
            }
        )
    }
    // The SOCKS listen address shown in the settings and version dialogs, with a default when
    // nothing is saved.
    val socksAddrState = remember { mutableStateOf(prefs.prefs.getString("socks_listen_addr", "127.0.0.1:1080") ?: "127.0.0.1:1080") }
    val showSettingsDialog = remember { mutableStateOf(false) }
    val showVersionDialog = remember { mutableStateOf(false) }
    val showDebugLog = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }
    // Debug mode and address display are kept as holders, because the settings saver updates them
    // in place after writing prefs.
    val debugModeState = remember { mutableStateOf(prefs.prefs.getBoolean("debug_mode_enabled", false)) }
    val showAddressesState = remember { mutableStateOf(prefs.prefs.getBoolean("show_addresses_enabled", false)) }
    // Ping results by profile id (null: no answer), while refreshingState says a ping of the list runs
    val refreshedProfilesState = remember { mutableStateOf(emptyMap<String, Long?>()) }
    val refreshingState = remember { mutableStateOf(false) }
    // The connection bar's ping of the selected profile
    val pingInProgressState = remember { mutableStateOf(false) }
    val pingResultState = remember { mutableStateOf<Long?>(null) }
    val showAddProfileDialog = remember { mutableStateOf(false) }
    val warpState = remember { mutableStateOf<WarpState?>(null) }
    val showWarpSettingsDialog = remember { mutableStateOf(false) }
    val warpRelayModeState = remember { mutableStateOf(prefs.getWarpRelayMode()) }
    val warpEndpointState = remember { mutableStateOf(prefs.getWarpRelayUrl()) }
    val warpLicenseState = remember { mutableStateOf(prefs.getWarpRelayToken()) }
    val showSubscriptionDialog = remember { mutableStateOf(false) }
    val showImportTextDialog = remember { mutableStateOf(false) }
    // A non-null value from the service's error flow shows the message screen at the end of this
    // composable.
    val serviceError by VpnEvents.errorMessage.collectAsState()
    val subscriptionLoadingState = remember { mutableStateOf(false) }
    // URLs whose subscription download is running, shared by the menu, the dialog and the
    // clipboard path so the same URL is never loaded twice at once.
    val loadingSubscriptionUrls = remember { mutableStateOf(emptySet<String>()) }
    val subscriptionErrorState = remember { mutableStateOf<String?>(null) }
    val subscriptionUrlState = remember { mutableStateOf(prefs.getSubscriptionUrl() ?: "") }
    val subscriptionInfoState = remember { mutableStateOf(prefs.getSubscriptions()) }
    // The persisted tunnel state is loaded inside remember, so it happens once per composition and
    // before the first read of TunnelManager.tunnelState seeds the holder.
    val lastStatusState = remember { TunnelManager.loadPersistedState(context); mutableStateOf(TunnelManager.tunnelState.value) }
    // The cores page's protocol-to-core overrides, read again when the pager moves (the cores page edits them)
    val routingOverridesState = remember { mutableStateOf(prefs.routingOverrides) }
    LaunchedEffect(pagerState.currentPage) { routingOverridesState.value = prefs.routingOverrides }

    val scope = rememberCoroutineScope()

    // Falls back to the first strategy when the saved id is not in the list
    val selectedStrategy: EvasionStrategy = remember(strategiesState.value, selectedStrategyState.value) {
        // Recomputed only when the strategy list or the selected id changes; first() requires the
        // list to be non-empty.
        strategiesState.value.firstOrNull { it.id == selectedStrategyState.value }
            ?: strategiesState.value.first()
    }

    // GetContent yields null when the user cancels the picker, and then nothing is imported.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            VpnActionTask(context, prefs, scope, profilesState, selectedProfileIdState, pagerState, 1.toByte()).invoke(uri)
        }
    }

    // The debug log replaces the whole screen. The early return skips the Scaffold and every
    // dialog below until its close callback clears the flag and recomposition draws the normal
    // screen again.
    if (showDebugLog.value) {
        Surface(Modifier.fillMaxSize().systemBarsPadding()) { VpnUtils.debugLogScreen { showDebugLog.value = false } }
        return
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            // The title row and SettingsScreen.java's actions: the debug-log icon in debug mode, settings, the "+"
            // menu (MainScreen: clipboard, file, WARP, the create, subscription and text-import dialogs, refresh)
            // and about.
            MainTopBar(
                SettingsScreen(
                    context, scope, prefs, pagerState, filePicker, debugModeState, showDebugLog, showSettingsDialog,
                    subscriptionUrlState, loadingSubscriptionUrls, subscriptionLoadingState, subscriptionErrorState,
                    profilesState, subscriptionInfoState, selectedProfileIdState, showSubscriptionDialog, warpState,
                    warpEndpointState, warpLicenseState, showAddProfileDialog, showImportTextDialog, showInfoDialog
                )
            )
        },
        bottomBar = {
            ConnectionBar(
                prefs, context, scope, pagerState, contentRenderer, selectedStrategy, tunnelModeState,
                socksAddrState, profilesState, selectedProfileIdState, lastStatusState, pingInProgressState,
                pingResultState
            )
        }
    ) { padding ->
        MainContent(
            padding, pagerState, selectedStrategy, scope, prefs, contentRenderer, context, filePicker, coreManager,
            profilesState, subscriptionInfoState, selectedProfileIdState, showAddressesState,
            refreshedProfilesState, refreshingState, tunnelModeState, subscriptionUrlState, warpState,
            warpEndpointState, warpLicenseState, showAddProfileDialog, loadingSubscriptionUrls,
            subscriptionLoadingState, subscriptionErrorState, showSubscriptionDialog, routingOverridesState,
            strategiesState, selectedStrategyState
        )
    }

    if (showSettingsDialog.value) {
        // Only some values come from state holders; the others are read straight from prefs on
        // each recomposition while the dialog is open, so they show whatever was saved last.
        SettingsDialog(
            socksAddrState.value,
            warpRelayModeState.value,
            warpEndpointState.value,
            warpLicenseState.value,
            prefs.prefs.getBoolean("foreground_service_enabled", true),
            prefs.isWakelockEnabled,
            prefs.prefs.getBoolean("auto_reconnect_enabled", true),
            showAddressesState.value,
            debugModeState.value,
            prefs.prefs.getString("dns_preset", "cloudflare") ?: "cloudflare",
            prefs.prefs.getString("custom_dns", "1.1.1.1, 8.8.8.8") ?: "1.1.1.1, 8.8.8.8",
            prefs.dnsMode,
            prefs.prefs.getString("custom_dns_type", "DOH") ?: "DOH",
            prefs.prefs.getString("custom_dns_udp", "1.1.1.1, 1.0.0.1") ?: "1.1.1.1, 1.0.0.1",
            prefs.prefs.getString("custom_dns_dot", "tls://1.1.1.1:853") ?: "tls://1.1.1.1:853",
            prefs.prefs.getString("custom_dns_doh", "https://1.1.1.1/dns-query") ?: "https://1.1.1.1/dns-query",
            prefs.prefs.getString("custom_hosts", "") ?: "",
            { showDebugLog.value = true },
            { showSettingsDialog.value = false },
            // Saves the 17 values and updates the state holders that are read from prefs only once, inside
            // remember; the other settings are read from prefs again each time the dialog opens.
            SettingsSaver(
                prefs, context, socksAddrState, showAddressesState, debugModeState, warpRelayModeState,
                warpEndpointState, warpLicenseState, showSettingsDialog
            )
        )
    }

    if (showInfoDialog.value) {
        // The second callback chains the dialogs: it closes the info dialog and opens the version
        // dialog in the same step.
        InfoDialog({ showInfoDialog.value = false }, { showInfoDialog.value = false; showVersionDialog.value = true })
    }

    if (showVersionDialog.value) {
        // Catching Throwable also covers Errors such as UnsatisfiedLinkError from the native call,
        // so a failed JNI load shows a message instead of crashing; a null result gets a fallback
        // label.
        val version = try {
            GoBackend.wgVersion() ?: "SampleWG-go (Unknown)"
        } catch (e: Throwable) {
            "Ошибка JNI: " + e.message
        }
        // The body shows the backend version and, on a second line, the current SOCKS listen
        // address.
        AlertDialog(
            onDismissRequest = { showVersionDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showVersionDialog.value = false }) { Text("OK") }
            },
            title = { Text("Версия") },
            text = { Text(version + "\n" + socksAddrState.value) }
        )
    }

    if (showAddProfileDialog.value) {
        // The editor opens with null, that is with no existing profile. Its second callback starts
        // WARP registration, and saving stores the profile, selects it and closes the dialog.
        ProfileDialogs.showProfileEditor(
            null,
            {
                addWarpProfile(
                    scope, warpState, profilesState, warpEndpointState, warpLicenseState, prefs,
                    selectedProfileIdState, pagerState
                )
            },
            { showAddProfileDialog.value = false },
            { profile: WgProfile ->
                prefs.upsertProfile(profile)
                // Reading the list back from the store keeps the holder equal to what was actually
                // saved instead of patching it locally.
                profilesState.value = prefs.getProfiles()
                selectedProfileIdState.value = profile.id
                // The selection is written both to the holder, for the UI now, and to prefs, so it
                // survives a restart.
                prefs.setSelectedProfileId(profile.id)
                showAddProfileDialog.value = false
            },
            currentComposer, 0, 0
        )
    }

    // A null warpState hides the status dialog, so clearing it is how both dismissal and a
    // successful registration close it.
    val warpStatus = warpState.value
    if (warpStatus != null) {
        WarpStatusDialog(
            warpStatus,
            warpEndpointState.value.isNotBlank(),
            { warpState.value = null },
            {
                // A retry goes through the same function, which returns early while a registration
                // is still marked busy.
                addWarpProfile(
                    scope, warpState, profilesState, warpEndpointState, warpLicenseState, prefs,
                    selectedProfileIdState, pagerState
                )
            },
            {
                // Closing the status dialog first keeps the two WARP dialogs from stacking.
                warpState.value = null
                showWarpSettingsDialog.value = true
            }
        )
    }

    if (showWarpSettingsDialog.value) {
        WarpSettingsDialog(
            warpEndpointState.value,
            warpLicenseState.value,
            { endpoint: String, license: String ->
                warpEndpointState.value = endpoint
                warpLicenseState.value = license
                // A blank URL switches the relay off (mode NONE), any other makes it the custom relay.
                SettingsScreenLambda(prefs, context, warpRelayModeState, warpEndpointState, warpLicenseState, showWarpSettingsDialog, 1.toByte())
                    .invoke(endpoint, license)
                // The dialog closes only after the relay settings have been applied through
                // SettingsScreenLambda.
                showWarpSettingsDialog.value = false
            },
            { showWarpSettingsDialog.value = false }
        )
    }

    if (showSubscriptionDialog.value) {
        ProfileDialogs.showSubscriptionUrlDialog(
            subscriptionUrlState.value,
            {
                // Dismissal is ignored while any subscription is loading, so the dialog cannot
                // close under a running import; a real dismissal also clears the last error so it
                // does not reappear next time.
                if (!subscriptionLoadingState.value) {
                    showSubscriptionDialog.value = false
                    subscriptionErrorState.value = null
                }
            },
            { url: String ->
                importSubscription(
                    scope, loadingSubscriptionUrls, subscriptionLoadingState, subscriptionErrorState, prefs,
                    context, profilesState, subscriptionInfoState, subscriptionUrlState, selectedProfileIdState,
                    pagerState, showSubscriptionDialog, url
                )
            },
            subscriptionLoadingState.value,
            subscriptionErrorState.value,
            currentComposer, 0
        )
    }

    if (showImportTextDialog.value) {
        // Unlike the other import paths, a text import stores the profile without selecting it or
        // scrolling the pager.
        ImportTextDialog(
            onDismiss = { showImportTextDialog.value = false },
            onConfirm = { profile: WgProfile ->
                prefs.upsertProfile(profile)
                profilesState.value = prefs.getProfiles()
                showImportTextDialog.value = false
            }
        )
    }

    if (serviceError != null) {
        // The !! is needed because serviceError is a delegated property, which Kotlin cannot
        // smart-cast after the null check. The screen stays until the flow's value becomes null
        // again through clearError.
        ProfileDialogs.showMessageScreen(serviceError!!, { VpnEvents.clearError() }, currentComposer, 0)
    }
}

/**
 * Downloads one subscription in the background and stores every profile it yields. Different URLs
 * may load in parallel: with A and B started, A finishing leaves {B} in the set and loading stays
 * true, and only B finishing sets it false.
 */
fun importSubscription(
    scope: CoroutineScope,
    subscriptionsState: MutableState<Set<String>>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    prefs: WgSettingsStore,
    context: Context,
    profilesState: MutableState<List<WgProfile>>,
    subscriptionInfoState: MutableState<List<Subscription>>,
    subscriptionUrlState: MutableState<String>,
    selectedProfileIdState: MutableState<String?>,
    listState: PagerState,
    dialogState: MutableState<Boolean>,
    url: String
) {
    // A second request for a URL that is still loading is dropped without touching the loading or
    // error state.
    if (subscriptionsState.value.contains(url)) return
    subscriptionsState.value = subscriptionsState.value + url
    // These updates happen before launch, so the dialog shows loading and loses its old error in
    // the same frame as the click.
    loadingState.value = true
    errorState.value = null
    scope.launch {
        try {
            val imported = loadSubscription(context, url)
            for (profile in imported) {
                prefs.upsertProfile(profile)
            }
            profilesState.value = prefs.getProfiles()
            subscriptionInfoState.value = prefs.getSubscriptions()
            subscriptionUrlState.value = url
            // An empty result selects nothing, but the pager still scrolls and the dialog still
            // closes as a success.
            if (imported.isNotEmpty()) {
                selectedProfileIdState.value = imported.first().id
                prefs.setSelectedProfileId(selectedProfileIdState.value)
            }
            // The dialog is closed only after the suspending scroll has finished.
            listState.animateScrollToPage(0)
            dialogState.value = false
        } catch (e: Exception) {
            // An exception without a message leaves the error null, so the dialog stays open with
            // no error text.
            errorState.value = e.message
        } finally {
            // The URL is removed in finally, so a failed URL can be retried. The dialog stays open
            // and shows the error, because dialogState is only cleared on success. Loading goes on
            // while another URL still loads.
            subscriptionsState.value = subscriptionsState.value - url
            loadingState.value = subscriptionsState.value.isNotEmpty()
        }
    }
}

/**
 * Registers a new WARP profile under a free name and the relay chosen in the settings. Progress
 * goes through warpState: WarpBusy while running, null on success and WarpFailed on error, which
 * the status dialog in SettingsScreen displays.
 */
fun addWarpProfile(
    scope: CoroutineScope,
    warpState: MutableState<WarpState?>,
    profilesState: MutableState<List<WgProfile>>,
    relayUrlState: MutableState<String>,
    relayTokenState: MutableState<String>,
    prefs: WgSettingsStore,
    selectedProfileIdState: MutableState<String?>,
    listState: PagerState
) {
    // Repeated taps while a registration is running are ignored.
    if (warpState.value is WarpBusy) return
    val existingProfiles = profilesState.value
    val baseProfileName = "WARP (Cloudflare)"
    var finalName = baseProfileName
    if (existingProfiles.isNotEmpty()) {
        // Picks the first free numbered name when the base name is taken
        if (existingProfiles.any { it.name == baseProfileName }) {
            var counter = 2
            while (existingProfiles.any { it.name == "$baseProfileName $counter" }) {
                counter++
            }
            finalName = "$baseProfileName $counter"
        }
    }
    // The values are read before launch, so edits made while registration runs do not change this
    // request.
    // The relay by the settings' relay mode: the built-in relays, the custom one, or none.
    val relayValue = when (prefs.getWarpRelayMode()) {
        // AUTO uses the built-in relay list no matter what custom URL is stored in the holder.
        WarpRelayMode.AUTO -> VpnSettingsContent.BUILT_IN_RELAYS
        WarpRelayMode.CUSTOM -> relayUrlState.value
        WarpRelayMode.NONE -> ""
    }
    val tokenValue = relayTokenState.value
    // Setting busy synchronously, before the coroutine starts, makes a second call within the same
    // frame return at the guard above.
    warpState.value = WarpBusy
    scope.launch {
        // The try expression's value becomes the new state: null closes the status dialog after
        // the profile is stored, selected and scrolled to.
        warpState.value = try {
            val profile = registerWarpProfile(finalName, relayValue, tokenValue)
            prefs.upsertProfile(profile)
            profilesState.value = prefs.getProfiles()
            selectedProfileIdState.value = profile.id
            prefs.setSelectedProfileId(profile.id)
            listState.animateScrollToPage(0)
            null
        } catch (e: Exception) {
            // An exception without a message is reported with an empty text.
            WarpFailed(e.message ?: "")
        }
    }
}

/**
 * Decides what the clipboard holds and imports it, checking in this order: a subscription URL, a
 * single proxy link, a single WireGuard config, then a split of the text into several profiles.
 * Every outcome, including failure, is reported with a toast, except the subscription path, which
 * reports its result through the subscription state holders.
 */
fun importFromClipboard(
    clipState: MutableState<String>,
    scope: CoroutineScope,
    loadingUrlsState: MutableState<Set<String>>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    prefs: WgSettingsStore,
    context: Context,
    profilesState: MutableState<List<WgProfile>>,
    subscriptionInfoState: MutableState<List<Subscription>>,
    selectedProfileIdState: MutableState<String?>,
    listState: PagerState,
    dialogState: MutableState<Boolean>
) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = clipboardManager.primaryClip
    // A missing clip and a clip with no items get the same empty-clipboard toast as blank text
    // below.
    if (clipData == null || clipData.itemCount <= 0) {
        Toast.makeText(context, "Буфер обмена пуст", Toast.LENGTH_SHORT).show()
        return
    }
    // Only the first item is read; an item without text gives null, which becomes an empty string
    // and the empty-clipboard toast.
    val clipText = clipData.getItemAt(0).text
    val text = (clipText?.toString() ?: "").trim()
    if (text.isBlank()) {
        Toast.makeText(context, "Буфер обмена пуст", Toast.LENGTH_SHORT).show()
        return
    }
    // A match runs until whitespace, a quote or an angle bracket, so trailing punctuation is kept
    // by the regex and trimmed later.
    val urlRegex = Regex("https?://[^\\s\"'<>]+", RegexOption.IGNORE_CASE)
    val vpnRegex = Regex("vpn://[^\\s\"'<>]+", RegexOption.IGNORE_CASE)
    val wgRegex = Regex("(wireguard|wg)://[^\\s\"'<>]+", RegexOption.IGNORE_CASE)
    val interfaceRegex = Regex("\\[Interface\\]", RegexOption.IGNORE_CASE)
    val urlResult = urlRegex.find(text)
    val vpnResult = vpnRegex.find(text)
    val wgResult = wgRegex.find(text)
    val interfaceFound = interfaceRegex.containsMatchIn(text)

    // A URL counts as a subscription only when the text has no [Interface] header and is not
    // itself a proxy link, so configs and proxy links that merely contain an http link are not
    // sent for download.
    if (urlResult != null && !interfaceFound && !ProxyLinkParser.isProxyLink(text)) {
        val matchedUrl = urlResult.value
        val url = matchedUrl.trim()
        // Drops trailing punctuation copied together with the link
        val fixedUrl = url.trimEnd('.', ',', ';')
        // clipState is passed to importSubscription as its URL holder, so the field shows the
        // cleaned URL at once and is set again on success.
        clipState.value = fixedUrl
        Toast.makeText(context, "Загрузка подписки...", Toast.LENGTH_SHORT).show()
        importSubscription(
            scope, loadingUrlsState, loadingState, errorState, prefs, context, profilesState,
            subscriptionInfoState, clipState, selectedProfileIdState, listState, dialogState, fixedUrl
        )
        return
    }
    // One link or one config is imported on its own; text holding several goes to the split below.
    if (ProxyLinkParser.isProxyLink(text) && text.lines().size == 1) {
        val profile = ProxyLinkParser.parse(text, "Профиль из буфера")
        if (profile != null) {
            prefs.upsertProfile(profile)
            profilesState.value = prefs.getProfiles()
            selectedProfileIdState.value = profile.id
            prefs.setSelectedProfileId(profile.id)
            scope.launch { listState.animateScrollToPage(0) }
            Toast.makeText(context, "Импортировано: ${profile.name}", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(context, "Не удалось разобрать прокси-ссылку", Toast.LENGTH_SHORT).show()
        return
    }
    // Exactly one [Interface] header means one config; text with two or more falls through to the
    // split below.
    if (interfaceFound && interfaceRegex.findAll(text).count() == 1) {
        val profile = WgConfigParser.parseProfile("Профиль из буфера", text)
        prefs.upsertProfile(profile)
        profilesState.value = prefs.getProfiles()
        selectedProfileIdState.value = profile.id
        prefs.setSelectedProfileId(profile.id)
        scope.launch { listState.animateScrollToPage(0) }
        Toast.makeText(context, "Импортировано: ${profile.name}", Toast.LENGTH_SHORT).show()
        return
    }
    // The split is the last chance before the failure toast; the first profile it returns becomes
    // the selection.
    val splitConfigs = VpnUtils.parseSubscriptionProfiles(text, "Буфер", null)
    if (splitConfigs.isNotEmpty()) {
        for (profile in splitConfigs) {
            prefs.upsertProfile(profile)
        }
        profilesState.value = prefs.getProfiles()
        selectedProfileIdState.value = splitConfigs.first().id
        prefs.setSelectedProfileId(selectedProfileIdState.value)
        scope.launch { listState.animateScrollToPage(0) }
        Toast.makeText(context, "Импортировано профилей: ${splitConfigs.size}", Toast.LENGTH_SHORT).show()
        return
    }
    Toast.makeText(context, "Буфер не содержит конфигурацию, прокси-ссылку или URL подписки", Toast.LENGTH_LONG).show()
}

/**
 * Pings every profile in the list in the background, writing each result into resultsState by
 * profile id. Only one refresh runs at a time.
 */
fun refreshProfiles(
    scope: CoroutineScope,
    refreshingState: MutableState<Boolean>,
    resultsState: MutableState<Map<String, Long?>>,
    list: List<WgProfile>
) {
    // A call while a refresh runs is ignored, and an empty list returns before the flag is set, so
    // the flag is never left on with nothing to do.
    if (refreshingState.value) return
    if (list.isEmpty()) return
    refreshingState.value = true
    scope.launch {
        try {
            // Each profile's ping result goes into resultsState by its id. The finally block clears
            // the flag even when a ping throws.
            PingProfilesInChunks(list, resultsState, refreshingState).run(this)
        } finally {
            refreshingState.value = false
        }
    }
}
