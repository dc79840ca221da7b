/*
 * Robolectric tests that drive the betting WebView's JavaScript bridges and check the dialogs, the
 * stored preferences and the JavaScript the app evaluates back into the page. openBetting starts
 * MainActivity and opens the sports screen, then each test gets a bridge object by its registered
 * interface name and calls it the way page script would. The idle helper advances the main looper
 * by 1 ms so posted work runs, and lastJs reads what the page was last told. BiometricIDAuth keeps
 * static fields that survive from one test to the next, so openBetting must reset them before
 * anything else runs.
 */
package com.framework

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.talrolin.meurelo.az.R
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.ui.betting.ActivityCashier
import com.talrolin.ui.betting.ActivityMaintenancePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** MainActivity, then the sports button's betting screen; its location check's error dialog is dismissed. */
internal fun openBetting(): ActivityController<MainActivity> {
    // Clearing betWebView lets the wait below see only the WebView of this screen, and 3 restores
    // the attempt count that the wrong-PIN test checks at its end.
    BiometricIDAuth.betWebView = null
    BiometricIDAuth.pinAttempts = 3
    // This stores the same accepted flag that a granted location request writes, so the sports
    // click can go on to the betting screen.
    CPreference(RuntimeEnvironment.getApplication()).setPermissionsAccepted(true)
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    main.get().findViewById<View>(R.id.imgbtnSports).performClick()
    // Both conditions must hold before the dialog can be dismissed. Dismissing it means every
    // later getLatestDialog call sees only dialogs that the test itself opened.
    waitFor { BiometricIDAuth.betWebView != null && ShadowDialog.getLatestDialog() != null }
    ShadowDialog.getLatestDialog().dismiss()
    return main
}

/**
 * This is how a test sees what the native side reported to the page.
 */
internal fun lastJs() = shadowOf(BiometricIDAuth.betWebView).lastEvaluatedJavascript

internal fun appBridge() = shadowOf(BiometricIDAuth.betWebView).getJavascriptInterface("nativeAppBridge") as WebViewManager

@RunWith(RobolectricTestRunner::class)
class BettingBridgeTest {
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var bio: BiometricIDAuthBridge
    /**
     * Because this is a getter, each read sees the current instance. It throws if the betting
     * screen never set preferences.
     */
    private val prefs get() = BiometricIDAuth.preferences!!

    @Before
    fun open() {
        main = openBetting()
        bio = shadowOf(BiometricIDAuth.betWebView).getJavascriptInterface("nativeBiometricsBridge") as BiometricIDAuthBridge
    }

    /**
     * Only tasks due within 1 ms run, so longer delays such as the push link's stay pending until
     * a test advances the clock further.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))

    /**
     * This works only for dialogs built from the app's layout that has an alert_title view.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_title).text.toString()

    /**
     * An optional PIN is typed before the click, and the idle afterwards lets the follow-up dialog
     * appear.
     */
    private fun press(button: Int, pin: String? = null) {
        val d = ShadowDialog.getLatestDialog()
        pin?.let { d.findViewById<EditText>(R.id.set_pin_EditText).setText(it) }
        d.findViewById<Button>(button).performClick()
        idle()
    }

    @Test
    fun credentialsReadWithTheRightPin() {
        bio.writeData("{\"username\":\"ann\",\"password\":\"p'w\"}")
        idle()
        prefs.pin = "1234"
        bio.readData()
        idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals("Enter your 4-digit PIN", dialogText())
        press(R.id.alertButton1, "1234")
        // Keys and values are single-quoted, and the quote inside the password is escaped: p'w
        // becomes p\'w. The spaces at both ends are part of the expected string.
        assertEquals("  window.nativeBiometrics.readDataResponse({'username': 'ann', 'password': 'p\\'w'}); ", lastJs())
    }

