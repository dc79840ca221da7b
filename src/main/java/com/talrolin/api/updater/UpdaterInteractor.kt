/*
 * Wraps the updater service in RxJava chains that do the network and file work on the io scheduler
 * and call back on the ui scheduler. Disposing the Disposable that download returns ends its copy
 * loop on the next pass.
 */
package com.talrolin.api.updater

import com.framework.SchedulerProvider
import com.framework.reactive.ErrorHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File

class UpdaterInteractor(
    private val service: UpdaterService,
    private val scheduler: SchedulerProvider,
    private val errorHandler: ErrorHandler
) {
    /** An error the caller's callback does not take (returns false) goes to the ErrorHandler. */
    fun newestVersion(success: (Int) -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.newestVersion()
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ success(it) }, { if (!error(it)) errorHandler.error(it) })

    /** Writes the update into file, reporting the percentage done; success once it is all written. */
    fun download(file: File, progress: (Int) -> Unit, success: () -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.download()
            .flatMapObservable { body ->
                Observable.create<Int> { emitter ->
                    var last = 0
                    // use closes the response body even when the copy throws, and anything thrown
                    // inside create reaches the error callback.
                    body.use {
                        val total = it.contentLength()
                        var done = 0L
                        it.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                // The disposal check lets a cancelled download stop reading.
                                // outputStream truncates, so the old file content is replaced.
                                while (!emitter.isDisposed) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    // contentLength is -1 when unknown, so percent stays 0. With a
                                    // total of 2,000,000, done 8,192 gives 0 and done 20,000 gives
                                    // 1. Only changes are emitted, so there are at most about a
                                    // hundred updates.
                                    val percent = if (total > 0) (done * 100 / total).toInt() else 0
                                    if (percent != last) {
                                        last = percent
                                        emitter.onNext(percent)
                                    }
                                }
                            }
                        }
                    }
                    // Ensures a final 100, for example when an unknown length left every computed
                    // value at 0.
                    if (last != 100) emitter.onNext(100)
                    emitter.onComplete()
                }
            }
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({ progress(it) }, { if (!error(it)) errorHandler.error(it) }, { success() })
}
