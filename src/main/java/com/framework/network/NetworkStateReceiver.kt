package com.framework.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Keeps the connectivity state the system last broadcast; App registers it.
 */
class NetworkStateReceiver : BroadcastReceiver() {
    var connected: Boolean? = null

    override fun onReceive(context: Context, intent: Intent) {
        connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
    }
}
