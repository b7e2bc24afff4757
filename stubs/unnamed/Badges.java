/*
 * Passing default mask 1 makes Badge replace the given modifier with its default Modifier.
 */
package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 Badge (BadgeKt.Badge-eopBjH0).

import androidx.compose.material3.BadgeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import kotlin.jvm.functions.Function3;

public final class Badges {
    private Badges() {}

    private static final MethodHandle BADGE = Mangled.find(BadgeKt.class, "Badge-eopBjH0",
            "(Landroidx/compose/ui/Modifier;JJLkotlin/jvm/functions/Function3;Landroidx/compose/runtime/Composer;II)V");

    /** Badge(modifier, containerColor, contentColor, content); R8 dropped $default, which is 1 (modifier) */
    public static void show(Modifier modifier, long containerColor, long contentColor, Function3 content,
            Composer composer, int changed) {
        try {
            BADGE.invokeExact(modifier, containerColor, contentColor, content, composer, changed, 1);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
