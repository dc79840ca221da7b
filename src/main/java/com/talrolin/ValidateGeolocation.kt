package com.talrolin

/**
 * The validation server's answer, read by Gson in ValidateGeolocationMaper.kt.
 */
class ValidateGeolocation(val result: Result? = null) {
    class Result(
        val isValid: Boolean? = null,
        val nextGeolocationInSeconds: Int? = null,
        val errorMessage: String? = null,
        val troubleshooter: List<Troubleshooter>? = null
    )

    class Troubleshooter(val message: String? = null, val canRetry: Boolean? = null)
}
