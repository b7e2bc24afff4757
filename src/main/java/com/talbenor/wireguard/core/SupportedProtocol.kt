/*
 * Lists each protocol the app can import with its URI scheme prefix, the core that runs it by
 * default and the cores it may be moved to. In every entry the default core is also the first of
 * its compatible cores.
 */
package com.talbenor.wireguard.core

/**
 * The protocols the app can import, in the order the routing rules list them. [id] is the key of the
 * user's protocol-to-core overrides.
 */
enum class SupportedProtocol(
    val id: String,
    val displayName: String,
    val description: String,
    val exampleUri: String,
    val defaultCore: CoreType,
    val compatibleCores: List<CoreType>
) {
    /**
     * The four V2Ray-family entries default to XRAY but also accept SINGBOX, so they are the only
     * entries with a second core to choose from.
     */
    VLESS("vless", "VLESS", "Reality / XTLS-Vision, TLS, WebSocket, gRPC", "vless://", CoreType.XRAY, listOf(CoreType.XRAY, CoreType.SINGBOX)),
    VMESS("vmess", "VMess", "Классический протокол V2Ray", "vmess://", CoreType.XRAY, listOf(CoreType.XRAY, CoreType.SINGBOX)),
    TROJAN("trojan", "Trojan", "Трафик под видом HTTPS", "trojan://", CoreType.XRAY, listOf(CoreType.XRAY, CoreType.SINGBOX)),
    SHADOWSOCKS("shadowsocks", "Shadowsocks", "Лёгкий шифрованный прокси", "ss://", CoreType.XRAY, listOf(CoreType.XRAY, CoreType.SINGBOX)),
    /**
     * The WireGuard-family entries list only TALBENOR_WG, as FreeTURN lists only its own core.
     */
    WIREGUARD("wireguard", "WireGuard", "Классический WireGuard с обходом DPI", "wg://", CoreType.TALBENOR_WG, listOf(CoreType.TALBENOR_WG)),
    AMNEZIA_WG("amnezia_wg", "AmneziaWG", "WireGuard с обфускацией заголовков", "vpn://", CoreType.TALBENOR_WG, listOf(CoreType.TALBENOR_WG)),
    WARP("warp", "WARP", "Cloudflare WARP поверх WireGuard", "warp://", CoreType.TALBENOR_WG, listOf(CoreType.TALBENOR_WG)),
    /**
     * The QUIC- and TLS-disguise entries run only on SINGBOX.
     */
    TUIC("tuic", "TUIC", "TUIC v5 поверх QUIC", "tuic://", CoreType.SINGBOX, listOf(CoreType.SINGBOX)),
    HYSTERIA2("hysteria2", "Hysteria 2", "Быстрый протокол поверх QUIC", "hysteria2://", CoreType.SINGBOX, listOf(CoreType.SINGBOX)),
    SHADOWTLS("shadowtls", "ShadowTLS", "Маскировка под TLS-рукопожатие", "shadowtls://", CoreType.SINGBOX, listOf(CoreType.SINGBOX)),
    FREETURN("freeturn", "FreeTURN", "Туннель через TURN/VK-звонки", "freeturn://", CoreType.FREETURN, listOf(CoreType.FREETURN))
}
