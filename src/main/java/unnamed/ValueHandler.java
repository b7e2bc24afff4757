package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Text-field change handlers, chosen by kind. Kind 3: the subscription dialog's URL field; the new text replaces
 * the URL and clears the dialog's own error.
 */
public final class ValueHandler implements Function1 {
    public final MutableState value;
    public final MutableState error;
    public final byte kind;

    public ValueHandler(MutableState value, MutableState error, byte kind) {
        this.value = value;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object text) {
        this.value.setValue((String) text);
        this.error.setValue(null);
        return Unit.INSTANCE;
    }
}
