/*
 * Three relay choices with no data attached; getEntries lists AUTO, CUSTOM and NONE in order.
 */
package com.talbenor.wireguard.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WarpRelayMode {
    AUTO,
    CUSTOM,
    NONE;

    private static final EnumEntries<WarpRelayMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WarpRelayMode> getEntries() {
        return entries;
    }
}
