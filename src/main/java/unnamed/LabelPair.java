package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The restart lambda of ProfileDialogs.showLabeledScreen.
 */
public final class LabelPair implements Function2 {
    public final String title;
    public final String text;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final int changed;
    public final byte kind;

    public LabelPair(String title, String text, Function0 onDismiss, Function0 onConfirm, int changed, byte kind) {
        this.title = title;
        this.text = text;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProfileDialogs.showLabeledScreen(this.title, this.text, this.onDismiss, this.onConfirm, (Composer) obj,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
