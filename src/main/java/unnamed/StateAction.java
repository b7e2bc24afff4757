/*
 * Kinds 8 to 13 share one branch and write Boolean.TRUE, so they differ only in which state the
 * caller supplies; kinds 26 to 29 write strings. Any kind outside those ranges matches no case,
 * writes nothing and still returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click that puts a fixed value into the state. Kinds 8 to 13 open the top bar's debug log, settings, new
 * profile, subscription, text import and about (SettingsScreen); kinds 26, 27 and 28 pick the custom DNS protocol
 * DOH, DOT or UDP; kind 29 clears the hosts rules.
 */
public final class StateAction implements Function0 {
    public final MutableState state;
    public final byte kind;

    public StateAction(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 8: case 9: case 10: case 11: case 12: case 13:
                // A state paired with these kinds must accept a Boolean, and one paired with kinds
                // 26 to 29 must accept a String.
                this.state.setValue(Boolean.TRUE);
                break;
            case 26:
                this.state.setValue("DOH");
                break;
            case 27:
                this.state.setValue("DOT");
                break;
            case 28:
                this.state.setValue("UDP");
                break;
            case 29:
                this.state.setValue("");
                break;
        }
        return Unit.INSTANCE;
    }
}
