/*
 * Retrofit GET on update/info, parsed into one UpdateInfoResponseDTO.
 */
package com.talrolin.api.update_info

import io.reactivex.Single
import retrofit2.http.GET

interface UpdateInfoService {
    @GET("update/info")
    fun info(): Single<UpdateInfoResponseDTO>
}
