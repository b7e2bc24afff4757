/*
 * Runs one VPN tunnel at a time. onStartCommand picks the profile and launches startTunnel, which
 * under tunnelMutex tears down whatever ran before and asks CoreRouter which core the profile
 * needs. For WireGuard it establishes a TUN interface from the parsed config and hands its fd to
 * GoBackend; for anything else it establishes a catch-all TUN interface and starts a proxy core on
 * it. TunnelManager.vpnHandle, proxyRunning, tunInterface and monitorJobs hold what is running,
 * and tearDownTunnel reads all four, so it can undo a start that only partly finished. Watchdogs
 * loop back through scheduleReconnect, and stopTunnel ends the cycle.
 */
package com.talbenor.wireguard.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.app.NotificationCompat
import com.talbenor.wireguard.MainActivity
import com.talbenor.vpn.R
import com.talbenor.wireguard.core.CoreManager
import com.talbenor.wireguard.core.CoreRouter
import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.core.RoutingResult
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.ProxyConfigSynthesizer
import com.talbenor.wireguard.parser.WgConfigParser
import com.zentetro.coreloader.NativeCoreBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.talbenor.backend.GoBackend
import unnamed.HandshakeWatchdog
import unnamed.TunnelStateReceiver
import unnamed.ProfileImportTask
import unnamed.TrafficMonitorLoop
import unnamed.TunnelManager
import unnamed.TunnelNotificationTask
import unnamed.WgSettingsStore
import java.net.InetAddress
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * The VpnService of VPN mode, driven by ACTION_START_VPN (with profile_id) and ACTION_STOP_VPN. It builds the TUN
 * interface from the profile and runs the tunnel on it: the WireGuard engine (GoBackend) for TalbenorWG profiles,
 * watched by HandshakeWatchdog, or else the profile's proxy core through NativeCoreBridge, watched by
 * TrafficMonitorLoop. Notification 1001 shows it, with a stop action.
 */
class TalbenorVpnService : VpnService() {
    /** Held while a tunnel starts or is torn down, so that the two never interleave. */
    val tunnelMutex = Mutex()
    /**
     * True only between a successful start in startCore and the next teardown. tearDownTunnel
     * stops the native core only while this is set, so a WireGuard session never calls
     * stopCoreNative.
     */
    @Volatile var proxyRunning = false
    /**
     * Uses the IO dispatcher because starts block on native calls and thread joins. The
     * SupervisorJob keeps one failed monitor or start from cancelling its siblings.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val repository by lazy { WgSettingsStore(this) }
    /**
     * Holds the monitors launched for the current tunnel. tearDownTunnel empties the list and
     * cancels them unless cancelJobs is false, as in onDestroy, where the cancelled scope has
     * already stopped them.
     */
    private val monitorJobs = mutableListOf<Job>()
    /**
     * The TUN descriptor from the last establish call; tearDownTunnel closes and clears it.
     */
    private var tunInterface: ParcelFileDescriptor? = null
    private var statusReceiver: TunnelStateReceiver? = null

