/*
 * Carries Repository.fetch's state across suspension; resuming stores the result and re-enters
 * fetch with this object.
 */
package unnamed;

public final class ResultContinuation extends Continuation2 {

    public int label;

    public Object result;

    public Repository repository;

    public Store store;

    public ProxyErrorHolder errorHolder;

    public ProxyErrorHolder pendingHolder;

    public ValueHolder valueHolder;

    public ResultContinuation(Resumable completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks that fetch is being re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return Repository.fetch(null, null, null, null, null, 0L, this);
    }
}
