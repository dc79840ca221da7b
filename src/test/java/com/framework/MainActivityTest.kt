/*
 * Robolectric tests of MainActivity's fragment navigation, back handling and location-permission
 * flow. The go helper builds a FragmentAction from a tag and flags, calls navigateTo and idles the
 * main looper so the transactions commit. stack lists back-stack entry names from bottom to top,
 * and most assertions compare against that list. Dlg, Plain and Refuse are minimal fragments, and
 * Refuse answers the back-press check with a switchable flag. The permissions test records each
 * result that a PermissionRequestFineLocation receives.
 */
package com.framework

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.framework.FragmentsNavigation.FRAGMENT_BETTING
import com.framework.FragmentsNavigation.FRAGMENT_LANDING
import com.framework.FragmentsNavigation.FRAGMENT_LOGIN_PAGE
import com.framework.utils.FragmentUtils
import com.talrolin.PermissionRequestFineLocation
import com.talrolin.meurelo.az.R
import com.talrolin.ui.Splash
import com.talrolin.ui.landing.LandingFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    class Dlg : DialogFragment()
    class Plain : Fragment()
    class Refuse : Fragment(), ActionAllowBackPress {
        var allow = false
        override fun isBackPressedAllowed() = allow
    }

    /**
     * This reads a's manager, so a must be assigned before the first use.
     */
    private val fm get() = a.supportFragmentManager
    private lateinit var a: MainActivity

    private fun go(tag: String, f: Class<*> = Plain::class.java, dialog: Boolean = false, replace: Boolean = false, clear: Boolean = false, popTo: String? = null) {
        a.navigateTo(FragmentAction(tag, fragment = f.name, isDialog = dialog, replaceCurrentFragment = replace, clearFragmentBackStack = clear, popBackStackToTag = popTo))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun stack() = (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name }

    @Test
    fun launchShowsLandingAndStartsSplash() {
        a = launchMain()
        assertEquals(listOf(FRAGMENT_LANDING), stack())
        assertTrue(fm.findFragmentByTag(FRAGMENT_LANDING) is LandingFragment)
        assertTrue(fm.findFragmentByTag(FRAGMENT_LANDING)!!.isResumed)
        // Besides showing the landing fragment, launch starts the Splash activity.
        assertEquals(Splash::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun navigationRules() {
        a = launchMain()
        // Navigating to the tag that is already on top adds nothing, so one fragment remains.
        go(FRAGMENT_LANDING, LandingFragment::class.java)
        assertEquals(1, fm.fragments.size)
        val d = FragmentAction("d", fragment = Dlg::class.java.name, isDialog = true)
        // Navigating to the same dialog action twice leaves a single "d" fragment, shown as a
        // dialog and kept off the back stack.
        a.navigateTo(d)
        a.navigateTo(d)
        idle()
        assertEquals(1, fm.fragments.count { it.tag == "d" })
        assertTrue((fm.findFragmentByTag("d") as Dlg).showsDialog)
        assertEquals(listOf(FRAGMENT_LANDING), stack())
        // Navigating to a tag already on the stack pops back to it, so x disappears and the stack
        // ends as [landing, login].
        go(FRAGMENT_LOGIN_PAGE)
        go("x")
        go(FRAGMENT_LOGIN_PAGE)
        assertEquals(listOf(FRAGMENT_LANDING, FRAGMENT_LOGIN_PAGE), stack())
        go("x")
        // With clear set, [landing, login, x] becomes [landing, login, y].
        go("y", clear = true)
        assertEquals(listOf(FRAGMENT_LANDING, FRAGMENT_LOGIN_PAGE, "y"), stack())
        // popTo landing turns [landing, login, y] into [landing, z].
        go("z", popTo = FRAGMENT_LANDING)
        assertEquals(listOf(FRAGMENT_LANDING, "z"), stack())
        val z = fm.findFragmentByTag("z")
        // Replacing with the same tag keeps the stack names but swaps in a new instance and
        // removes the old one.
        go("z", replace = true)
        assertEquals(listOf(FRAGMENT_LANDING, "z"), stack())
        assertNotSame(z, fm.findFragmentByTag("z"))
        assertFalse(z!!.isAdded)
    }

    @Test
    fun landingSportsOpensBettingWithBundle() {
        a = launchMain()
        // The sports click overwrites the stored bundle "race" with "sports".
        a.preferences.setBundleName("race")
        fm.findFragmentByTag(FRAGMENT_LANDING)!!.requireView().findViewById<View>(R.id.imgbtnSports).performClick()
        idle()
        assertEquals("sports", a.preferences.getBundleName())
        assertEquals(FRAGMENT_BETTING, stack()[1])
        assertTrue(fm.findFragmentByTag(FRAGMENT_BETTING)!!.isAdded)
    }

    @Test
    fun backPress() {
        a = launchMain()
        go("r", Refuse::class.java)
        go("p")
        // Back pops p first. While r refuses, later presses change nothing. Once r allows it, back
        // finishes the activity.
        a.onBackPressed()
        assertEquals(listOf(FRAGMENT_LANDING, "r"), stack())
        a.onBackPressed()
        assertFalse(a.isFinishing)
        assertEquals(2, stack().size)
        (fm.findFragmentByTag("r") as Refuse).allow = true
        a.onBackPressed()
        assertTrue(a.isFinishing)
        a = launchMain()
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun permissions() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        a = c.get()
        val perms = arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        val got = mutableListOf<Boolean>()
        val req = object : PermissionRequestFineLocation() {
            override fun permissionResult(granted: Boolean) { got += granted }
        }
        val app = shadowOf(a.application)
        // When permission is already granted, true arrives at once and no system request is made.
        app.grantPermissions(*perms)
        a.requestPermission(req)
        assertEquals(listOf(true), got)
        assertNull(shadowOf(a).lastRequestedPermission)

        // When permission is denied, a request goes out with code 1, and a second request while
        // that one is pending throws.
        app.denyPermissions(*perms)
        a.requestPermission(req)
        assertEquals(1, shadowOf(a).lastRequestedPermission.requestCode)
        assertThrows(RuntimeException::class.java) { a.requestPermission(req) }
        // The granted result is not reported until the activity resumes, so the count stays 1
        // until pause and resume.
        a.onRequestPermissionsResult(1, perms, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        assertEquals(1, got.size)
        c.pause().resume()
        assertEquals(listOf(true, true), got)

        a.requestPermission(req)
        // If either permission is denied, resuming shows the denial dialog, and false reaches the
        // callback only after its positive button is clicked.
        a.onRequestPermissionsResult(1, perms, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        c.pause().resume()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(a.getString(R.string.location_permission_denied, a.getString(R.string.app_name)), d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(2, got.size)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(true, true, false), got)

        // A granted result may chain a further request.
        a.requestPermission(object : PermissionRequestFineLocation() {
            override fun permissionResult(granted: Boolean) { a.requestPermission(req) }
        })
        a.onRequestPermissionsResult(1, perms, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        c.pause().resume()
        a.onRequestPermissionsResult(1, perms, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        c.pause().resume()
        assertEquals(listOf(true, true, false, true), got)
    }
}