    override fun onCreate() {
        super.onCreate()
        // Registered for the service's lifetime and unregistered in onDestroy.
        statusReceiver = TunnelManager.registerQueryReceiver(this)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(NotificationChannel(CHANNEL_ID, "TalbenorVPN", NotificationManager.IMPORTANCE_LOW))
        // Started with startForegroundService, so the notification goes up before any profile is read.
        startForeground(NOTIFICATION_ID, buildNotification("TalbenorVPN", "Инициализация VPN...", ""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A stop intent is handled here and then reaches the action check below, which returns
        // START_NOT_STICKY for it.
        if (intent?.action == ACTION_STOP_VPN) stopTunnel()
        if (intent?.action != ACTION_START_VPN) return START_NOT_STICKY
        // By id; a null or unknown id falls back to the selected profile, as in SOCKS mode.
        val id = intent.getStringExtra("profile_id")
        val profile = repository.getProfiles().firstOrNull { it.id == id } ?: repository.getSelectedProfile()
        // With no profile at all, the service publishes ERROR and stops itself rather than stay in
        // the foreground with nothing to run.
        if (profile == null) {
            TunnelManager.publishState(TunnelStatus.ERROR, "Профиль не найден")
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        val strategy = repository.getSelectedStrategy()
        // Attempt 0 marks a start from an intent; reconnects pass their own count through
        // scheduleReconnect.
        serviceScope.launch { startTunnel(profile, strategy, 0) }
        // If the system kills the service, the same intent with its profile_id is delivered again,
        // so the tunnel comes back for that profile.
        return START_REDELIVER_INTENT
    }

    /**
     * Called when the VPN permission is taken away, for example by another VPN app. It runs the
     * same full stop as the notification action.
     */
    override fun onRevoke() = stopTunnel()

    override fun onDestroy() {
        // Cancelling the scope first stops pending starts and all monitors, which is why the
        // teardown below need not cancel jobs itself.
        serviceScope.cancel()
        tearDownTunnel(false)
        statusReceiver?.let { runCatching { unregisterReceiver(it) } }
        statusReceiver = null
        super.onDestroy()
    }

    /** Replaces the running tunnel with one for the profile; a failure is published as ERROR and stops the service. */
    private suspend fun startTunnel(profile: WgProfile, strategy: EvasionStrategy, attempt: Int) = tunnelMutex.withLock {
        // Releasing the previous handle, core and TUN interface first means two tunnels never own
        // the device at once when a reconnect or second start arrives.
        tearDownTunnel(true)
        try {
            // The overrides are keyed by SupportedProtocol.id and can move a protocol to another
            // of its compatible cores.
            val route = CoreRouter.route(profile.rawConfig, repository.routingOverrides)
            val label = if (route.targetCore == CoreType.TALBENOR_WG) startEngine(profile, strategy, attempt) else startCore(profile, route)
            // A strategy embedded in the profile takes precedence over the label returned by the
            // start.
            val strategyName = "В конфиге: ${profile.embeddedStrategy}".takeIf { profile.hasEmbeddedStrategy } ?: label
            TunnelManager.publishState(TunnelManager.instance, TunnelStatus.CONNECTED, "", profile.name, profile.id, TunnelMode.VPN, strategyName, 0)
        } catch (e: Exception) {
            Log.e(TAG, "Error starting the VPN tunnel", e)
            // A start can fail after establish or wgTurnOn has already succeeded. Teardown
            // therefore runs again to release whatever the failed attempt acquired, before ERROR
            // is published.
            tearDownTunnel(true)
            TunnelManager.publishState(TunnelStatus.ERROR, e.message ?: "Неизвестная ошибка")
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    /** WireGuard through GoBackend on the TUN interface; returns the strategy label. */
    private fun startEngine(profile: WgProfile, strategy: EvasionStrategy, attempt: Int): String {
        // The launch config carries the evasion strategy and a persistent keepalive. The same
        // string is parsed for the TUN settings and passed whole to the engine.
        val config = WgConfigParser.ensurePersistentKeepalive(WgConfigParser.prepareConfigForLaunch(profile, strategy))
        val parsed = WgConfigParser.parse(config)
        // The routes are the union of every peer's allowed IPs, so only those ranges enter the
        // tunnel.
        val tun = establish(profile.name, parsed.iface.addresses, parsed.iface.dnsServers, parsed.peers.flatMap { it.allowedIps }, parsed.iface.mtu)
        // The engine takes over the TUN fd. A negative return is an error code, which the check
        // turns into an exception that startTunnel catches.
        val handle = GoBackend.wgTurnOn(profile.name, tun.fd, config)
        check(handle >= 0) { "Ошибка запуска WireGuard (Код: $handle)" }
        // Stored before the monitors start, so tearDownTunnel can turn this instance off from any
        // path.
        TunnelManager.vpnHandle = handle
        // Uses the same notification id, so this replaces the initializing notification with the
        // profile name and endpoint.
        startForeground(NOTIFICATION_ID, buildNotification(profile.name, profile.endpoint, "VPN активен"))
        // The watchdog receives the attempt, profile and strategy that scheduleReconnect needs to
        // restart this tunnel.
        monitorJobs += serviceScope.launch { HandshakeWatchdog(handle, this@TalbenorVpnService, attempt, profile, strategy).run(this) }
        monitorJobs += serviceScope.launch { TunnelNotificationTask(1, handle, this@TalbenorVpnService, profile.name, profile.endpoint).run(this) }
        return strategy.name
    }

    /** The profile's proxy core on the TUN interface (its config synthesized with the DNS settings); returns the label. */
    private fun startCore(profile: WgProfile, route: RoutingResult): String {
        val core = route.targetCore
        // Both checks fail with a message naming the core, and startTunnel publishes that message
        // as the ERROR text.
        check(CoreManager.isInstalled(this, core)) { "Не установлено ядро ${core.title} для ${route.detectedProtocol}. Установите его во вкладке «Ядра»." }
        val path = checkNotNull(CoreManager.getCoreFilePath(this, core)) { "Файл ядра ${core.title} не найден." }
        // The core config is generated from the raw profile for VPN mode. A missing custom_hosts
        // preference becomes an empty hosts string.
        val json = ProxyConfigSynthesizer.synthesize(
            profile.rawConfig, core, TunnelMode.VPN, dnsUrl = repository.dnsUrl, dnsMode = repository.dnsMode,
            hosts = repository.prefs.getString("custom_hosts", "") ?: ""
        )
        // The core gets a fixed /30 and /126 address pair, no DNS server on the interface, and
        // routes covering all IPv4 and IPv6 traffic.
        val tun = establish(profile.name, listOf("172.19.0.1/30", "fdfe:dcba:9876::1/126"), emptyList(), listOf("0.0.0.0/0", "::/0"), profile.mtu)
        // ProfileImportTask writes these Ref holders on its own thread. The join below makes those
        // writes visible here before they are read.
        val started = Ref.BooleanRef()
        val error = Ref.ObjectRef<String>().apply { element = "" }
        val fd = Ref.IntRef().apply { element = tun.fd }
        // join blocks this IO thread until the core has either started or given up.
        thread(name = "VpnProxy-Init") { ProfileImportTask(started, path, json, fd, error, 1).invoke() }.join()
        // A blank error falls back to the generic message naming the core.
        check(started.element) { error.element.ifBlank { "Не удалось запустить ядро ${core.title}" } }
        proxyRunning = true
        startForeground(NOTIFICATION_ID, buildNotification(profile.name, "Ядро: ${core.title}", "VPN активен"))
        monitorJobs += serviceScope.launch { TrafficMonitorLoop(this@TalbenorVpnService, core.title, profile.name).run(this) }
        // The label is the core title followed by the detected protocol in parentheses.
        return "${core.title} (${route.detectedProtocol})"
    }

    /** The TUN interface: addresses and routes as "address/prefix". */
    private fun establish(session: String, addresses: List<String>, dns: List<String>, routes: List<String>, mtu: Int): ParcelFileDescriptor {
        fun prefix(cidr: String) = InetAddress.getByName(cidr.substringBefore('/').trim()) to
            (cidr.substringAfter('/', "").trim().toIntOrNull() ?: if (':' in cidr) 128 else 32)
        val builder = Builder().setSession(session).setMtu(mtu)
        addresses.map(::prefix).forEach { (address, length) -> builder.addAddress(address, length) }
        routes.map(::prefix).forEach { (address, length) -> builder.addRoute(address, length) }
        dns.forEach { builder.addDnsServer(InetAddress.getByName(it)) }
        // Builder.establish returns null when the app holds no VPN permission. The result is kept
        // in tunInterface so teardown can close it.
        return checkNotNull(builder.establish()) { "Нет разрешения на VPN" }.also { tunInterface = it }
    }

    /** Reconnects the profile (a watchdog saw no handshake or a dead link), as attempt [attempt]. */
    fun scheduleReconnect(profile: WgProfile, strategy: EvasionStrategy, attempt: Int, uiMessage: String, logReason: String) {
        Log.w(TAG, "Reconnecting: $logReason")
        // CONNECTING with the caller's message is published first, so the UI shows the reconnect
        // while the old tunnel is still being torn down.
        TunnelManager.publishState(TunnelManager.instance, TunnelStatus.CONNECTING, uiMessage, profile.name, profile.id, TunnelMode.VPN, "", 0)
        // The new start takes tunnelMutex, so it waits for any start or stop in progress and then
        // tears down the dead tunnel itself.
        serviceScope.launch { startTunnel(profile, strategy, attempt) }
    }

    /** Stops the engine instance or the proxy core and closes the TUN interface; with [cancelJobs] the monitors too. */
    fun tearDownTunnel(cancelJobs: Boolean) {
        synchronized(monitorJobs) {
            if (cancelJobs) monitorJobs.forEach { it.cancel() }
            monitorJobs.clear()
        }
        // The handle is reset before wgTurnOff, so a second teardown finds NO_VALUE and skips the
        // engine call.
        val handle = TunnelManager.vpnHandle
        TunnelManager.vpnHandle = NO_VALUE
        // Failures of the native stop calls and of close are swallowed, so the remaining steps
        // still run.
        if (handle != NO_VALUE) runCatching { GoBackend.wgTurnOff(handle) }
        if (proxyRunning) runCatching { NativeCoreBridge.INSTANCE.stopCoreNative() }
        proxyRunning = false
        tunInterface?.let { runCatching { it.close() } }
        tunInterface = null
    }

    /** Stops the tunnel and the service. DISCONNECTED follows, unless an ERROR was just published. */
    fun stopTunnel() {
        // A start that has not taken the lock yet (a connect cancelled at once) must not follow the stop
        serviceScope.coroutineContext.cancelChildren()
        // Blocks the calling thread until any start holding the lock finishes, then tears down
        // under the lock so the two cannot interleave.
        runBlocking { tunnelMutex.withLock { tearDownTunnel(true) } }
        // An ERROR published by a failed start is left in place, so its message is not replaced by
        // DISCONNECTED.
        if (TunnelManager.tunnelState.value.status != TunnelStatus.ERROR) {
            TunnelManager.publishState(TunnelManager.instance, TunnelStatus.DISCONNECTED, "", "", null, TunnelMode.VPN, "", 0)
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    fun buildNotification(title: String, text: String, subText: String): Notification {
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent. Request codes 0 and 1
        // keep the open and stop intents apart.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val open = Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The stop action sends ACTION_STOP_VPN back to this service, where onStartCommand handles
        // it.
        val stop = Intent(this, TalbenorVpnService::class.java).setAction(ACTION_STOP_VPN)
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setSubText(subText)
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, open, flags))
            .addAction(0, "Остановить", PendingIntent.getService(this, 1, stop, flags))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    companion object {
        const val ACTION_START_VPN = "com.talbenor.wireguard.action.START_VPN"
        const val ACTION_STOP_VPN = "com.talbenor.wireguard.action.STOP_VPN"
        const val CHANNEL_ID = "talbenor_vpn_channel"
        /**
         * Every startForeground call uses this id, so each call replaces the one notification.
         */
        const val NOTIFICATION_ID = 1001
        /** The VPN handle when no engine instance runs. */
        const val NO_VALUE = -1
        private const val TAG = "TalbenorVPN"
    }
}
