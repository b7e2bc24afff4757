/*
 * Draws one of several dialog slots chosen by kind. Each slot is a text button bound to action,
 * except the title slot. The button contents come from the shared instances in DialogLambdas.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Dialog slots around one action. Kind 0: the message dialog's close button; kind 1: its title; kinds 2 and 3:
 * the cancel buttons of the FreeTURN dialog and the profile editor; kinds 4 and 5: the confirm and cancel buttons
 * of the two-button dialog.
 */
public final class DialogActionSlot implements Function2 {
    public final Function0 action;
    public final byte kind;

    public DialogActionSlot(Function0 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // This is Compose's skip check. When the low two bits of the flags say the arguments are
        // unchanged and skipping is allowed, nothing is drawn again and the composer jumps to the
        // end of the group.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0:
                ButtonKt.TextButton(this.action, null, false, null, null, null, null, null, null, DialogLambdas.closeContent, composer, 805306368, 510);
                break;
            case 1:
                // Kind 1 draws only the title text and never uses action.
                Texts.text("Ошибка", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                break;
            case 2:
                ButtonKt.TextButton(this.action, null, false, null, null, null, null, null, null, DialogLambdas.freeTurnCancelContent, composer, 805306368, 510);
                break;
            case 3:
                ButtonKt.TextButton(this.action, null, false, null, null, null, null, null, null, DialogLambdas.editorCancelContent, composer, 805306368, 510);
                break;
            case 4:
                ButtonKt.TextButton(this.action, null, false, null, null, null, null, null, null, DialogLambdas.deleteContent, composer, 805306368, 510);
                break;
            // Kind 5, and any other value not listed, lands here, so an unknown kind shows a
            // cancel button.
            default:
                ButtonKt.TextButton(this.action, null, false, null, null, null, null, null, null, DialogLambdas.cancelContent, composer, 805306368, 510);
                break;
        }
        return Unit.INSTANCE;
    }
}
