/*
 * Models a WireGuard profile, holding its raw config text plus extracted fields, and converts it
 * to and from a JSON object. toJson stores a null embedded strategy as an empty string and leaves
 * out a blank subscription URL. fromJson maps both back to null, so a round trip preserves these
 * fields, except that a blank URL returns as null.
 */
package com.talbenor.wireguard.model

import java.util.UUID

import org.json.JSONObject

/**
 * Represents a WireGuard profile.
 */
data class WgProfile(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val rawConfig: String,
    val endpoint: String = "",
    val address: String = "",
    val allowedIps: String = "",
    val dns: String = "",
    val mtu: Int = 1280,
    val hasEmbeddedStrategy: Boolean = false,
    val embeddedStrategy: String? = null,
    val subscriptionUrl: String? = null
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("name", name)
        put("rawConfig", rawConfig)
        put("endpoint", endpoint)
        put("address", address)
        put("allowedIps", allowedIps)
        put("dns", dns)
        put("mtu", mtu)
        put("hasEmbeddedStrategy", hasEmbeddedStrategy)
        put("embeddedStrategy", embeddedStrategy ?: "")
        if (!subscriptionUrl.isNullOrBlank()) {
            put("subscriptionUrl", subscriptionUrl)
        }
    }

    companion object {
        /**
         * Missing keys fall back to defaults, so an empty object yields a profile named "Unnamed
         * Profile" with a new random id, empty config and MTU 1280.
         */
        fun fromJson(json: JSONObject): WgProfile {
            return WgProfile(
                id = json.optString("id", UUID.randomUUID().toString()),
                name = json.optString("name", "Unnamed Profile"),
                rawConfig = json.optString("rawConfig", ""),
                endpoint = json.optString("endpoint", ""),
                address = json.optString("address", ""),
                allowedIps = json.optString("allowedIps", ""),
                dns = json.optString("dns", ""),
                mtu = json.optInt("mtu", 1280),
                hasEmbeddedStrategy = json.optBoolean("hasEmbeddedStrategy", false),
                embeddedStrategy = json.optString("embeddedStrategy", "").let { if (it.isNotEmpty()) it else null },
                subscriptionUrl = json.optString("subscriptionUrl", "").let { if (it.isNotBlank()) it else null }
            )
        }
    }
}
