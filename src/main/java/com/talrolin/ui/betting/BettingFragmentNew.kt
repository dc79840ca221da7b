/*
 * The view is one WebView with JavaScript and DOM storage on, plus two bridge objects.
 * BiometricIDAuth's shared fields are pointed at this WebView, this fragment and the preferences.
 * After loading the bundle page, the fragment either sends the user to the permissions screen or
 * starts NGeoStateCheckContext, whose errors become a modal dialog.
 */
package com.talrolin.ui.betting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.framework.BiometricIDAuth
import com.framework.BiometricIDAuthBridge
import com.framework.CPreference
import com.framework.FragmentAction
import com.framework.FragmentController
import com.framework.FragmentsNavigation
import com.framework.WebViewManager
import com.google.gson.Gson
import com.talrolin.GeoManager
import com.talrolin.meurelo.az.R
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.ui.betting.geostates.NGeoStateCheckContext
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The betting site for the stored bundle, with the page's bridges (window.nativeAppBridge,
 * window.nativeBiometricsBridge), while the location check runs.
 */
class BettingFragmentNew : DaggerFragment() {

    @Inject
    lateinit var geoStateContextNew: NGeoStateCheckContext

    @Inject
    lateinit var preference: CPreference

    @Inject
    lateinit var geoManager: GeoManager

    @Inject
    lateinit var gson: Gson

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_betting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.betting_web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(WebViewManager, "nativeAppBridge")
        webView.addJavascriptInterface(BiometricIDAuthBridge, "nativeBiometricsBridge")
        BiometricIDAuth.betWebView = webView
        BiometricIDAuth.fragment = this
        BiometricIDAuth.preferences = preference
        // SERVER_URL ends in a slash, so a bundle name such as main loads SERVER_URL followed
        // directly by main.
        webView.loadUrl(BuildConfig.SERVER_URL + preference.getBundleName())

        // Only geo checking turned on with permissions not yet accepted leads to the permissions
        // screen; every other case starts the check now.
        if (BuildConfig.ENABLE_GEO_CHECKING && !preference.isPermissionsAccepted())
            (activity as FragmentController).navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_PERMISSIONS))
        else
            startGeoCheck()
    }

    private fun startGeoCheck() {
        // The error is moved to the UI thread to build the dialog, and activity?. drops it once
        // the fragment is detached.
        geoStateContextNew.start(requireContext(), geoManager) { error ->
            activity?.runOnUiThread { showError(error) }
        }
    }

    private fun showError(error: LocationErrorResponse) {
        // Without a context no dialog is built, and setCancelable(false) forces a button press.
        val builder = AlertDialog.Builder(context ?: return).setMessage(error.message).setCancelable(false)
        if (error.canRetry)
            // Retry calls start again, which first stops the check that is running.
            builder.setPositiveButton(R.string.retry) { _, _ -> startGeoCheck() }
        else
            builder.setPositiveButton(R.string.ok_button_text, null)
        builder.show()
    }

    override fun onDestroyView() {
        // The check stops before super, so no listener, pending check or request outlives the
        // view.
        geoStateContextNew.stop()
        super.onDestroyView()
    }
}
