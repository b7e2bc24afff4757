/*
 * Checks the cores tab against a local repository, then the debug log screen. A JDK HttpServer
 * serves a manifest built from versions, plus a fixed core file whose SHA-256 the manifest lists.
 * Paths with 9.9.7 get 404, and 9.9.9 arrives in two halves held apart by latches, so the test can
 * see progress at exactly 50%. The rules run in order: the device, then a rule that points the
 * store at the server and saves a VLESS profile before the activity starts, then compose. The log
 * tests write through android.util.Log and read what the screen streams.
 */
package com.talbenor.wireguard

import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import com.sun.net.httpserver.HttpServer
import com.talbenor.wireguard.core.CoreRepositoryClient
import com.talbenor.wireguard.model.WgProfile
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import unnamed.WgSettingsStore

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h720dp")
class CoresDebugLogTest {
    /**
     * 1,100,000 bytes repeating i mod 251, so each half of a split download is 550,000 bytes.
     */
    private val core = ByteArray(1_100_000) { (it % 251).toByte() }
    private val sha = CoreRepositoryClient.calculateSha256(File.createTempFile("core", "").apply { writeBytes(core) })
    /**
     * Each version lists one download for the device's first supported ABI; sum defaults to the
     * file's real digest.
     */
    private fun version(v: String, sum: String = sha) =
        """{"version":"$v","abis":{"${Build.SUPPORTED_ABIS[0]}":{"url":"xray/$v/libxray.so","sha256":"$sum"}}}"""
    /**
     * Volatile because the server thread reads it while the test thread replaces it.
     */
    @Volatile private var versions = listOf(version("1.8.24"))
    private val manifests = AtomicInteger()
    private val halfSent = CountDownLatch(1)
    private val rest = CountDownLatch(1)
    /**
     * A base-36 tag from nanoTime marks this test's log lines apart from everything else in the
     * shared log.
     */
    private val id = System.nanoTime().toString(36)

