package unnamed

import kotlinx.coroutines.withContext

/**
 * Search steps: running an animator from a resolved offset, and looking a
 * query up at an offset and storing the mapped range in the editor.
 */
class SearchJob(private val offset: Long) {

    /**
     * Resolves the start value for [offset], stores it on [animator] and runs
     * the animator with a step and a stop callback.
     */
    suspend fun runToTarget(
        scope: StepScope,
        animator: ZeroingAnimator,
        position: SearchPosition,
        editor: SearchEditor,
        transform: TunnelJob,
    ) {
        val target = position.resolveOffset(editor, offset)
        // The resolved value is the start velocity that the animator brings to zero.
        animator.velocity = target

        animator.animateToZero(
            SearchStep(position, animator, transform, scope),
            SearchStop(position, animator, editor, 7)
        )
    }

    /**
     * Looks [text] up at [offset] on [scope]'s context and, if found, stores the
     * range mapped through [transform] in [editor].
     */
    suspend fun runSearch(
        scope: TextSink,
        text: String,
        position: LongBox,
        editor: EditorState,
        transform: SearchTransform,
    ) {
        // An empty query or an unset offset skips the search, so nothing is stored.
        val found: LongBox? = if (text.isNotEmpty() && !LongBox.isUnset(offset)) {
            // The search suspends here, and the editor may change meanwhile. This is why the text
            // and transform are checked again below.
            withContext(scope.context) {
                scope.searchAt(offset, text)
            }
        } else {
            null
        }

        found?.let {
            val packed = it.value
            // packed holds two 32-bit offsets, the start in the upper half and the end in the lower.
            // For example, 0x0000000500000009 gives 5 and 9, and each is mapped separately.
            val start = transform.mapOffset((packed shr 32).toInt())
            val end = transform.mapOffset((packed and 0xffffffffL).toInt())
            val mapped = RangeMath.packRange(start, end)

            // Apply only a changed range, and only while the editor still has
            // the same text and the same transform.
            if (!LongBox.isSame(mapped, position) &&
                editor.current().value.text == text &&
                transform === editor.transform
            ) {
                editor.history.record(
                    EditorState.withRange(editor.current().value, mapped)
                )
                // The history entry is recorded first; lastRange then remembers the range for the
                // next change check.
                editor.lastRange = LongBox(mapped)
            }
        }
    }
}
