package unnamed

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zentetro.coreloader.NativeCoreBridge
import com.talbenor.wireguard.core.DebugLogManager
import com.talbenor.wireguard.core.DebugProcessInfo
import com.talbenor.wireguard.core.LogEntry
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.service.TalbenorSocksService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Runs one of several coroutine bodies chosen by stage (the library stages 0-2, 4 and 5 are in
 * ServiceCoroutineCopies.kt); each stage reads the four slots and owner
 * as different types, so the casts must match the constructor call.
 */
class ServiceCoroutine(
    private val stage: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val owner: Any? = null,
) {

    suspend fun run(source: CoroutineScope): Any? {
        when (stage) {
            3 -> {
                val context = first as Context
                val entries = second as SnapshotStateList<LogEntry>
                val processes = fourth as MutableState<DebugProcessInfo>
                processes.value = DebugLogManager.getProcessesInfo(context)
                val list = DebugLogManager.readLogcatSnapshot()
                // Clearing before adding makes entries hold exactly the new snapshot, not an
                // accumulation.
                entries.clear()
                entries.addAll(list)
                (third as Ref.ObjectRef<Job>).element = source.launch(
                    block = DebugLogCoroutine(list, entries, context, processes, null, 3.toByte())
                )
            }

            else -> {
                val coreName = first as String
                val service = second as TalbenorSocksService
                // Checks the proxy core every two seconds while the SOCKS session is active
                while (source.isActive && TunnelManager.socksHandle == 99997) {
                    delay(2000L)
                    if (!NativeCoreBridge.INSTANCE.isProxyRunningNative()) {
                        Log.e("TalbenorSocks", "Proxy core $coreName unexpectedly stopped in SOCKS mode")
                        service.releaseLocks()
                        // Resetting the id also stops this loop's condition from holding on any
                        // later check.
                        TunnelManager.socksHandle = -1
                        service.coreStarted = false
                        TunnelManager.publishState(
                            TunnelStatus.ERROR,
                            "\u042f\u0434\u0440\u043e $coreName \u0430\u0432\u0430\u0440\u0438\u0439\u043d\u043e \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u043b\u043e \u0440\u0430\u0431\u043e\u0442\u0443",
                        )
                        service.stopForeground(1)
                        service.stopSelf()
                        return Unit
                    }
                    val manager = service.getSystemService("notification") as NotificationManager
                    val title = third as String
                    val status = fourth as String
                    // The fixed id 1002 makes each poll replace the previous notification instead
                    // of adding one.
                    manager.notify(1002, service.buildNotification(title, status, "SOCKS5 ($coreName): $status"))
                }
            }
        }
        return Unit
    }
}

/**
 * TalbenorSocksService's proxy-core watchdog (the last stage above): notification 1002 while the core serves the
 * SOCKS5 endpoint, ERROR naming the core when it dies.
 */
suspend fun TalbenorSocksService.runProxyWatchdog(coreTitle: String, profileName: String, host: String) {
    coroutineScope { ServiceCoroutine(6, coreTitle, this@runProxyWatchdog, profileName, host).run(this) }
}
