package com.talbenor.wireguard.core

/**
 * Routing rule: maps protocol → preferred core + what it's great at
 */
data class ProtocolRoutingRule(
    val protocol: String,
    val targetCore: CoreType,
    val description: String,
    val exampleUri: String,
    val isPreferred: Boolean = true           // true = preferred, false = alternative
)
