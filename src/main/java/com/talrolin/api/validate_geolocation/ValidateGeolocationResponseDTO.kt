package com.talrolin.api.validate_geolocation

/**
 * isValid: location allowed; response: the server's text as received; success: an answer was
 * read; nextGeolocationInSeconds: when to check again (0 when not allowed).
 */
data class ValidateGeolocationResponseDTO(
    val isValid: Boolean,
    val response: String,
    val success: Boolean,
    val nextGeolocationInSeconds: Int
)
