/*
 * The Application publishes itself in app and builds the Dagger graph from instances it creates.
 * applicationInjector registers a NetworkStateReceiver for connectivity broadcasts. It passes that
 * same receiver, with the system ConnectivityManager, to ModuleNetworkManager, so network checks
 * can read the last broadcast state.
 */
package com.framework

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.framework.network.ModuleNetworkManager
import com.framework.network.NetworkStateReceiver
import com.talrolin.GeoManagerImp
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

class App : DaggerApplication() {

    override fun onCreate() {
        // app is set before super.onCreate, because DaggerApplication injects there, and code run
        // during injection can then read it.
        app = this
        super.onCreate()
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        val networkStateReceiver = NetworkStateReceiver()
        registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        return DaggerAppComponent.builder()
            .application(this)
            .preference(CPreference(this))
            .geoManager(GeoManagerImp(this))
            .network(ModuleNetworkManager(networkStateReceiver, getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager))
            .build()
    }

    companion object {
        lateinit var app: App
    }
}
