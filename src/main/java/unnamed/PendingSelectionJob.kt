package unnamed

/** Passes the owner's current selection, if any, to its text sink. */
class PendingSelectionJob(private val owner: SelectionOwner) {

    suspend fun run() {
        // With no selection, it returns without touching the sink.
        val selection = owner.currentSelection() ?: return
        val text = selection.text
        val startEpoch = selection.id.value
        val update = owner.textSink

        // A null sink drops the selection.
        if (update != null) {
            update.replace(text, startEpoch)
        }
    }
}
