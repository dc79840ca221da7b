/*
 * Dagger module building an AcquireLicenceInteractor from the service, scheduler and error
 * handler; being unscoped, each injection gets a new instance.
 */
package com.talrolin.api.acquire_licence

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class AcquireLicenceInteractorModule {
    @Provides
    fun interactorAcquire(service: AcquireLicenceService, scheduler: SchedulerProvider, errorHandler: ErrorHandler): AcquireLicenceInteractor =
        AcquireLicenceInteractor(service, scheduler, errorHandler)
}