    @Test
    fun threeWrongPinsClearTheData() {
        bio.writeData("{\"username\":\"ann\",\"password\":\"pw\"}")
        prefs.pin = "1234"
        bio.showLoginDialog()
        idle()
        // On passes 0 and 1 the wrong PIN shows the "incorrect" dialog and OK returns to PIN
        // entry. On pass 2 an "Info" dialog appears instead. The stored PIN is still "1234" before
        // every attempt.
        repeat(3) {
            assertEquals("1234", prefs.pin)
            press(R.id.alertButton1, "0000")
            assertEquals(if (it < 2) "4-digit PIN is incorrect" else "Info", dialogText())
            if (it < 2) press(R.id.alertButton1)
        }
        // After the third failure the PIN is emptied, the credentials are dropped and the page is
        // told there is no biometric data.
        assertEquals("", prefs.pin)
        assertNull(prefs.credentialsForBiometricsLogin)
        assertEquals("window.nativeBiometrics.checkAvailabilityResponse({'biometrics': 'NO_DATA'});", lastJs())
        press(R.id.alertButton1)
        assertEquals(3, BiometricIDAuth.pinAttempts)
    }

    @Test
    fun pinSetUpWithConfirm() {
        bio.biometricsSettingsState("true")
        bio.checkPinAfterLogIn()
        idle()
        assertEquals("Set up your 4-digit Login PIN", dialogText())
        val submit = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.alertButton2)
        // With only two digits entered, the submit button stays disabled.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.set_pin_EditText).setText("12")
        assertFalse(submit.isEnabled)
        press(R.id.alertButton2, "1234")
        assertEquals("Confirm PIN", dialogText())
        // A confirmation that doesn't match stores nothing, and OK on the Info dialog restarts
        // setup from the first prompt.
        press(R.id.alertButton2, "9999")
        assertEquals("Info", dialogText())
        assertNull(prefs.pin)
        press(R.id.alertButton1)
        assertEquals("Set up your 4-digit Login PIN", dialogText())
        press(R.id.alertButton2, "4321")
        press(R.id.alertButton2, "4321")
        assertEquals("4321", prefs.pin)
    }

    @Test
    fun cashierResultRouteClosesAndReports() {
        appBridge().openCashier("http://localhost/cashier")
        idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val cashier = Robolectric.buildActivity(ActivityCashier::class.java, started).setup().get()
        val web = cashier.findViewById<WebView>(com.talrolin.mobilemiosk.R.id.cashier_web_view)
        assertEquals("http://localhost/cashier", shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient
        // An ordinary account URL stays inside the WebView (false), and the cashier keeps running.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/account/deposit"))
        assertFalse(cashier.isFinishing)
        // The completed-payment path is handled natively: the method returns true, the cashier
        // finishes, and the page receives the path in camel case, so pnm-payment-completed becomes
        // pnmPaymentCompleted.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost/account/pnm-payment-completed"))
        assertTrue(cashier.isFinishing)
        idle()
        assertEquals("window.nativeApp.cashierClosed(\"pnmPaymentCompleted\");", lastJs())
    }

    @Test
    fun maintenancePageShowsDataThenCloses() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        appBridge().maintenancePage("{\"title\":\"Down\",\"text\":\"Back soon\"}")
        idle()
        val page = Robolectric.buildActivity(ActivityMaintenancePage::class.java, app.nextStartedActivity).setup()
        val a = page.get()
        assertEquals("Down", a.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("Back soon", a.findViewById<TextView>(R.id.text_text).text.toString())
        // The check button hides itself but keeps its layout space, and it asks the page to check
        // maintenance.
        a.findViewById<Button>(R.id.button_check).performClick()
        idle()
        assertEquals(View.INVISIBLE, a.findViewById<Button>(R.id.button_check).visibility)
        assertEquals("window.nativeApp.checkMaintenance();", lastJs())
        // A null argument starts the page again, and handing that intent to the open page finishes
        // it.
        appBridge().maintenancePage(null)
        idle()
        page.newIntent(app.nextStartedActivity)
        assertTrue(a.isFinishing)
    }

    @Test
    fun pushLinkLoadsAfterTheDelay() {
        // One millisecond later the sports URL is still showing. The push link loads only after up
        // to 100 ms more.
        main.newIntent(Intent().putExtra(WebViewManager.PUSH_LINK, "http://localhost/promo"))
        idle()
        val web = shadowOf(BiometricIDAuth.betWebView)
        assertEquals(BuildConfig.SERVER_URL + "sports", web.lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("http://localhost/promo", web.lastLoadedUrl)
    }
}
