/*
 * Carries EditorState.resume's state across suspension, resuming by calling back into the same
 * owner.
 */
package unnamed;

public final class SuspendingContinuation extends Continuation2 {

    public int label;

    public Object result;

    public final EditorState owner;

    public EditorState spilledState;

    public SuspendingContinuation(EditorState owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks a re-entry with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
