package unnamed

/**
 * Library branches of IndexedCoroutine (a merged SuspendLambda), kept out of the build: nothing creates these kinds.
 * Kinds 10 and 11: foundation pager semantics animateToPreviousPage / animateToNextPage (LazyLayoutPager
 * pagerSemantics). Kind 12: ScrollableState.stopScroll(), scroll(MutatePriority.Default) {} (used by
 * PagerState.requestScrollToPage).
 */
class IndexedCoroutineCopies(@JvmField val state: uy0, completion: yr?, @JvmField val kind: Byte) :
    vk1(2, completion), a80 {
    /**
     * Set before the first call so a resume returns Unit without navigating again.
     */
    @JvmField
    var started: Boolean = false

    override fun create(value: Any?, completion: yr): yr {
        return when (kind.toInt()) {
            in 0..11 -> IndexedCoroutineCopies(state, completion, kind)
            else -> IndexedCoroutineCopies(state, completion, 12.toByte())
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as gu, p2 as yr) as IndexedCoroutineCopies).invokeSuspend(ru1.a)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = hu.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            // Library: foundation pagerSemantics animateToPreviousPage
            10 -> {
                if (started) {
                    qt.T(result)
                } else {
                    qt.T(result)
                    started = true
                    // Previous page, if there is one.
                    if (state.l() - 1 >= 0 && uy0.g(state, state.l() - 1, this) === suspended) {
                        return suspended
                    }
                }

                return ru1.a
            }
            // Library: foundation pagerSemantics animateToNextPage
            11 -> {
                if (started) {
                    qt.T(result)
                } else {
                    qt.T(result)
                    started = true
                    // Next page, if there is one.
                    if (state.l() + 1 < state.o() && uy0.g(state, state.l() + 1, this) === suspended) {
                        return suspended
                    }
                }

                return ru1.a
            }
            // Library: foundation ScrollableState.stopScroll
            else -> {
                if (started) {
                    qt.T(result)
                } else {
                    qt.T(result)
                    started = true
                    val block = g9(2, null, 1.toByte())
                    if (uy0.u(state, ys0.Default, block, this) === suspended) {
                        return suspended
                    }
                }

                return ru1.a
            }
        }
    }
}
