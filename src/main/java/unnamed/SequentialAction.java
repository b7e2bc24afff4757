/*
 * Every invoke calls first and then second, whatever kind holds; if first throws, second is
 * skipped, so the order decides which action still runs when one fails.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs two actions in turn (kind 1: the settings dialog's debug-log button opens the log, then closes the dialog). */
public final class SequentialAction implements Function0 {
    public final Function0 first;
    public final Function0 second;
    public final byte kind;

    public SequentialAction(Function0 first, Function0 second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.first.invoke();
        this.second.invoke();
        return Unit.INSTANCE;
    }
}
