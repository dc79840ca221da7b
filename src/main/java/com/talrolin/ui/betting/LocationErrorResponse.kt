package com.talrolin.ui.betting

/**
 * A location check failure as shown to the user: the text, how many problems it joins, and
 * whether a retry makes sense.
 */
data class LocationErrorResponse(
    val code: LocationErrorResponseErrorCode,
    val message: String,
    val items: Int,
    val canRetry: Boolean
)

enum class LocationErrorResponseErrorCode { GENERAL_ERROR }
