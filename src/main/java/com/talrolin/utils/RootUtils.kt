package com.talrolin.utils

import android.content.Context
import android.os.Build
import java.io.File

private val SU_PATHS = arrayOf(
    "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/xbin/su",
    "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"
)

/**
 * A device counts as rooted when its build is signed with test keys or an su binary is in one of
 * the usual places.
 */
fun isDeviceRooted(context: Context): Boolean {
    if (Build.TAGS?.contains("test-keys") == true) return true
    return SU_PATHS.any { File(it).exists() }
}
