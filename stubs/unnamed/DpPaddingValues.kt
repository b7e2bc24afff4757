// Adapter handing Java callers on to the real Compose function: foundation-layout PaddingValues(start, top, end,
// bottom), which takes Dp; the callers build it as `new DpPaddingValues(start, top, end, bottom)`.
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** PaddingValues(start.dp, top.dp, end.dp, bottom.dp) */
class DpPaddingValues(start: Float, top: Float, end: Float, bottom: Float) : PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
