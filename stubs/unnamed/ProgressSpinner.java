package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 CircularProgressIndicator (indeterminate, with gapSize).

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;

public final class ProgressSpinner {
    private ProgressSpinner() {}

    private static final MethodHandle SPINNER = Mangled.find(ProgressIndicatorKt.class, "CircularProgressIndicator-4lLiAd8",
            "(Landroidx/compose/ui/Modifier;JFJIFLandroidx/compose/runtime/Composer;II)V");

    /** CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, gapSize); dp as float */
    public static void show(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            float gapSize, Composer composer, int changed, int defaults) {
        try {
            SPINNER.invokeExact(modifier, color, strokeWidth, trackColor, strokeCap, gapSize, composer, changed, defaults);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
