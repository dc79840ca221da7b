/*
 * Dagger module that hands its constructor's receiver and connectivity manager to one
 * NetworkManagerImp, provided as a singleton NetworkManager.
 */
package com.framework.network

import android.net.ConnectivityManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ModuleNetworkManager(private val networkStateReceiver: NetworkStateReceiver, private val connectivityManager: ConnectivityManager) {

    @Provides
    @Singleton
    internal fun providesNetworkManager(): NetworkManager {
        return NetworkManagerImp(networkStateReceiver, connectivityManager)
    }
}
