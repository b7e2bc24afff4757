/*
 * Draws one assist chip per entry of STEPS. Tapping a chip calls UiHelpers.appendChainStep with
 * the shared formula state and that step's text.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The step chips of the strategy editor (kind 1, the content of its FlowRow): each chip appends its step to the
 * formula in the state.
 */
public final class ChainStepChips implements Function3 {
    /**
     * Index i here matches LABELS[i], so adding a step needs a label at the same position.
     */
    private static final String[] STEPS = {"jumbo_fake(size=1600)", "mimic(quic)", "ipopt_shift", "junk(size=64)",
            "fake_udp(size=148, corrupt=true)", "sleep(10ms)"};
    // the chip labels, DnsTextContent modes 19 to 24, in the order of STEPS
    private static final Function2[] LABELS = new Function2[STEPS.length];

    static {
        for (int i = 0; i < STEPS.length; i++) {
            // Keys count down from -1805734936 and modes count up from 19, so the third chip gets
            // key -1805734938 and mode 21.
            LABELS[i] = ComposableLambdaKt.composableLambdaInstance(-1805734936 - i, false, new DnsTextContent((byte) (19 + i)));
        }
    }

    public final MutableState formula;
    public final byte kind;

    public ChainStepChips(MutableState formula, byte kind) {
        this.formula = formula;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        Composer c = (Composer) composer;
        int changed = (Integer) flags;
        if (c.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            for (int i = 0; i < STEPS.length; i++) {
                String step = STEPS[i];
                // step is a fresh local in each iteration, so each chip appends its own text.
                Function0 append = () -> {
                    UiHelpers.appendChainStep(this.formula, step);
                    return Unit.INSTANCE;
                };
                ChipKt.AssistChip(append, LABELS[i], null, false, null, null, null, null, null, (BorderStroke) null, null, c, 48, 0, 2044);
            }
        } else {
            // When skipped, the chips drawn last time stay.
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
