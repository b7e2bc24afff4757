/*
 * Keeps yf listeners in a vs0 created with 16 slots, and on dispatch passes each one to w4.p with
 * an f8 wrapping the bounds.
 */
package unnamed

class PointerDispatcher {
    val listeners = vs0(arrayOfNulls<yf>(16))

    suspend fun dispatch(bounds: s51): Any? {
        val vector = listeners
        val items = vector.d
        val size = vector.f
        for (index in 0 until size) {
            val item = items[index] as yf
            w4.p(item, f8(bounds, 4.toByte()))
        }
        return Unit
    }
}
