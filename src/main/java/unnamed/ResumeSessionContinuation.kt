/*
 * A suspend lambda that waits for the editor to be ready, resumes any pending session through the
 * editor's resumer, and then sets restored. label records whether the run is at the ready wait or
 * at the resume call, so a resumed run skips steps that already finished.
 */
package unnamed

class ResumeSessionContinuation(
    @JvmField val editor: EditorState,
    completion: CoroutineContinuation
) : SuspendLambdaBase(1, completion), ScreenScope {
    @JvmField
    var label: Byte = 0

    override fun call(completion: Any?): Any? {
        // Each call runs on a fresh instance, so label starts at 0.
        return (create(completion as CoroutineContinuation) as ResumeSessionContinuation).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: CoroutineContinuation): CoroutineContinuation {
        return ResumeSessionContinuation(editor, completion)
    }

    // Waits for the editor, resumes a pending session if there is one, then marks the editor as restored.
    override fun invokeSuspend(result: Any?): Any? {
        val state = label.toInt()
        val unit = UnitValue.INSTANCE
        val editor = this.editor
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    ResultChecks.throwOnFailure(result)
                    // Label 2 means the resume call has finished, so restored is set only after it
                    // returns.
                    editor.restored = true
                    return unit
                }
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // Label 1 makes a suspended awaitReady continue at the pending-session check.
            label = 1
            if (editor.awaitReady(this) === suspended) {
                return suspended
            }
        }
        // pending pairs a session id with a boxed time; with no pending session or no resumer, the
        // body goes straight to setting restored.
        val pending = editor.pendingResume()
        if (pending != null) {
            val sessionId = pending.first as String
            val time = (pending.second as LongValue).value
            val resumer = editor.resumer
            if (resumer != null) {
                label = 2
                val outcome = resumer.resume(sessionId, time, this)
                // Any outcome other than COROUTINE_SUSPENDED counts as completion, and the body
                // goes on to set restored.
                if ((if (outcome !== suspended) unit else outcome) === suspended) {
                    return suspended
                }
            }
        }
        editor.restored = true
        return unit
    }
}
