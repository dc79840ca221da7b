/*
 * Shows each failure's message in a new error dialog whose OK button dismisses it; the Error value
 * is not displayed.
 */
package com.talrolin

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.geocomply.client.Error
import com.talrolin.meurelo.az.R

/**
 * Shows the location failures that no GeoManagerListener claimed in a dialog.
 */
class GeoErrorHandlerImp(private val activity: Activity) : GeoErrorHandler {

    override fun onGeolocationFailed(error: Error, errorMessage: String) = show(errorMessage)

    override fun onBluetoothDisable(message: String) = show(message)

    /**
     * Each call builds its own dialog on the activity, so two failures stack two dialogs.
     */
    private fun show(message: String) {
        AlertDialog.Builder(activity).setTitle(R.string.error).setMessage(message)
            .setPositiveButton(R.string.ok_button_text) { dialog, _ -> dialog.dismiss() }.show()
    }
}
