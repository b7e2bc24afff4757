package unnamed

import android.app.NotificationManager
import android.content.Context
import android.net.TrafficStats
import android.util.Log
import com.zentetro.coreloader.NativeCoreBridge
import com.talbenor.wireguard.model.TunnelStats
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.service.TalbenorVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Samples this app's UID traffic every 1.5 s while the proxy runs, publishes it
 * as [TunnelStats] and refreshes the notification. When the native proxy core
 * is no longer running, it reports an error and stops the tunnel.
 */
class TrafficMonitorLoop(
    private val service: TalbenorVpnService,
    private val coreName: String,
    private val channelId: String
) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        val settings = WgSettingsStore(service)
        // Byte counters are taken per UID and counted from their values at
        // start; unsupported (negative) counters count as 0.
        val uid = android.os.Process.myUid()
        val baseTx = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0)
        val baseRx = TrafficStats.getUidRxBytes(uid).coerceAtLeast(0)
        // The loop checks its conditions only between samples, so it ends at most about 1.5 s
        // after the scope is cancelled or proxyRunning turns false.
        while (scope.isActive && service.proxyRunning) {
            // The wait comes first, so the first sample and core check happen 1.5 s after start.
            delay(1500)
            // The native core has stopped: publish the error and stop the tunnel.
            if (!NativeCoreBridge.INSTANCE.isProxyRunningNative()) {
                val err = NativeCoreBridge.INSTANCE.getLastCoreErrorNative()
                android.util.Log.w("TunnelApp", "Proxy core stopped unexpectedly: $err")
                TunnelManager.publishState(
                    TunnelStatus.ERROR,
                    err.ifBlank { "Ядро $coreName аварийно завершило работу" }
                )
                service.stopTunnel()
                // Leaving right after stopTunnel means no stats or notification follow the error.
                break
            }
            val txNow = TrafficStats.getUidTxBytes(uid)
            val rxNow = TrafficStats.getUidRxBytes(uid)
            val stats = TunnelStats(
                txBytes = if (txNow >= baseTx) txNow - baseTx else 0L,
                rxBytes = if (rxNow >= baseRx) rxNow - baseRx else 0L
            )
            TunnelManager.publishStats(stats)
            if (settings.prefs.getBoolean("foreground_service_enabled", true)) {
                val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The fixed ID 1001 makes each update replace the earlier notification instead of
                // adding one.
                nm.notify(
                    1001,
                    service.buildNotification(channelId, "Ядро: $coreName", "↑ ${stats.formattedTx()}  ↓ ${stats.formattedRx()}")
                )
            }
        }
    }
}
