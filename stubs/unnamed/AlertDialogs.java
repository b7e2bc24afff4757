/*
 * Callers cannot choose icon or tonalElevation: a fixed null and 0f are passed, which AlertDialog
 * uses unless defaults marks them defaulted.
 */
package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 AlertDialog (AndroidAlertDialog_androidKt.AlertDialog-Oix01E0).

import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import java.lang.invoke.MethodHandle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlertDialogs {
    private AlertDialogs() {}

    private static final MethodHandle DIALOG = Mangled.find(AndroidAlertDialog_androidKt.class, "AlertDialog-Oix01E0",
            "(Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function2;Landroidx/compose/ui/Modifier;Lkotlin/jvm/functions/Function2;Lkotlin/jvm/functions/Function2;Lkotlin/jvm/functions/Function2;Lkotlin/jvm/functions/Function2;Landroidx/compose/ui/graphics/Shape;JJJJFLandroidx/compose/ui/window/DialogProperties;Landroidx/compose/runtime/Composer;III)V");

    /** AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, containerColor,
     *  iconContentColor, titleContentColor, textContentColor, properties); R8 dropped icon, tonalElevation (both
     *  defaulted in the mask) and $changed1 */
    public static void show(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier,
            Function2 dismissButton, Function2 title, Function2 text, Shape shape, long containerColor,
            long iconContentColor, long titleContentColor, long textContentColor, DialogProperties properties,
            Composer composer, int changed, int defaults) {
        try {
            DIALOG.invokeExact(onDismissRequest, confirmButton, modifier, dismissButton, (Function2) null, title, text,
                    shape, containerColor, iconContentColor, titleContentColor, textContentColor, 0f, properties,
                    composer, changed, 0, defaults);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
