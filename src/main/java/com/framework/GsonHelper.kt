/*
 * A single shared Gson, which NetworkModule also provides to Dagger.
 */
package com.framework

import com.google.gson.Gson

object GsonHelper {
    val gson = Gson()
}
