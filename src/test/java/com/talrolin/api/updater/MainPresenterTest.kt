/*
 * Runs the in-app update flow against a local server. Before each test the served update info is
 * edited so that the download prompt appears, MainActivity is launched, and its Splash start
 * intent is taken out of the queue. dialog waits until the newest alert shows the given string,
 * and ok clicks that alert's positive button.
 */
package com.talrolin.api.updater

import android.app.AlertDialog
import android.content.Intent
import com.framework.MainActivity
import com.framework.launchMain
import com.framework.startServer
import com.framework.waitFor
import com.talrolin.meurelo.az.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainPresenterTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var dir: File
    private var server: StandInServer? = null
    private lateinit var main: MainActivity

    @Before fun start() {
        dir = tmp.newFolder()
        server = startServer(dir)
        File(dir, "update_info.json").apply { writeText(readText().replace("1004", "1005")) }
        main = launchMain()
        // Taking out the Splash intent here means nextStartedActivity later returns the install
        // intent.
        shadowOf(main).nextStartedActivity
    }

    @After fun stop() { server?.stop() }

    private fun dialog(text: Int): AlertDialog {
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == main.getString(text) } == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun ok(text: Int) {
        dialog(text).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    @Test fun newerVersionIsOfferedDownloadedAndInstalled() {
        ok(R.string.download_application_now)
        ok(R.string.update_available)
        // The downloaded file in cacheDir must match the served file byte for byte.
        assertArrayEquals(File(dir, "update.apk").readBytes(), File(main.cacheDir, "update.apk").readBytes())
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
    }

    @Test fun failedDownloadAsksToTryAgainAndOkRetries() {
        dialog(R.string.download_application_now)
        // Stopping the server before accepting makes the download fail. Restarting it before OK on
        // the failure dialog lets the retry reach the update prompt.
        server!!.stop()
        ok(R.string.download_application_now)
        dialog(R.string.download_failed)
        server!!.start()
        ok(R.string.download_failed)
        dialog(R.string.update_available)
    }
}
