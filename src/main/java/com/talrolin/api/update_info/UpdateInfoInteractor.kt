package com.talrolin.api.update_info

import com.framework.Logger
import com.framework.SchedulerProvider
import io.reactivex.disposables.Disposable

class UpdateInfoInteractor(
    private val service: UpdateInfoService,
    private val scheduler: SchedulerProvider
) {
    /** No ErrorHandler here: an error the caller's callback does not take (returns false) is only logged. */
    fun info(success: (UpdateInfoResponseDTO) -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.info()
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ success(it) }, { if (!error(it)) Logger.e("UpdateInfoInteractor", "info failed", it, false) })
}
