/*
 * Composes one strategy row inside a card's column: the stored strategy, selection flag and select
 * callback go to UiHelpers.StrategyRow together with the list's editing and deleting states, which
 * are the same objects the list holds.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.model.EvasionStrategy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The content of one strategy card (the ColumnScope content of StrategyRowContent's card): UiHelpers.StrategyRow
 * with the card's strategy; editing and deleting are the list's editor and delete-confirmation states.
 */
public final class StrategyRowItem implements Function3 {
    public final EvasionStrategy strategy;
    public final boolean selected;
    public final Function1 onSelect;
    public final MutableState editing;
    public final MutableState deleting;

    public StrategyRowItem(EvasionStrategy strategy, boolean selected, Function1 onSelect, MutableState editing, MutableState deleting) {
        this.strategy = strategy;
        this.selected = selected;
        this.onSelect = onSelect;
        this.editing = editing;
        this.deleting = deleting;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        Composer c = (Composer) composer;
        int changed = (Integer) flags;
        // When the flags report the inputs unchanged and the composer permits skipping,
        // skipToGroupEnd keeps the row as last composed.
        if (c.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            // The column scope goes unused, and StrategyRow gets 0 as its changed flags, so none
            // of its arguments is reported as known to be unchanged.
            UiHelpers.StrategyRow(this.strategy, this.selected, this.onSelect, this.editing, this.deleting, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
