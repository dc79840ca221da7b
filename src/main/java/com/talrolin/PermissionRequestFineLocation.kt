/*
 * Describes the location permission request for the framework's PermissionRequest flow. It asks
 * for coarse and fine location together under request id 1. The denied and rationale dialogs take
 * their titles and texts from string resources. The class is abstract, so subclasses supply
 * whatever else PermissionRequest needs.
 */
package com.talrolin

import android.Manifest
import com.framework.PermissionRequest
import com.talrolin.meurelo.az.R

abstract class PermissionRequestFineLocation : PermissionRequest {
    override fun permissions(): Array<out String>? {
        return arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun requestID(): Int {
        return 1
    }


    override fun permissionDeniedDialogDescription(): Int {
        return R.string.location_permission_denied
    }

    override fun permissionDeniedDialogTitle(): Int {
        return R.string.permission_denied_dialog_title
    }

    override fun permissionRationaleDialogDescription(): Int {
        return R.string.permission_rationale_location
    }

    override fun permissionRationaleDialogTitle(): Int {
        return R.string.permission_grant_dialog_title
    }
}
