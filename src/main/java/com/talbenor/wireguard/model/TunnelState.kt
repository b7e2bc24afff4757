package com.talbenor.wireguard.model

/**
 * Represents the current state of the tunnel.
 */
data class TunnelState(
    val status: TunnelStatus = TunnelStatus.DISCONNECTED,
    val message: String = "",
    val profileName: String = "",
    val profileId: String? = null,
    val mode: TunnelMode = TunnelMode.VPN,
    val strategyName: String = ""
)
