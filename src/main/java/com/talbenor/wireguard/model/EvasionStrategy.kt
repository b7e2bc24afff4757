/*
 * Holds one named evasion strategy (its DSL text plus fake TTL, pre-junk and normal TTL settings)
 * and converts it to and from a JSONObject. toJson writes every field, and fromJson reads them
 * back with defaults for any missing key.
 */
package com.talbenor.wireguard.model

import java.util.UUID

import org.json.JSONObject

/**
 * The default id is a fresh random UUID, so two strategies built with otherwise equal fields are
 * still unequal.
 */
data class EvasionStrategy(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val description: String,
    val dsl: String,
    val fakeTtl: String = "auto",
    val preJunk: Int = 64,
    val normalTtl: Int = 64,
    val isCustom: Boolean = false
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("name", name)
            put("description", description)
            put("dsl", dsl)
            put("fakeTtl", fakeTtl)
            put("preJunk", preJunk)
            put("normalTtl", normalTtl)
            put("isCustom", isCustom)
        }
    }

    companion object {
        fun fromJson(json: JSONObject): EvasionStrategy {
            // Missing keys fall back to the constructor defaults, with two exceptions. isCustom
            // defaults to true here but to false in the constructor. A record without an id gets a
            // new random UUID on every read.
            return EvasionStrategy(
                id = json.optString("id", UUID.randomUUID().toString()),
                name = json.optString("name", "Custom Strategy"),
                description = json.optString("description", ""),
                dsl = json.optString("dsl", ""),
                fakeTtl = json.optString("fakeTtl", "auto"),
                preJunk = json.optInt("preJunk", 64),
                normalTtl = json.optInt("normalTtl", 64),
                isCustom = json.optBoolean("isCustom", true)
            )
        }
    }
}
