package com.talrolin.api.translation

import android.content.Context
import com.framework.utils.FileAssetsUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

/**
 * The translations ship with the app as an asset: a JSON object of key to text.
 */
class TranslationService(private val gson: Gson) {

    fun translations(context: Context): Single<Map<String, String>> = Single.fromCallable {
        val json = FileAssetsUtils.getStringFromFile(context, TRANSLATIONS_FILE)
        gson.fromJson<Map<String, String>>(json, object : TypeToken<Map<String, String>>() {}.type) ?: emptyMap()
    }

    companion object {
        const val TRANSLATIONS_FILE = "translations.json"
    }
}
