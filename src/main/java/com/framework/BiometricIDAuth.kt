/*
 * Runs biometric and PIN login for a page shown in a WebView, sending results back to it as
 * JavaScript-style object strings. Callers must set the shared fields `betWebView`, `fragment` and
 * `preferences` first; `preferences` holds the stored credentials and PIN that every decision
 * reads. `writeData` stores credentials, `checkAvailability` reports whether biometric login can
 * be offered, and `readData`/`doReadData` show the system biometric prompt. `doLogIn` then injects
 * the stored username and password into the page. The PIN dialogs pass their state forward through
 * listener and watcher objects built with the dialog, the PIN and the `callLogIn` flag.
 */
package com.framework

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talrolin.meurelo.az.R
import com.talrolin.mobilemiosk.BuildConfig
import java.util.concurrent.Executor

object BiometricIDAuth {

    /**
     * Target of `doLogIn`'s script; while it is null the script is skipped without error because
     * of the safe call.
     */
    var betWebView: WebView? = null
    /**
     * Hosts the biometric prompt and supplies the activity for every dialog. `doReadData`
     * dereferences it with `!!`, while the dialog builders quietly show nothing when it or its
     * activity is null.
     */
    var fragment: Fragment? = null
    /**
     * `writeData`, `doLogIn` and `checkAvailabilityResponse` use `!!` on this, so it must be
     * assigned before they run; the other methods use safe calls and skip their work when it is
     * null.
     */
    var preferences: CPreference? = null

    /**
     * These three are assigned only in `doReadData`, and each call replaces them, so reading them
     * before the first call throws `UninitializedPropertyAccessException`.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * Read by `showWrongPinDialog` to pick its text: 0 gives the final failure message, 1 the
     * singular "attempt" wording, and any other value the plural. Nothing in this object changes
     * it.
     */
    var pinAttempts = 3

    /**
     * Parses the JSON with the shared Gson instance into `Credentials` and replaces whatever was
     * stored; malformed JSON throws from `fromJson` before anything is saved.
     */
    fun writeData(data: String) {
        Logger.d("BiometricIDAuth", "%%%%%%%%%%%%%%%%writeData entered!!!!")
        preferences!!.credentialsForBiometricsLogin = GsonHelper.gson.fromJson(data, Credentials::class.java)
    }

    fun readData() {
        Logger.d("BiometricIDAuth", "%%%%%%%%%%%%%%%%%%readData entered!!!!")
        // Posting to the main looper with a 1 ms delay means the runnable runs later on the UI
        // thread, after this call has returned. This matters when the call arrives from a non-UI
        // thread, such as a JavaScript bridge.
        Handler(Looper.getMainLooper()).postDelayed(ReadDataRunnable(), 1)
    }

    /**
     * Blanks the PIN to an empty string and drops the credentials. It then re-runs the
     * availability check, so the page is told 'NO_DATA' right away.
     */
    fun clearData() {
        Logger.d("BiometricIDAuth", "%%%%%%%%%%%% clearData entered!!!!")
        preferences?.pin = ""
        preferences?.credentialsForBiometricsLogin = null
        checkAvailability()
    }

