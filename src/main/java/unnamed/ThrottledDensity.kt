/*
 * Adds a closed flag to a forwarding fx: close sets it, awaitAndReset waits on gate and then
 * clears it, awaitClosed waits only while it is unset.
 */
package unnamed

// Delegates every conversion to [delegate]; callers can suspend on [gate] until the instance is closed.
internal class ThrottledDensity(
    private val delegate: fx,
) : fx {
    private val gate = Gate()
    private var closed = false
    private var pending = false

    override fun b(): Float = delegate.b()
    override fun k(): Float = delegate.k()

    fun close() {
        // The flag is set before signalling, so a waiter that resumes in awaitClosed returns true;
        // with no waiters, no signal is sent.
        closed = true
        if (gate.hasWaiters()) gate.signal(null)
    }

    suspend fun awaitAndReset() {
        gate.await()
        closed = false
        pending = false
    }

    suspend fun awaitClosed(): Boolean {
        // Returns at once when already closed; otherwise waits on gate, signals it again, then
        // reports the flag.
        if (!closed && !pending) {
            gate.await()
            gate.signal(null)
        }
        return closed
    }

    override fun H(l: Long): Int = delegate.H(l)
    override fun J(l: Long): Float = delegate.J(l)
    override fun R(f: Float): Int = delegate.R(f)
    override fun b0(l: Long): Long = delegate.b0(l)
    override fun f0(l: Long): Float = delegate.f0(l)
    override fun o0(f: Float): Long = delegate.o0(f)
    override fun t0(i: Int): Float = delegate.t0(i)
    override fun v(f: Float): Long = delegate.v(f)
    override fun w(l: Long): Long = delegate.w(l)
    override fun w0(f: Float): Float = delegate.w0(f)
    override fun x(f: Float): Float = delegate.x(f)
}
