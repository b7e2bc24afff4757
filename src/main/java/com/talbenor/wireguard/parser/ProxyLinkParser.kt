package com.talbenor.wireguard.parser

import com.talbenor.wireguard.core.CoreRouter
import com.talbenor.wireguard.model.WgProfile
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

/**
 * Parser for proxy share links: VLESS, VMess, Trojan, Shadowsocks, TUIC v5, Hysteria2,
 * ShadowTLS, FreeTURN and JSON wrappers.
 *
 * Proxy profiles produced here are run through CoreRouter and
 * ProxyConfigSynthesizer so that their config matches the target core.
 */
object ProxyLinkParser {

    /**
     * Decodes the percent-encoded "#name" part of a link. "+" is escaped to %2B first so
     * URLDecoder keeps it as a plus rather than a space, so "A+B" stays "A+B". A malformed escape
     * such as a lone "%" throws, and then the raw text is returned trimmed.
     */
    private fun decodeFragment(frag: String): String {
        return try {
            val safeFrag = frag.replace("+", "%2B")
            java.net.URLDecoder.decode(safeFrag, StandardCharsets.UTF_8.name()).trim()
        } catch (e: Exception) {
            frag.trim()
        }
    }

    /**
     * Strips CR, LF and spaces, then tries the standard decoder and then the URL-safe one. Each is
     * tried on the text as given, then with "=" padding added. For example, 10 characters gives
     * padCount (4 - 2) % 4 = 2 and appends "==", while 12 characters gives 0 and skips the padded
     * try. The bytes are read as UTF-8 without checking, so callers test the result, for example
     * with startsWith("{") or contains("@").
     */
    private fun tryDecodeBase64(input: String): String? {
        val clean = input.replace("\r", "").replace("\n", "").replace(" ", "").trim()
        if (clean.isEmpty()) return null

        val decoders = listOfNotNull(
            runCatching { java.util.Base64.getDecoder() }.getOrNull(),
            runCatching { java.util.Base64.getUrlDecoder() }.getOrNull()
        )

        for (dec in decoders) {
            try {
                val bytes = dec.decode(clean)
                if (bytes != null && bytes.isNotEmpty()) {
                    return String(bytes, StandardCharsets.UTF_8)
                }
            } catch (_: Exception) {}

            val len = clean.length
            val padCount = (4 - (len % 4)) % 4
            if (padCount > 0) {
                try {
                    val padded = clean + "=".repeat(padCount)
                    val bytes = dec.decode(padded)
                    if (bytes != null && bytes.isNotEmpty()) {
                        return String(bytes, StandardCharsets.UTF_8)
                    }
                } catch (_: Exception) {}
            }
        }
        // Reached when every decoder fails or only yields empty output.
        return null
    }

    /** Parse freeturn:// links or command lines with -peer; reads an embedded WireGuard config when present. */
    private fun parseFreeTurn(text: String, name: String?, subscriptionUrl: String?, id: String?): WgProfile {
        // The embedded WireGuard config only fills the subtitle (interface addresses), DNS and
        // MTU. If it is absent or WgConfigParser throws, the defaults above stay, such as MTU
        // 1280.
        val embedded = extractEmbeddedWgConfig(text)
        var profileName = name ?: "FreeTURN"
        var endpoint = ""
        var subtitle = "FreeTURN • VK"
        var mtu = 1280
        var dnsInfo = ""

        if (embedded != null) {
            try {
                val parsed = WgConfigParser.parse(embedded)
                subtitle = if (parsed.iface.addresses.isNotEmpty()) parsed.iface.addresses.joinToString(", ") else subtitle
                dnsInfo = if (parsed.iface.dnsServers.isNotEmpty()) parsed.iface.dnsServers.joinToString(", ") else ""
                if (parsed.iface.mtu > 0) {
                    mtu = parsed.iface.mtu
                }
            } catch (_: Exception) {}
        }

        if (text.startsWith("freeturn://", ignoreCase = true)) {
            val base64Part = text.substring(11).substringBefore(" ").trim()
            val json = tryDecodeBase64(base64Part)
            if (json != null && json.startsWith("{")) {
                try {
                    val obj = JSONObject(json)
                    // This local name shadows the parameter. In this branch a name from the JSON,
                    // or else "FreeTURN (peer)", replaces any name the caller passed.
                    val name = obj.optString("name", "")
                    val peer = obj.optString("peer", "")
                    if (peer.isNotBlank()) {
                        endpoint = peer
                    }
                    if (name.isNotBlank()) {
                        profileName = name
                    } else if (peer.isNotBlank()) {
                        profileName = "FreeTURN ($peer)"
                    }
                } catch (_: Exception) {}
            }
        } else if (text.contains("-peer", ignoreCase = true)) {
            val dashMatch = Regex("""-peer\s+([^\s]+)""").find(text)
            if (dashMatch != null) {
                endpoint = dashMatch.groupValues[1]
                profileName = name ?: "FreeTURN ($endpoint)"
            }
        }

        // rawConfig keeps the full input text. parse later overwrites it with the synthesized
        // config.
        return WgProfile(
            id = id ?: java.util.UUID.randomUUID().toString(),
            name = profileName,
            rawConfig = text,
            endpoint = endpoint,
            dns = dnsInfo,
            address = subtitle,
            allowedIps = "0.0.0.0/0, ::/0",
            mtu = mtu,
            subscriptionUrl = subscriptionUrl
        )
    }

