package com.talbenor.wireguard.parser

import com.talbenor.wireguard.model.DefaultStrategies
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.WgProfile

// ── WgConfigParser ────────────────────────────────────────────────────────────
object WgConfigParser {

    // ── Data classes (internal representation) ────────────────────────────────

    data class ParsedInterface(
        val privateKey: String = "",
        val addresses: List<String> = emptyList(),
        val dnsServers: List<String> = emptyList(),
        val mtu: Int = 1280,
        val strategy: String? = null,
        val fakeTtl: String? = null,
        val preJunk: Int? = null,
        val normalTtl: Int? = null
    )

    /**
     * One [Peer] block; an empty string means the key was absent, and a null keepalive means it
     * was absent or not numeric.
     */
    data class ParsedPeer(
        val publicKey: String = "",
        val endpoint: String = "",
        val allowedIps: List<String> = emptyList(),
        val persistentKeepalive: Int? = null
    )

    /**
     * Interface settings plus peers in file order; parse returns one even for empty text, with
     * defaults and no peers.
     */
    data class ParsedConfig(
        val iface: ParsedInterface,
        val peers: List<ParsedPeer>
    )

    // ── Evasion escape-hatch key set ──────────────────────────────────────────
    // Keys that signal a native AmneziaWG config.
    // Deliberately lowercased for case-insensitive matching.
    val AMNEZIA_KEYS: Set<String> = setOf(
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

    // ── Public API: ensurePersistentKeepalive ─────────────────────────────────
    /**
     * Ensures every [Peer] block contains a PersistentKeepalive setting.
     * If missing or not a positive number, injects/replaces with the given [keepalive] value.
     */
    fun ensurePersistentKeepalive(config: String, keepalive: Int = 15): String {
        /**
         * Output is joined with "\n", so CRLF input comes back with LF line endings.
         */
        val lines = config.lines()
        val result = mutableListOf<String>()
        var inPeer = false
        /**
         * Set once the current peer block has a keepalive line, either kept or replaced, so
         * finalizePeer does not add a second one.
         */
        var keepalivePresentOrPlaced = false

        /**
         * Adds the default at the end of the block, after any trailing blank or comment lines and
         * just before the next header. For example, "[Peer]\nPublicKey = X\n\n[Interface]" gets
         * the keepalive after the blank line.
         */
        fun finalizePeer() {
            if (inPeer && !keepalivePresentOrPlaced) {
                result.add("PersistentKeepalive = $keepalive")
            }
        }

        for (line in lines) {
            val trimmed = line.trim()
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                // Section names are trimmed inside the brackets and lowercased, so "[ PEER ]" also
                // opens a peer block.
                val section = trimmed.substring(1, trimmed.length - 1).trim().lowercase()
                finalizePeer()
                inPeer = section == "peer"
                keepalivePresentOrPlaced = false
                result.add(line)
            } else {
                // A commented-out "# PersistentKeepalive = 5" does not count, because its key then
                // starts with '#'.
                if (inPeer && trimmed.contains("=")) {
                    val key = trimmed.substringBefore("=").trim().lowercase()
                    // Inline comments after '#' or ';' are cut before the numeric check, so "25 #
                    // note" is valid and that line is kept verbatim.
                    val value = trimmed.substringAfter("=").substringBefore("#").substringBefore(";").trim()
                    if (key == "persistentkeepalive") {
                        keepalivePresentOrPlaced = true
                        val valInt = value.toIntOrNull()
                        // Zero, negative or non-numeric values are replaced. For example,
                        // "PersistentKeepalive = off" becomes "PersistentKeepalive = 15" with the
                        // default argument.
                        if (valInt == null || valInt <= 0) {
                            result.add("PersistentKeepalive = $keepalive")
                        } else {
                            result.add(line)
                        }
                    } else {
                        result.add(line)
                    }
                } else {
                    result.add(line)
                }
            }
        }
        /**
         * Covers a config that ends while still inside a [Peer] block.
         */
        finalizePeer()
        return result.joinToString("\n")
    }

