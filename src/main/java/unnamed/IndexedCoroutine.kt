package unnamed

// One class backs thirteen page-navigation lambdas; kind selects the target page.
class IndexedCoroutine(@JvmField val state: uy0, completion: yr?, @JvmField val kind: Byte) :
    vk1(2, completion), a80 {
    /**
     * Set before the first call so a resume returns Unit without navigating again.
     */
    @JvmField
    var started: Boolean = false

    override fun create(value: Any?, completion: yr): yr {
        return when (kind.toInt()) {
            in 0..11 -> IndexedCoroutine(state, completion, kind)
            else -> IndexedCoroutine(state, completion, 12.toByte())
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as gu, p2 as yr) as IndexedCoroutine).invokeSuspend(ru1.a)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = hu.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            // These kinds all target page 0.
            0, 4, 5, 6, 7, 8, 9 -> {
                if (started) {
                    qt.T(result)
                } else {
                    qt.T(result)
                    started = true
                    if (uy0.g(state, 0, this) === suspended) {
                        return suspended
                    }
                }

                return ru1.a
            }
            1 -> {
                if (started) {
                    qt.T(result)
                } else {
                    qt.T(result)
                    started = true
                    if (uy0.g(state, 1, this) === suspended) {
                        return suspended
                    }
                }

                return ru1.a
            }
            2, 3 -> {
                if (started) {
                    qt.T(result)
                } else {
                    qt.T(result)
                    started = true
                    if (uy0.g(state, 2, this) === suspended) {
                        return suspended
                    }
                }

                return ru1.a
            }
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
