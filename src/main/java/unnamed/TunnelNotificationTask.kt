/*
 * Keeps a tunnel's notification current by rewriting it every two seconds while that tunnel stays
 * the active one. A mode of MODE_SOCKS casts the service to TalbenorSocksService and reposts a
 * fixed status line. Any other mode casts it to TalbenorVpnService, reads, parses and publishes
 * traffic stats, then shows upload and download totals. Each loop stops when the scope is
 * cancelled or TunnelManager's stored handle no longer equals this task's handle.
 */
package unnamed

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.util.Log
import com.talbenor.wireguard.model.TunnelStats
import com.talbenor.wireguard.service.TalbenorSocksService
import com.talbenor.wireguard.service.TalbenorVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.talbenor.backend.GoBackend

class TunnelNotificationTask(
    private val mode: Byte,
    private val tunnelHandle: Int,
    private val service: Service,
    private val tunnelName: String,
    private val port: String,
) {

    suspend fun run(scope: CoroutineScope) {
        if (mode == MODE_SOCKS) {
            val socks = service as TalbenorSocksService

            // Обновляем уведомление каждые 2 секунды, пока этот туннель остается активным
            while (scope.isActive && TunnelManager.socksHandle == tunnelHandle) {
                // The wait comes before the update, so the first refresh lands two seconds after
                // start, and a cancellation during the wait throws out of the loop.
                delay(2_000)
                val nm = socks.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                val notification = socks.buildNotification(
                    tunnelName,
                    port,
                    "SOCKS5 порт: $port (Активен)"
                )
                nm.notify(NOTIFICATION_ID_SOCKS, notification)
            }
        } else {
            val vpn = service as TalbenorVpnService

            // Обновляем статистику каждые 2 секунды, пока этот туннель остается активным
            while (scope.isActive && TunnelManager.vpnHandle == tunnelHandle) {
                delay(2_000)
                // Читаем статистику из Go-движка
                try {
                    // Any exception from reading, parsing, publishing or notifying is logged, and
                    // the loop carries on with the next tick.
                    val statsRaw = GoBackend.wgGetConfig(tunnelHandle)
                    val stats: TunnelStats = TunnelManager.parseStats(statsRaw)
                    TunnelManager.publishStats(stats)

                    val prefs = WgSettingsStore(vpn)

                    // Обновляем нотификацию
                    if (prefs.prefs.getBoolean("foreground_service_enabled", true)) {
                        val nm = vpn.getSystemService(Context.NOTIFICATION_SERVICE)
                                as NotificationManager
                        val statusLine =
                            "\u2191 " + stats.formattedTx() + "  \u2193 " + stats.formattedRx()
                        val notification = vpn.buildNotification(
                            tunnelName,
                            port,
                            statusLine
                        )
                        nm.notify(NOTIFICATION_ID, notification)
                    }
                } catch (e: Exception) {
                    Log.w("DemoVPN", "Error fetching wgGetConfig", e)
                }
            }
        }
    }

    companion object {
        const val MODE_SOCKS: Byte = 0
        /**
         * Distinct IDs keep the SOCKS and VPN notifications from replacing each other, since
         * notify with an existing ID updates that notification.
         */
        private const val NOTIFICATION_ID = 1001
        private const val NOTIFICATION_ID_SOCKS = 1002
    }
}

/**
 * TalbenorSocksService's WireGuard watchdog (the SOCKS mode above): notification 1002 while this SOCKS handle runs.
 */
suspend fun TalbenorSocksService.runWgWatchdog(handle: Int, profileName: String, host: String) {
    // coroutineScope ties the loop's isActive check to the caller's cancellation and returns only
    // once the loop ends; host is passed in the port slot.
    coroutineScope { TunnelNotificationTask(TunnelNotificationTask.MODE_SOCKS, handle, this@runWgWatchdog, profileName, host).run(this) }
}
