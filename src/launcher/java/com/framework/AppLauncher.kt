package com.framework

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talrolin.ClientConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * Not a test: starts the stand-in server and the app under Robolectric as the launcher would, then
 * prints what the screen shows. Run by `mvn -Pstart test`.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        // The data directory comes from the stubs.data system property and falls back to a path
        // relative to the working directory.
        val server = StandInServer(ClientConstants.WWW_PORT, File(System.getProperty("stubs.data", "../stubs/server/data")))
        server.start()
        try {
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
            var top: Activity = main
            // Only the first activity that MainActivity started is built and set up; when it
            // started none, top stays MainActivity.
            shadowOf(main).nextStartedActivity?.let { started ->
                top = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
            }
            run(Duration.ofSeconds(1))
            show(top)
            run(Duration.ofSeconds(3))
            // By the second print the top activity may have finished, and then MainActivity is
            // shown instead.
            show(if (top.isFinishing) main else top)
        } finally {
            server.stop()
        }
    }

    /** Lets background work finish and the main looper run for the given time. */
    private fun run(time: Duration) {
        // Ten real 100 ms sleeps, each followed by idle, let work posted from background threads
        // reach the main looper before the clock is moved.
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // idleFor advances Robolectric's clock, so messages delayed by up to the given time run
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(time)
    }

    private fun show(activity: Activity) {
        println("== Screen: ${activity.javaClass.simpleName}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.lastOrNull()?.let {
            println("   Fragment on top: ${it.javaClass.simpleName}")
        }
        texts(activity.window.decorView).forEach { println("   | $it") }
        // The latest dialog may already be dismissed, hence the isShowing check.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("   Dialog:")
            texts(dialog.window!!.decorView).forEach { println("   | $it") }
        }
    }

    /**
     * Views that are INVISIBLE or GONE are skipped with their whole subtree; groups are walked
     * depth-first in child order; buttons count as TextViews; blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
