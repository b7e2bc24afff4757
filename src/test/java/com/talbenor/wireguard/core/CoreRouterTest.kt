/*
 * Checks CoreRouter's protocol detection and core choice. The first test routes one sample per
 * input family (core JSON configs, FreeTURN JSON or command lines, share links by scheme,
 * WireGuard or AmneziaWG INI) and compares each result and its explanation with the
 * SupportedProtocol entry of that display name. The second test shows that user overrides, keyed
 * by lowercase protocol name, move a protocol only to a core that can take it, and that getRules
 * reflects them while RULES stays unchanged.
 */
package com.talbenor.wireguard.core

import org.junit.Assert.assertEquals
import org.junit.Test

class CoreRouterTest {
    /**
     * A minimal WireGuard INI; the AmneziaWG case adds Jc and H1 lines to its interface section.
     */
    private val ini = "[Interface]\nPrivateKey = k\nAddress = 10.0.0.2/32\n[Peer]\nPublicKey = p\nEndpoint = h:1"

    @Test fun everyInputFamilyGoesToItsCore() {
        val cases = mapOf(
            """{"log":{"loglevel":"warning"},"outbounds":[{"protocol":"freedom"},{"protocol":"trojan"}]}""" to "Trojan",
            """{"outbounds":[{"protocol":"vmess","settings":{}}]}""" to "VMess",
            """{"outbounds":[{"type":"direct"},{"type":"tuic","server":"h"}]}""" to "TUIC",
            """{"route":{},"outbounds":[{"type":"hysteria2"}]}""" to "Hysteria 2",
            """{"peer":"1.2.3.4:56","provider":"vk","links":[]}""" to "FreeTURN",
            "vless://id@h:443" to "VLESS", "vmess://e30=" to "VMess", "trojan://pw@h:443" to "Trojan",
            "ss://YWVz@h:8388" to "Shadowsocks", "tuic://u:p@h:443" to "TUIC", "hy2://pw@h:443" to "Hysteria 2",
            "hysteria2://pw@h:443" to "Hysteria 2", "shadowtls://pw@h:443" to "ShadowTLS", "WG://k@h:51820" to "WireGuard",
            "wireguard://k@h" to "WireGuard", "warp://x" to "WARP", "vpn://AAAA" to "AmneziaWG", "freeturn://x" to "FreeTURN",
            ini to "WireGuard", ini.replace("[Peer]", "Jc = 4\nH1 = 1\n[Peer]") to "AmneziaWG",
            "./client -peer 1.2.3.4:56 -link https://vk.com/call/join/x" to "FreeTURN", "plain text" to "WireGuard",
        )
        for ((input, protocol) in cases) {
            // Leading spaces and a trailing newline are added to every input to show that the
            // router trims them.
            val result = CoreRouter.route("  $input\n")
            val expected = SupportedProtocol.entries.first { it.displayName == protocol }
            // The input as message names the failing case.
            assertEquals(input, protocol, result.detectedProtocol)
            assertEquals(input, expected.defaultCore, result.targetCore)
            assertEquals("Протокол $protocol обрабатывается ядром ${expected.defaultCore.title}.", result.explanation)
        }
    }

    @Test fun overridesMoveOnlyToACompatibleCore() {
        // A blank core name for trojan counts as no override.
        val overrides = mapOf("vless" to "singbox", "tuic" to "xray", "trojan" to " ")
        val moved = CoreRouter.route("vless://id@h:443", overrides)
        // The moved rule is no longer marked preferred, since its target differs from the default.
        assertEquals(CoreType.SINGBOX to false, moved.targetCore to moved.rule.isPreferred)
        assertEquals("Протокол VLESS перенаправлен в ядро Sing-Box согласно пользовательской настройке делегирования.", moved.explanation)
        // The xray override for tuic is ignored and TUIC stays on Sing-Box.
        assertEquals(CoreType.SINGBOX, CoreRouter.route("tuic://u@h", overrides).targetCore)
        assertEquals(CoreType.XRAY, CoreRouter.route("trojan://p@h", overrides).targetCore)

        val rules = CoreRouter.getRules(overrides)
        // getRules gives one rule per supported protocol, in enum order.
        assertEquals(SupportedProtocol.entries.map { it.displayName }, rules.map { it.protocol })
        assertEquals(listOf("VLESS"), rules.filter { !it.isPreferred }.map { it.protocol })
        // RULES is untouched by the overrides passed to route and getRules.
        assertEquals(CoreType.XRAY, CoreRouter.RULES.first { it.protocol == "VLESS" }.targetCore)
    }
}
