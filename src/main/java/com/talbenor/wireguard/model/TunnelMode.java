package com.talbenor.wireguard.model;

import unnamed.wt;
import unnamed.x20;

public enum TunnelMode {
    VPN("VPN (Системный TUN)"),
    SOCKS5("SOCKS5 (127.0.0.1:1080)");

    private final String displayName;

    private static final x20 entries = wt.q(values());

    TunnelMode(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public static x20 getEntries() {
        return entries;
    }
}
