/*
 * Each invoke stores the incoming value in the state as it is, with no check or conversion, and
 * returns Unit; kind is kept in a field that invoke never reads.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * onValueChange of a text field or switch: writes the new value into its state. Every kind does the same.
 */
public final class StateLambda implements Function1 {
    public final MutableState state;
    public final byte kind;

    public StateLambda(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        this.state.setValue(value);
        return Unit.INSTANCE;
    }
}
