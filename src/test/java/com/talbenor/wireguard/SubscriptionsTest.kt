/*
 * Runs a local HTTP server per test instance and drives MainActivity's subscription flows against
 * it. A test registers an Answer per path, and the single handler looks up the request path,
 * falling back to a 404 with fixed text. It then copies the headers and writes the body. The gate
 * latch is open by default; replacing it with a closed one holds responses so the loading state
 * can be observed. serve builds a base64 list of configs with title and traffic headers. add goes
 * through the Add menu, and added also waits until the subscription is stored and the dialog has
 * closed.
 */
package com.talbenor.wireguard

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.test.espresso.Espresso
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.VpnUtils
import unnamed.WgSettingsStore

/** Subscriptions from the running app, served by a local HTTP server: add by URL, refresh, the card, remove. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h720dp")
class SubscriptionsTest {
    @get:Rule(order = 0) val device = AppDriver.device()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)
    private val store get() = WgSettingsStore(compose.activity)

    /** What the server answers by path: status, body and headers; the gate holds every answer while it is closed. */
    private class Answer(val status: Int, val body: String, vararg val headers: Pair<String, String>)
    /**
     * A concurrent map, because the server answers on its own thread while the test thread writes
     * answers.
     */
    private val answers = ConcurrentHashMap<String, Answer>()
    /**
     * CountDownLatch(0) is already open, so await returns at once until a test swaps in
     * CountDownLatch(1). Volatile makes the swap visible to the server thread.
     */
    @Volatile private var gate = CountDownLatch(0)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            gate.await()
            val answer = answers[ex.requestURI.path] ?: Answer(404, "нет такой подписки")
            answer.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            val bytes = answer.body.toByteArray()
            ex.sendResponseHeaders(answer.status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @After fun stop() {
        // Opens the gate before stopping the server, so no handler stays blocked on it.
        gate.countDown()
        server.stop(0)
    }

    /**
     * The "# name" comment line becomes the profile's name. Ports 51820 plus the index keep the
     * endpoints distinct.
     */
    private fun conf(name: String, port: Int) = "# $name\n[Interface]\nPrivateKey = yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs=\n" +
        "Address = 10.0.0.2/32\n\n[Peer]\nPublicKey = xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:$port\n"

    private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())

    /** A subscription of WireGuard configs named by their title comments, base64 as a whole, titled and with its traffic. */
    private fun serve(path: String, title: String, vararg names: String, info: String = "upload=1073741824; download=2147483648; total=10737418240; expire=1893456000") {
        // The title is sent as "base64:" plus its encoding. The default info sends 1 GiB uploaded
        // plus 2 GiB downloaded out of 10 GiB, which the card shows as "3.0 GB / 10.0 GB". The
        // expire value is in seconds.
        answers[path] = Answer(200, b64(names.mapIndexed { i, n -> conf(n, 51820 + i) }.joinToString("\n")),
            "Profile-Title" to "base64:" + b64(title), "subscription-userinfo" to info)
    }

    private fun add(url: String) {
        app.click("Добавить")
        app.click("Добавить подписку (URL)")
        app.type("URL подписки", url)
        app.click("Загрузить")
    }

    private fun added(url: String) {
        add(url)
        // The dialog counts as closed once no node reads "Загрузить".
        app.awaitUntil { store.getSubscriptions().any { it.url == url } && compose.onAllNodes(hasText("Загрузить")).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun addSubscriptionByUrl() {
        // a failing URL shows the error in the dialog, which stays open for another try
        add(url("/sub"))
        // No answer is registered for /sub yet, so the dialog shows the 404 status and body, and
        // nothing is stored.
        app.awaitUntil { compose.onAllNodes(hasText("HTTP 404", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        app.shows("нет такой подписки", "Загрузить")
        assertTrue(store.getSubscriptions().isEmpty())

        serve("/sub", "Мой VPN", "Дом", "Работа")
        // Closing the gate holds the next response so the loading state can be checked.
        gate = CountDownLatch(1)
        app.click("Загрузить")
        // while loading: the progress, the error gone, the buttons off and a dismiss ignored
        app.shows("Загрузка и парсинг...")
        app.gone("HTTP 404")
        compose.onAllNodes(hasText("Отмена")).onLast().assertIsNotEnabled()
        compose.onAllNodes(hasText("Загрузить")).onLast().assertIsNotEnabled()
        // A back press while loading must be ignored: the progress text is still shown afterwards.
        Espresso.pressBack()
        app.settle()
        app.shows("Загрузка и парсинг...")
        gate.countDown()
        app.awaitUntil { compose.onAllNodes(hasText("Загрузить")).fetchSemanticsNodes().isEmpty() }

        val sub = url("/sub")
        app.shows("Мой VPN", "2 конф.")
        val profiles = store.getProfiles()
        assertEquals(listOf("Дом", "Работа"), profiles.map { it.name })
        // Profile ids are derived from the subscription URL and the 1-based position. A refresh
        // therefore keeps an id for whatever config holds that position.
        assertEquals(listOf(VpnUtils.generateProfileId(sub, 1), VpnUtils.generateProfileId(sub, 2)), profiles.map { it.id })
        assertTrue(profiles.all { it.subscriptionUrl == sub })
        assertEquals(profiles[0].id, store.getSelectedProfileId())
        assertEquals(sub, store.getSubscriptionUrl())
        app.click("Развернуть")
        app.shows("Дом", "ВЫБРАН")
    }

    @Test fun refreshSubscriptionKeepsTheSelectionById() {
        val sub = url("/sub")
        serve("/sub", "Мой VPN", "Дом", "Работа")
        added(sub)
        val added = store.getSubscriptions().single().lastUpdate
        app.click("Развернуть")
        // Selects the second profile by tapping its card.
        app.click("Работа")
        assertEquals(VpnUtils.generateProfileId(sub, 2), store.getSelectedProfileId())

        // the "+" menu: the profiles replaced, the second one still selected by its stable id, a new update time
        serve("/sub", "Мой VPN", "Дом", "Офис", "Дача")
        app.click("Добавить")
        app.click("Обновить подписку")
        app.awaitUntil { ShadowToast.getTextOfLatestToast() == "Подписка «Мой VPN» обновлена: 3 конф." }
        app.shows("3 конф.")
        app.gone("Работа")
        assertEquals(listOf("Дом", "Офис", "Дача"), store.getProfiles().map { it.name })
        assertEquals(VpnUtils.generateProfileId(sub, 2), store.getSelectedProfileId())
        assertTrue(store.getSubscriptions().single().lastUpdate > added)

        // the card's menu: the selected profile is gone, so the first one is selected
        serve("/sub", "Новое имя", "Один")
        // The refresh returns one config, so position 2 no longer exists and the first profile is
        // selected. The new title header also renames the card.
        app.click("Действия с подпиской")
        app.click("Обновить подписку")
        app.awaitUntil { ShadowToast.getTextOfLatestToast() == "Подписка «Новое имя» обновлена: 1 конф." }
        app.shows("Новое имя", "1 конф.", "Один")
        assertEquals(VpnUtils.generateProfileId(sub, 1), store.getSelectedProfileId())
    }

    @Test fun subscriptionCardShowsItsRecordAndProfiles() {
        serve("/a", "С лимитом", "Альфа", "Бета")
        added(url("/a"))
        // Formats in the default locale to match the card. The expiry from the info header is in
        // seconds, hence the factor of 1000.
        val update = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(store.getSubscriptions().single().lastUpdate))
        val expiry = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(1893456000L * 1000))
        app.shows("С лимитом", "Обновлено: $update · 2 конф.", "Трафик: 3.0 GB / 10.0 GB\nИстекает: $expiry")
        app.gone("Альфа")
        app.click("Развернуть")
        app.shows("Альфа", "Бета")
        app.click("Свернуть")
        app.gone("Альфа", "Бета")
    }

    @Test fun removeSubscriptionMendsSelectionAndActiveUrl() {
        serve("/a", "Первая", "Альфа")
        serve("/b", "Вторая", "Бета", "Гамма")
        added(url("/a"))
        added(url("/b"))
        // Adding the second subscription selects its first profile and makes its URL the active
        // one.
        assertEquals(VpnUtils.generateProfileId(url("/b"), 1), store.getSelectedProfileId())

        // The subscription removed is /b, which holds the selection. Its profiles go, the
        // remaining profile is selected, and the active URL falls back to /a.
        app.click("Действия с подпиской")
        app.click("Удалить подписку")
        assertEquals("Подписка удалена", ShadowToast.getTextOfLatestToast())
        app.gone("Вторая", "Бета", "Гамма")
        app.shows("Первая")
        assertEquals(listOf("Альфа"), store.getProfiles().map { it.name })
        assertEquals(store.getProfiles()[0].id, store.getSelectedProfileId())
        assertEquals(url("/a"), store.getSubscriptionUrl())
    }
}