    // ── isNoEvasionSet ────────────────────────────────────────────────────────
    /**
     * Checks if the raw config string explicitly signals to bypass automated evasion tuning.
     */
    private fun isNoEvasionSet(rawConfig: String): Boolean {
        // The keys are checked in every section, so a NoEvasion line under [Peer] also counts.
        val noEvasionKeys = setOf("noevasion", "no_evasion", "disable_evasion")
        val truthyValues = setOf("1", "true", "yes", "on")

        for (line in rawConfig.lineSequence()) {
            val trimmed = line.trim()
            if (trimmed.startsWith("#") || trimmed.startsWith(";")) continue
            val parts = trimmed.split("=", limit = 2)
            if (parts.size != 2) continue

            val key = parts[0].trim().lowercase()
            if (key !in noEvasionKeys) continue

            // The value is lowercased, so "TRUE" or "On" match. A non-truthy value such as "false"
            // does not stop the scan, so a later truthy line still returns true.
            val value = parts[1].substringBefore("#").substringBefore(";").trim().lowercase()
            if (value in truthyValues) return true
        }
        return false
    }

    // ── Public API: parseProfile ──────────────────────────────────────────────
    fun parseProfile(defaultName: String, text: String, id: String? = null, sourceUrl: String? = null): WgProfile {
        var name = defaultName
        // When no link prefix matches, this trimmed text is what is stored as rawConfig.
        var parsedText = text.trim()

        // 1. Handle wireguard:// (and wg:// / awg:// deep links)
        if (parsedText.startsWith("wireguard://", ignoreCase = true) ||
            parsedText.startsWith("wg://", ignoreCase = true) ||
            parsedText.startsWith("awg://", ignoreCase = true)) {
            // On null the link text itself is parsed later; it has no sections, so the profile
            // fields come out empty.
            val wgResult = parseWireGuardUrl(parsedText)
            if (wgResult != null) {
                val finalName = wgResult.second
                parsedText = wgResult.first
                // The link's name replaces the caller's only when the caller passed a blank name,
                // one of the fixed placeholder names, a link, or a name with the placeholder
                // prefix; otherwise the caller's name is kept.
                if ((defaultName.isBlank() || defaultName == "Профиль из буфера" || defaultName == "Новая конфигурация" || defaultName.startsWith("wireguard://", ignoreCase = true) || defaultName.startsWith("wg://", ignoreCase = true) || defaultName.startsWith("awg://", ignoreCase = true) || defaultName.startsWith("Профиль ")) && finalName.isNotBlank()) {
                    name = finalName
                }
            }
        }

        // 2. Handle Amnezia vpn:// format
        if (parsedText.startsWith("vpn://", ignoreCase = true)) {
            var extractedWire = ""
            var extractedName = ""
            var jsonParsedSuccessfully = false
            try {
                // The backend result is JSON, or a string starting with "ERROR:". Catching
                // Throwable also covers Errors such as linkage failures, and all of these fall
                // through to the Base64 path.
                val rawJson = org.talbenor.backend.GoBackend.wgParseVPNURL(parsedText)
                if (rawJson != null && !rawJson.startsWith("ERROR:")) {
                    val jo = org.json.JSONObject(rawJson)
                    extractedName = jo.optString("name")
                    extractedWire = jo.optString("config")
                    // Success needs a non-blank config; a name alone leaves jsonParsedSuccessfully
                    // false.
                    if (extractedWire.isNotBlank()) jsonParsedSuccessfully = true
                }
            } catch (_: Throwable) {}

            if (jsonParsedSuccessfully) {
                if ((defaultName.isBlank() || defaultName == "Профиль из буфера" || defaultName == "Новая конфигурация" || defaultName.startsWith("vpn://") || defaultName.startsWith("Профиль ")) && extractedName.isNotBlank()) {
                    name = extractedName
                }
                parsedText = extractedWire
            } else {
                // Fallback: If GoBackend parser fails, strip `vpn://` and attempt Base64 decode natively
                val rawBase64 = parsedText.substring(6).trim().trimEnd('.', ',', '/', '?', '#', ';')
                val decoded = tryDecodeBase64(rawBase64)
                if (decoded != null && decoded.contains("[Interface]", ignoreCase = true)) {
                    parsedText = decoded
                    if (defaultName.isBlank() || defaultName == "Профиль из буфера" || defaultName == "Новая конфигурация" || defaultName.startsWith("vpn://") || defaultName.startsWith("Профиль ")) {
                        // The name comes from the first line starting with "endpoint". For
                        // example, "Endpoint = vpn.example.com:51820" gives "AmneziaWG
                        // (vpn.example.com)". A line without '=' is kept whole before the colon
                        // cut.
                        val endpoint = decoded.lines().firstOrNull { it.trim().startsWith("endpoint", ignoreCase = true) }
                            ?.let { it.substringAfter("=", it) }?.trim()?.substringBefore(":")
                        name = if (!endpoint.isNullOrBlank()) "AmneziaWG ($endpoint)" else "AmneziaWG"
                    }
                }
            }
        }

        // The endpoint is taken from the first peer only, while allowed IPs from all peers are
        // flattened into one comma-separated string.
        val parsed = parse(parsedText)
        // Without an id a fresh random UUID is made, so parsing the same text twice gives two
        // distinct profiles.
        return WgProfile(
            id = id ?: java.util.UUID.randomUUID().toString(),
            name = name,
            rawConfig = parsedText,
            endpoint = parsed.peers.firstOrNull()?.endpoint ?: "",
            allowedIps = parsed.peers.flatMap { p -> p.allowedIps }.joinToString(", "),
            address = parsed.iface.addresses.joinToString(", "),
            dns = parsed.iface.dnsServers.joinToString(", "),
            mtu = parsed.iface.mtu,
            hasEmbeddedStrategy = !parsed.iface.strategy.isNullOrBlank(),
            embeddedStrategy = parsed.iface.strategy,
            subscriptionUrl = sourceUrl
        )
    }

