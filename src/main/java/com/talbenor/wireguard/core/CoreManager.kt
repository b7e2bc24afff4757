/*
 * Resolves, reports and installs the executables for four core types. The companion functions are
 * static path resolvers that need only a Context, while an instance publishes three StateFlows
 * (the per-core list, the core being installed, and the last status message) and caches a remote
 * manifest. Construction first loads the resolved TALBENOR_WG binary into GoBackend. It then
 * builds the list from the builtin manifest and later rebuilds it once the remote manifest arrives
 * on an IO coroutine. installOrUpdateCore and selectVersion store the chosen version in
 * WgSettingsStore, and every path through them ends in refreshCores, so the flows follow what is
 * on disk.
 */
package com.talbenor.wireguard.core

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.talbenor.backend.GoBackend
import unnamed.WgSettingsStore

/**
 * The context is used for filesDir, applicationInfo (native library dir and APK path) and the
 * settings store, and it is passed on to the companion functions.
 */
class CoreManager(private val context: Context) {

    /**
     * Null until a fetch succeeds; refreshCores then uses the builtin manifest, and
     * installOrUpdateCore tries one fetch of its own.
     */
    private var remoteManifest: RemoteManifest? = null

    /**
     * Holds the repository URL and the selected version for each core id.
     */
    private val repository = WgSettingsStore(context)

    private val coresDir by lazy {
        File(context.filesDir, "cores").apply {
            if (!exists()) mkdirs()
        }
    }

    /**
     * Replaced wholesale by refreshCores; during a download only the installing core's entry is
     * copied with DOWNLOADING status and progress.
     */
    private val _cores = MutableStateFlow<List<CoreInfo>>(emptyList())
    val cores: StateFlow<List<CoreInfo>> = _cores

    /**
     * Non-null only while installOrUpdateCore runs; each exit path of that function sets it back
     * to null.
     */
    private val _activeInstallingCore = MutableStateFlow<CoreType?>(null)
    val activeInstallingCore: StateFlow<CoreType?> = _activeInstallingCore

    private val _statusMessage = MutableStateFlow<String?>(null)
    val statusMessage: StateFlow<String?> = _statusMessage

