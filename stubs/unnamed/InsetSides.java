package unnamed;

// Adapter handing Java callers on to the real Compose function: foundation-layout WindowInsets.only(sides)
// (WindowInsetsKt.only-bOOhFvg, whose WindowInsetsSides is an inline class).

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import java.lang.invoke.MethodHandle;

public final class InsetSides {
    private InsetSides() {}

    private static final MethodHandle ONLY = Mangled.find(WindowInsetsKt.class, "only-bOOhFvg",
            "(Landroidx/compose/foundation/layout/WindowInsets;I)Landroidx/compose/foundation/layout/WindowInsets;");

    /** insets.only(sides); sides is the WindowInsetsSides bit set (47 = Horizontal + Bottom) */
    public static WindowInsets only(WindowInsets insets, int sides) {
        try {
            return (WindowInsets) ONLY.invokeExact(insets, sides);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
