/*
 * Handles any Throwable by logging it and showing an alert dialog; the dialog text depends on
 * whether the network manager reports no connection, not on the error itself.
 */
package com.framework.reactive

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.framework.Logger
import com.framework.network.NetworkManager
import com.talrolin.meurelo.az.R

class DefaultErrorHandler(var activity: Activity, var networkManager: NetworkManager) : ErrorHandler {
    private val TAG = "MainPresenterImp"

    override fun error(e: Throwable): Boolean {
        Logger.e(TAG, "DefaultErrorHandler:", e, true)
        e.printStackTrace()

        val builder = AlertDialog.Builder(activity)
        // The thrown error is never inspected, so any failure that happens while offline is
        // treated as a network error.
        if (isNetworkError(e)) {
            builder.setTitle(R.string.error).setMessage(R.string.no_internet_description).setCancelable(true).setPositiveButton(R.string.ok_button_text) { di, _ ->
                di.dismiss()
                // After the dialog is dismissed, the OK button opens the system Wi-Fi settings
                // screen from the held activity.
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }.show()
        }else{
            builder.setTitle(R.string.error).setMessage(R.string.error_something_went_wrong).setCancelable(true).setPositiveButton(R.string.ok_button_text,
                DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface!!.dismiss() }).show()
        }
        Logger.e("DefaultErrorHandler", "<<=>> " + e.message + " <<=>>", false)
        // Always returns true, reporting every error as handled.
        return true
    }

    private fun isNetworkError(e: Throwable): Boolean {
        return !networkManager.isNetworkAvailable()
    }
}
