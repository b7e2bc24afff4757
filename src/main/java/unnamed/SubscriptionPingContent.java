/*
 * Hands its busy flag, the filled speed icon and a count-based description to
 * SubscriptionRefreshContent.show, which draws the spinner or the icon; kind is stored but unused.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SpeedKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Icon content of the subscription card's ping button (kind 0, the only kind created): a spinner while its
 * profiles are being pinged (busy), else the speed icon, described with the number of profiles.
 */
public final class SubscriptionPingContent implements Function2 {
    public final boolean busy;
    public final int count;
    public final byte kind;

    public SubscriptionPingContent(boolean busy, int count, byte kind) {
        this.busy = busy;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The count is joined into the description, so 3 profiles give "Пинг (3)"; the incoming
        // flags reach show unchanged, so show decides on skipping.
        SubscriptionRefreshContent.show((Composer) composerArg, (Integer) changedArg, this.busy, SpeedKt.getSpeed(Icons.Filled.INSTANCE), "Пинг (" + this.count + ")");
        return Unit.INSTANCE;
    }
}
