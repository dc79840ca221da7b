/*
 * Dagger module that builds a ValidateGeolocationInteractor from its service, the scheduler
 * provider and the error handler; unscoped, so each injection creates a new one.
 */
package com.talrolin.api.validate_geolocation

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class ValidateGeolocationInteractorModule {
    @Provides
    fun interactorValidateGeolocation(service: ValidateGeolocationService, scheduler: SchedulerProvider, errorHandler: ErrorHandler): ValidateGeolocationInteractor =
        ValidateGeolocationInteractor(service, scheduler, errorHandler)
}
