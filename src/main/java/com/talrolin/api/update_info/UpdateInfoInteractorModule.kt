/*
 * Dagger module that gives UpdateInfoInteractor its service and scheduler; that interactor takes
 * no ErrorHandler.
 */
package com.talrolin.api.update_info

import com.framework.SchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class UpdateInfoInteractorModule {
    @Provides
    fun interactorUpdateInfo(service: UpdateInfoService, scheduler: SchedulerProvider): UpdateInfoInteractor =
        UpdateInfoInteractor(service, scheduler)
}
