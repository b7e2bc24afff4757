/*
 * Callers cannot set disabled colours or any elevation: 0L and 0f are passed for them, which the
 * public ButtonDefaults functions use unless the matching bit of defaults is set.
 */
package unnamed;

// Adapter handing Java callers on to the real Compose functions: material3 ButtonDefaults.buttonColors
// (buttonColors-ro_MJ88) and ButtonDefaults.buttonElevation (buttonElevation-R_JCAzs).

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.runtime.Composer;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class ButtonStyles {
    private ButtonStyles() {}

    private static final MethodHandle COLORS = find("buttonColors-ro_MJ88", MethodType.methodType(ButtonColors.class,
            long.class, long.class, long.class, long.class, Composer.class, int.class, int.class));
    private static final MethodHandle ELEVATION = find("buttonElevation-R_JCAzs", MethodType.methodType(ButtonElevation.class,
            float.class, float.class, float.class, float.class, float.class, Composer.class, int.class, int.class));

    private static MethodHandle find(String name, MethodType type) {
        try {
            return MethodHandles.publicLookup().findVirtual(ButtonDefaults.class, name, type).bindTo(ButtonDefaults.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new LinkageError("ButtonDefaults." + name, e);
        }
    }

    /** ButtonDefaults.buttonColors(containerColor, contentColor); bits 1-3 of [defaults] default contentColor and the
     *  two disabled colours */
    public static ButtonColors buttonColors(long containerColor, long contentColor, Composer composer, int defaults) {
        try {
            return (ButtonColors) COLORS.invokeExact(containerColor, contentColor, 0L, 0L, composer, 0, defaults);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }

    /** ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp): R8 folded the two given values
     *  (a flat button); bits 2-4 of [defaults] default the focused, hovered and disabled elevations */
    public static ButtonElevation buttonElevation(int defaults, Composer composer) {
        try {
            return (ButtonElevation) ELEVATION.invokeExact(0f, 0f, 0f, 0f, 0f, composer, 0, defaults);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
