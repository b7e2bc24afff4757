package com.talbenor.wireguard.parser

import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.model.DefaultStrategies
import com.talbenor.wireguard.model.DnsMode
import com.talbenor.wireguard.model.TunnelMode
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Base64
import java.util.zip.Deflater
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ParsersTest {

    /**
     * The repeated AllowedIPs lines are joined, and the comment after MTU is cut before the number
     * is read, as the first test checks.
     */
    private val ini = """
        [Interface]
        PrivateKey = aGVsbG8gd29ybGQgaGVsbG8gd29ybGQgaGVsbG8gd28=
        Address = 10.7.0.2/32, fd00::2/128
        DNS = 1.1.1.1
        MTU = 1380 # inline comment is cut

        [Peer]
        PublicKey = cGVlciBwZWVyIHBlZXIgcGVlciBwZWVyIHBlZXIgcGU=
        AllowedIPs = 0.0.0.0/0
        AllowedIPs = ::/0
        Endpoint = vpn.example.org:51820
    """.trimIndent()

    private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())

    private fun vpnLink(json: String): String {
        val deflater = Deflater().apply { setInput(json.toByteArray()); finish() }
        val out = ByteArrayOutputStream()
        val buf = ByteArray(1024)
        // Deflates in 1024-byte chunks until the stream is finished; deflate returns how many
        // bytes it wrote into buf.
        while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf))
        // The length prefix counts the uncompressed bytes.
        val packed = ByteBuffer.allocate(4).putInt(json.toByteArray().size).array() + out.toByteArray()
        return "vpn://" + Base64.getUrlEncoder().withoutPadding().encodeToString(packed)
    }

    @Test
    fun wireGuardIniBecomesAProfile() {
        // sourceUrl ends up as the profile's subscriptionUrl.
        val p = WgConfigParser.parseProfile("Профиль из буфера", ini, sourceUrl = "https://sub.example/x")
        assertEquals("vpn.example.org:51820", p.endpoint)
        assertEquals("10.7.0.2/32, fd00::2/128", p.address)
        assertEquals("0.0.0.0/0, ::/0", p.allowedIps)
        assertEquals(1380, p.mtu)
        assertEquals("https://sub.example/x", p.subscriptionUrl)
        // A plain INI carries no strategy of its own.
        assertFalse(p.hasEmbeddedStrategy)
    }

    @Test
    fun wgLinkWithParametersBecomesAnIni() {
        // Returns the INI text and the name taken from the fragment.
        val (conf, name) = WgConfigParser.parseWireGuardUrl(
            "wg://cHJpdmF0ZQ==@1.2.3.4:4500?publickey=UEVFUg==&address=10.9.0.5/32&jc=4&keepalive=10#Office")!!
        assertEquals("Office", name)
        val parsed = WgConfigParser.parse(conf)
        assertEquals(listOf("10.9.0.5/32"), parsed.iface.addresses)
        assertEquals("1.2.3.4:4500", parsed.peers.single().endpoint)
        assertTrue(WgConfigParser.isAmneziaConfig(conf))
        // A link with no key before the @ yields null.
        assertNull(WgConfigParser.parseWireGuardUrl("wg://@host"))
    }

    @Test
    fun vpnLinkIsDecodedThroughTheEngine() {
        // The INI is nested as a JSON string under containers[0].awg.last_config, and the profile
        // name comes from description.
        val inner = JSONObject().put("config", ini).toString()
        val json = JSONObject().put("description", "Дом")
            .put("containers", JSONArray().put(JSONObject().put("awg", JSONObject().put("last_config", inner))))
        val p = WgConfigParser.parseProfile("Профиль из буфера", vpnLink(json.toString()))
        assertEquals("Дом", p.name)
        assertEquals("vpn.example.org:51820", p.endpoint)
        // a vpn:// link that is plain base64 of an INI falls back to the built-in decoder
        val fallback = WgConfigParser.parseProfile("", "vpn://" + b64(ini))
        // Without a description, the name is built from the protocol and the endpoint's host.
        assertEquals("AmneziaWG (vpn.example.org)", fallback.name)
    }

    @Test
    fun eachProxySchemeBecomesTheCoresJson() {
        // vmess carries its server fields as base64 JSON; the other schemes keep them in the URL.
        val vmess = "vmess://" + b64("""{"ps":"VM","add":"vm.example","port":"443","id":"u-1","net":"ws","tls":"tls"}""")
        val freeturn = "freeturn://" + b64("""{"name":"FT","peer":"turn.example:3478","vk":"https://vk.example/call"}""")
        val links = mapOf(
            "vless://u-1@vl.example:443?security=reality&type=tcp&pbk=K&sni=s.example#VL" to "vless",
            vmess to "vmess",
            "trojan://pw@tr.example:443?sni=tr.example#TR" to "trojan",
            "ss://" + b64("aes-256-gcm:pw") + "@ss.example:8388#SS" to "shadowsocks",
            "tuic://u-1:pw@tu.example:443?congestion_control=bbr#TU" to "tuic",
            "hysteria2://pw@hy.example:443?sni=hy.example#HY" to "hysteria2",
            "shadowtls://pw@st.example:443?sni=st.example#ST" to "shadowtls"
        )
        for ((link, protocol) in links) {
            assertTrue(link, ProxyLinkParser.isProxyLink(link))
            val p = ProxyLinkParser.parse(link)!!
            val outbound = JSONObject(p.rawConfig).getJSONArray("outbounds").getJSONObject(0)
            // Xray outbounds name the protocol in protocol and sing-box ones in type, so either
            // field is accepted.
            assertEquals(link, protocol, outbound.optString("protocol", outbound.optString("type")))
        }
        // A FreeTURN link yields FreeTURN JSON with the peer at top level, not an outbounds
        // config.
        val ft = ProxyLinkParser.parse(freeturn)!!
        assertEquals("FT", ft.name)
        assertEquals("turn.example:3478", JSONObject(ft.rawConfig).getString("peer"))
    }

    @Test
    fun xrayAndSingBoxConfigsFollowModeDnsAndHosts() {
        val vless = "vless://u-1@vl.example:443?security=tls&type=ws&path=/ws#VL"
        // Hosts lines map addresses to names; the trailing dot on nas.example is dropped and
        // comment lines are skipped.
        val hosts = "0.0.0.0 ads.example\n10.0.0.9 nas.example.\n# comment"
        // Every pairing of tunnel mode and DNS mode is tried.
        for (mode in TunnelMode.values()) for (dns in DnsMode.values()) {
            val xray = JSONObject(ProxyConfigSynthesizer.synthesize(vless, CoreType.XRAY, mode, "127.0.0.1:2080",
                "https://dns.example/dns-query", dns, hosts))
            val xin = xray.getJSONArray("inbounds").getJSONObject(0)
            // VPN mode gets a tun inbound and every other mode a socks one.
            assertEquals(if (mode == TunnelMode.VPN) "tun" else "socks", xin.getString("protocol"))
            assertEquals("10.0.0.9", xray.getJSONObject("dns").getJSONObject("hosts").getString("nas.example"))

            val box = JSONObject(ProxyConfigSynthesizer.synthesize(vless, CoreType.SINGBOX, mode, "127.0.0.1:2080",
                "https://dns.example/dns-query", dns, hosts))
            assertEquals(if (mode == TunnelMode.VPN) "tun" else "socks", box.getJSONArray("inbounds").getJSONObject(0).getString("type"))
            val routeRules = box.getJSONObject("route").getJSONArray("rules").toString()
            assertTrue(routeRules.contains("ads.example") && routeRules.contains("sniff"))
            assertEquals("block", box.getJSONObject("route").getJSONArray("rules").getJSONObject(0).getString("outbound"))
            // hijack-dns appears only in VPN mode.
            assertEquals(mode == TunnelMode.VPN, routeRules.contains("hijack-dns"))
        }
        // a ready-made config keeps its other inbounds when the mode's inbound is added
        val own = """{"inbounds":[{"type":"mixed","tag":"m","listen_port":2081}],"outbounds":[{"type":"vless","server":"v.example"}]}"""
        // With only the config and core given, the defaults add a tun inbound ahead of the
        // config's own mixed one.
        val adapted = JSONObject(ProxyConfigSynthesizer.synthesize(own, CoreType.SINGBOX)).getJSONArray("inbounds")
        assertEquals(listOf("tun", "mixed"), (0 until adapted.length()).map { adapted.getJSONObject(it).getString("type") })
        // parseHosts returns name-to-address pairs in file order.
        assertEquals(listOf("ads.example" to "0.0.0.0", "nas.example" to "10.0.0.9"), ProxyConfigSynthesizer.parseHosts(hosts))
    }

    @Test
    fun freeTurnTunnelModeFollowsTheEmbeddedConfig() {
        // Reads tunnel.mode from FreeTURN JSON built around an embedded WireGuard config.
        fun mode(wg: String) = JSONObject(ProxyConfigSynthesizer.buildFreeTurn(
            JSONObject().put("peer", "t.example:3478").put("wg", wg).toString())).getJSONObject("tunnel").getString("mode")
        assertEquals("wg", mode(ini))
        // An AmneziaWG key such as Jc in the INI turns the mode into awg.
        assertEquals("awg", mode(ini.replace("MTU = 1380", "Jc = 4")))
        // A vk object with a single link becomes a links array, and obf without a profile gets
        // rtpopus3.
        val nested = JSONObject(ProxyConfigSynthesizer.buildFreeTurn(JSONObject().put("peer", "t.example:3478")
            .put("vk", JSONObject().put("link", "https://vk.example/c")).put("obf", JSONObject().put("key", "k")).toString()))
        assertEquals("https://vk.example/c", nested.getJSONObject("vk").getJSONArray("links").getString(0))
        assertEquals("rtpopus3", nested.getJSONObject("obf").getString("profile"))
        // Command-line flags are accepted as input too, and in SOCKS5 mode the proxy listens on
        // the given address.
        val socks = JSONObject(ProxyConfigSynthesizer.buildFreeTurn("-peer t.example:3478 -link https://vk.example/c",
            TunnelMode.SOCKS5, "127.0.0.1:7000"))
        assertEquals("127.0.0.1:7000", socks.getJSONObject("proxy").getString("listen"))
    }

    @Test
    fun prepareConfigForLaunchInjectsTheStrategy() {
        val profile = WgConfigParser.parseProfile("p", ini)
        val preset = DefaultStrategies.INSTANCE.all.first()
        // The preset's DSL is written into the interface as its strategy.
        val launched = WgConfigParser.prepareConfigForLaunch(profile, preset)
        assertEquals(preset.dsl, WgConfigParser.parse(launched).iface.strategy)
        // With no preset, the raw config is returned unchanged.
        assertEquals(profile.rawConfig, WgConfigParser.prepareConfigForLaunch(profile, null))
        val clean = DefaultStrategies.INSTANCE.all.first { it.id == "strat_clean_wg" }
        // The clean preset writes NoEvasion = true into the config.
        assertTrue(WgConfigParser.prepareConfigForLaunch(profile, clean).contains("NoEvasion = true"))
        val awg = profile.copy(rawConfig = ini.replace("MTU = 1380", "Jc = 4"))
        // For an AmneziaWG config, a preset adds NoEvasion and no Strategy line.
        val awgLaunch = WgConfigParser.prepareConfigForLaunch(awg, preset)
        assertTrue(awgLaunch.contains("NoEvasion = true"))
        assertFalse(awgLaunch.contains("Strategy ="))
        // a config that carries its own strategy keeps it
        assertEquals(launched, WgConfigParser.prepareConfigForLaunch(profile.copy(rawConfig = launched), clean))
        // A config without keepalive gets a PersistentKeepalive of 15 seconds.
        assertTrue(WgConfigParser.ensurePersistentKeepalive(ini).contains("PersistentKeepalive = 15"))
    }

    @Test
    fun textThatIsNoConfigIsRefused() {
        assertFalse(ProxyLinkParser.isProxyLink("hello world"))
        assertNull(ProxyLinkParser.parse("hello world"))
        // A vmess payload that is not valid base64 gives null rather than an exception.
        assertNull(ProxyLinkParser.parse("vmess://not-base64!"))
        // Plain words parse to a config with no peers rather than failing.
        assertTrue(WgConfigParser.parse("just words").peers.isEmpty())
        // The native backend reports a decoding error as a string starting with ERROR:; takeIf
        // turns any other result into null, so assertNotNull fails.
        assertNotNull(org.talbenor.backend.GoBackend.wgParseVPNURL("vpn://AAAA").takeIf { it.startsWith("ERROR:") })
    }
}
