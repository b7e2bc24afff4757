package com.talbenor.wireguard.core

/**
 * latestVersion is stored, not computed from versions; either may be empty.
 */
data class RemoteCoreEntry(
    val id: String,
    val name: String,                                      // Display name
    val binaryName: String,
    val latestVersion: String = "",                        // Convenience: the newest version string
    val versions: List<RemoteCoreVersion> = emptyList()    // All published versions
)
