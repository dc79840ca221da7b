package com.framework

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import com.talrolin.mobilemiosk.BuildConfig

/**
 * The listeners, watchers, runnables and callbacks of BiometricIDAuth's dialogs and prompt, and the
 * JavaScript interface the page reaches it through.
 */

/** Closes its dialog (and the keyboard), then runs the next step. */
internal open class DialogListener(private val dialog: AlertDialog, private val next: () -> Unit = {}) : View.OnClickListener {
    override fun onClick(v: View) {
        BiometricIDAuth.hideSoftKeyboard(v)
        dialog.dismiss()
        next()
    }
}

internal class PinCancelListener(dialog: AlertDialog, callLogIn: Boolean) : DialogListener(dialog)
internal class ConfirmPinCancelListener(dialog: AlertDialog, callLogIn: Boolean) : DialogListener(dialog)
internal class ConfirmUpPinCancelListener(dialog: AlertDialog, pin: String, callLogIn: Boolean) : DialogListener(dialog)
internal class AskPinCancelListener(dialog: AlertDialog) : DialogListener(dialog)
internal class InfoDialogOkListener(dialog: AlertDialog) : DialogListener(dialog)
internal class InfoDialog2OkListener(dialog: AlertDialog) : DialogListener(dialog)

internal class PinSubmitListener(pinValue: EditText, dialog: AlertDialog, callLogIn: Boolean) :
    DialogListener(dialog, { storePin(pinValue.text.toString(), callLogIn) })

internal class ConfirmPinSubmitListener(pinValue: EditText, dialog: AlertDialog, callLogIn: Boolean) :
    DialogListener(dialog, { BiometricIDAuth.confirmUpPin(pinValue.text.toString(), callLogIn) })

internal class ConfirmUpPinOkListener(pinValue: EditText, dialog: AlertDialog, pin: String, callLogIn: Boolean) :
    DialogListener(dialog, {
        if (pinValue.text.toString() == pin) storePin(pin, callLogIn) else BiometricIDAuth.showInfoConfirmationPinNotMatch()
    })

/** The mismatch info's OK starts the set-up again. */
internal class PinMismatchOkListener(dialog: AlertDialog) : DialogListener(dialog, { BiometricIDAuth.setUpPin(false) })

internal class AskPinSubmitListener(pinValue: EditText, dialog: AlertDialog) :
    DialogListener(dialog, { checkPin(pinValue.text.toString()) })

internal class AskPinResetListener(dialog: AlertDialog) : DialogListener(dialog, ::resetPin)
internal class WrongPinResetListener(dialog: AlertDialog) : DialogListener(dialog, ::resetPin)

/** With attempts left the PIN is asked again; with none (the data is cleared) the count starts over. */
internal class WrongPinRetryListener(dialog: AlertDialog) : DialogListener(dialog, ::retryPin)

private fun storePin(pin: String, callLogIn: Boolean) {
    BiometricIDAuth.preferences?.pin = pin
    if (callLogIn) BiometricIDAuth.doLogIn()
}

/** The right PIN logs in; a wrong one costs an attempt, and the last one clears the stored data. */
private fun checkPin(pin: String) = with(BiometricIDAuth) {
    if (pin == preferences?.pin) {
        pinAttempts = 3
        doLogIn()
    } else {
        pinAttempts--
        if (pinAttempts == 0) clearData()
        showWrongPinDialog()
    }
}

private fun retryPin() {
    if (BiometricIDAuth.pinAttempts > 0) BiometricIDAuth.askForPin() else BiometricIDAuth.pinAttempts = 3
}

private fun resetPin() = with(BiometricIDAuth) {
    pinAttempts = 3
    clearData()
    showInfoDialog()
}

/** Enables the dialog's submit button once the PIN has 4 digits. */
internal class PinEntryWatcher(private val button: Button) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        button.isEnabled = s?.length == 4
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

internal typealias ConfirmPinEntryWatcher = PinEntryWatcher
internal typealias ConfirmUpPinWatcher = PinEntryWatcher
internal typealias AskPinWatcher = PinEntryWatcher

internal class ReadDataRunnable : Runnable {
    override fun run() = BiometricIDAuth.doReadData()
}

internal class LoginDialogRunnable : Runnable {
    override fun run() = BiometricIDAuth.askForPin()
}

internal class CheckAvailabilityRunnable(private val json: String) : Runnable {
    override fun run() = respond("checkAvailabilityResponse", json)
}

internal class CheckBiometricsSettingsRunnable(private val json: String) : Runnable {
    override fun run() = respond("checkBiometricsSettingsResponse", json)
}

private fun respond(function: String, json: String) {
    BiometricIDAuth.betWebView?.evaluateJavascript("window.nativeBiometrics.$function($json);", LogInJsCallback())
}

/** After the biometric prompt, the PIN is asked where PINs are used; otherwise the page logs in. */
internal class ReadDataAuthCallback : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        if (BuildConfig.USE_PIN) BiometricIDAuth.askForPin() else BiometricIDAuth.doLogIn()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Logger.d("BiometricIDAuth", "Authentication error $errorCode: $errString")
    }
}

internal class LogInJsCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Logger.d("BiometricIDAuth", "Page answered: $value")
    }
}

/**
 * What the page calls as window.nativeBiometricsBridge.*. Calls arrive on a background thread and
 * run on the main looper.
 */
internal object BiometricIDAuthBridge {
    private fun main(work: () -> Unit) {
        Handler(Looper.getMainLooper()).post(work)
    }

    @JavascriptInterface
    fun writeData(data: String) = main { BiometricIDAuth.writeData(data) }

    @JavascriptInterface
    fun readData() = main(BiometricIDAuth::readData)

    @JavascriptInterface
    fun clearData() = main(BiometricIDAuth::clearData)

    @JavascriptInterface
    fun checkAvailability() = main(BiometricIDAuth::checkAvailability)

    @JavascriptInterface
    fun biometricsSettingsState(allowBiometrics: String) = main { BiometricIDAuth.biometricsSettingsState(allowBiometrics) }

    @JavascriptInterface
    fun checkBiometricsSettings() = main(BiometricIDAuth::checkBiometricsSettings)

    @JavascriptInterface
    fun checkPinAfterLogIn() = main(BiometricIDAuth::checkPinAfterLogIn)

    @JavascriptInterface
    fun showLoginDialog() = main(BiometricIDAuth::showLoginDialog)
}
