package com.framework

import android.util.Log

object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /**
     * report marks errors meant for crash reporting; this build has no reporter, so all are logged.
     */
    fun e(tag: String, msg: String, t: Throwable?, report: Boolean) {
        Log.e(tag, msg, t)
    }

    fun e(tag: String, msg: String, report: Boolean) {
        Log.e(tag, msg)
    }
}
