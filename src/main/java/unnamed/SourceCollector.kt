/*
 * Collects values by a coroutine state machine: invoke builds a new instance bound to the
 * collector and runs it. invokeSuspend reads one value, records it in resume, sets suspended and
 * hands itself to emit as the continuation before returning COROUTINE_SUSPENDED. When resumed, it
 * rethrows any failure from emit and reads the next value.
 */
package unnamed

/** Hands each non-null value read from [source] to the collector, suspending after every value. */
class SourceCollector(
    @JvmField val source: ValueSource,
    completion: Continuation<Any?>,
) : SuspendLambdaBase(completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var collector: Any? = null
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val sc = SourceCollector(source, completion)
        sc.collector = value
        return sc
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as Collector, p2 as Continuation<Any?>) as SourceCollector)
            .invokeSuspend(KotlinUnit.instance)

    override fun invokeSuspend(suspendResult: Any?): Any? {
        val flow: Collector
        if (suspended) {
            val pending = resume
            flow = collector as Collector
            throwIfFailure(suspendResult)
            // resume is only ever set from a non-null read, so a resumed run normally goes on to
            // the next read.
            if (pending == null) {
                return KotlinUnit.instance
            }
        } else {
            throwIfFailure(suspendResult)
            flow = collector as Collector
        }
        // The loop body returns on its first pass, so each call emits at most one value; a null
        // read ends collection with Unit.
        while (true) {
            val value = source.read() ?: break
            collector = flow
            resume = value
            suspended = true
            flow.emit(this, value)
            return SuspendMarker.COROUTINE_SUSPENDED
        }
        return KotlinUnit.instance
    }

    @JvmField
    var resume: Any? = null

    @JvmField
    var suspended: Boolean = false
}
