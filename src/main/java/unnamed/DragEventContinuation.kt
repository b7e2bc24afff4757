package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToUp

internal class DragEventContinuation(
    private val timeoutMillis: Long,
    private val handler: DragHandler,
) {
    suspend fun AwaitPointerEventScope.awaitDragOrCancel(): DragResult {
        var dragInitLong = withTimeoutOrNull(timeoutMillis) {
            handler.invoke(this)
        }
        // A drag needs a result within the timeout and an offset that is not the packed unspecified value.
        return if (dragInitLong == null ||
            (handler.offset and 0x7fffffff7fffffffL) == 9205357640488583168L
        ) {
            val lastEvent = this.currentEvent.changes.last()
            if (lastEvent.changedToUp()) {
                lastEvent.consume()
                DragResult.Up
            } else {
                DragResult.Cancel
            }
        } else {
            DragResult.Drag
        }
    }
}
