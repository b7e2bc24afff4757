package unnamed

import android.util.Log
import com.talbenor.wireguard.core.CoreManager
import com.talbenor.wireguard.core.DebugLogManager
import com.talbenor.wireguard.model.TunnelStatus
import kotlin.coroutines.coroutineContext

/**
 * Runs one of several suspendable actions chosen by kind. The target is cast to the type that kind
 * expects, so a mismatched kind and target throws ClassCastException.
 */
class SuspendActionTask(private val kind: Byte, private val target: Any?) {
    /**
     * Kinds 2, 6 and 11 return the result of their last call. Every other kind returns Unit.
     */
    suspend fun run(scope: gu): Any? = when (kind.toInt()) {
        0 -> {
            (target as CoreManager).fetchRemoteManifest()
            Unit
        }
        1 -> {
            DebugLogManager.clearLogcat()
            (target as uh1).clear()
            Unit
        }
        2 -> {
            val firstRef = x51()
            val secondRef = x51()
            val thirdRef = x51()
            val owner = target as jv
            tf1.k(owner.r.a, qi(firstRef, secondRef, thirdRef, owner, 2.toByte()))
        }
        3 -> {
            w4.p(target as j60, null)
            Unit
        }
        4 -> {
            val animationState = (target as wc0).f as xa
            wt.j(animationState, 0.0f, yf0.N(0.0f, 400.0f, 0.5f, 1), true, nd1(5.toByte()))
            Unit
        }
        5 -> {
            // The condition is checked again after each pass, so this loops until bu.G returns
            // false.
            while (bu.G(scope.f())) {
                rs.x(coroutineContext).d(xj0(7.toByte()))
            }
            Unit
        }
        6 -> {
            val source = (target as mx).f as pg
            pr.q(d(source, null, 12.toByte()))
        }
        7 -> {
            val owner = target as jd1
            val pair = owner.d()
            // Does nothing when owner.d() returns null or owner.w is null.
            if (pair != null) {
                val text = pair.d as hb
                val range = (pair.e as lq1).a
                owner.w?.c(text, range)
            }
            Unit
        }
        8 -> {
            val owner = target as tu
            pr.q(su(owner, null, 0.toByte()))
            Unit
        }
        9 -> {
            val manager = target as ep1
            var selected: hb? = null
            // selected stays null unless all three checks pass, so the clipboard below is written
            // only after this block ran.
            if (!lq1.c(manager.l().b) && manager.h() && manager.f !is sz0) {
                selected = np1.c(manager.l())
                val start = np1.e(manager.l(), manager.l().a.e.length)
                val end = np1.d(manager.l(), manager.l().a.e.length)
                val builder = fb(start)
                builder.a(end)
                val remaining = builder.c()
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
        10 -> {
            (target as w70).c()
            Unit
        }
        11 -> {
            val ref = x51()
            val owner = target as mr1
            tf1.k(owner.r.a, my(ref, owner, 5.toByte()))
        }
        else -> {
            // Marks the attempt as failed if the profile is still connecting after the timeout
            val profileId = target as String
            wt.n(25000L)
            val tunnelId = TunnelManager.tunnelStateFlow
            // Both status and profile id must match, so a connection that has moved on, or an
            // attempt for another profile, is left alone.
            if (tunnelId.value.status == TunnelStatus.CONNECTING && tunnelId.value.profileId == profileId) {
                Log.w("TunnelManager", "Connection attempt timed out for profile: $profileId")
                TunnelManager.updateState(TunnelStatus.ERROR, "Превышено время ожидания подключения")
            }
            Unit
        }
    }
}
