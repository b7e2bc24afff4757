/*
 * Checks CoreManager's install flow against a local HTTP server that serves a core manifest and
 * one binary payload, with the settings store pointed at that server. The manifest lists three
 * xray versions for the device's first supported ABI: one whose checksum matches the payload, one
 * whose checksum does not, and one with none. The first test calls fetchRemoteManifest,
 * installOrUpdateCore and selectVersion in that order, since installs need the remote versions
 * known. The second test checks CoreRepositoryClient falling back from the network to a cached
 * manifest and then to a built-in one.
 */
package com.talbenor.wireguard.core

import android.content.Context
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.WgSettingsStore

@RunWith(RobolectricTestRunner::class)
class CoreManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A payload of 1,100,000 bytes cycling through 0 to 250, so the served binary has a definite
     * SHA-256 to check against.
     */
    private val core = ByteArray(1_100_000) { (it % 251).toByte() }
    /**
     * Port 0 lets the OS pick a free port; the server starts when the test instance is built, and
     * stop shuts it down after each test.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The manifest has an entry only for the device's primary ABI.
        val abi = Build.SUPPORTED_ABIS[0]
        // The expected checksum comes from writing the payload to a temp file and hashing it with
        // the client's own helper.
        val sha = CoreRepositoryClient.calculateSha256(File.createTempFile("core", "").apply { writeBytes(core) })
        // Builds one version entry with a relative download url, e.g. xray/9.9.9/libxray.so, which
        // the cache test shows is resolved against the repository URL.
        fun version(v: String, sum: String) =
            """{"version":"$v","abis":{"$abi":{"url":"xray/$v/libxray.so","sha256":"$sum"}}}"""
        val manifest = """{"manifest_version":1,"cores":[{"id":"xray","name":"Xray-Core","binary_name":"libxray.so",
            "versions":[${version("9.9.9", sha)},${version("9.9.8", "00".repeat(32))},${version("9.9.7", "")}]}]}"""
        createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith("manifest.json")) manifest.toByteArray() else core
            // The exact length is declared, so the response is sent with a fixed content length.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    /**
     * Writes the repository URL straight into the store's preferences under core_repo_url; commit
     * is synchronous, so a CoreManager built afterwards reads it.
     */
    private fun pointStoreAt(url: String) =
        WgSettingsStore(context).prefs.edit().putString("core_repo_url", url).commit()

    @After fun stop() = server.stop(0)

    @Test fun listInstallSelectAndRefuseAWrongChecksum() = runBlocking {
        pointStoreAt("http://127.0.0.1:${server.address.port}/")
        val manager = CoreManager(context)
        // Before any manifest is fetched, every core type is listed as built-in with its own
        // version selected.
        assertEquals(CoreType.entries, manager.cores.value.map { it.type })
        assertTrue(manager.cores.value.all { it.status == CoreStatus.BUILTIN && it.selectedVersion == it.version })

        manager.fetchRemoteManifest()
        val xray = { manager.cores.value.first { it.type == CoreType.XRAY } }
        // The built-in version 1.8.24 comes first, then the manifest's versions in manifest order.
        assertEquals(listOf("1.8.24", "9.9.9", "9.9.8", "9.9.7"), xray().availableVersions)

        assertTrue(manager.installOrUpdateCore(CoreType.XRAY, "9.9.9").isSuccess)
        val file = CoreManager.getVersionedCoreFile(context, CoreType.XRAY, "9.9.9")
        // The installed file sits at a per-version path, is executable, and matches the payload
        // byte for byte.
        assertTrue(file.canExecute() && file.readBytes().contentEquals(core))
        assertEquals(CoreStatus.INSTALLED, xray().status)
        // Installing also stores the version as selected and makes it the path getCoreFilePath
        // resolves.
        assertEquals("9.9.9", WgSettingsStore(context).getCoreVersion("xray"))
        assertEquals(file.absolutePath, CoreManager.getCoreFilePath(context, CoreType.XRAY))

        val refused = manager.installOrUpdateCore(CoreType.XRAY, "9.9.8")
        // A checksum mismatch fails the install, reports through statusMessage and leaves no file
        // behind.
        assertTrue(refused.isFailure && manager.statusMessage.value!!.startsWith("Не удалось скачать ядро Xray-Core v9.9.8"))
        assertFalse(CoreManager.getVersionedCoreFile(context, CoreType.XRAY, "9.9.8").exists())
        // a version that the manifest gives no checksum for is refused too
        assertTrue(manager.installOrUpdateCore(CoreType.XRAY, "9.9.7").isFailure)
        assertFalse(CoreManager.getVersionedCoreFile(context, CoreType.XRAY, "9.9.7").exists())
        // the built-in version with no bundled binary to copy fails and keeps the selection
        assertTrue(manager.installOrUpdateCore(CoreType.XRAY, CoreManager.BUILTIN_XRAY_VERSION).isFailure)
        // The failed install leaves 9.9.9 selected.
        assertEquals("9.9.9", xray().selectedVersion)

        manager.selectVersion(CoreType.XRAY, CoreManager.BUILTIN_XRAY_VERSION)
        // Selecting the built-in version returns the status to BUILTIN.
        assertEquals(CoreStatus.BUILTIN to "1.8.24", xray().status to xray().selectedVersion)
    }

    @Test fun manifestFallsBackToTheCacheThenToTheBuiltInOne() = runBlocking {
        val dead = "http://127.0.0.1:1/cores"
        // With no cache yet, the built-in manifest is returned; its first core's latest version is
        // 1.3.2.
        assertEquals("1.3.2", CoreRepositoryClient.fetchManifest(context, dead).getOrThrow().cores[0].latestVersion)
        // A successful fetch from the local server fills the cache; the returned result itself is
        // ignored.
        CoreRepositoryClient.fetchManifest(context, "http://127.0.0.1:${server.address.port}")
        val cached = CoreRepositoryClient.fetchManifest(context, dead).getOrThrow()
        assertEquals(listOf("xray"), cached.cores.map { it.id })
        // The cached manifest's relative url is resolved against the URL asked for now, not the
        // one it was fetched from.
        assertEquals("$dead/xray/9.9.9/libxray.so", cached.cores[0].versions[0].abis.values.first().url)
    }
}