    fun doReadData(){
        // The main executor makes `ReadDataAuthCallback` run on the UI thread, where it can touch
        // views and the WebView.
        executor = ContextCompat.getMainExecutor(App.app.applicationContext)

        // Tied to the fragment's lifecycle; throws `NullPointerException` if `fragment` was never
        // set.
        biometricPrompt = BiometricPrompt(fragment!!, executor, ReadDataAuthCallback())

        // Confirmation is turned off, so passive methods such as face unlock finish without an
        // extra tap. The negative button text is required by the builder here; tapping it reaches
        // the callback as an error, not as a success.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(App.app.resources.getText(com.wang.avi.R.string.app_name))
            .setSubtitle("Log in using your biometric credential")
            .setNegativeButtonText("Use account password")
            .setConfirmationRequired(false)
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    /////////////////////////////PIN ALERTS/////////////////////////////////
    internal fun setUpPin(callLogIn: Boolean) {
        // Both branches show the same layout and text; only the listener and watcher classes
        // differ, and the confirm variant's classes lead on to `confirmUpPin`.
        if(BuildConfig.CONFIRM_PIN){
            setUpPinWithConfirm(callLogIn)
        } else {
            setUpPinWithoutConfirm(callLogIn)
        }
    }

    /**
     * Does nothing when the fragment has no activity, because `optionDialog` stays null and the
     * whole body is skipped.
     */
    private fun setUpPinWithoutConfirm(callLogIn: Boolean) {
        val activity = fragment?.activity
        val optionDialog = activity?.let { context ->
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        }
        // A transparent window background lets the custom layout's own shape show, instead of the
        // default dialog frame.
        optionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (optionDialog != null) {
            val view = optionDialog.layoutInflater.inflate(R.layout.alert_dialog_set_up_pin, null)

            val pinValue = view.findViewById<EditText>(R.id.set_pin_EditText)

            val btn2 = view.findViewById<Button>(R.id.alertButton2)
            val btn1 = view.findViewById<Button>(R.id.alertButton1)
            view.findViewById<TextView>(R.id.alert_title).text = "Set up your 4-digit Login PIN"
            view.findViewById<TextView>(R.id.alert_subtitle).text =
                "Log in faster by enabling Face or TouchID. You must create a 4-digit PIN code which will be required each time you log in. Use numeric characters only."

            btn1.text = "Cancel"
            btn1.setOnClickListener(PinCancelListener(optionDialog, callLogIn))

            btn2.text = "Submit"
            // Submit starts disabled. `PinEntryWatcher` holds this button and is the only thing
            // here that can enable it as the PIN text changes.
            btn2.isEnabled = false
            btn2.setOnClickListener(PinSubmitListener(pinValue, optionDialog, callLogIn))

            pinValue.addTextChangedListener(PinEntryWatcher(btn2))

            optionDialog.setView(view)
            // Not cancelable, so the back key and touches outside cannot dismiss it; only the two
            // button listeners close the dialog.
            optionDialog.setCancelable(false)
            optionDialog.show()
        }
    }

    /**
     * Same layout, texts and disabled Submit as `setUpPinWithoutConfirm`; it differs only in the
     * `Confirm*` listener and watcher classes it wires in.
     */
    private fun setUpPinWithConfirm(callLogIn: Boolean) {
        val activity = fragment?.activity
        val optionDialog = activity?.let { context ->
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        }
        optionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (optionDialog != null) {
            val view = optionDialog.layoutInflater.inflate(R.layout.alert_dialog_set_up_pin, null)

            val pinValue = view.findViewById<EditText>(R.id.set_pin_EditText)

            val btn2 = view.findViewById<Button>(R.id.alertButton2)
            val btn1 = view.findViewById<Button>(R.id.alertButton1)
            view.findViewById<TextView>(R.id.alert_title).text = "Set up your 4-digit Login PIN"
            view.findViewById<TextView>(R.id.alert_subtitle).text =
                "Log in faster by enabling Face or TouchID. You must create a 4-digit PIN code which will be required each time you log in. Use numeric characters only."

            btn1.text = "Cancel"
            btn1.setOnClickListener(ConfirmPinCancelListener(optionDialog, callLogIn))

            btn2.text = "Submit"
            btn2.isEnabled = false
            btn2.setOnClickListener(ConfirmPinSubmitListener(pinValue, optionDialog, callLogIn))

            pinValue.addTextChangedListener(ConfirmPinEntryWatcher(btn2))

            optionDialog.setView(view)
            optionDialog.setCancelable(false)
            optionDialog.show()
        }
    }

    /**
     * Second step of PIN setup. The first-entered `pin` and `callLogIn` go to both button
     * listeners, so cancel and OK can act on the earlier value.
     */
    internal fun confirmUpPin(pin:String, callLogIn: Boolean) {
        val activity = fragment?.activity
        val optionDialog = activity?.let { context ->
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        }
        optionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (optionDialog != null) {
            val view = optionDialog.layoutInflater.inflate(R.layout.alert_dialog_set_up_pin, null)

            val pinValue = view.findViewById<EditText>(R.id.set_pin_EditText)

            val btn2 = view.findViewById<Button>(R.id.alertButton2)
            val btn1 = view.findViewById<Button>(R.id.alertButton1)
            view.findViewById<TextView>(R.id.alert_title).text = "Confirm PIN"
            // The subtitle is hidden instead of given text, so the layout shows only the title and
            // the input.
            view.findViewById<TextView>(R.id.alert_subtitle).visibility =View.GONE

            btn1.text = "Cancel"
            btn1.setOnClickListener(ConfirmUpPinCancelListener(optionDialog, pin, callLogIn))

            // Unlike the setup dialogs, OK is not disabled first; it stays enabled until
            // `ConfirmUpPinWatcher` changes it.
            btn2.text = "OK"
            btn2.setOnClickListener(
                ConfirmUpPinOkListener(
                    pinValue,
                    optionDialog,
                    pin,
                    callLogIn
                )
            )

            pinValue.addTextChangedListener(ConfirmUpPinWatcher(btn2))

            optionDialog.setView(view)
            optionDialog.setCancelable(false)
            optionDialog.show()
        }
    }

    /**
     * Single-button notice using the info layout; `PinMismatchOkListener` gets the dialog so it
     * can close it.
     */
    internal fun showInfoConfirmationPinNotMatch() {
        val activity = fragment?.activity
        val optionDialog = activity?.let { context ->
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        }
        optionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (optionDialog != null) {
            val view = optionDialog.layoutInflater.inflate(R.layout.alert_dialog_info, null)

            view.findViewById<TextView>(R.id.alert_title).text = "Info"
            view.findViewById<TextView>(R.id.alert_subtitle).text = "The confirmation PIN does not match the PIN that you entered, please re-enter your PIN"
            val btn1 = view.findViewById<Button>(R.id.alertButton1)
            btn1.text = "OK"
            btn1.setOnClickListener(PinMismatchOkListener(optionDialog))

            optionDialog.setView(view)
            optionDialog.setCancelable(false)
            optionDialog.show()
        }
    }

    /**
     * PIN entry at login, with three actions: submit, cancel and reset. Each listener receives the
     * dialog so it can dismiss it.
     */
    internal fun askForPin() {
        val activity = fragment?.activity
        val optionDialog = activity?.let { context ->
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        }
        optionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Logs the window's width attribute as it is before the view is set.
        Logger.d("BiometricIDAuth", " optionDialog?.window?.attributes?.width " + optionDialog?.window?.attributes?.width)

        if (optionDialog != null) {
            val view =
                optionDialog.layoutInflater.inflate(R.layout.alert_dialog_enter_pin_three_buttons, null)

            val pinValue = view.findViewById<EditText>(R.id.set_pin_EditText)

            val btn1 = view.findViewById<Button>(R.id.alertButton1)
            val btn2 = view.findViewById<Button>(R.id.alertButton2)
            val btn3 = view.findViewById<Button>(R.id.alertButton3)
            view.findViewById<TextView>(R.id.alert_title).text = "Enter your 4-digit PIN"
            view.findViewById<TextView>(R.id.alert_subtitle).text =
                "You have enabled Face or TouchID. Your 4-digital PIN is required."

            btn1.visibility = View.VISIBLE
            btn1.text = "Submit"
            // Submit starts disabled; `AskPinWatcher` holds this button and can enable it as the
            // input changes.
            btn1.isEnabled = false
            btn1.setOnClickListener(AskPinSubmitListener(pinValue, optionDialog))

            btn2.text = "Cancel"
            btn2.setOnClickListener(AskPinCancelListener(optionDialog))

            btn3.text = "Reset PIN"
            btn3.setOnClickListener(AskPinResetListener(optionDialog))

            pinValue.addTextChangedListener(AskPinWatcher(btn1))

            optionDialog.setView(view)
            optionDialog.setCancelable(false)
            optionDialog.show()
        }
    }

    /**
     * Both title and subtitle depend on `pinAttempts`. For example, 2 gives the title "4-digit PIN
     * is incorrect" with "You have 2 more attempts…", 1 gives "1 more attempt", and 0 gives the
     * "Info" title with the failure text. Negative values fall into the plural branch.
     */
    internal fun showWrongPinDialog() {
        val activity = fragment?.activity
        val optionDialog = activity?.let { context ->
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        }
        optionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (optionDialog != null) {
            val view =
                optionDialog.layoutInflater.inflate(R.layout.alert_dialog_info_two_buttons, null)

            val title = view.findViewById<TextView>(R.id.alert_title)
            if(pinAttempts==0){
                title.text = "Info"
            } else {
                title.text = "4-digit PIN is incorrect"
            }


            val subtitle = view.findViewById<TextView>(R.id.alert_subtitle)
            when (pinAttempts) {
                0 -> subtitle.text =
                    "PIN login failed. Please login again."
                1 -> subtitle.text =
                    "The PIN you have entered in incorrect. You have $pinAttempts more attempt before your PIN is automatically reset."
                else -> subtitle.text =
                    "The PIN you have entered in incorrect. You have $pinAttempts more attempts before your PIN is automatically reset."
            }

            val btn1 = view.findViewById<Button>(R.id.alertButton1)
            btn1.text = "Try Again"
            // The retry and reset listeners both get the dialog so they can close it before going
            // on; both buttons appear whatever `pinAttempts` is.
            btn1.setOnClickListener(WrongPinRetryListener(optionDialog))

            val btn2 = view.findViewById<Button>(R.id.alertButton2)
            btn2.text = "Reset PIN"
            btn2.setOnClickListener(WrongPinResetListener(optionDialog))

            optionDialog.setView(view)
            optionDialog.setCancelable(false)
            optionDialog.show()
        }
    }


    /**
     * One-button notice telling the user to log in again to set a new PIN; `InfoDialogOkListener`
     * handles the OK.
     */
    internal fun showInfoDialog() {
        val activity = fragment?.activity
        val optionDialog = activity?.let { context ->
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        }
        optionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (optionDialog != null) {
            val view = optionDialog.layoutInflater.inflate(R.layout.alert_dialog_info, null)

            view.findViewById<TextView>(R.id.alert_title).text = "4-digit PIN"
            view.findViewById<TextView>(R.id.alert_subtitle).text =
                "Please log in again to set up your new 4-digit PIN"

            val btn1 = view.findViewById<Button>(R.id.alertButton1)
            btn1.text = "OK"
            btn1.setOnClickListener(InfoDialogOkListener(optionDialog))

            optionDialog.setView(view)
            optionDialog.setCancelable(false)
            optionDialog.show()
        }
    }

    /**
     * Shows the same text as `showWrongPinDialog` does at zero attempts, but with only an OK
     * button.
     */
    internal fun showInfoDialog2() {
        val activity = fragment?.activity
        val optionDialog = activity?.let { context ->
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        }
        optionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (optionDialog != null) {
            val view = optionDialog.layoutInflater.inflate(R.layout.alert_dialog_info, null)

            view.findViewById<TextView>(R.id.alert_title).text = "Info"
            view.findViewById<TextView>(R.id.alert_subtitle).text =
                "PIN login failed. Please login again."

            val btn1 = view.findViewById<Button>(R.id.alertButton1)
            btn1.text = "OK"
            btn1.setOnClickListener(InfoDialog2OkListener(optionDialog))

            optionDialog.setView(view)
            optionDialog.setCancelable(false)
            optionDialog.show()
        }
    }

    ////////////////////LogIn//////////////////////////
    fun doLogIn() {
        // Throws if `preferences` is unset. If no credentials are stored, each safe-call chain
        // yields null and the string template writes the text null inside the quotes.
        val credentials = preferences!!.credentialsForBiometricsLogin
        // Values go through `escapeJsString` before interpolation. It escapes backslashes first,
        // so the backslashes it adds for quotes and line breaks are not doubled again; for
        // example, a password a'b\c becomes a\'b\\c inside the literal.
        val redirectUrl =
            "  window.nativeBiometrics.readDataResponse({'username': '${credentials?.username?.let { escapeJsString(it) }}', 'password': '${credentials?.password?.let { escapeJsString(it) }}'}); "

        // The script calls `window.nativeBiometrics.readDataResponse` in the page; whatever the
        // script returns is handed to `LogInJsCallback`.
        betWebView?.evaluateJavascript(redirectUrl, LogInJsCallback())
    }

    // Escapes a value so it can be placed inside a single-quoted JavaScript string literal
    private fun escapeJsString(value: String): String =
        value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")

    fun showLoginDialog() {
        // Deferred to the UI thread the same way as `readData`.
        Handler(Looper.getMainLooper()).postDelayed(LoginDialogRunnable(), 1)
    }

    fun checkAvailability() {
        checkAvailabilityResponse()
    }

    private fun checkAvailabilityResponse() {
        Logger.d("BiometricIDAuth", "%%%%%%%%%%%%%% checkAvailability!!!!!!")
        try {
            preferences?.pin
        } catch (e: Throwable) {
            Logger.d("BiometricIDAuth", "message: ${e.message}")
        }

        try {
            preferences?.credentialsForBiometricsLogin
        } catch (e: Throwable) {
            Logger.d("BiometricIDAuth", "message: ${e.message}")
        }


        // This stays 'NO_DATA' unless credentials allow it, biometrics are not disabled by build
        // flag, and the manager reports success.
        var biometricsDisplay = "{'biometrics': 'NO_DATA'}"

        val biometricManager = BiometricManager.from(App.app.applicationContext)

        val credentials = preferences!!.credentialsForBiometricsLogin
        // When `BuildConfig.USE_PIN` is set, both stored credentials and a non-blank PIN are
        // needed. For example, credentials plus PIN "" gives false and the page gets 'NO_DATA'.
        // Without that flag, credentials alone are enough.
        val canUseBiometrics = if(BuildConfig.USE_PIN) credentials != null && !preferences?.pin.isNullOrBlank() else credentials != null

        if(canUseBiometrics && !BuildConfig.DISABLE_BIOMETRICS){
            // Only `BIOMETRIC_SUCCESS` changes the result. The three listed errors just log, and
            // any other status code matches no branch, so 'NO_DATA' is kept.
            when (biometricManager.canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> biometricsDisplay =
                    "{'biometrics': 'DATA', 'type': 'FACE_ID','btn_text': 'Login with biometric' }"
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Log.e(
                    "MY_APP_TAG",
                    "Biometric features are currently unavailable."
                )
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> Log.e(
                    "MY_APP_TAG",
                    "The user hasn't associated any biometric credentials " +
                            "with their account."
                )
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> Log.e(
                    "MY_APP_TAG",
                    "No biometric features available on this device."
                )
            }
        }
        Logger.d("BiometricIDAuth_checkAvailabilityResponse", biometricsDisplay)

        // The final string goes to `CheckAvailabilityRunnable`, which runs on the main thread
        // after this method returns.
        Handler(Looper.getMainLooper()).postDelayed(CheckAvailabilityRunnable(biometricsDisplay), 1)
    }

    fun biometricsSettingsState(allowBiometrics: String) {
        // The comparison ignores case, so "True" or "TRUE" enables biometrics, while any other
        // text, including "1" or "yes", disables them.
        preferences?.isAllowBiometrics = allowBiometrics.lowercase() == "true"
    }

    fun checkBiometricsSettings() {
        val biometricManager = BiometricManager.from(App.app.applicationContext)
        // This is null when `preferences` is unset, and it then appears as the text null in the
        // reported string.
        val enabled = preferences?.isAllowBiometrics
        var textBtn = ""
        var bioDisplay = false

        // Only success sets the button text and display flag; any other status leaves an empty
        // text and false.
        when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                textBtn = "Login with biometric"
                bioDisplay = true
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Log.e(
                "MY_APP_TAG",
                "Biometric features are currently unavailable."
            )
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> Log.e(
                "MY_APP_TAG",
                "The user hasn't associated any biometric credentials " +
                        "with their account."
            )
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> Log.e(
                "MY_APP_TAG",
                "No biometric features available on this device."
            )
        }

        // Booleans are interpolated as the text 'true' or 'false' inside single quotes, so the
        // page receives strings, not boolean literals.
        val biometricsDisplay = " {'biometrics_display': '$bioDisplay', 'biometrics_enabled':'$enabled' , 'btn_text':'$textBtn' , 'btn_text':'$textBtn' } "
        Handler(Looper.getMainLooper()).postDelayed(CheckBiometricsSettingsRunnable(biometricsDisplay), 1)
    }

