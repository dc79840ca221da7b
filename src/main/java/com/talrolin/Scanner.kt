/*
 * Launches the barcode scanning screen from a stored activity and forwards the scanned result to
 * the web view. setMicroBlinkActivty must run before startMicroBlinkScanning; otherwise the null
 * activity throws and the error is only logged. The activity's onActivityResult should pass each
 * result to microBlinkCheckOnActivityResult, which handles only request code 998.
 */
package com.talrolin

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.framework.Logger
import com.framework.WebViewManager
import com.talrolin.ui.scanner.CameraXLivePreviewActivity

private var mActivity : AppCompatActivity? = null

fun setMicroBlink(context: Context){

}

fun setMicroBlinkActivty(activity: AppCompatActivity){
    mActivity = activity
}

fun startMicroBlinkScanning(){
    try {
        // Start the barcode scanning activity
        val intent = Intent(mActivity!!, CameraXLivePreviewActivity::class.java)
        mActivity?.startActivityForResult(
            intent, 998
        )
    }catch (e : Throwable){
        Logger.e("ERROR", "ERROR", e, true)
    }


}
fun microBlinkCheckOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
    Logger.d("firebase barcode scanner", "data:$data")
    // Any other request code, a cancelled scan or missing data returns false, leaving the result
    // to the caller.
    if (requestCode == 998) {
        if (resultCode == RESULT_OK && data != null) { // Scanning went OK, call on success callback
            val result = data.getStringExtra("com.talrolin.meurelo.az.BARCODE_RESULT")
            // A missing result extra is forwarded as an empty string.
            WebViewManager.personalID(result ?: "")
            return true
        }
    }
    return false
}
