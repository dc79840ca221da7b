// Stand-in for the GetApps install-referrer listener type: the attribution SDK names it, no registry serves it,
// and the JVM's verifier needs it to load the SDK. The SDK looks up the client class first and skips that source without it.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
