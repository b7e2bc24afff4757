/*
 * Drives MainActivity's profile screens under Robolectric through AppDriver and checks both the UI
 * and what WgSettingsStore holds afterwards. The rule order matters. The device rule runs first.
 * The stored rule then resets ServiceRunner, saves two profiles and selects the first. Only after
 * that does the compose rule create MainActivity, so the activity starts with both profiles
 * already present. Imports, manual creation, editing, sharing, deleting and one setting go through
 * the real UI, with toasts read from ShadowToast after each action. ProfileImportTask,
 * VpnActionTask and ProfileDialogs.parseImportedConfig are also called directly with plain state
 * holders, to check each rule without rendering.
 */
package com.talbenor.wireguard

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.talbenor.wireguard.model.EvasionStrategy
import com.talbenor.wireguard.model.TunnelMode
import com.talbenor.wireguard.model.TunnelState
import com.talbenor.wireguard.model.TunnelStatus
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.service.ServiceRunner
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.ProfileDialogs
import unnamed.ProfileImportTask
import unnamed.TunnelManager
import unnamed.VpnActionTask
import unnamed.WgSettingsStore

/**
 * These fill the PrivateKey and PublicKey lines of ini(). The editor-check test swaps one of them
 * for a malformed value to reach each key error.
 */
private const val KEY_A = "yAnz5TF+lXXJte14tji3zlMNq+hd2rYUIgJBgB3fBmk="
private const val KEY_B = "xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg="

private fun ini(endpoint: String = "127.0.0.1:51820", private: String = KEY_A, public: String = KEY_B) =
    "[Interface]\nPrivateKey = $private\nAddress = 10.0.0.2/32\n\n[Peer]\nPublicKey = $public\nAllowedIPs = 0.0.0.0/0\nEndpoint = $endpoint\n"

private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

