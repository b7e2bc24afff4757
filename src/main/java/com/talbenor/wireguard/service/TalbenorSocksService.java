/*
 * Keeps a SOCKS5 proxy alive under a persistent notification that carries a stop button. A start
 * request resolves a profile, reads the listen address and strategy from WgSettingsStore,
 * refreshes the notification and hands them to TalbenorSocksLauncher on the IO scope. The stop
 * action, the notification button and onDestroy all end in stopSocks. stopSocks releases the
 * locks, cancels the jobs, stops the GoBackend handle and the native core, then publishes the
 * tunnel state. Besides its own fields, it shares state through the static
 * TunnelManager.socksHandle and TunnelManager.tunnelState.
 */
package com.talbenor.wireguard.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.zentetro.coreloader.NativeCoreBridge;
import com.talbenor.vpn.R;
import com.talbenor.wireguard.MainActivity;
import com.talbenor.wireguard.model.EvasionStrategy;
import com.talbenor.wireguard.model.TunnelStatus;
import com.talbenor.wireguard.model.WgProfile;

import java.util.Iterator;

import org.talbenor.backend.GoBackend;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import unnamed.TunnelStateReceiver;
import unnamed.TalbenorSocksLauncher;
import unnamed.TunnelManager;
import unnamed.WgSettingsStore;

/**
 * Foreground service that runs a SOCKS5 proxy for one stored profile. It is driven only by
 * ACTION_START_SOCKS and ACTION_STOP_SOCKS, and the proxy itself runs in proxyJob on serviceScope.
 */
public final class TalbenorSocksService extends Service {
    public static final String ACTION_START_SOCKS = "com.talbenor.wireguard.action.START_SOCKS";
    public static final String ACTION_STOP_SOCKS = "com.talbenor.wireguard.action.STOP_SOCKS";
    public static final String EXTRA_PROFILE_ID = "profile_id";
    public static final String SOCKS_CHANNEL_ID = "talbenor_socks_channel";
    public static final String TAG = "TalbenorSocks";
    /**
     * Replaced on each start request; the previous job is cancelled before a new launcher is
     * started.
     */
    public Job proxyJob;
    public Job watchdogJob;
    public TunnelStateReceiver statusReceiver;
    /**
     * Uses the IO dispatcher, so the launcher's blocking work runs off the main thread.
     */
    public final CoroutineScope serviceScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    /**
     * The store is built on the first getRepository call, not at construction.
     */
    public final Lazy<WgSettingsStore> lazyRepository = LazyKt.lazy(() -> new WgSettingsStore(this));
    public PowerManager.WakeLock cpuWakeLock;
    public WifiManager.WifiLock wifiLock;
    /**
     * stopSocks checks this flag together with isProxyRunningNative, so the core is stopped if
     * either one reports it running. stopSocks then resets the flag to false.
     */
    public boolean coreStarted = false;

    /**
     * Each lock is created only when none is held, so repeated calls while running leave the
     * existing locks in place. A failure on one lock is logged and does not stop the other from
     * being tried.
     */
    public final void acquireLocks() {
        PowerManager.WakeLock newWakeLock;
        // Wi-Fi lock mode: FULL_LOW_LATENCY on API 29+, otherwise FULL_HIGH_PERF
        int wifiLockMode = WifiManager.WIFI_MODE_FULL_LOW_LATENCY;
        PowerManager.WakeLock wakeLock = this.cpuWakeLock;
        WifiManager.WifiLock newWifiLock = null;
        if (wakeLock == null || !wakeLock.isHeld()) {
            try {
                Object powerService = getSystemService(POWER_SERVICE);
                PowerManager powerManager = powerService instanceof PowerManager ? (PowerManager) powerService : null;
                if (powerManager != null) {
                    // PARTIAL_WAKE_LOCK keeps the CPU running while the screen is off.
                    newWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TalbenorVPN::SocksWakeLock");
                    if (newWakeLock != null) {
                        newWakeLock.setReferenceCounted(false);
                        // Non-reference-counted, so a single release in releaseLocks frees it
                        // however often it was acquired. The 43200000 ms timeout makes the system
                        // drop it after 12 hours even if release is never called.
                        newWakeLock.acquire(43200000L);
                    }
                } else {
                    newWakeLock = null;
                }
                this.cpuWakeLock = newWakeLock;
                Log.d(TAG, "Socks WakeLock acquired");
            } catch (Exception e) {
                Log.w(TAG, "Failed to acquire socks wake lock", e);
            }
        }
        WifiManager.WifiLock wifiLock = this.wifiLock;
        if (wifiLock == null || !wifiLock.isHeld()) {
            try {
                // The Wi-Fi manager is fetched through the application context rather than the
                // service context.
                Object wifiService = getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiManager wifiManager = wifiService instanceof WifiManager ? (WifiManager) wifiService : null;
                // Example: on API 28 the mode falls back to FULL_HIGH_PERF. On API 29 and above it
                // keeps FULL_LOW_LATENCY.
                if (Build.VERSION.SDK_INT < 29) {
                    wifiLockMode = WifiManager.WIFI_MODE_FULL_HIGH_PERF;
                }
                if (wifiManager != null) {
                    WifiManager.WifiLock createdWifiLock = wifiManager.createWifiLock(wifiLockMode, "TalbenorVPN::SocksWifiLock");
                    if (createdWifiLock != null) {
                        createdWifiLock.setReferenceCounted(false);
                        createdWifiLock.acquire();
                        newWifiLock = createdWifiLock;
                    }
                }
                this.wifiLock = newWifiLock;
                Log.d(TAG, "Socks WifiLock acquired");
            } catch (Exception e2) {
                Log.w(TAG, "Failed to acquire socks wifi lock", e2);
            }
        }
    }

