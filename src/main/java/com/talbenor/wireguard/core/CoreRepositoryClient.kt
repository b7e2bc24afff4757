/*
 * Fetches a catalogue of downloadable native cores and downloads a chosen binary with a hash
 * check. fetchManifest tries the network first, then a cached copy in the app's files directory,
 * then a hard-coded catalogue, and every path ends in a success result. Network and cached text
 * both go through parseManifestJson, which turns relative binary paths into full URLs under the
 * same repository base. downloadCore is separate: the caller passes in a URL and hash, typically
 * taken from a manifest entry. The body streams into a temporary file, is checked with
 * calculateSha256, and only then is moved into place.
 */
package com.talbenor.wireguard.core

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Клиент удалённого репозитория нативных ядер.
 * Читает manifest.json из удалённого репозитория.
 * Скачивает .so под нужный ABI, проверяет SHA256.
 *
 * Формат manifest.json:
 * {
 *   "manifest_version": 1,
 *   "cores": [
 *     {
 *       "id": "talbenor_wg",
 *       "name": "TalbenorWG",
 *       "binary_name": "libtravonet-wg.so",
 *       "latest_version": "1.3",
 *       "versions": [
 *         {
 *           "version": "1.3",
 *           "date": "2026-11-07",
 *           "abis": {
 *             "arm64-v8a": {
 *               "url": "talbenor_wg/1.3/arm64-v8a/libtravonet-wg.so",
 *               "sha256": "abc123...",
 *               "size": 1234567
 *             }
 *           }
 *         }
 *       ]
 *     }
 *   ]
 * }
 */
object CoreRepositoryClient {

    private const val TAG = "CoreRepositoryClient"

    // URL репозитория по умолчанию
    const val DEFAULT_REPO_URL = "https://repo.example/cores"

    /**
     * Name of the cache file in context.filesDir. Each HTTP 200 response from fetchManifest
     * overwrites it whole, and it is read back only when the network step does not return.
     */
    private const val MANIFEST_FILE = "cores_manifest.json"

    // ─── ЗАГРУЗКА МАНИФЕСТА ───────────────────────────────────────────────────

