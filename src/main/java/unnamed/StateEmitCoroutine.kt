/*
 * Runs a caller-supplied two-argument block once against a StateEmitter built from the given
 * ObservableState and the receiver scope's coroutine context. It returns the suspension marker
 * when the block suspends. The resumed flag is set before the block is called, so a later
 * resumption only checks the result and finishes with Unit.
 */
package unnamed

class StateEmitCoroutine(val block: TwoArgFunction, val state: ObservableState, completion: Resumable?, val kind: Byte) : SuspendBlock(2, completion), TwoArgFunction {
    var target: Any? = null
    var resumed: Boolean = false

    override fun create(value: Any?, completion: Resumable?): Resumable {
        // kind is normalised to 0 or 1 in every copy.
        val r = StateEmitCoroutine(this.block, this.state, completion, if (this.kind.toInt() == 0) 0.toByte() else 1.toByte())
        r.target = value
        return r
    }

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        return (create(receiver as AppScope, continuation as Resumable) as StateEmitCoroutine).invokeSuspend(KotlinUnit.instance)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = KotlinUnit.instance
        val targetState = this.state
        val emitBlock = this.block
        if (resumed) {
            if (resumed) {
                ResultChecks.throwIfFailure(result)
            } else {
                Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            ResultChecks.throwIfFailure(result)
            val scope = this.target as AppScope
            val emitter = StateEmitter(targetState, scope.coroutineContext)
            resumed = true
            if (emitBlock.invoke(emitter, this) == SuspendMarker.COROUTINE_SUSPENDED) {
                outcome = SuspendMarker.COROUTINE_SUSPENDED
            }
        }
        return outcome
    }
}
