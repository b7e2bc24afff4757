/*
 * Each tap writes a fixed value into the shared MutableState: tag 0 stores the enum constant
 * DnsMode.CUSTOM and any other tag stores the string cloudflare, so the state given with each tag
 * must accept that value's type.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.model.DnsMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A radio row of the settings dialog: tag 0 picks the DNS mode CUSTOM, tag 1 the provider cloudflare. */
public final class SelectLambda implements Function0 {
    public final MutableState state;
    public final byte tag;

    public SelectLambda(MutableState state, byte tag) {
        this.state = state;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.tag == 0 ? DnsMode.CUSTOM : "cloudflare");
        return Unit.INSTANCE;
    }
}
