/*
 * start attaches the listener and loads translations, then requestLicence sets the first licence
 * on the GeoManager and asks for a geolocation. onSuccess sends that data for validation, and an
 * allowed answer posts nextCheck, which repeats the cycle. All requests share one
 * CompositeDisposable and the pending check one main-thread Handler, so stop ends the whole cycle.
 * start must come before any other call because context is lateinit.
 */
package com.talrolin.ui.betting.geostates

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.framework.CPreference
import com.geocomply.client.Error
import com.talrolin.GeoManager
import com.talrolin.GeoManagerListener
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor
import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO
import com.talrolin.api.translation.TranslationInteractor
import com.talrolin.api.translation.TranslationManager
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.getErrorMessage
import com.talrolin.getGeolocationDelay
import com.talrolin.isALLOWED
import com.talrolin.ui.betting.LocationErrorResponse
import io.reactivex.disposables.CompositeDisposable

/**
 * Runs the betting screen's location check: licence, geolocation, server validation, and the next
 * check when the server allows the location. Failures reach the screen through onError.
 */
class NGeoStateCheckContext(
    private val translation: TranslationInteractor,
    private val acquire: AcquireLicenceInteractor,
    private val validate: ValidateGeolocationInteractor,
    private val preference: CPreference
) : GeoManagerListener {
    private val handler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()
    /**
     * It is kept as a single instance so that removeCallbacks in stop can find the posted check.
     */
    private val nextCheck = Runnable { requestLicence() }
    private lateinit var context: Context
    private var geoManager: GeoManager? = null
    private var onError: (LocationErrorResponse) -> Unit = {}

    /** Called once location permission is accepted, and again for a retry. */
    fun start(context: Context, geoManager: GeoManager, onError: (LocationErrorResponse) -> Unit) {
        // Stopping first means a retry never leaves a second listener, a second pending check or
        // an old request running.
        stop()
        this.context = context
        this.geoManager = geoManager
        this.onError = onError
        geoManager.onPermissionFineLocationAccepted()
        geoManager.addGeoManagerListener(this)
        // The user ID is set only when stored biometric credentials have a username.
        preference.credentialsForBiometricsLogin?.username?.let { geoManager.setUserID(it) }
        disposables.add(translation.translations(context, {
            TranslationManager.setTranslations(it)
            requestLicence()
        }, {
            requestLicence()
            true
        }))
    }

    fun stop() {
        geoManager?.removeGeoManagerListener(this)
        handler.removeCallbacks(nextCheck)
        disposables.clear()
    }

    private fun requestLicence() {
        disposables.add(acquire.acquireLicence({ licences ->
            val licence = licences.firstOrNull()?.license
            // Only the first entry's licence is used; an empty list or a null or empty licence
            // reports the failure along with the list.
            if (licence.isNullOrEmpty()) {
                licenceFailed(licences)
            } else {
                // A throw from setLicense or requestGeolocation is reported the same way as a
                // missing licence.
                try {
                    geoManager?.setLicense(licence)
                    geoManager?.requestGeolocation(GEOLOCATION_REASON)
                } catch (e: Exception) {
                    licenceFailed(licences)
                }
            }
        }, {
            // No list arrived, so the failure message is built from null.
            licenceFailed(null)
            true
        }))
    }

    private fun licenceFailed(licences: List<AcquireLicenceResponseDTO>?) = onError(licences.getErrorMessage(context))

    override fun onSuccess(data: String) {
        disposables.add(validate.validateGeolocation(data, { dto ->
            if (dto.isALLOWED())
                // postDelayed takes milliseconds, so getGeolocationDelay's result is used as
                // milliseconds on the main looper.
                handler.postDelayed(nextCheck, listOf(dto).getGeolocationDelay())
            else
                onError(dto.getErrorMessage())
        }, {
            // No answer: the general error, with retry.
            emptyList<ValidateGeolocationResponseDTO>().getErrorMessage()?.let(onError)
            // true keeps the error from the ErrorHandler; if getErrorMessage returns null, nothing
            // reaches the screen.
            true
        }))
    }

    override fun startedUpdating() {}

    // Failures are left to GeoManager's GeoErrorHandler, which shows them.
    override fun onGeolocationFailed(error: Error, errorMessage: String) = false

    override fun stoppedUpdating(error: Error, message: String) {}

    override fun onBluetoothDisable(message: String) = false

    companion object {
        const val GEOLOCATION_REASON = "Betting location check"
    }
}