    /** Extract embedded WireGuard config from custom proxy JSON or raw URIs. */
    fun extractEmbeddedWgConfig(text: String): String? {
        val trimmed = text.trim()
        if (trimmed.startsWith("freeturn://", ignoreCase = true)) {
            val base64Part = trimmed.removePrefix("freeturn://").removePrefix("FREETURN://").substringBefore(" ").trim()
            val json = tryDecodeBase64(base64Part)
            if (json != null && json.startsWith("{")) {
                try {
                    val obj = JSONObject(json)
                    var wg = obj.optString("wg", "")
                    // A missing "tunnel" object or "config" key collapses to "", so the blank
                    // check below falls through.
                    if (wg.isBlank()) wg = obj.optJSONObject("tunnel")?.optString("config", "") ?: ""
                    if (wg.isNotBlank()) return wg
                } catch (_: Exception) {}
            }
        }
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            try {
                val obj = JSONObject(trimmed)
                var wg = obj.optString("wg", "")
                if (wg.isBlank()) {
                    wg = obj.optJSONObject("tunnel")?.optString("config", "") ?: ""
                }
                if (wg.isNotBlank()) return wg
            } catch (_: Exception) {}
        }
        // Both the [Interface] and [Peer] headers must be present, in any case, before the whole
        // trimmed text is treated as a config.
        if (trimmed.contains("[Interface]", ignoreCase = true) && trimmed.contains("[Peer]", ignoreCase = true)) {
            return trimmed
        }
        return null
    }

    /** Check if the text is any supported proxy or WireGuard link format. */
    fun isProxyLink(text: String): Boolean {
        // && binds tighter than ||, so the FreeTURN command-line case needs "-peer" together with
        // "-link" or "-provider". These conditions mirror the dispatch in parse, and both must
        // change together.
        val t = text.trim().lowercase()
        return t.startsWith("vless://") || t.startsWith("vmess://") ||
               t.startsWith("trojan://") || t.startsWith("ss://") ||
               t.startsWith("tuic://") || t.startsWith("hysteria2://") ||
               t.startsWith("hy2://") || t.startsWith("shadowtls://") ||
               t.startsWith("freeturn://") || t.contains("-peer") && (t.contains("-link") || t.contains("-provider")) ||
               t.startsWith("wireguard://") || t.startsWith("wg://") || t.startsWith("awg://") ||
               t.startsWith("vpn://")
    }

    /** Parse vless:// URL — extracts endpoint, security, type and flow. */
    private fun parseVless(text: String, name: String?, subscriptionUrl: String?, id: String?): WgProfile? {
        // Everything after the first "#" is the display-name fragment. The rest, with the scheme
        // removed, is "credential@host:port?query".
        val fragment = if (text.contains("#")) text.substringAfter("#") else ""
        val withoutScheme = text.substringBefore("#")
            .removePrefix("vless://").removePrefix("VLESS://")
        val atIndex = withoutScheme.indexOf('@')
        // Rejects links with no "@" and links whose credential before it is empty.
        if (atIndex <= 0) return null

        val credential = withoutScheme.substring(0, atIndex).trim()
        val afterAt = withoutScheme.substring(atIndex + 1)
        val queryIndex = afterAt.indexOf('?')
        // Host keeps the port, e.g. "example.com:443"; the query and a path after the port are cut off.
        val host = (if (queryIndex >= 0) afterAt.substring(0, queryIndex) else afterAt).substringBefore('/').trim()
        val query = if (queryIndex >= 0) afterAt.substring(queryIndex + 1).trim() else ""

        val params = parseQuery(query)
        // Missing parameters default to security "none" and type "tcp".
        val security = params["security"] ?: "none"
        val type = params["type"] ?: "tcp"
        val flow = params["flow"]

        // Name precedence is decoded fragment, then a non-blank caller name, then "VLESS (host)".
        val displayName = if (fragment.isNotBlank()) decodeFragment(fragment)
            else name?.takeIf { it.isNotBlank() }
            ?: "VLESS ($host)"

        // For example, security=reality, type=tcp and flow=xtls-rprx-vision give the subtitle
        // "VLESS • reality • tcp • xtls-rprx-vision". The flow is added only when it is present
        // and not blank.
        val subtitleParts = mutableListOf("VLESS", security, type)
        if (!flow.isNullOrBlank()) subtitleParts.add(flow)

        return WgProfile(
            id = id ?: java.util.UUID.randomUUID().toString(),
            name = displayName,
            rawConfig = text,
            endpoint = host,
            address = subtitleParts.joinToString(" • "),
            allowedIps = "0.0.0.0/0, ::/0",
            subscriptionUrl = subscriptionUrl
        )
    }

    /** Parse vmess:// Base64 JSON config. */
    private fun parseVmess(text: String, name: String?, subscriptionUrl: String?, id: String?): WgProfile? {
        val b64Part = text.substringBefore("#")
            .removePrefix("vmess://").removePrefix("VMESS://")
        val fragment = if (text.contains("#")) text.substringAfter("#") else ""
        // The whole payload before "#" must decode as Base64, otherwise no profile is produced.
        val json = tryDecodeBase64(b64Part) ?: return null

        return try {
            val obj = JSONObject(json)
            val psName = obj.optString("ps", "")
            val host = obj.optString("add", "")
            // opt accepts the port as a JSON number or a string, and a missing port becomes "443".
            val port = obj.opt("port")?.toString() ?: "443"
            val net = obj.optString("net", "tcp")
            val tls = obj.optString("tls", "none")
            // When "add" is blank the endpoint stays empty, and the fallback name is plain
            // "VMess".
            val endpoint = if (host.isNotBlank()) "$host:$port" else ""

            // Unlike the other schemes, the JSON "ps" name outranks the URL fragment here.
            val displayName = if (psName.isNotBlank()) psName
                else if (fragment.isNotBlank()) decodeFragment(fragment)
                else name?.takeIf { it.isNotBlank() }
                ?: if (endpoint.isNotBlank()) "VMess ($endpoint)" else "VMess"

            WgProfile(
                id = id ?: java.util.UUID.randomUUID().toString(),
                name = displayName,
                rawConfig = text,
                endpoint = endpoint,
                address = "VMess • $net • $tls",
                allowedIps = "0.0.0.0/0, ::/0",
                subscriptionUrl = subscriptionUrl
            )
        } catch (_: Exception) { null }
    }

    /** Parse trojan:// URI. */
    private fun parseTrojan(text: String, name: String?, subscriptionUrl: String?, id: String?): WgProfile? {
        val fragment = if (text.contains("#")) text.substringAfter("#") else ""
        val withoutScheme = text.substringBefore("#")
            .removePrefix("trojan://").removePrefix("TROJAN://")
        val atIndex = withoutScheme.indexOf('@')
        if (atIndex <= 0) return null

        val afterAt = withoutScheme.substring(atIndex + 1)
        val queryIndex = afterAt.indexOf('?')
        // The host keeps its port and drops the query and any path. The subtitle below is fixed
        // and ignores the query.
        val host = (if (queryIndex >= 0) afterAt.substring(0, queryIndex) else afterAt).substringBefore('/').trim()

        val displayName = if (fragment.isNotBlank()) decodeFragment(fragment)
            else name?.takeIf { it.isNotBlank() }
            ?: "Trojan ($host)"

        return WgProfile(
            id = id ?: java.util.UUID.randomUUID().toString(),
            name = displayName,
            rawConfig = text,
            endpoint = host,
            address = "Trojan • TLS",
            allowedIps = "0.0.0.0/0, ::/0",
            subscriptionUrl = subscriptionUrl
        )
    }

    /** Parse ss:// Shadowsocks URI. */
    private fun parseShadowsocks(text: String, name: String?, subscriptionUrl: String?, id: String?): WgProfile {
        val fragment = if (text.contains("#")) text.substringAfter("#") else ""
        val withoutScheme = text.substringBefore("#")
            .removePrefix("ss://").removePrefix("SS://")

        // An "@" means userinfo@host form. Without one, the whole part before "#" is treated as
        // Base64 of "method:password@host:port".
        val atIndex = withoutScheme.indexOf('@')
        var host = ""
        if (atIndex >= 0) {
            val afterAt = withoutScheme.substring(atIndex + 1)
            host = afterAt.substringBefore('?').substringBefore('/')
        } else {
            // Base64-encoded method:password@host format
            val decoded = tryDecodeBase64(withoutScheme)
            // The host stays empty when decoding fails or gives no "@". This parser still returns
            // a profile in that case, with the name "Shadowsocks".
            if (decoded != null && decoded.contains("@")) {
                val afterAt = decoded.substringAfter("@")
                host = afterAt.substringBefore('?').substringBefore('/')
            }
        }

        val displayName = if (fragment.isNotBlank()) decodeFragment(fragment)
            else name?.takeIf { it.isNotBlank() }
            ?: if (host.isNotBlank()) "Shadowsocks ($host)" else "Shadowsocks"

        return WgProfile(
            id = id ?: java.util.UUID.randomUUID().toString(),
            name = displayName,
            rawConfig = text,
            endpoint = host,
            address = "Shadowsocks",
            allowedIps = "0.0.0.0/0, ::/0",
            subscriptionUrl = subscriptionUrl
        )
    }

    /** Parse tuic:// URI for TUIC v5 protocol. */
    private fun parseTuic(text: String, name: String?, subscriptionUrl: String?, id: String?): WgProfile? {
        val fragment = if (text.contains("#")) text.substringAfter("#") else ""
        val withoutScheme = text.substringBefore("#")
            .removePrefix("tuic://").removePrefix("TUIC://")
        val atIndex = withoutScheme.indexOf('@')
        if (atIndex <= 0) return null

        val afterAt = withoutScheme.substring(atIndex + 1)
        val queryIndex = afterAt.indexOf('?')
        val host = (if (queryIndex >= 0) afterAt.substring(0, queryIndex) else afterAt).substringBefore('/').trim()
        val query = if (queryIndex >= 0) afterAt.substring(queryIndex + 1).trim() else ""

        val params = parseQuery(query)
        // The congestion control shown in the subtitle defaults to "bbr" when the query omits it.
        val congestion = params["congestion_control"] ?: "bbr"

        val displayName = if (fragment.isNotBlank()) decodeFragment(fragment)
            else name?.takeIf { it.isNotBlank() }
            ?: "TUIC ($host)"

        return WgProfile(
            id = id ?: java.util.UUID.randomUUID().toString(),
            name = displayName,
            rawConfig = text,
            endpoint = host,
            address = "TUIC v5 • QUIC • $congestion",
            allowedIps = "0.0.0.0/0, ::/0",
            subscriptionUrl = subscriptionUrl
        )
    }

    /** Parse hysteria2:// / hy2:// URI. */
    private fun parseHysteria2(text: String, name: String?, subscriptionUrl: String?, id: String?): WgProfile {
        val fragment = if (text.contains("#")) text.substringAfter("#") else ""
        val withoutScheme = text.substringBefore("#")
            .removePrefix("hysteria2://").removePrefix("HYSTERIA2://")
            .removePrefix("hy2://").removePrefix("HY2://")

        // lastIndexOf is used so that an "@" inside the auth part does not cut the host. Without
        // any "@", the whole remainder is treated as the host.
        val atIndex = withoutScheme.lastIndexOf('@')
        var host = withoutScheme
        if (atIndex >= 0) {
            host = withoutScheme.substring(atIndex + 1)
        }

        val queryIndex = host.indexOf('?')
        if (queryIndex >= 0) host = host.substring(0, queryIndex).trim()
        host = host.substringBefore('/').trim()

        val displayName = if (fragment.isNotBlank()) decodeFragment(fragment)
            else name?.takeIf { it.isNotBlank() }
            ?: "Hysteria 2 ($host)"

        return WgProfile(
            id = id ?: java.util.UUID.randomUUID().toString(),
            name = displayName,
            rawConfig = text,
            endpoint = host,
            address = "Hysteria 2 • QUIC",
            allowedIps = "0.0.0.0/0, ::/0",
            subscriptionUrl = subscriptionUrl
        )
    }

    /** Parse shadowtls:// URI. */
    private fun parseShadowTls(text: String, name: String?, subscriptionUrl: String?, id: String?): WgProfile {
        val fragment = if (text.contains("#")) text.substringAfter("#") else ""
        val withoutScheme = text.substringBefore("#")
            .removePrefix("shadowtls://").removePrefix("SHADOWTLS://")

        // Splits at the first "@". Without one, the whole remainder before "?" or "/" becomes the
        // host.
        val host = (if (withoutScheme.contains('@')) withoutScheme.substringAfter('@') else withoutScheme)
            .substringBefore('?').substringBefore('/')

        val displayName = if (fragment.isNotBlank()) decodeFragment(fragment)
            else name?.takeIf { it.isNotBlank() }
            ?: "ShadowTLS ($host)"

        return WgProfile(
            id = id ?: java.util.UUID.randomUUID().toString(),
            name = displayName,
            rawConfig = text,
            endpoint = host,
            address = "ShadowTLS",
            allowedIps = "0.0.0.0/0, ::/0",
            subscriptionUrl = subscriptionUrl
        )
    }

    /**
     * Splits on "&". Pairs with no "=", or an empty key, are dropped, and keys are lowercased. For
     * example, "Security=tls&type=ws&x" gives {security=tls, type=ws}. With duplicate keys, toMap
     * keeps the last value.
     */
    private fun parseQuery(query: String): Map<String, String> {
        if (query.isBlank()) return emptyMap()
        return query.split('&').mapNotNull { part ->
            val eq = part.indexOf('=')
            if (eq <= 0) return@mapNotNull null
            val key = part.substring(0, eq).trim().lowercase()
            val value = part.substring(eq + 1).trim()
            try {
                // The plus is escaped for the same reason as in decodeFragment. A value that fails
                // to decode is kept raw.
                val fixedValue = value.replace("+", "%2B")
                key to URLDecoder.decode(fixedValue, StandardCharsets.UTF_8.name())
            } catch (_: Exception) {
                key to value
            }
        }.toMap()
    }

    /**
     * Parse a proxy link, route it through CoreRouter, and synthesize
     * the config for the target core. WireGuard and vpn:// links are
     * handed to WgConfigParser directly.
     */
    fun parse(text: String, name: String? = null, subscriptionUrl: String? = null, id: String? = null): WgProfile? {
        // The trimmed text, not the original, is what the parsers, the router and the synthesizer
        // all see.
        val t = text.trim()
        val lower = t.lowercase()

        val profile = when {
            lower.startsWith("vless://") ->
                parseVless(t, name, subscriptionUrl, id)
            lower.startsWith("vmess://") ->
                parseVmess(t, name, subscriptionUrl, id)
            lower.startsWith("trojan://") ->
                parseTrojan(t, name, subscriptionUrl, id)
            lower.startsWith("ss://") ->
                parseShadowsocks(t, name, subscriptionUrl, id)
            lower.startsWith("tuic://") ->
                parseTuic(t, name, subscriptionUrl, id)
            lower.startsWith("hysteria2://") || lower.startsWith("hy2://") ->
                parseHysteria2(t, name, subscriptionUrl, id)
            lower.startsWith("shadowtls://") ->
                parseShadowTls(t, name, subscriptionUrl, id)
            lower.startsWith("freeturn://") || (lower.contains("-peer") && (lower.contains("-link") || lower.contains("-provider"))) ->
                parseFreeTurn(t, name, subscriptionUrl, id)
            // These return directly, so WireGuard-family profiles never go through CoreRouter or
            // the synthesizer.
            lower.startsWith("vpn://") ->
                return WgConfigParser.parseProfile(name ?: "AmneziaWG", t, id, subscriptionUrl)
            lower.startsWith("wireguard://") || lower.startsWith("wg://") || lower.startsWith("awg://") ->
                return WgConfigParser.parseProfile(name ?: if (lower.startsWith("awg://")) "AmneziaWG" else "WireGuard", t, id, subscriptionUrl)
            else -> null
        } ?: return null

        // Route through CoreRouter and synthesize the correct config format
        val result = CoreRouter.route(t)
        // The synthesizer works from the trimmed link text and the routed core, not from the
        // parsed profile. The parsers above only supply display fields and the endpoint.
        val synthesized = ProxyConfigSynthesizer.synthesize(t, result.targetCore)
        // Only config is replaced: the parser's `rawConfig = text` is overwritten by the synthesized
        // config, while name, endpoint and subtitle stay as parsed.
        return profile.copy(rawConfig = synthesized)
    }
}
