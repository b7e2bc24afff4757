package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Kind 2: the restart lambda of ProfileDialogs.showMessageScreen.
 */
public final class MessageState implements Function2 {
    public final byte kind;
    public final int changed;
    public final String message;
    public final Function0 onBack;

    public MessageState(byte kind, int changed, String message, Function0 onBack) {
        this.kind = kind;
        this.changed = changed;
        this.message = message;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProfileDialogs.showMessageScreen(this.message, this.onBack, (Composer) obj,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
