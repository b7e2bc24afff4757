package com.talbenor.wireguard;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talbenor.vpn.R;
import com.talbenor.wireguard.model.EvasionStrategy;
import com.talbenor.wireguard.model.TunnelMode;
import com.talbenor.wireguard.model.WgProfile;

import unnamed.AppState;
import unnamed.Logger;
import unnamed.MainContent;
import unnamed.NetworkChangeReceiver;
import unnamed.TunnelManager;
import unnamed.VpnPermissionCallback;
import unnamed.bq1;
import unnamed.c10;
import unnamed.d10;
import unnamed.d90;
import unnamed.e10;
import unnamed.em;
import unnamed.f10;
import unnamed.fm;
import unnamed.il1;
import unnamed.ip1;
import unnamed.km;
import unnamed.nn;
import unnamed.np1;
import unnamed.q1;
import unnamed.t1;

public final class MainActivity extends em {
    public static final int $stable = 0;

    public NetworkChangeReceiver stateReceiver;
    public WgProfile profile;
    public EvasionStrategy evasionStrategy;
    public TunnelMode tunnelMode;
    public AppState appState;

    public final t1 vpnPermissionLauncher;

    public final t1 notificationPermissionLauncher;

    public final t1 filePickerLauncher;

    /**
     * The three launchers are created in the constructor, before onCreate runs. The notification
     * and file-picker launchers use the same contract argument.
     */
    public MainActivity() {
        q1 vpnContract = new q1((byte) 2);
        this.vpnPermissionLauncher = h(new VpnPermissionCallback(this, (byte) 0), vpnContract);
        q1 notificationContract = new q1((byte) 1);
        this.notificationPermissionLauncher = h(new Logger((byte) 19), notificationContract);
        q1 pickerContract = new q1((byte) 1);
        this.filePickerLauncher = h(new VpnPermissionCallback(this, (byte) 1), pickerContract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge: transparent status bar, scrimmed navigation bar.
        d90 detectDarkMode = d90.x;
        il1 statusBarStyle = new il1(0, 0, detectDarkMode);
        il1 navigationBarStyle = new il1(c10.a, c10.b, detectDarkMode);
        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        boolean statusBarIsDark = (Boolean) detectDarkMode.c(resources);
        Resources resources2 = decorView.getResources();
        boolean navigationBarIsDark = (Boolean) detectDarkMode.c(resources2);
        // The styler is picked by SDK level: 29 and up gets one implementation, older versions get
        // the other.
        f10 systemBarStyler = Build.VERSION.SDK_INT >= 29 ? new e10() : new d10();
        Window win = getWindow();
        systemBarStyler.a(statusBarStyle, navigationBarStyle, win, decorView, statusBarIsDark, navigationBarIsDark);
        TunnelManager.loadPersistedState(this);
        TunnelManager.loadPersistedState(this);
        NetworkChangeReceiver newStateReceiver = new NetworkChangeReceiver((byte) 1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talbenor.vpn.TUNNEL_STATE_BROADCAST");
        filter.addAction("com.talbenor.vpn.TUNNEL_STATS_BROADCAST");
        filter.addAction("com.talbenor.vpn.CAPTCHA_BROADCAST");
        // Android 13 added the export flag. 4 is RECEIVER_NOT_EXPORTED, so other apps cannot send
        // these custom broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(newStateReceiver, filter, 4);
        } else {
            registerReceiver(newStateReceiver, filter);
        }
        // The state is queried only after the receiver is registered, so a state broadcast sent in
        // reply can be caught.
        TunnelManager.queryTunnelState(this);
        // The receiver is kept so that onDestroy can unregister it.
        this.stateReceiver = newStateReceiver;
        // Ask only once to exempt the app from battery optimizations.
        SharedPreferences prefs = getSharedPreferences("talbenor_prefs", 0);
        if (!prefs.getBoolean("battery_optimization_prompted", false)) {
            // "power" is Context.POWER_SERVICE. The cast is checked, so a missing service just
            // skips the prompt.
            Object systemService = getSystemService("power");
            PowerManager pm = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            // An app that is already exempt is not prompted and the flag stays unset. If the
            // exemption is later removed, the prompt appears on a later launch.
            if (pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
                try {
                    // The flag is saved before the settings screen starts. A launch that throws
                    // still counts as prompted, so the request is never repeated.
                    prefs.edit().putBoolean("battery_optimization_prompted", true).apply();
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        km content = new km(1759768962, true, new MainContent(this, (byte) 0));
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View childAt = parent.getChildAt(0);
        // Reuse an existing Compose host if there is one, otherwise install a new one.
        nn composeView = childAt instanceof nn ? (nn) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            nn createdView = new nn(this);
            createdView.setParentCompositionContext(null);
            createdView.setContent(content);
            View rootDecorView = getWindow().getDecorView();
            // Each owner tag on the decor view is set to this activity only when the check before
            // it finds none, so an owner that is already present is kept.
            if (ip1.c(rootDecorView) == null) {
                rootDecorView.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (bq1.h(rootDecorView) == null) {
                rootDecorView.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (np1.b(rootDecorView) == null) {
                rootDecorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(createdView, fm.a);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregister errors are ignored. The field is cleared either way, so a second call finds
        // null and does nothing.
        NetworkChangeReceiver r = this.stateReceiver;
        if (r != null) {
            try {
                unregisterReceiver(r);
            } catch (Exception e) {
            }
        }
        this.stateReceiver = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The tunnel state is refreshed every time the activity comes back to the foreground.
        TunnelManager.queryTunnelState(this);
    }
}
