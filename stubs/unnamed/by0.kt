// Adapter handing Java callers on to the real Compose function: foundation-layout PaddingValues(start, top, end,
// bottom), which takes Dp; the callers build it as `new by0(start, top, end, bottom)`.
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** PaddingValues(start.dp, top.dp, end.dp, bottom.dp) */
class by0(start: Float, top: Float, end: Float, bottom: Float) : PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
