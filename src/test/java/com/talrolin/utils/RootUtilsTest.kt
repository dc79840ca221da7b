/*
 * Checks root detection at launch by build tags: release keys show no dialog, while test keys show
 * a non-cancelable rooted-device dialog whose OK finishes the activity.
 */
package com.talrolin.utils

import android.app.AlertDialog
import com.framework.launchMain
import com.framework.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class RootUtilsTest {
    @Test fun rootedDeviceGetsBlockingDialogWhoseOkFinishes() {
        ShadowBuild.setTags("release-keys")
        launchMain()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // A second launch with test keys among the tags must raise the dialog.
        ShadowBuild.setTags("dev,test-keys")
        val main = launchMain()
        val d = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("This device is rooted", shadowOf(d).title)
        assertFalse(shadowOf(d).isCancelable)
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Finishing may follow the click later, so the test polls for it.
        waitFor { main.isFinishing }
    }
}
