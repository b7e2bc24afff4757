/*
 * A process-wide holder of the tunnel's status, traffic stats and active profile, exposed as
 * read-only StateFlows over mutable flows. Status changes go through publishState. It merges them
 * with the previous state, saves the result to the tunnel_ipc_state shared preferences and
 * broadcasts it limited to the app's own package. loadPersistedState restores that saved state
 * once and records the application context that every later save and broadcast needs. connect and
 * disconnect start or stop the VPN or SOCKS5 service by intent and launch background tasks on the
 * IO dispatcher.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.talbenor.wireguard.model.EvasionStrategy;
import com.talbenor.wireguard.model.TunnelMode;
import com.talbenor.wireguard.model.TunnelState;
import com.talbenor.wireguard.model.TunnelStats;
import com.talbenor.wireguard.model.TunnelStatus;
import com.talbenor.wireguard.model.WgProfile;
import com.talbenor.wireguard.service.TalbenorSocksService;
import com.talbenor.wireguard.service.TalbenorVpnService;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TunnelManager {

    /**
     * Read-only views of the three mutable flows below, assigned in the static block.
     */
    public static final StateFlow<TunnelState> tunnelState;
    public static final StateFlow<TunnelStats> tunnelStats;
    public static final StateFlow<WgProfile> activeProfile;
    /**
     * Set only by the first loadPersistedState call. While it is null, publishState and
     * publishStats update their flows but skip saving and broadcasting, and broadcastCaptchaUrl
     * does nothing.
     */
    public static volatile Context appContext;
    public static final TunnelManager instance = new TunnelManager();
    public static final MutableStateFlow<TunnelState> tunnelStateFlow = StateFlowKt.MutableStateFlow(new TunnelState());
    public static final MutableStateFlow<TunnelStats> tunnelStatsFlow = StateFlowKt.MutableStateFlow(new TunnelStats());
    public static final MutableStateFlow<WgProfile> activeProfileFlow = StateFlowKt.MutableStateFlow((WgProfile) null);
    /** The captcha URL of the CAPTCHA broadcast, as the activity's receiver last got it; null for none. */
    public static final MutableStateFlow<String> captchaUrl = StateFlowKt.MutableStateFlow((String) null);
    public static int vpnHandle = -1;
    public static int socksHandle = -1;
    /**
     * Intent actions carried to the VPN and SOCKS services to start or stop them.
     */
    private static final String ACTION_START_VPN = "com.talbenor.wireguard.action.START_VPN";
    private static final String ACTION_STOP_VPN = "com.talbenor.wireguard.action.STOP_VPN";
    private static final String ACTION_START_SOCKS = "com.talbenor.wireguard.action.START_SOCKS";
    private static final String ACTION_STOP_SOCKS = "com.talbenor.wireguard.action.STOP_SOCKS";

    static {
        tunnelState = FlowKt.asStateFlow(tunnelStateFlow);
        tunnelStats = FlowKt.asStateFlow(tunnelStatsFlow);
        activeProfile = FlowKt.asStateFlow(activeProfileFlow);
    }

    /**
     * Sends the url extra in a broadcast limited to this package. publishState passes null here to
     * clear the url when a tunnel ends. A failure is logged, not thrown.
     */
    public static void broadcastCaptchaUrl(String url) {
        Context ctx = appContext;
        if (ctx == null) {
            return;
        }
        try {
            Intent intent = new Intent("com.talbenor.vpn.CAPTCHA_BROADCAST");
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("url", url);
            ctx.sendBroadcast(intent);
        } catch (Exception e) {
            Log.w("TunnelManager", "Failed to broadcast captcha", e);
        }
    }

    public static void loadPersistedState(Context context) {
        context.getClass();
        // Only the first call does anything. appContext is set before the preferences are read, so
        // later calls return at once even when that read failed or the context differs.
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();

        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        try {
            SharedPreferences sp = applicationContext.getSharedPreferences("tunnel_ipc_state", 0);
            sp.getClass();
            String statusStr = sp.getString("status", null);
            // With no saved status, the flow keeps its default TunnelState and the other keys are
            // ignored.
            if (statusStr != null) {
                TunnelStatus status;
                try {
                    // An unknown saved name falls back to DISCONNECTED instead of failing the
                    // load.
                    status = TunnelStatus.valueOf(statusStr);
                } catch (Throwable th) {
                    status = TunnelStatus.DISCONNECTED;
                }
                // A saved transitional status, CONNECTING or STOPPING, is restored as
                // DISCONNECTED.
                if (status == TunnelStatus.CONNECTING || status == TunnelStatus.STOPPING) {
                    status = TunnelStatus.DISCONNECTED;
                }
                String message = sp.getString("message", "");
                if (message == null) {
                    message = "";
                }
                String profileName = sp.getString("profile_name", "");
                if (profileName == null) {
                    profileName = "";
                }
                String profileId = sp.getString("profile_id", null);
                // A missing or unknown mode becomes VPN.
                String modeStr = sp.getString("mode", "VPN");
                if (modeStr == null) {
                    modeStr = "VPN";
                }
                TunnelMode mode;
                try {
                    mode = TunnelMode.valueOf(modeStr);
                } catch (Throwable th) {
                    mode = TunnelMode.VPN;
                }
                String strategyName = sp.getString("strategy_name", "");
                if (strategyName == null) {
                    strategyName = "";
                }
                MutableStateFlow<TunnelState> mutableState = tunnelStateFlow;
                TunnelState next = new TunnelState(status, message, profileName, profileId, mode, strategyName);
                mutableState.getClass();
                mutableState.setValue(next);
            }
        } catch (Exception e) {
            Log.w("TunnelManager", "Failed to load saved tunnel IPC state", e);
        }
    }

    /**
     * Reads key=value lines, splitting each line at its first '=' only and trimming key and value.
     * Unknown keys, lines without '=' and unparsable numbers add nothing. Byte counts are summed
     * across lines, and the handshake keeps the largest value seen. For example, tx_bytes=100,
     * tx_bytes=50 and last_handshake_time_sec=7 give tx 150, rx 0 and handshake 7. A null or blank
     * input returns a default TunnelStats.
     */
    public static TunnelStats parseStats(String statsResponse) {
        if (statsResponse == null || StringsKt.isBlank(statsResponse)) {
            return new TunnelStats();
        }
        long tx = 0;
        long rx = 0;
        long lastHandshake = 0;
        Iterator iterator = StringsKt.lines(statsResponse).iterator();
        while (iterator.hasNext()) {
            String line = (String) iterator.next();
            List parts = StringsKt.split(line, new String[]{"="}, false, 2);
            if (parts.size() == 2) {
                String value = StringsKt.trim((String) parts.get(1)).toString();
                switch (StringsKt.trim((String) parts.get(0)).toString()) {
                    case "tx_bytes": {
                        Long txValue = StringsKt.toLongOrNull(value);
                        tx += txValue != null ? txValue.longValue() : 0L;
                        break;
                    }
                    case "rx_bytes": {
                        Long rxValue = StringsKt.toLongOrNull(value);
                        rx += rxValue != null ? rxValue.longValue() : 0L;
                        break;
                    }
                    case "last_handshake_time_sec":
                        Long handshakeValue = StringsKt.toLongOrNull(value);
                        long handshakeSec = 0;
                        if (handshakeValue != null) handshakeSec = handshakeValue.longValue();
                        if (handshakeSec > lastHandshake) {
                            lastHandshake = handshakeSec;
                        }
                        break;
                }
            }
        }
        return new TunnelStats(tx, rx, lastHandshake);
    }

    /**
     * Asks the app's own components for the current tunnel state through a broadcast limited to
     * this package. Failures are only logged.
     */
    public static void queryTunnelState(Context activity) {
        try {
            Intent intent = new Intent("com.talbenor.vpn.QUERY_TUNNEL_STATE");
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            Log.w("TunnelManager", "Failed to query tunnel state", e);
        }
    }

    /**
     * Loads the saved state first, which also sets appContext. It then registers a receiver for
     * state queries. On API 33 and later, flag 4 is RECEIVER_NOT_EXPORTED. The returned receiver
     * is never unregistered here.
     */
    public static TunnelStateReceiver registerQueryReceiver(Service service) {
        loadPersistedState(service);
        TunnelStateReceiver receiver = new TunnelStateReceiver((byte) 0);
        IntentFilter filter = new IntentFilter("com.talbenor.vpn.QUERY_TUNNEL_STATE");
        if (Build.VERSION.SDK_INT >= 33) {
            service.registerReceiver(receiver, filter, 4);
        } else {
            service.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /**
     * Bits in defaults replace arguments with their defaults: 2 gives an empty message, 4 an empty profile
     * name, 8 a null profile id, 16 mode VPN and 32 an empty strategy. For example, 62 resets all
     * of them and 2 resets only the message.
     */
    public static void publishState(TunnelManager tunnelManager, TunnelStatus status, String message, String profileName, String profileId, TunnelMode tunnelMode, String strategyName, int defaults) {
        if ((defaults & 2) != 0) {
            message = "";
        }
        if ((defaults & 4) != 0) {
            profileName = "";
        }
        if ((defaults & 8) != 0) {
            profileId = null;
        }
        if ((defaults & 16) != 0) {
            tunnelMode = TunnelMode.VPN;
        }
        if ((defaults & 32) != 0) {
            strategyName = "";
        }
        // These getClass calls act as null checks after defaults are applied: message, profileName
        // and strategyName must be non-null unless their bits replaced them.
        status.getClass();
        message.getClass();
        profileName.getClass();
        TunnelMode finalMode = tunnelMode;
        strategyName.getClass();
        // A DISCONNECTED or ERROR status clears the active profile and broadcasts a null captcha
        // url.
        if (status == TunnelStatus.DISCONNECTED || status == TunnelStatus.ERROR) {
            activeProfileFlow.setValue((WgProfile) null);
            broadcastCaptchaUrl((String) null);
        }
        // Empty profileName and strategyName keep the previous values, and a null profileId keeps
        // the previous id, except that DISCONNECTED always clears it. Message and mode are taken
        // as given. For example, publishState(CONNECTED, "ok") keeps the old profile name, id and
        // strategy but sets mode to VPN.
        TunnelState next = new TunnelState(status, message, profileName.length() > 0 ? profileName : tunnelStateFlow.getValue().getProfileName(), status == TunnelStatus.DISCONNECTED ? null : (profileId == null ? tunnelStateFlow.getValue().getProfileId() : profileId), finalMode, strategyName.length() > 0 ? strategyName : tunnelStateFlow.getValue().getStrategyName());
        MutableStateFlow<TunnelState> mutableState = tunnelStateFlow;
        mutableState.getClass();
        // The in-process flow is updated before the appContext check, so observers here see the
        // change even when nothing is saved or broadcast.
        mutableState.setValue(next);

        Context ctx = appContext;
        if (ctx == null) {
            return;
        }
        try {
            // The same six fields are saved under the keys loadPersistedState reads back. apply
            // writes them in the background.
            SharedPreferences sp = ctx.getSharedPreferences("tunnel_ipc_state", 0);
            sp.getClass();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("status", next.getStatus().name());
            editor.putString("message", next.getMessage());
            editor.putString("profile_name", next.getProfileName());
            editor.putString("profile_id", next.getProfileId());
            editor.putString("mode", next.getMode().name());
            editor.putString("strategy_name", next.getStrategyName());
            editor.apply();
        } catch (Exception e) {
            Log.w("TunnelManager", "Failed to persist tunnel IPC state", e);
        }
        try {
            // The merged state goes out to this package's receivers, with enums sent by name.
            Intent intent = new Intent("com.talbenor.vpn.TUNNEL_STATE_BROADCAST");
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("status", next.getStatus().name());
            intent.putExtra("message", next.getMessage());
            intent.putExtra("profileName", next.getProfileName());
            intent.putExtra("profileId", next.getProfileId());
            intent.putExtra("mode", next.getMode().name());
            intent.putExtra("strategyName", next.getStrategyName());
            ctx.sendBroadcast(intent);
        } catch (Exception e) {
            Log.w("TunnelManager", "Failed to broadcast state", e);
        }
    }

    /**
     * The Kotlin callers' form: a status and its message, the other fields left to the rules above (mask 60).
     */
    public static void publishState(TunnelStatus status, String message) {
        // Mask 60 is 4+8+16+32: profile name and strategy keep their previous values, the profile
        // id stays unless the status is DISCONNECTED, and the mode is reset to VPN.
        publishState(instance, status, message, null, null, null, null, 60);
    }

    /**
     * The stats flow is updated first. Without appContext no broadcast is sent, and a broadcast
     * failure is only logged.
     */
    public static void publishStats(TunnelStats stats) {
        MutableStateFlow<TunnelStats> mutableState = tunnelStatsFlow;
        mutableState.getClass();
        mutableState.setValue(stats);

        Context ctx = appContext;
        if (ctx == null) {
            return;
        }
        try {
            Intent intent = new Intent("com.talbenor.vpn.TUNNEL_STATS_BROADCAST");
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("txBytes", stats.getTxBytes());
            intent.putExtra("rxBytes", stats.getRxBytes());
            intent.putExtra("lastHandshakeSec", stats.getLastHandshakeSec());
            ctx.sendBroadcast(intent);
        } catch (Exception e) {
            Log.w("TunnelManager", "Failed to broadcast stats", e);
        }
    }

    /**
     * A request during CONNECTING or STOPPING is ignored, as is one for the profile id and mode
     * already connected. A connected tunnel with a different profile or mode is disconnected, and
     * the new connection is left to a ConnectTask on the IO dispatcher. Any other status starts
     * the tunnel at once.
     */
    public final void connect(Context context, WgProfile profile, EvasionStrategy strategy, TunnelMode mode) {
        profile.getClass();
        strategy.getClass();
        mode.getClass();
        loadPersistedState(context);
        MutableStateFlow<TunnelState> mutableState = tunnelStateFlow;
        if (mutableState.getValue().getStatus() == TunnelStatus.CONNECTING || mutableState.getValue().getStatus() == TunnelStatus.STOPPING) {
            return;
        }
        if (mutableState.getValue().getStatus() == TunnelStatus.CONNECTED) {
            if (!Intrinsics.areEqual(mutableState.getValue().getProfileId(), profile.getId()) || mutableState.getValue().getMode() != mode) {
                disconnect(context);
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectTask(context, profile, strategy, mode, null, (byte) 8));
                return;
            }
            return;
        }
        startTunnel(context, profile, strategy, mode);
    }

    public final void startTunnel(Context context, WgProfile profile, EvasionStrategy strategy, TunnelMode mode) {
        // A profile with an embedded strategy shows that strategy after a fixed prefix; otherwise
        // the chosen strategy's name is shown.
        String strategyName = profile.getHasEmbeddedStrategy() ? "Из конфига: " + profile.getEmbeddedStrategy() : strategy.getName();
        // Mask 2 empties the message and keeps the given profile name, id, mode and strategy.
        // Stats are reset to zero before the service starts.
        publishState(this, TunnelStatus.CONNECTING, (String) null, profile.getName(), profile.getId(), mode, strategyName, 2);
        publishStats(new TunnelStats());
        String id = profile.getId();
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SuspendActionTask((byte) 12, id).run(scope, (Continuation) continuation));
        // The service receives the profile id in the profile_id extra and is started in the
        // foreground. A mode other than VPN or SOCKS5 throws NoWhenBranchMatchedException.
        switch (mode) {
            case VPN:
                Intent intentVpn = new Intent(context, (Class<?>) TalbenorVpnService.class);
                intentVpn.setAction(ACTION_START_VPN);
                intentVpn.putExtra("profile_id", profile.getId());
                context.startForegroundService(intentVpn);
                return;
            case SOCKS5:
                Intent intentSocks = new Intent(context, (Class<?>) TalbenorSocksService.class);
                intentSocks.setAction(ACTION_START_SOCKS);
                intentSocks.putExtra("profile_id", profile.getId());
                context.startForegroundService(intentSocks);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void disconnect(Context context) {
        context.getClass();
        loadPersistedState(context);
        MutableStateFlow<TunnelState> mutableState = tunnelStateFlow;
        // The mode is read before publishing, because mask 62 resets the published mode to VPN.
        // Without that, a SOCKS5 tunnel would get a stop intent sent to the VPN service.
        TunnelMode prevMode = mutableState.getValue().getMode();
        // A tunnel still CONNECTING goes straight to DISCONNECTED, and any other status becomes
        // STOPPING. Mask 62 clears message, profile fields and strategy.
        publishState(this, mutableState.getValue().getStatus() == TunnelStatus.CONNECTING ? TunnelStatus.DISCONNECTED : TunnelStatus.STOPPING, (String) null, (String) null, (String) null, (TunnelMode) null, (String) null, 62);
        switch (prevMode) {
            case VPN:
                Intent intentVpn = new Intent(context, (Class<?>) TalbenorVpnService.class);
                intentVpn.setAction(ACTION_STOP_VPN);
                context.startService(intentVpn);
                break;
            case SOCKS5:
                Intent intentSocks = new Intent(context, (Class<?>) TalbenorSocksService.class);
                intentSocks.setAction(ACTION_STOP_SOCKS);
                context.startService(intentSocks);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // After the stop intent, a StopTask is launched on the IO dispatcher.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopTask(2, null));
    }
}
