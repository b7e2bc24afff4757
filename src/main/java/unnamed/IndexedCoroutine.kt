package unnamed

import androidx.compose.foundation.pager.PagerState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// One class backs the page-navigation lambdas (launched as a coroutine body); kind selects the target page. The
// completion argument is the caller's R8 lambda shape and is not used.
class IndexedCoroutine(@JvmField val state: PagerState, completion: Continuation<*>?, @JvmField val kind: Byte) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            // These kinds all target page 0.
            0, 4, 5, 6, 7, 8, 9 -> {
                    state.animateScrollToPage(0)
            }
            1 -> {
                    state.animateScrollToPage(1)
            }
            2, 3 -> {
                    state.animateScrollToPage(2)
            }
        }
    }
}
