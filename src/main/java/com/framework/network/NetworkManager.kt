/*
 * Tells whether a network is available; NetworkManagerImp gives the last broadcast state priority.
 */
package com.framework.network

interface NetworkManager {
    fun isNetworkAvailable(): Boolean
}
