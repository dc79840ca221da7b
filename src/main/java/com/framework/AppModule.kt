/*
 * Binds SchedulerProvider to SchedulerProviderDefault for injection.
 */
package com.framework

import dagger.Module
import dagger.Provides

@Module
class AppModule {

    @Provides
    internal fun providerSchedulerProvider(schedulerProvider: SchedulerProviderDefault): SchedulerProvider = schedulerProvider
}
