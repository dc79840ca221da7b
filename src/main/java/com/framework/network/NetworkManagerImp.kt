package com.framework.network

import android.net.ConnectivityManager

class NetworkManagerImp(private val networkStateReceiver: NetworkStateReceiver, private val connectivityManager: ConnectivityManager) : NetworkManager {

    /**
     * The last broadcast state wins; before any broadcast the active network is asked.
     */
    override fun isNetworkAvailable(): Boolean =
        networkStateReceiver.connected ?: (connectivityManager.activeNetworkInfo?.isConnected == true)
}
