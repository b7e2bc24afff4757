package unnamed;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The settings button at the end of a custom-DNS radio row: kind 1 on the "Свой DNS" mode row (first = the DNS
 * mode), kind 0 on the "Произвольный DNS" provider row (first = the provider). A tap picks that row and opens
 * the custom DNS dialog (second = its visibility flag).
 */
public final class CustomDnsSettingsButton implements Function2 {
    public final MutableState first;
    public final MutableState second;
    public final byte kind;

    public CustomDnsSettingsButton(MutableState first, MutableState second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        int changed = (Integer) flags;
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Object action = c.rememberedValue();
            if (action == Composer.Companion.getEmpty()) {
                action = new CustomLambda(this.first, this.second, this.kind == 1 ? (byte) 0 : (byte) 1);
                c.updateRememberedValue(action);
            }
            Function2 icon = this.kind == 1 ? Callbacks.dnsSettingsIcon : Callbacks.providerSettingsIcon;
            IconButtonKt.IconButton((Function0) action, null, false, null, null, null, icon, c, 1572864, 62);
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
