/*
 * Writes an edited field's text into state, filtered by kind.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * onValueChange of the two half-width strategy fields: kind 0 (FakeTTL, "auto" or a number) takes the text as
 * typed, kind 1 (PreJunk, a byte count) takes it only while it holds digits alone.
 */
public final class StrategyNumberFieldChange implements Function1 {
    public final MutableState state;
    public final byte kind;

    public StrategyNumberFieldChange(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        String text = (String) value;
        // allMatch is true on an empty string, so a kind 1 field can still be cleared; text such
        // as "12a" or "-5" is dropped and state keeps its previous text.
        if (this.kind == 0 || text.chars().allMatch(Character::isDigit)) {
            this.state.setValue(text);
        }
        return Unit.INSTANCE;
    }
}
