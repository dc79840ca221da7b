/*
 * Maps geolocation-validation JSON and licence results into the DTOs and LocationErrorResponse
 * objects used by the betting UI. mapValidateGeolocation parses the raw response and keeps the
 * original string in the DTO. getErrorMessage later re-parses that string and builds the error
 * from the troubleshooter entries or a translated message. The list variants look only at the
 * first element.
 */
package com.talrolin

import android.content.Context
import com.framework.GsonHelper
import com.framework.Logger
import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO
import com.talrolin.api.translation.TranslationManager
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.meurelo.az.R
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.ui.betting.LocationErrorResponse
import com.talrolin.ui.betting.LocationErrorResponseErrorCode
import com.talrolin.utils.GeoUtil

fun String.mapValidateGeolocation(): ValidateGeolocationResponseDTO {
    Logger.d("ValidateGeolocationMapper", "ValidateGeolocation:${this}")
    val geolocationResult = GsonHelper.gson.fromJson(this, ValidateGeolocation::class.java)

    val isAllowed = geolocationResult.isALLOWED()

    // A denied result gets interval 0; an allowed result must carry nextGeolocationInSeconds, or
    // the assertion in the return throws.
    val interval = if (isAllowed) geolocationResult.result!!.nextGeolocationInSeconds else 0

    // The raw JSON is stored so that getErrorMessage can re-parse it later.
    return ValidateGeolocationResponseDTO(isAllowed, this, true, interval!!)
}

fun ValidateGeolocationResponseDTO.isALLOWED(): Boolean =
    this.isValid

fun ValidateGeolocation.isALLOWED(): Boolean {
    Logger.d("ValidateGeolocationMapper", "isALLOWED:${result?.isValid}")
    // A missing result or a null isValid counts as not allowed.
    return (result?.isValid == true)
}

fun List<ValidateGeolocation>.isALLOWED(): Boolean {
    // An empty list counts as not allowed.
    this.firstOrNull()?.let { return it.isALLOWED() }
    return false;
}

fun ValidateGeolocationResponseDTO.getErrorMessage(): LocationErrorResponse {
    val geolocationResult = GsonHelper.gson.fromJson(this.response, ValidateGeolocation::class.java)
    Logger.d("ValidateGeolocationMapper", "getErrorMessage:${this.response}")
    // With no result or no troubleshooter entries, the answer is a single retryable error carrying
    // the translated errorMessage.
    if (geolocationResult.result == null ||
        geolocationResult.result?.troubleshooter.isNullOrEmpty()
    ) {
        val errorMessage = TranslationManager.getTranslation(
            if (geolocationResult.result == null) "" else geolocationResult.result?.errorMessage
        )
        return LocationErrorResponse(LocationErrorResponseErrorCode.GENERAL_ERROR, errorMessage, 1, true)
    }

    // Counts every troubleshooter entry, including those whose message is null.
    val items = geolocationResult.result!!.troubleshooter!!.size
    var body = ""

    var canRetry = false

    // Messages are joined without a separator, and retry is allowed if any entry allows it:
    // entries ("A", false) and (null, true) give body "A", items 2 and canRetry true.
    geolocationResult.result?.troubleshooter?.forEach {
        body += it.message ?: ""
        canRetry = canRetry || it.canRetry == true
    }

    // If every message was null or empty, falls back to the translated errorMessage.
    if (body.isEmpty()) body = TranslationManager.getTranslation(geolocationResult.result?.errorMessage)

    return LocationErrorResponse(LocationErrorResponseErrorCode.GENERAL_ERROR, body, items, canRetry)
}

fun List<ValidateGeolocationResponseDTO>.getGeolocationDelay(): Long {
    // Reading this[0] first means an empty list throws even when geo checking is disabled.
    Logger.d("getGeolocationDelay", "nextGeolocationInSeconds :${this[0].nextGeolocationInSeconds}")

    if(!BuildConfig.ENABLE_GEO_CHECKING){
        Logger.d("getGeolocationDelay", "nextGeolocationInSeconds overwrite :${1000L * 10000L}")
        // 1000 × 10000 gives a fixed 10,000,000, and GeoUtil is not consulted.
        return 1000L * 10000L
    }

    return GeoUtil.doGetGeolocationDelay(this[0].nextGeolocationInSeconds)
}


fun List<AcquireLicenceResponseDTO>?.getErrorMessage(context: Context): LocationErrorResponse {
    Logger.d("ValidateGeolocationMapper", "getErrorMessage 2:")
    // Ignores the list and always returns the service_unavailable text as a single retryable
    // error.
    return context.getString(R.string.service_unavailable).getErrorMessage()
}

fun String.getErrorMessage(): LocationErrorResponse {
    Logger.d("ValidateGeolocationMapper", "getErrorMessage 3:${this}")
    // Wraps any text as a single-item error with retry allowed.
    return LocationErrorResponse(LocationErrorResponseErrorCode.GENERAL_ERROR, this, 1, true)
}

fun List<ValidateGeolocationResponseDTO>.getErrorMessage(): LocationErrorResponse? {
    Logger.d("ValidateGeolocationMapper", "getErrorMessage 4:")
    if (isEmpty()) {
        // For an empty list, returns the translation for a null key as a retryable general error.
        return LocationErrorResponse(
            LocationErrorResponseErrorCode.GENERAL_ERROR,
            TranslationManager.getTranslation(null), 1, true
        )
    }

    return this[0].getErrorMessage()
}
