// Stand-in for the location SDK's client: it checks the licence and never produces geolocation data itself.
package com.geocomply.client

import android.content.Context

/**
 * The data string the real SDK hands to onGeolocationAvailable is, in this stand-in's terms,
 * JSON with the device's position: {"lat":33.45,"lon":-112.07}.
 */
class GeoComplyClient(context: Context) {
    private var eventListener: GeoComplyClientListener? = null
    private var license: String? = null
    val customFields: MutableMap<String, String> = HashMap()

    fun setStopUpdatingListener(listener: GeoComplyClientStopUpdatingListener) {}
    fun setEventListener(listener: GeoComplyClientListener) { eventListener = listener }
    fun setDeviceConfigEventListener(listener: GeoComplyClientDeviceConfigListener) {}
    fun setBluetoothListener(listener: GeoComplyClientBluetoothListener) {}
    fun setGeolocationReason(reason: String) {}
    fun setUserId(userId: String?) {}
    fun setLicense(license: String?) { this.license = license }

    /** No licence is accepted: none is a format error, any other is refused through the listener. */
    @Throws(InvalidLicenseFormatException::class)
    fun requestGeolocation() {
        if (license.isNullOrEmpty()) throw InvalidLicenseFormatException()
        eventListener?.onGeolocationFailed(Error.INVALID_LICENSE, "The licence was refused.")
    }

    /** Nothing is ever updating here, so there is nothing to stop. */
    fun stopUpdating() {}
}

interface IGeoComplyClient {
    enum class LocationServiceType { GPS, NETWORK }
}

enum class Error { INVALID_LICENSE }

interface GeoComplyClientListener {
    fun onGeolocationAvailable(data: String)
    fun onGeolocationFailed(error: Error, errorMessage: String)
}

interface GeoComplyClientDeviceConfigListener {
    fun onLocationServicesDisabled(serviceTypes: Set<IGeoComplyClient.LocationServiceType>): Boolean
}

interface GeoComplyClientStopUpdatingListener {
    fun onStopUpdating(error: Error, message: String)
}

interface GeoComplyClientBluetoothListener {
    fun onBluetoothDisable(message: String)
}

class ClientDeviceConfigListenerNotFoundException : Exception()
class DependenciesNotFoundException : Exception()
class GeolocationInProgressException : Exception()
class InvalidLicenseFormatException : Exception()
class IsUpdatingLocationException : Exception()
class NetworkConnectionException : Exception()
class PermissionNotGrantedException : Exception()
