package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A plain text slot: the message of the message dialog (kind 0), the title and the text of the two-button
 * dialog (kinds 1 and 2), and the labels of the dialogs' fields. The slot's own style applies.
 */
public final class LabelSection implements Function2 {
    public final String text;
    public final byte kind;

    public LabelSection(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            Texts.text(this.text, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
