/*
 * Checks how GeoManagerImp passes events to its listeners. Listeners are called in the order they
 * were added, and a repeated add is ignored. A listener that returns true for a failure or
 * Bluetooth event stops the listeners after it, and the GeoErrorHandler runs only when none
 * returned true. L records each call into calls and returns its claim flag.
 */
package com.talrolin

import org.robolectric.RuntimeEnvironment
import com.geocomply.client.Error
import com.geocomply.client.InvalidLicenseFormatException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeoManagerImpTest {
    private val calls = mutableListOf<String>()

    private inner class L(val n: String, val claim: Boolean) : GeoManagerListener {
        override fun startedUpdating() { calls += "$n.start" }
        override fun onSuccess(data: String) { calls += "$n.ok" }
        override fun onGeolocationFailed(error: Error, errorMessage: String) = claim.also { calls += "$n.fail" }
        override fun stoppedUpdating(error: Error, message: String) {}
        override fun onBluetoothDisable(message: String) = claim.also { calls += "$n.bt" }
    }

    @Test
    fun listenersInOrderFirstClaimStopsDefaultHandlerLast() {
        val geo = GeoManagerImp(RuntimeEnvironment.getApplication())
        geo.setGeoErrorHandler(object : GeoErrorHandler {
            override fun onGeolocationFailed(error: Error, errorMessage: String) { calls += "h.fail" }
            override fun onBluetoothDisable(message: String) { calls += "h.bt" }
        })
        val (a, b, c) = listOf(L("a", false), L("b", true), L("c", false))
        // a is added twice but called once.
        listOf(a, a, b, c).forEach(geo::addGeoManagerListener)
        geo.onPermissionFineLocationAccepted()
        // Without a license the request throws, yet every start callback has already fired.
        assertThrows(InvalidLicenseFormatException::class.java) { geo.requestGeolocation("r") }
        assertEquals(listOf("a.start", "b.start", "c.start"), calls)
        calls.clear()
        // Here b returns true, so c and the handler miss the failure and Bluetooth events. Success
        // always reaches all three listeners.
        geo.setLicense("any")
        geo.requestGeolocation("r")
        geo.onBluetoothDisable("off")
        geo.onGeolocationAvailable("d")
        assertEquals(listOf("a.start", "b.start", "c.start", "a.fail", "b.fail", "a.bt", "b.bt", "a.ok", "b.ok", "c.ok"), calls)
        calls.clear()
        // With b removed, no listener returns true, so each event reaches a, c and then the
        // handler.
        geo.removeGeoManagerListener(b)
        geo.onGeolocationFailed(Error.INVALID_LICENSE, "m")
        geo.onBluetoothDisable("off")
        assertEquals(listOf("a.fail", "c.fail", "h.fail", "a.bt", "c.bt", "h.bt"), calls)
    }
}
