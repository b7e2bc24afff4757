/*
 * Reads the Android main looper's thread id once, at class load. It stores -1 when that lookup
 * throws.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThread {
    public static final long mainThreadId;

    static {
        long id;
        try {
            id = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            id = -1;
        }
        mainThreadId = id;
    }
}
