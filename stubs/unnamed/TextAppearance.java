package unnamed;

// Adapter handing Java callers on to the real Compose function: TextStyle.copy (TextStyle.copy-p1EtxEg$default).

import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.graphics.drawscope.DrawStyle;
import androidx.compose.ui.text.PlatformTextStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.text.style.TextMotion;
import java.lang.invoke.MethodHandle;

public final class TextAppearance {
    private TextAppearance() {}

    private static final MethodHandle COPY = Mangled.find(TextStyle.class, "copy-p1EtxEg$default",
            "(Landroidx/compose/ui/text/TextStyle;JJLandroidx/compose/ui/text/font/FontWeight;Landroidx/compose/ui/text/font/FontStyle;Landroidx/compose/ui/text/font/FontSynthesis;Landroidx/compose/ui/text/font/FontFamily;Ljava/lang/String;JLandroidx/compose/ui/text/style/BaselineShift;Landroidx/compose/ui/text/style/TextGeometricTransform;Landroidx/compose/ui/text/intl/LocaleList;JLandroidx/compose/ui/text/style/TextDecoration;Landroidx/compose/ui/graphics/Shadow;Landroidx/compose/ui/graphics/drawscope/DrawStyle;IIJLandroidx/compose/ui/text/style/TextIndent;Landroidx/compose/ui/text/PlatformTextStyle;Landroidx/compose/ui/text/style/LineHeightStyle;IILandroidx/compose/ui/text/style/TextMotion;ILjava/lang/Object;)Landroidx/compose/ui/text/TextStyle;");

    /** style.copy(color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, textIndent); R8 removed the
     *  other 17 of copy's 24 parameters; [defaults] is copy's own mask (bit 0 color, 1 fontSize, 2 fontWeight,
     *  5 fontFamily, 7 letterSpacing, 17 lineHeight, 18 textIndent; every removed one has its bit set) */
    public static TextStyle copy(TextStyle style, long color, long fontSize, FontWeight fontWeight, FontFamily fontFamily,
            long letterSpacing, long lineHeight, TextIndent textIndent, int defaults) {
        try {
            // Unlike a direct call of copy, the removed parameters cannot be given here and are
            // fixed to null or zero; copy keeps the style's own value for one only when its bit is
            // set in defaults, otherwise that null or zero goes into the copy.
            return (TextStyle) COPY.invokeExact(style, color, fontSize, fontWeight, (FontStyle) null, (FontSynthesis) null,
                    fontFamily, (String) null, letterSpacing, (BaselineShift) null, (TextGeometricTransform) null,
                    (LocaleList) null, 0L, (TextDecoration) null, (Shadow) null, (DrawStyle) null, 0, 0, lineHeight,
                    textIndent, (PlatformTextStyle) null, (LineHeightStyle) null, 0, 0, (TextMotion) null, defaults,
                    (Object) null);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
