/*
 * Wraps a GeoComplyClient behind GeoManager and serves as its event, device-config, stop-updating
 * and Bluetooth listener. Callers set the user ID and licence, then call
 * onPermissionFineLocationAccepted to create the client, and only after that call
 * requestGeolocation or stopUpdating, which need the client to exist. Client callbacks fan out to
 * the listener list. For failures and Bluetooth messages, the first listener that returns true
 * stops propagation; otherwise the fallback GeoErrorHandler gets the event.
 */
package com.talrolin

import android.content.Context
import com.geocomply.client.ClientDeviceConfigListenerNotFoundException
import com.geocomply.client.DependenciesNotFoundException
import com.geocomply.client.Error
import com.geocomply.client.GeoComplyClient
import com.geocomply.client.GeoComplyClientBluetoothListener
import com.geocomply.client.GeoComplyClientDeviceConfigListener
import com.geocomply.client.GeoComplyClientListener
import com.geocomply.client.GeoComplyClientStopUpdatingListener
import com.geocomply.client.GeolocationInProgressException
import com.geocomply.client.IGeoComplyClient
import com.geocomply.client.InvalidLicenseFormatException
import com.geocomply.client.IsUpdatingLocationException
import com.geocomply.client.NetworkConnectionException
import com.geocomply.client.PermissionNotGrantedException
import java.util.ArrayList
import java.util.Date

class GeoManagerImp(var context: Context) : GeoManager,
        GeoComplyClientListener, GeoComplyClientDeviceConfigListener,
        GeoComplyClientStopUpdatingListener,
        GeoComplyClientBluetoothListener {
    /**
     * Null until onPermissionFineLocationAccepted runs; each call there replaces it with a new
     * client.
     */
    private var geoComplyClient: GeoComplyClient? = null
    private var defaultGeoErrorHandler: GeoErrorHandler? = null
    private var userID: String? = null
    private var license: String? = null

    /**
     * addGeoManagerListener keeps this list free of duplicates, and iteration follows registration
     * order.
     */
    private var listeners: MutableList<GeoManagerListener> = ArrayList<GeoManagerListener>()

    override fun setUserID(userID: String) {
        this.userID = userID
    }

    override fun setLicense(license: String) {
        this.license = license
    }

    override fun onPermissionFineLocationAccepted() {
        geoComplyClient = GeoComplyClient(context).apply {
            setStopUpdatingListener(this@GeoManagerImp)
            setEventListener(this@GeoManagerImp)
            setDeviceConfigEventListener(this@GeoManagerImp)
            setBluetoothListener(this@GeoManagerImp)
        }
    }

    override fun setGeoErrorHandler(geoErrorHandler: GeoErrorHandler) {
        defaultGeoErrorHandler = geoErrorHandler
    }

    override fun addGeoManagerListener(geoManagerListener: GeoManagerListener) {
        if (!listeners.contains(geoManagerListener))
            listeners.add(geoManagerListener)
    }

    override fun removeGeoManagerListener(geoManagerListener: GeoManagerListener) {
        if (listeners.contains(geoManagerListener))
            listeners.remove(geoManagerListener)
    }


    @Throws(PermissionNotGrantedException::class, ClientDeviceConfigListenerNotFoundException::class, DependenciesNotFoundException::class, GeolocationInProgressException::class, InvalidLicenseFormatException::class, IsUpdatingLocationException::class, NetworkConnectionException::class)
    override fun requestGeolocation(geolocationReason: String) {
        // Listeners hear startedUpdating before the client is configured, so they are told even if
        // a later step throws.
        listeners.forEach {
            it.startedUpdating()
        }
        geoComplyClient!!.setGeolocationReason(geolocationReason)
        geoComplyClient!!.setUserId(userID)
        geoComplyClient!!.setLicense(license)
        // Adds the current time in epoch milliseconds, as a decimal string, to the client's custom
        // fields under packetrequesttime.
        geoComplyClient!!.customFields.put("packetrequesttime",Date().time.toString())
        geoComplyClient!!.requestGeolocation()
    }

    override fun stopUpdating() {
        geoComplyClient!!.stopUpdating()
    }

    override fun onGeolocationAvailable(data: String) {
        listeners.forEach {
            it.onSuccess(data)
        }
    }

    override fun onGeolocationFailed(error: Error, errorMessage: String) {
        for (listener in listeners)
            // A listener that returns true consumes the failure, and later listeners and the
            // fallback handler are skipped. With no listeners, only the fallback handler sees it.
            if (listener.onGeolocationFailed(error, errorMessage))
                return
        defaultGeoErrorHandler?.onGeolocationFailed(error, errorMessage)
    }

    /**
     * Every listener is told, with no early stop, unlike the failure callbacks.
     */
    override fun onStopUpdating(error: Error, message: String) {
        listeners.forEach {
            it.stoppedUpdating(error, message)
        }
    }

    override fun onBluetoothDisable(message: String) {
        for (listener in listeners)
            if (listener.onBluetoothDisable(message))
                return
        defaultGeoErrorHandler?.onBluetoothDisable(message)
    }

    /**
     * Always returns false and forwards nothing to the listeners or the error handler.
     */
    override fun onLocationServicesDisabled(serviceTypes: Set<IGeoComplyClient.LocationServiceType>): Boolean {
        return false
    }
}
