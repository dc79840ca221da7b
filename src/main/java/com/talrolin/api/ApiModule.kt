/*
 * Creates the API services for Dagger. UpdaterService uses the "updater" Retrofit, whose client
 * has no cache. The licence, geolocation and update-info services use the default Retrofit.
 * TranslationService is built directly from Gson rather than by Retrofit. No provider is scoped,
 * so each injection gets a new instance.
 */
package com.talrolin.api

import com.google.gson.Gson
import com.talrolin.api.acquire_licence.AcquireLicenceService
import com.talrolin.api.translation.TranslationService
import com.talrolin.api.update_info.UpdateInfoService
import com.talrolin.api.updater.UpdaterService
import com.talrolin.api.validate_geolocation.ValidateGeolocationService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import javax.inject.Named

@Module
class ApiModule {

    @Provides
    fun updateService(@Named("updater") retrofit: Retrofit): UpdaterService = retrofit.create(UpdaterService::class.java)

    @Provides
    fun translationService(gson: Gson): TranslationService = TranslationService(gson)

    @Provides
    fun acquireLicence(retrofit: Retrofit): AcquireLicenceService = retrofit.create(AcquireLicenceService::class.java)

    @Provides
    fun validateGeolocation(retrofit: Retrofit): ValidateGeolocationService = retrofit.create(ValidateGeolocationService::class.java)

    @Provides
    fun info(retrofit: Retrofit): UpdateInfoService = retrofit.create(UpdateInfoService::class.java)
}
