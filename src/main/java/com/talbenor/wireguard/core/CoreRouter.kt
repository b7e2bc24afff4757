/*
 * Classifies a pasted configuration string as a SupportedProtocol and picks the core that handles
 * it, applying per-protocol overrides keyed by protocol id. route trims the input and sends
 * brace-wrapped text to the JSON checks (FreeTurn, then Xray, then sing-box). Other text goes
 * through the INI checks and URI prefix checks, with WireGuard as the fallback. The JSON detectors
 * take the first outbound with a recognized protocol, skipping direct, freedom, dns, block and
 * blackhole. They fall back to quoted-substring searches when parsing fails or no outbound
 * matches. The object keeps no state between calls.
 */
package com.talbenor.wireguard.core

import org.json.JSONObject

object CoreRouter {

    /**
     * Reads "protocol" first, then "type", from each outbound in array order. The first recognized
     * name wins, and an unknown name moves on to the next outbound. Parse errors are swallowed so
     * the substring pass below still runs.
     */
    private fun detectXrayProtocol(uri: String): SupportedProtocol {
        try {
            val json = JSONObject(uri)
            val outbounds = json.optJSONArray("outbounds")
            if (outbounds != null) {
                for (i in 0 until outbounds.length()) {
                    val ob = outbounds.optJSONObject(i) ?: continue
                    // If "protocol" is absent, the inner optString supplies "type", so
                    // {"type":"vmess"} yields "vmess". If both are missing, the value is empty and
                    // the outbound is skipped.
                    val type = ob.optString("protocol", ob.optString("type", "")).lowercase()
                    if (type == "direct" || type == "freedom" || type == "dns" || type == "block" || type == "blackhole") continue
                    return when (type) {
                        "vless" -> SupportedProtocol.VLESS
                        "vmess" -> SupportedProtocol.VMESS
                        "trojan" -> SupportedProtocol.TROJAN
                        "shadowsocks", "ss" -> SupportedProtocol.SHADOWSOCKS
                        "wireguard", "wg" -> SupportedProtocol.WIREGUARD
                        else -> continue
                    }
                }
            }
        } catch (e: Exception) {}
        // Checks run in this order, so a config quoting both "vless" and "vmess" gives VLESS. With
        // no quoted name, the result is VLESS.
        val lower = uri.lowercase()
        return when {
            lower.contains("\"vless\"") -> SupportedProtocol.VLESS
            lower.contains("\"vmess\"") -> SupportedProtocol.VMESS
            lower.contains("\"trojan\"") -> SupportedProtocol.TROJAN
            lower.contains("\"shadowsocks\"") -> SupportedProtocol.SHADOWSOCKS
            else -> SupportedProtocol.VLESS
        }
    }

    /**
     * Works like the Xray detector but prefers "type" over "protocol" and recognizes more kinds,
     * including hysteria, tuic and shadowtls.
     */
    private fun detectSingBoxProtocol(uri: String): SupportedProtocol {
        try {
            val json = JSONObject(uri)

            val outbounds = json.optJSONArray("outbounds")
            if (outbounds != null) {
                for (i in 0 until outbounds.length()) {
                    val outbound = outbounds.optJSONObject(i) ?: continue
                    val type = outbound.optString("type", outbound.optString("protocol", "")).lowercase()
                    if (type == "direct" || type == "freedom" || type == "dns" || type == "block" || type == "blackhole") continue
                    return when (type) {
                        "vless" -> SupportedProtocol.VLESS
                        "vmess" -> SupportedProtocol.VMESS
                        "trojan" -> SupportedProtocol.TROJAN
                        "shadowsocks", "ss" -> SupportedProtocol.SHADOWSOCKS
                        "hysteria2", "hysteria", "hy2" -> SupportedProtocol.HYSTERIA2
                        "tuic" -> SupportedProtocol.TUIC
                        "wireguard", "wg" -> SupportedProtocol.WIREGUARD
                        "shadowtls" -> SupportedProtocol.SHADOWTLS
                        else -> continue
                    }
                }
            }
        } catch (e: Exception) {}
        val lower = uri.lowercase()
        return when {
            lower.contains("\"vless\"") -> SupportedProtocol.VLESS
            lower.contains("\"vmess\"") -> SupportedProtocol.VMESS
            lower.contains("\"trojan\"") -> SupportedProtocol.TROJAN
            // The "type":"ss" form matches only when there is no space around the colon.
            lower.contains("\"shadowsocks\"") || lower.contains("\"type\":\"ss\"") -> SupportedProtocol.SHADOWSOCKS
            lower.contains("\"tuic\"") -> SupportedProtocol.TUIC
            // Runs after the tuic check, so a config quoting both names gives TUIC.
            lower.contains("\"hysteria2\"") || lower.contains("\"hysteria\"") || lower.contains("\"hy2\"") -> SupportedProtocol.HYSTERIA2
            lower.contains("\"shadowtls\"") -> SupportedProtocol.SHADOWTLS
            lower.contains("\"wireguard\"") -> SupportedProtocol.WIREGUARD
            else -> SupportedProtocol.VLESS
        }
    }

