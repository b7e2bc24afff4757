/*
 * Writes the menu's Boolean state on click and, for kinds other than 2 and 3, then calls the
 * stored action.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handlers on the subscription card's menu state, chosen by kind: 2 opens the menu, 3 closes it, 4 closes it
 * and then runs a menu item's action.
 */
public final class SubscriptionMenuAction implements Function0 {
    public final MutableState state;
    public final Function0 action;
    public final byte kind;

    public SubscriptionMenuAction(MutableState state, byte kind) {
        // This form leaves action null, so it fits only kinds 2 and 3; any other kind would call
        // invoke on null.
        this(state, null, kind);
    }

    public SubscriptionMenuAction(MutableState state, Function0 action, byte kind) {
        this.state = state;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                this.state.setValue(Boolean.TRUE);
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            // The menu is closed before the action runs, so the state is already false even if the
            // action throws.
            default:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
