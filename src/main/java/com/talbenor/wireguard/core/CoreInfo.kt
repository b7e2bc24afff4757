/*
 * Describes one core's type, versions, status, size, supported protocols, file path and download
 * progress, and formats its size for display.
 */
package com.talbenor.wireguard.core

import java.util.Locale

data class CoreInfo(
    val type: CoreType,
    val version: String,
    val availableVersions: List<String> = emptyList(),
    val selectedVersion: String = version,
    val status: CoreStatus,
    val sizeBytes: Long = 0L,
    val supportedProtocols: List<String>,
    val filePath: String? = null,
    val downloadProgress: Float = 0f
) {
    fun formattedSize(): String {
        if (sizeBytes <= 0L) return "Встроено"
        // Uses binary megabytes, so 1572864 bytes gives 1.5 and prints as "1.5 МБ".
        val mb = sizeBytes.toDouble() / (1024 * 1024)
        return String.format(Locale.US, "%.1f МБ", mb)
    }
}
