/*
 * Builds a WireGuard profile for a Cloudflare WARP account. generateWarpProfile gets a key pair
 * from GoBackend and registers the public key through an optional relay URL, along with the
 * locale, device model and license key. It hands the JSON reply to parseCloudflareResponse and
 * renders the resulting WarpAccountData as INI-style text, which WgConfigParser turns into a
 * WgProfile. Native calls report failure with an "ERROR:" prefix, and those failures, along with
 * missing response fields, are thrown as IOException with a Russian message.
 */
package unnamed

import android.os.Build
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.WgConfigParser
import java.io.IOException
import java.net.IDN
import java.net.URL
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import org.talbenor.backend.GoBackend

/**
 * Its members sit in the companion and are marked JvmStatic, so Java code can call them as static
 * methods of this class.
 */
abstract class WireGuardProfileFactory {
    companion object {
        /** Генерирует профиль WARP: пара ключей, регистрация через GoBackend и сборка конфигурации. */
        @JvmStatic
        fun generateWarpProfile(
            name: String,
            relayUrl: String,
            licenseKey: String
        ): WgProfile {
            val keysJson = GoBackend.wgGenerateKeypair()
                ?: throw IOException("Ядро не вернуло ключевую пару")
            if (keysJson.startsWith("ERROR:")) {
                throw IOException(keysJson.removePrefix("ERROR:").trim())
            }
            // A reply that is not JSON escapes from here as JSONException, because only the later
            // parse step converts that exception to IOException.
            val keys = JSONObject(keysJson)
            val privateKey = keys.optString("private_key").trim()
            val publicKey = keys.optString("public_key").trim()
            if (privateKey.isEmpty() || publicKey.isEmpty()) {
                throw IOException("Ядро вернуло неполную ключевую пару")
            }

            val locale = Locale.getDefault().toLanguageTag().ifBlank { "en-US" }
            // The device model stands in as the install id and falls back to "Android" when it is
            // absent or blank.
            val installId = Build.MODEL?.trim()?.takeIf { it.isNotEmpty() } ?: "Android"
            // An empty relay is passed to registration as an empty string, without any URL
            // handling.
            var normalizedRelay = relayUrl.trim()
            if (normalizedRelay.isNotEmpty()) {
                // Internationalized host names are converted to ASCII; on any failure the trimmed URL is kept
                try {
                    val parsed = URL(normalizedRelay)
                    val host = parsed.host
                    if (host != null) {
                        val asciiHost = IDN.toASCII(host)
                        // The URL is rebuilt only when the ASCII host differs, so an already-ASCII
                        // URL is passed on exactly as trimmed.
                        if (asciiHost != host) {
                            val userInfo = parsed.userInfo?.let { "$it@" }.orEmpty()
                            // URL.port is -1 when no port was written, and in that case no ":port"
                            // is emitted.
                            val port = if (parsed.port >= 0) ":${parsed.port}" else ""
                            val ref = parsed.ref?.let { "#$it" }.orEmpty()
                            // parsed.file holds both path and query, so only the host changes in
                            // the rebuilt URL.
                            normalizedRelay = "${parsed.protocol}://$userInfo$asciiHost$port${parsed.file}$ref"
                        }
                    }
                } catch (e: Exception) {
                }
            }
            val responseJson = GoBackend.wgRegisterWarp(
                publicKey,
                locale,
                installId,
                normalizedRelay,
                licenseKey.trim()
            ) ?: throw IOException("Ядро не вернуло ответ регистрации")
            if (responseJson.startsWith("ERROR:")) {
                val errorText = responseJson.removePrefix("ERROR:").trim()
                // When the error text holds both "relay:" and "direct:", both routes were tried,
                // and the message says so.
                val message = if (errorText.contains("relay:") && errorText.contains("direct:")) {
                    "Не удалось зарегистрироваться ни через реле, ни напрямую.\n\n$errorText"
                } else {
                    "Не удалось зарегистрироваться в Cloudflare.\n\n$errorText"
                }
                throw IOException(message)
            }
            // JSON errors become IOException with the first 160 characters of the reply;
            // IOExceptions thrown by the parser pass through unchanged.
            val data = try {
                parseCloudflareResponse(responseJson, privateKey, publicKey)
            } catch (json: JSONException) {
                throw IOException(
                    "Реле вернул не JSON. Проверьте, что на нём развёрнут warp-relay.js.\n\n" +
                        responseJson.take(160)
                )
            }

            val address = listOf(data.addressV4, data.addressV6)
                .filter(String::isNotBlank)
                .joinToString(", ")
            val conf = buildString {
                appendLine("[Interface]")
                appendLine("PrivateKey = ${data.privateKey}")
                appendLine("Address = $address")
                appendLine("DNS = 1.1.1.1, 1.0.0.1, 2606:4700:4700::1111, 2606:4700:4700::1001")
                appendLine("MTU = 1280")
                appendLine()
                appendLine("[Peer]")
                appendLine("PublicKey = ${data.peerPublicKey}")
                appendLine("AllowedIPs = 0.0.0.0/0, ::/0")
                appendLine("Endpoint = ${data.endpoint}")
                appendLine("PersistentKeepalive = 25")
            }

            // trim removes the trailing newline from appendLine.
            return WgConfigParser.parseProfile(name, conf.trim())
        }

        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parseCloudflareResponse(
            response: String,
            privateKey: String,
            publicKey: String
        ): WarpAccountData {
            val root = JSONObject(response)
            // The fields may sit inside a "result" envelope or at the top level, and both shapes
            // are accepted.
            val result = root.optJSONObject("result") ?: root
            val config = result.optJSONObject("config")
                ?: throw IOException("В ответе Cloudflare нет config")
            val peers = config.optJSONArray("peers")
                ?: throw IOException("В ответе Cloudflare нет списка peers")
            if (peers.length() == 0) throw IOException("В ответе Cloudflare пустой список peers")
            // Only the first peer is used, even when more are listed.
            val peer = peers.getJSONObject(0)
            val peerKey = peer.optString("public_key").trim()
            // An endpoint object is searched for v4, then host, then v6. A plain "endpoint" string
            // is used only when no such object exists, so an object with every field blank yields
            // an empty endpoint, which is rejected below.
            val endpoint = peer.optJSONObject("endpoint")?.let { eo ->
                when {
                    eo.optString("v4").isNotBlank() -> eo.getString("v4")
                    eo.optString("host").isNotBlank() -> eo.getString("host")
                    else -> eo.optString("v6")
                }
            } ?: peer.optString("endpoint")
            var normalizedEndpoint = endpoint.trim()
            // A missing or non-positive port is replaced with the default WARP port
            if (normalizedEndpoint.startsWith("[")) {
                // Bracketed IPv6 example: "[fd00::1]" becomes "[fd00::1]:2408", and "[fd00::1]:0"
                // becomes "[fd00::1]:2408".
                val end = normalizedEndpoint.indexOf("]:")
                if (end < 0) {
                    normalizedEndpoint = "$normalizedEndpoint:$DEFAULT_WARP_AMNEZIA_PORT"
                } else {
                    val parsedPort = normalizedEndpoint.substring(end + 2).toIntOrNull()
                    if (parsedPort == null || parsedPort <= 0) {
                        normalizedEndpoint = normalizedEndpoint.substring(0, end + 2) + DEFAULT_WARP_AMNEZIA_PORT
                    }
                }
            } else if (normalizedEndpoint.isNotEmpty()) {
                val colon = normalizedEndpoint.lastIndexOf(':')
                if (colon > 0) {
                    val parsedPort = normalizedEndpoint.substring(colon + 1).toIntOrNull()
                    if (parsedPort == null) {
                        normalizedEndpoint = "$normalizedEndpoint:$DEFAULT_WARP_AMNEZIA_PORT"
                    } else if (parsedPort <= 0) {
                        normalizedEndpoint = normalizedEndpoint.substring(0, colon + 1) + DEFAULT_WARP_AMNEZIA_PORT
                    }
                } else {
                    // With no colon after the first character, the default port is appended, so
                    // "host" becomes "host:2408".
                    normalizedEndpoint = "$normalizedEndpoint:$DEFAULT_WARP_AMNEZIA_PORT"
                }
            }
            val iface = config.optJSONObject("interface")
                ?: throw IOException("В ответе Cloudflare нет interface")
            // A missing addresses object yields two empty strings, and the check below then
            // rejects them.
            val addresses = iface.optJSONObject("addresses") ?: JSONObject()
            val v4 = addresses.optString("v4").trim()
            val v6 = addresses.optString("v6").trim()
            if (peerKey.isEmpty()) throw IOException("Cloudflare не вернул публичный ключ узла")
            if (normalizedEndpoint.isEmpty()) throw IOException("Cloudflare не вернул endpoint узла")
            if (v4.isEmpty() && v6.isEmpty()) {
                throw IOException("Cloudflare не вернул адреса интерфейса")
            }
            // The key pair passed in, not anything from the reply, is stored with the parsed peer
            // data.
            return WarpAccountData(privateKey, publicKey, v4, v6, peerKey, normalizedEndpoint)
        }

        /**
         * Filled in when the endpoint lacks a positive numeric port.
         */
        private const val DEFAULT_WARP_AMNEZIA_PORT = 2408
    }
}

/** What a WARP registration gives back, with the key pair it was made for. */
data class WarpAccountData(
    val privateKey: String,
    val publicKey: String,
    val addressV4: String,
    val addressV6: String,
    val peerPublicKey: String,
    val endpoint: String
)
