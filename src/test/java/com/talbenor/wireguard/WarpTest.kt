/*
 * Drives the app's WARP registration end to end under Robolectric: each UI test points the
 * settings at a relay URL through the settings dialog, taps through AppDriver, then reads the
 * stored profiles from WgSettingsStore to check what registration produced. Relay processes are
 * started as child Java processes and collected in relays, so stopRelays destroys every one after
 * each test, including those started mid-test. The last test skips the UI and calls
 * WireGuardProfileFactory directly against an in-process HttpServer whose answer body it swaps
 * between requests.
 */
package com.talbenor.wireguard

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.WgSettingsStore
import unnamed.WireGuardProfileFactory

/** WARP registration from the running app, through the relay stand-in (stubs/warp-relay) started on localhost. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h720dp")
class WarpTest {
    /**
     * The lower order makes this rule wrap the compose rule, so its setup runs before MainActivity
     * is launched.
     */
    @get:Rule(order = 0) val device = AppDriver.device()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)
    /**
     * Every relay process started by startRelay, kept so stopRelays can destroy them all after
     * each test.
     */
    private val relays = mutableListOf<Process>()

    /** Starts the stand-in on that port (0: any) and gives its registration URL once it listens. */
    private fun startRelay(port: Int = 0, token: String = ""): String {
        // Runs the relay with the same JDK as the tests, using the java launcher's ability to run
        // a single .java source file directly.
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Port and token are passed as positional arguments, and an empty token is still passed as
        // an empty argument. redirectErrorStream merges stderr into stdout, so the line read below
        // can come from either stream.
        val relay = ProcessBuilder(java, "stubs/warp-relay/WarpRelayServer.java", "$port", token).redirectErrorStream(true).start()
        relays += relay
        return relay.inputStream.bufferedReader().readLine().substringAfter(" on ") + "register"
    }

    /**
     * Runs after each test, failed ones included, so no relay outlives its test; destroy only
     * signals the processes and does not wait for them.
     */
    @After fun stopRelays() = relays.forEach { it.destroy() }

    /** The settings dialog's WARP relay: «Свой релей» with that URL. */
    private fun customRelay(url: String) {
        app.click("Настройки")
        app.click("Свой релей")
        app.type("URL реля", url)
        app.click("Сохранить")
    }

    /**
     * Reads the profiles from storage on every call, so awaitUntil polls see registrations written
     * in the background.
     */
    private fun profiles() = WgSettingsStore(compose.activity).getProfiles()

    /**
     * Registers twice from the same relay, once from the empty page and once from the add dialog,
     * then checks the numbering, the selection, and that each registration's keys and addresses
     * differ.
     */
    @Test fun generatesNumberedSelectedWarpProfilesFromTheRelay() {
        customRelay(startRelay())
        // a double tap on the empty page's button: the second one, while the first registers, does nothing
        compose.runOnUiThread {
            // onLast takes the last node with this text in case more than one matches.
            val button = compose.onAllNodes(hasText("Сгенерировать WARP (Cloudflare)")).onLast().fetchSemanticsNode()
            // Both actions run in one UI-thread block, so no frame passes between them and the
            // second tap meets the state the first one left.
            repeat(2) { button.config[SemanticsActions.OnClick].action!!() }
        }
        // Waits on storage rather than the UI because registration finishes asynchronously.
        app.awaitUntil { profiles().isNotEmpty() }
        app.shows("WARP · 1", "ВЫБРАН")
        app.gone("Регистрация WARP")
        // single fails if the double tap produced two profiles, which is what shows the second tap
        // was ignored.
        val first = profiles().single()
        assertEquals("WARP (Cloudflare)", first.name)
        // The profile keeps the loopback endpoint the relay answered with.
        assertEquals("127.0.0.1:2408", first.endpoint)
        // rawConfig as the message prints the whole config on a mismatch. The line must hold an
        // IPv4 address in 172.16.0.x and an IPv6 address with no prefix lengths, and end in a
        // newline.
        assertTrue(first.rawConfig, Regex("Address = 172\\.16\\.0\\.\\d+, fd01:db8:1111::\\w+\n").containsMatchIn(first.rawConfig))

        app.click("Добавить")
        app.click("Создать вручную")
        app.click("WARP")
        app.awaitUntil { profiles().size == 2 }
        // The second registration takes the first one's name with the suffix 2.
        app.shows("WARP (Cloudflare) 2")
        app.gone("Новая конфигурация", "Регистрация WARP")
        val second = profiles().single { it.name == "WARP (Cloudflare) 2" }
        // The newest registration becomes the selected profile.
        assertEquals(second.id, WgSettingsStore(compose.activity).getSelectedProfileId())
        // each registration gets its own peer key, addresses and client key
        val peer = Regex("PublicKey = (\\S+)")
        // find(...)!!.value is the whole match, "PublicKey = " prefix included; the prefix is the
        // same in both, so only the key can differ.
        assertNotEquals(peer.find(first.rawConfig)!!.value, peer.find(second.rawConfig)!!.value)
        assertNotEquals(first.address, second.address)
        assertNotEquals(first.rawConfig.lines()[1], second.rawConfig.lines()[1])
    }

    /**
     * Walks the failure paths in order: nothing listening, a relay that refuses the token, a blank
     * relay URL, and finally success after the URL and token are set together.
     */
    @Test fun failedRegistrationsShowTheErrorWithRetryAndTheRelaySettings() {
        // Binds a socket and closes it at once to get a free port with nothing listening on it, so
        // the first attempt is refused.
        val port = ServerSocket(0).use { it.localPort }
        val url = "http://127.0.0.1:$port/register"
        customRelay(url)
        app.click("Добавить")
        app.click("Сгенерировать WARP")
        // Both the heading and the underlying exception text are shown.
        app.shows("Не удалось зарегистрироваться", "Connection refused")
        // the relay comes up with a token the app does not send: the retry reaches it and is refused
        startRelay(port, "tok")
        app.click("Повторить")
        app.shows("HTTP 403", "relay token refused")
        // The new error replaces the old text rather than adding to it.
        app.gone("Connection refused")

        // The error screen opens the relay settings directly and is closed by it, so its retry
        // button is gone.
        app.click("Настройки реле")
        app.gone("Повторить")
        // A single space as the URL turns the custom relay off, as the toast confirms, so a blank
        // URL counts as unset.
        app.type("URL реля", " ")
        app.click("Сохранить")
        assertEquals("Релей WARP отключён", ShadowToast.getTextOfLatestToast())
        app.click("Добавить")
        app.click("Сгенерировать WARP")
        // With no relay the registration fails at once, showing the raw reason and the localized
        // hint.
        app.shows("no relay URL is set", "Свой релей не задан.")

        app.click("Настройки реле")
        // The relay started above on this port with token "tok" is still running and now accepts
        // the request.
        app.type("URL реля", url)
        app.type("Токен", "tok")
        app.click("Сохранить")
        assertEquals("Релей WARP сохранён", ShadowToast.getTextOfLatestToast())
        app.click("Добавить")
        app.click("Сгенерировать WARP")
        app.awaitUntil { profiles().isNotEmpty() }
        app.shows("WARP (Cloudflare)", "ВЫБРАН")
        app.gone("Повторить")
    }

    /**
     * Imports a plain WireGuard profile from the clipboard first, then uses the WARP group's menu
     * to add one more registration and to delete every WARP profile, and checks that the imported
     * profile survives.
     */
    @Test fun warpGroupGeneratesMoreAndDeletesAllWarp() {
        customRelay(startRelay())
        // A complete non-WARP config, so that deleting WARP profiles leaves exactly one profile
        // behind.
        app.clip("[Interface]\nPrivateKey = yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs=\nAddress = 10.0.0.2/32\n\n[Peer]\n" +
            "PublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:51820\n")
        app.click("Из буфера")
        app.click("Добавить")
        app.click("Сгенерировать WARP")
        // Two profiles: the imported one plus the first registration.
        app.awaitUntil { profiles().size == 2 }
        app.click("Действия с WARP")
        app.click("Сгенерировать ещё")
        app.awaitUntil { profiles().size == 3 }
        // The group counter and the numbered name both reflect the second registration.
        app.shows("WARP · 2", "WARP (Cloudflare) 2")

        app.click("Действия с WARP")
        app.click("Удалить все WARP")
        app.shows("Удалить все WARP?")
        app.click("Удалить")
        // After confirmation the group header and every WARP profile are removed.
        app.gone("WARP ·", "WARP (Cloudflare)")
        assertEquals(listOf("Профиль из буфера"), profiles().map { it.name })
    }

    /**
     * Feeds malformed relay answers to WireGuardProfileFactory and expects an IOException whose
     * message starts with the given text for each. Each body gets past the checks its predecessors
     * failed, so the cases step through the parser's checks one by one.
     */
    @Test fun registrationAnswersWithoutAConfigAreRefused() {
        // The handler captures this variable and serves whichever body the loop set last; requests
        // are made one at a time, so bodies never mix.
        var answer = ""
        val relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A length of 0 in sendResponseHeaders selects chunked transfer, so the body need not be
        // measured first.
        relay.createContext("/") { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(answer.toByteArray()) } }
        relay.start()
        try {
            // mapOf keeps insertion order, so the cases run top to bottom.
            mapOf(
                """{"success":true,"result":{"id":"d"}}""" to "В ответе Cloudflare нет config",
                """{"config":{"peers":[]}}""" to "В ответе Cloudflare пустой список peers",
                """{"config":{"peers":[{"public_key":"k","endpoint":"h"}]}}""" to "В ответе Cloudflare нет interface",
                """{"config":{"peers":[{"endpoint":"h"}],"interface":{}}}""" to "Cloudflare не вернул публичный ключ узла",
                """{"config":{"peers":[{"public_key":"k","endpoint":{}}],"interface":{}}}""" to "Cloudflare не вернул endpoint узла",
                """{"config":{"peers":[{"public_key":"k","endpoint":"h"}],"interface":{}}}""" to "Cloudflare не вернул адреса интерфейса",
                "<html>relay</html>" to "Реле вернул не JSON"
            ).forEach { (body, message) ->
                answer = body
                try {
                    // The handler is registered at "/" and answers any path, so the server root
                    // works as the relay URL.
                    WireGuardProfileFactory.generateWarpProfile("WARP", "http://127.0.0.1:${relay.address.port}/", "")
                    // Reaching fail means the answer was accepted; the offending body becomes the
                    // failure message.
                    fail(body)
                } catch (e: IOException) {
                    // startsWith leaves room for details after the fixed text.
                    assertTrue(e.message, e.message!!.startsWith(message))
                }
            }
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            relay.stop(0)
        }
        // an unwrapped answer, an IPv6 endpoint without a port and a v6 address alone
        val data = WireGuardProfileFactory.parseCloudflareResponse(
            """{"config":{"peers":[{"public_key":"k","endpoint":{"v6":"[::1]"}}],"interface":{"addresses":{"v6":"fd01::2"}}}}""", "priv", "pub")
        // An endpoint without a port gets 2408 appended, so [::1] becomes [::1]:2408, and a v6
        // address alone is enough for the interface.
        assertEquals("[::1]:2408" to "fd01::2", data.endpoint to data.addressV6)
    }
}