    /** The core repository: its manifest lists [versions]; 9.9.9 is sent in two halves, the second on [rest]. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path
            // Counts manifest fetches, so the test can wait for the tab's first automatic refresh.
            if (path.endsWith("manifest.json")) manifests.incrementAndGet()
            val body = if (path.endsWith("manifest.json")) """{"cores":[{"id":"xray","versions":[${versions.joinToString(",")}]}]}""".toByteArray() else core
            // A length of -1 sends no body. Other responses announce the full length, so a 9.9.9
            // client sees 1,100,000 announced while only half has arrived.
            if (path.contains("9.9.7")) ex.sendResponseHeaders(404, -1) else ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use {
                if (path.contains("9.9.9")) {
                    it.write(body, 0, body.size / 2)
                    it.flush()
                    halfSent.countDown()
                    // Holds the second half until rest opens, from the test or the rule's finally,
                    // or until 20 s pass.
                    rest.await(20, TimeUnit.SECONDS)
                    it.write(body, body.size / 2, body.size - body.size / 2)
                } else if (!path.contains("9.9.7")) it.write(body)
            }
        }
        start()
    }

    @get:Rule(order = 0) val device = AppDriver.device()
    /**
     * The app's store points at the local repository and holds a VLESS profile before the app starts; afterwards
     * FileProvider forgets its roots (a static map, while each test has another data dir).
     */
    @get:Rule(order = 1) val repository = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val store = WgSettingsStore(RuntimeEnvironment.getApplication())
                // commit writes synchronously, so the app reads this URL when it starts.
                store.prefs.edit().putString("core_repo_url", "http://127.0.0.1:${server.address.port}/").commit()
                store.saveProfiles(listOf(WgProfile(id = "v", name = "vl", rawConfig = "vless://u@h:443")))
                // The finally runs even when a test fails, so a held 9.9.9 response is released
                // before the server stops.
                try { base.evaluate() } finally {
                    rest.countDown()
                    server.stop(0)
                    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
                }
            }
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)

    @Test fun coresRefreshInstallSelectAndFailedDownloads() {
        app.click("Ядра")
        app.shows("TalbenorWG", "Xray-Core", "Встроено", "v1.8.24 ·", "Sing-Box", "FreeTURN (VK Calls TURN Relay)")
        // Waiting for the first manifest shows the tab fetched on its own, while the new version
        // cannot appear before the list changes.
        app.awaitUntil { manifests.get() >= 1 }
        app.gone("9.9.9")

        // 9.9.8 gets a digest that does not match the file and 9.9.7 answers 404, so each fails a
        // download differently.
        versions = listOf(version("1.8.24"), version("9.9.9"), version("9.9.8", "00".repeat(32)), version("9.9.7"))
        app.click("Обновить ядра с сервера")
        app.shows("9.9.9", "9.9.8", "9.9.7")

        app.click("9.9.9")
        // check throws if the first half is not sent within 20 s.
        check(halfSent.await(20, TimeUnit.SECONDS))
        // The bar must report exactly 0.5: 550,000 of 1,100,000 bytes.
        app.awaitUntil { progressAt(0.5f) }
        app.shows("Загрузка Xray-Core v9.9.9 из репозитория...", "Загрузка...")
        rest.countDown()
        awaitText("Ядро Xray-Core v9.9.9 успешно скачано и активировано.")
        app.shows("Установлено", "v9.9.9 ·")

        // Switching between installed versions downloads nothing; the active version label follows
        // each click.
        app.click("1.8.24")
        app.shows("v1.8.24 ·")
        app.click("9.9.9")
        app.shows("v9.9.9 ·", "Установлено")
        app.click("9.9.8")
        awaitText("Не удалось скачать ядро Xray-Core v9.9.8 с http://127.0.0.1:")
        // After each failed download, 9.9.9 stays active and installed.
        app.shows("v9.9.9 ·", "Установлено")
        app.click("9.9.7")
        awaitText("Не удалось скачать ядро Xray-Core v9.9.7")
        app.shows("v9.9.9 ·", "Установлено")
    }

    @Test fun delegationRulesWithTheUsersOverride() {
        // VLESS is the first rule, so its chips are the dialog's first Xray-Core and Sing-Box chips
        val chip = { core: String -> compose.onAllNodes(hasText(core) and hasClickAction())[0] }
        app.shows("Ядро: Xray-Core")
        app.click("Ядра")
        app.click("Делегирование")
        chip("Xray-Core").assertIsSelected()
        // A direct performClick does not settle, hence the settle before checking the selection.
        chip("Sing-Box").performClick()
        app.settle()
        chip("Sing-Box").assertIsSelected()
        compose.onAllNodes(hasText("Sing-Box") and hasClickAction()).onLast().assertIsNotEnabled() // ShadowTLS: Sing-Box only
        app.click("Закрыть")
        app.click("Конфигурации")
        // The override changes the core shown on the profile's card.
        app.shows("Ядро: Sing-Box")

        app.click("Ядра")
        app.click("Делегирование")
        chip("Sing-Box").assertIsSelected()
        // Resetting returns VLESS to its default core.
        app.click("Сбросить по умолчанию")
        chip("Xray-Core").assertIsSelected()
        app.click("Закрыть")
        app.click("Конфигурации")
        app.shows("Ядро: Xray-Core")
    }

    private fun openDebugLog() {
        app.click("Настройки")
        // Turns debug mode on and saves it, then opens the log from the main screen.
        app.click("Режим отладки")
        app.click("Сохранить")
        app.click("Журнал отладки")
    }

    @Test fun debugLogSnapshotLiveTailProcessesFiltersSearchAndAutoScroll() {
        // The header's UI PID comes from the faked pid; the VPN PID comes from the process whose
        // name ends in ":vpn".
        ShadowProcess.setPid(4242)
        val am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)!!
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("com.talbenor.vpn:vpn", 4343, null)))
        // Forty filler lines make the list taller than the screen, so auto-scroll has work to do.
        repeat(40) { Log.d("Filler", "line $it") }
        Log.w("CoreTest", "warn $id")
        openDebugLog()
        check(atEnd()) // auto-scroll
        app.shows("UI PID: 4242 · VPN PID: 4343", "warn $id") // the snapshot
        Log.i("TalbenorVpn", "vpn $id")
        Log.i("Net", "dns lookup $id")
        awaitText("dns lookup $id") // the live tail
        check(atEnd())
        app.click("Автопрокрутка")
        repeat(40) { Log.d("Filler", "more $it") }
        // With auto-scroll off, the new lines must leave the view short of the end; each round
        // logs a tick to keep the stream flowing.
        app.awaitUntil { Log.v("Tick", "tick"); !atEnd() }
        app.click("Автопрокрутка")
        check(atEnd())

        app.type("Поиск (тег, текст, PID)", id)
        app.shows("· 3/", "warn $id", "vpn $id", "dns lookup $id") // each line once: the stream starts with the snapshot's lines
        // Each filter chip must show its own line and hide the other two.
        for ((chip, row) in listOf("Ошибки (W/E)" to "warn $id", "Ядро / VPN" to "vpn $id", "Сеть / DNS" to "dns lookup $id")) {
            app.click(chip)
            app.shows(row)
            app.gone(*listOf("warn $id", "vpn $id", "dns lookup $id").minus(row).toTypedArray())
        }
        app.click("Все")
        app.shows("· 3/")
    }

    @Test fun debugLogCopyShareClearAndClose() {
        Log.w("CoreTest", "warn $id")
        openDebugLog()
        app.type("Поиск (тег, текст, PID)", id)
        app.click("Копировать")
        val clip = compose.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // Copy uses the logcat threadtime layout: date, time, pid, tid, level, tag and message.
        assertTrue(clip, clip.matches(Regex("\\d\\d-\\d\\d [0-9:.]+ +\\d+ +\\d+ W CoreTest: warn $id")))
        assertEquals("Скопировано 1 строк", ShadowToast.getTextOfLatestToast())

        app.click("Поделиться")
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an intent whose stream URI's last segment names the file under
        // cacheDir/debug_logs.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val shared = File(compose.activity.cacheDir, "debug_logs/" + uri.lastPathSegment).readText()
        // The shared file has a header with the UI process pid and ends with the entry count, a
        // 38-character rule, a blank line and the copied line.
        assertTrue(shared, shared.contains("UI Process PID: ") && shared.endsWith("Total entries: 1\n" + "=".repeat(38) + "\n\n$clip\n"))

        // Clearing empties the list; a new line afterwards makes the count 1.
        app.click("Очистить буфер")
        app.gone("warn $id")
        Log.i("TalbenorVpn", "after $id")
        awaitText("after $id")
        app.shows("· 1/")
        app.click("Закрыть")
        app.gone("Поиск (тег, текст, PID)")
        app.shows("Подключиться")
    }

    /** Settles until the text shows; each round logs a line, as a quiet log holds its last lines back (streamLogcat). */
    private fun awaitText(text: String) =
        app.awaitUntil { Log.v("Tick", "tick"); compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Whether the debug log's list (the last lazy list) is scrolled to its end. */
    private fun atEnd() = compose.onAllNodes(hasScrollToIndexAction()).onLast().fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange]
        .let { it.value() == it.maxValue() }

    /**
     * Matches any node whose progress range reports exactly the given value.
     */
    private fun progressAt(value: Float) = compose.onAllNodes(SemanticsMatcher("progress $value") {
        it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current == value
    }).fetchSemanticsNodes().isNotEmpty()
}
