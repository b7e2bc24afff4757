/*
 * Singleton facade over the core_loader native library. The static block loads the library once
 * when the class is first initialized, and every other method is a native call into it. Callers
 * start a core with startCoreNative, or with startProxyWithCore when an int file descriptor is
 * also passed. They then check it with isProxyRunningNative, stop it with stopCoreNative, and read
 * failure text with getLastCoreErrorNative.
 */
package com.zentetro.coreloader;

import android.util.Log;

public final class NativeCoreBridge {
    public static final int $stable = 0;
    public static final NativeCoreBridge INSTANCE = new NativeCoreBridge();
    private static final String TAG = "NativeCoreBridge";

    private NativeCoreBridge() {
    }

    // A failed load is only logged; later native calls will then fail.
    static {
        try {
            System.loadLibrary("core_loader");
            Log.i(TAG, "Native library 'core_loader' loaded successfully");
        } catch (UnsatisfiedLinkError error) {
            Log.e(TAG, "Failed to load 'core_loader' native library", error);
        }
    }

    public final native boolean startProxyWithCore(String corePath, String configJson, int fd);

    /**
     * Starts the core executable at corePath with the given config; true on success.
     */
    public final native boolean startCoreNative(String corePath, String configJson);

    public final native boolean isProxyRunningNative();

    public final native boolean stopCoreNative();

    public final native void setStateDirNative(String path);

    public final native String getLastCoreErrorNative();

    /**
     * The parameter is typed Object, so Java performs no type check on what is passed.
     */
    public final native void setSocketProtector(Object protector);

    public final native void setCoreEventListener(CoreEventListener listener);

    public final native boolean checkNeedsTunNative(String coreId, String configPath);
}
