/*
 * Connects both sides through TunnelManager's flows as the shared state: kind 0 only reads them
 * and calls publishState and publishStats, while kind 1 only writes them from intent extras.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelState
import com.talbenor.wireguard.model.TunnelStats
import com.talbenor.wireguard.model.TunnelStatus

/**
 * The tunnel state's receiver, by kind. Kind 0 (in the services' process) answers QUERY_TUNNEL_STATE by
 * broadcasting the current state and stats again. Kind 1 (in the activity) applies the services'
 * TUNNEL_STATE, TUNNEL_STATS and CAPTCHA broadcasts to TunnelManager's flows, without broadcasting again.
 */
class TunnelStateReceiver(private val kind: Byte) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Kind 0 ignores the intent's action and extras, so any broadcast it receives triggers a
        // full republish of the current flow values.
        if (kind.toInt() == 0) {
            val state = TunnelManager.tunnelStateFlow.value
            TunnelManager.publishState(TunnelManager.instance, state.status, state.message, state.profileName, state.profileId, state.mode, state.strategyName, 0)
            TunnelManager.publishStats(TunnelManager.tunnelStatsFlow.value)
            return
        }
        // A missing status or mode extra returns before the flow is written, but a name that
        // matches no constant makes valueOf throw IllegalArgumentException. Missing text extras
        // become empty strings, profileId may stay null, missing stats become 0, and other actions
        // change nothing.
        when (intent.action) {
            "com.talbenor.vpn.TUNNEL_STATE_BROADCAST" -> TunnelManager.tunnelStateFlow.value = TunnelState(
                TunnelStatus.valueOf(intent.getStringExtra("status") ?: return),
                intent.getStringExtra("message") ?: "",
                intent.getStringExtra("profileName") ?: "",
                intent.getStringExtra("profileId"),
                TunnelMode.valueOf(intent.getStringExtra("mode") ?: return),
                intent.getStringExtra("strategyName") ?: ""
            )
            "com.talbenor.vpn.TUNNEL_STATS_BROADCAST" -> TunnelManager.tunnelStatsFlow.value = TunnelStats(
                intent.getLongExtra("txBytes", 0), intent.getLongExtra("rxBytes", 0), intent.getLongExtra("lastHandshakeSec", 0)
            )
            "com.talbenor.vpn.CAPTCHA_BROADCAST" -> TunnelManager.captchaUrl.value = intent.getStringExtra("url")
        }
    }
}
