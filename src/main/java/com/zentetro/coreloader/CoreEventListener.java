/*
 * Callback that receives an integer level and a message; NativeCoreBridge.setCoreEventListener
 * accepts it.
 */
package com.zentetro.coreloader;

public interface CoreEventListener {
    void onCoreEvent(int level, String message);
}
