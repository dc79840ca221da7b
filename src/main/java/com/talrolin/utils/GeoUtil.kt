package com.talrolin.utils

object GeoUtil {
    /** The server gives the next check in seconds; handlers take milliseconds. */
    fun doGetGeolocationDelay(seconds: Int): Long = seconds * 1000L
}
