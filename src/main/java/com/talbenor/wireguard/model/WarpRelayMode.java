package com.talbenor.wireguard.model;

import unnamed.wt;
import unnamed.x20;

/**
 * The constants carry no data, so their names are the only values.
 */
public enum WarpRelayMode {
    AUTO,
    CUSTOM,
    NONE;

    private static final x20 $ENTRIES = wt.q(values());

    public static x20 getEntries() {
        return $ENTRIES;
    }
}
