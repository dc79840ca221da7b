/*
 * Tests the first location request that the sports click makes. answer replies to every requested
 * permission with one result, then pauses and resumes so the result is delivered. The tests then
 * check which fragment is on top and the raw permissions_accepted value stored in the
 * "CPreference" shared preferences.
 */
package com.talrolin.ui.permissions

import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.framework.FragmentsNavigation
import com.framework.MainActivity
import com.framework.utils.FragmentUtils
import com.framework.waitFor
import com.talrolin.meurelo.az.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionsFragmentTest {
    private fun answer(result: Int): MainActivity {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = c.get()
        main.findViewById<View>(R.id.imgbtnSports).performClick()
        waitFor { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        c.pause().resume()
        waitFor { true }
        return main
    }

    private fun top(main: MainActivity) = FragmentUtils.getCurrentFragmentTag(main.supportFragmentManager)
    private fun stored(main: MainActivity) = main.getSharedPreferences("CPreference", 0).all["permissions_accepted"]

    @Test
    fun grantOpensBettingAndStoresIt() {
        // A grant puts the betting fragment on top and stores true.
        val main = answer(PERMISSION_GRANTED)
        assertEquals(FragmentsNavigation.FRAGMENT_BETTING, top(main))
        assertEquals(true, stored(main))
    }

    @Test
    fun denialShowsDialogAndStoresRefusal() {
        val main = answer(PERMISSION_DENIED)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.location_permission_denied, main.getString(R.string.app_name)),
            d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // After OK on the denial dialog, the permissions fragment is on top and false is stored.
        // Its root has a background and is clickable, so it takes taps itself.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertEquals(FragmentsNavigation.FRAGMENT_PERMISSIONS, top(main))
        assertEquals(false, stored(main))
        val root = main.supportFragmentManager.findFragmentByTag(FragmentsNavigation.FRAGMENT_PERMISSIONS)!!.requireView()
        assertTrue(root.background != null && root.isClickable)
    }
}
