package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 HorizontalDivider (DividerKt.HorizontalDivider-9IZ8Weo).

import androidx.compose.material3.DividerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;

public final class Dividers {
    private Dividers() {}

    private static final MethodHandle DIVIDER = Mangled.find(DividerKt.class, "HorizontalDivider-9IZ8Weo",
            "(Landroidx/compose/ui/Modifier;FJLandroidx/compose/runtime/Composer;II)V");

    /** HorizontalDivider(modifier, thickness, color); thickness in dp */
    public static void show(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        try {
            DIVIDER.invokeExact(modifier, thickness, color, composer, changed, defaults);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
