/*
 * One entry from the licence endpoint; license is null when absent.
 */
package com.talrolin.api.acquire_licence

data class AcquireLicenceResponseDTO(val license: String? = null)
