package com.talrolin.api.updater

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming

interface UpdaterService {
    /** The newest version code, as plain text. */
    @GET("update/version")
    fun newestVersion(): Single<Int>

    @Streaming
    @GET("update/download")
    fun download(): Single<ResponseBody>
}
