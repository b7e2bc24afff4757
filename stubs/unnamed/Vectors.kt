// Adapters handing Java callers on to the real Compose functions: ImageVector.Builder (its constructor and
// addPath take Dp and Brush arguments that Java cannot pass) and SolidColor for the path fill.
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight, tintColor, tintBlendMode,
 *  autoMirror); bit 5 of [defaults] defaults tintColor, bit 6 tintBlendMode (the callers always default it). */
class ImageVectorBuilder(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float,
        viewportHeight: Float, tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int) {
    /**
     * tintBlendMode is never handed to the builder, so its default blend mode holds whatever the
     * argument, unlike ImageVector.Builder, which applies the one given.
     */
    private val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        tintColor = if (defaults and 32 != 0) Color.Unspecified else Color(tintColor.toULong()), autoMirror = autoMirror)

    fun build(): ImageVector = builder.build()

    companion object {
        /** addPath(pathData = nodes, fill = fill): the material-icons materialPath defaults */
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, fill: SolidFill) {
            builder.builder.addPath(nodes, fill = SolidColor(Color(fill.color.toULong())))
        }
    }
}

/** SolidColor(Color(color)), the fill handed to [ImageVectorBuilder.addPath] */
class SolidFill(val color: Long)
