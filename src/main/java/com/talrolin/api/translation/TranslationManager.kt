package com.talrolin.api.translation

/**
 * Holds the translations loaded from the asset. A missing key gives the general error text.
 */
object TranslationManager {
    const val GENERAL_ERROR = "geo_general_error"
    private const val DEFAULT_TEXT = "Your location could not be checked. Please try again."
    private var translations: Map<String, String> = emptyMap()

    fun setTranslations(translations: Map<String, String>) {
        this.translations = translations
    }

    fun getTranslation(key: String?): String =
        key?.let { translations[it] } ?: translations[GENERAL_ERROR] ?: DEFAULT_TEXT
}
