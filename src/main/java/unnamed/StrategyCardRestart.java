/*
 * Replays one StrategyCard call when Compose restarts that scope: the object keeps the call's
 * strategy, both callbacks and changed flags, and invoke calls StrategyCard again with them and
 * the composer it is handed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.talbenor.wireguard.model.EvasionStrategy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The restart lambda of UiHelpers.StrategyCard: recomposition runs the editor again with the same arguments. */
public final class StrategyCardRestart implements Function2<Composer, Integer, Unit> {
    public final EvasionStrategy strategy;
    public final Function0 onDismiss;
    public final Function1 onSave;
    public final int changed;

    public StrategyCardRestart(EvasionStrategy strategy, Function0 onDismiss, Function1 onSave, int changed) {
        this.strategy = strategy;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer flags) {
        // The flags argument is ignored; the stored changed value, with its lowest bit forced on
        // and run through updateChangedFlags, is sent instead.
        UiHelpers.StrategyCard(this.strategy, this.onDismiss, this.onSave, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
