/*
 * Supervises one WireGuard tunnel in two phases driven by run. It first polls the backend every
 * second for up to 45 seconds for an initial handshake. If none arrives, it either schedules a
 * retry (up to three attempts) or tears the tunnel down and stops the service. Afterwards, only
 * when auto-reconnect is enabled, it samples byte counters and handshake age every 4 seconds and
 * schedules a fresh reconnect once the link looks dead for enough consecutive checks. Both phases
 * exit as soon as TunnelManager.vpnHandle no longer equals tunnelId, so a newer tunnel silently
 * retires this watchdog.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.TunnelStats
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.service.TalbenorVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.talbenor.backend.GoBackend

class HandshakeWatchdog(private val tunnelId: Int, private val service: TalbenorVpnService, private val attempt: Int, private val profile: WgProfile, private val strategy: EvasionStrategy) {
    private var deadline: Long = 0
    /**
     * Bytes sent across consecutive suspicious checks without any received traffic; reset to 0 on
     * the first healthy check.
     */
    private var sentSinceRx: Long = 0
    private var lastTxBytes: Long = 0
    private var lastRxBytes: Long = 0
    private var handshakeSeen = false
    /**
     * Consecutive suspicious checks; compared against a threshold of 2 or 3 before reconnecting.
     */
    private var idleChecks = 0

    suspend fun run(scope: CoroutineScope) {
        this.deadline = System.currentTimeMillis() + 45000L
        this.handshakeSeen = false
        // Poll until the first handshake arrives or the deadline passes
        while (scope.isActive && System.currentTimeMillis() < this.deadline) {
            delay(1000L)
            // Another tunnel has replaced this one, so this watchdog stops without touching state.
            if (TunnelManager.vpnHandle != tunnelId) return
            val config = try {
                GoBackend.wgGetConfig(tunnelId)
            } catch (e: Exception) {
                null
            }
            val pctStats = TunnelManager.parseStats(config)
            if (pctStats.lastHandshakeSec > 0) {
                this.handshakeSeen = true
                break
            }
        }
        val sp: SharedPreferences = WgSettingsStore(service).prefs
        // Only acts if this tunnel is still current and the UI state still shows it up or coming
        // up.
        if (!this.handshakeSeen && TunnelManager.vpnHandle == tunnelId && (TunnelManager.tunnelState.value.status == TunnelStatus.CONNECTED || TunnelManager.tunnelState.value.status == TunnelStatus.CONNECTING)) {
            if (sp.getBoolean("auto_reconnect_enabled", true) && attempt < 2) {
                val nextAttempt = attempt + 1
                // attempt is zero-based, so the user-facing text shows attempt+2: attempt 0
                // schedules attempt 1 and displays "2/3".
                service.scheduleReconnect(profile, strategy, nextAttempt, "Переподключение (попытка ${attempt + 2}/3)...", "No initial WireGuard handshake (attempt $nextAttempt/3)")
                return
            }
            Log.w("TalbenorVPN", "No WireGuard handshake after attempts; tearing down")
            val mutex = service.tunnelMutex
            // Teardown runs under the service's tunnel mutex so it cannot interleave with another
            // connect or teardown.
            mutex.lock()
            // The finally block runs mutex.unlock() even if tearDownTunnel throws.
            try {
                service.tearDownTunnel(true)
            } finally {
                mutex.unlock()
            }
            TunnelManager.vpnHandle = -1
            // "3 попытки" appears only after retries were exhausted; with auto-reconnect disabled
            // and attempt below 2, the 45-second text is shown.
            TunnelManager.publishState(TunnelStatus.ERROR, "Сервер не ответил на handshake (${if (attempt >= 2) "3 попытки" else "45 с"}). Смените стратегию или профиль.")
            service.stopForeground(1)
            service.stopSelf()
            return
        }
        if (!sp.getBoolean("auto_reconnect_enabled", true)) return
        this.sentSinceRx = 0L
        this.idleChecks = 0
        // -1 marks "no baseline yet", so the first sample only records counters instead of
        // computing deltas.
        this.lastTxBytes = -1L
        this.lastRxBytes = -1L
        // Watch traffic and handshake age; reconnect when the link looks dead
        while (scope.isActive && TunnelManager.vpnHandle == tunnelId) {
            delay(4000L)
            val config = try {
                GoBackend.wgGetConfig(tunnelId)
            } catch (e: Exception) {
                null
            }
            val wgStats: TunnelStats = TunnelManager.parseStats(config)
            val now = System.currentTimeMillis() / 1000
            if (lastTxBytes >= 0 && lastRxBytes >= 0) {
                val txDelta = wgStats.txBytes - lastTxBytes
                val rxDelta = wgStats.rxBytes - lastRxBytes
                // A missing handshake counts as 999 seconds old, which trips every staleness test
                // below.
                val lastHs = if (wgStats.lastHandshakeSec > 0) now - wgStats.lastHandshakeSec else 999L
                val handshakeFailing = lastHs > 135 && rxDelta <= 0
                // sentSinceRx over 200 keeps this true even in checks where nothing new was sent.
                val connectionDead = (txDelta > 0 || sentSinceRx > 200) && rxDelta <= 0 && lastHs > 20
                val handshakeVeryStale = lastHs > 145
                if (handshakeFailing || connectionDead || handshakeVeryStale) {
                    idleChecks++
                    if (txDelta > 0) sentSinceRx += txDelta
                    // Example: a handshake 150s old with no rx sets handshakeVeryStale, so two
                    // checks (8s) trigger a reconnect; a downlink-only stall with a recent
                    // handshake needs three checks (12s).
                    val threshold = if (handshakeVeryStale || handshakeFailing) 2 else 3
                    if (idleChecks >= threshold) {
                        val reason = when {
                            handshakeVeryStale -> "WireGuard handshake expired (${lastHs}s ago, no rx)"
                            handshakeFailing -> "WireGuard rekey failed (${lastHs}s since last handshake, no rx)"
                            else -> "WireGuard downlink dead (sent ${sentSinceRx}B, received 0B for ${idleChecks * 4}s)"
                        }
                        // Attempt resets to 0 because this is a recovery after a working session,
                        // not an initial-handshake retry.
                        service.scheduleReconnect(profile, strategy, 0, "Восстановление соединения...", reason)
                        return
                    }
                } else {
                    sentSinceRx = 0
                    idleChecks = 0
                }
                lastTxBytes = wgStats.txBytes
                lastRxBytes = wgStats.rxBytes
            } else {
                lastTxBytes = wgStats.txBytes
                lastRxBytes = wgStats.rxBytes
            }
        }
    }
}