    /**
     * '+' is escaped to %2B first, so a literal plus in Base64 keys survives instead of becoming a
     * space. For example, "abc+def%3D" becomes "abc+def=". Malformed % escapes throw, and the raw
     * value is returned.
     */
    private fun decodeValue(v: String): String {
        return try {
            java.net.URLDecoder.decode(v.replace("+", "%2B"), "UTF-8")
        } catch (_: Throwable) {
            v
        }
    }

    /**
     * Removes CR, LF and spaces, so Base64 that was wrapped across lines decodes as one block.
     */
    private fun tryDecodeBase64(text: String): String? {
        val cleaned = text.replace("\r", "").replace("\n", "").replace(" ", "").trim()
        if (cleaned.isEmpty()) return null
        
        // Tries the standard alphabet first, then the URL-safe one with '-' and '_'.
        val decoders = listOfNotNull(
            runCatching { java.util.Base64.getDecoder() }.getOrNull(),
            runCatching { java.util.Base64.getUrlDecoder() }.getOrNull()
        )
        
        for (decoder in decoders) {
            try {
                val bytes = decoder.decode(cleaned)
                // Malformed UTF-8 bytes are replaced rather than rejected, so almost any decodable
                // input yields a string; that is why callers check for [Interface].
                if (bytes != null && bytes.isNotEmpty()) return String(bytes, java.nio.charset.StandardCharsets.UTF_8)
            } catch (_: Exception) {}
            
            // Retries with missing padding added. For example, a 10-character body has 10 % 4 = 2,
            // so "==" is appended.
            val padCount = cleaned.length % 4
            if (padCount != 0) {
                try {
                    val padded = cleaned + "=".repeat(4 - padCount)
                    val bytes = decoder.decode(padded)
                    if (bytes != null && bytes.isNotEmpty()) return String(bytes, java.nio.charset.StandardCharsets.UTF_8)
                } catch (_: Exception) {}
            }
        }
        return null
    }

