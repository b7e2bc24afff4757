package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 DropdownMenu (AndroidMenu_androidKt.DropdownMenu-IlH_yew).

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupProperties;
import java.lang.invoke.MethodHandle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class DropdownMenus {
    private DropdownMenus() {}

    private static final MethodHandle MENU = Mangled.find(AndroidMenu_androidKt.class, "DropdownMenu-IlH_yew",
            "(ZLkotlin/jvm/functions/Function0;Landroidx/compose/ui/Modifier;JLandroidx/compose/foundation/ScrollState;Landroidx/compose/ui/window/PopupProperties;Landroidx/compose/ui/graphics/Shape;JFFLandroidx/compose/foundation/BorderStroke;Lkotlin/jvm/functions/Function3;Landroidx/compose/runtime/Composer;III)V");

    /** DropdownMenu(expanded, onDismissRequest, modifier, offset, scrollState, properties, shape, containerColor,
     *  tonalElevation, content); R8 dropped shadowElevation, border, $changed1 and $default: all but the first
     *  two and the content are defaults (0x7FC) */
    public static void show(boolean expanded, Function0 onDismissRequest, Modifier modifier, long offset,
            ScrollState scrollState, PopupProperties properties, Shape shape, long containerColor, float tonalElevation,
            Function3 content, Composer composer, int changed) {
        try {
            // With the fixed mask 0x7FC, the modifier, offset, scrollState, properties, shape,
            // containerColor and tonalElevation given here are all replaced by DropdownMenu's
            // defaults, unlike the library call, which uses them.
            MENU.invokeExact(expanded, onDismissRequest, modifier, offset, scrollState, properties, shape, containerColor,
                    tonalElevation, 0f, (BorderStroke) null, content, composer, changed, 0, 0x7FC);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
