/*
 * Reads a text file from the app's assets into a String, ending every line with a newline; a
 * failure to open gives an empty string, and a failure while reading is logged and keeps what was
 * read so far.
 */
package com.framework.utils

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object FileAssetsUtils {

    val TAG = "FileAssetsUtils"

    private fun convertStreamToString(inputStream: InputStream): String {
        val sb = StringBuilder()
        try {
            val reader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            line = null

            // Read the next line and append it until the end of the stream
            while ({ line = reader.readLine(); line }() != null) {
                sb.append(line).append("\n")
            }
            reader.close()
        } catch (e: Exception) {
            Log.d(TAG, "ERROR: ", e)
        }

        return sb.toString()
    }

    fun getStringFromFile(context: Context, filePath: String): String {
        var s = ""
        try {
            val ims = context.resources.assets.open(filePath)
            s = convertStreamToString(ims)
            ims.close()
        } catch (e: Exception) {
            Log.d(TAG, "ERROR: ", e)
        }

        return s
    }
}
