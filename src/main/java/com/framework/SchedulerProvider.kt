/*
 * Hands out RxJava schedulers through an interface; the default gives the io pool and the Android
 * main thread.
 */
package com.framework

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

interface SchedulerProvider {
    fun io(): Scheduler
    fun ui(): Scheduler
}

class SchedulerProviderDefault @Inject constructor() : SchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
