package com.talrolin.ui.settings

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.framework.FragmentAction
import com.framework.FragmentsNavigation
import com.framework.MainActivity
import com.framework.launchMain
import com.framework.startServer
import com.framework.waitFor
import com.talrolin.Kiosk
import com.talrolin.meurelo.az.R
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var main: MainActivity
    private lateinit var frag: SettingsFragment

    /**
     * Looks views up in the fragment's own layout, so frag must be set before any call.
     */
    private fun v(id: Int) = frag.requireView().findViewById<View>(id)

    /**
     * Opens the dialog behind button, types each (field id, text) pair into it and presses OK;
     * idling the main looper afterwards runs work posted by the confirm handler before the caller
     * asserts.
     */
    private fun dialog(button: Int, vararg texts: Pair<Int, String>) {
        v(button).performClick()
        // The cast targets the AndroidX dialog because it is not an android.app.AlertDialog, so
        // ShadowAlertDialog's lookup would not find it.
        val d = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        texts.forEach { (id, t) -> d.findViewById<EditText>(id)!!.setText(t) }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * The latest toast is how the screen reports the outcome; confirm defaults to new so most
     * calls pass matching fields.
     */
    private fun password(old: String, new: String, confirm: String = new): String? {
        dialog(R.id.button_change_password, R.id.edit_text_old_password to old,
            R.id.edit_text_new_password to new, R.id.edit_text_confirm_new_password to confirm)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test fun unlockPasswordBusinessUnitAndBackRelocks() {
        val server = startServer(tmp.newFolder())
        try {
            // Kiosk mode is switched on before launch so the screen opens locked, with the update
            // button hidden.
            Kiosk.getInstance().enableKioskMode(true, null)
            main = launchMain()
            main.navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_SETTINGS))
            shadowOf(android.os.Looper.getMainLooper()).idle()
            frag = main.supportFragmentManager.findFragmentByTag(FragmentsNavigation.FRAGMENT_SETTINGS) as SettingsFragment
            assertEquals(View.GONE, v(R.id.button_check_update).visibility)
            assertEquals(main.getString(R.string.unlock), (v(R.id.button_unlock_device) as Button).text)
            v(R.id.button_unlock_device).performClick()
            // Unlocking must clear both the kiosk flag and the activity's lock-task state.
            assertFalse(Kiosk.getInstance().isKioskEnabled() || shadowOf(main).isLockTask)
            assertEquals(main.getString(R.string.lock_device), (v(R.id.button_unlock_device) as Button).text)
            assertEquals(View.VISIBLE, v(R.id.button_settings).visibility)
            assertEquals(View.VISIBLE, v(R.id.button_check_update).visibility)

            v(R.id.button_check_update).performClick()
            // Polls until the latest dialog carries the up-to-date message rather than asserting
            // at once.
            waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == main.getString(R.string.system_is_up_to_date) }

            assertEquals(main.getString(R.string.password_incorrect), password("x", "abcdefgh"))
            // Fields are trimmed: " 1234567 " leaves seven characters and is too short, while "
            // abcdefgh " leaves eight, matches the confirmation and is saved; the empty old
            // password is accepted as the current one.
            assertEquals(main.getString(R.string.password_to_short), password(" ", " 1234567 "))
            assertEquals(main.getString(R.string.password_changed), password("", " abcdefgh ", "abcdefgh"))
            assertEquals("abcdefgh", main.preferences.getPassword())

            // The business unit is trimmed before it is stored and shown.
            dialog(R.id.button_enter_business_unit, R.id.edit_business_unit to " BU-7 ")
            assertEquals("BU-7", main.preferences.getBusinessUnit())
            assertEquals("BU-7", (v(R.id.text_view_enter_business_unit) as TextView).text.toString())

            // Leaving the screen with back must turn kiosk mode and lock task on again.
            main.onBackPressed()
            assertTrue(Kiosk.getInstance().isKioskEnabled() && shadowOf(main).isLockTask)
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop()
        }
    }
}
