// Library branches moved out of SuspendActionTask.kt (its kinds 2-11, created by no app code): coroutine bodies
// of Compose foundation/ui/animation. The real libraries run them; not compiled.
package unnamed

import kotlin.coroutines.coroutineContext

/**
 * kind picks the branch of run, and target is cast to the type that branch needs, so a target of
 * another type makes that cast throw ClassCastException.
 */
class SuspendActionTaskCopies(private val kind: Byte, private val target: Any?) {
    /**
     * Kinds 2, 6 and 11 return the result of their last call. Every other kind returns Unit.
     */
    suspend fun run(scope: gu): Any? = when (kind.toInt()) {
        // kind 2: an unidentified foundation/ui lambda
        2 -> {
            val firstRef = x51()
            val secondRef = x51()
            val thirdRef = x51()
            val owner = target as jv
            // The three x51() results, owner and kind 2 go into qi, and tf1.k receives that with
            // owner.r.a; whatever tf1.k returns is what run returns.
            tf1.k(owner.r.a, qi(firstRef, secondRef, thirdRef, owner, 2.toByte()))
        }
        // kind 3: foundation FocusableNode.onFocusEvent, bringIntoView
        3 -> {
            w4.p(target as j60, null)
            Unit
        }
        // kind 4: foundation LazyLayoutScrollDeltaBetweenPasses, the spring back to 0
        4 -> {
            val animationState = (target as wc0).f as xa
            // animationState is aimed at 0.0f with the value built by yf0.N and the true flag; the
            // call's result is discarded and Unit returned.
            wt.j(animationState, 0.0f, yf0.N(0.0f, 400.0f, 0.5f, 1), true, nd1(5.toByte()))
            Unit
        }
        // kind 5: an unidentified frame loop (withFrameNanos while active)
        5 -> {
            // The condition is checked again after each pass, so this loops until bu.G returns
            // false.
            while (bu.G(scope.f())) {
                // coroutineContext is read inside run, so each pass uses the context of the
                // coroutine that called run.
                rs.x(coroutineContext).d(xj0(7.toByte()))
            }
            Unit
        }
        // kind 6: an unidentified coroutineScope block
        6 -> {
            val source = (target as mx).f as pg
            // source is target's field f cast to pg; the value made by d with kind 12 is passed to
            // pr.q, whose result run returns.
            pr.q(d(source, null, 12.toByte()))
        }
        // kind 7: foundation SelectionManager, the context menu lambda
        7 -> {
            val owner = target as jd1
            val pair = owner.d()
            // Does nothing when owner.d() returns null or owner.w is null.
            if (pair != null) {
                val text = pair.d as hb
                // pair.d must be an hb and pair.e an lq1, or the casts throw before owner.w is
                // touched.
                val range = (pair.e as lq1).a
                owner.w?.c(text, range)
            }
            Unit
        }
        // kind 8: an unidentified coroutineScope block
        8 -> {
            val owner = target as tu
            // Unlike kind 6, the result of pr.q is dropped here and Unit is returned.
            pr.q(su(owner, null, 0.toByte()))
            Unit
        }
        // kind 9: foundation TextFieldSelectionManager.cut()
        9 -> {
            val manager = target as ep1
            var selected: hb? = null
            // selected stays null unless all three checks pass, so the clipboard below is written
            // only after this block ran.
            if (!lq1.c(manager.l().b) && manager.h() && manager.f !is sz0) {
                // selected is read from manager.l() before manager.c.c is called, so it comes from
                // the state as it was before this kind changed it.
                selected = np1.c(manager.l())
                val start = np1.e(manager.l(), manager.l().a.e.length)
                val end = np1.d(manager.l(), manager.l().a.e.length)
                val builder = fb(start)
                builder.a(end)
                val remaining = builder.c()
                // The new value passed to manager.c.c pairs remaining with a range whose two ends
                // are both cursor.
                val cursor = lq1.f(manager.l().b)
                manager.c.c(ep1.b(remaining, mq1.a(cursor, cursor)))
                manager.r(u90.None)
                manager.a.e = true
            }
            if (selected != null) {
                val clipboard = manager.h
                // With no clipboard in manager.h, the selection is dropped without an error.
                if (clipboard != null) {
                    (clipboard as p3).a(gp0.F(selected))
                }
            }
            Unit
        }
        // kind 10: a library Function1 invoked
        10 -> {
            (target as w70).c()
            Unit
        }
        // kind 11: an unidentified foundation/ui lambda
        11 -> {
            val ref = x51()
            val owner = target as mr1
            tf1.k(owner.r.a, my(ref, owner, 5.toByte()))
        }
        else -> Unit
    }
}
