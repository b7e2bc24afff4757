/*
 * Combines two w70 instances: c hands the same argument to first and then to second and returns
 * ru1.a, and both switch branches on mode take these same steps.
 */
package unnamed;

public final class DualInvoker implements w70 {
    public final byte mode;
    public final w70 first;
    public final w70 second;

    public DualInvoker(w70 first, w70 second, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object c(Object throwable) {
        byte mode = this.mode;
        ru1 unit = ru1.a;
        w70 second = this.second;
        w70 first = this.first;
        switch(mode) {
            case 0: {
                // first.c runs before second.c, so an exception thrown by first.c propagates out
                // and second.c is not called.
                first.c(throwable);
                second.c(throwable);
                return unit;
            }
            default: {
                first.c(throwable);
                second.c(throwable);
                return unit;
            }
        }
    }
}
