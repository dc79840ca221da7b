/*
 * Sends images to an ML Kit scanner limited to PDF417 codes and returns any driver licence data it
 * finds to the calling activity as JSON. detectInImage hands each image to the scanner. onSuccess
 * draws every detected code on the overlay and, for a code with licence data, builds the JSON,
 * sets it as the OK result and finishes the activity. stop runs the base cleanup before closing
 * the scanner.
 */
package com.talrolin.ui.scanner

import android.app.Activity
import android.content.Intent
import com.framework.Logger
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import org.json.JSONObject

class BarcodeScannerProcessor(var context: Activity) : VisionProcessorBase<List<Barcode>>(context) {
    private val barcodeScanner: BarcodeScanner
    public override fun stop() {
        super.stop()
        barcodeScanner.close()
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> {
        return barcodeScanner.process(image)
    }



    override fun onSuccess(barcodes: List<Barcode>, graphicOverlay: GraphicOverlay) {


        if (barcodes.isEmpty()) {
            Logger.d("LogTagForTest", "No barcode has been detected")
        }

        for (i in barcodes.indices) {
            val barcode: Barcode = barcodes[i]
            graphicOverlay.add(BarcodeGraphic(graphicOverlay, barcode))

            if (barcode != null) {
                val dl: Barcode.DriverLicense? = barcode.driverLicense
                if (dl != null) {
                    val jsonObject = JSONObject()
                    // Missing fields become empty strings, so every name and address key is always
                    // present; only DateOfBirth is left out when absent or empty.
                    val firstName = if (dl.firstName == null) "" else dl.firstName
                    jsonObject.put("FirstName", firstName)
                    val lastName = if (dl.lastName == null) "" else dl.lastName
                    jsonObject.put("LastName", lastName)
                    val birthDate = dl.birthDate
                    if (birthDate != null && birthDate.length > 0) {
                        // Separate the date parts with slashes
                        val formattedBirthDate = StringBuilder(birthDate)
                        // For "01151990" the first insert gives "01/151990" and the second, at
                        // index 5 of the longer string, gives "01/15/1990". This needs at least
                        // four characters.
                        formattedBirthDate.insert(2, "/")
                        formattedBirthDate.insert(5, "/")
                        jsonObject.put("DateOfBirth", formattedBirthDate.toString())
                    }

                    val addressStreet = if (dl.addressStreet == null) "" else dl.addressStreet
                    jsonObject.put("AddressStreet", addressStreet)
                    val addressCity = if (dl.addressCity == null) "" else dl.addressCity
                    jsonObject.put("AddressCity", addressCity)
                    var addressZip = if (dl.addressZip == null) "" else dl.addressZip
                    // A nine-digit value such as "852011234" is cut to "85201"; shorter values
                    // pass unchanged.
                    if (addressZip != null && addressZip.length > 5) {
                        addressZip = addressZip.substring(0, 5)
                    }
                    jsonObject.put("AddressPostalCode", addressZip)
                    val addressState = if (dl.addressState == null) "" else dl.addressState
                    jsonObject.put("AddressJurisdictionCode", addressState)

                    val resultIntent = Intent()
                    // The caller reads the JSON string under this extra key once the activity
                    // finishes with RESULT_OK.
                    resultIntent.putExtra("com.talrolin.meurelo.az.BARCODE_RESULT", jsonObject.toString())

                    // If several licence codes arrive in one batch, each sets the result again,
                    // and the last one wins.
                    context.setResult(Activity.RESULT_OK, resultIntent)
                    context.finish()
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        Logger.d(TAG, "Barcode detection failed $e")
    }

    companion object {
        private const val TAG = "BarcodeScannerProcessor"
    }

    init {
        // Only PDF417 codes are decoded, so other formats never reach onSuccess.
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_PDF417)
            .build()
        barcodeScanner = BarcodeScanning.getClient(options)
    }
}
