/*
 * Two ways of carrying traffic, a system TUN interface or a local SOCKS5 proxy, each with a
 * Russian display name; getEntries lists VPN before SOCKS5.
 */
package com.talbenor.wireguard.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TunnelMode {
    VPN("VPN (Системный TUN)"),
    SOCKS5("SOCKS5 (127.0.0.1:1080)");

    private final String displayName;

    private static final EnumEntries<TunnelMode> entries = EnumEntriesKt.enumEntries(values());

    TunnelMode(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public static EnumEntries<TunnelMode> getEntries() {
        return entries;
    }
}
