// Adapters handing Java callers on to the real Compose functions: the Dp-taking Modifier factories (size, width,
// height, heightIn, padding, background) and clickable, whose JVM names are inline-class-mangled.
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ModifierExt {
    /** modifier.size(size.dp) */
    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /** Modifier.width(width.dp) (R8 dropped the receiver, always Modifier) */
    @JvmStatic fun width(width: Float): Modifier = Modifier.width(width.dp)

    /** modifier.height(height.dp) */
    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** modifier.heightIn(min.dp, max.dp); bit 0 of [defaults] defaults min, bit 1 max (Dp.Unspecified) */
    @JvmStatic fun heightIn(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier =
        modifier.heightIn(if (defaults and 1 != 0) Dp.Unspecified else min.dp, if (defaults and 2 != 0) Dp.Unspecified else max.dp)

    /** modifier.background(Color(color), shape) */
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)
}

object ModifierBuilders {
    /** modifier.padding(horizontal.dp, vertical.dp); bit 0 of [defaults] defaults horizontal, bit 1 vertical (0.dp) */
    @JvmStatic fun withPadding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(if (defaults and 1 != 0) 0.dp else horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp)

    /** modifier.padding(start.dp, top.dp, end.dp, bottom); R8 dropped bottom, always defaulted (bit 3, 0.dp) */
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, defaults: Int): Modifier =
        modifier.padding(if (defaults and 1 != 0) 0.dp else start.dp, if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp, 0.dp)
}

object ClickableModifier {
    /** modifier.clickable(enabled, onClickLabel, onClick = onClick); bit 0 of [defaults] defaults enabled (true),
     *  bit 1 onClickLabel (null); R8 dropped role, always defaulted */
    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit,
            defaults: Int): Modifier =
        modifier.clickable(enabled = defaults and 1 != 0 || enabled,
            onClickLabel = if (defaults and 2 != 0) null else onClickLabel, onClick = onClick)
}
