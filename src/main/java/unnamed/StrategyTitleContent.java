/*
 * Composes the editor's title text, chosen only by whether a strategy was passed; kind is stored
 * but does not change the output.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import com.talbenor.wireguard.model.EvasionStrategy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The strategy editor's title (kind 18): a new strategy, or the one being edited. */
public final class StrategyTitleContent implements Function2 {
    public final EvasionStrategy strategy;
    public final byte kind;

    public StrategyTitleContent(EvasionStrategy strategy, byte kind) {
        this.strategy = strategy;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        int changed = (Integer) flags;
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // A null strategy means a new one is being made; any non-null strategy, whatever its
            // fields, gives the editing title.
            Texts.text(this.strategy == null ? "Новая стратегия" : "Изменить стратегию", null, 0L, 0L, null, null,
                    0L, 0L, 0, false, 0, 0, null, c, 0, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
