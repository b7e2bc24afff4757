/*
 * Collects one exchange from a FlowSource in a fixed order. It waits for a first value, launches a
 * reset of stateSink on scope, optionally renders that value, and then waits for a second value on
 * the Main pass. Every posted action is tied to the reset job. A null second value cancels the
 * sink; otherwise the sink is released and editorState.onComplete runs.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SuspendedFlowCollector(
    private val scope: CoroutineScope,
    private val collector: ContentRenderer,
    private val flowHolder: FlowHolder,
    private val stateSink: ThrottledDensity
) {
    suspend fun collect(source: FlowSource) {
        // Read before the first suspension, so completion is reported to the EditorState held when
        // collection began.
        val editorState: EditorState = flowHolder.editorState

        val first = FlowHelpers.awaitSource(source)
        first.markHandled()

        val job = scope.launch { stateSink.reset() }

        // NONE marks that no collector was supplied
        if (collector !== FlowHelpers.NONE) {
            FlowHelpers.postTo(scope, job) { collector.render(stateSink, first) }
        }

        val second = FlowHelpers.awaitValue(source, DispatchPass.Main)

        if (second == null) {
            FlowHelpers.postTo(scope, job) { stateSink.cancel() }
        } else {
            second.markHandled()
            FlowHelpers.postTo(scope, job) { stateSink.release() }
        }

        if (second != null) {
            editorState.onComplete()
        }
    }
}
