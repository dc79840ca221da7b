/*
 * Hosts a WebView that loads the URL passed in the CASHIER_URL extra and closes itself when
 * navigation reaches certain account routes. shouldOverrideUrlLoading tests each URL by substring.
 * Wallet and sightline routes tell WebViewManager to close with no argument, and the pnm routes
 * pass a status string. After that the activity finishes. SSL errors cancel the load and show a
 * toast. Back also notifies WebViewManager, after the default handling.
 */
package com.talrolin.ui.betting

import android.content.pm.ApplicationInfo
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.framework.Logger
import com.framework.WebViewManager
import com.talrolin.meurelo.az.R
import com.talrolin.utils.IGTAnalytics

class ActivityCashier : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.hide()
        // Every setting line looks the view up again with findViewById. All of them refer to the
        // same cashier_web_view.
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).settings.allowContentAccess = true
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).settings.allowFileAccess = true
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).settings.databaseEnabled = true
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).settings.domStorageEnabled = true
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).settings.textZoom = 100
        // This switch is static and applies to the whole process. It turns on only when the app's
        // manifest flags make it debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).webChromeClient = WebChromeClient()
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Logger.d("ActivityCashier_SSLError", "{certificate "+error?.certificate+",primary error "+error?.primaryError+" }")
                IGTAnalytics.logServerCertificateError("ActivityCashier", error)
                Toast.makeText(this@ActivityCashier, resources.getString(R.string.server_certificate_error_msg), Toast.LENGTH_LONG).show()
                // Cancelling the handler stops the page from loading. The user sees only the
                // toast, and the error details go to the log and analytics.
                handler?.cancel();
            }
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // These are plain substring tests, so any host and any query string still match.
                // Returning true keeps the WebView from loading the URL.
                if(url.contains("/account/wallet-page") ||
                    url.contains("/account/funding-sightline") ||
                    url.contains("/account/sightline") ||
                    url.contains("/account/sightline-sb")
                ) {
                    WebViewManager.callCloseChasier()
                    this@ActivityCashier.finish()
                    return true;
                }
                // Here the URL is consumed (true), unlike the not-completed case below.
                if(url.contains("/account/pnm-payment-completed")) {
                    Logger.d("ActivityCashier", url+", pnm-payment-completed ")
                    WebViewManager.callCloseChasier("pnmPaymentCompleted")
                    this@ActivityCashier.finish()
                    return true;
                }
                // This test has no leading slash. It returns false, so the WebView still starts
                // loading the URL while the activity finishes.
                if(url.contains("account/pnm-payment-not-completed")) {
                    Logger.d("ActivityCashier", url+", pnm-payment-not-completed")
                    WebViewManager.callCloseChasier("pnmPaymentIncompleted")
                    this@ActivityCashier.finish()
                    return false
                }
                // There is no return here, so control falls through to the final return false and
                // the WebView still loads the URL.
                if(url.contains("/account/pnm-push")) {
                    Logger.d("ActivityCashier", url+", pnm-push")
                    WebViewManager.callCloseChasier("pnmCardCheck")
                    this@ActivityCashier.finish()
                }
                return false
            }
        }
        // If the extra is missing, an empty string is loaded.
        findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view).loadUrl(intent.getStringExtra("CASHIER_URL") ?: "")
    }

    override fun onBackPressed() {
        // The default Back handling finishes the activity. WebViewManager is then told that the
        // cashier closed, with no status.
        super.onBackPressed()
        WebViewManager.callCloseChasier()
    }
}
