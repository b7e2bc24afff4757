/*
 * Holds the UI process id and a nullable VPN process id.
 */
package com.talbenor.wireguard.core

data class DebugProcessInfo(val uiPid: Int, val vpnPid: Int?)
