package com.talbenor.wireguard.core

/**
 * A single ABI binary entry: download URL, optional SHA-256, optional size.
 */
data class RemoteCoreAbi(
    val url: String,
    val sha256: String = "",     // SHA-256 of the download
    val sizeBytes: Long = 0L     // Download size in bytes
)
