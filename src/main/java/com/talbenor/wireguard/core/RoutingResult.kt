/*
 * Bundles a target core with the detected protocol, a ProtocolRoutingRule and readable explanation
 * text.
 */
package com.talbenor.wireguard.core

data class RoutingResult(
    val targetCore: CoreType,
    val detectedProtocol: String,
    val rule: ProtocolRoutingRule,
    val explanation: String             // Human-readable recommendation
)
