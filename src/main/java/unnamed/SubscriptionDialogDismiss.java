/*
 * Wraps the dialog's dismiss request in a check of the loading flag.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The subscription dialog's onDismissRequest: passed on only while nothing is loading.
 */
public final class SubscriptionDialogDismiss implements Function0 {
    public final boolean loading;
    public final Function0 onDismiss;
    public final byte kind;

    public SubscriptionDialogDismiss(boolean loading, Function0 onDismiss, byte kind) {
        this.loading = loading;
        this.onDismiss = onDismiss;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // loading is a final copy taken at construction, so this check follows the value at the
        // time the object was made, not later changes of the load.
        if (!this.loading) {
            this.onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
