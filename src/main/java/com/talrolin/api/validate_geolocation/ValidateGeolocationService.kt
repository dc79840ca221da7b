package com.talrolin.api.validate_geolocation

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ValidateGeolocationService {
    /** Sends the location SDK's data as text and gets the server's ValidateGeolocation JSON as text. */
    @POST("geo/validate")
    fun validateGeolocation(@Body data: String): Single<String>
}
