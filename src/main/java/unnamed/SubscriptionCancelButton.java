/*
 * Composes the subscription dialog's cancel text button with onDismiss as its click and loading as
 * its lock; kind is stored but unused.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The subscription dialog's cancel button, disabled while the subscription loads.
 */
public final class SubscriptionCancelButton implements Function2 {
    public final Function0 onDismiss;
    public final boolean loading;
    public final byte kind;

    public SubscriptionCancelButton(Function0 onDismiss, boolean loading, byte kind) {
        this.onDismiss = onDismiss;
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // enabled is !loading, so during a load the button ignores clicks and onDismiss is not
            // reached through it; the label is the shared DialogLambdas content.
            ButtonKt.TextButton(this.onDismiss, null, !this.loading, null, null, null, null, null, null, DialogLambdas.subscriptionCancelContent, composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
