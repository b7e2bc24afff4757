/*
 * Turns one proxy share link, a JSON config, or a command-line-like argument string into a ready
 * JSON config for the chosen core: sing-box, Xray, or the FREETURN layout. synthesize picks a
 * builder by core and scheme prefix. Each protocol builder parses the link with parseUriHostPort,
 * parseQueryParams or tryDecodeBase64, writes a log section, an inbound and one outbound tagged
 * "proxy", then hands off to completeSingboxConfig or completeXrayConfig. Those add the direct
 * outbound, DNS, routing rules, the dial resolver and custom hosts. Existing JSON configs go
 * through ensureInbound instead, which patches inbounds, outbounds, rules and DNS in place. The
 * object keeps no state between calls, and a successful build is returned as two-space indented
 * text.
 */
package com.talbenor.wireguard.parser

import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.model.DnsMode
import com.talbenor.wireguard.model.TunnelMode
import org.json.JSONArray
import org.json.JSONObject
import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.Locale

object ProxyConfigSynthesizer {
    /**
     * Берёт единственную непустую строку-ссылку одного протокола и при необходимости
     * превращает её в полный конфиг выбранного ядра.
     * Если строка уже является JSON-конфигом — дополняет его нужным инбаундом, DNS и правилами.
     */
    fun synthesize(
        input: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        // The input is trimmed once here, and every builder sees the trimmed text, so surrounding
        // whitespace never reaches the JSON check or the scheme test.
        val trimmed = input.trim()
        // FREETURN is checked before the JSON test, so a JSON input for that core is handled by
        // buildFreeTurn and never by ensureInbound.
        if (core == CoreType.FREETURN) {
            return buildFreeTurn(trimmed, mode, listen)
        }
        // Only text with braces at both ends counts as JSON. A JSON array, or text with more after
        // the closing brace, falls through to the scheme checks.
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            return ensureInbound(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
        }
        val lower = trimmed.lowercase(Locale.ROOT)
        // Text that matches no known prefix, including a bare host:port, goes to
        // buildGenericProxy, which parses it as a VLESS link.
        return when {
            lower.startsWith("vless://") -> buildVless(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
            lower.startsWith("vmess://") -> buildVmess(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
            lower.startsWith("trojan://") -> buildTrojan(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
            lower.startsWith("ss://") -> buildShadowsocks(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
            lower.startsWith("tuic://") -> buildTuic(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
            lower.startsWith("hysteria2://") || lower.startsWith("hy2://") -> buildHysteria2(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
            lower.startsWith("shadowtls://") -> buildShadowTls(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
            else -> buildGenericProxy(trimmed, core, mode, listen, dnsUrl, dnsMode, hosts)
        }
    }

    fun buildFreeTurn(input: String, mode: TunnelMode = TunnelMode.VPN, listen: String = "127.0.0.1:1080"): String {
        // Trimmed again because this function is public and can be called without going through
        // synthesize.
        val trimmed = input.trim()
        
        // Handle freeturn:// bundles
        if (trimmed.startsWith("freeturn://", ignoreCase = true)) {
            val payload = trimmed.substring("freeturn://".length).substringBefore(" ").trim()
            val decoded = tryDecodeBase64(payload)
            // A payload that fails to decode, or does not start with "{", is not rejected. Control
            // falls through to the JSON and flag checks below, which see the whole trimmed text.
            if (decoded != null && decoded.startsWith("{")) {
                return buildFreeTurnFromWireJson(decoded, mode, listen)
            }
        }
        
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            return buildFreeTurnFromWireJson(trimmed, mode, listen)
        }
        // Without a -peer flag the text is returned unchanged and no JSON is built.
        if (!trimmed.contains("-peer")) return trimmed
        // Each flag is read from its first regex match. A missing flag leaves its key out of the
        // wire object, and buildFreeTurnFromWireJson then applies its own default.
        val peer = Regex("-peer\\s+([^\\s]+)").find(trimmed)
        // Matches both -link and -links. The value may sit in single or double quotes but cannot
        // itself contain quotes or spaces; it is the raw comma list, which is split later.
        val links = Regex("-(?:links?)\\s+[\"']?([^\"'\\s]+)[\"']?").find(trimmed)
        val key = Regex("-obf-key\\s+([^\\s]+)").find(trimmed)
        val profile = Regex("-obf-profile\\s+([^\\s]+)").find(trimmed)
        val clientId = Regex("-client-id\\s+([^\\s]+)").find(trimmed)
        // -n and -streams-per-cred match only digit runs. toIntOrNull therefore fails, and 12 is
        // used, only when the number overflows Int.
        val n = Regex("-n\\s+(\\d+)").find(trimmed)
        val spc = Regex("-streams-per-cred\\s+(\\d+)").find(trimmed)
        // Unlike the other flags, the tunnel config must be quoted, and it may contain spaces up
        // to the next quote.
        val wg = Regex("-tunnel-config\\s+[\"']([^\"']+)[\"']").find(trimmed)
        // Flags map to short wire keys: -peer to "peer", the links to "vk", -obf-key to "key",
        // -obf-profile to "obf", -client-id to "clientId", -n to "n", -streams-per-cred to "spc"
        // and -tunnel-config to "wg". Example: "-peer p:1 -n 8" gives {"peer":"p:1","n":8}.
        val wire = JSONObject()
        if (peer != null) wire.put("peer", peer.groupValues[1])
        if (links != null) wire.put("vk", links.groupValues[1])
        if (key != null) wire.put("key", key.groupValues[1])
        if (profile != null) wire.put("obf", profile.groupValues[1])
        if (clientId != null) wire.put("clientId", clientId.groupValues[1])
        if (n != null) wire.put("n", n.groupValues[1].toIntOrNull() ?: 12)
        if (spc != null) wire.put("spc", spc.groupValues[1].toIntOrNull() ?: 12)
        if (wg != null) wire.put("wg", wg.groupValues[1])
        return buildFreeTurnFromWireJson(wire.toString(), mode, listen)
    }

    /**
     * Accepts either the short wire keys or the nested layout with vk, obf, turn, proxy and tunnel
     * objects, and always writes the nested layout. For most fields a nested value is taken first
     * and a root wire key second. Any parse or type error returns the input text unchanged.
     */
    private fun buildFreeTurnFromWireJson(
        json: String,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080"
    ): String {
        return try {
            val root = JSONObject(json)
            val peer = root.optString("peer", "")
            // "clientId" wins over the short "cid". If neither is present, the key is left out of
            // the output below.
            val clientId = root.optString("clientId", root.optString("cid", ""))
            val provider = root.optString("provider", "vk")
            // A missing vk section becomes an empty object, so the lookups below need no null
            // checks.
            val vkSection = root.optJSONObject("vk") ?: JSONObject()
            
            val linksArray = JSONArray()
            val sectionLinks = vkSection.optJSONArray("links")
            // A non-empty nested "links" array takes priority over every string form, and its
            // blank entries are dropped. An empty array falls through to the string forms.
            if (sectionLinks != null && sectionLinks.length() > 0) {
                for (i in 0 until sectionLinks.length()) {
                    val link = sectionLinks.optString(i)
                    if (link.isNotBlank()) linksArray.put(link)
                }
            } else {
                // Otherwise a comma list is read from a root "vk" string, then "vk.link", then root
                // "links": "a, b,,c" yields ["a","b","c"].
                val vkStr = (root.opt("vk") as? String ?: vkSection.optString("link", root.optString("links", ""))).trim()
                if (vkStr.isNotEmpty()) {
                    vkStr.split(',').forEach { item ->
                        val clean = item.trim()
                        if (clean.isNotEmpty()) linksArray.put(clean)
                    }
                }
            }
            
            // streamsPerCred is taken from vk.streamsPerCred, then root "spc", then 12.
            // manualCaptcha is taken from vk.manualCaptcha, then root manualCaptcha, then root
            // "mcap", then false. autoCaptcha, advancedCaptcha and platform are fixed, whatever
            // the input holds.
            val vkObj = JSONObject().apply {
                put("links", linksArray)
                put("streamsPerCred", vkSection.optInt("streamsPerCred", root.optInt("spc", 12)))
                put("manualCaptcha", vkSection.optBoolean("manualCaptcha", root.optBoolean("manualCaptcha", root.optBoolean("mcap", false))))
                put("autoCaptcha", true)
                put("advancedCaptcha", true)
                put("platform", "mobile")
            }
            
            val obfSection = root.optJSONObject("obf")
            // Nested "obf.profile" wins, then a root "obf" string. Blank in both gives the default profile.
            val obfProfile = obfSection?.optString("profile", "")?.ifBlank { null }
                ?: (root.opt("obf") as? String ?: "rtpopus3").ifBlank { "rtpopus3" }
            // The key is looked up in the same order as the profile but has no default. With
            // neither source set, it is written as an empty string.
            val obfKey = obfSection?.optString("key", "")?.ifBlank { null }
                ?: root.optString("key", "")
            // timingMs comes only from the nested obf section. The wire form has no key for it, so
            // it is 0 there.
            val obfTiming = obfSection?.optInt("timingMs", 0) ?: 0
            
            val obfObj = JSONObject().apply {
                put("profile", obfProfile)
                put("key", obfKey)
                put("timingMs", obfTiming)
            }
            
            val turnSection = root.optJSONObject("turn")
            // A count of zero or below is skipped at either level. Example: turn.n = 0 with root n
            // = 5 gives 5; with neither set the count is 12.
            val turnCount = turnSection?.optInt("n", 0)?.takeIf { it > 0 } ?: root.optInt("n", 12).takeIf { it > 0 } ?: 12
            // transport, host and port come only from the nested turn section. The port is kept as
            // a string, and host and port default to empty.
            val turnTransport = turnSection?.optString("transport", "udp") ?: "udp"
            val turnHost = turnSection?.optString("host", "") ?: ""
            val turnPort = turnSection?.optString("port", "") ?: ""
            
            val turnObj = JSONObject().apply {
                put("n", turnCount)
                put("transport", turnTransport)
                put("host", turnHost)
                put("port", turnPort)
            }
            
            val proxySection = root.optJSONObject("proxy")
            val proxyMode = proxySection?.optString("mode", "udp") ?: "udp"
            
            val finalListen = if (mode == TunnelMode.SOCKS5) {
                listen
            } else {
                proxySection?.optString("listen", "127.0.0.1:9000") ?: "127.0.0.1:9000"
            }
            
            val proxyObj = JSONObject().apply {
                put("mode", proxyMode)
                put("listen", finalListen)
            }
            
            val tunnelSection = root.optJSONObject("tunnel")
            // A non-blank tunnel.config wins over the root "wg" text. A blank one falls back to
            // "wg".
            val wgConfig = tunnelSection?.optString("config", "")?.ifBlank { null }
                ?: root.optString("wg", "")
            
            // SOCKS5 forces mode "none" and an empty tunnel config below. With a WireGuard text
            // present, a mode other than "wg", "awg" or "none" follows the config: "awg" for
            // AmneziaWG, "wg" otherwise.
            var finalTunnelMode = tunnelSection?.optString("mode", "") ?: ""
            if (mode == TunnelMode.SOCKS5) {
                finalTunnelMode = "none"
            } else if (wgConfig.isNotBlank()) {
                if (finalTunnelMode != "wg" && finalTunnelMode != "awg" && finalTunnelMode != "none") {
                    finalTunnelMode = if (isAmneziaWgConfig(wgConfig)) "awg" else "wg"
                }
            }
            
            // A missing tunnel section, or an MTU of zero or below, gives 1420.
            val mtu = tunnelSection?.optInt("mtu", 1420)?.takeIf { it > 0 } ?: 1420
            
            val tunnelObj = JSONObject().apply {
                put("mode", finalTunnelMode)
                // In SOCKS5 mode the WireGuard text is dropped from the output even when present,
                // which matches the forced mode "none".
                put("config", if (mode == TunnelMode.SOCKS5) "" else wgConfig)
                put("mtu", mtu)
            }
            
            // routes is always false, dns always uses mode "auto" with an empty server list, and
            // debug logging is always on; none of these are read from the input. subUrl is copied
            // from the root only.
            val freeTurnConfig = JSONObject().apply {
                put("peer", peer)
                if (clientId.isNotBlank()) put("clientId", clientId)
                put("subUrl", root.optString("subUrl", ""))
                put("provider", provider)
                put("routes", false)
                put("turn", turnObj)
                put("proxy", proxyObj)
                put("vk", vkObj)
                put("obf", obfObj)
                put("dns", JSONObject().apply {
                    put("mode", "auto")
                    put("servers", JSONArray())
                })
                put("log", JSONObject().apply {
                    put("debug", true)
                })
                put("tunnel", tunnelObj)
            }
            freeTurnConfig.toString(2)
        } catch (e: Exception) {
            // Any failure, from invalid JSON to an unexpected value type, hands the input text
            // back to the caller instead of throwing.
            json
        }
    }

    /**
     * Passes every argument to buildVless unchanged. Any unrecognized scheme is therefore parsed
     * with VLESS rules: user info becomes the id, host and port come from the authority, and query
     * parameters are read as VLESS options.
     */
    private fun buildGenericProxy(
        uri: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String = buildVless(uri, core, mode, listen, dnsUrl, dnsMode, hosts)

    /**
     * Builds only a sing-box hysteria2 outbound. The core argument is never read, so an Xray
     * request also gets a sing-box config.
     */
    private fun buildHysteria2(
        uri: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        // Everything after the first "://" is passed on; parseUriHostPort strips the fragment,
        // query and path from it.
        val body = uri.substring(uri.indexOf("://") + 3)
        val details = parseUriHostPort(body)
        var password = details.first
        val host = details.second
        val port = details.third
        val params = parseQueryParams(uri)
        // User info is the first source for the password. The auth, password and pwd query keys
        // are tried in that order only when it is blank.
        if (password.isBlank()) {
            password = params["auth"] ?: params["password"] ?: params["pwd"] ?: ""
        }
        // The server name falls back from sni to peer to the server host.
        val sni = params["sni"] ?: params["peer"] ?: host
        // Any of these spellings turns on insecure TLS. For allowinsecure and allow_insecure only
        // "1" counts; for insecure, "true" counts as well.
        val insecure = params["insecure"] == "1" || params["allowinsecure"] == "1" || params["insecure"] == "true" || params["allow_insecure"] == "1"
        val root = JSONObject()
        root.put("log", JSONObject().put("level", "warn"))
        root.put("inbounds", JSONArray().put(createSingboxInbound(mode, listen)))
        val outbound = JSONObject()
        outbound.put("type", "hysteria2")
        outbound.put("tag", "proxy")
        outbound.put("server", host)
        // An explicit port wins. With no port, a port-hopping list from mport, ports or
        // server_ports is used; with neither, the port is 443.
        val mport = params["mport"] ?: params["ports"] ?: params["server_ports"]
        if (port > 0) {
            outbound.put("server_port", port)
        } else if (!mport.isNullOrBlank()) {
            val serverPorts = JSONArray()
            // Example: mport "20000-30000, 443" gives ["20000:30000","443"]. Empty pieces between
            // commas are skipped.
            mport.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { item ->
                // Диапазон "a-b" записывается для sing-box как "a:b"
                val normalized = if ("-" in item) {
                    "${item.substringBefore("-").trim()}:${item.substringAfter("-", item).trim()}"
                } else {
                    item
                }
                serverPorts.put(normalized)
            }
            outbound.put("server_ports", serverPorts)
        } else {
            outbound.put("server_port", 443)
        }
        outbound.put("password", password)
        val obfsType = params["obfs"] ?: params["obfs-type"] ?: params["obfs_type"]
        val obfsPassword = params["obfs-password"] ?: params["obfs_password"] ?: params["obfspassword"]
        // An obfs block is added when a password is present or when a type other than "none" is
        // named. A password with no type gets "salamander". Example: obfs-password=x alone gives
        // {"type":"salamander","password":"x"}.
        if (!obfsPassword.isNullOrBlank() || (!obfsType.isNullOrBlank() && obfsType != "none")) {
            val resolvedObfsType = if (obfsType.isNullOrBlank() || obfsType == "none") "salamander" else obfsType
            val obfs = JSONObject()
            obfs.put("type", resolvedObfsType)
            if (!obfsPassword.isNullOrBlank()) obfs.put("password", obfsPassword)
            outbound.put("obfs", obfs)
        }
        // The bandwidth keys are tried in order for each direction and parsed by
        // parseBandwidthMbps. Zero, missing or unparsable values leave the key out.
        val up = parseBandwidthMbps(params["up"] ?: params["upmbps"] ?: params["upload"])
        val down = parseBandwidthMbps(params["down"] ?: params["downmbps"] ?: params["download"])
        if (up > 0) outbound.put("up_mbps", up)
        if (down > 0) outbound.put("down_mbps", down)
        val tls = JSONObject()
        tls.put("enabled", true)
        tls.put("server_name", sni)
        if (insecure) tls.put("insecure", true)
        val alpnParam = params["alpn"]
        // A comma-separated alpn such as "h3, h2" gives ["h3","h2"]. Without the parameter, no
        // alpn key is written.
        if (!alpnParam.isNullOrBlank()) {
            val alpnArr = JSONArray()
            alpnParam.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { alpnArr.put(it) }
            tls.put("alpn", alpnArr)
        }
        val pin = params["pinsha256"] ?: params["pin"] ?: params["cert_sha256"]
        // A single pin value becomes a one-entry array; commas are not split here.
        if (!pin.isNullOrBlank()) {
            tls.put("pinned_peer_certificate_chain_sha256", JSONArray().put(pin))
        }
        outbound.put("tls", tls)
        // completeSingboxConfig keeps the log and inbounds set above and adds keepalive defaults,
        // including keep_alive_period for this type.
        return completeSingboxConfig(root, outbound, mode, listen, dnsUrl, dnsMode, hosts)
    }

    /**
     * Like buildHysteria2, this produces a sing-box config whatever the core. The user info is
     * used as the password, and the server name falls back to the host.
     */
    private fun buildShadowTls(
        uri: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        val body = uri.substring(uri.indexOf("://") + 3)
        val details = parseUriHostPort(body)
        val password = details.first
        val host = details.second
        val port = details.third
        val params = parseQueryParams(uri)
        val sni = params["sni"] ?: host
        val root = JSONObject()
        root.put("log", JSONObject().put("level", "warn"))
        root.put("inbounds", JSONArray().put(createSingboxInbound(mode, listen)))
        val outbound = JSONObject()
        outbound.put("type", "shadowtls")
        outbound.put("tag", "proxy")
        outbound.put("server", host)
        // A missing or invalid port, which parseUriHostPort reports as -1, becomes 443.
        outbound.put("server_port", if (port > 0) port else 443)
        outbound.put("password", password)
        val tls = JSONObject()
        tls.put("enabled", true)
        tls.put("server_name", sni)
        outbound.put("tls", tls)
        return completeSingboxConfig(root, outbound, mode, listen, dnsUrl, dnsMode, hosts)
    }

    /**
     * Accepts two link layouts. In the first, the user info before "@" is either Base64
     * "method:password" or plain text. In the second, the whole body is Base64
     * "method:password@host:port". Anything missing keeps the defaults set just below.
     */
    private fun buildShadowsocks(
        uri: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        val body = uri.substring(uri.indexOf("://") + 3)
        // The fragment is cut first, so a "#name" label never reaches the decoder.
        val main = body.substringBefore("#")
        var method = "aes-256-gcm"
        var password = ""
        var host = "127.0.0.1"
        var port = 8388
        if (main.contains("@")) {
            val userPart = main.substringBefore("@")
            // Query and path are cut from the server part. Host and port are split at the first
            // ":", so "h:8388" gives host "h" and port 8388.
            val serverPart = main.substringAfter("@").substringBefore("?").substringBefore("/")
            // A user part that is not Base64 is used as written. It is split into method and
            // password only when it contains ":", and only at the first ":", so the password may
            // itself contain colons.
            val decodedUser = tryDecodeBase64(userPart) ?: userPart
            if (decodedUser.contains(":")) {
                method = decodedUser.substringBefore(":")
                password = decodedUser.substringAfter(":")
            }
            if (serverPart.contains(":")) {
                host = serverPart.substringBefore(":")
                // A non-numeric port falls back to 8388 rather than failing.
                port = serverPart.substringAfter(":").toIntOrNull() ?: 8388
            }
        } else {
            val decoded = tryDecodeBase64(main) ?: ""
            if (decoded.contains("@")) {
                val userPart = decoded.substringBefore("@")
                val serverPart = decoded.substringAfter("@").substringBefore("?").substringBefore("/")
                if (userPart.contains(":")) {
                    method = userPart.substringBefore(":")
                    password = userPart.substringAfter(":")
                }
                if (serverPart.contains(":")) {
                    host = serverPart.substringBefore(":")
                    port = serverPart.substringAfter(":").toIntOrNull() ?: 8388
                }
            }
        }
        val root = JSONObject()
        // Xray gets a servers array under settings; any other core gets a flat sing-box outbound.
        if (core == CoreType.XRAY) {
            root.put("log", JSONObject().put("loglevel", "warning"))
            root.put("inbounds", createXrayInbound(mode, listen))
            val outbound = JSONObject()
            outbound.put("tag", "proxy")
            outbound.put("protocol", "shadowsocks")
            val settings = JSONObject()
            val servers = JSONArray()
            val server = JSONObject()
            server.put("address", host)
            // A parsed port of zero or below becomes 443 here and in the sing-box branch.
            server.put("port", if (port > 0) port else 443)
            server.put("method", method)
            server.put("password", password)
            servers.put(server)
            settings.put("servers", servers)
            outbound.put("settings", settings)
            return completeXrayConfig(root, outbound, mode, listen, dnsMode, hosts, dnsUrl)
        } else {
            root.put("log", JSONObject().put("level", "warn"))
            root.put("inbounds", JSONArray().put(createSingboxInbound(mode, listen)))
            val outbound = JSONObject()
            outbound.put("type", "shadowsocks")
            outbound.put("tag", "proxy")
            outbound.put("server", host)
            outbound.put("server_port", if (port > 0) port else 443)
            outbound.put("method", method)
            outbound.put("password", password)
            return completeSingboxConfig(root, outbound, mode, listen, dnsUrl, dnsMode, hosts)
        }
    }

    /**
     * Builds the sing-box dns section for a mode. Servers with detour "proxy" are reached through
     * the proxy outbound; the others carry no detour. findDirectDnsTag later finds the
     * "direct-dns" entry written here.
     */
    private fun buildSingboxDns(dnsMode: DnsMode, dnsUrl: String): JSONObject {
        val servers = JSONArray()
        val remoteDnsTag = "remote-dns"
        // SYSTEM uses only servers without a detour. SERVER and CUSTOM put two proxied https
        // servers first, then two without a detour. In CUSTOM the user's URL is the first proxied
        // server, and a blank URL falls back to the parameter's default.
        when (dnsMode) {
            DnsMode.SYSTEM -> {
                servers.put(createSingboxDnsServer("77.88.8.8", "direct-dns", ""))
                servers.put(createSingboxDnsServer("8.8.8.8", "direct-dns-fallback", ""))
                servers.put(createSingboxDnsServer("1.1.1.1", "direct-dns-cf", ""))
            }
            DnsMode.SERVER -> {
                servers.put(createSingboxDnsServer("https://1.1.1.1/dns-query", remoteDnsTag, "proxy"))
                servers.put(createSingboxDnsServer("https://8.8.8.8/dns-query", "remote-dns-fallback", "proxy"))
                servers.put(createSingboxDnsServer("77.88.8.8", "direct-dns", ""))
                servers.put(createSingboxDnsServer("8.8.8.8", "direct-dns-alt", ""))
            }
            DnsMode.CUSTOM -> {
                val userDns = dnsUrl.trim().ifBlank { "https://1.1.1.1/dns-query" }
                servers.put(createSingboxDnsServer(userDns, remoteDnsTag, "proxy"))
                servers.put(createSingboxDnsServer("https://1.1.1.1/dns-query", "remote-dns-cf", "proxy"))
                servers.put(createSingboxDnsServer("77.88.8.8", "direct-dns", ""))
                servers.put(createSingboxDnsServer("8.8.8.8", "direct-dns-fallback", ""))
            }
        }
        val dns = JSONObject()
        dns.put("servers", servers)
        dns.put("strategy", "prefer_ipv4")
        dns.put("independent_cache", true)
        // final names the server used when no DNS rule matches. It is "direct-dns" for SYSTEM and
        // "remote-dns" otherwise; "remote-dns" is the first entry in both of those branches.
        dns.put("final", if (dnsMode == DnsMode.SYSTEM) "direct-dns" else remoteDnsTag)
        return dns
    }

    /**
     * For Xray, builds a trojan server with TLS stream settings. For any other core, builds a
     * sing-box trojan outbound with TLS and xudp packet encoding. Only sni is read from the query,
     * and the server name falls back to the host.
     */
    private fun buildTrojan(
        uri: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        val body = uri.substring(uri.indexOf("://") + 3)
        val details = parseUriHostPort(body)
        val password = details.first
        val host = details.second
        val port = details.third
        val params = parseQueryParams(uri)
        val sni = params["sni"] ?: host
        val root = JSONObject()
        if (core == CoreType.XRAY) {
            root.put("log", JSONObject().put("loglevel", "warning"))
            root.put("inbounds", createXrayInbound(mode, listen))
            val outbound = JSONObject()
            outbound.put("tag", "proxy")
            outbound.put("protocol", "trojan")
            val settings = JSONObject()
            val servers = JSONArray()
            val server = JSONObject()
            server.put("address", host)
            server.put("port", if (port > 0) port else 443)
            server.put("password", password)
            servers.put(server)
            settings.put("servers", servers)
            outbound.put("settings", settings)
            val streamSettings = JSONObject()
            streamSettings.put("security", "tls")
            val tlsSettings = JSONObject()
            tlsSettings.put("serverName", sni)
            streamSettings.put("tlsSettings", tlsSettings)
            outbound.put("streamSettings", streamSettings)
            return completeXrayConfig(root, outbound, mode, listen, dnsMode, hosts, dnsUrl)
        } else {
            root.put("log", JSONObject().put("level", "warn"))
            root.put("inbounds", JSONArray().put(createSingboxInbound(mode, listen)))
            val outbound = JSONObject()
            outbound.put("type", "trojan")
            outbound.put("tag", "proxy")
            outbound.put("server", host)
            outbound.put("server_port", if (port > 0) port else 443)
            outbound.put("password", password)
            val tls = JSONObject()
            tls.put("enabled", true)
            tls.put("server_name", sni)
            outbound.put("tls", tls)
            outbound.put("packet_encoding", "xudp")
            return completeSingboxConfig(root, outbound, mode, listen, dnsUrl, dnsMode, hosts)
        }
    }

    /**
     * The user info "uuid:password" is split at the first ":". With no ":", the whole user info is
     * the uuid and the password is empty. Example: "abc:p:q@h:443" gives uuid "abc" and password
     * "p:q". congestion_control defaults to "bbr", TLS always offers alpn h3, and the core
     * argument is never read.
     */
    private fun buildTuic(
        uri: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        val body = uri.substring(uri.indexOf("://") + 3)
        val details = parseUriHostPort(body)
        val userInfo = details.first
        val host = details.second
        val port = details.third
        val params = parseQueryParams(uri)
        val uuid = if (userInfo.contains(":")) userInfo.substringBefore(":") else userInfo
        val password = if (userInfo.contains(":")) userInfo.substringAfter(":") else ""
        val congestion = params["congestion_control"] ?: "bbr"
        val sni = params["sni"] ?: host
        val root = JSONObject()
        root.put("log", JSONObject().put("level", "warn"))
        root.put("inbounds", JSONArray().put(createSingboxInbound(mode, listen)))
        val outbound = JSONObject()
        outbound.put("type", "tuic")
        outbound.put("tag", "proxy")
        outbound.put("server", host)
        outbound.put("server_port", if (port > 0) port else 443)
        outbound.put("uuid", uuid)
        outbound.put("password", password)
        outbound.put("congestion_control", congestion)
        val tls = JSONObject()
        tls.put("enabled", true)
        tls.put("server_name", sni)
        tls.put("alpn", JSONArray().put("h3"))
        outbound.put("tls", tls)
        return completeSingboxConfig(root, outbound, mode, listen, dnsUrl, dnsMode, hosts)
    }

    /**
     * Reads all VLESS query options once, then writes them under either Xray or sing-box field
     * names. buildGenericProxy also relies on this parser for links with unknown schemes.
     */
    private fun buildVless(
        uri: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        val body = uri.substring(uri.indexOf("://") + 3)
        val details = parseUriHostPort(body)
        val id = details.first
        val host = details.second
        val port = details.third
        val params = parseQueryParams(uri)
        // An absent security parameter means "none". On Xray the value is written as given, e.g.
        // "reality".
        val security = params["security"] ?: "none"
        val type = params["type"] ?: "tcp"
        // "raw" is treated as tcp. Other names are lowercased, so "WS" matches the "ws" branches
        // below.
        val networkType = if (type.equals("raw", ignoreCase = true)) "tcp" else type.lowercase(Locale.ROOT)
        val flow = params["flow"] ?: ""
        // The server name falls back from sni to the host parameter to the server host. The host
        // header falls back to that server name, so with neither sni nor host, both are the server
        // host.
        val sni = params["sni"] ?: params["host"] ?: host
        // fp defaults to chrome. An explicit empty "fp=" leaves it blank, which on sing-box drops
        // the utls block.
        val fp = params["fp"] ?: "chrome"
        val pbk = params["pbk"] ?: ""
        val sid = params["sid"] ?: ""
        val spx = params["spx"] ?: ""
        val path = params["path"] ?: ""
        val hostHeader = params["host"] ?: sni
        val serviceName = params["servicename"] ?: params["service_name"] ?: ""
        // The default mode is packet-up, and this value is used only in the Xray xhttp branch.
        val xhttpMode = params["mode"] ?: "packet-up"
        val alpnParam = params["alpn"] ?: ""
        // Only insecure=1, allowinsecure=1 or insecure=true turn this on; unlike buildHysteria2,
        // allow_insecure is not read.
        val insecure = params["insecure"] == "1" || params["allowinsecure"] == "1" || params["insecure"] == "true"
        // Without alpn the list is h2 then http/1.1. The list is written only into Xray TLS
        // settings.
        val alpnList = if (alpnParam.isNotBlank()) {
            alpnParam.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        } else {
            listOf("h2", "http/1.1")
        }
        if (core == CoreType.XRAY) {
            val root = JSONObject()
            root.put("log", JSONObject().put("loglevel", "warning"))
            root.put("inbounds", createXrayInbound(mode, listen))
            val outbound = JSONObject()
            outbound.put("tag", "proxy")
            outbound.put("protocol", "vless")
            val settings = JSONObject()
            val user = JSONObject()
            user.put("id", id)
            user.put("encryption", "none")
            if (flow.isNotBlank()) user.put("flow", flow)
            val users = JSONArray().put(user)
            val vnext = JSONObject()
            vnext.put("address", host)
            vnext.put("port", if (port > 0) port else 443)
            vnext.put("users", users)
            settings.put("vnext", JSONArray().put(vnext))
            outbound.put("settings", settings)
            val streamSettings = JSONObject()
            // splithttp is written as xhttp, and other network names pass through. Only ws, grpc
            // and xhttp get transport settings.
            val xrayNetwork = if (networkType == "xhttp" || networkType == "splithttp") "xhttp" else networkType
            streamSettings.put("network", xrayNetwork)
            streamSettings.put("security", security)
            // REALITY settings take fp, sni, pbk, sid and an optional spiderX. TLS settings take
            // sni, fp, the alpn list and allowInsecure. Any other security value writes only the
            // security field.
            if (security.equals("reality", ignoreCase = true)) {
                val reality = JSONObject()
                reality.put("show", false)
                reality.put("fingerprint", fp)
                reality.put("serverName", sni)
                reality.put("publicKey", pbk)
                reality.put("shortId", sid)
                if (spx.isNotBlank()) reality.put("spiderX", spx)
                streamSettings.put("realitySettings", reality)
            } else if (security.equals("tls", ignoreCase = true)) {
                val tlsSettings = JSONObject()
                tlsSettings.put("serverName", sni)
                tlsSettings.put("fingerprint", fp)
                tlsSettings.put("alpn", JSONArray(alpnList))
                if (insecure) tlsSettings.put("allowInsecure", true)
                streamSettings.put("tlsSettings", tlsSettings)
            }
            if (xrayNetwork == "ws") {
                val wsSettings = JSONObject()
                if (path.isNotBlank()) wsSettings.put("path", path)
                if (hostHeader.isNotBlank()) wsSettings.put("headers", JSONObject().put("Host", hostHeader))
                streamSettings.put("wsSettings", wsSettings)
            } else if (xrayNetwork == "grpc") {
                val grpcSettings = JSONObject()
                if (serviceName.isNotBlank()) grpcSettings.put("serviceName", serviceName)
                grpcSettings.put("multiMode", true)
                streamSettings.put("grpcSettings", grpcSettings)
            } else if (xrayNetwork == "xhttp") {
                val httpSettings = JSONObject()
                if (path.isNotBlank()) httpSettings.put("path", path)
                if (hostHeader.isNotBlank()) httpSettings.put("host", hostHeader)
                httpSettings.put("mode", xhttpMode)
                streamSettings.put("xhttpSettings", httpSettings)
            }
            outbound.put("streamSettings", streamSettings)
            return completeXrayConfig(root, outbound, mode, listen, dnsMode, hosts, dnsUrl)
        } else {
            val root = JSONObject()
            // This sing-box branch logs at debug, unlike the warn level of the other sing-box
            // builders.
            root.put("log", JSONObject().put("level", "debug"))
            root.put("inbounds", JSONArray().put(createSingboxInbound(mode, listen)))
            val outbound = JSONObject()
            outbound.put("type", "vless")
            outbound.put("tag", "proxy")
            outbound.put("server", host)
            outbound.put("server_port", if (port > 0) port else 443)
            outbound.put("uuid", id)
            if (flow.isNotBlank()) outbound.put("flow", flow)
            // A tls block is written only for reality or tls. REALITY adds its keys inside that
            // same block, and a non-blank fp is wrapped in utls.
            if (security.equals("reality", ignoreCase = true) || security.equals("tls", ignoreCase = true)) {
                val tls = JSONObject()
                tls.put("enabled", true)
                tls.put("server_name", sni)
                if (insecure) tls.put("insecure", true)
                if (security.equals("reality", ignoreCase = true)) {
                    val reality = JSONObject()
                    reality.put("enabled", true)
                    reality.put("public_key", pbk)
                    reality.put("short_id", sid)
                    tls.put("reality", reality)
                }
                if (fp.isNotBlank()) {
                    val utls = JSONObject()
                    utls.put("enabled", true)
                    utls.put("fingerprint", fp)
                    tls.put("utls", utls)
                }
                outbound.put("tls", tls)
            }
            // Every network type gets packet_encoding xudp, including types with no transport
            // block such as tcp. The http, xhttp and splithttp names all map to an http transport
            // whose host is a one-entry array.
            when (networkType) {
                "ws" -> {
                    val transport = JSONObject()
                    transport.put("type", "ws")
                    if (path.isNotBlank()) transport.put("path", path)
                    if (hostHeader.isNotBlank()) transport.put("headers", JSONObject().put("Host", hostHeader))
                    outbound.put("transport", transport)
                    outbound.put("packet_encoding", "xudp")
                }
                "grpc" -> {
                    val transport = JSONObject()
                    transport.put("type", "grpc")
                    if (serviceName.isNotBlank()) transport.put("service_name", serviceName)
                    outbound.put("transport", transport)
                    outbound.put("packet_encoding", "xudp")
                }
                "http", "xhttp", "splithttp" -> {
                    val transport = JSONObject()
                    transport.put("type", "http")
                    if (path.isNotBlank()) transport.put("path", path)
                    if (hostHeader.isNotBlank()) transport.put("host", JSONArray().put(hostHeader))
                    outbound.put("transport", transport)
                    outbound.put("packet_encoding", "xudp")
                }
                else -> {
                    outbound.put("packet_encoding", "xudp")
                }
            }
            return completeSingboxConfig(root, outbound, mode, listen, dnsUrl, dnsMode, hosts)
        }
    }

    private fun buildVmess(
        uri: String,
        core: CoreType,
        mode: TunnelMode = TunnelMode.VPN,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        val body = uri.substring(uri.indexOf("://") + 3).substringBefore("#")
        val decoded = tryDecodeBase64(body) ?: "{}"
        val json = try { JSONObject(decoded) } catch (e: Exception) { JSONObject() }
        val host = json.optString("add", "127.0.0.1")
        // Port and aid may be JSON numbers or strings, since both go through toString before
        // parsing. Example: "port":"8443" and "port":8443 both give 8443.
        val port = json.opt("port")?.toString()?.toIntOrNull() ?: 443
        val id = json.optString("id", "")
        val alterId = json.opt("aid")?.toString()?.toIntOrNull() ?: 0
        val network = json.optString("net", "tcp").lowercase(Locale.ROOT)
        val tls = json.optString("tls", "none").lowercase(Locale.ROOT)
        // The server name falls back from sni to the host header to the server address. TLS is
        // enabled only when tls is exactly "tls" after lowercasing.
        val sni = json.optString("sni", json.optString("host", host))
        val path = json.optString("path", "")
        val hostHeader = json.optString("host", "")
        val root = JSONObject()
        if (core == CoreType.XRAY) {
            root.put("log", JSONObject().put("loglevel", "warning"))
            root.put("inbounds", createXrayInbound(mode, listen))
            val outbound = JSONObject()
            outbound.put("tag", "proxy")
            outbound.put("protocol", "vmess")
            val settings = JSONObject()
            val vnext = JSONObject()
            vnext.put("address", host)
            vnext.put("port", port)
            val user = JSONObject()
            user.put("id", id)
            user.put("alterId", alterId)
            user.put("security", "auto")
            vnext.put("users", JSONArray().put(user))
            settings.put("vnext", JSONArray().put(vnext))
            outbound.put("settings", settings)
            val streamSettings = JSONObject()
            streamSettings.put("network", network)
            if (tls == "tls") {
                streamSettings.put("security", "tls")
                val tlsSettings = JSONObject()
                if (sni.isNotBlank()) tlsSettings.put("serverName", sni)
                streamSettings.put("tlsSettings", tlsSettings)
            }
            // Only ws gets transport settings. Other network names are written as-is on Xray and
            // are not written on sing-box.
            if (network == "ws") {
                val wsSettings = JSONObject()
                if (path.isNotBlank()) wsSettings.put("path", path)
                if (hostHeader.isNotBlank()) wsSettings.put("headers", JSONObject().put("Host", hostHeader))
                streamSettings.put("wsSettings", wsSettings)
            }
            outbound.put("streamSettings", streamSettings)
            return completeXrayConfig(root, outbound, mode, listen, dnsMode, hosts, dnsUrl)
        } else {
            root.put("log", JSONObject().put("level", "warn"))
            root.put("inbounds", JSONArray().put(createSingboxInbound(mode, listen)))
            val outbound = JSONObject()
            outbound.put("type", "vmess")
            outbound.put("tag", "proxy")
            outbound.put("server", host)
            outbound.put("server_port", port)
            outbound.put("uuid", id)
            outbound.put("alter_id", alterId)
            outbound.put("security", "auto")
            if (tls == "tls") {
                val tlsObj = JSONObject()
                tlsObj.put("enabled", true)
                if (sni.isNotBlank()) tlsObj.put("server_name", sni)
                outbound.put("tls", tlsObj)
            }
            if (network == "ws") {
                val transport = JSONObject()
                transport.put("type", "ws")
                if (path.isNotBlank()) transport.put("path", path)
                if (hostHeader.isNotBlank()) transport.put("headers", JSONObject().put("Host", hostHeader))
                outbound.put("transport", transport)
                outbound.put("packet_encoding", "xudp")
            }
            return completeSingboxConfig(root, outbound, mode, listen, dnsUrl, dnsMode, hosts)
        }
    }

    /**
     * Finishes a sing-box config. Callers pass a root that already has log and inbounds, plus one
     * outbound tagged "proxy". This adds any missing defaults, the outbound list, DNS and route,
     * then runs ensureSingboxDialResolver and applyCustomHostsToSingbox in that order before
     * serializing.
     */
    private fun completeSingboxConfig(
        root: JSONObject,
        outbound: JSONObject,
        mode: TunnelMode,
        listen: String = "127.0.0.1:1080",
        dnsUrl: String = "https://1.1.1.1/dns-query",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        if (!root.has("inbounds")) {
            root.put("inbounds", JSONArray().put(createSingboxInbound(mode, listen)))
        }
        if (!root.has("log")) {
            root.put("log", JSONObject().apply { put("level", "debug") })
        }
        val type = outbound.optString("type").lowercase(Locale.ROOT)
        // Values the builder already set are kept, and direct, block and dns outbounds are
        // skipped.
        if (type != "direct" && type != "block" && type != "dns") {
            if (!outbound.has("tcp_keep_alive")) outbound.put("tcp_keep_alive", "15s")
            if (!outbound.has("tcp_keep_alive_interval")) outbound.put("tcp_keep_alive_interval", "15s")
            if (!outbound.has("connect_timeout")) outbound.put("connect_timeout", "10s")
            if (type == "hysteria2" || type == "tuic") {
                if (!outbound.has("keep_alive_period")) outbound.put("keep_alive_period", "10s")
            }
        }
        // The list is always [proxy, direct], and the rules and route.final below refer to these
        // tags.
        val outbounds = JSONArray()
        outbounds.put(outbound)
        outbounds.put(JSONObject().apply {
            put("type", "direct")
            put("tag", "direct")
        })
        // The tag must match the one createSingboxInbound writes for the same mode, or the rules
        // below would match no inbound.
        val inboundTag = if (mode == TunnelMode.SOCKS5) "socks-in" else "tun-in"
        root.put("dns", buildSingboxDns(dnsMode, dnsUrl))
        root.put("outbounds", outbounds)
        val route = JSONObject()
        route.put("auto_detect_interface", false)
        route.put("final", "proxy")
        val routeRules = JSONArray()
        // In VPN mode the rules run in this order. DNS from the tun inbound, on port 53 or sniffed
        // as DNS, is hijacked. UDP 443 and TCP 853 are rejected. Then traffic is sniffed and sent
        // to the proxy. SOCKS5 mode only sniffs and routes to the proxy.
        if (mode == TunnelMode.VPN) {
            routeRules.put(JSONObject().apply {
                put("inbound", inboundTag)
                put("port", JSONArray().put(53))
                put("action", "hijack-dns")
            })
            routeRules.put(JSONObject().apply {
                put("inbound", inboundTag)
                put("protocol", "dns")
                put("action", "hijack-dns")
            })
            routeRules.put(JSONObject().apply {
                put("port", JSONArray().put(443))
                put("network", "udp")
                put("action", "reject")
            })
            routeRules.put(JSONObject().apply {
                put("port", JSONArray().put(853))
                put("network", "tcp")
                put("action", "reject")
            })
            routeRules.put(JSONObject().apply {
                put("action", "sniff")
            })
            routeRules.put(JSONObject().apply {
                put("inbound", inboundTag)
                put("outbound", "proxy")
            })
        } else {
            routeRules.put(JSONObject().apply {
                put("action", "sniff")
            })
            routeRules.put(JSONObject().apply {
                put("inbound", inboundTag)
                put("outbound", "proxy")
            })
        }
        route.put("rules", routeRules)
        root.put("route", route)
        // Runs after dns and route exist, so a missing resolver is added to the generated servers
        // and default_domain_resolver lands in this route.
        ensureSingboxDialResolver(root)
        // Runs last, so its block rules are prepended in front of the rules above.
        applyCustomHostsToSingbox(root, hosts)
        return root.toString(2)
    }

    /**
     * Plays the same role as completeSingboxConfig for Xray. The parameter order differs, with
     * dnsUrl last, so callers pass it positionally after hosts.
     */
    private fun completeXrayConfig(
        root: JSONObject,
        outbound: JSONObject,
        mode: TunnelMode,
        listen: String = "127.0.0.1:1080",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = "",
        dnsUrl: String = "https://1.1.1.1/dns-query"
    ): String {
        if (!root.has("inbounds")) {
            root.put("inbounds", createXrayInbound(mode, listen))
        }
        if (!root.has("log")) {
            root.put("log", JSONObject().apply { put("loglevel", "debug") })
        }
        val directOutbound = JSONObject().apply {
            put("tag", "direct")
            put("protocol", "freedom")
            put("settings", JSONObject())
        }
        // Keepalive sockopt values go into the proxy outbound's streamSettings, creating either
        // object when missing. Values the builder already set are kept.
        val streamSettings = outbound.optJSONObject("streamSettings")
            ?: JSONObject().also { outbound.put("streamSettings", it) }
        val sockopt = streamSettings.optJSONObject("sockopt")
            ?: JSONObject().also { streamSettings.put("sockopt", it) }
        if (!sockopt.has("tcpKeepAliveInterval")) sockopt.put("tcpKeepAliveInterval", 15)
        if (!sockopt.has("tcpKeepAliveIdle")) sockopt.put("tcpKeepAliveIdle", 15)
        val outbounds = JSONArray()
        outbounds.put(outbound)
        outbounds.put(directOutbound)
        root.put("outbounds", outbounds)
        val inboundTag = if (mode == TunnelMode.SOCKS5) "socks-in" else "tun-in"
        val dnsOut = JSONObject().apply {
            put("tag", "dns-out")
            put("protocol", "dns")
            put("settings", JSONObject())
        }
        val blockOut = JSONObject().apply {
            put("tag", "block")
            put("protocol", "blackhole")
            put("settings", JSONObject().apply {
                put("response", JSONObject().put("type", "none"))
            })
        }
        // Replaces the two-entry list written above with proxy, direct, dns-out and block; the
        // routing rules below refer to these tags.
        root.put("outbounds", JSONArray().put(outbound).put(directOutbound).put(dnsOut).put(blockOut))
        val routing = JSONObject()
        // UseIP applies only in SYSTEM mode; otherwise domains are passed on as they are.
        routing.put("domainStrategy", if (dnsMode == DnsMode.SYSTEM) "UseIP" else "AsIs")
        val rules = JSONArray()
        // VPN mode sends port 53 and sniffed DNS to dns-out and UDP 443 to block. The final rule,
        // sending the inbound to the proxy, is added in both modes. Ports are strings here, unlike
        // the numeric arrays used for sing-box.
        if (mode == TunnelMode.VPN) {
            rules.put(JSONObject().apply {
                put("type", "field")
                put("port", "53")
                put("outboundTag", "dns-out")
            })
            rules.put(JSONObject().apply {
                put("type", "field")
                put("protocol", JSONArray().put("dns"))
                put("outboundTag", "dns-out")
            })
            rules.put(JSONObject().apply {
                put("type", "field")
                put("port", "443")
                put("network", "udp")
                put("outboundTag", "block")
            })
        }
        rules.put(JSONObject().apply {
            put("type", "field")
            put("inboundTag", JSONArray().put(inboundTag))
            put("outboundTag", "proxy")
        })
        routing.put("rules", rules)
        root.put("routing", routing)
        // Only servers are overwritten; any other keys already in dns stay.
        val dnsObj = root.optJSONObject("dns") ?: JSONObject().also { root.put("dns", it) }
        dnsObj.put("servers", xrayDnsServers(dnsMode, dnsUrl))
        // Runs after servers are set, so the default server list inside applyCustomHostsToXray is
        // not used on this path.
        applyCustomHostsToXray(root, hosts)
        return root.toString(2)
    }

    /** Xray's DNS servers for the selected mode. */
    private fun xrayDnsServers(dnsMode: DnsMode, dnsUrl: String): JSONArray {
        val servers = JSONArray()
        when (dnsMode) {
            DnsMode.SYSTEM -> {
                servers.put("localhost")
                servers.put("77.88.8.8")
            }
            DnsMode.SERVER -> {
                servers.put("https://1.1.1.1/dns-query")
                servers.put("https://8.8.8.8/dns-query")
                servers.put("77.88.8.8")
            }
            DnsMode.CUSTOM -> {
                // The user's URL is listed first unless it is blank or "local", and the three
                // fixed servers always follow it.
                if (dnsUrl.isNotBlank() && !dnsUrl.equals("local", ignoreCase = true)) {
                    servers.put(dnsUrl)
                }
                servers.put("https://1.1.1.1/dns-query")
                servers.put("https://8.8.8.8/dns-query")
                servers.put("77.88.8.8")
            }
        }
        return servers
    }

    /**
     * Returns a one-element array because Xray's inbounds is an array; ensureInbound takes element
     * 0.
     */
    private fun createXrayInbound(mode: TunnelMode, listen: String): JSONArray {
        // Sniffing of http, tls and quic is enabled in both modes.
        val sniffing = JSONObject().apply {
            put("enabled", true)
            put("destOverride", JSONArray().put("http").put("tls").put("quic"))
        }
        val inbounds = JSONArray()
        if (mode == TunnelMode.SOCKS5) {
            val host = listen.substringBefore(":").ifBlank { "127.0.0.1" }
            val port = listen.substringAfter(":").toIntOrNull() ?: 1080
            val inbound = JSONObject().apply {
                put("tag", "socks-in")
                put("port", port)
                put("listen", host)
                put("protocol", "socks")
                put("settings", JSONObject().apply {
                    put("auth", "noauth")
                    put("udp", true)
                })
                put("sniffing", sniffing)
            }
            return inbounds.put(inbound)
        } else {
            val inbound = JSONObject().apply {
                put("tag", "tun-in")
                // The tun inbound uses port 0, the fixed name tun0 and MTU 1500, unlike the 1420
                // of the sing-box tun inbound.
                put("port", 0)
                put("protocol", "tun")
                put("settings", JSONObject().apply {
                    put("name", "tun0")
                    put("mtu", 1500)
                })
                put("sniffing", sniffing)
            }
            return inbounds.put(inbound)
        }
    }

    /**
     * The socks inbound parses listen as createXrayInbound does. The tun inbound has fixed IPv4
     * /30 and IPv6 /126 addresses, MTU 1420 and the gvisor stack, with auto_route and strict_route
     * off.
     */
    private fun createSingboxInbound(mode: TunnelMode, listen: String): JSONObject {
        if (mode == TunnelMode.SOCKS5) {
            val host = listen.substringBefore(":").ifBlank { "127.0.0.1" }
            val port = listen.substringAfter(":").toIntOrNull() ?: 1080
            return JSONObject().apply {
                put("type", "socks")
                put("tag", "socks-in")
                put("listen", host)
                put("listen_port", port)
            }
        } else {
            return JSONObject().apply {
                put("type", "tun")
                put("tag", "tun-in")
                put("address", JSONArray().put("172.19.0.1/30").put("fdfe:dcba:9876::1/126"))
                put("mtu", 1420)
                put("auto_route", false)
                put("strict_route", false)
                put("stack", "gvisor")
                put("udp_timeout", "30s")
            }
        }
    }

    /**
     * Patches an existing JSON config instead of building one. It first fixes the inbounds for the
     * mode, then, per core, renames log keys, normalizes outbounds, rewrites route rules and
     * replaces DNS servers. Any exception returns the input unchanged.
     */
    private fun ensureInbound(
        json: String, 
        core: CoreType, 
        mode: TunnelMode, 
        listen: String,
        dnsUrl: String = "",
        dnsMode: DnsMode = DnsMode.CUSTOM,
        hosts: String = ""
    ): String {
        return try {
            val root = JSONObject(json)
            val inbounds = root.optJSONArray("inbounds") ?: JSONArray()
            val newInbounds = JSONArray()
            val expectedType = if (mode == TunnelMode.SOCKS5) "socks" else "tun"
            // Only SOCKS5 mode removes inbounds. In VPN mode nothing is forbidden, so socks
            // inbounds stay next to the tun one.
            val forbiddenType = if (mode == TunnelMode.SOCKS5) "tun" else null
            var found = false
            for (i in 0 until inbounds.length()) {
                // Entries that are not objects are dropped from the new list.
                val ib = inbounds.optJSONObject(i) ?: continue
                // Both sing-box "type" and Xray "protocol" are read, so the check works for
                // configs of either core.
                val type = ib.optString("type", ib.optString("protocol", "")).lowercase(Locale.ROOT)
                if (forbiddenType != null && type == forbiddenType) continue
                if (type == expectedType) {
                    // An existing tun inbound is forced to gvisor, MTU 1420 and auto_route off,
                    // and its sniff flag is removed. Its tag and addresses stay as they were.
                    if (type == "tun") {
                        ib.put("stack", "gvisor")
                        ib.put("mtu", 1420)
                        ib.put("auto_route", false)
                        ib.remove("sniff")
                    }
                    found = true
                }
                newInbounds.put(ib)
            }
            // When no inbound of the expected type exists, a generated one is inserted at index 0.
            if (!found) {
                // The Xray generator returns an array, so its single element is taken.
                val generated = if (core == CoreType.XRAY) createXrayInbound(mode, listen).getJSONObject(0)
                    else createSingboxInbound(mode, listen)
                root.put("inbounds", prepend(generated, newInbounds))
            } else root.put("inbounds", newInbounds)
            // For sing-box, an Xray-style "loglevel" is renamed to "level", overwriting any
            // "level" already there.
            if (core == CoreType.SINGBOX) {
                val log = root.optJSONObject("log")
                if (log != null && log.has("loglevel")) {
                    val level = log.remove("loglevel")
                    log.put("level", level)
                }
                val outbounds = root.optJSONArray("outbounds")
                if (outbounds != null) {
                    val newOutbounds = JSONArray()
                    for (i in 0 until outbounds.length()) {
                        val ob = outbounds.optJSONObject(i) ?: continue
                        // An Xray-style "protocol" is copied to "type"; the protocol key itself
                        // stays.
                        if (!ob.has("type") && ob.has("protocol")) {
                            ob.put("type", ob.optString("protocol"))
                        }
                        val obType = ob.optString("type").lowercase(Locale.ROOT)
                        if (obType == "dns") continue // Убираем DNS аутбаунд
                        // These are the same defaults as in completeSingboxConfig, and values
                        // already present are kept.
                        if (obType != "direct" && obType != "block") {
                            if (!ob.has("tcp_keep_alive")) ob.put("tcp_keep_alive", "15s")
                            if (!ob.has("tcp_keep_alive_interval")) ob.put("tcp_keep_alive_interval", "15s")
                            if (!ob.has("connect_timeout")) ob.put("connect_timeout", "10s")
                            if (obType == "hysteria2" || obType == "tuic") {
                                if (!ob.has("keep_alive_period")) ob.put("keep_alive_period", "10s")
                            }
                        }
                        // Example: "server_ports": "1000-2000,3000" becomes ["1000:2000","3000"].
                        // An array gets the same range conversion for each entry.
                        if (ob.optString("type").equals("hysteria2", ignoreCase = true)) {
                            val serverPorts = ob.opt("server_ports")
                            if (serverPorts is String && serverPorts.isNotBlank()) {
                                val ports = JSONArray()
                                serverPorts.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { item ->
                                    // Диапазон "a-b" записывается для sing-box как "a:b"
                                    val normalized = if ("-" in item) {
                                        "${item.substringBefore("-").trim()}:${item.substringAfter("-", item).trim()}"
                                    } else {
                                        item
                                    }
                                    ports.put(normalized)
                                }
                                ob.put("server_ports", ports)
                            } else if (serverPorts is JSONArray) {
                                val ports = JSONArray()
                                for (j in 0 until serverPorts.length()) {
                                    val item = serverPorts.optString(j)
                                    val normalized = if ("-" in item) {
                                        "${item.substringBefore("-").trim()}:${item.substringAfter("-", item).trim()}"
                                    } else {
                                        item
                                    }
                                    ports.put(normalized)
                                }
                                ob.put("server_ports", ports)
                            }
                        }
                        newOutbounds.put(ob)
                    }
                    root.put("outbounds", newOutbounds)
                }
                // Rules are rewritten only when a route section exists, so a config without one
                // gets no hijack or reject rules here. In VPN mode, four fixed rules go first and
                // refer to the inbound tag "tun-in".
                val route = root.optJSONObject("route")
                if (route != null) {
                    val rules = route.optJSONArray("rules") ?: JSONArray()
                    val newRules = JSONArray()
                    // Добавляем правила в начало для приоритета
                    if (mode == TunnelMode.VPN) {
                        newRules.put(JSONObject().apply {
                            put("inbound", "tun-in")
                            put("port", JSONArray().put(53))
                            put("action", "hijack-dns")
                        })
                        newRules.put(JSONObject().apply {
                            put("inbound", "tun-in")
                            put("protocol", "dns")
                            put("action", "hijack-dns")
                        })
                        newRules.put(JSONObject().apply {
                            put("port", JSONArray().put(443))
                            put("network", "udp")
                            put("action", "reject")
                        })
                        newRules.put(JSONObject().apply {
                            put("port", JSONArray().put(853))
                            put("network", "tcp")
                            put("action", "reject")
                        })
                    }
                    // The old rules follow the new ones, skipping hijack-dns actions, rules to
                    // outbound "dns" or "dns-out", port-53 and protocol-dns rules to direct, and
                    // UDP 443 rejects. These are skipped in SOCKS5 mode too, where no replacement
                    // rules were added.
                    for (i in 0 until rules.length()) {
                        val rule = rules.optJSONObject(i) ?: continue
                        val action = rule.optString("action")
                        val outboundTag = rule.optString("outbound")
                        if (action.equals("hijack-dns", ignoreCase = true)) continue
                        if (outboundTag.equals("dns", ignoreCase = true) || outboundTag.equals("dns-out", ignoreCase = true)) continue
                        if (rule.optJSONArray("port")?.length() == 1 && rule.optJSONArray("port")?.optInt(0) == 53) {
                            if (outboundTag == "direct" || action == "hijack-dns") continue
                        }
                        if (rule.optJSONArray("port")?.length() == 1 && rule.optJSONArray("port")?.optInt(0) == 443) {
                            if (rule.optString("network") == "udp" && action == "reject") continue
                        }
                        if (rule.optString("protocol") == "dns") {
                            if (outboundTag == "direct" || action == "hijack-dns") continue
                        }
                        newRules.put(rule)
                    }
                    route.put("rules", newRules)
                }
                // The whole dns section is replaced by the generated one, so servers or rules from
                // the input are lost. The dial resolver and hosts are then applied as in
                // completeSingboxConfig.
                val dns = buildSingboxDns(dnsMode, dnsUrl)
                root.put("dns", dns)
                ensureSingboxDialResolver(root)
                applyCustomHostsToSingbox(root, hosts)
            } else if (core == CoreType.XRAY) {
                val log = root.optJSONObject("log")
                // For Xray, "level" becomes "loglevel" only when "loglevel" is absent, so an
                // existing Xray value wins.
                if (log != null && log.has("level") && !log.has("loglevel")) {
                    val level = log.remove("level")
                    log.put("loglevel", level)
                }
                val outbounds = root.optJSONArray("outbounds")
                if (outbounds != null) {
                    for (i in 0 until outbounds.length()) {
                        val ob = outbounds.optJSONObject(i) ?: continue
                        // The reverse of the sing-box branch: "type" is copied to "protocol" where
                        // protocol is missing.
                        if (!ob.has("protocol") && ob.has("type")) {
                            ob.put("protocol", ob.optString("type"))
                        }
                    }
                }
                // The servers follow the selected mode, as in a built config; the rest of the dns section stays.
                (root.optJSONObject("dns") ?: JSONObject().also { root.put("dns", it) }).put("servers", xrayDnsServers(dnsMode, dnsUrl))
                applyCustomHostsToXray(root, hosts)
            }
            root.toString(2)
        } catch (e: Exception) {
            json
        }
    }

    /**
     * Ensures a DNS server without a proxy detour exists and names it in
     * route.default_domain_resolver. If findDirectDnsTag finds none, one is appended under
     * "direct-dns", or under "direct-dns-fallback" when that tag is taken. DNS rules with an
     * "outbound" key are then dropped, and an emptied rules array is removed.
     */
    private fun ensureSingboxDialResolver(root: JSONObject) {
        val dns = root.optJSONObject("dns") ?: JSONObject().also { root.put("dns", it) }
        val servers = dns.optJSONArray("servers") ?: JSONArray().also { dns.put("servers", it) }
        var directDnsTag = findDirectDnsTag(servers)
        if (directDnsTag == null) {
            directDnsTag = "direct-dns"
            if (hasDnsServerTag(servers, directDnsTag)) directDnsTag = "direct-dns-fallback"
            servers.put(createSingboxDnsServer("77.88.8.8", directDnsTag, ""))
        }
        val route = root.optJSONObject("route") ?: JSONObject().also { root.put("route", it) }
        route.put("default_domain_resolver", directDnsTag)
        // Without a dns rules array the function stops here, after setting the resolver.
        val rules = dns.optJSONArray("rules") ?: return
        val filtered = JSONArray()
        for (i in 0 until rules.length()) {
            val rule = rules.optJSONObject(i) ?: continue
            if (!rule.has("outbound")) filtered.put(rule)
        }
        if (filtered.length() == 0) dns.remove("rules") else dns.put("rules", filtered)
    }

    /**
     * Works in two passes. The first returns the first server tagged "direct-dns" or with detour
     * "direct", using "direct-dns" when that server has no tag. The second returns the first
     * tagged server with no detour or detour "direct". Example: generated CUSTOM servers match in
     * the first pass at the third entry. Returns null when every server has another detour or no
     * tag.
     */
    private fun findDirectDnsTag(servers: JSONArray): String? {
        for (i in 0 until servers.length()) {
            val server = servers.optJSONObject(i) ?: continue
            val tag = server.optString("tag")
            val detour = server.optString("detour")
            if (tag == "direct-dns" || detour == "direct") return tag.ifBlank { "direct-dns" }
        }
        for (i in 0 until servers.length()) {
            val server = servers.optJSONObject(i) ?: continue
            val tag = server.optString("tag")
            val detour = server.optString("detour")
            if (detour.isEmpty() || detour == "direct") {
                if (tag.isNotBlank()) return tag
            }
        }
        return null
    }

    private fun hasDnsServerTag(servers: JSONArray, tag: String): Boolean {
        for (i in 0 until servers.length()) {
            if (servers.optJSONObject(i)?.optString("tag") == tag) return true
        }
        return false
    }

    private fun createSingboxDnsServer(address: String, tag: String, detour: String): JSONObject {
        val server = JSONObject().apply {
            put("tag", tag)
            if (detour.isNotBlank() && detour != "direct") put("detour", detour)
        }
        val value = address.trim()
        when {
            value.equals("local", ignoreCase = true) -> server.put("type", "local")
            value.startsWith("https://", ignoreCase = true) -> {
                server.put("type", "https")
                val uri = try { URI(value) } catch (e: Exception) { null }
                val host = uri?.host ?: value.removePrefix("https://").substringBefore('/').substringBefore(':')
                val path = uri?.rawPath?.takeIf { it.isNotEmpty() } ?: "/dns-query"
                val port = uri?.port?.takeIf { it > 0 } ?: 443
                server.put("server", host)
                if (port != 443) server.put("server_port", port)
                server.put("path", path)
                if (!isIpAddress(host)) server.put("domain_resolver", "direct-dns")
            }
            value.startsWith("h3://", ignoreCase = true) -> {
                server.put("type", "h3")
                val uri = try { URI(value) } catch (e: Exception) { null }
                val host = uri?.host ?: value.removePrefix("h3://").substringBefore('/').substringBefore(':')
                val path = uri?.rawPath?.takeIf { it.isNotEmpty() } ?: "/dns-query"
                val port = uri?.port?.takeIf { it > 0 } ?: 443
                server.put("server", host)
                if (port != 443) server.put("server_port", port)
                server.put("path", path)
                if (!isIpAddress(host)) server.put("domain_resolver", "direct-dns")
            }
            value.startsWith("tls://", ignoreCase = true) -> {
                server.put("type", "tls")
                val withoutScheme = value.removePrefix("tls://")
                val target = withoutScheme.substringBefore('/')
                val host = target.substringBefore(':')
                val port = target.substringAfter(':', "853").toIntOrNull() ?: 853
                server.put("server", host)
                server.put("server_port", port)
                if (!isIpAddress(host)) server.put("domain_resolver", "direct-dns")
            }
            value.startsWith("tcp://", ignoreCase = true) -> {
                server.put("type", "tcp")
                val withoutScheme = value.removePrefix("tcp://")
                val target = withoutScheme.substringBefore('/')
                val host = target.substringBefore(':')
                val port = target.substringAfter(':', "53").toIntOrNull() ?: 53
                server.put("server", host)
                server.put("server_port", port)
                if (!isIpAddress(host)) server.put("domain_resolver", "direct-dns")
            }
            else -> {
                server.put("type", "udp")
                val withoutScheme = value.removePrefix("udp://")
                val target = withoutScheme.substringBefore('/')
                val host = target.substringBefore(':')
                val port = target.substringAfter(':', "53").toIntOrNull() ?: 53
                server.put("server", host)
                server.put("server_port", port)
                if (!isIpAddress(host)) server.put("domain_resolver", "direct-dns")
            }
        }
        return server
    }

    /** A new array of [first] followed by the entries of [rest] (JSONArray.put(0, ...) would replace its first entry). */
    private fun prepend(first: JSONObject, rest: JSONArray): JSONArray =
        JSONArray().put(first).also { all -> for (i in 0 until rest.length()) all.put(rest.get(i)) }

    private fun isIpAddress(host: String): Boolean {
        val v4 = host.split(".").size == 4 && host.split(".").all { it.toIntOrNull() in 0..255 }
        return v4 || (host.contains(":") && host.split(":").size >= 3)
    }

    fun parseHosts(text: String): List<Pair<String, String>> {
        if (text.isBlank()) return emptyList()
        val result = mutableListOf<Pair<String, String>>()
        for (line in text.lines()) {
            val trimmed = line.trim()
            if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) continue
            val parts = trimmed.split(Regex("\\s+"))
            if (parts.size >= 2) {
                val address = parts[0].trim()
                val domain = parts[1].trim().removeSuffix(".")
                if (address.isNotEmpty() && domain.isNotEmpty()) {
                    result.add(Pair(domain, address))
                }
            }
        }
        return result
    }

    private fun applyCustomHostsToSingbox(root: JSONObject, hostsText: String) {
        val parsedHosts = parseHosts(hostsText)
        if (parsedHosts.isEmpty()) return

        val blockedDomains = parsedHosts.filter { it.second == "127.0.0.1" || it.second == "0.0.0.0" || it.second == "::1" || it.second == "::" }.map { it.first }
        if (blockedDomains.isEmpty()) return

        val dns = root.optJSONObject("dns") ?: JSONObject().also { root.put("dns", it) }
        val servers = dns.optJSONArray("servers") ?: JSONArray().also { dns.put("servers", it) }
        // Добавляем rcode сервер для блокировки
        val blockServer = JSONObject().apply {
            put("tag", "block-dns")
            put("type", "rcode")
            put("address", "rcode://refused")
        }
        servers.put(blockServer)

        val rules = dns.optJSONArray("rules") ?: JSONArray()
        // The same domain list feeds both the DNS rule and the route rule, so lookups and direct
        // connections to those names are both stopped. Each block rule is inserted first, before
        // the rules already there.
        val domainArray = JSONArray().apply { blockedDomains.forEach { put(it) } }
        dns.put("rules", prepend(JSONObject().apply {
            put("domain", domainArray)
            put("server", "block-dns")
            put("disable_cache", true)
        }, rules))

        // Добавляем route rule для дропа соединений
        val outbounds = root.optJSONArray("outbounds") ?: JSONArray().also { root.put("outbounds", it) }
        // A block outbound is appended only when no outbound already has the tag "block". An
        // existing one with that tag is reused, whatever its type.
        var hasBlock = false
        for (i in 0 until outbounds.length()) {
            if (outbounds.optJSONObject(i)?.optString("tag") == "block") { hasBlock = true; break }
        }
        if (!hasBlock) outbounds.put(JSONObject().apply { put("type", "block"); put("tag", "block") })
        
        val route = root.optJSONObject("route") ?: JSONObject().also { root.put("route", it) }
        val routeRules = route.optJSONArray("rules") ?: JSONArray()
        route.put("rules", prepend(JSONObject().apply {
            put("domain", domainArray)
            put("outbound", "block")
        }, routeRules))
    }

    /**
     * Xray receives every parsed mapping in dns.hosts, not only blocking ones, and a name listed
     * twice keeps the later address. Servers are set to a two-entry default only when the dns
     * section has none.
     */
    private fun applyCustomHostsToXray(root: JSONObject, hostsText: String) {
        val parsedHosts = parseHosts(hostsText)
        if (parsedHosts.isEmpty()) return

        val dns = root.optJSONObject("dns") ?: JSONObject().also { root.put("dns", it) }
        val hostsObj = dns.optJSONObject("hosts") ?: JSONObject().also { dns.put("hosts", it) }
        for (h in parsedHosts) {
            hostsObj.put(h.first, h.second)
        }
        if (!dns.has("servers")) {
            dns.put("servers", JSONArray().put("1.1.1.1").put("localhost"))
        }
    }

    /**
     * The text must contain an [Interface] header, plus at least one uncommented "key = value"
     * line whose lowercased key is in the set below. Example: "Jc = 4" matches "jc". A file whose
     * keys are only PrivateKey, Address and similar does not match.
     */
    private fun isAmneziaWgConfig(text: String): Boolean {
        if (!text.contains("[Interface]", ignoreCase = true)) return false
        val awgKeys = setOf(
            "jc", "jmin", "jmax",
            "s1", "s2", "s3", "s4",
            "h1", "h2", "h3", "h4",
            "i1", "i2", "i3", "i4", "i5",
            "headerprotectionkey", "header_protection_key",
            "contentpaddingaddition", "content_padding_addition",
            "randomtrailers", "random_trailers",
            "disablecookies", "disable_cookies",
            "rekeyaftertime", "rekey_after_time",
            "rekeytimeout", "rekey_timeout",
            "rejectaftertime", "reject_after_time",
            "keepalivetimeout", "keepalive_timeout",
            "maxhandshakeattempts", "max_handshake_attempts"
        )
        for (line in text.lines()) {
            val clean = line.trim()
            if (clean.startsWith("#") || clean.startsWith(";")) continue
            if (clean.contains("=")) {
                val key = clean.substringBefore("=").trim().lowercase(Locale.ROOT)
                if (awgKeys.contains(key)) return true
            }
        }
        return false
    }

    /**
     * Keeps only the digits, and multiplies by 1000 when the text contains "g". Example: "100
     * Mbps" gives 100 and "1 Gbps" gives 1000. Missing or digit-free text gives 0, which callers
     * treat as unset.
     */
    private fun parseBandwidthMbps(raw: String?): Int {
        if (raw.isNullOrBlank()) return 0
        val text = raw.trim().lowercase(Locale.ROOT)
        val numeric = text.filter { it.isDigit() }.toIntOrNull() ?: return 0
        if (text.contains("g")) return numeric * 1000
        return numeric
    }

    /**
     * Takes the text after the first "?" and before "#" and splits it on "&". Keys are trimmed and
     * lowercased, so "SNI" and "sni" are the same key, and a later duplicate replaces an earlier
     * one. Parts with no "=" or an empty key are dropped. A literal "+" becomes "%2B" before
     * decoding, so it stays "+" rather than turning into a space. If decoding fails, the raw value
     * is kept.
     */
    private fun parseQueryParams(uri: String): Map<String, String> {
        val queryRaw = uri.substringBefore("#").substringAfter("?", "")
        if (queryRaw.isBlank()) return emptyMap()
        return queryRaw.split("&").mapNotNull { part ->
            val idx = part.indexOf('=')
            if (idx <= 0) null
            else {
                val key = part.substring(0, idx).trim().lowercase(Locale.ROOT)
                val value = try {
                    URLDecoder.decode(part.substring(idx + 1).trim().replace("+", "%2B"), StandardCharsets.UTF_8.name())
                } catch (e: Exception) {
                    part.substring(idx + 1).trim()
                }
                key to value
            }
        }.toMap()
    }

    /** Возвращает (userInfo, host, port); port = -1, если не указан. */
    private fun parseUriHostPort(input: String): Triple<String, String, Int> {
        val cleaned = input.substringBefore("#")
        // The last "@" separates the user info, so an "@" inside a password survives. The user
        // info is URL-decoded with "+" kept as is.
        val at = cleaned.lastIndexOf('@')
        var userInfo = if (at >= 0) cleaned.substring(0, at).trim() else ""
        val hostPort = (if (at >= 0) cleaned.substring(at + 1) else cleaned)
            .substringBefore('?')
            .substringBefore('/')
            .trim()

        userInfo = try {
            URLDecoder.decode(userInfo.replace("+", "%2B"), StandardCharsets.UTF_8.name())
        } catch (e: Exception) {
            userInfo
        }

        var host = hostPort
        var port = -1

        // A bracketed IPv6 host such as "[::1]:443" gives host "::1" and port 443. Otherwise the
        // last colon splits host from port, so "h:8443" gives h and 8443. A missing or non-numeric
        // port stays -1, which the builders turn into 443.
        if (hostPort.startsWith("[")) {
            val end = hostPort.indexOf(']')
            host = hostPort.substring(1, end)
            val afterBracket = hostPort.indexOf(':', end)
            if (afterBracket >= 0) port = hostPort.substring(afterBracket + 1).trim().toIntOrNull() ?: -1
        } else if (hostPort.contains(":")) {
            val lastColon = hostPort.lastIndexOf(':')
            host = hostPort.substring(0, lastColon).trim()
            port = hostPort.substring(lastColon + 1).trim().toIntOrNull() ?: -1
        }

        return Triple(userInfo, host, port)
    }

    /**
     * Removes line breaks and spaces, then tries the standard alphabet and then the URL-safe one.
     * For each, it decodes the text as given, then padded with "=" to a multiple of four; for
     * example, a 10-character string gets "==". The first non-empty result is read as UTF-8. Empty
     * input, empty output or failure everywhere gives null, and callers then fall back to the raw
     * text or to defaults.
     */
    private fun tryDecodeBase64(text: String): String? {
        val clean = text.replace("\r", "").replace("\n", "").replace(" ", "").trim()
        if (clean.isEmpty()) return null
        val decoders = listOfNotNull(
            runCatching { Base64.getDecoder() }.getOrNull(),
            runCatching { Base64.getUrlDecoder() }.getOrNull()
        )

        for (decoder in decoders) {
            try {
                val bytes = decoder.decode(clean)
                if (bytes.isNotEmpty()) return String(bytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
            }
            val padding = clean.length % 4
            if (padding != 0) {
                try {
                    val padded = clean + "=".repeat(4 - padding)
                    val bytes = decoder.decode(padded)
                    if (bytes.isNotEmpty()) return String(bytes, StandardCharsets.UTF_8)
                } catch (e: Exception) {
                }
            }
        }
        return null
    }
}
