/*
 * Five tunnel lifecycle states with no data attached; getEntries lists them from DISCONNECTED to
 * ERROR in declaration order.
 */
package com.talbenor.wireguard.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TunnelStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    STOPPING,
    ERROR;

    private static final EnumEntries<TunnelStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TunnelStatus> getEntries() {
        return entries;
    }
}
