/*
 * Install states for a core, each carrying a Russian label returned by getLabel; getEntries lists
 * the five constants in declaration order.
 */
package com.talbenor.wireguard.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CoreStatus {
    BUILTIN("Встроено"),
    INSTALLED("Установлено"),
    UPDATE_AVAILABLE("Доступно обновление"),
    DOWNLOADING("Загрузка..."),
    NOT_INSTALLED("Доступно к установке");

    private final String label;

    private static final EnumEntries<CoreStatus> entries = EnumEntriesKt.enumEntries(values());

    CoreStatus(String label) {
        this.label = label;
    }

    public static EnumEntries<CoreStatus> getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}
