/*
 * A ContinuationHolder that wraps a suspend function as its continuation and starts it by resuming
 * the intercepted continuation with KotlinUnit.instance.
 */
package unnamed;

public final class SuspendingRunner extends ContinuationHolder {
    public final Continuation continuation;

    public SuspendingRunner(CoroutineContext coroutineContext, SuspendFunction2 suspendFunction2) {
        super(coroutineContext, false);
        this.continuation = StateFactory.createContinuation(this, this, suspendFunction2);
    }

    @Override
    public final void onStart() {
        Continuation continuation = this.continuation;
        try {
            ComposeRuntime.resumeCancellable(StateFactory.intercepted(continuation), KotlinUnit.instance);
        } catch (Throwable th) {
            // A throw during start is first recorded on this holder as a DecodeFailure result,
            // then rethrown to the caller.
            resumeWith(new DecodeFailure(th));
            throw th;
        }
    }
}
