/*
 * Declares the geolocation contract: set a user ID and licence, build the client once
 * fine-location permission is granted, then request geolocation, with results going to registered
 * listeners and unhandled failures going to a fallback error handler.
 */
package com.talrolin

import com.geocomply.client.ClientDeviceConfigListenerNotFoundException
import com.geocomply.client.DependenciesNotFoundException
import com.geocomply.client.GeolocationInProgressException
import com.geocomply.client.InvalidLicenseFormatException
import com.geocomply.client.IsUpdatingLocationException
import com.geocomply.client.NetworkConnectionException
import com.geocomply.client.PermissionNotGrantedException

interface GeoManager {
    fun setUserID(userID: String)
    fun setLicense(licence: String)
    fun onPermissionFineLocationAccepted();
    fun setGeoErrorHandler(geoErrorHandler: GeoErrorHandler);
    fun addGeoManagerListener(geoManagerListener: GeoManagerListener);
    fun removeGeoManagerListener(geoManagerListener: GeoManagerListener);
    /**
     * The Throws list declares the seven client exceptions for Java callers; Kotlin callers are
     * not forced to catch them.
     */
    @Throws(PermissionNotGrantedException::class, ClientDeviceConfigListenerNotFoundException::class, DependenciesNotFoundException::class, GeolocationInProgressException::class, InvalidLicenseFormatException::class, IsUpdatingLocationException::class, NetworkConnectionException::class)
    fun requestGeolocation(geolocationReason: String)
    fun stopUpdating();
}
