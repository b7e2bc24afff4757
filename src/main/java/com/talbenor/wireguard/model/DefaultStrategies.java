/*
 * Singleton that holds the built-in evasion strategies and two string checks. ALL is built once in
 * the static block as nine EvasionStrategy entries. Each entry has an id, a Russian title and
 * description, and an action chain of steps joined by "->". The last four arguments ("auto", 0,
 * 64, false) are the same in all nine. isNoEvasion recognizes names that turn evasion off, and
 * hasRawOnlyActions detects fragment or IP-option steps in a string.
 */
package com.talbenor.wireguard.model;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class DefaultStrategies {

    public static final DefaultStrategies INSTANCE = new DefaultStrategies();

    /**
     * Matched after trimming and lower-casing, so the entries must be stored in lower case to
     * match.
     */
    private static final Set<String> NO_EVASION_ALIASES = SetsKt.setOf(new String[]{"", "none", "off", "clean", "no", "no-evasion", "no_evasion"});

    private static final List<EvasionStrategy> ALL;
    /**
     * Matches "frag" or "ipfrag" after a word boundary, or "ipopt" followed by optional spaces and
     * "=". The match is case-sensitive, and because an underscore is a word character, "pure_frag"
     * does not match but "frag(size=8)" does.
     */
    private static final Regex RAW_ONLY_ACTION = new Regex("\\b(ip)?frag|\\bipopt\\s*=");

    public static final int $stable = 8;

    private DefaultStrategies() {
    }

    public final Set<String> getNO_EVASION_ALIASES() {
        return NO_EVASION_ALIASES;
    }

    public final List<EvasionStrategy> getALL() {
        return ALL;
    }

    static {
        // The list order is the display order. strat_tspu_default and strat_userspace_socks5 share
        // an identical chain, and strat_clean_wg, the last entry, has an empty chain.
        ALL = CollectionsKt.listOf(new EvasionStrategy[]{
                new EvasionStrategy(
                        "strat_tspu_default",
                        "Мобильная сеть / Wi-Fi (Рекомендуемая)",
                        "Рекомендуемая схема: pre-junk 64 Б, QUIC + STUN, второй junk, повреждённый fake-handshake и пауза 15 мс. Только userspace, без фрагментов и IP Options.",
                        "junk(size=64) -> mimic(quic) -> mimic(stun) -> junk(size=64) -> fake_udp(size=148, corrupt=true) -> sleep(15ms)",
                        "auto",
                        0,
                        64,
                        false
                ),

                new EvasionStrategy(
                        "strat_pure_frag",
                        "Junk + QUIC/STUN + junk",
                        "Облегчённый вариант: pre-junk, QUIC + STUN и второй junk. Меньше пакетов, но менее стабильно на агрессивном DPI.",
                        "junk(size=64) -> mimic(quic) -> mimic(stun) -> junk(size=64)",
                        "auto",
                        0,
                        64,
                        false
                ),

                new EvasionStrategy(
                        "strat_fake_frag",
                        "Junk + QUIC/STUN + fake",
                        "Минимальная рабочая связка: pre-junk, QUIC + STUN и fake-handshake. Попробуйте, если провайдер режет второй junk-пакет.",
                        "junk(size=64) -> mimic(quic) -> mimic(stun) -> fake_udp(size=148, corrupt=true)",
                        "auto",
                        0,
                        64,
                        false
                ),

                new EvasionStrategy(
                        "strat_junk_frag",
                        "Двойной pre-junk",
                        "Для сетей, где одиночный pre-junk не проходит: два junk-пакета 40 и 70 Б, затем QUIC + STUN, второй junk, fake-handshake и пауза.",
                        "junk(size=40) -> junk(size=70) -> mimic(quic) -> mimic(stun) -> junk(size=64) -> fake_udp(size=148, corrupt=true) -> sleep(15ms)",
                        "auto",
                        0,
                        64,
                        false
                ),

                new EvasionStrategy(
                        "strat_timing_sleep",
                        "Стратегия с паузами",
                        "Для DPI с временным окном: pre-junk, пауза 10 мс, QUIC + STUN, второй junk, пауза 5 мс, fake-handshake и пауза 15 мс.",
                        "junk(size=64) -> sleep(10ms) -> mimic(quic) -> mimic(stun) -> junk(size=64) -> sleep(5ms) -> fake_udp(size=148, corrupt=true) -> sleep(15ms)",
                        "auto",
                        0,
                        64,
                        false
                ),

                new EvasionStrategy(
                        "strat_broadband",
                        "Проводной интернет / Wi-Fi (jumbo)",
                        "Для домашнего Wi-Fi/проводного интернета: pre-junk, QUIC + STUN, крупный jumbo-фейк и fake-handshake с IP Options. В LTE/5G jumbo и IP Options часто отбрасываются.",
                        "junk(size=64) -> mimic(quic) -> mimic(stun) -> jumbo_fake(size=1600) -> fake_udp(size=148, ipopt=ts) -> sleep(2ms)",
                        "auto",
                        0,
                        64,
                        false
                ),

                new EvasionStrategy(
                        "strat_fake_between_frags",
                        "IP Options + fake (проводной)",
                        "Вариант с IP Options и fake-handshake. На LTE/5G IP Options часто отбрасываются; используйте только на проводном интернете.",
                        "junk(size=64) -> mimic(quic) -> mimic(stun) -> fake_udp(size=148, ipopt=ts, corrupt=true) -> sleep(15ms)",
                        "auto",
                        0,
                        64,
                        false
                ),

                new EvasionStrategy(
                        "strat_userspace_socks5",
                        "Для Userspace SOCKS5 (Zero-Root)",
                        "Схема для режима SOCKS5 без root: pre-junk, QUIC + STUN, второй junk, fake-handshake и пауза.",
                        "junk(size=64) -> mimic(quic) -> mimic(stun) -> junk(size=64) -> fake_udp(size=148, corrupt=true) -> sleep(15ms)",
                        "auto",
                        0,
                        64,
                        false
                ),

                new EvasionStrategy(
                        "strat_clean_wg",
                        "Чистый WireGuard (Без обхода)",
                        "Десинхронизация полностью отключена: в конфиг добавляется NoEvasion = true, отправляется только штатный WireGuard.",
                        "",
                        "auto",
                        0,
                        64,
                        false
                )
        });
    }

    public final boolean isNoEvasion(String name) {
        // Only the explicit "no evasion" aliases count, compared trimmed and case-insensitively.
        return NO_EVASION_ALIASES.contains(StringsKt.trim(name).toString().toLowerCase(Locale.ROOT));
    }

    public final boolean hasRawOnlyActions(String name) {
        // find() looks for a match anywhere in the string. The strat_broadband chain returns true
        // through "ipopt=ts", and the strat_tspu_default chain returns false. A string containing
        // "BadSum" in any case also returns true.
        return RAW_ONLY_ACTION.toPattern().matcher(name).find() || StringsKt.contains(name, "badsum", true);
    }
}
