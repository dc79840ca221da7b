/*
 * Dagger module for the updater. It provides an UpdaterInteractor built from the service,
 * scheduler and error handler, and a MainPresenter built on that interactor and the
 * NetworkManager. Both are unscoped, so every injection creates fresh instances and each presenter
 * gets its own interactor.
 */
package com.talrolin.api.updater

import com.framework.CPreference
import com.framework.SchedulerProvider
import com.framework.network.NetworkManager
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class UpdaterInteractorModule {
    @Provides
    fun interactorUpdater(service: UpdaterService, scheduler: SchedulerProvider, errorHandler: ErrorHandler): UpdaterInteractor =
        UpdaterInteractor(service, scheduler, errorHandler)

    /** The scheduler and preference are part of the graph's call; the presenter needs neither. */
    @Provides
    fun mainPresenter(scheduler: SchedulerProvider, interactor: UpdaterInteractor, networkManager: NetworkManager, preference: CPreference): MainPresenter =
        MainPresenter(interactor, networkManager)
}
