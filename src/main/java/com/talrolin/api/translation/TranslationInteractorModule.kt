/*
 * Dagger module that supplies a TranslationInteractor from the service, scheduler and error
 * handler; it is unscoped, so every injection point gets its own instance.
 */
package com.talrolin.api.translation

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class TranslationInteractorModule {
    @Provides
    fun interactorValidateGeolocation(service: TranslationService, scheduler: SchedulerProvider, errorHandler: ErrorHandler): TranslationInteractor =
        TranslationInteractor(service, scheduler, errorHandler)
}
