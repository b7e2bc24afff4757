/*
 * Responds to an Android CancellationSignal by acting on a stored target chosen by kind. Kind 0
 * cancels a ContinuationHolder, and any other kind pushes then flushes an empty LongBox into an
 * EditorState's sink.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelCallback implements CancellationSignal.OnCancelListener {
    public final byte kind;
    public final Object target;

    public CancelCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        // Kind 0 casts the target to ContinuationHolder. Every other kind casts it to EditorState,
        // so a target of the wrong type throws ClassCastException.
        byte kind = this.kind;
        Object obj = this.target;

        switch (kind) {
            case 0:
                ((ContinuationHolder) obj).cancel(null);
                return;
            default:
                EditorState editorState = (EditorState) obj;
                if (editorState != null) {
                    StateSink sink = editorState.sink;
                    if (sink != null) {
                        sink.push(LongBox.EMPTY);
                    }
                    // The sink field is read again before flush, so flush acts on whatever the
                    // field holds after push returns.
                    StateSink sink2 = editorState.sink;
                    if (sink2 != null) {
                        sink2.flush(LongBox.EMPTY);
                    }
                }
                return;
        }
    }
}
