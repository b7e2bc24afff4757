/*
 * Starts a SOCKS5 proxy for one profile on the given host after stopping any WireGuard SOCKS5
 * handle and proxy core still running, then routes the raw config to a core type. The WireGuard
 * route hands a prepared config to GoBackend and keeps the handle it returns. Any other core must
 * be installed and present on disk; it gets a synthesized config and is started natively on a
 * separate thread that the caller waits on. On success it publishes CONNECTED, applies the
 * wakelock preference, shows a foreground notification and replaces the watchdog job.
 * TunnelManager.socksHandle and service.coreStarted record what is running, so later starts and
 * the error handler know what to stop.
 */
package unnamed

import android.app.Service
import android.util.Log
import com.zentetro.coreloader.NativeCoreBridge
import com.talbenor.wireguard.core.CoreManager
import com.talbenor.wireguard.core.CoreRouter
import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.ProxyConfigSynthesizer
import com.talbenor.wireguard.parser.WgConfigParser
import com.talbenor.wireguard.service.TalbenorSocksService
import kotlinx.coroutines.launch
import org.talbenor.backend.GoBackend
import java.util.concurrent.CancellationException
import kotlin.concurrent.thread

class TalbenorSocksLauncher(
    private val service: TalbenorSocksService,
    private val profile: WgProfile,
    private val strategy: EvasionStrategy,
    private val host: String
) {
    suspend fun run() {
        try {
            // Handles below 90000 belong to a running WireGuard SOCKS5 instance
            val previousHandle = TunnelManager.socksHandle
            // A handle of -1 (nothing running) or the 99997 core marker skips this stop; a running
            // core is handled next.
            if (previousHandle >= 0 && previousHandle < 90000) {
                try {
                    GoBackend.wgStopSocks5(previousHandle)
                } catch (e: Exception) {
                    Log.e("TalbenorSocks", "Error stopping previous wg socks", e)
                }
            }
            // The native check also stops a core when the coreStarted flag is false.
            if (service.coreStarted || NativeCoreBridge.INSTANCE.isProxyRunningNative()) {
                try {
                    NativeCoreBridge.INSTANCE.stopCoreNative()
                } catch (e: Exception) {
                    Log.e("TalbenorSocks", "Error stopping previous proxy core", e)
                }
                // The flag is cleared even if stopping threw.
                service.coreStarted = false
            }
            // This is reset before routing, so an exception from here on cannot make the error
            // handler stop a handle that was already stopped above.
            TunnelManager.socksHandle = -1
            // The target core and detected protocol come from the raw config together with the
            // repository's routing overrides.
            val routingResult = CoreRouter.route(profile.rawConfig, service.getRepository().routingOverrides)
            Log.i("TalbenorSocks", "startProxy: profile=${profile.name}, targetCore=${routingResult.targetCore}, proto=${routingResult.detectedProtocol}, rawConfigLength=${profile.rawConfig.length}")

            if (routingResult.targetCore == CoreType.TALBENOR_WG) {
                Log.i("TalbenorSocks", "Launching via TalbenorWG GoBackend")
                // The strategy is applied first, and persistent keepalive is then ensured on the
                // result.
                val wgConfig = WgConfigParser.prepareConfigForLaunch(profile, strategy)
                    .let { WgConfigParser.ensurePersistentKeepalive(it) }
                // Despite its name, error holds the new handle when it is zero or more; a negative
                // value is a failure code.
                val error = GoBackend.wgStartSocks5(host, wgConfig)
                if (error >= 0) {
                    TunnelManager.socksHandle = error
                    // When the profile carries an embedded strategy, a label with that strategy
                    // replaces the chosen strategy's name in the status detail.
                    TunnelManager.publishState(
                        TunnelManager.instance, TunnelStatus.CONNECTED, "",
                        profile.name,
                        profile.id,
                        TunnelMode.SOCKS5,
                        "\u0412 \u043a\u043e\u043d\u0444\u0438\u0433\u0435: ${profile.embeddedStrategy}".takeIf { profile.hasEmbeddedStrategy } ?: strategy.name, 0
                    )
                    // Locks follow the current wakelock preference, so they are not left held when
                    // it is off.
                    if (service.getRepository().isWakelockEnabled) {
                        service.acquireLocks()
                    } else {
                        service.releaseLocks()
                    }
                    service.startForegroundNotification(profile.name, host, "Прокси активен на $host")
                    val profileName = profile.name
                    // The earlier watchdog is cancelled before the new one is stored, so a
                    // watchdog from a previous start does not keep watching.
                    service.watchdogJob?.cancel()
                    service.watchdogJob = service.serviceScope.launch {
                        // The watchdog gets the handle returned by wgStartSocks5.
                        service.runWgWatchdog(error, profileName, host)
                    }
                } else {
                    // For example, a return of -1 is published as a start failure that shows code
                    // -1.
                    TunnelManager.publishState(TunnelStatus.ERROR, "Ошибка запуска SOCKS5 прокси (Код: $error)")
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    service.stopSelf()
                }
                // Returning here keeps the WireGuard path away from the proxy-core launch below.
                return
            }
            val targetCore = routingResult.targetCore
            val coreManager = CoreManager
            // A missing core ends the start with a message that names the core, the protocol and
            // the tab to install it from.
            if (!coreManager.isInstalled(service, targetCore)) {
                TunnelManager.publishState(
                    TunnelStatus.ERROR,
                    "Не установлено ядро ${targetCore.title} для ${routingResult.detectedProtocol}. Установите его во вкладке «Ядра»."
                )
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                service.stopSelf()
                return
            }
            // A null path means the core file was not found.
            val absolutePath = coreManager.getCoreFilePath(service, targetCore)
            if (absolutePath == null) {
                TunnelManager.publishState(TunnelStatus.ERROR, "Файл ядра ${targetCore.title} не найден.")
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                service.stopSelf()
                return
            }
            val string = service.getRepository().dnsUrl
            val serializedName = service.getRepository().dnsMode
            // A null stored value becomes an empty string.
            val customHosts = service.getRepository().prefs.getString("custom_hosts", "") ?: ""
            // A synthesis exception ends the start, using its message or a generic syntax-error
            // text.
            val json = try {
                ProxyConfigSynthesizer.synthesize(
                    profile.rawConfig,
                    targetCore,
                    TunnelMode.SOCKS5,
                    host,
                    string,
                    serializedName,
                    customHosts
                )
            } catch (e: Exception) {
                Log.e("TalbenorSocks", "Failed to synthesize proxy config for SOCKS5", e)
                TunnelManager.publishState(
                    TunnelStatus.ERROR,
                    "Ошибка формирования конфигурации: ${e.localizedMessage ?: "Синтаксическая ошибка"}"
                )
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                service.stopSelf()
                return
            }
            // Written by the init thread and read only after join, which makes those writes
            // visible here.
            var coreExecutionError = ""
            val startResult = runCatching {
                var resolutionInProgress: Boolean? = null
                // The native start runs on its own named thread, and join blocks the current
                // thread until it returns.
                thread(name = "SocksProxy-Init") {
                    try {
                        resolutionInProgress = NativeCoreBridge.INSTANCE.startCoreNative(absolutePath, json)
                    } catch (e: Exception) {
                        coreExecutionError = e.localizedMessage ?: ""
                        resolutionInProgress = false
                    }
                }.join()
                resolutionInProgress
            }.getOrDefault(false)
            // A null result would make this cast throw, sending control to the outer Throwable
            // handler.
            if (!(startResult as Boolean)) {
                // The thread's exception message is used when it is not blank; otherwise a generic
                // message naming the core is used.
                val msg = if (!coreExecutionError.isBlank()) {
                    coreExecutionError
                } else {
                    "Не удалось запустить ядро ${targetCore.title}"
                }
                Log.e("TalbenorSocks", "Proxy core failed to start in SOCKS mode: $msg")
                TunnelManager.publishState(TunnelStatus.ERROR, msg)
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                service.stopSelf()
                return
            }
            // The flag is set before anything else can throw, so the error handler stops this
            // core.
            service.coreStarted = true
            // Marks the SOCKS5 endpoint as served by a proxy core rather than a WireGuard handle
            TunnelManager.socksHandle = 99997
            // Without an embedded strategy, the detail shows the core title followed by the
            // detected protocol in parentheses.
            TunnelManager.publishState(
                TunnelManager.instance, TunnelStatus.CONNECTED, "",
                profile.name,
                profile.id,
                TunnelMode.SOCKS5,
                "В конфиге: ${profile.embeddedStrategy}"
                    .takeIf { profile.hasEmbeddedStrategy }
                    ?: "${targetCore.title} (${routingResult.detectedProtocol})", 0
            )
            if (service.getRepository().isWakelockEnabled) {
                service.acquireLocks()
            } else {
                service.releaseLocks()
            }
            service.startForegroundNotification(profile.name, host, "SOCKS5 активен на $host (${targetCore.title})")
            val profileName = profile.name
            val title = targetCore.title
            service.watchdogJob?.cancel()
            // This watchdog is keyed by the core title, not by a handle.
            service.watchdogJob = service.serviceScope.launch {
                service.runProxyWatchdog(title, profileName, host)
            }
        } catch (e: CancellationException) {
            Log.i("TalbenorSocks", "startProxy was cancelled")
            service.releaseLocks()
            TunnelManager.socksHandle = -1
            service.coreStarted = false
            TunnelManager.publishState(TunnelStatus.DISCONNECTED, "")
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        } catch (e: Throwable) {
            Log.e("TalbenorSocks", "Error starting socks proxy", e)
            service.releaseLocks()
            // What this start left running is stopped before its handle and flag are reset.
            val startedHandle = TunnelManager.socksHandle
            // The 99997 marker falls outside this range, so a proxy core is stopped through the
            // coreStarted flag on the next line.
            if (startedHandle >= 0 && startedHandle < 90000) runCatching { GoBackend.wgStopSocks5(startedHandle) }
            if (service.coreStarted) runCatching { NativeCoreBridge.INSTANCE.stopCoreNative() }
            TunnelManager.socksHandle = -1
            service.coreStarted = false
            // When the exception has no message, a generic unknown-error text is published.
            TunnelManager.publishState(
                TunnelStatus.ERROR,
                e.localizedMessage ?: "Неизвестная ошибка"
            )
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }
    }
}
