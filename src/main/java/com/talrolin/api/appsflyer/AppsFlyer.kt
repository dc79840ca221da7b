package com.talrolin.api.appsflyer

import android.app.Activity
import android.content.Intent
import com.appsflyer.AppsFlyerLib
import com.talrolin.mobilemiosk.BuildConfig

/**
 * Starts the attribution SDK with the key from BuildConfig. With no key set the SDK only logs that
 * the key is missing and sends nothing.
 */
fun initializeAppFlyer(activity: Activity) {
    AppsFlyerLib.getInstance().init(BuildConfig.APPSFLYER_KEY, null, activity.application)
    AppsFlyerLib.getInstance().start(activity)
}

/**
 * The SDK reads the activity's intent on resume, so a new intent (a deep link) replaces the old one.
 */
fun setAppsFlyerIntent(intent: Intent?, activity: Activity) {
    activity.intent = intent
}
