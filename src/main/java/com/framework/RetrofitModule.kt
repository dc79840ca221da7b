/*
 * Builds two Retrofit singletons on BuildConfig.SERVER_URL: the default one and one named
 * "updater". Both go through build, which registers the scalars converter before Gson. String
 * bodies are therefore handled as plain text, and other types as JSON. Calls can return RxJava 2
 * types.
 */
package com.framework

import com.google.gson.Gson
import com.talrolin.mobilemiosk.BuildConfig
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import javax.inject.Named
import javax.inject.Singleton

@Module
class RetrofitModule {

    /**
     * Downloads of the update file bypass the HTTP cache.
     */
    @Provides
    @Singleton
    @Named("updater")
    fun retrofitUpdater(gson: Gson, okHttpClient: OkHttpClient): Retrofit =
        build(gson, okHttpClient.newBuilder().cache(null).build())

    /**
     * Uses the injected client as is, with its HTTP cache and both interceptors.
     */
    @Provides
    @Singleton
    fun retrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit = build(gson, okHttpClient)

    private fun build(gson: Gson, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.SERVER_URL)
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