/** The profile jobs from MainActivity: two WireGuard profiles are stored before it starts, «Дом» selected. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h720dp")
class ProfilesTest {
    // Built from the application context at construction, before any rule runs, so the stored rule
    // can write through it and the assertions can read back what the activity saved.
    private val store = WgSettingsStore(ApplicationProvider.getApplicationContext())
    // Both profiles share config, endpoint and address, so only their names and ids tell them
    // apart. The ids come from WgProfile's defaults, and the tests rely on them differing.
    private val home = WgProfile(name = "Дом", rawConfig = ini(), endpoint = "127.0.0.1:51820", address = "10.0.0.2/32")
    private val work = WgProfile(name = "Работа", rawConfig = ini(), endpoint = "127.0.0.1:51820", address = "10.0.0.2/32")

    @get:Rule(order = 0) val device = AppDriver.device()
    // Sitting between the device rule and the compose rule, this rule writes the profiles and the
    // selection before MainActivity exists. ServiceRunner is reset first so every test starts from
    // the same service state.
    @get:Rule(order = 1) val stored = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                ServiceRunner.reset()
                store.saveProfiles(listOf(home, work))
                store.setSelectedProfileId(home.id)
                base.evaluate()
            }
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)
    // A getter rather than a stored value, so each use reads the toast shown by the latest action.
    private val toast get() = ShadowToast.getTextOfLatestToast()
    // single fails both when no profile has the name and when several do, so each call also
    // asserts that exactly one such profile exists.
    private fun named(name: String) = store.getProfiles().single { it.name == name }

    /** Opens the menu of the card showing that name and takes the item. */
    private fun cardMenu(name: String, item: String) {
        // Every card has a button described as "Действия". The ancestor match picks the one inside
        // the card whose text contains the name; if two cards contained the name, onNode would
        // fail.
        compose.onNode(hasContentDescription("Действия") and hasAnyAncestor(hasText(name))).performClick()
        app.click(item)
    }

    // Every clipboard case takes this same path: fill the clipboard, open the Add menu, pick the
    // paste item.
    private fun paste(text: String) {
        app.clip(text)
        app.click("Добавить")
        app.click("Вставить из буфера")
    }

    // Resets ServiceRunner again so a tunnel started by one test does not carry into the next.
    @After fun tearDown() = ServiceRunner.reset()

    @Test fun importFromTheClipboard() {
        // Port 0 lets the system choose a free port, read back through server.address.port. The
        // server is stopped in finally so a failed assertion does not leave it bound.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sub") { ex ->
            val body = "trojan://pw@127.0.0.1:443#Из подписки".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            listOf(
                "vless://id@127.0.0.1:443?security=none#VL" to "VL",
                ini() to "Профиль из буфера",
                "wg://${b64(ini()).replace('+', '-').replace('/', '_')}#Дача" to "Дача",
                "vpn://${b64(ini())}" to "AmneziaWG (127.0.0.1)"
            ).forEach { (clip, name) ->
                paste(clip)
                // For each single import, the toast names the profile and the new profile becomes
                // the selected one.
                assertEquals("Импортировано: $name", toast)
                assertEquals(named(name).id, store.getSelectedProfileId())
            }
            app.shows("VL", "Профиль из буфера")
            // Two links on separate lines import as two profiles and the first is selected. The
            // bare named("B") call only asserts that the second one exists.
            paste("vless://a@127.0.0.1:443?security=none#A\ntrojan://pw@127.0.0.1:443#B")
            assertEquals("Импортировано профилей: 2", toast)
            assertEquals(named("A").id, store.getSelectedProfileId())
            named("B")
            // Two configs, each headed by a "# name" comment line, also count as two profiles.
            paste("# Один\n${ini()}\n# Два\n${ini()}")
            assertEquals("Импортировано профилей: 2", toast)

            // The URL is embedded in other text and followed by a period, yet the stored
            // subscription URL has neither. The URL is therefore cut out of the text without
            // trailing punctuation. The download is asynchronous: the toast only reports loading,
            // and awaitUntil waits until the served trojan profile is stored.
            paste("Подписка: http://127.0.0.1:${server.address.port}/sub.")
            assertEquals("Загрузка подписки...", toast)
            app.awaitUntil { store.getProfiles().any { it.name == "Из подписки" } }
            assertEquals(named("Из подписки").id, store.getSelectedProfileId())
            assertEquals("http://127.0.0.1:${server.address.port}/sub", store.getSubscriptionUrl())

            // Both failing cases must leave the stored profiles exactly as they were. An empty
            // clipboard and text that is neither config, link nor URL each give a different toast.
            val before = store.getProfiles()
            paste("")
            assertEquals("Буфер обмена пуст", toast)
            paste("просто текст")
            assertEquals("Буфер не содержит конфигурацию, прокси-ссылку или URL подписки", toast)
            assertEquals(before, store.getProfiles())
        } finally {
            server.stop(0)
        }
    }

    @Test fun importFromAFile() {
        val dir = compose.activity.cacheDir
        app.click("Добавить")
        app.click("Импорт из файла")
        app.pick(Uri.fromFile(File(dir, "office.conf").apply { writeText(ini("127.0.0.1:51821")) }))
        assertEquals("Конфигурация импортирована!", toast)
        // A file import names the profile after the file name without its .conf extension, and
        // selects it.
        assertEquals("127.0.0.1:51821", named("office").endpoint)
        assertEquals(named("office").id, store.getSelectedProfileId())
        app.shows("office")

        app.click("Добавить")
        app.click("Импорт из файла")
        // missing.conf is never written, so reading fails. The toast starts with the read-error
        // prefix, and the count stays at the two stored profiles plus office.
        app.pick(Uri.fromFile(File(dir, "missing.conf")))
        assertTrue(toast, toast.startsWith("Ошибка чтения файла: "))
        assertEquals(3, store.getProfiles().size)
    }

    @Test fun importFromText() {
        val field = "Вставьте ссылку"
        app.click("Добавить")
        app.click("Импорт из текста")
        // Invalid text shows its error inside the dialog rather than as a toast, and "Очистить"
        // empties the field.
        app.type(field, "просто текст")
        app.click("Добавить")
        app.shows("Конфигурация должна содержать блок [Interface], JSON или ссылку")
        app.click("Очистить")
        app.gone("просто текст")
        app.type(field, "trojan://pw@127.0.0.1:443#Троян")
        app.click("Добавить")
        // A successful add closes the dialog, but the selection stays on home, unlike the
        // clipboard path, which selects what it imported.
        app.gone(field)
        app.shows("Троян")
        assertEquals(home.id, store.getSelectedProfileId())

        app.click("Добавить")
        app.click("Импорт из текста")
        app.type(field, ini("127.0.0.1:51822"))
        app.click("Добавить")
        // A config added as text without a name gets this default name.
        assertEquals("127.0.0.1:51822", named("Импортированный профиль").endpoint)
        app.click("Добавить")
        app.click("Импорт из текста")
        // "Закрыть" dismisses the dialog without adding anything.
        app.click("Закрыть")
        app.gone(field)
    }

    @Test fun createAProfileByHandAndEditIt() {
        val config = "Конфигурация WireGuard / AmneziaWG"
        app.click("Добавить")
        app.click("Создать вручную")
        // A config with only a [Peer] block is refused in the dialog, and the count stays at the
        // two stored profiles.
        app.type(config, "[Peer]\nEndpoint = 127.0.0.1:51820")
        app.click("Сохранить")
        app.shows("Конфигурация должна содержать блок [Interface]")
        assertEquals(2, store.getProfiles().size)
        app.type(config, ini("127.0.0.1:51823"))
        app.type("Название профиля", "Офис")
        app.click("Сохранить")
        app.gone("Новая конфигурация")
        val office = named("Офис")
        // Saving a new profile also selects it.
        assertEquals("127.0.0.1:51823" to office.id, office.endpoint to store.getSelectedProfileId())

        cardMenu("Офис", "Редактировать")
        app.shows("Изменить конфигурацию")
        app.type("Название профиля", "Офис 2")
        app.click("Сохранить")
        app.shows("Офис 2")
        // Editing keeps the id and replaces the profile in place, so the count stays at three
        // instead of growing.
        assertEquals(office.id, named("Офис 2").id)
        assertEquals(3, store.getProfiles().size)
    }

    @Test fun editAFreeTurnProfile() {
        val link = "https://vk.com/call/join/abc"
        paste("freeturn://" + b64("""{"peer":"127.0.0.1:3478","name":"FT","vk":"$link","cid":"c1"}"""))
        val imported = named("FT")
        cardMenu("FT", "Редактировать")
        // Opening the editor parses the stored config back into the form fields and reports that
        // in a toast.
        assertEquals("Параметры извлечены из конфигурации", toast)
        app.shows("Изменить профиль FreeTURN", "127.0.0.1:3478", link, "c1")
        // An empty server field blocks saving. The message may fall below the 720dp-high screen,
        // hence the scroll before checking that it is displayed.
        app.type("Сервер (host:port)", "")
        app.click("Сохранить")
        compose.onNodeWithText("Укажите адрес сервера (host:port)").performScrollTo().assertIsDisplayed()
        app.type("Сервер (host:port)", "127.0.0.2:3478")
        app.click("Сохранить")
        app.gone("Изменить профиль FreeTURN")
        val saved = named("FT")
        assertEquals(imported.id to "127.0.0.2:3478", saved.id to saved.endpoint)
        // The saved rawConfig is JSON with different keys: cid becomes clientId, the link moves
        // into vk.links, and a proxy.listen value appears that the pasted link never had.
        val config = JSONObject(saved.rawConfig)
        assertEquals("127.0.0.2:3478", config.getString("peer"))
        assertEquals("c1", config.getString("clientId"))
        assertEquals(link, config.getJSONObject("vk").getJSONArray("links").getString(0))
        assertEquals("127.0.0.1:9000", config.getJSONObject("proxy").getString("listen"))
    }

    @Test fun tappingACardSelectsItAndMovesTheTunnel() {
        // Connects with home selected, then taps the work card while connected. The tunnel must
        // come back up on work, which the second awaitUntil waits for.
        app.click("Подключиться")
        app.awaitUntil { TunnelManager.tunnelState.value.status == TunnelStatus.CONNECTED }
        assertEquals(home.id, TunnelManager.tunnelState.value.profileId)
        app.click("Работа")
        assertEquals(work.id, store.getSelectedProfileId())
        app.awaitUntil { TunnelManager.tunnelState.value.let { it.status == TunnelStatus.CONNECTED && it.profileId == work.id } }
    }

    /** FileProvider keeps each authority's roots in a static map, while Robolectric gives each test another cache dir. */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test fun shareAProfilesConfig() {
        // Cleared both before and after, so neither this test nor a later one resolves files
        // against roots cached for another test's cache dir.
        forgetFileProviderRoots()
        try {
            cardMenu("Работа", "Скопировать конфиг")
            // Copying the config starts a chooser that wraps an ACTION_SEND. The ACTION_SEND's
            // stream URI uses the app's FileProvider authority, and reading it must return the
            // profile's raw config unchanged.
            val chooser = shadowOf(compose.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals(Intent.ACTION_SEND to "com.talbenor.vpn.fileprovider", send.action to uri.authority)
            assertEquals(work.rawConfig, compose.activity.contentResolver.openInputStream(uri)!!.reader().readText())
        } finally {
            forgetFileProviderRoots()
        }
    }

    @Test fun deleteAProfile() {
        // Deleting asks for confirmation first. After confirming, only home remains.
        cardMenu("Работа", "Удалить конфигурацию")
        app.shows("Удалить конфигурацию?")
        app.click("Удалить")
        app.gone("Работа")
        assertEquals(listOf(home.id), store.getProfiles().map { it.id })
    }

    @Test fun theAddressPreviewSetting() {
        val addresses = "127.0.0.1:51820 · 10.0.0.2/32"
        app.gone(addresses)
        // The first pass turns the preview on, showing endpoint and address under the cards. The
        // second pass turns it off again. The stored boolean follows: true, then false.
        repeat(2) {
            app.click("Настройки")
            app.click("Предпросмотр адресов")
            app.click("Сохранить")
            if (it == 0) app.shows(addresses) else app.gone(addresses)
            assertEquals(it == 0, store.prefs.getBoolean("show_addresses_enabled", false))
        }
    }

    @Test fun eachCheckOfTheProfileEditor() {
        // The five bytes of "short" give valid base64 that does not decode to 32 bytes, while "A"
        // is not valid base64 at all. Each key therefore gets both its length error and its format
        // error.
        val badKey = b64("short")
        // Each triple is a profile name, a config text and the prefix of the expected error.
        // Matching on a prefix lets messages with appended detail, such as the JSON parse error,
        // pass.
        listOf(
            Triple("", ini(), "Укажите название профиля"),
            Triple("P", ini(private = badKey), "PrivateKey должен быть 32-байтным ключом в base64 (44 символа)"),
            Triple("P", ini(private = "A"), "Некорректный base64 формат в PrivateKey"),
            Triple("P", ini(public = badKey), "PublicKey пира должен быть 32-байтным ключом в base64"),
            Triple("P", ini(public = "A"), "Некорректный base64 формат в PublicKey"),
            Triple("P", "[Interface]\nAddress = 10.0.0.2/32", "Укажите PrivateKey в блоке [Interface]"),
            Triple("P", "https://example.invalid/sub", "Это ссылка на подписку."),
            Triple("P", "vpn://" + b64("no config"), "Не удалось извлечь WireGuard/AmneziaWG конфигурацию из ссылки vpn://"),
            Triple("P", "vless://no-at-sign", "Не удалось разобрать ссылку подключения"),
            Triple("P", "{\"peer\": }", "Ошибка формата JSON: "),
            Triple("P", "[Peer]", "Конфигурация должна содержать блок [Interface]")
        ).forEach { (name, text, message) ->
            val error = mutableStateOf("")
            // The save callback throws, so any case that got as far as saving would fail the test.
            // Only the error state is checked.
            ProfileImportTask(null, { _: WgProfile -> error("nothing is saved") }, mutableStateOf(text), error, mutableStateOf(name), 0).invoke()
            assertTrue("$text: ${error.value}", error.value.startsWith(message))
        }

        // what passes keeps the edited profile's id; a FreeTURN JSON becomes the synthesized config
        val edited = WgProfile(name = "old", rawConfig = "")
        val saved = ArrayList<WgProfile>()
        listOf(ini(), "vpn://" + b64(ini()), "tuic://u:p@127.0.0.1:443#t", """{"peer":"127.0.0.1:3478","provider":"vk"}""").forEach {
            ProfileImportTask(edited, { p: WgProfile -> saved += p }, mutableStateOf(it), mutableStateOf(""), mutableStateOf("Новое"), 0).invoke()
        }
        assertEquals(List(4) { edited.id }, saved.map { it.id })
        assertEquals("127.0.0.1:9000", JSONObject(saved[3].rawConfig).getJSONObject("proxy").getString("listen"))
    }

    @Test fun selectingRestartsOnlyATunnelOnAnotherProfile() {
        // The starter only records the profiles it is asked to start, so the list shows which
        // selections would start a tunnel.
        val started = ArrayList<WgProfile>()
        val selected = mutableStateOf<String?>(null)
        val starter = { p: WgProfile, _: EvasionStrategy, _: TunnelMode -> started += p; Unit }
        val select = VpnActionTask(store, starter, store.getSelectedStrategy(), selected, mutableStateOf(listOf(home, work)),
            mutableStateOf(TunnelMode.SOCKS5), 2)
        // No tunnel is connected yet, so this only changes the selection and starts nothing.
        select(work.id)
        // Sets the shared tunnel state to connected on work, in SOCKS5 mode.
        TunnelManager.tunnelStateFlow.value = TunnelState(TunnelStatus.CONNECTED, "", "Работа", work.id, TunnelMode.SOCKS5, "")
        // Selecting the profile that is already connected starts nothing, and the stored selection
        // stays on work.
        select(work.id)
        assertEquals(work.id to emptyList<WgProfile>(), store.getSelectedProfileId() to started)
        // An id matching no listed profile starts nothing. home, which differs from the connected
        // profile, is started exactly once and becomes the selected value.
        select("unknown")
        select(home.id)
        assertEquals(home.id to listOf(home), selected.value to started)
    }

    @Test fun theFreeTurnFieldsFromAConfigOrACommandLine() {
        // Ten nullable states. Destructuring takes the first five and indexes pick the rest, so
        // fields[0] to fields[6] line up with the seven values each case compares, and fields[9]
        // receives errors.
        val fields = List(10) { mutableStateOf<String?>("") }
        val (server, name, obfProfile, obfKey, clientId) = fields
        val wgConfig = fields[5]
        val vkLink = fields[6]
        val error = fields[9]
        // Every call writes into the same states, so each case overwrites what the previous one
        // left.
        fun read(text: String) = ProfileDialogs.parseImportedConfig(null, compose.activity, server, name, obfProfile, obfKey,
            clientId, wgConfig, vkLink, fields[7], error, text)
        // A plain config fills the server from its Endpoint line and keeps the whole config,
        // trimmed, in the wg field.
        read(ini("198.51.100.1:51820"))
        assertEquals("198.51.100.1:51820" to ini("198.51.100.1:51820").trim(), server.value to wgConfig.value)
        // A command line fills the server from -peer and the link from -link, with the quotes
        // stripped.
        read("client -peer 127.0.0.5:3478 -link 'https://vk.com/call/join/x' -obf-key k")
        assertEquals("127.0.0.5:3478" to "https://vk.com/call/join/x", server.value to vkLink.value)
        mapOf(
            """{"peer":"127.0.0.6:3478","obf":{"profile":"rtp","key":"kk"},"vk":{"links":["L"]},"clientId":"id1","wg":"W"}"""
                to listOf("127.0.0.6:3478", "FreeTURN (127.0.0.6:3478)", "rtp", "kk", "id1", "W", "L"),
            "freeturn://" + b64("""{"peer":"127.0.0.7:3478","name":"N","obf":"o","key":"k2","cid":"c","wg":"W2","vk":"V"}""")
                to listOf("127.0.0.7:3478", "N", "o", "k2", "c", "W2", "V")
        ).forEach { (text, values) ->
            read(text)
            assertEquals(values, fields.take(7).map { it.value })
        }
        // JSON that cannot be parsed leaves an error with this prefix in fields[9].
        read("{bad}")
        assertTrue(error.value!!, error.value!!.startsWith("Ошибка разбора JSON конфигурации"))
    }
}
