/*
 * Turns a downloaded subscription into WireGuard and proxy-link profiles, and draws one row of the
 * debug log. fetchSubscription makes the HTTP request, reads the Profile-Title,
 * Profile-Update-Interval and Subscription-Userinfo headers, and passes the body to
 * parseSubscriptionProfiles. That method first tries a whole-body Base64 decode, then either
 * splits INI-style configs with splitConfigs or walks the body line by line, handing links to
 * ProxyLinkParser and configs to WgConfigParser. decodeBase64, extractTitleComment and
 * generateProfileId are helpers along that path, and IDs built from the subscription URL and a
 * running counter come out the same when an unchanged body is fetched again. logEntryRow stands
 * apart from the fetch path and keeps no state.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talbenor.wireguard.core.LogEntry
import com.talbenor.wireguard.core.LogLevel
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.ProxyLinkParser
import com.talbenor.wireguard.parser.WgConfigParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.UUID

abstract class VpnUtils {
    companion object {

        @JvmStatic
        fun parseSubscriptionProfiles(
            rawResponse: String,
            baseName: String,
            subscriptionUrl: String?
        ): List<WgProfile> {
            // A body that is empty or only whitespace yields an empty list, which
            // fetchSubscription turns into an IOException.
            val responseTrimmed = rawResponse.trim()
            if (responseTrimmed.isEmpty()) return emptyList()

            var decodedContent = responseTrimmed
            // The decoded text replaces the body only if it contains "://", "[Interface]" or a
            // newline, so a plain body made of characters that happen to be valid Base64 is not
            // swapped for meaningless bytes.
            val decodedBytes = decodeBase64(responseTrimmed)
            if (decodedBytes != null) {
                val decodedStr = String(decodedBytes, StandardCharsets.UTF_8).trim()
                if (decodedStr.contains("://") || decodedStr.contains("[Interface]", ignoreCase = true) || decodedStr.contains("\n")) {
                    decodedContent = decodedStr
                }
            }

            val result = mutableListOf<WgProfile>()
            // The counter advances only when a profile is actually added, so title numbers and ID
            // indexes have no gaps when an entry is rejected.
            var counter = 1

            if (!decodedContent.contains("vpn://", ignoreCase = true) &&
                !decodedContent.contains("wireguard://", ignoreCase = true) &&
                !decodedContent.contains("wg://", ignoreCase = true) &&
                decodedContent.contains("[Interface]", ignoreCase = true)
            ) {
                val configs = splitConfigs(decodedContent)
                configs.forEach { confStr ->
                    val title = if (configs.size > 1) "$baseName ${counter}" else baseName
                    val finalTitle = extractTitleComment(confStr) ?: title
                    val profile = WgConfigParser.parseProfile(
                        finalTitle,
                        confStr,
                        generateProfileId(subscriptionUrl, counter),
                        subscriptionUrl
                    )
                    // A parsed profile is kept only if its rawConfig still holds an [Interface]
                    // section.
                    if (profile.rawConfig.contains("[Interface]", ignoreCase = true)) {
                        result.add(profile)
                        counter++
                    }
                }
                if (result.isNotEmpty()) return result
            }

            // Blank lines and lines starting with "#" or "//" are dropped before the per-line
            // pass, and title numbering depends on how many lines remain.
            val lines = decodedContent.lines().map { it.trim() }.filter {
                !it.isBlank() && !it.startsWith("#") && !it.startsWith("//")
            }

            lines.forEach { line ->
                val title = if (lines.size > 1) "$baseName ${counter}" else baseName

                // When isProxyLink matches but parse returns null, the line is not dropped; it
                // still goes on to the Base64 attempt below.
                if (ProxyLinkParser.isProxyLink(line)) {
                    val prof = ProxyLinkParser.parse(line, title, subscriptionUrl, generateProfileId(subscriptionUrl, counter))
                    if (prof != null) {
                        result.add(prof)
                        counter++
                        return@forEach
                    }
                }

                val cleanedLine = line.replace("\r", "").replace("\n", "").replace(" ", "").trim()
                // Each remaining line may itself be Base64 of a link or of one or more configs; a
                // line that fails to decode, or decodes to nothing usable, is skipped silently.
                val decodedLine = if (cleanedLine.isNotEmpty()) {
                    try {
                        val dec = decodeBase64(cleanedLine)
                        if (dec != null && dec.isNotEmpty()) String(dec, StandardCharsets.UTF_8) else null
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }

                if (decodedLine != null) {
                    if (ProxyLinkParser.isProxyLink(decodedLine)) {
                        val prof = ProxyLinkParser.parse(decodedLine, title, subscriptionUrl, generateProfileId(subscriptionUrl, counter))
                        if (prof != null) {
                            result.add(prof)
                            counter++
                        }
                    } else if (decodedLine.contains("[Interface]", ignoreCase = true)) {
                        val configs = splitConfigs(decodedLine)
                        configs.forEach { confStr ->
                            val cTitle = if (configs.size > 1) "$baseName ${counter}" else title
                            val finalTitle = extractTitleComment(confStr) ?: cTitle
                            val profile = WgConfigParser.parseProfile(
                                finalTitle,
                                confStr,
                                generateProfileId(subscriptionUrl, counter),
                                subscriptionUrl
                            )
                            if (profile.rawConfig.contains("[Interface]", ignoreCase = true)) {
                                result.add(profile)
                                counter++
                            }
                        }
                    }
                }
            }
            // May be empty; profiles appear in the order they occur in the input.
            return result
        }

        @JvmStatic
        fun generateProfileId(subUrl: String?, index: Int): String {
            // Without a subscription URL the ID is random, so parsing the same text again gives
            // new IDs.
            if (subUrl.isNullOrBlank()) return UUID.randomUUID().toString()
            // Example: URL U and index 2 give the seed "sub:U_2"; nameUUIDFromBytes makes a
            // name-based UUID from it, identical on every call.
            val seed = "sub:${subUrl}_${index}"
            return UUID.nameUUIDFromBytes(seed.toByteArray(StandardCharsets.UTF_8)).toString()
        }

        @JvmStatic
        fun splitConfigs(text: String): List<String> {
            // Example: "# A", "[Interface]", "K=1", "# B", "[Interface]", "K=2" gives two configs,
            // "# A [Interface] K=1" and "# B [Interface] K=2" (newline-joined), because "# B"
            // waits in pending and moves to the second section.
            val lines = text.lines()
            val configs = ArrayList<String>()
            val builder = StringBuilder()
            val pending = ArrayList<String>()
            var started = false
            for (line in lines) {
                val trimmed = line.trim()
                // A section starts only on a line that is exactly [Interface] after trimming, in
                // any case; "[Interface] # x" does not start one.
                if (trimmed.equals("[Interface]", ignoreCase = true)) {
                    if (started) {
                        configs.add(builder.toString().trim())
                        builder.setLength(0)
                    }
                    for (pendingLine in pending) {
                        builder.append(pendingLine)
                        builder.append('\n')
                    }
                    pending.clear()
                    builder.append(line)
                    builder.append('\n')
                    started = true
                    continue
                }
                // Lines before the first header are held back and end up at the top of the first
                // config, where extractTitleComment looks for its title.
                if (!started) {
                    pending.add(line)
                    continue
                }
                // Any non-blank, non-comment line, including [Peer] and key lines, flushes the
                // waiting comments into the current config, so comments between keys stay in
                // place.
                if (!trimmed.startsWith("#") && !trimmed.startsWith(";") && trimmed.length != 0) {
                    for (pendingLine in pending) {
                        builder.append(pendingLine)
                        builder.append('\n')
                    }
                    pending.clear()
                    builder.append(line)
                    builder.append('\n')
                    continue
                }
                // Comments and blank lines wait until the next section so they stay with it.
                pending.add(line)
            }
            // Trailing comments and blank lines attach to the last config, and the trim at the end
            // removes leftover blank edges.
            for (pendingLine in pending) {
                builder.append(pendingLine)
                builder.append('\n')
            }
            if (!builder.isBlank() && started) {
                configs.add(builder.toString().trim())
            }
            if (configs.isNotEmpty()) {
                return configs
            }
            // With no [Interface] header at all, the whole text comes back trimmed as one element,
            // so callers always get at least one string.
            return listOf(text.trim())
        }

        /**
         * One debug-log line: time, [level], tag and message in monospace, coloured by level on the
         * log screen's dark background.
         */
        @JvmStatic
        @Composable
        fun logEntryRow(entry: LogEntry) {
                // Each LogLevel branch has its own colour for the "[letter]" label, and the same
                // branches pick the letter below.
                val levelColor = when (entry.level) {
                    LogLevel.ERROR -> Color(4294922834L)
                    LogLevel.WARN -> Color(4294956864L)
                    LogLevel.INFO -> Color(4282434815L)
                    LogLevel.DEBUG -> Color(4285132974L)
                    LogLevel.VERBOSE -> Color(4289773253L)
                    LogLevel.UNKNOWN -> Color(4291811548L)
                }
                val letter = when (entry.level) {
                    LogLevel.ERROR -> "E"
                    LogLevel.WARN -> "W"
                    LogLevel.INFO -> "I"
                    LogLevel.DEBUG -> "D"
                    LogLevel.VERBOSE -> "V"
                    LogLevel.UNKNOWN -> "?"
                }
                val base = Modifier
                val columnModifier = base.fillMaxWidth().padding(vertical = 1.dp)
                Column(columnModifier) {
                val rowModifier = base.fillMaxWidth()
                val rowAlignment = Alignment.Top
                // Top alignment keeps the time, level and tag on the first line when a long
                // message wraps.
                Row(rowModifier, verticalAlignment = rowAlignment) {
                val timestampLength = entry.timestamp.length
                val monospace = FontFamily.Monospace
                // An empty timestamp drops both the time text and its spacer; a timestamp without
                // a space is shown whole.
                if (timestampLength > 0) {
                    val timestamp = entry.timestamp
                    // Only the part after the first space (the time) is shown.
                    Text(timestamp.substringAfter(" ", timestamp), color = Color(4287337630L), fontSize = 10.sp, fontFamily = monospace)
                    Spacer(base.width(4.dp))
                }
                val levelText = "[$letter]"
                val bold = FontWeight.Bold
                Text(levelText, color = levelColor, fontSize = 10.sp, fontWeight = bold, fontFamily = monospace)
                Spacer(base.width(4.dp))
                // An empty tag likewise drops the "tag:" text and its spacer.
                if (entry.tag.length > 0) {
                    val tagText = "${entry.tag}:"
                    val tagColor = Color(4286167295L)
                    val medium = FontWeight.Medium
                    Text(tagText, color = tagColor, fontSize = 11.sp, fontWeight = medium, fontFamily = monospace)
                    Spacer(base.width(4.dp))
                }
                val message = entry.message
                // Only ERROR and WARN messages get their own colour; every other level shares one.
                val messageColor = when (entry.level) {
                    LogLevel.ERROR -> Color(4294937216L)
                    LogLevel.WARN -> Color(4294959234L)
                    else -> Color(4293324275L)
                }
                Text(message, color = messageColor, fontSize = 11.sp, fontFamily = monospace, lineHeight = 14.sp)
                }
                }
        }

        @JvmStatic
        fun decodeBase64(input: String): ByteArray? {
            // Line breaks and spaces are removed first, so Base64 wrapped over several lines
            // decodes as one block; input that is blank after this returns null.
            val cleaned = input.replace("\r", "").replace("\n", "").replace(" ", "").trim()
            if (cleaned.length == 0) {
                return null
            }
            // Decoders are tried in turn (standard, URL-safe, padded variants, then the Android
            // decoder); the first success is returned and null only comes back when all fail.
            try {
                return Base64.getDecoder().decode(cleaned)
            } catch (e: Exception) {
                try {
                    return Base64.getUrlDecoder().decode(cleaned)
                } catch (e2: Exception) {
                    // Example: an input of length 10 has remainder 2, so "==" is appended to reach
                    // length 12.
                    val remainder = cleaned.length % 4
                    if (remainder != 0) {
                        val padded = cleaned + "=".repeat(4 - remainder)
                        try {
                            return Base64.getDecoder().decode(padded)
                        } catch (e3: Exception) {
                            try {
                                return Base64.getUrlDecoder().decode(padded)
                            } catch (e4: Exception) {
                            }
                        }
                    }
                    try {
                        // These calls use android.util.Base64, first with flags 0 (DEFAULT), then
                        // 8 (URL_SAFE).
                        return android.util.Base64.decode(cleaned, 0)
                    } catch (e3: Exception) {
                        try {
                            return android.util.Base64.decode(cleaned, 8)
                        } catch (e4: Exception) {
                            return null
                        }
                    }
                }
            }
        }

        // Uses the first comment line before [Interface] as the profile title.
        @JvmStatic
        fun extractTitleComment(config: String): String? {
            // The scan stops at the first [Interface] line, so comments inside a section never
            // become titles.
            for (line in config.lines()) {
                val trimmed = line.trim()
                // Skipped: "# Injected…" lines, comments blank after the "#", "---" separators and
                // lines containing "=", such as commented-out keys; only "#" comments count, never
                // ";". Example: "#  Home server " gives "Home server".
                if (trimmed.startsWith("#") && !trimmed.startsWith("# Injected")) {
                    val title = trimmed.substring(1).trim()
                    if (!title.isBlank() && !title.startsWith("---") && !title.contains("=")) {
                        return title
                    }
                }
                if (trimmed.equals("[Interface]", ignoreCase = true)) {
                    break
                }
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun fetchSubscription(url: String): SubscriptionResult {
            // Connect and read each time out after 15 seconds, and redirects are followed.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.instanceFollowRedirects = true
            connection.setRequestProperty("User-Agent", "ExampleVPN-Android/2.0")
            connection.setRequestProperty("Accept", "*/*")
            var updateInterval: Int? = null
            connection.connect()
            val responseCode = connection.responseCode
            // Only a 2xx status reaches the parsing path; anything else falls through to the error
            // path below.
            if (200 <= responseCode && responseCode < 300) {
                val headerField = connection.getHeaderField("Profile-Title")
                var title: String?
                if (headerField != null && !headerField.isBlank()) {
                    title = headerField.trim()
                    // The "base64:" prefix is matched in any case and its 7 characters are cut
                    // off; if the rest fails to decode, the undecoded text stays the title.
                    if (title.startsWith("base64:", ignoreCase = true)) {
                        title = title.substring(7).trim()
                        val bytes = decodeBase64(title)
                        if (bytes != null) {
                            title = String(bytes, StandardCharsets.UTF_8).trim()
                        }
                    }
                } else {
                    title = null
                }
                // The default title is used when the header is missing or blank.
                if (title == null) {
                    title = "\u041f\u043e\u0434\u043f\u0438\u0441\u043a\u0430"
                }
                val intervalHeader = connection.getHeaderField("Profile-Update-Interval")
                if (intervalHeader != null) {
                    // A non-numeric header such as "12h" gives null, as does a missing one.
                    updateInterval = intervalHeader.toIntOrNull()
                }
                // The Subscription-Userinfo header is passed through unparsed and may be null.
                val userInfo = connection.getHeaderField("Subscription-Userinfo")
                // The whole body is read into memory as UTF-8 before the connection is closed.
                val body = BufferedReader(InputStreamReader(connection.inputStream, StandardCharsets.UTF_8), 8192).use { it.readText() }
                connection.disconnect()
                // Passing the URL makes every profile ID derive from it, so IDs stay stable across
                // refreshes.
                val profiles = parseSubscriptionProfiles(body, title, url)
                // A subscription with no usable profile is reported as an error, never as an empty
                // result.
                if (profiles.isEmpty()) {
                    throw IOException("\u0412 \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0435 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u043e \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u043c\u044b\u0445 \u043a\u043e\u043d\u0444\u0438\u0433\u0443\u0440\u0430\u0446\u0438\u0439 WireGuard / AmneziaWG")
                }
                return SubscriptionResult(title, userInfo, profiles, updateInterval)
            }
            // The error stream can be null, in which case no body text is added to the message.
            val errorStream = connection.errorStream
            val errorBody = if (errorStream != null) {
                BufferedReader(InputStreamReader(errorStream, StandardCharsets.UTF_8), 8192).use { it.readText() }
            } else {
                ""
            }
            connection.disconnect()
            // The message joins status code, status text and error body, and is trimmed so an
            // empty body leaves no trailing space.
            throw IOException(
                ("\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0430 HTTP " +
                        responseCode + ": " + connection.responseMessage + ". " + errorBody).trim()
            )
        }
    }
}

/**
 * A downloaded subscription: its title (Profile-Title, or the default), the raw Subscription-Userinfo header, the
 * parsed profiles and Profile-Update-Interval (hours, null when absent or not a number).
 */
data class SubscriptionResult(val title: String, val userInfo: String?, val profiles: List<WgProfile>, val updateInterval: Int?)
