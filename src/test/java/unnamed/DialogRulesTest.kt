/*
 * Tests two profile-building paths on local inputs. One is WARP registration through a loopback
 * HTTP relay; the other is saving a FreeTURN profile from Compose state holders. Each case checks
 * the built profile and its error path.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import com.sun.net.httpserver.HttpServer
import com.talbenor.wireguard.model.WgProfile
import java.io.IOException
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogRulesTest {
    @Test fun warpProfileFromTheRelaysAnswer() {
        val relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var request = JSONObject()
        // Records the last request body, so the test can check the key the factory sent.
        relay.createContext("/register") { ex ->
            request = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val answer = """{"result":{"config":{"peers":[{"public_key":"bmXOC+F1FxEMF9dyiK2H5/1SUtzH0JuVo51h2wPfgyo=",
                "endpoint":{"host":"warp.local:0","v4":"127.0.0.9"}}],"interface":{"addresses":{"v4":"172.16.0.2"}}}}}"""
            // The status depends on the license field: the trimmed token gets 200 and anything
            // else gets 403. The body is the same either way.
            ex.sendResponseHeaders(if (request.optString("license") == "tok") 200 else 403, 0)
            ex.responseBody.use { it.write(answer.toByteArray()) }
        }
        relay.start()
        try {
            val url = "http://127.0.0.1:${relay.address.port}/register"
            // The token is passed with spaces around it, and it must be trimmed to pass the
            // relay's check.
            val profile = WireGuardProfileFactory.generateWarpProfile("WARP", url, " tok ")
            // 44 characters is the base64 length of a 32-byte key.
            assertEquals(44, request.getString("key").length)
            assertEquals("WARP", profile.name)
            // the port the relay gave is not usable, so the WARP port is taken
            assertEquals("127.0.0.9:2408", profile.endpoint)
            assertTrue(profile.rawConfig.contains("Address = 172.16.0.2\n"))
            try {
                WireGuardProfileFactory.generateWarpProfile("WARP", url, "wrong")
                fail("a refused registration gives no profile")
            } catch (e: IOException) {
                // The message must name the failed registration and include the HTTP status.
                assertTrue(e.message!!, e.message!!.startsWith("Не удалось зарегистрироваться") && e.message!!.contains("HTTP 403"))
            }
        } finally {
            // stop(0) shuts the relay without delay, even when an assertion failed.
            relay.stop(0)
        }
    }

    @Test fun freeTurnSaveBuildsTheProfileOrAsksForTheServer() {
        val old = WgProfile(name = "TURN", rawConfig = "{}", allowedIps = "10.0.0.0/8")
        var saved: WgProfile? = null
        // A server field that holds only a space counts as missing.
        val server = mutableStateOf(" ")
        val error = mutableStateOf<String?>(null)
        val task = ProfileSaveTask(old, { saved = it }, server, error, mutableStateOf("cid"),
            mutableStateOf("https://vk.com/call/join/abc"), mutableStateOf("none"), mutableStateOf("k"),
            mutableStateOf(""), mutableStateOf(""))
        // The first save fails on the blank server: it sets the error and never calls the save
        // callback.
        task()
        assertEquals("Укажите адрес сервера (host:port)", error.value)
        assertNull(saved)
        server.value = "5.6.7.8:3478"
        task()
        val profile = saved!!
        // The rebuilt profile keeps the old id and allowedIps, so saving edits the profile in
        // place.
        assertEquals(old.id, profile.id)
        assertEquals("FreeTURN (5.6.7.8:3478)", profile.name)
        assertEquals("5.6.7.8:3478", profile.endpoint)
        assertEquals("10.0.0.0/8", profile.allowedIps)
        // rawConfig is JSON that holds the client id and the call link.
        val config = JSONObject(profile.rawConfig)
        assertEquals("cid", config.getString("clientId"))
        assertEquals("https://vk.com/call/join/abc", config.getJSONObject("vk").getJSONArray("links").getString(0))
    }
}
