/*
 * Parsed user info header values; null means absent or non-numeric.
 */
package com.talbenor.wireguard.model

data class ParsedUserInfo(
    val upload: Long?,
    val download: Long?,
    val total: Long?,
    val expire: Long?
)
