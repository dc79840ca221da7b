/*
 * Retrofit GET on geo/licence that returns a list of licence entries.
 */
package com.talrolin.api.acquire_licence

import io.reactivex.Single
import retrofit2.http.GET

interface AcquireLicenceService {
    @GET("geo/licence")
    fun acquireLicence(): Single<List<AcquireLicenceResponseDTO>>
}