    // An INI config is AmneziaWG when any non-comment line sets one of its extra keys.
    private fun isAmneziaIni(uri: String): Boolean {
        // Without an [Interface] marker, the text is never treated as an INI, even if Amnezia-like
        // keys appear.
        if (!uri.contains("[Interface]", ignoreCase = true)) return false
        val amneziaFields = setOf(
            "jc", "jmin", "jmax", "s1", "s2", "s3", "s4", "h1", "h2", "h3", "h4",
            "i1", "i2", "i3", "i4", "i5", "headerprotectionkey", "header_protection_key",
            "contentpaddingaddition", "content_padding_addition", "randomtrailers",
            "random_trailers", "disablecookies", "disable_cookies", "rekeyaftertime",
            "rekey_after_time", "rekeytimeout", "rekey_timeout", "rejectaftertime",
            "reject_after_time", "keepalivetimeout", "keepalive_timeout",
            "maxhandshakeattempts", "max_handshake_attempts"
        )
        return uri.lines().any { line ->
            val clean = line.trim()
            // Lines starting with # or ; and lines without "=" cannot set a key, so they are
            // skipped.
            if (clean.startsWith("#") || clean.startsWith(";") || !clean.contains("=")) return@any false
            // Key case and spacing are ignored, so "  H1 = 123" yields "h1", which is in the set.
            val key = clean.substringBefore("=").trim().lowercase()
            key in amneziaFields
        }
    }

    /**
     * Matches are case-insensitive substrings, so "-links" also satisfies the "-link" test. Either
     * "-peer" plus "-link" or "-provider", or "-links http" alone, marks the text as FreeTurn.
     */
    private fun isFreeTurnCli(uri: String): Boolean =
        (uri.contains("-peer", ignoreCase = true) && (uri.contains("-link", ignoreCase = true) || uri.contains("-provider", ignoreCase = true))) ||
        uri.contains("-links http", ignoreCase = true)

    /**
     * Unlike the other JSON checks, these key tests are case-sensitive and run on the
     * untrimmed-case text.
     */
    private fun isFreeTurnJson(uri: String): Boolean =
        (uri.contains("\"peer\"") && (uri.contains("\"provider\"") || uri.contains("\"vk\""))) ||
        uri.contains("\"manualCaptcha\"") ||
        (uri.contains("\"vk\"") && uri.contains("\"links\""))

    /**
     * Rejects anything that isXrayJson accepts. Then sing-box-only markers, or "route" present
     * without "routing", return true. Otherwise any outbound carrying a "type" key counts as
     * sing-box.
     */
    private fun isSingBoxJson(uri: String): Boolean {
        if (isXrayJson(uri)) return false
        val lower = uri.lowercase()
        if (lower.contains("\"experimental\"") || lower.contains("\"clash_api\"") ||
            lower.contains("\"hysteria2\"") || lower.contains("\"hysteria\"") ||
            lower.contains("\"tuic\"") || lower.contains("\"shadowtls\"") ||
            (lower.contains("\"route\"") && !lower.contains("\"routing\""))) return true
        return try {
            val json = JSONObject(uri)
            val outbounds = json.optJSONArray("outbounds")
            if (outbounds != null) {
                for (i in 0 until outbounds.length()) {
                    val ob = outbounds.optJSONObject(i) ?: continue
                    if (ob.has("type")) return true
                }
            }
            false
        } catch (e: Exception) { false }
    }

    /**
     * The keys streamSettings, routing or logLevel mark Xray regardless of case. Otherwise an
     * outbound with "protocol" but no "type" does. Invalid JSON returns false.
     */
    private fun isXrayJson(uri: String): Boolean {
        val lower = uri.lowercase()
        if (lower.contains("\"streamsettings\"") || lower.contains("\"routing\"") ||
            lower.contains("\"loglevel\"")) return true
        return try {
            val json = JSONObject(uri)
            val outbounds = json.optJSONArray("outbounds")
            if (outbounds != null) {
                for (i in 0 until outbounds.length()) {
                    val ob = outbounds.optJSONObject(i) ?: continue
                    if (ob.has("protocol") && !ob.has("type")) return true
                }
            }
            false
        } catch (e: Exception) { false }
    }

