/*
 * Tests the betting geolocation checks against a local server by feeding location fixes straight
 * into the activity's GeoManagerImp. The sports click first leads to a service_unavailable dialog,
 * which the test keeps. The first fix must only schedule the next check, and the second must open
 * a new troubleshooter dialog.
 */
package com.talrolin.ui.betting.geostates

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.framework.launchMain
import com.framework.startServer
import com.framework.waitFor
import com.talrolin.GeoManagerImp
import com.talrolin.meurelo.az.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class NGeoStateCheckContextTest {
    @get:Rule val tmp = TemporaryFolder()
    private var server: StandInServer? = null

    @After fun stop() { server?.stop() }

    private fun text(d: Dialog?) = d?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun insideArizonaSchedulesNextCheckOutsideShowsTroubleshooterWithRetry() {
        server = startServer(tmp.newFolder())
        // Granting both permissions up front lets the sports click reach the betting screen
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        val main = launchMain()
        main.findViewById<View>(R.id.imgbtnSports).performClick()
        waitFor { text(ShadowDialog.getLatestDialog()) == main.getString(R.string.service_unavailable) }
        val licenceDialog = ShadowDialog.getLatestDialog()
        val geo = main.geoManager as GeoManagerImp
        val looper = shadowOf(Looper.getMainLooper())
        geo.onGeolocationAvailable("""{"lat":33.45,"lon":-112.07}""")
        // The first fix schedules the next check 300000 ms ahead and opens no new dialog.
        waitFor { looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis() == 300_000L }
        assertEquals(licenceDialog, ShadowDialog.getLatestDialog())
        // The second fix replaces the dialog with the server's message and a Retry positive
        // button.
        geo.onGeolocationAvailable("""{"lat":40.7,"lon":-74.0}""")
        waitFor { ShadowDialog.getLatestDialog() != licenceDialog }
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("You are outside Arizona. Move inside the state to bet.", text(d))
        assertEquals(main.getString(R.string.retry), d.getButton(AlertDialog.BUTTON_POSITIVE).text)
    }
}
