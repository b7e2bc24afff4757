package unnamed

/**
 * Emits press events for the position [delayMs] into a [ValueCollector].
 */
class ValueStateJob(private val delayMs: Long) {

    /** Waits for [parent], then emits a press and its release. */
    suspend fun runAfterJob(parent: TunnelJob, flow: ValueCollector) {
        // Nothing is emitted until parent finishes.
        parent.join()
        val press = PressEvent(delayMs)
        val release = ReleaseEvent(press)
        // The press goes out before its release, which refers to that same press.
        flow.emit(press)
        flow.emit(release)
    }

    /** Calls the holder's callback, if set, then submits [holder2] to [scheduler]. */
    suspend fun runCallback(providerHolder: SnapshotStateHolder, scheduler: ValueApplier, holder2: ValueInput) {
        val ready = providerHolder.callback
        // A null callback is skipped, but holder2 is still submitted.
        ready?.invoke(LongHolder(delayMs))
        scheduler.submit(holder2)
    }

    /**
     * Cancels a press still held in [slow], then emits a new press and keeps
     * it in [slow].
     */
    suspend fun runState(slow: ObservableValue<PressEvent?>, fast: ValueCollector?) {
        val current = slow.value
        // A held press is cancelled and cleared first, so slow holds at most one press. With a
        // null fast, no events go out but slow still changes.
        if (current != null) {
            fast?.emit(CancelEvent(current))
            slow.value = null
        }
        val press = PressEvent(delayMs)
        fast?.emit(press)
        slow.value = press
    }
}
