/*
 * Loads the translation map through the service on the io scheduler and calls back on the ui
 * scheduler, so callers may touch views in both callbacks. Disposing the returned Disposable
 * before the load ends means neither callback runs.
 */
package com.talrolin.api.translation

import android.content.Context
import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import io.reactivex.disposables.Disposable

class TranslationInteractor(
    private val service: TranslationService,
    private val scheduler: SchedulerProvider,
    private val errorHandler: ErrorHandler
) {
    /** An error the caller's callback does not take (returns false) goes to the ErrorHandler. */
    fun translations(context: Context, success: (Map<String, String>) -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.translations(context)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ success(it) }, { if (!error(it)) errorHandler.error(it) })
}
