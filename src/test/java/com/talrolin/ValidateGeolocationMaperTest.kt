/*
 * Tests the String extension that maps server JSON to ValidateGeolocationResponseDTO, and how
 * error messages are built from a result's troubleshooter items.
 */
package com.talrolin

import org.robolectric.RuntimeEnvironment
import com.talrolin.api.translation.TranslationManager
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidateGeolocationMaperTest {
    /**
     * Returns the message, item count and retry flag as one Triple.
     */
    private fun err(json: String) = json.mapValidateGeolocation().getErrorMessage().run { Triple(message, items, canRetry) }

    @Test
    fun mapsAllowedAndDenied() {
        val ok = """{"result":{"isValid":true,"nextGeolocationInSeconds":5}}"""
        assertEquals(ValidateGeolocationResponseDTO(true, ok, true, 5), ok.mapValidateGeolocation())
        // 5 seconds in the JSON becomes a delay of 5000 ms.
        assertEquals(5000L, listOf(ok.mapValidateGeolocation()).getGeolocationDelay())
        // An invalid result carries 0 as the next delay, even though the JSON gives 5.
        assertEquals(false to 0, """{"result":{"isValid":false,"nextGeolocationInSeconds":5}}""".mapValidateGeolocation().run { isValid to nextGeolocationInSeconds })
        assertEquals(false, "{}".mapValidateGeolocation().isALLOWED())
    }

    @Test
    fun errorMessages() {
        TranslationManager.setTranslations(mapOf("k" to "K", TranslationManager.GENERAL_ERROR to "G"))
        val t = """{"result":{"errorMessage":"k","troubleshooter":["""
        // The item messages are joined ("a"+"b" = "ab"), and canRetry is true because one item
        // allows a retry. In the next case, one false item and one empty item give false.
        assertEquals(Triple("ab", 2, true), err("""$t{"message":"a","canRetry":false},{"message":"b","canRetry":true}]}}"""))
        assertEquals(Triple("a", 2, false), err("""$t{"message":"a","canRetry":false},{}]}}"""))
        // Items without messages fall back to the translated errorMessage "K". An empty
        // troubleshooter list, and even "{}" with the general "G", still count 1 item and allow a
        // retry.
        assertEquals(Triple("K", 1, false), err("""$t{}]}}"""))
        assertEquals(Triple("K", 1, true), err("""$t]}}"""))
        assertEquals(Triple("G", 1, true), err("{}"))
        assertEquals("G", emptyList<ValidateGeolocationResponseDTO>().getErrorMessage()!!.message)
        // With a null receiver, the message comes from the app's string resource.
        assertEquals("The service is unavailable. Please try again later.",
            null.getErrorMessage(RuntimeEnvironment.getApplication()).message)
    }
}
