/*
 * Tests Splash against a local server whose update info each test edits. The splash helper checks
 * that launching MainActivity starts Splash, then builds Splash from that exact intent.
 */
package com.talrolin.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import com.framework.launchMain
import com.framework.startServer
import com.framework.waitFor
import com.talrolin.meurelo.az.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule val tmp = TemporaryFolder()
    private var server: StandInServer? = null

    @After fun stop() { server?.stop() }

    private fun splash(edit: (String) -> String): Splash {
        val dir = tmp.newFolder()
        server = startServer(dir)
        File(dir, "update_info.json").apply { writeText(edit(readText())) }
        val intent = shadowOf(launchMain()).nextStartedActivity
        assertEquals(Splash::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(Splash::class.java, intent).setup().get()
    }

    @Test fun newerMandatoryBuildShowsPromptThatCannotBeDismissed() {
        // With the raised number and mandatory true, the prompt hides its close button and ignores
        // back. Update opens the download URL with ACTION_VIEW.
        val s = splash { it.replace("1004", "1005").replace("\"mandatory\": false", "\"mandatory\": true") }
        waitFor { s.findViewById<View>(R.id.button_close) != null }
        assertEquals(View.INVISIBLE, s.findViewById<View>(R.id.button_close).visibility)
        s.onBackPressed()
        assertFalse(s.isFinishing)
        s.findViewById<View>(R.id.button_update).performClick()
        val open = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("http://localhost:5131/update/download", open.dataString)
    }

    @Test fun currentBuildClosesAfterTwoSeconds() {
        val s = splash { it }
        val looper = shadowOf(Looper.getMainLooper())
        val t0 = android.os.SystemClock.uptimeMillis()
        // With the info unchanged, Splash schedules its close 2000 ms after t0. At 1999 ms it is
        // still open, one more millisecond finishes it, and no close button was ever inflated.
        waitFor { looper.lastScheduledTaskTime.toMillis() == t0 + 2000 }
        looper.idleFor(Duration.ofMillis(1999))
        assertFalse(s.isFinishing)
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(s.isFinishing)
        assertNull(s.findViewById(R.id.button_close))
    }
}
