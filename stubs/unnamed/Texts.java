package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 Text (TextKt.Text-Nvy7gAk).

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import java.lang.invoke.MethodHandle;
import kotlin.jvm.functions.Function1;

public final class Texts {
    private Texts() {}

    private static final MethodHandle TEXT = Mangled.find(TextKt.class, "Text-Nvy7gAk",
            "(Ljava/lang/String;Landroidx/compose/ui/Modifier;JLandroidx/compose/foundation/text/TextAutoSize;JLandroidx/compose/ui/text/font/FontStyle;Landroidx/compose/ui/text/font/FontWeight;Landroidx/compose/ui/text/font/FontFamily;JLandroidx/compose/ui/text/style/TextDecoration;Landroidx/compose/ui/text/style/TextAlign;JIZIILkotlin/jvm/functions/Function1;Landroidx/compose/ui/text/TextStyle;Landroidx/compose/runtime/Composer;III)V");

    /** Text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, overflow, softWrap,
     *  maxLines, minLines, style); autoSize, fontStyle, textDecoration, textAlign and onTextLayout (always default)
     *  are passed as null; the masks are the real function's. */
    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        try {
            TEXT.invokeExact(text, modifier, color, (TextAutoSize) null, fontSize, (FontStyle) null, fontWeight,
                    fontFamily, letterSpacing, (TextDecoration) null, (TextAlign) null, lineHeight, overflow, softWrap,
                    maxLines, minLines, (Function1) null, style, composer, changed, changed1, defaults);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
