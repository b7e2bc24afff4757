/*
 * Shadows VpnService.Builder so that a service under test can finish building its interface.
 */
package com.talbenor.wireguard.service

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the TUN device (test class path, robolectric.properties): Robolectric's VpnService.Builder.establish()
 * has no device to open and returns null, so the interface it hands out is one end of a local pipe.
 */
@Implements(VpnService.Builder::class)
class TunDeviceShadow {
    /**
     * The write end is closed at once, so reads from the returned read end see end of stream
     * instead of blocking.
     */
    @Implementation
    fun establish(): ParcelFileDescriptor = ParcelFileDescriptor.createPipe().also { it[1].close() }[0]
}
