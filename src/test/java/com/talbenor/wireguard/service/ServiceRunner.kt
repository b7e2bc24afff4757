/*
 * Keeps one ServiceController per service class, in insertion order, shared by every call and
 * every test until reset clears it. deliver drains the intents Robolectric recorded and starts
 * each on its class's controller with a new start id, then idles the main looper. await repeats
 * deliver on a 20 ms poll. reset has to run between tests, because both the map and the tunnel
 * singletons outlive a single test.
 */
package com.talbenor.wireguard.service

import android.app.Service
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import unnamed.TunnelManager

/**
 * Runs the app's services under Robolectric, which only records the intents of startService and
 * startForegroundService (and of a notification's PendingIntent once sent): [deliver] hands each recorded intent
 * to a live instance of its service, created on first use, and destroys an instance that stopped itself, as
 * Android does; [await] keeps delivering and running the main looper (broadcasts) until a condition holds.
 */
object ServiceRunner {
    /**
     * Keyed by the class named in the intent's component, so a second start of the same service
     * reuses its instance and runs onStartCommand again instead of creating another.
     */
    private val live = LinkedHashMap<Class<*>, ServiceController<out Service>>()
    /**
     * Never reset, so every startCommand gets a distinct, growing id, as on a device.
     */
    private var startId = 0

    fun deliver() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            // Reaping before each intent means an intent for a service that just stopped itself
            // builds a new instance instead of reaching the destroyed one.
            reapStopped()
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Service>
            live.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, ++startId)
        }
        reapStopped()
        // Idling after the loop runs main-thread work that the started services posted, such as
        // broadcasts, before the caller checks its condition.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun await(seconds: Int = 10, condition: () -> Boolean) {
        // Wall-clock deadline: await() allows 10 s and await(60) allows 60 s.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            deliver()
            if (condition()) return
            // The failure message carries the current tunnel state, which shows where the flow
            // stopped.
            check(System.currentTimeMillis() < end) { "timed out; state ${TunnelManager.tunnelStateFlow.value}" }
            Thread.sleep(20)
        }
    }

    /** The live instance of a service, if one runs. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Service> live(type: Class<T>): T? = live[type]?.get() as T?

    /** Ends the services of the previous test and the process-wide tunnel state that Robolectric keeps across tests. */
    fun reset() {
        live.values.forEach { it.destroy() }
        live.clear()
        TunnelManager.appContext = null
        TunnelManager.tunnelStateFlow.value = com.talbenor.wireguard.model.TunnelState()
        TunnelManager.tunnelStatsFlow.value = com.talbenor.wireguard.model.TunnelStats()
        TunnelManager.vpnHandle = -1
        TunnelManager.socksHandle = -1
        unnamed.VpnEvents.clearError()
    }

    private fun reapStopped() {
        // The also block destroys the controller as a side effect of the predicate, so only
        // instances that stopped themselves leave the map, and each is destroyed once.
        live.entries.removeIf { (_, controller) -> shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() } }
    }
}
