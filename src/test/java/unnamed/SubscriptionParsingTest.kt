/*
 * Tests the subscription pipeline in VpnUtils and Subscription. It covers lenient base64 decoding,
 * splitting a body into configs at [Interface] headers, and ids that stay stable per URL and
 * position. It also covers turning bodies into profiles, fetching with the subscription headers,
 * and formatting traffic and expiry. A local HttpServer serves the fetch cases, and a closed
 * loopback port gives a refused connection. Runs on the plain JVM, without Robolectric.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import com.talbenor.wireguard.model.Subscription
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class SubscriptionParsingTest {

    /**
     * The key argument keeps the configs apart after splitting.
     */
    private fun conf(key: String) = "[Interface]\nPrivateKey = $key\nAddress = 10.0.0.2/32\n\n[Peer]\nPublicKey = P\nAllowedIPs = 0.0.0.0/0\nEndpoint = h.example:51820"

    private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())

    @Test
    fun decodeBase64IsLenient() {
        assertArrayEquals("ab?".toByteArray(), VpnUtils.decodeBase64("YWI/"))
        // The URL-safe "_" decodes like "/", so both alphabets give the same bytes.
        assertArrayEquals("ab?".toByteArray(), VpnUtils.decodeBase64("YWI_"))
        // Spaces and line breaks inside the input are ignored, and missing padding is accepted.
        assertArrayEquals("ab".toByteArray(), VpnUtils.decodeBase64("Y W\r\nI"))
        // Blank input gives null instead of an empty array.
        assertNull(VpnUtils.decodeBase64(" \n"))
    }

    @Test
    fun configsSplitAtInterfaceHeadersAndKeepTheirTitleComments() {
        val parts = VpnUtils.splitConfigs("# One\n${conf("A")}\n# Two\n${conf("B")}\n# tail")
        assertEquals(2, parts.size)
        // Each part starts with the title comment above its header; the comment before the next
        // header belongs to the next part.
        assertTrue(parts[0].startsWith("# One\n[Interface]") && !parts[0].contains("Two"))
        // A trailing comment after the last config stays with that config.
        assertTrue(parts[1].startsWith("# Two\n[Interface]") && parts[1].endsWith("# tail"))
        // Text with no header comes back as a single trimmed part.
        assertEquals(listOf("no header"), VpnUtils.splitConfigs(" no header "))

        assertEquals("One", VpnUtils.extractTitleComment(parts[0]))
        // The banner, separator and key = value comment lines are skipped; only "Real" is taken as
        // the title.
        assertEquals("Real", VpnUtils.extractTitleComment("# Injected by X\n# ---\n# K = V\n# Real\n[Interface]"))
        // Comments after the header are never titles.
        assertNull(VpnUtils.extractTitleComment("[Interface]\n# after the header"))
    }

    @Test
    fun idsAreStablePerUrlAndPosition() {
        val url = "https://sub.example/a"
        assertEquals(VpnUtils.generateProfileId(url, 1), VpnUtils.generateProfileId(url, 1))
        assertNotEquals(VpnUtils.generateProfileId(url, 1), VpnUtils.generateProfileId(url, 2))
        // Without a URL, two calls with the same position differ.
        assertNotEquals(VpnUtils.generateProfileId(null, 1), VpnUtils.generateProfileId(null, 1))
    }

    @Test
    fun subscriptionBodiesBecomeProfiles() {
        val url = "https://sub.example/a"
        // base64 of the whole body, several configs: titles from comments, else "<base> N"
        val configs = VpnUtils.parseSubscriptionProfiles(b64("# Home\n${conf("A")}\n${conf("B")}"), "Sub", url)
        // The first config takes its comment title. The second has none, so it gets the base name
        // with its 1-based position.
        assertEquals(listOf("Home", "Sub 2"), configs.map { it.name })
        assertEquals(listOf(VpnUtils.generateProfileId(url, 1), VpnUtils.generateProfileId(url, 2)), configs.map { it.id })
        assertTrue(configs.all { it.subscriptionUrl == url })
        // A single plain-text config takes the base name with no number.
        assertEquals(listOf("Sub"), VpnUtils.parseSubscriptionProfiles(conf("A"), "Sub", url).map { it.name })

        // one entry a line: links as they are or base64, comments skipped, numbered from 1
        val lines = "# comment\n// note\nvless://u-1@vl.example:443?security=tls&type=ws#VL\n" +
                b64("trojan://pw@tr.example:443?sni=tr.example#TR") + "\n\nnot a link"
        val links = VpnUtils.parseSubscriptionProfiles(lines, "Sub", url)
        // Only the two links count: # and // comments, blank lines and the unparsable line give
        // nothing.
        assertEquals(2, links.size)
        // Ids follow the links' own positions, 1 and 2, not the line numbers.
        assertEquals(listOf(VpnUtils.generateProfileId(url, 1), VpnUtils.generateProfileId(url, 2)), links.map { it.id })
        // A blank body gives an empty list, not an error.
        assertTrue(VpnUtils.parseSubscriptionProfiles("  \n ", "Sub", url).isEmpty())
    }

    @Test
    fun fetchReadsTheSubscriptionHeadersAndReportsErrors() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        fun serve(path: String, status: Int, body: String, vararg headers: Pair<String, String>) =
            server.createContext(path) { ex ->
                headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
                val bytes = body.toByteArray()
                // The exact length is sent, so the client reads a fixed-length body.
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
        // A Profile-Title with the base64: prefix is decoded before it is used.
        serve("/full", 200, b64(conf("A")), "Profile-Title" to "base64:" + b64("Мой VPN"),
            "Profile-Update-Interval" to "12", "Subscription-Userinfo" to "upload=1; download=2; total=3; expire=4")
        serve("/plain", 200, conf("A"), "Profile-Update-Interval" to "soon")
        serve("/empty", 200, "nothing here")
        serve("/down", 503, "maintenance")
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            val full = VpnUtils.fetchSubscription("$base/full")
            assertEquals("Мой VPN", full.title)
            assertEquals(12, full.updateInterval)
            assertEquals("upload=1; download=2; total=3; expire=4", full.userInfo)
            // The single profile takes its name from the header title.
            assertEquals(listOf("Мой VPN"), full.profiles.map { it.name })
            assertEquals("$base/full", full.profiles[0].subscriptionUrl)

            val plain = VpnUtils.fetchSubscription("$base/plain")
            // Without a title header, the default title is used.
            assertEquals("Подписка", plain.title)
            // A non-numeric update interval is dropped as null.
            assertNull(plain.updateInterval)
            assertNull(plain.userInfo)

            // no config, an HTTP error, nothing listening
            val closed = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
            for (path in listOf("$base/empty", "$base/down", "http://127.0.0.1:$closed/sub")) {
                try {
                    VpnUtils.fetchSubscription(path)
                    fail(path)
                } catch (e: IOException) {
                    // Only the HTTP error is checked for its status and body text; the other two
                    // cases only have to throw IOException.
                    if (path == "$base/down") assertTrue(e.message!!, e.message!!.contains("HTTP 503") && e.message!!.contains("maintenance"))
                }
            }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun userInfoBecomesTrafficExpiryAndLastUpdate() {
        // Keys are case-insensitive, and spaces around "=" are allowed. The non-numeric expire,
        // the a=b=c pair and the bare key give no values.
        val info = Subscription.parseUserInfo("Upload=1536; download = 1048576;total=0;expire=x;a=b=c;total")
        assertEquals(listOf(1536L, 1048576L, 0L, null), listOf(info.upload, info.download, info.total, info.expire))
        fun sub(up: Long?, down: Long?, total: Long?, expire: Long? = null) = Subscription("u", "t", 0L, null, up, down, total, expire)
        // 1536 + 1048576 bytes shows as 1.0 MB, and a total of 0 shows as unlimited.
        assertEquals("1.0 MB / ∞", sub(1536, 1048576, 0).formattedTraffic())
        // A null upload counts as 0: 512 B used of 1536 B, which is 1.5 KB.
        assertEquals("512 B / 1.5 KB", sub(null, 512, 1536).formattedTraffic())
        // 1 GiB + 2 GiB shows as 3.0 GB of 2^40 bytes, which is 1.0 TB, so units step by 1024.
        assertEquals("3.0 GB / 1.0 TB", sub(1L shl 30, 2L shl 30, 1L shl 40).formattedTraffic())
        // A null total gives no traffic line.
        assertNull(sub(1, 1, null).formattedTraffic())
        // An expire of 0 gives no date.
        assertNull(sub(1, 1, 1, expire = 0).formattedExpire())
        // Expiry is given in seconds, so it is multiplied by 1000 and formatted as dd.MM.yyyy in
        // the default locale.
        val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(1893456000_000L))
        assertEquals("Истекает: $date", sub(1, 1, 1, expire = 1893456000).formattedExpire())
        // With 0 as the third constructor argument, the last update shows as never.
        assertEquals("Никогда", sub(1, 1, 1).formattedLastUpdate())
    }
}
