package com.talbenor.wireguard.model;

import unnamed.wt;
import unnamed.x20;

/**
 * Tunnel lifecycle states. ERROR is separate from DISCONNECTED.
 */
public enum TunnelStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    STOPPING,
    ERROR;

    private static final x20 $ENTRIES = wt.q(values());

    public static x20 getEntries() {
        return $ENTRIES;
    }
}
