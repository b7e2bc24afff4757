/*
 * Catalogue of the four core binaries. Each constant carries an id string, a display title, the
 * shared-library file name of its binary and a Russian description, and these are read only
 * through getters. getEntries returns the constants in declaration order, TALBENOR_WG first.
 */
package com.talbenor.wireguard.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CoreType {
    TALBENOR_WG("talbenor_wg", "TalbenorWG", "libtravonet-wg.so", "Нативное ядро WireGuard и AmneziaWG со встроенной десинхронизацией DPI (L3/L4)"),
    XRAY("xray", "Xray-Core", "libxray.so", "Универсальное ядро для VLESS (Reality / XTLS-Vision), VMess, Trojan и Shadowsocks"),
    SINGBOX("singbox", "Sing-Box", "libsingbox.so", "Высокоскоростное ядро для протоколов TUIC, Hysteria 2 и ShadowTLS"),
    FREETURN("freeturn", "FreeTURN", "libfreeturn.so", "Клиентское ядро FreeTURN Proxy для туннелирования трафика через TURN/VK-звонки");

    private final String binaryName;
    private final String description;
    private final String id;
    private final String title;

    private static final EnumEntries<CoreType> entries = EnumEntriesKt.enumEntries(values());

    /**
     * The parameter order (id, title, binaryName, description) differs from the field declaration
     * order, and the constant arguments follow the constructor: for XRAY, "xray" becomes the id
     * and "libxray.so" the binary name.
     */
    CoreType(String id, String title, String binaryName, String description) {
        this.id = id;
        this.title = title;
        this.binaryName = binaryName;
        this.description = description;
    }

    public static EnumEntries<CoreType> getEntries() {
        return entries;
    }

    public final String getBinaryName() {
        return this.binaryName;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }
}
