/*
 * Runs EventFlow.collect over source.events with an EventCollector built from target and variant.
 */
package unnamed

internal class SwitchedRunContinuation(private val source: EventSource, private val target: EventTarget, private val variant: Byte) {
    suspend operator fun invoke() {
        EventFlow.collect(source.events, EventCollector(target, variant))
    }
}