    /**
     * Загружает и парсит manifest.json из удалённого репозитория.
     * Сохраняет полученный манифест в файл-кэш.
     * При ошибке сети — возвращает локальный кэш, затем встроенный манифест.
     */
    suspend fun fetchManifest(
        context: Context,
        repoBaseUrl: String = DEFAULT_REPO_URL,
    ): Result<RemoteManifest> = withContext(Dispatchers.IO) {
        // Trailing slashes are trimmed so the path has exactly one separator, e.g. a base ending
        // in "cores/" yields "cores/manifest.json".
        val url = "${repoBaseUrl.trimEnd('/')}/manifest.json"

        // 1. Пробуем загрузить с сервера
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Timeouts are in milliseconds: 6 s to connect and 10 s per read. A failure of either
            // throws into the catch below, so the cache is used.
            connection.connectTimeout = 6000
            connection.readTimeout = 10000
            connection.setRequestProperty("User-Agent", "TalbenorVPN-CoreLoader/2.0")
            connection.setRequestProperty("Accept", "application/json")

            // Only exactly 200 is accepted. Any other status, including other 2xx codes, falls
            // through to the cache silently without a log line.
            if (connection.responseCode == 200) {
                val json = connection.inputStream.bufferedReader().use { it.readText() }
                // Сохраняем в файл-кэш
                try {
                    // The cache is written before parsing. So a body that fails to parse still
                    // replaces the cache, its exception reaches the outer catch, and the same text
                    // then fails again from the cache before the built-in catalogue is used.
                    File(context.filesDir, MANIFEST_FILE).outputStream()
                        .use { out -> out.write(json.toByteArray(Charsets.UTF_8)) }
                } catch (e: Exception) { /* кэш не критичен */ }

                val manifest = parseManifestJson(json, repoBaseUrl)
                return@withContext Result.success(manifest)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to fetch remote manifest from $url: ${e.message}")
        }

        // 2. Пробуем файл-кэш
        val cacheFile = File(context.filesDir, MANIFEST_FILE)
        // An empty or missing cache file is skipped straight to the built-in catalogue. A file
        // that throws while reading or parsing is ignored the same way.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            try {
                val json = cacheFile.reader().use { it.readText() }
                val manifest = parseManifestJson(json, repoBaseUrl)
                return@withContext Result.success(manifest)
            } catch (e: Exception) { /* повреждён — используем встроенный */ }
        }

        // 3. Встроенный манифест (fallback)
        val builtinManifest = getBuiltinManifest(repoBaseUrl)
        // Reached when neither the network nor the cache produced a manifest, so fetchManifest
        // never returns a failure result.
        Result.success(builtinManifest)
    }

    /**
     * Tolerant parser: missing keys take defaults, and malformed items are skipped instead of
     * failing the whole manifest. Only text that is not a JSON object at all throws. repoBaseUrl
     * is used only to resolve relative binary URLs.
     */
    private fun parseManifestJson(json: String, repoBaseUrl: String): RemoteManifest {
        val root = JSONObject(json)
        // Поддерживаем оба ключа: "manifest_version" и "version"
        val manifestVersion = root.optInt("manifest_version", root.optInt("version", 1))
        // A manifest with no "cores" array is valid and yields zero cores.
        val coresArr = root.optJSONArray("cores") ?: return RemoteManifest(manifestVersion, emptyList())
        val cores = mutableListOf<RemoteCoreEntry>()

        for (i in 0 until coresArr.length()) {
            val coreObj = coresArr.optJSONObject(i) ?: continue
            val id = coreObj.optString("id", "")
            // Cores without a non-empty id are dropped entirely, with all their versions.
            if (id.isEmpty()) continue

            val versionsArr = coreObj.optJSONArray("versions")
            val versions = mutableListOf<RemoteCoreVersion>()
            if (versionsArr != null) {
                for (j in 0 until versionsArr.length()) {
                    val vObj = versionsArr.optJSONObject(j) ?: continue
                    val ver = vObj.optString("version", "")
                    // Versions without a version string are skipped. A version with no "abis"
                    // object is still kept, with an empty ABI map.
                    if (ver.isEmpty()) continue
                    val abisObj = vObj.optJSONObject("abis")
                    val abis = mutableMapOf<String, RemoteCoreAbi>()
                    if (abisObj != null) {
                        for (abi in abisObj.keys()) {
                            val abiObj = abisObj.optJSONObject(abi) ?: continue
                            val rawUrl = abiObj.optString("url", "")
                            // Если url относительный — строим полный URL
                            val fullUrl = if (rawUrl.isEmpty() || rawUrl.startsWith("http://") || rawUrl.startsWith("https://")) {
                                rawUrl
                            } else {
                                "${repoBaseUrl.trimEnd('/')}/$rawUrl"
                            }
                            // Arguments are the resolved URL, the hash (empty if absent) and the
                            // size. "size" takes priority, then "size_bytes", then 0, so an entry
                            // with only "size_bytes": 500 gets 500.
                            abis[abi] = RemoteCoreAbi(
                                fullUrl,
                                abiObj.optString("sha256", ""),
                                abiObj.optLong("size", abiObj.optLong("size_bytes", 0L)),
                            )
                        }
                    }
                    versions.add(RemoteCoreVersion(ver, vObj.optString("date", ""), abis))
                }
            }

            cores.add(
                RemoteCoreEntry(
                    id,
                    coreObj.optString("name", id),
                    coreObj.optString("binary_name", "lib${id}.so"),
                    coreObj.optString("latest_version", ""),
                    versions,
                )
            )
        }
        return RemoteManifest(manifestVersion, cores)
    }

    /**
     * Hard-coded catalogue used when neither network nor cache yields a manifest. Every URL is
     * built from the trimmed base with the same core/version/abi/binary layout as relative
     * manifest paths. Only the URL is passed per ABI, so no hash or size from the manifest format
     * is supplied here.
     */
    fun getBuiltinManifest(repoBaseUrl: String = DEFAULT_REPO_URL): RemoteManifest {
        val base = repoBaseUrl.trimEnd('/')
        return RemoteManifest(
            1,
            listOf(
                // ── TalbenorWG — все версии с ABI ────────────────────────────
                RemoteCoreEntry(
                    "talbenor_wg",
                    "TalbenorWG",
                    "libtravonet-wg.so",
                    "1.3.2",
                    listOf(
                        RemoteCoreVersion("1.3.2", "2026-11-12", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/talbenor_wg/1.3.2/arm64-v8a/libtravonet-wg.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/talbenor_wg/1.3.2/armeabi-v7a/libtravonet-wg.so"),
                            "x86_64"      to RemoteCoreAbi("$base/talbenor_wg/1.3.2/x86_64/libtravonet-wg.so"),
                            "x86"         to RemoteCoreAbi("$base/talbenor_wg/1.3.2/x86/libtravonet-wg.so"),
                        )),
                        RemoteCoreVersion("1.3.1", "2026-11-07", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/talbenor_wg/1.3.1/arm64-v8a/libtravonet-wg.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/talbenor_wg/1.3.1/armeabi-v7a/libtravonet-wg.so"),
                            "x86_64"      to RemoteCoreAbi("$base/talbenor_wg/1.3.1/x86_64/libtravonet-wg.so"),
                            "x86"         to RemoteCoreAbi("$base/talbenor_wg/1.3.1/x86/libtravonet-wg.so"),
                        )),
                        RemoteCoreVersion("1.3", "2026-11-07", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/talbenor_wg/1.3/arm64-v8a/libtravonet-wg.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/talbenor_wg/1.3/armeabi-v7a/libtravonet-wg.so"),
                            "x86_64"      to RemoteCoreAbi("$base/talbenor_wg/1.3/x86_64/libtravonet-wg.so"),
                            "x86"         to RemoteCoreAbi("$base/talbenor_wg/1.3/x86/libtravonet-wg.so"),
                        )),
                        RemoteCoreVersion("1.2.0", "2024-11-04", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/talbenor_wg/1.2.0/arm64-v8a/libtravonet-wg.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/talbenor_wg/1.2.0/armeabi-v7a/libtravonet-wg.so"),
                            "x86_64"      to RemoteCoreAbi("$base/talbenor_wg/1.2.0/x86_64/libtravonet-wg.so"),
                            "x86"         to RemoteCoreAbi("$base/talbenor_wg/1.2.0/x86/libtravonet-wg.so"),
                        )),
                    ),
                ),
                // ── Xray ─────────────────────────────────────────────────────
                RemoteCoreEntry(
                    "xray",
                    "Xray-Core",
                    "libxray.so",
                    "1.8.24",
                    listOf(
                        RemoteCoreVersion("1.8.24", "2024-10-15", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/xray/1.8.24/arm64-v8a/libxray.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/xray/1.8.24/armeabi-v7a/libxray.so"),
                            "x86_64"      to RemoteCoreAbi("$base/xray/1.8.24/x86_64/libxray.so"),
                        )),
                        RemoteCoreVersion("1.8.23", "2024-09-01", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/xray/1.8.23/arm64-v8a/libxray.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/xray/1.8.23/armeabi-v7a/libxray.so"),
                            "x86_64"      to RemoteCoreAbi("$base/xray/1.8.23/x86_64/libxray.so"),
                        )),
                    ),
                ),
                // ── SingBox ───────────────────────────────────────────────────
                RemoteCoreEntry(
                    "singbox",
                    "Sing-Box",
                    "libsingbox.so",
                    "1.10.7",
                    listOf(
                        RemoteCoreVersion("1.10.7", "2024-10-20", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/singbox/1.10.7/arm64-v8a/libsingbox.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/singbox/1.10.7/armeabi-v7a/libsingbox.so"),
                            "x86_64"      to RemoteCoreAbi("$base/singbox/1.10.7/x86_64/libsingbox.so"),
                        )),
                        RemoteCoreVersion("1.9.0", "2024-06-10", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/singbox/1.9.0/arm64-v8a/libsingbox.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/singbox/1.9.0/armeabi-v7a/libsingbox.so"),
                            "x86_64"      to RemoteCoreAbi("$base/singbox/1.9.0/x86_64/libsingbox.so"),
                        )),
                    ),
                ),
                // ── FreeTURN ─────────────────────────────────────────────────
                RemoteCoreEntry(
                    "freeturn",
                    "FreeTURN",
                    "libfreeturn.so",
                    "1.0.0",
                    listOf(
                        RemoteCoreVersion("1.0.0", "2024-11-01", mapOf(
                            "arm64-v8a"   to RemoteCoreAbi("$base/freeturn/1.0.0/arm64-v8a/libfreeturn.so"),
                            "armeabi-v7a" to RemoteCoreAbi("$base/freeturn/1.0.0/armeabi-v7a/libfreeturn.so"),
                            "x86_64"      to RemoteCoreAbi("$base/freeturn/1.0.0/x86_64/libfreeturn.so"),
                        )),
                    ),
                ),
            ),
        )
    }

    // ─── СКАЧИВАНИЕ КОНКРЕТНОГО ЯДРА ─────────────────────────────────────────

    /**
     * Скачивает нативное ядро из удалённого репозитория.
     * @param url полный URL файла .so
     * @param targetFile куда сохранить
     * @param expectedSha256 ожидаемый SHA256 для проверки целостности
     * @param onProgress коллбек прогресса 0.0..1.0
     */
    suspend fun downloadCore(
        url: String,
        targetFile: File,
        expectedSha256: String? = null,
        onProgress: (Float) -> Unit = {},
    ): Result<File> = withContext(Dispatchers.IO) {
        // The body is written to a sibling ".downloading" file, so an interrupted transfer never
        // leaves a partial file under the target name.
        val tempFile = File(targetFile.parentFile ?: targetFile, "${targetFile.name}.downloading")
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 30000
            connection.setRequestProperty("User-Agent", "TalbenorVPN-CoreLoader/2.0")

            // Non-2xx codes return before the temp file is created, so there is nothing to clean
            // up on this path.
            if (connection.responseCode !in 200..299) {
                return@withContext Result.failure(Exception("HTTP error ${connection.responseCode}"))
            }

            val contentLength = connection.contentLengthLong
            // A missing or zero Content-Length becomes -1, which disables progress callbacks below
            // rather than dividing by zero.
            val totalBytes = if (contentLength > 0) contentLength else -1L

            connection.inputStream.use { input ->
                FileOutputStream(tempFile).use { output ->
                    val buffer = ByteArray(16384)
                    var downloaded = 0L
                    var bytesRead: Int
                    // Copies in 16 KiB chunks until read returns -1 at end of stream.
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                        downloaded += bytesRead
                        // Progress is the fraction of the declared length, e.g. after 31 full
                        // chunks of a 1,000,000-byte body it is 507904 / 1000000 ≈ 0.508. It is
                        // reported from the IO dispatcher thread.
                        if (totalBytes > 0) onProgress(downloaded.toFloat() / totalBytes)
                    }
                }
            }

            // SHA256 проверка: ядро без ожидаемого хеша не устанавливается
            val actual = calculateSha256(tempFile)
            // A null or blank expected hash fails just like a mismatch, so callers must always
            // supply one. Surrounding whitespace is trimmed and case is ignored, since
            // calculateSha256 returns lowercase hex.
            if (expectedSha256.isNullOrBlank() || !actual.equals(expectedSha256.trim(), ignoreCase = true)) {
                tempFile.delete()
                return@withContext Result.failure(
                    Exception("SHA256 mismatch: expected $expectedSha256, got $actual")
                )
            }

            // Переименовываем
            if (targetFile.exists()) targetFile.delete()
            // If the rename fails, one retry is made after trying to delete the target. When that
            // delete returns false, the temp file is left in place and a failure is returned.
            if (!tempFile.renameTo(targetFile)) {
                if (!targetFile.delete() || !tempFile.renameTo(targetFile)) {
                    return@withContext Result.failure(Exception("Failed to move temp file to ${targetFile.name}"))
                }
            }
            // The result of setExecutable is ignored, so success is returned even if the
            // permission could not be set.
            targetFile.setExecutable(true)
            Result.success(targetFile)

        } catch (e: Exception) {
            // Any exception from connecting, reading, writing or hashing removes the partial temp
            // file before the failure is returned. A failed delete is swallowed so the original
            // exception is preserved.
            try { tempFile.delete() } catch (_: Exception) {}
            Result.failure(e)
        }
    }

    /**
     * Streams the file in 8 KiB chunks, so memory use does not grow with file size. An unreadable
     * file throws to the caller.
     */
    fun calculateSha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (input.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        // Each of the 32 digest bytes becomes two lowercase hex digits, negative bytes included
        // (e.g. -1 becomes "ff"), giving a 64-character string.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
