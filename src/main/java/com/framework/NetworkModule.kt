/*
 * Provides HTTP singletons: the shared Gson and a 10L * 1024 * 1024 = 10,485,760-byte response
 * cache in the app cache directory's "http" folder. It also provides a BASIC-level logger that
 * writes through Logger, and one OkHttpClient built from them. The header interceptor is added
 * before the logger, so logged requests already carry BusinessUnit. The value is read from
 * CPreference on each request, so a change applies to the next call.
 */
package com.framework

import android.app.Application
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import javax.inject.Singleton

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun gson(): Gson = GsonHelper.gson

    @Provides
    @Singleton
    fun cache(application: Application): Cache = Cache(File(application.cacheDir, "http"), 10L * 1024 * 1024)

    @Provides
    @Singleton
    fun loggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { Logger.d("OkHttp", it) }.setLevel(HttpLoggingInterceptor.Level.BASIC)

    /**
     * Every request carries the business unit set on the kiosk settings screen.
     */
    @Provides
    @Singleton
    fun okHttp(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, preference: CPreference): OkHttpClient =
        OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("BusinessUnit", preference.getBusinessUnit()).build())
            }
            .addInterceptor(loggingInterceptor)
            .build()
}
