/*
 * Draws a cancel text button that calls onDismiss, skipping when Compose reports unchanged
 * arguments; its label comes from Callbacks.cancelButtonContent rather than DialogLambdas.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** A dialog's cancel button (kind 9: the strategy editor's): "Отмена", which runs onDismiss. */
public final class DismissButtonContent implements Function2 {
    public final Function0 onDismiss;
    public final byte kind;

    public DismissButtonContent(Function0 onDismiss, byte kind) {
        this.onDismiss = onDismiss;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        int changed = (Integer) flags;
        // This is the same skip check as the other slots: low two flag bits equal to 2 mean the
        // arguments are unchanged and the work can be skipped.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ButtonKt.TextButton(this.onDismiss, null, false, null, null, null, null, null, null, Callbacks.cancelButtonContent, c, 805306368, 510);
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
