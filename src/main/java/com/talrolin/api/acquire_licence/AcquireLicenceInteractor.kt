package com.talrolin.api.acquire_licence

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import io.reactivex.disposables.Disposable

class AcquireLicenceInteractor(
    private val service: AcquireLicenceService,
    private val scheduler: SchedulerProvider,
    private val errorHandler: ErrorHandler
) {
    /** An error the caller's callback does not take (returns false) goes to the ErrorHandler. */
    fun acquireLicence(success: (List<AcquireLicenceResponseDTO>) -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.acquireLicence()
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ success(it) }, { if (!error(it)) errorHandler.error(it) })
}
