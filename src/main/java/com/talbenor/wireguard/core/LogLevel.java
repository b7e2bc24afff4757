/*
 * Severity levels, with UNKNOWN declared last after ERROR, so its ordinal is 5, the highest.
 */
package com.talbenor.wireguard.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    UNKNOWN;

    private static final EnumEntries<LogLevel> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LogLevel> getEntries() {
        return entries;
    }
}
