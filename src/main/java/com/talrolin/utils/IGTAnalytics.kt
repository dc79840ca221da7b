package com.talrolin.utils

import android.net.http.SslError
import com.framework.Logger

/** The app's analytics events; no analytics SDK is used, so each event goes to the Logger. */
object IGTAnalytics {
    private const val TAG = "IGTAnalytics"

    fun logUpdateInfoResponseFailed(t: Throwable) =
        Logger.e(TAG, "update_info_response_failed", t, false)

    fun logServerCertificateError(screen: String, error: SslError?) =
        Logger.e(TAG, "server_certificate_error screen=$screen primary_error=${error?.primaryError} url=${error?.url}", false)
}
