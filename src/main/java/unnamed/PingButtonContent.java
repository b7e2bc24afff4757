/*
 * Implements a Compose lambda of three arguments (scope, composer, flags) that draws the ping
 * button's inner row from two values fixed at construction. New values therefore need a new
 * instance.
 */
package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SpeedKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Content of the connection bar's ping button (kind 1, the only kind created): a spinner while the ping runs
 * (pinging), else the speed icon, then the last result in ms, or "Пинг" when there is none.
 */
public final class PingButtonContent implements Function3 {
    public final boolean pinging;
    public final Long latency;
    public final byte kind;

    public PingButtonContent(boolean pinging, Long latency, byte kind) {
        this.pinging = pinging;
        this.latency = latency;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) changedArg;
        // Mask 17 reads bits 0 and 4. The body is skipped only when the masked flags equal 16,
        // meaning no change, and bit 0 does not force a run.
        if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            SubscriptionRefreshContent.show(composer, 0, this.pinging, SpeedKt.getSpeed(Icons.Filled.INSTANCE), null);
            SpacerKt.Spacer(ModifierExt.width(6.0f), composer, 0);
            // For example, latency 42 gives "42 мс".
            String label = this.latency != null ? this.latency + " мс" : "Пинг";
            Texts.text(label, null, 0L, TextUnitKt.getSp(13), null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 0, 245742);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
