package com.talbenor.wireguard.core;

import unnamed.wt;
import unnamed.x20;

/**
 * UNKNOWN is declared last, so it has the highest ordinal, above ERROR.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    UNKNOWN;

    private static final x20 entries = wt.q(values());

    public static x20 getEntries() {
        return entries;
    }
}
