package unnamed

/** Emits a press event, or its release, into a [ValueCollector]. */
class StateEmitter(private val collector: ValueCollector, private val value: PressEvent) {

    /**
     * Emits the release of [value] into the collector.
     */
    suspend fun emitSnapshot() {
        // The release wraps this same press instance.
        collector.emit(ReleaseEvent(value))
    }

    /**
     * Emits [value] itself into the collector.
     */
    suspend fun emitValue() {
        // Nothing here orders press and release; callers choose the order.
        collector.emit(value)
    }
}
