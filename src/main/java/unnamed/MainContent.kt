package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import com.talbenor.wireguard.MainActivity
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.WgProfile

// MainActivity's own lambdas: its root content and the answers of its three launchers.

/**
 * The activity's root content (kind 0): MainScreens.kt's screen in the app's theme, handed the activity's connect
 * entry. On Android 13 and up it asks once for the notification permission (notificationPermissionLauncher).
 */
class MainContent(private val activity: MainActivity, private val kind: Byte) : (Composer, Int) -> Unit {
    private val root: @Composable () -> Unit = {
        LaunchedEffect(Unit) { if (!notificationsAllowed(activity)) activity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) }
        MaterialTheme { SettingsScreen(::connect) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (root as (Composer, Int) -> Unit)(composer, changed)

    /**
     * The connect entry: the request waits in the activity's fields while the notification permission (third
     * launcher) and then, in VPN mode, the system's VPN consent are asked for (VpnPermissionCallback).
     */
    private fun connect(profile: WgProfile, strategy: EvasionStrategy, mode: TunnelMode) {
        activity.profile = profile
        activity.evasionStrategy = strategy
        activity.tunnelMode = mode
        if (notificationsAllowed(activity)) VpnPermissionCallback(activity, 1).onActivityResult(true)
        else activity.connectPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}

private fun notificationsAllowed(activity: Activity) =
    Build.VERSION.SDK_INT < 33 || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

/**
 * Continues the pending connect held in the activity's fields. Kind 1 (the notification permission's answer,
 * whatever it is): the VPN consent when VPN mode needs it (VpnService.prepare gives its screen), else the connect.
 * Kind 0 (the consent's answer): the connect if it was granted; refused, nothing connects and the bar stays ready.
 */
class VpnPermissionCallback(private val activity: MainActivity, private val kind: Byte) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val profile = activity.profile ?: return
        if (kind.toInt() == 0 && (result as ActivityResult).resultCode != Activity.RESULT_OK) return
        val consent = if (kind.toInt() == 1 && activity.tunnelMode == TunnelMode.VPN) VpnService.prepare(activity) else null
        if (consent != null) activity.vpnPermissionLauncher.launch(consent)
        else TunnelManager.instance.connect(activity, profile, activity.evasionStrategy, activity.tunnelMode)
    }
}

/** Kind 19: the answer to the notification permission asked at start, which needs nothing further. */
class Logger(private val kind: Byte) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {}
}
