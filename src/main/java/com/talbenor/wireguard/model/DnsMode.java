package com.talbenor.wireguard.model;

import unnamed.wt;
import unnamed.x20;

/**
 * Three DNS choices, each with a Russian display name returned by getDisplayName.
 */
public enum DnsMode {
    SYSTEM("Системный DNS"),
    SERVER("DNS через VPN"),
    CUSTOM("Свой DNS");

    private final String displayName;

    private static final x20 entries = wt.q(values());

    DnsMode(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public static x20 getEntries() {
        return entries;
    }
}
