/*
 * Runs a two-argument suspend block that takes the pending result out of an observable state,
 * wraps it as a positive or negative event by the positive flag, and passes it to an optional
 * handler. The resumed flag and savedState keep the run's progress if the handler suspends, so
 * that on resumption the same state slot is cleared. create copies the captured values into a
 * fresh instance, and invoke always goes through create before invokeSuspend runs.
 */
package unnamed

class DialogResultCoroutine(val state: ObservableState, val positive: Boolean, val handler: ResultHandler?, completion: Resumable?) : SuspendBlock(2, completion), TwoArgFunction {
    var resumed: Boolean = false
    var savedState: ObservableState? = null

    override fun create(value: Any?, completion: Resumable?): Resumable {
        return DialogResultCoroutine(this.state, this.positive, this.handler, completion)
    }

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        return (create(receiver as AppScope, continuation as Resumable) as DialogResultCoroutine).invokeSuspend(KotlinUnit.instance)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var current: ObservableState
        if (this.resumed) {
            if (resumed) {
                current = this.savedState!!
                ResultChecks.throwIfFailure(result)
                current.value = null
            } else {
                Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            ResultChecks.throwIfFailure(result)
            current = this.state
            val value = current.value as ResultValue?
            // Hand the pending result to the handler, then clear it
            if (value != null) {
                val event: ResultEvent = if (positive) PositiveResult(value) else NegativeResult(value)
                val resultHandler = this.handler
                if (resultHandler != null) {
                    // Saved before the handler call so that a resume after suspension clears this
                    // same state, and the resumed flag selects that branch instead of reading the
                    // value again.
                    this.savedState = current
                    this.resumed = true
                    val outcome = resultHandler.handle(event, this)
                    if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
                        return SuspendMarker.COROUTINE_SUSPENDED
                    }
                }
                current.value = null
            }
        }
        return KotlinUnit.instance
    }
}
