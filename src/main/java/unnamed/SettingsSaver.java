/*
 * Saves seventeen settings values passed to invoke. It sets the SOCKS address state, writes each
 * value to the store's SharedPreferences, then refreshes the other UI states, clears the saving
 * flag and shows a short toast. Each group of writes is its own edit() and apply(), so the values
 * are not stored as one atomic change. The relay states are read back through the store's getters
 * rather than taken from the arguments.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;
import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.model.DnsMode;
import com.talbenor.wireguard.model.WarpRelayMode;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function17;
import kotlin.text.StringsKt;

public final class SettingsSaver implements Function17 {
    public final WgSettingsStore repository;
    public final Context context;
    public final MutableState socksAddressState;
    public final MutableState showAddressesState;
    public final MutableState debugModeState;
    public final MutableState relayModeState;
    public final MutableState relayUrlState;
    public final MutableState relayTokenState;
    public final MutableState savingState;

    public SettingsSaver(WgSettingsStore repository, Context context, MutableState socksAddressState, MutableState showAddressesState, MutableState debugModeState, MutableState relayModeState, MutableState relayUrlState, MutableState relayTokenState, MutableState savingState) {
        this.repository = repository;
        this.context = context;
        this.socksAddressState = socksAddressState;
        this.showAddressesState = showAddressesState;
        this.debugModeState = debugModeState;
        this.relayModeState = relayModeState;
        this.relayUrlState = relayUrlState;
        this.relayTokenState = relayTokenState;
        this.savingState = savingState;
    }
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, Object obj9, Object obj10, Object obj11, Object obj12, Object obj13, Object obj14, Object obj15, Object obj16, Object obj17) {
        // The argument order is fixed: address, relay mode, relay URL, relay token, five booleans,
        // then the DNS strings and DNS mode, and finally the hosts text. A wrong type at any
        // position throws ClassCastException before anything is stored.
        String socksAddress = (String) obj;
        WarpRelayMode relayMode = (WarpRelayMode) obj2;
        String relayUrl = (String) obj3;
        String relayToken = (String) obj4;
        boolean foregroundServiceEnabled = ((Boolean) obj5).booleanValue();
        boolean wakelockEnabled = ((Boolean) obj6).booleanValue();
        boolean autoReconnectEnabled = ((Boolean) obj7).booleanValue();
        boolean showAddressesEnabled = ((Boolean) obj8).booleanValue();
        boolean debugModeEnabled = ((Boolean) obj9).booleanValue();
        String dnsPreset = (String) obj10;
        String customDns = (String) obj11;
        DnsMode dnsMode = (DnsMode) obj12;
        String customDnsType = (String) obj13;
        String customDnsUdp = (String) obj14;
        String customDnsDot = (String) obj15;
        String customDnsDoh = (String) obj16;
        String customHosts = (String) obj17;
        // The address state is set before any preference write; the other states are set only
        // after all writes.
        this.socksAddressState.setValue(socksAddress);
        WgSettingsStore wgSettingsStore = this.repository;
        wgSettingsStore.prefs.edit().putString("socks_listen_addr", socksAddress).apply();
        SharedPreferences.Editor relayModePrefs = wgSettingsStore.prefs.edit().putString("warp_relay_mode", relayMode.name());
        // The URL and token are written, trimmed, only in CUSTOM mode. In any other mode the
        // values passed in are not used, and the stored URL and token stay as they were.
        if (relayMode == WarpRelayMode.CUSTOM) {
            relayModePrefs.putString("warp_relay_url", StringsKt.trim(relayUrl).toString());
            relayModePrefs.putString("warp_relay_token", StringsKt.trim(relayToken).toString());
        }
        // The mode, plus the URL and token in CUSTOM mode, go out in one apply, so they are stored
        // together.
        relayModePrefs.apply();
        wgSettingsStore.prefs.edit().putBoolean("foreground_service_enabled", foregroundServiceEnabled).apply();
        wgSettingsStore.prefs.edit().putBoolean("wakelock_enabled", wakelockEnabled).apply();
        wgSettingsStore.prefs.edit().putBoolean("auto_reconnect_enabled", autoReconnectEnabled).apply();
        wgSettingsStore.prefs.edit().putBoolean("show_addresses_enabled", showAddressesEnabled).apply();
        wgSettingsStore.prefs.edit().putBoolean("debug_mode_enabled", debugModeEnabled).apply();
        wgSettingsStore.prefs.edit().putString("dns_preset", dnsPreset).apply();
        wgSettingsStore.prefs.edit().putString("custom_dns", StringsKt.trim(customDns).toString()).apply();
        // override_dns_enabled is derived from the mode: true for every mode except SYSTEM. It is
        // written in the same edit as dns_mode.
        wgSettingsStore.prefs.edit().putString("dns_mode", dnsMode.name()).putBoolean("override_dns_enabled", dnsMode != DnsMode.SYSTEM).apply();
        Locale locale = Locale.ROOT;
        // Locale.ROOT makes the upper-casing independent of the device language; for example,
        // "doh" always becomes "DOH".
        String customDnsTypeUpper = customDnsType.toUpperCase(locale);
        wgSettingsStore.prefs.edit().putString("custom_dns_type", customDnsTypeUpper).apply();
        wgSettingsStore.prefs.edit().putString("custom_dns_udp", StringsKt.trim(customDnsUdp).toString()).apply();
        wgSettingsStore.prefs.edit().putString("custom_dns_dot", StringsKt.trim(customDnsDot).toString()).apply();
        wgSettingsStore.prefs.edit().putString("custom_dns_doh", StringsKt.trim(customDnsDoh).toString()).apply();
        // The hosts text is stored as given, like dns_preset, while the custom DNS entries are
        // trimmed.
        wgSettingsStore.prefs.edit().putString("custom_hosts", customHosts).apply();
        // The boxed arguments are reused here, so these states hold the same values that were
        // written above.
        this.showAddressesState.setValue(obj8);
        this.debugModeState.setValue(obj9);
        // The relay mode, URL and token states are read through the store's getters instead of
        // being taken from the arguments.
        this.relayModeState.setValue(wgSettingsStore.getWarpRelayMode());
        this.relayUrlState.setValue(wgSettingsStore.getWarpRelayUrl());
        this.relayTokenState.setValue(wgSettingsStore.getWarpRelayToken());
        // The saving flag is cleared only after every write has been made; an exception earlier in
        // invoke leaves it unchanged.
        this.savingState.setValue(Boolean.FALSE);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.context, "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u044b", 0).show();
        return Unit.INSTANCE;
    }
}