    /**
     * An override is used only if it is non-blank and equals the id of one of the protocol's
     * compatibleCores. A blank or unknown id falls back to defaultCore.
     */
    fun getEffectiveCore(protocol: SupportedProtocol, overrides: Map<String, String>? = null): CoreType {
        val override = overrides?.get(protocol.id)?.takeIf { it.isNotBlank() }
        if (override != null) {
            val found = protocol.compatibleCores.find { it.id == override }
            if (found != null) return found
        }
        return protocol.defaultCore
    }

    /**
     * With null overrides, every protocol gets its default core and isPreferred is true.
     */
    fun getRules(overrides: Map<String, String>? = null): List<ProtocolRoutingRule> {
        // Builds one rule per protocol, in entry order. isPreferred is false only where a valid
        // override changed the core.
        return SupportedProtocol.entries.map { proto ->
            val core = getEffectiveCore(proto, overrides)
            ProtocolRoutingRule(
                protocol = proto.displayName,
                targetCore = core,
                description = proto.description,
                exampleUri = proto.exampleUri,
                isPreferred = (core == proto.defaultCore)
            )
        }
    }

    fun route(uri: String, overrides: Map<String, String>? = null): RoutingResult {
        // Trimming keeps leading whitespace or newlines from defeating the prefix and brace
        // checks.
        val trimmed = uri.trim()

        // Branches are tried top to bottom, and text that matches none of them is treated as
        // WireGuard.
        val protocol = when {
            // Text is handled as JSON only when it both starts with "{" and ends with "}".
            trimmed.startsWith("{") && trimmed.endsWith("}") -> when {
                // FreeTurn is tested first, so a FreeTurn JSON that also contains Xray keys still
                // routes to FREETURN.
                isFreeTurnJson(trimmed) -> SupportedProtocol.FREETURN
                isXrayJson(trimmed) -> detectXrayProtocol(trimmed)
                // This branch and the else branch call the same detector, so any non-Xray JSON is
                // read as sing-box.
                isSingBoxJson(trimmed) -> detectSingBoxProtocol(trimmed)
                else -> detectSingBoxProtocol(trimmed)
            }
            // The AmneziaWG test must come before the WireGuard test, because an Amnezia INI also
            // contains [Interface] and would otherwise route to plain WireGuard.
            trimmed.startsWith("vpn://",          ignoreCase = true) ||
            isAmneziaIni(trimmed)                                    -> SupportedProtocol.AMNEZIA_WG
            trimmed.startsWith("wireguard://",    ignoreCase = true) ||
            trimmed.startsWith("wg://",            ignoreCase = true) ||
            trimmed.contains("[Interface]",        ignoreCase = true) -> SupportedProtocol.WIREGUARD
            trimmed.startsWith("warp://",         ignoreCase = true) -> SupportedProtocol.WARP
            trimmed.startsWith("vless://",       ignoreCase = true) -> SupportedProtocol.VLESS
            trimmed.startsWith("vmess://",        ignoreCase = true) -> SupportedProtocol.VMESS
            trimmed.startsWith("trojan://",       ignoreCase = true) -> SupportedProtocol.TROJAN
            trimmed.startsWith("ss://",           ignoreCase = true) -> SupportedProtocol.SHADOWSOCKS
            trimmed.startsWith("tuic://",         ignoreCase = true) -> SupportedProtocol.TUIC
            trimmed.startsWith("hysteria2://",    ignoreCase = true) ||
            trimmed.startsWith("hy2://",           ignoreCase = true) -> SupportedProtocol.HYSTERIA2
            trimmed.startsWith("shadowtls://",    ignoreCase = true) -> SupportedProtocol.SHADOWTLS
            trimmed.startsWith("freeturn://",     ignoreCase = true) ||
            isFreeTurnCli(trimmed)                                   -> SupportedProtocol.FREETURN
            else                                                     -> SupportedProtocol.WIREGUARD
        }

        // The rule is built the same way as in getRules, so isPreferred is false only when an
        // override changed the core.
        val effectiveCore = getEffectiveCore(protocol, overrides)
        val rule = ProtocolRoutingRule(
            protocol = protocol.displayName,
            targetCore = effectiveCore,
            description = protocol.description,
            exampleUri = protocol.exampleUri,
            isPreferred = (effectiveCore == protocol.defaultCore)
        )
        // The summary wording changes only when an override moved the protocol off its default
        // core.
        val summary = if (effectiveCore != protocol.defaultCore) {
            "Протокол ${protocol.displayName} перенаправлен в ядро ${effectiveCore.title} согласно пользовательской настройке делегирования."
        } else {
            "Протокол ${protocol.displayName} обрабатывается ядром ${effectiveCore.title}."
        }
        return RoutingResult(
            targetCore = effectiveCore,
            detectedProtocol = protocol.displayName,
            rule = rule,
            explanation = summary
        )
    }

    /**
     * The list is rebuilt on every access and never reflects overrides.
     */
    val RULES: List<ProtocolRoutingRule> get() = getRules()
}
