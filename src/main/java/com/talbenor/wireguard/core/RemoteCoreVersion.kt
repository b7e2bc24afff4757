package com.talbenor.wireguard.core

import android.os.Build

/**
 * A single published version of a core.
 *
 * [abis] maps Android ABI names to their download info.
 */
data class RemoteCoreVersion(
    val version: String,
    val date: String = "",
    val abis: Map<String, RemoteCoreAbi> = emptyMap()     // ABI name → download info
) {
    /**
     * Return the best ABI entry for this device.
     * Falls back through the preference list, then returns the first available.
     */
    fun getAbi(supported: Array<String> = Build.SUPPORTED_ABIS): Pair<String, RemoteCoreAbi>? {
        // The order of supported sets preference; the first ABI with an entry wins.
        for (abi in supported) {
            abis[abi]?.let { return Pair(abi, it) }
        }
        // Falls back to any entry, possibly unsupported; null only when abis is empty.
        return abis.entries.firstOrNull()?.let { Pair(it.key, it.value) }
    }
}