    /**
     * The three arguments fill the title suffix, the address line and the sub-text.
     * startForegroundNotification calls this for both the placeholder and the real profile
     * notification.
     */
    public final Notification buildNotification(String profileName, String listenAddress, String subText) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Newer Android versions require the mutability flag.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The stop button sends ACTION_STOP_SOCKS back to this service, where onStartCommand
        // routes it to stopSocks.
        Intent stopIntent = new Intent(this, TalbenorSocksService.class);
        stopIntent.setAction(ACTION_STOP_SOCKS);
        // Request code 1 is distinct from the activity intent's 0, so the two PendingIntents are
        // kept as separate entries.
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, SOCKS_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle("SOCKS5: " + profileName);
        notificationBuilder.setContentText("Прокси адрес: ".concat(listenAddress));
        notificationBuilder.setSubText(subText);
        // FLAG_ONGOING_EVENT, so the user cannot swipe the notification away.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setContentIntent(contentIntent);
        NotificationCompat.Action stopAction = new NotificationCompat.Action(0, "Остановить", stopPendingIntent);
        notificationBuilder.addAction(stopAction);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        return notificationBuilder.build();
    }

    public final WgSettingsStore getRepository() {
        return this.lazyRepository.getValue();
    }

    /**
     * Each lock is released in its own try block, so a failure on the wake lock does not keep the
     * Wi-Fi lock held.
     */
    public final void releaseLocks() {
        try {
            PowerManager.WakeLock wakeLock = this.cpuWakeLock;
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                Log.d(TAG, "Socks WakeLock released");
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to release socks wake lock", e);
        } finally {
            // The field is cleared even when release throws, so the next acquireLocks creates a
            // fresh lock instead of reusing a broken one.
            this.cpuWakeLock = null;
        }
        try {
            WifiManager.WifiLock wifiLock = this.wifiLock;
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
                Log.d(TAG, "Socks WifiLock released");
            }
        } catch (Exception e2) {
            Log.w(TAG, "Failed to release socks wifi lock", e2);
        } finally {
            this.wifiLock = null;
        }
    }

    /**
     * Every path uses id 1002. A later call therefore replaces the onCreate placeholder instead of
     * adding a second notification.
     */
    public final void startForegroundNotification(String profileName, String listenAddress, String subText) {
        Notification notification = buildNotification(profileName, listenAddress, subText);
        try {
            // API 34 and above need an explicit foreground service type, passed here as
            // special-use.
            if (Build.VERSION.SDK_INT >= 34) {
                ServiceCompat.startForeground(this, 1002, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(1002, notification);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Error in startForeground", e);
            // If the typed call throws, the untyped call is tried once. A second failure is
            // swallowed, so the caller never sees an exception from here.
            try {
                startForeground(1002, notification);
            } catch (Throwable e2) {
            }
        }
    }

    /**
     * The method can run twice, once for the stop action and again from onDestroy. On the second
     * run the jobs are already null and the handle is -1, so only the core check and the state
     * update can do anything.
     */
    public final void stopSocks() {
        // The locks are released before the proxy is torn down, so they are freed even if a later
        // step throws.
        releaseLocks();
        Job job = this.proxyJob;
        if (job != null) {
            job.cancel(null);
        }
        this.proxyJob = null;
        Job job2 = this.watchdogJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        this.watchdogJob = null;
        int handle = TunnelManager.socksHandle;
        // Only handles from 0 to 89999 go to wgStopSocks5. The -1 written below marks that no
        // handle is active, so it is skipped.
        if (handle >= 0 && handle < 90000) {
            try {
                GoBackend.wgStopSocks5(handle);
            } catch (Exception e) {
                Log.e(TAG, "Error stopping socks", e);
            }
        }
        // The handle is reset even when wgStopSocks5 threw, so a repeated stop does not call it
        // again with the same value.
        TunnelManager.socksHandle = -1;
        if (this.coreStarted || NativeCoreBridge.INSTANCE.isProxyRunningNative()) {
            try {
                NativeCoreBridge.INSTANCE.stopCoreNative();
            } catch (Exception e2) {
                Log.e(TAG, "Error stopping core in SOCKS mode", e2);
            }
            this.coreStarted = false;
        }
        // A stop after an error (the service stopping itself, then onDestroy) leaves the ERROR in place.
        if (TunnelManager.tunnelState.getValue().getStatus() != TunnelStatus.ERROR) {
            TunnelManager.publishState(TunnelManager.instance, TunnelStatus.DISCONNECTED, null, null, null, null, null, 62);
        }
        // STOP_FOREGROUND_REMOVE also removes the notification.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The persisted state is loaded before the receiver is registered, so a query answered by
        // the receiver sees the restored state.
        TunnelManager.loadPersistedState(this);
        this.statusReceiver = TunnelManager.registerQueryReceiver(this);
        // IMPORTANCE_LOW shows the notification without sound.
        NotificationChannel notificationChannel = new NotificationChannel(SOCKS_CHANNEL_ID, "TalbenorVPN SOCKS5", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("Статус SOCKS5 прокси TalbenorVPN");
        Object systemService = getSystemService(NOTIFICATION_SERVICE);
        ((NotificationManager) systemService).createNotificationChannel(notificationChannel);
        try {
            // Puts the service in the foreground before any intent is handled. onStartCommand
            // later replaces this placeholder text with the profile name and address.
            startForegroundNotification("TalbenorVPN", "127.0.0.1", "Инициализация SOCKS5...");
        } catch (Throwable th) {
            Log.e(TAG, "Failed initial startForeground in onCreate", th);
        }
    }

    @Override
    public final void onDestroy() {
        // The teardown runs before the receiver is unregistered, so the final DISCONNECTED state
        // is published while the receiver is still registered.
        stopSocks();
        TunnelStateReceiver tunnelStateReceiver = this.statusReceiver;
        if (tunnelStateReceiver != null) {
            try {
                // Unregister failures are ignored so that super.onDestroy always runs.
                unregisterReceiver(tunnelStateReceiver);
            } catch (Exception e) {
            }
        }
        this.statusReceiver = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches neither action and ends with
        // START_NOT_STICKY.
        String action = intent != null ? intent.getAction() : null;
        if (Intrinsics.areEqual(action, ACTION_STOP_SOCKS)) {
            stopSocks();
            return START_NOT_STICKY;
        }
        if (!Intrinsics.areEqual(action, ACTION_START_SOCKS)) {
            return START_NOT_STICKY;
        }
        String profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
        Log.i(TAG, "onStartCommand: ACTION_START with profileId=" + profileId);
        // Takes the first profile whose id equals the extra. Intrinsics.areEqual compares with
        // null safely, so a missing extra matches only a profile whose id is also null.
        Iterator it = getRepository().getProfiles().iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((WgProfile) obj).getId(), profileId)) {
                break;
            }
        }
        WgProfile profile = (WgProfile) obj;
        // If no profile matches the id, the selected profile is used instead. An error is
        // published only when both lookups fail.
        if (profile == null) {
            profile = getRepository().getSelectedProfile();
        }
        if (profile == null) {
            Log.e(TAG, "Profile not found for id: " + profileId);
            TunnelManager.publishState(TunnelManager.instance, TunnelStatus.ERROR, "Профиль не найден", null, null, null, null, 60);
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return START_NOT_STICKY;
        }
        // The default is used both when the key is absent and when the stored value is null.
        String listenAddress = getRepository().prefs.getString("socks_listen_addr", "127.0.0.1:1080");
        if (listenAddress == null) {
            listenAddress = "127.0.0.1:1080";
        }
        Log.i(TAG, "Selected profile: " + profile.getName() + " (id=" + profile.getId() + "), listen=" + listenAddress);
        startForegroundNotification(profile.getName(), listenAddress, "Запуск SOCKS5...");
        EvasionStrategy selectedStrategy = getRepository().getSelectedStrategy();
        // Cancelling before the relaunch keeps a single launcher referenced by proxyJob. A second
        // start for a new profile therefore replaces the first one rather than running next to it.
        Job job = this.proxyJob;
        if (job != null) {
            job.cancel(null);
        }
        TalbenorSocksLauncher launcher = new TalbenorSocksLauncher(this, profile, selectedStrategy, listenAddress);
        // The launcher's suspend run method is the coroutine body, so cancelling proxyJob cancels
        // that run.
        this.proxyJob = BuildersKt.launch(this.serviceScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> launcher.run(continuation));
        // START_REDELIVER_INTENT: if the process is killed, the service is restarted with this
        // same intent, so the same profile id is used again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        // Only logs; without a stopSelf here the service and its proxy keep running after the task
        // is swiped away.
        Log.d(TAG, "onTaskRemoved: app task removed from recents, keeping SOCKS5 service active");
    }
}