    companion object {
        // Bundled defaults
        const val BUILTIN_TALBENOR_VERSION = "1.3.2"
        const val BUILTIN_XRAY_VERSION = "1.8.24"
        const val BUILTIN_SINGBOX_VERSION = "1.10.7"
        const val BUILTIN_FREETURN_VERSION = "1.0.0"

        const val REPO_BASE_URL = "https://repo.example/cores"

        /**
         * Returns the absolute path to a core executable. Selects the correct file
         * based on the user's preferred version, and falls back sequentially to:
         * 1. The active downloaded version in filesDir/cores/<type>/<version>/<binary>
         * 2. Unversioned filesDir/cores/<binary>
         * 3. App's installation native libraries dir (bundled defaults)
         * 4. The native library extracted from the APK
         */
        fun getCoreFilePath(context: Context, type: CoreType): String? {
            // Versioned, unversioned and extracted files must be at least 1_048_576 bytes (1 MiB),
            // but the nativeLibraryDir copy only needs more than 1024 bytes. So a 500 KB file in
            // cores/<id>/<version> is skipped, while a 500 KB bundled library is accepted.
            val binaryName = type.binaryName
            
            // 1. Check active version preference
            val store = WgSettingsStore(context)
            val activeVersion = store.getCoreVersion(type.id)
            if (!activeVersion.isNullOrBlank()) {
                val versionedFile = getVersionedCoreFile(context, type, activeVersion)
                if (versionedFile.exists() && versionedFile.length() >= 1_048_576L) {
                    return versionedFile.absolutePath
                }
            }

            // 2. Unversioned binary in filesDir/cores
            val fileInCores = File(File(context.filesDir, "cores"), binaryName)
            if (fileInCores.exists() && fileInCores.length() >= 1_048_576L) {
                return fileInCores.absolutePath
            }

            // 3. Fallback for bundled native libraries (fast path)
            val fileInLibs = File(context.applicationInfo.nativeLibraryDir, binaryName)
            if (fileInLibs.exists() && fileInLibs.length() > 1024L) {
                return fileInLibs.absolutePath
            }

            // 4. Extract the native library straight from the APK
            val extractedFile = extractFromApkIfNeeded(context, binaryName)
            if (extractedFile != null && extractedFile.exists() && extractedFile.length() >= 1_048_576L) {
                return extractedFile.absolutePath
            }

            // Null means no candidate passed its size check; isInstalled depends on this.
            return null
        }

        /**
         * Builds the path without touching the disk, e.g. version "1.8.24" gives
         * filesDir/cores/<id>/1.8.24/<binaryName>.
         */
        fun getVersionedCoreFile(context: Context, type: CoreType, version: String): File {
            val versionsDir = File(context.filesDir, "cores/${type.id}/$version")
            return File(versionsDir, type.binaryName)
        }

        /**
         * Unlike extractFromApkIfNeeded, this only checks that a bundled binary exists and copies
         * nothing. Any exception while opening or reading the APK yields false.
         */
        private fun isNativeLibPresent(context: Context, binaryName: String): Boolean {
            val fileInLibs = File(context.applicationInfo.nativeLibraryDir, binaryName)
            if (fileInLibs.exists() && fileInLibs.length() > 1024L) {
                return true
            }
            try {
                val apkPath = context.applicationInfo.sourceDir
                ZipFile(apkPath).use { zipFile ->
                    for (abi in Build.SUPPORTED_ABIS) {
                        val entryName = "lib/$abi/$binaryName"
                        if (zipFile.getEntry(entryName) != null) {
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                // Ignore
            }
            return false
        }

        /**
         * Because it calls getCoreFilePath, this check can extract a binary from the APK as a side
         * effect.
         */
        fun isInstalled(context: Context, type: CoreType): Boolean {
            return getCoreFilePath(context, type) != null
        }

        /**
         * Copies lib/<abi>/<binary> out of the installed APK into filesDir/cores and marks it
         * executable. It returns null when no ABI matches, on any exception, or when the rename
         * fails.
         */
        fun extractFromApkIfNeeded(context: Context, binaryName: String): File? {
            val coresDir = File(context.filesDir, "cores")
            if (!coresDir.exists()) coresDir.mkdirs()
            val targetFile = File(coresDir, binaryName)
            
            // An earlier extraction of at least 1 MiB is reused, so the APK is not reread.
            if (targetFile.exists() && targetFile.length() >= 1_048_576L) {
                return targetFile
            }
            
            try {
                val apkPath = context.applicationInfo.sourceDir
                val zipFile = ZipFile(apkPath)
                zipFile.use { zip ->
                    var entry: ZipEntry? = null
                    for (abi in Build.SUPPORTED_ABIS) {
                        val entryName = "lib/$abi/$binaryName"
                        entry = zip.getEntry(entryName)
                        if (entry != null) break
                    }
                    
                    // Returns from the whole function; use still closes the zip.
                    if (entry == null) return null
                    
                    // The copy goes to a .tmp file first, so an interrupted copy leaves only the
                    // temp file and never a partial target.
                    val tempFile = File(coresDir, "$binaryName.tmp")
                    zip.getInputStream(entry).use { input ->
                        FileOutputStream(tempFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    // If the first rename fails, for example because the target already exists,
                    // the target is deleted and the rename is tried once more.
                    if (tempFile.renameTo(targetFile) || (targetFile.delete() && tempFile.renameTo(targetFile))) {
                        targetFile.setExecutable(true)
                        return targetFile
                    }
                }
            } catch (e: Exception) {
                // Ignore
            }
            return null
        }
    }

    init {
        // Load the currently selected core into the Go backend
        val activePath = getCoreFilePath(context, CoreType.TALBENOR_WG)
        if (activePath != null) {
            GoBackend.loadCustomCore(activePath)
        }
        // Runs on the constructing thread and reads the disk and the APK before the manifest fetch
        // below starts.
        refreshCores()
        
        // Background check for manifest
        CoroutineScope(Dispatchers.IO).launch {
            fetchRemoteManifest()
        }
    }

    /**
     * On failure both the cached manifest and the published list stay as they were.
     */
    suspend fun fetchRemoteManifest() {
        val manifestResult = CoreRepositoryClient.fetchManifest(context, repository.coreRepoUrl)
        if (manifestResult.isSuccess) {
            remoteManifest = manifestResult.getOrNull()
            refreshCores()
        }
    }

    fun isInstalled(type: CoreType): Boolean {
        return isInstalled(context, type)
    }

    fun refreshCores() {
        // Without a fetched manifest, the builtin one built for the configured repository URL is
        // used.
        val manifest = remoteManifest ?: CoreRepositoryClient.getBuiltinManifest(repository.coreRepoUrl)

        // Get selected versions from repository
        var selectedTvgVersion = repository.getCoreVersion(CoreType.TALBENOR_WG.id) ?: BUILTIN_TALBENOR_VERSION
        var selectedXrayVersion = repository.getCoreVersion(CoreType.XRAY.id) ?: BUILTIN_XRAY_VERSION
        var selectedSingboxVersion = repository.getCoreVersion(CoreType.SINGBOX.id) ?: BUILTIN_SINGBOX_VERSION
        var selectedFreeturnVersion = repository.getCoreVersion(CoreType.FREETURN.id) ?: BUILTIN_FREETURN_VERSION

        val tvg = manifest.cores.find { it.id == CoreType.TALBENOR_WG.id }
        val xray = manifest.cores.find { it.id == CoreType.XRAY.id }
        val singbox = manifest.cores.find { it.id == CoreType.SINGBOX.id }
        val freeturn = manifest.cores.find { it.id == CoreType.FREETURN.id }

        // Combine builtin version with manifest versions
        val tvgVersions = (listOf(BUILTIN_TALBENOR_VERSION) + (tvg?.versions?.map { it.version } ?: listOf("1.3.2", "1.3.1", "1.3", "1.2.0"))).distinct()
        val xrayVersions = (listOf(BUILTIN_XRAY_VERSION) + (xray?.versions?.map { it.version } ?: listOf("1.8.24", "1.8.23"))).distinct()
        val singboxVersions = (listOf(BUILTIN_SINGBOX_VERSION) + (singbox?.versions?.map { it.version } ?: listOf("1.10.7", "1.9.0"))).distinct()
        val freeturnVersions = (listOf(BUILTIN_FREETURN_VERSION) + (freeturn?.versions?.map { it.version } ?: listOf("1.0.0"))).distinct()

        // Fall back to the builtin version if a selected non-builtin version is missing or too small
        var tvgFile = getVersionedCoreFile(context, CoreType.TALBENOR_WG, selectedTvgVersion)
        var xrayFile = getVersionedCoreFile(context, CoreType.XRAY, selectedXrayVersion)
        var singboxFile = getVersionedCoreFile(context, CoreType.SINGBOX, selectedSingboxVersion)
        var freeturnFile = getVersionedCoreFile(context, CoreType.FREETURN, selectedFreeturnVersion)

        // The stored selection is corrected on disk, not only in memory. For example, if "1.3.1"
        // is selected but its file is 800 KB, the store is reset to the builtin version and the
        // file path is recomputed for it.
        if (selectedTvgVersion != BUILTIN_TALBENOR_VERSION && (!tvgFile.exists() || tvgFile.length() < 1_048_576L)) {
            repository.setCoreVersion(CoreType.TALBENOR_WG.id, BUILTIN_TALBENOR_VERSION)
            selectedTvgVersion = BUILTIN_TALBENOR_VERSION
            tvgFile = getVersionedCoreFile(context, CoreType.TALBENOR_WG, selectedTvgVersion)
        }
        if (selectedXrayVersion != BUILTIN_XRAY_VERSION && (!xrayFile.exists() || xrayFile.length() < 1_048_576L)) {
            repository.setCoreVersion(CoreType.XRAY.id, BUILTIN_XRAY_VERSION)
            selectedXrayVersion = BUILTIN_XRAY_VERSION
            xrayFile = getVersionedCoreFile(context, CoreType.XRAY, selectedXrayVersion)
        }
        if (selectedSingboxVersion != BUILTIN_SINGBOX_VERSION && (!singboxFile.exists() || singboxFile.length() < 1_048_576L)) {
            repository.setCoreVersion(CoreType.SINGBOX.id, BUILTIN_SINGBOX_VERSION)
            selectedSingboxVersion = BUILTIN_SINGBOX_VERSION
            singboxFile = getVersionedCoreFile(context, CoreType.SINGBOX, selectedSingboxVersion)
        }
        if (selectedFreeturnVersion != BUILTIN_FREETURN_VERSION && (!freeturnFile.exists() || freeturnFile.length() < 1_048_576L)) {
            repository.setCoreVersion(CoreType.FREETURN.id, BUILTIN_FREETURN_VERSION)
            selectedFreeturnVersion = BUILTIN_FREETURN_VERSION
            freeturnFile = getVersionedCoreFile(context, CoreType.FREETURN, selectedFreeturnVersion)
        }

        // These checks look at the native lib dir and the APK only and do not extract anything.
        val hasMainBinary = isNativeLibPresent(context, CoreType.TALBENOR_WG.binaryName)
        val hasXrayBinary = isNativeLibPresent(context, CoreType.XRAY.binaryName)
        val hasSingboxBinary = isNativeLibPresent(context, CoreType.SINGBOX.binaryName)
        val hasFreeturnBinary = isNativeLibPresent(context, CoreType.FREETURN.binaryName)

        // Evaluate Status for WireGuard
        val tvgStatus = when {
            BUILTIN_TALBENOR_VERSION == selectedTvgVersion && hasMainBinary -> CoreStatus.BUILTIN
            tvgFile.exists() && tvgFile.length() >= 1_048_576L -> CoreStatus.INSTALLED
            BUILTIN_TALBENOR_VERSION == selectedTvgVersion -> CoreStatus.BUILTIN // Still builtin if version matches
            else -> CoreStatus.NOT_INSTALLED
        }

        // Evaluate Status for Xray
        val xrayStatus = when {
            BUILTIN_XRAY_VERSION == selectedXrayVersion && hasXrayBinary -> CoreStatus.BUILTIN
            xrayFile.exists() && xrayFile.length() >= 1_048_576L -> CoreStatus.INSTALLED
            BUILTIN_XRAY_VERSION == selectedXrayVersion -> CoreStatus.BUILTIN
            else -> CoreStatus.NOT_INSTALLED
        }

        // Evaluate Status for Sing-Box
        val singboxStatus = when {
            BUILTIN_SINGBOX_VERSION == selectedSingboxVersion && hasSingboxBinary -> CoreStatus.BUILTIN
            singboxFile.exists() && singboxFile.length() >= 1_048_576L -> CoreStatus.INSTALLED
            BUILTIN_SINGBOX_VERSION == selectedSingboxVersion -> CoreStatus.BUILTIN
            else -> CoreStatus.NOT_INSTALLED
        }

        // Evaluate Status for FreeTURN
        val freeturnStatus = when {
            BUILTIN_FREETURN_VERSION == selectedFreeturnVersion && hasFreeturnBinary -> CoreStatus.BUILTIN
            freeturnFile.exists() && freeturnFile.length() >= 1_048_576L -> CoreStatus.INSTALLED
            BUILTIN_FREETURN_VERSION == selectedFreeturnVersion -> CoreStatus.BUILTIN
            else -> CoreStatus.NOT_INSTALLED
        }

        // version always holds the builtin constant, and selectedVersion carries the user's
        // choice. When the versioned file is absent, sizeBytes falls back to fixed estimates of 9,
        // 37, 46 or 18 MiB.
        val list = listOf(
            CoreInfo(
                type = CoreType.TALBENOR_WG,
                version = BUILTIN_TALBENOR_VERSION,
                availableVersions = tvgVersions,
                selectedVersion = selectedTvgVersion,
                status = tvgStatus,
                sizeBytes = if (tvgFile.exists()) tvgFile.length() else 9 * 1024 * 1024L,
                supportedProtocols = listOf("WireGuard", "AmneziaWG", "WARP"),
                filePath = getCoreFilePath(context, CoreType.TALBENOR_WG)
            ),
            CoreInfo(
                type = CoreType.XRAY,
                version = BUILTIN_XRAY_VERSION,
                availableVersions = xrayVersions,
                selectedVersion = selectedXrayVersion,
                status = xrayStatus,
                sizeBytes = if (xrayFile.exists()) xrayFile.length() else 37 * 1024 * 1024L,
                supportedProtocols = listOf("VLESS (Reality/Vision)", "VMess", "Trojan", "Shadowsocks"),
                filePath = getCoreFilePath(context, CoreType.XRAY)
            ),
            CoreInfo(
                type = CoreType.SINGBOX,
                version = BUILTIN_SINGBOX_VERSION,
                availableVersions = singboxVersions,
                selectedVersion = selectedSingboxVersion,
                status = singboxStatus,
                sizeBytes = if (singboxFile.exists()) singboxFile.length() else 46 * 1024 * 1024L,
                supportedProtocols = listOf("TUIC v5", "Hysteria 2", "ShadowTLS"),
                filePath = getCoreFilePath(context, CoreType.SINGBOX)
            ),
            CoreInfo(
                type = CoreType.FREETURN,
                version = BUILTIN_FREETURN_VERSION,
                availableVersions = freeturnVersions,
                selectedVersion = selectedFreeturnVersion,
                status = freeturnStatus,
                sizeBytes = if (freeturnFile.exists()) freeturnFile.length() else 18 * 1024 * 1024L,
                supportedProtocols = listOf("FreeTURN (VK Calls TURN Relay)"),
                filePath = getCoreFilePath(context, CoreType.FREETURN)
            )
        )
        // StateFlow emits only when the new list differs from the current one by equals.
        _cores.value = list
    }

    /**
     * Installs or updates a core engine.
     * Downloads the given core version from the remote repository,
     * verifies its sha256 checksum (a version without one is refused), and activates it.
     * The builtin version is taken from the bundled binary if the download fails; with no bundled
     * binary, or when copying it fails, the install fails.
     */
    suspend fun installOrUpdateCore(type: CoreType, versionToInstall: String): Result<String> = withContext(Dispatchers.IO) {
        // Set before any work so observers can mark this core busy.
        _activeInstallingCore.value = type
        _statusMessage.value = "Загрузка ${type.title} v$versionToInstall из репозитория..."
        
        val binaryName = type.binaryName
        val targetFile = getVersionedCoreFile(context, type, versionToInstall)
        val targetDir = targetFile.parentFile
        // Creates cores/<id>/<version>; the result of mkdirs is ignored.
        targetDir?.mkdirs()

        // If nothing is cached, one fetch is tried here; a failure gives null, which skips the
        // download branch.
        val currentManifest = remoteManifest ?: CoreRepositoryClient.fetchManifest(context, repository.coreRepoUrl).getOrNull()
        val coreInfo = currentManifest?.cores?.find { it.id == type.id }
        val versionInfo = coreInfo?.versions?.find { it.version == versionToInstall }

        // Try to download the prebuilt binary from the repository
        val detectedAbi = versionInfo?.getAbi(Build.SUPPORTED_ABIS)
        if (detectedAbi != null) {
            val (abiName, abiDetails) = detectedAbi
            Log.i("CoreManager", "Downloading ${type.id} v$versionToInstall ($abiName) from ${abiDetails.url}")
            val downloadResult = CoreRepositoryClient.downloadCore(
                abiDetails.url,
                targetFile,
                abiDetails.sha256.ifEmpty { null }
            ) { p -> _cores.value = _cores.value.map { if (it.type == type) it.copy(status = CoreStatus.DOWNLOADING, downloadProgress = p) else it } }
            
            if (downloadResult.isSuccess) {
                targetFile.setExecutable(true)
                // selectVersion stores the version, reloads GoBackend from the resolved path and
                // refreshes the list. The explicit load below then points GoBackend at the
                // downloaded file itself.
                selectVersion(type, versionToInstall)
                if (type == CoreType.TALBENOR_WG) {
                    GoBackend.loadCustomCore(targetFile.absolutePath)
                }
                val successMsg = "Ядро ${type.title} v$versionToInstall успешно скачано и активировано."
                _statusMessage.value = successMsg
                _activeInstallingCore.value = null
                refreshCores()
                return@withContext Result.success(successMsg)
            } else {
                val errMsg = downloadResult.exceptionOrNull()?.message
                Log.w("CoreManager", "Remote download failed: $errMsg")
            }
        }

        // An exhaustive when, so adding a CoreType without a builtin version will not compile.
        val builtinVersion = when (type) {
            CoreType.TALBENOR_WG -> BUILTIN_TALBENOR_VERSION
            CoreType.XRAY -> BUILTIN_XRAY_VERSION
            CoreType.SINGBOX -> BUILTIN_SINGBOX_VERSION
            CoreType.FREETURN -> BUILTIN_FREETURN_VERSION
        }

        // Only the builtin version can be served locally; any other version goes straight to
        // failure after a failed or skipped download.
        if (versionToInstall == builtinVersion) {
            val nativeLibFile = File(context.applicationInfo.nativeLibraryDir, binaryName)
            val copiedFile = try {
                // The nativeLibraryDir copy is preferred. Otherwise the APK copy is extracted to
                // cores/<binary> and then copied into the versioned directory, and a null
                // extraction gives null.
                if (nativeLibFile.exists() && nativeLibFile.length() > 0) {
                    nativeLibFile.copyTo(targetFile, overwrite = true)
                } else {
                    val extractedFile = extractFromApkIfNeeded(context, binaryName)
                    extractedFile?.copyTo(targetFile, overwrite = true)
                }
            } catch (e: IOException) {
                Log.w("CoreManager", "Builtin copy failed: ${e.message}")
                null
            }
            if (copiedFile != null) {
                targetFile.setExecutable(true)
                selectVersion(type, versionToInstall)
                if (type == CoreType.TALBENOR_WG) {
                    GoBackend.loadCustomCore(targetFile.absolutePath)
                }
                val successMsg = "Ядро ${type.title} v$versionToInstall активировано (встроенная версия)."
                _statusMessage.value = successMsg
                _activeInstallingCore.value = null
                refreshCores()
                return@withContext Result.success(successMsg)
            }
        }

        // Neither downloaded nor copied from the bundled binary: report failure
        _activeInstallingCore.value = null
        refreshCores()
        val finalErrMsg = "Не удалось скачать ядро ${type.title} v$versionToInstall с ${repository.coreRepoUrl}. Проверьте соединение с репозиторием."
        _statusMessage.value = finalErrMsg
        return@withContext Result.failure(Exception(finalErrMsg))
    }

    /**
     * Sets active version of the core for runtime initialization.
     */
    fun selectVersion(type: CoreType, version: String) {
        repository.setCoreVersion(type.id, version)
        if (type == CoreType.TALBENOR_WG) {
            val path = getCoreFilePath(context, type)
            GoBackend.loadCustomCore(path)
        }
        // This refresh also resets the stored selection to builtin when the chosen version's file
        // is missing or under 1 MiB.
        refreshCores()
    }
}
