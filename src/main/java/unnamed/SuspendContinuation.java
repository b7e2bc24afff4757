/*
 * The continuation for a suspending ListStateHolder.process call. On resumption it stores the
 * result and calls process again with itself, so label, job and result carry the state between
 * suspensions.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public int label;
    public final ListStateHolder owner;
    public JobHandle job;
    public Object result;
    public int resultFlags;

    public SuspendContinuation(ListStateHolder owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of resultFlags marks the call as a resumption rather than a fresh
        // start, in the usual coroutine state-machine form.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.process(0, null, this);
    }
}
