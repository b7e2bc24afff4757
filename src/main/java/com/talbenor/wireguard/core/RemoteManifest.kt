package com.talbenor.wireguard.core

/**
 * Remote core catalog / manifest.
 */
data class RemoteManifest(
    val manifestVersion: Int = 1,
    val cores: List<RemoteCoreEntry> = emptyList()
)
