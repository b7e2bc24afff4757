/*
 * Hosts the app's screen and wires it to the tunnel. The constructor registers three result
 * launchers, because registerForActivityResult must be called before the activity reaches STARTED.
 * onCreate turns on edge-to-edge drawing, loads persisted tunnel state, registers a receiver for
 * three custom actions, queries tunnel state, may send the user once to the battery-optimization
 * exemption screen, and then sets the Compose content. onResume queries state again, and onDestroy
 * unregisters the receiver that onCreate stored. Nothing in this class assigns the profile,
 * evasionStrategy or tunnelMode fields.
 */
package com.talbenor.wireguard;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import com.talbenor.wireguard.model.EvasionStrategy;
import com.talbenor.wireguard.model.TunnelMode;
import com.talbenor.wireguard.model.WgProfile;

import unnamed.Logger;
import unnamed.MainContent;
import unnamed.TunnelStateReceiver;
import unnamed.TunnelManager;
import unnamed.VpnPermissionCallback;

public final class MainActivity extends ComponentActivity {
    public static final int $stable = 0;

    public TunnelStateReceiver stateReceiver;
    public WgProfile profile;
    public EvasionStrategy evasionStrategy;
    public TunnelMode tunnelMode;

    public final ActivityResultLauncher vpnPermissionLauncher;

    public final ActivityResultLauncher notificationPermissionLauncher;

    public final ActivityResultLauncher connectPermissionLauncher;

    /**
     * The three launchers are created in the constructor, before onCreate runs. The two
     * notification-permission launchers use the same contract argument.
     */
    public MainActivity() {
        ActivityResultContract vpnContract = new ActivityResultContracts.StartActivityForResult();
        // StartActivityForResult launches a caller-supplied Intent and hands the raw
        // ActivityResult, with result code and data, to the callback, which also receives this
        // activity.
        this.vpnPermissionLauncher = registerForActivityResult(vpnContract, new VpnPermissionCallback(this, (byte) 0));
        ActivityResultContract notificationContract = new ActivityResultContracts.RequestPermission();
        // RequestPermission returns a Boolean grant result, and this callback is built without any
        // reference to the activity.
        this.notificationPermissionLauncher = registerForActivityResult(notificationContract, new Logger((byte) 19));
        ActivityResultContract connectPermissionContract = new ActivityResultContracts.RequestPermission();
        this.connectPermissionLauncher = registerForActivityResult(connectPermissionContract, new VpnPermissionCallback(this, (byte) 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge: transparent status bar, scrimmed navigation bar.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(0, 0);
        SystemBarStyle navigationBarStyle = SystemBarStyle.auto(EdgeToEdge.getDefaultLightScrim(), EdgeToEdge.getDefaultDarkScrim());
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        // Runs before the receiver is registered and before the state query, so stored state is in
        // place before any broadcast can arrive.
        TunnelManager.loadPersistedState(this);
        TunnelStateReceiver newStateReceiver = new TunnelStateReceiver((byte) 1);
        // The receiver gets any intent whose action matches one of these three; other actions are
        // filtered out.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talbenor.vpn.TUNNEL_STATE_BROADCAST");
        filter.addAction("com.talbenor.vpn.TUNNEL_STATS_BROADCAST");
        filter.addAction("com.talbenor.vpn.CAPTCHA_BROADCAST");
        // Android 13 added the export flag. RECEIVER_NOT_EXPORTED keeps other apps from sending
        // these custom broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(newStateReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(newStateReceiver, filter);
        }
        // Called only after registration, so if the answer comes back as one of the filtered
        // broadcasts, the receiver is already listening.
        TunnelManager.queryTunnelState(this);
        // The field is set only after a successful registration, and onDestroy uses it to
        // unregister.
        this.stateReceiver = newStateReceiver;
        // Ask only once to exempt the app from battery optimizations.
        SharedPreferences prefs = getSharedPreferences("talbenor_prefs", MODE_PRIVATE);
        // The default of false makes the first launch eligible for the prompt.
        if (!prefs.getBoolean("battery_optimization_prompted", false)) {
            // The cast is checked, so a missing service just skips the prompt.
            Object systemService = getSystemService(POWER_SERVICE);
            PowerManager pm = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            // If the app is already exempt, the flag is not written, so the check repeats on each
            // launch until the prompt is actually shown.
            if (pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
                try {
                    // The flag is written before startActivity, so a launch that throws still
                    // counts as prompted and is never retried.
                    prefs.edit().putBoolean("battery_optimization_prompted", true).apply();
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    // The package: URI names this app as the one asking for the exemption.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        Function2 content = ComposableLambdaKt.composableLambdaInstance(1759768962, true, new MainContent(this, (byte) 0));
        // A null parent composition makes this content the root composition of the activity.
        ComponentActivityKt.setContent(this, null, content);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not get as far as storing a receiver.
        TunnelStateReceiver r = this.stateReceiver;
        if (r != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered, and that exception
                // is swallowed here.
                unregisterReceiver(r);
            } catch (Exception e) {
            }
        }
        this.stateReceiver = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On a fresh launch this runs right after onCreate, so the state is queried twice: once in
        // onCreate and once here.
        TunnelManager.queryTunnelState(this);
    }
}
