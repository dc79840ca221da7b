package com.framework

import android.app.Application
import com.framework.network.ModuleNetworkManager
import com.talrolin.GeoManager
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

/**
 * The app graph: AppModule, ApiModule, NetworkModule, RetrofitModule, ModuleNetworkManager and
 * BindingModuleActivities. Its implementation, DaggerAppComponent, is kept in source.
 */
interface AppComponent : AndroidInjector<DaggerApplication> {

    fun scheduler(): SchedulerProvider

    interface Builder {
        fun application(application: Application): Builder
        fun preference(preference: CPreference): Builder
        fun geoManager(geoManager: GeoManager): Builder
        fun retrofit(retrofitModule: RetrofitModule): Builder
        fun network(moduleNetworkManager: ModuleNetworkManager): Builder
        fun build(): AppComponent
    }
}