    // ── Public API: isAmneziaConfig ───────────────────────────────────────────
    /**
     * Returns true if [configText] contains any AmneziaWG-specific keys.
     */
    fun isAmneziaConfig(configText: String): Boolean {
        // Matches keys in any section and ignores their values, so "Jc =" with nothing after it
        // still marks the config.
        for (line in configText.lines()) {
            val trimmed = line.trim()
            if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) continue
            if (!trimmed.contains("=")) continue
            val key = trimmed.substringBefore("=").trim().lowercase()
            if (key in AMNEZIA_KEYS) return true
        }
        return false
    }

    // ── Public API: parse ─────────────────────────────────────────────────────
    fun parse(text: String): ParsedConfig {
        // Single pass over the lines: interface values accumulate across every [Interface] block,
        // while peer values are buffered in the cur* variables and flushed by savePeer.
        val peers = mutableListOf<ParsedPeer>()
        var section = ""
        
        var privKey = ""
        var addresses = mutableListOf<String>()
        var dnsList = mutableListOf<String>()
        var mtu = 1280
        var strategy: String? = null
        var fakeTtl: String? = null
        var preJunk: Int? = null
        var normalTtl: Int? = null

        var curPubKey = ""
        var curEndpoint = ""
        var curAllowedIps = mutableListOf<String>()
        var curKeepalive: Int? = null

        // A block with neither public key nor endpoint, such as one holding only AllowedIPs, is
        // dropped. The buffer is reset either way so values never leak into the next peer.
        fun savePeer() {
            if (curPubKey.isNotEmpty() || curEndpoint.isNotEmpty()) {
                peers.add(ParsedPeer(
                    publicKey = curPubKey,
                    endpoint = curEndpoint,
                    allowedIps = curAllowedIps.toList(),
                    persistentKeepalive = curKeepalive
                ))
            }
            curPubKey = ""
            curEndpoint = ""
            curAllowedIps = mutableListOf()
            curKeepalive = null
        }

        for (line in text.lines()) {
            val trimmed = line.trim()
            if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) continue
            
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                // An unknown header such as [Foo] makes later keys be ignored until a known
                // section starts.
                val nextSection = trimmed.substring(1, trimmed.length - 1).trim().lowercase()
                // The flush runs whenever a peer section ends, whether [Peer] follows [Peer] or
                // [Interface] follows it.
                if (section == "peer") {
                    savePeer()
                }
                section = nextSection
                continue
            }

            val parts = trimmed.split("=", limit = 2)
            if (parts.size != 2) continue
            
            val key = parts[0].trim().lowercase()
            // Everything after the first '#' or ';' in a value is dropped as an inline comment.
            val valStr = parts[1].trim().substringBefore("#").substringBefore(";").trim()

            if (section == "interface") {
                when (key) {
                    "privatekey" -> privKey = valStr
                    "address" -> addresses.addAll(valStr.split(",").map { it.trim() }.filter { it.isNotEmpty() })
                    "dns" -> dnsList.addAll(valStr.split(",").map { it.trim() }.filter { it.isNotEmpty() })
                    "mtu" -> mtu = valStr.toIntOrNull() ?: 1280
                    "strategy" -> if (valStr.isNotEmpty()) strategy = valStr
                    "fakettl" -> if (valStr.isNotEmpty()) fakeTtl = valStr
                    "prejunk" -> preJunk = valStr.toIntOrNull()
                    "normalttl" -> normalTtl = valStr.toIntOrNull()
                }
            } else if (section == "peer") {
                when (key) {
                    "publickey" -> curPubKey = valStr
                    "allowedips" -> {
                        curAllowedIps.addAll(valStr.split(",").map { it.trim() }.filter { it.isNotEmpty() })
                    }
                    "endpoint" -> curEndpoint = valStr
                    "persistentkeepalive" -> curKeepalive = valStr.toIntOrNull()
                }
            }
        }
        
        // Flushes the last peer when the file ends inside a [Peer] block.
        if (section == "peer") {
            savePeer()
        }

        val finalIface = ParsedInterface(
            privateKey = privKey,
            addresses = addresses,
            dnsServers = dnsList,
            mtu = mtu,
            strategy = strategy,
            fakeTtl = fakeTtl,
            preJunk = preJunk,
            normalTtl = normalTtl
        )
        return ParsedConfig(finalIface, peers)
    }

    // ── Public API: parseWireGuardUrl ─────────────────────────────────────────
    /**
     * Parses wireguard://, wg:// and awg:// deep links and returns the converted text
     * config paired with a display name (or null if the URL cannot be converted).
     * AmneziaWG obfuscation parameters (Jc, S1, H1-H4, etc.) are written with a capitalized first letter.
     */
    fun parseWireGuardUrl(url: String): Pair<String, String>? {
        val trimmed = url.trim()
        if (!trimmed.startsWith("wireguard://", ignoreCase = true) &&
            !trimmed.startsWith("wg://", ignoreCase = true) &&
            !trimmed.startsWith("awg://", ignoreCase = true)) return null

        val prefixLen = when {
            trimmed.startsWith("wireguard://", ignoreCase = true) -> 12
            trimmed.startsWith("awg://", ignoreCase = true) -> 6
            else -> 5
        }
        val rest = trimmed.substring(prefixLen).trim()
        // The part after the first '#' is URL-decoded as the display name, so "#My+Server" becomes
        // "My Server". If decoding fails, the raw text is kept.
        val nameRaw = (if (rest.contains("#")) rest.substringAfter("#", "").trim() else "")
            .let { n -> if (n.isNotEmpty()) try { java.net.URLDecoder.decode(n, "UTF-8") } catch (_: Throwable) { n } else "" }
        val body = rest.substringBefore("#").trim()

        // Check if the link body is a base64-encoded config file
        val decoded = tryDecodeBase64(body)
        if (decoded != null && decoded.contains("[Interface]", ignoreCase = true)) {
            val finalName = if (nameRaw.isBlank()) "WireGuard" else nameRaw
            return Pair(decoded, finalName)
        }

        try {
            val uri = java.net.URI("http://$body")
            val userInfo = uri.userInfo ?: ""
            val host = uri.host ?: ""
            val port = if (uri.port > 0) uri.port else 51820
            val endpointHost = if (host.isNotEmpty()) "$host:$port" else ""

            val params = mutableMapOf<String, String>()
            uri.rawQuery?.split("&")?.forEach { pair ->
                val idx = pair.indexOf('=')
                // Pairs without '=' or with an empty key are skipped, and later duplicates
                // overwrite earlier ones. Keys are lowercased so they match AMNEZIA_KEYS.
                if (idx > 0) {
                    val k = pair.substring(0, idx).trim().lowercase()
                    val v = decodeValue(pair.substring(idx + 1).trim())
                    params[k] = v
                }
            }

            val privKeyParam = params["privatekey"] ?: params["private_key"]
            val privKey = privKeyParam ?: if (userInfo.isNotEmpty()) userInfo else ""
            val pubKey = params["publickey"] ?: params["public_key"] ?: params["peer"] ?: params["pubkey"] ?: if (privKeyParam != null && userInfo.isNotEmpty()) userInfo else ""
            
            // At least one key is required; when only one is present, the other is written empty.
            if (privKey.isBlank() && pubKey.isBlank()) return null

            val address = params["address"] ?: params["ip"] ?: "10.0.0.2/32"
            val dns = params["dns"] ?: "1.1.1.1, 8.8.8.8"
            val mtu = params["mtu"]?.toIntOrNull() ?: 1280
            val allowedIps = params["allowedips"] ?: params["allowed_ips"] ?: "0.0.0.0/0, ::/0"
            val presharedKey = params["presharedkey"] ?: params["preshared_key"] ?: params["psk"]
            val keepalive = params["persistentkeepalive"] ?: params["persistent_keepalive"] ?: params["keepalive"] ?: "25"
            val reserved = params["reserved"]
            // A host in the authority wins over an endpoint query parameter.
            val endpoint = if (endpointHost.isNotEmpty()) endpointHost else params["endpoint"] ?: ""

            val sb = StringBuilder()
            sb.append("[Interface]\n")
            sb.append("PrivateKey = $privKey\n")
            sb.append("Address = $address\n")
            if (dns.isNotBlank()) {
                sb.append("DNS = $dns\n")
            }
            sb.append("MTU = $mtu\n")
            if (reserved != null && reserved.isNotBlank()) {
                sb.append("Reserved = $reserved\n")
            }
            
            // Append all dynamic Amnezia obfuscation parameters
            for (key in AMNEZIA_KEYS) {
                val value = params[key]
                if (value != null && value.isNotBlank()) {
                    // Capitalize the first letter of the key
                    val restoredKey = key.replaceFirstChar { it.uppercase() }
                    sb.append("$restoredKey = $value\n")
                }
            }
            
            sb.append("\n")
            sb.append("[Peer]\n")
            sb.append("PublicKey = $pubKey\n")
            if (endpoint.isNotBlank()) {
                sb.append("Endpoint = $endpoint\n")
            }
            sb.append("AllowedIPs = $allowedIps\n")
            // Always written; "25" is used when the link gives no keepalive.
            sb.append("PersistentKeepalive = $keepalive\n")
            if (presharedKey != null && presharedKey.isNotBlank()) {
                sb.append("PresharedKey = $presharedKey\n")
            }

            val isAwg = trimmed.startsWith("awg://", ignoreCase = true)
            val protoPrefix = when {
                isAwg -> "AmneziaWG"
                AMNEZIA_KEYS.any { k -> params[k]?.isNotBlank() == true } -> "AmneziaWG"
                else -> "WireGuard"
            }
            
            val finalName = when {
                nameRaw.isNotBlank() -> nameRaw
                endpoint.isNotBlank() -> "$protoPrefix (${endpoint.substringBefore(':')})"
                else -> protoPrefix
            }

            // Exactly one trailing newline, whatever the builder ended with.
            return Pair(sb.toString().trimEnd() + "\n", finalName)
        } catch (_: Exception) {
            return null
        }
    }

    // ── Public API: prepareConfigForLaunch ────────────────────────────────────
    /**
     * Builds the config text used to launch [profile], injecting evasion settings where needed.
     */
    fun prepareConfigForLaunch(profile: WgProfile, strategy: EvasionStrategy?): String {
        // The order of checks sets precedence: an embedded Strategy, then an explicit no-evasion
        // flag, then Amnezia keys, then the caller's strategy. Each early return gives the raw
        // config unchanged.
        val parsed = parse(profile.rawConfig)
        val existingStrategy = parsed.iface.strategy
        
        // 1. If raw config already contains a Strategy key, do NOT override it.
        if (!existingStrategy.isNullOrBlank()) {
            return profile.rawConfig
        }
        
        // 2. If raw config explicitly signals No Evasion, return raw config untouched.
        if (isNoEvasionSet(profile.rawConfig)) {
            return profile.rawConfig
        }
        
        // 3. Config has AmneziaWG keys — keep its native obfuscation and disable evasion.
        if (isAmneziaConfig(profile.rawConfig)) {
            // If the config has no [Interface] header, injectIntoInterface returns it unchanged,
            // so nothing is added.
            return injectIntoInterface(
                profile.rawConfig,
                listOf(
                    "# Injected by TalbenorWG: AmneziaWG native obfuscation active",
                    "NoEvasion = true"
                )
            )
        }
        
        // 4. Plain WireGuard: inject the given strategy
        if (strategy == null) return profile.rawConfig
        
        // When DefaultStrategies reports the DSL as no-evasion, only the NoEvasion flag is
        // written.
        val strategyLines = if (DefaultStrategies.INSTANCE.isNoEvasion(strategy.dsl)) {
            listOf("# Injected by TalbenorWG: evasion disabled", "NoEvasion = true")
        } else {
            // These keys are the ones parse reads back. With a non-blank DSL, running this method
            // again on the output hits the first early return and changes nothing.
            listOf(
                "# Injected by TalbenorWG Evasion Strategy: ${strategy.name}",
                "Strategy = ${strategy.dsl}",
                "FakeTTL = ${strategy.fakeTtl}",
                "PreJunk = ${strategy.preJunk}",
                "NormalTTL = ${strategy.normalTtl}"
            )
        }
        
        return injectIntoInterface(profile.rawConfig, strategyLines)
    }

    private fun injectIntoInterface(config: String, lines: List<String>): String {
        val sb = StringBuilder()

        val rawLines = config.lines()
        var injected = false

        for (line in rawLines) {
            sb.appendLine(line)
            // Only the first line equal to [Interface], ignoring case and outer spaces, receives
            // the lines; later [Interface] blocks are left alone.
            if (!injected && line.trim().equals("[Interface]", ignoreCase = true)) {
                // Inject the given lines immediately after the [Interface] header
                for (injLine in lines) {
                    sb.appendLine(injLine)
                }
                injected = true
            }
        }

        // Without a header the input is returned exactly as given, not the rebuilt text.
        if (!injected) {
            // No [Interface] section found: return the config unchanged.
            return config
        }

        return sb.toString()
    }

    // ── Public API: resolveConfigEndpoints ──────────────────────────────────────
    /**
     * Pre-resolves domain names in the Endpoint field of the config to IPv4 addresses.
     */
    fun resolveConfigEndpoints(config: String): String {
        val lines = config.lines()
        val resultLines = mutableListOf<String>()

        for (line in lines) {
            val trimmedLine = line.trim()
            // Comment lines and lines without '=' are copied verbatim; Endpoint keys are rewritten
            // in any section.
            if (!trimmedLine.startsWith("#") && !trimmedLine.startsWith(";") && trimmedLine.contains("=")) {
                val parts = trimmedLine.split("=", limit = 2)
                val key = parts[0].trim()
                if (key.equals("endpoint", ignoreCase = true)) {
                    val endpointValue = parts[1].substringBefore('#').substringBefore(';').trim()
                    val resolved = resolveEndpointToIpv4(endpointValue)
                    if (resolved != endpointValue) {
                        // The rewritten line keeps the key's spelling but drops indentation and
                        // any inline comment.
                        resultLines.add("$key = $resolved")
                        continue
                    }
                }
            }
            resultLines.add(line)
        }
        // The output ends with exactly one newline.
        return resultLines.joinToString("\n").trimEnd() + "\n"
    }

    /**
     * Helper to parse host:port, extract host, and pre-resolve domain names to IPv4 via the system resolver.
     */
    fun resolveEndpointToIpv4(endpoint: String): String {
        if (endpoint.isBlank()) return endpoint
        val lastColonIndex = endpoint.lastIndexOf(':')
        // No colon, or a colon at index 0, means no host:port form, and the value is returned
        // unchanged.
        if (lastColonIndex <= 0) return endpoint

        // Splitting at the last colon handles "[fd00::1]:51820", giving host "fd00::1" and port
        // "51820".
        var hostname = endpoint.substring(0, lastColonIndex)
            .removePrefix("[")
            .removeSuffix("]")
            .trim()
        val port = endpoint.substring(lastColonIndex + 1).trim()

        // Check if already an IPv4 address
        val parts = hostname.split('.')
        if (parts.size == 4 && parts.all { (it.toIntOrNull() ?: -1) in 0..255 }) return endpoint

        // If not an IP and not explicitly raw IPv6, resolve the host name
        if (!hostname.contains(':')) {
            try {
                // Blocks the calling thread for up to 3500 ms. A timeout, unknown host or
                // interruption is caught, and the original endpoint is returned.
                val resolvedA = java.util.concurrent.CompletableFuture.supplyAsync {
                    java.net.InetAddress.getAllByName(hostname)
                }.get(3500, java.util.concurrent.TimeUnit.MILLISECONDS)
                
                val ipv4AddressObj = resolvedA.firstOrNull { it is java.net.Inet4Address }
                if (ipv4AddressObj != null) {
                    val ip4 = ipv4AddressObj.hostAddress
                    return "$ip4:$port"
                }
            } catch (_: Exception) {
            }
        }
        return endpoint
    }
}
