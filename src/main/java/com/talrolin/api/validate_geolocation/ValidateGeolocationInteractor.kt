/*
 * Posts the location data, turns the server's text reply into a ValidateGeolocationResponseDTO
 * with mapValidateGeolocation, and calls back on the ui scheduler. The mapping sits upstream of
 * subscribeOn, so it also runs on the io scheduler, and anything it throws reaches the error
 * callback.
 */
package com.talrolin.api.validate_geolocation

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import com.talrolin.mapValidateGeolocation
import io.reactivex.disposables.Disposable

class ValidateGeolocationInteractor(
    private val service: ValidateGeolocationService,
    private val scheduler: SchedulerProvider,
    private val errorHandler: ErrorHandler
) {
    /** An error the caller's callback does not take (returns false) goes to the ErrorHandler. */
    fun validateGeolocation(data: String, success: (ValidateGeolocationResponseDTO) -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.validateGeolocation(data)
            .map { it.mapValidateGeolocation() }
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ success(it) }, { if (!error(it)) errorHandler.error(it) })
}
