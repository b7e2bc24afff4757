package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 Surface (SurfaceKt.Surface-T9BRK9s, the non-clickable form).

import androidx.compose.foundation.BorderStroke;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import java.lang.invoke.MethodHandle;
import kotlin.jvm.functions.Function2;

public final class CardSurface {
    private CardSurface() {}

    private static final MethodHandle SURFACE = Mangled.find(SurfaceKt.class, "Surface-T9BRK9s",
            "(Landroidx/compose/ui/Modifier;Landroidx/compose/ui/graphics/Shape;JJFFLandroidx/compose/foundation/BorderStroke;Lkotlin/jvm/functions/Function2;Landroidx/compose/runtime/Composer;II)V");

    /** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content) */
    public static void show(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, BorderStroke border, Function2 content, Composer composer, int changed, int defaults) {
        try {
            SURFACE.invokeExact(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content,
                    composer, changed, defaults);
        } catch (Throwable t) {
            // Errors and unchecked exceptions from Surface pass through unchanged, but a checked
            // one comes out wrapped in UndeclaredThrowableException, which a direct call would not
            // do.
            throw Mangled.rethrow(t);
        }
    }
}
