package com.talrolin

import android.app.Activity

/**
 * Holds the kiosk (lock-task) state of the app. It starts enabled: the settings screen hides the
 * system settings while it is on and turns it back on when left, so locked is the normal state.
 */
class Kiosk private constructor() {
    private var kioskEnabled = true

    fun isKioskEnabled(): Boolean = kioskEnabled

    /**
     * Starts or stops lock-task mode on the activity (when there is one) and keeps the new state.
     */
    fun enableKioskMode(enable: Boolean, activity: Activity?) {
        if (enable) activity?.startLockTask() else activity?.stopLockTask()
        kioskEnabled = enable
    }

    companion object {
        private val instance = Kiosk()

        @JvmStatic
        fun getInstance(): Kiosk = instance
    }
}
