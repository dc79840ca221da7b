package com.talrolin

import com.geocomply.client.Error

/**
 * A failure is claimed by returning true. When no listener claims it, GeoManagerImp hands it to
 * its GeoErrorHandler.
 */
interface GeoManagerListener {
    fun startedUpdating()
    fun onSuccess(data: String)
    fun onGeolocationFailed(error: Error, errorMessage: String): Boolean
    fun stoppedUpdating(error: Error, message: String)
    fun onBluetoothDisable(message: String): Boolean
}
