/*
 * Each invoke reads the id from strategy at that moment, passes it to onSelect, discards
 * onSelect's result and returns Unit; kind is stored but invoke never reads it, so every kind acts
 * alike.
 */
package unnamed;

import com.talbenor.wireguard.model.EvasionStrategy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A tap on a strategy card or its radio (kind 0): hands the strategy's id to onSelect. */
public final class SelectAction implements Function0 {
    public final Function1 onSelect;
    public final EvasionStrategy strategy;
    public final byte kind;

    public SelectAction(Function1 onSelect, EvasionStrategy strategy, byte kind) {
        this.onSelect = onSelect;
        this.strategy = strategy;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.strategy.getId());
        return Unit.INSTANCE;
    }
}
