/*
 * Runs as a click handler that writes one settings choice into first and then adjusts second:
 * picking the custom DNS mode or provider opens the custom DNS dialog, and picking the custom
 * relay seeds an empty relay URL.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.model.DnsMode;
import com.talbenor.wireguard.model.WarpRelayMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * A settings choice that also touches a second state. Kind 0 picks the DNS mode CUSTOM and kind 1 the
 * provider "custom"; both open the custom DNS dialog (second = its visibility flag). Kind 2 picks the custom
 * WARP relay and, while the relay URL is blank, starts it from the first relay built into the build.
 */
public final class CustomLambda implements Function0 {
    public final MutableState first;
    public final MutableState second;
    public final byte kind;

    public CustomLambda(MutableState first, MutableState second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 2 expects second to hold a String. Every other kind takes the DNS branch, not just
        // 0 and 1.
        if (this.kind == 2) {
            this.first.setValue(WarpRelayMode.CUSTOM);
            if (StringsKt.isBlank((String) this.second.getValue())) {
                // Takes the text before the first comma, or the whole list when it has none: a
                // list "a:1,b:2" gives "a:1". This runs only while the URL is empty or whitespace,
                // so a URL the user typed is kept.
                this.second.setValue(StringsKt.substringBefore(VpnSettingsContent.BUILT_IN_RELAYS, ",", VpnSettingsContent.BUILT_IN_RELAYS));
            }
        } else {
            this.first.setValue(this.kind == 0 ? DnsMode.CUSTOM : "custom");
            this.second.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
