package com.framework

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.talrolin.startMicroBlinkScanning
import com.talrolin.ui.betting.ActivityCashier
import com.talrolin.ui.betting.ActivityMaintenancePage

/**
 * The betting page's link to the app. App → page: window.nativeApp.* in the betting WebView.
 * Page → app: the @JavascriptInterface methods, which the page sees as window.nativeAppBridge.*;
 * they arrive on a background thread, so their work is posted to the main looper.
 */
object WebViewManager {

    /** The data key of a push message whose value is a link to open in the betting page. */
    const val PUSH_LINK = "link"

    private fun post(delay: Long = 0, work: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(work, delay)
    }

    private fun js(script: String) = post { BiometricIDAuth.betWebView?.evaluateJavascript(script, null) }

    private fun open(cls: Class<*>, extras: Intent.() -> Unit) = post {
        BiometricIDAuth.fragment?.activity?.let { it.startActivity(Intent(it, cls).apply(extras)) }
    }

    /** A deep link (the intent's data) or a push message's link is loaded in the betting page after the delay. */
    fun checkIntent(intent: Intent?, delay: Int) {
        val url = intent?.data?.toString() ?: intent?.getStringExtra(PUSH_LINK) ?: return
        post(delay.toLong()) { BiometricIDAuth.betWebView?.loadUrl(url) }
    }

    /** The page answers through maintenancePage. */
    fun checkMaintenance() = js("window.nativeApp.checkMaintenance();")

    fun checkSession() = js("window.nativeApp.checkSession();")

    /** The scan result reaches the page as a JSON string. */
    fun personalID(json: String) = js("window.nativeApp.personalID(${GsonHelper.gson.toJson(json)});")

    fun callCloseChasier() = js("window.nativeApp.cashierClosed();")

    fun callCloseChasier(tag: String) = js("window.nativeApp.cashierClosed(${GsonHelper.gson.toJson(tag)});")

    @JavascriptInterface
    fun openCashier(url: String) = open(ActivityCashier::class.java) { putExtra("CASHIER_URL", url) }

    @JavascriptInterface
    fun startScan() = post { startMicroBlinkScanning() }

    /** A MaintenancePage JSON shows or updates the maintenance screen; none (null or blank) closes it. */
    @JavascriptInterface
    fun maintenancePage(json: String?) = open(ActivityMaintenancePage::class.java) {
        if (json.isNullOrBlank()) putExtra("MAINTENANCE_PAGE_CLOSE", true) else putExtra("MAINTENANCE_PAGE", json)
    }

    @JavascriptInterface
    fun openSettings() = post {
        (BiometricIDAuth.fragment?.activity as? FragmentController)?.navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_SETTINGS))
    }
}
