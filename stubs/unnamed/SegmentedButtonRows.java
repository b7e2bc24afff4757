package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 SingleChoiceSegmentedButtonRow
// (SegmentedButtonKt.SingleChoiceSegmentedButtonRow-uFdPcIQ).

import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import kotlin.jvm.functions.Function3;

public final class SegmentedButtonRows {
    private SegmentedButtonRows() {}

    private static final MethodHandle ROW = Mangled.find(SegmentedButtonKt.class, "SingleChoiceSegmentedButtonRow-uFdPcIQ",
            "(Landroidx/compose/ui/Modifier;FLkotlin/jvm/functions/Function3;Landroidx/compose/runtime/Composer;II)V");

    /** SingleChoiceSegmentedButtonRow(modifier, space.dp, content); R8 dropped the $default mask (both given) */
    public static void singleChoice(Modifier modifier, float space, Function3 content, Composer composer, int changed) {
        try {
            ROW.invokeExact(modifier, space, content, composer, changed, 0);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
