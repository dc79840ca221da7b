/*
 * Helpers for runtime permissions and the WebView cookie store. requestPermission decides whether
 * a rationale dialog comes before the executor gets the request. isPermissionGranted checks the
 * parallel arrays of permissions and grant results.
 */
package com.framework.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.framework.PermissionRequest
import com.framework.PermissionRequestExecutor

object PermissionUtils {

    fun clearCookies(context: Context) {
        // Removes all cookies without waiting for a callback, then flush persists the store.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * True only when every requested permission is among the results and granted.
     */
    fun isPermissionGranted(permissions: Array<out String>, grantResults: IntArray, requested: Array<out String>): Boolean =
        requested.all { permission ->
            val index = permissions.indexOf(permission)
            // Example: requested [CAMERA], permissions [LOCATION, CAMERA], results [GRANTED,
            // DENIED] gives index 1, which is denied, so false; an absent permission gives -1, so
            // false; an empty requested array gives true.
            index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Where Android asks for a rationale, it is shown first and the request follows its OK.
     */
    fun requestPermission(activity: Activity, executor: PermissionRequestExecutor, request: PermissionRequest) {
        // One dialog covers all permissions when any needs a rationale; it cannot be cancelled, so
        // only OK continues to the request.
        if (request.permissions().any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            AlertDialog.Builder(activity)
                .setTitle(request.permissionRationaleDialogTitle())
                .setMessage(request.permissionRationaleDialogDescription())
                .setPositiveButton(android.R.string.ok) { _, _ -> executor.submitPermissionRequest(request) }
                .setCancelable(false)
                .show()
        } else {
            // Without a rationale, the request goes straight to the executor.
            executor.submitPermissionRequest(request)
        }
    }
}
