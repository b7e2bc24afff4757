/*
 * Carries transmit and receive byte counts plus last handshake seconds, and formats the counts as
 * sizes in 1024-based units with US-locale decimals.
 */
package com.talbenor.wireguard.model

import java.util.Locale

/**
 * Tunnel statistics.
 */
data class TunnelStats(
    val txBytes: Long = 0,
    val rxBytes: Long = 0,
    val lastHandshakeSec: Long = 0
) {
    fun formattedRx(): String = formatBytes(rxBytes)
    
    fun formattedTx(): String = formatBytes(txBytes)
    
    /**
     * The thresholds pick the unit: 1536 bytes gives "1.5 KB", and 1023 gives "1023 B".
     */
    private fun formatBytes(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
        bytes < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.2f MB", bytes / (1024.0 * 1024))
        else -> String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024 * 1024))
    }
}
