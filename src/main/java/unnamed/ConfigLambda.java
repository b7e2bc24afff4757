package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * onClick that runs two actions in turn: in the profile editor, closing the dialog and then the extra action
 * (WARP generation).
 */
public final class ConfigLambda implements Function0 {
    public final Function0 first;
    public final Function0 then;
    public final byte kind;

    public ConfigLambda(Function0 first, Function0 then, byte kind) {
        this.first = first;
        this.then = then;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.first.invoke();
        this.then.invoke();
        return Unit.INSTANCE;
    }
}
