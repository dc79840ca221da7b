package com.talrolin.mobilemiosk

import com.talrolin.ClientConstants

object BuildConfig {
    const val VERSION_CODE = 1004
    const val VERSION_NAME = "1.1"
    const val HAS_SCREEN_CHOOSER = true
    const val HAS_SPLASHSCREEN = true
    const val ENABLE_GEO_CHECKING = true
    const val USE_PIN = true
    const val CONFIRM_PIN = true
    const val DISABLE_BIOMETRICS = false
    const val CHECK_IF_DEVICE_IS_ROOTED = true

    /**
     * The server behind every API call and the betting site; the stand-in server in stubs/ listens here.
     */
    const val SERVER_URL = "http://localhost:${ClientConstants.WWW_PORT}/"

    /**
     * The attribution key is issued per app; none is set in this build.
     */
    const val APPSFLYER_KEY = ""
}
