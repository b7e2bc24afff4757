// Adapters handing Java callers on to the real Compose functions: Color values and ColorScheme slots (their
// getters are inline-class-mangled), RoundedCornerShape, BorderStroke and Arrangement.spacedBy taking Dp, and the
// number KeyboardOptions (its constructor takes inline classes).
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

private fun colorOf(value: Long) = Color(value.toULong())

object ColorConstants {
    /** Color.Black */
    @JvmField val black: Long = Color.Black.value.toLong()
    /** Color.Unspecified */
    @JvmField val unspecified: Long = Color.Unspecified.value.toLong()
}

object ColorOps {
    /** color.copy(alpha = alpha) */
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = colorOf(color).copy(alpha = alpha).value.toLong()
    /** the packed value of a boxed Color (a State<Color>'s value seen from Java) */
    @JvmStatic fun value(color: Any): Long = (color as Color).value.toLong()
}

/** The ColorScheme slots that the callers read, by their real names. */
object ColorSchemeColors {
    @JvmStatic fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()
    @JvmStatic fun onPrimary(scheme: ColorScheme): Long = scheme.onPrimary.value.toLong()
    @JvmStatic fun tertiary(scheme: ColorScheme): Long = scheme.tertiary.value.toLong()
    @JvmStatic fun error(scheme: ColorScheme): Long = scheme.error.value.toLong()
    @JvmStatic fun errorContainer(scheme: ColorScheme): Long = scheme.errorContainer.value.toLong()
    @JvmStatic fun onErrorContainer(scheme: ColorScheme): Long = scheme.onErrorContainer.value.toLong()
    @JvmStatic fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()
    @JvmStatic fun onSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()
    @JvmStatic fun surfaceVariant(scheme: ColorScheme): Long = scheme.surfaceVariant.value.toLong()
    @JvmStatic fun outline(scheme: ColorScheme): Long = scheme.outline.value.toLong()
    @JvmStatic fun surface(scheme: ColorScheme): Long = scheme.surface.value.toLong()
}

object CornerShapes {
    /** RoundedCornerShape(radius.dp) */
    @JvmStatic fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
}

object BorderStrokes {
    /** BorderStroke(width.dp, Color(color)) */
    @JvmStatic fun solid(width: Float, color: Long): BorderStroke = BorderStroke(width.dp, colorOf(color))
}

object SpacedArrangement {
    /** Arrangement.spacedBy(space.dp) */
    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

object TextInput {
    /** KeyboardOptions(keyboardType = KeyboardType.Number) */
    @JvmField val numberKeyboard: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
}
