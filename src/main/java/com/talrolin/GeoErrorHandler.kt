/*
 * Receives location and Bluetooth failures that GeoManagerImp passes on.
 */
package com.talrolin

import com.geocomply.client.Error

interface GeoErrorHandler {
    fun onGeolocationFailed(error: Error, errorMessage: String)
    fun onBluetoothDisable(message: String)
}
