/*
 * Provides MainActivity's ErrorHandler: a DefaultErrorHandler over that activity and the
 * NetworkManager.
 */
package com.framework

import com.framework.network.NetworkManager
import com.framework.reactive.DefaultErrorHandler
import com.framework.reactive.ErrorHandler
import dagger.Module
import dagger.Provides

@Module
class ErrorModule {

    @Provides
    fun provideErrorHandler(activity: MainActivity, networkManager: NetworkManager): ErrorHandler =
        DefaultErrorHandler(activity, networkManager)
}
