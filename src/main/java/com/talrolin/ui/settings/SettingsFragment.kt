/*
 * A settings screen that shows the stored business unit and the app version, and wires buttons to
 * check for updates, toggle kiosk mode, open the system settings, change the password and edit the
 * business unit. The current state from Kiosk.getInstance() decides which buttons are visible and
 * how the lock button is labelled, so setSeeings is re-run after every toggle to keep the view in
 * step. Both dialogs read from and write to the injected preferences, and they only write from
 * their OK callbacks. A back press turns kiosk mode back on if it is off, and is always allowed.
 */
package com.talrolin.ui.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.framework.ActionAllowBackPress
import com.framework.CPreference
import com.framework.MainPresenterProvider
import com.talrolin.Kiosk
import com.talrolin.meurelo.az.R
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R as MobileKioskR

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class SettingsFragment : DaggerFragment(), ActionAllowBackPress {
    /**
     * Injected by Dagger before onViewCreated reads it. Because it is lateinit, reading it before
     * injection throws.
     */
    @Inject
    lateinit var preferences: CPreference

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * Syncs the buttons with the current kiosk state. It runs once when the view is created and
     * again after each toggle. For example, VERSION_NAME "1.2" with VERSION_CODE 5 shows "Version:
     * 1.2(5)".
     */
    private fun setSeeings() {
        // While kiosk mode is on, the system settings and update buttons are hidden and the lock
        // button reads unlock. Otherwise the buttons are shown and it reads lock device.
        if (Kiosk.getInstance().isKioskEnabled()) {
            requireView().findViewById<Button>(MobileKioskR.id.button_settings).visibility = View.GONE
            requireView().findViewById<Button>(MobileKioskR.id.button_check_update).visibility = View.GONE
            requireView().findViewById<Button>(MobileKioskR.id.button_unlock_device).setText(R.string.unlock)
        } else {
            requireView().findViewById<Button>(MobileKioskR.id.button_unlock_device).setText(R.string.lock_device)
            requireView().findViewById<Button>(MobileKioskR.id.button_settings).visibility = View.VISIBLE
            requireView().findViewById<Button>(MobileKioskR.id.button_check_update).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(MobileKioskR.id.text_view_version).text = "Version: ${BuildConfig.VERSION_NAME}(${BuildConfig.VERSION_CODE})"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label is refilled from the stored preference every time the view is created.
        requireView().findViewById<TextView>(MobileKioskR.id.text_view_enter_business_unit).text = preferences.getBusinessUnit()
        setSeeings()

        // The cast requires the host activity to implement MainPresenterProvider. Any other host
        // throws a ClassCastException on click.
        requireView().findViewById<Button>(MobileKioskR.id.button_check_update).setOnClickListener {
            (activity as MainPresenterProvider).getMainPresenter().checkVersionShowInfoNotAvailable()
        }

        requireView().findViewById<Button>(MobileKioskR.id.button_unlock_device).setOnClickListener {
            // Passes the negation of the current state, so each tap flips kiosk mode. The
            // setSeeings call that follows relabels the buttons.
            Kiosk.getInstance().enableKioskMode(!Kiosk.getInstance().isKioskEnabled(), activity)
            setSeeings()
        }

        requireView().findViewById<Button>(MobileKioskR.id.button_settings).setOnClickListener {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }

        requireView().findViewById<Button>(MobileKioskR.id.button_change_password).setOnClickListener {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.password_change_dialog, null)
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context!!)
            alertDialog.setTitle(R.string.change_your_password)
            alertDialog.setView(dialogView)
            alertDialog.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            // Checks run in order: the old password must match, then the new one must be long
            // enough, then the confirmation must match. Only when all three pass is the password
            // saved. Each failure shows one toast and the dialog closes without saving.
            alertDialog.setPositiveButton(android.R.string.ok) { _, _ ->
                val oldPasswordEditText = dialogView.findViewById<EditText>(R.id.edit_text_old_password)
                val oldPasswordValue = oldPasswordEditText.text

                // The typed value is trimmed at both ends and compared with the stored value as it
                // is.
                if (oldPasswordValue.trim().toString() == preferences.getPassword()) {
                    val newPasswordEditText = dialogView.findViewById<EditText>(R.id.edit_text_new_password)
                    val newPasswordValue = newPasswordEditText.text
                    val newPasswordValueTrimmed = newPasswordValue.trim().toString()

                    // Length is counted after trimming, so " abcdefg " (7 characters once trimmed)
                    // is rejected and "abcdefgh" passes.
                    if (newPasswordValueTrimmed.length < 8) {
                        Toast.makeText(context, R.string.password_to_short, Toast.LENGTH_LONG).show()
                    } else {
                        val confirmPasswordEditText = dialogView.findViewById<EditText>(R.id.edit_text_confirm_new_password)
                        val confirmPasswordValue = confirmPasswordEditText.text

                        // The confirmation is trimmed the same way, so surrounding spaces alone
                        // never cause a mismatch.
                        if (newPasswordValueTrimmed == confirmPasswordValue.trim().toString()) {
                            preferences.setPassword(newPasswordValueTrimmed)
                            Toast.makeText(context, R.string.password_changed, Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(context, R.string.confirm_password_wrong, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    Toast.makeText(context, R.string.password_incorrect, Toast.LENGTH_LONG).show()
                }
            }
            alertDialog.show()
        }

        requireView().findViewById<Button>(MobileKioskR.id.button_enter_business_unit).setOnClickListener {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.business_unit, null)
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context!!)
            val businessUnit = dialogView.findViewById<EditText>(R.id.edit_business_unit)
            // The field is pre-filled with the current value so the user edits it rather than
            // retyping it.
            businessUnit.setText(preferences.getBusinessUnit())
            alertDialog.setTitle(R.string.business_unit)
            alertDialog.setView(dialogView)
            alertDialog.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            alertDialog.setPositiveButton(android.R.string.ok) { _, _ ->
                val businessUnitValue = dialogView.findViewById<EditText>(R.id.edit_business_unit).text
                val businessUnitValueTrimmed = businessUnitValue.trim().toString()
                // Any trimmed text is stored with no further validation, blank text included.
                preferences.setBusinessUnit(businessUnitValueTrimmed)
                // The label is updated directly because onViewCreated does not run again while the
                // dialog is open.
                requireView().findViewById<TextView>(MobileKioskR.id.text_view_enter_business_unit).text = businessUnitValueTrimmed
            }
            alertDialog.show()
        }
    }

    /**
     * Re-enables kiosk mode if the user left it off, then always returns true so the back press
     * proceeds.
     */
    override fun isBackPressedAllowed(): Boolean {
        if (!Kiosk.getInstance().isKioskEnabled()) {
            Kiosk.getInstance().enableKioskMode(true, activity)
        }
        return true
    }
}
