/*
 * Click handler for a settings radio row: writes the constant picked by tag into state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.model.DnsMode;
import com.talbenor.wireguard.model.WarpRelayMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A radio row of the settings dialog: puts its constant into the state. Tags 23 and 24 pick the DNS mode
 * SYSTEM or SERVER; 18, 19 and 20 the DNS provider google, adguard or quad9; 21 and 22 the WARP relay mode
 * AUTO or NONE.
 */
public final class EnumLambda implements Function0 {
    public final MutableState state;
    public final byte tag;

    public EnumLambda(MutableState state, byte tag) {
        this.state = state;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        // The one raw state field takes both strings and enum constants. So each tag must be
        // paired with a state of the matching type: provider tags write strings, and mode tags
        // write enum values.
        switch (this.tag) {
            case 18:
                this.state.setValue("google");
                break;
            case 19:
                this.state.setValue("adguard");
                break;
            case 20:
                this.state.setValue("quad9");
                break;
            case 21:
                this.state.setValue(WarpRelayMode.AUTO);
                break;
            case 22:
                this.state.setValue(WarpRelayMode.NONE);
                break;
            case 23:
                this.state.setValue(DnsMode.SYSTEM);
                break;
            case 24:
                this.state.setValue(DnsMode.SERVER);
                // A tag outside 18 to 24 matches no case and leaves the state unchanged.
                break;
        }
        return Unit.INSTANCE;
    }
}
