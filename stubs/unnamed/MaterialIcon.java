package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 Icon (IconKt.Icon-ww6aTOc, ImageVector form).

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.lang.invoke.MethodHandle;

public final class MaterialIcon {
    private MaterialIcon() {}

    /**
     * If IconKt has no method with this exact name and descriptor, loading MaterialIcon fails with
     * a LinkageError before any call is made.
     */
    private static final MethodHandle ICON = Mangled.find(IconKt.class, "Icon-ww6aTOc",
            "(Landroidx/compose/ui/graphics/vector/ImageVector;Ljava/lang/String;Landroidx/compose/ui/Modifier;JLandroidx/compose/runtime/Composer;II)V");

    /** Icon(imageVector, contentDescription, modifier, tint) */
    public static void show(ImageVector icon, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        try {
            ICON.invokeExact(icon, contentDescription, modifier, tint, composer, changed, defaults);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