    fun checkPinAfterLogIn() {
        // Without `BuildConfig.USE_PIN` this method does nothing.
        if (BuildConfig.USE_PIN) {
            val biometricManager = BiometricManager.from(App.app.applicationContext)
            val biometrics = preferences?.isAllowBiometrics ?: false
            val credentials = preferences?.credentialsForBiometricsLogin
            val canEvaluatePolicy =
                biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
            Logger.d("BiometricsIDAuth", "canEvaluatePolicy checkPinAfterLogIn $canEvaluatePolicy")
            Logger.d("BiometricsIDAuth", "allowBiometrics checkPinAfterLogIn $biometrics")
            // True when the device can authenticate now, or when no credentials are stored yet.
            val biometricScanner = canEvaluatePolicy || credentials == null
            Logger.d("BiometricsIDAuth", "biometricScanner $canEvaluatePolicy")

            // PIN setup is offered only when the user allowed biometrics and no PIN is saved (null
            // or empty). `false` is passed as `callLogIn` because the login has already happened.
            if (biometrics && biometricScanner) {
                val pin = preferences?.pin
                if (pin.isNullOrEmpty()) {
                    setUpPin(false)
                }
            }
        }
    }

    /**
     * Does nothing without a hosting activity. The flag 0 passes no options to
     * `hideSoftInputFromWindow`; the view's window token chooses which window's keyboard is
     * hidden.
     */
    internal fun hideSoftKeyboard(view: View) {
        val activity = fragment?.activity
        if (activity != null) {
            val imm = ContextCompat.getSystemService(
                activity,
                InputMethodManager::class.java
            )
            imm?.hideSoftInputFromWindow(
                view.windowToken, 0
            )
        }
    }
}
