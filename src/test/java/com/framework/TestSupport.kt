package com.framework

import android.os.Looper
import com.talrolin.ClientConstants
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.io.File

/** Runs the main looper until [done] holds, so answers that arrive on io threads get delivered. */
fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** The stand-in server at the app's server address, serving a copy of stubs/server/data in [dir]. */
fun startServer(dir: File): StandInServer {
    File("../stubs/server/data").copyRecursively(dir, overwrite = true)
    return StandInServer(ClientConstants.WWW_PORT, dir).apply { start() }
}

/** MainActivity started as the launcher starts it, through App's own graph. */
fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
