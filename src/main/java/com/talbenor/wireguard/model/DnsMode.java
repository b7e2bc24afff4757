/*
 * Three DNS choices for the tunnel, each with a Russian display name from getDisplayName;
 * getEntries lists SYSTEM, SERVER and CUSTOM in that order.
 */
package com.talbenor.wireguard.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DnsMode {
    SYSTEM("Системный DNS"),
    SERVER("DNS через VPN"),
    CUSTOM("Свой DNS");

    private final String displayName;

    private static final EnumEntries<DnsMode> entries = EnumEntriesKt.enumEntries(values());

    DnsMode(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public static EnumEntries<DnsMode> getEntries() {
        return entries;
    }
}
