/*
 * Stores a subscription's URL, title and last update time, plus optional interval, traffic and
 * expiry figures. It round-trips them through JSONObject, parses a semicolon-separated header into
 * traffic and expiry figures, and renders them as display strings. toJson omits null optional
 * fields, and fromJson uses has() to turn absent keys back into null, so nulls survive a round
 * trip. lastUpdate is treated as milliseconds and expireTimeSec as seconds.
 */
package com.talbenor.wireguard.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

data class Subscription(
    val url: String,
    val title: String,
    val lastUpdate: Long = 0L,
    val updateIntervalHours: Int? = null,
    val uploadBytes: Long? = null,
    val downloadBytes: Long? = null,
    val totalBytes: Long? = null,
    val expireTimeSec: Long? = null
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("url", url)
            put("title", title)
            put("lastUpdate", lastUpdate)
            if (updateIntervalHours != null) put("updateIntervalHours", updateIntervalHours)
            if (uploadBytes != null) put("uploadBytes", uploadBytes)
            if (downloadBytes != null) put("downloadBytes", downloadBytes)
            if (totalBytes != null) put("totalBytes", totalBytes)
            if (expireTimeSec != null) put("expireTimeSec", expireTimeSec)
        }
    }

    companion object {
        fun fromJson(json: JSONObject): Subscription {
            // has() keeps absent keys null. A key that is present but holds a non-numeric or JSON
            // null value yields 0 rather than null.
            return Subscription(
                url = json.optString("url", ""),
                title = json.optString("title", "Подписка"),
                lastUpdate = json.optLong("lastUpdate", 0L),
                updateIntervalHours = if (json.has("updateIntervalHours")) json.optInt("updateIntervalHours") else null,
                uploadBytes = if (json.has("uploadBytes")) json.optLong("uploadBytes") else null,
                downloadBytes = if (json.has("downloadBytes")) json.optLong("downloadBytes") else null,
                totalBytes = if (json.has("totalBytes")) json.optLong("totalBytes") else null,
                expireTimeSec = if (json.has("expireTimeSec")) json.optLong("expireTimeSec") else null
            )
        }

        // Parses a user info header of "key=value" pairs separated by ";".
        fun parseUserInfo(userInfoHeader: String?): ParsedUserInfo {
            var upload: Long? = null
            var download: Long? = null
            var total: Long? = null
            var expire: Long? = null

            if (!userInfoHeader.isNullOrBlank()) {
                // For example, "upload=100; Total=1000; foo=5" gives upload 100 and total 1000,
                // with download and expire left null.
                val parts = userInfoHeader.split(";")
                for (part in parts) {
                    val pair = part.trim().split("=")
                    // Parts without exactly one "=" are skipped. A known key with a non-numeric
                    // value sets that field to null, and a repeated key keeps its last value.
                    if (pair.size == 2) {
                        // Lowercasing makes key matching case-insensitive.
                        val key = pair[0].trim().lowercase()
                        val value = pair[1].trim().toLongOrNull()
                        when (key) {
                            "upload" -> upload = value
                            "download" -> download = value
                            "total" -> total = value
                            "expire" -> expire = value
                        }
                    }
                }
            }
            return ParsedUserInfo(upload, download, total, expire)
        }

    }

    /**
     * Steps by 1024 and shows one decimal with a dot. For example, 1023 gives "1023 B" and 1536
     * gives "1.5 KB". TB is the largest unit.
     */
    private fun formatBytes(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val kb = bytes / 1024.0
        if (kb < 1024) return String.format(Locale.US, "%.1f KB", kb)
        val mb = kb / 1024.0
        if (mb < 1024) return String.format(Locale.US, "%.1f MB", mb)
        val gb = mb / 1024.0
        if (gb < 1024) return String.format(Locale.US, "%.1f GB", gb)
        val tb = gb / 1024.0
        return String.format(Locale.US, "%.1f TB", tb)
    }

    fun formattedExpire(): String? {
        val exp = expireTimeSec ?: return null
        // Zero or negative means no expiry is shown. The value is converted from seconds to
        // milliseconds and formatted in the default locale and time zone.
        if (exp <= 0) return null
        return "Истекает: " + SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(exp * 1000L))
    }

    fun formattedLastUpdate(): String {
        // Zero or negative shows the never text.
        if (lastUpdate <= 0) return "Никогда"
        return SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(lastUpdate))
    }

    fun formattedTraffic(): String? {
        // Missing upload or download counts as 0, and a total of 0 or less shows as unlimited. For
        // example, upload 512, download 1024 and total 0 give "1.5 KB / ∞".
        val total = totalBytes ?: return null
        val used = (uploadBytes ?: 0L) + (downloadBytes ?: 0L)
        val formattedUsed = formatBytes(used)
        val formattedTotal = if (total <= 0) "∞" else formatBytes(total)
        return "$formattedUsed / $formattedTotal"
    }
}
