/*
 * Declares eight abstract methods on top of tt, among them start and two overloads, u and o, that
 * take a handler and return hy.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends tt {
    zi g(mf0 child);
    void a(CancellationException cancellationException);
    CancellationException l();
    boolean b();
    boolean start();
    Object t(zr continuation);

    hy u(boolean invokeImmediately, boolean onCancelling, e handler);

    hy o(w70 handler);
}
