package com.talbenor.wireguard.core;

import unnamed.wt;
import unnamed.x20;

/**
 * Install state of a core. Each constant carries a Russian label that getLabel returns unchanged.
 */
public enum CoreStatus {
    BUILTIN("Встроено"),
    INSTALLED("Установлено"),
    UPDATE_AVAILABLE("Доступно обновление"),
    DOWNLOADING("Загрузка..."),
    NOT_INSTALLED("Доступно к установке");

    private final String label;

    private static final x20 entries = wt.q(values());

    CoreStatus(String label) {
        this.label = label;
    }

    public static x20 getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}
