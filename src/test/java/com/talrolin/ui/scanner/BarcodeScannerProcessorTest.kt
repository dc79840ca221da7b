/*
 * Checks how driver-licence barcodes become JSON for the page. BarcodeScannerProcessor.onSuccess
 * makes CameraXLivePreviewActivity finish with the JSON as its result extra. MainActivity then
 * hands that result to the page through nativeApp.personalID. barcode wraps a proxy BarcodeSource
 * that answers getDriverLicense with the given licence and every other method with null. licence
 * varies only the first name, birth date and postal code.
 */
package com.talrolin.ui.scanner

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.framework.GsonHelper
import com.framework.appBridge
import com.framework.lastJs
import com.framework.openBetting
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.talrolin.meurelo.az.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BarcodeScannerProcessorTest {
    @Before
    fun mlKit() { // on Android the manifest's MlKitInitProvider does this at start
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
    }

    private fun barcode(dl: Barcode.DriverLicense?) = Barcode(Proxy.newProxyInstance(
        BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)
    ) { _, m, _ -> if (m.name == "getDriverLicense") dl else null } as BarcodeSource)

    private fun licence(first: String?, birth: String?, zip: String?) = barcode(Barcode.DriverLicense(
        "DL", first, null, "Lee", null, "1 Main St", "Phoenix", "AZ", zip, "D1", null, null, birth, "USA"
    ))

    private fun camera() = Robolectric.buildActivity(CameraXLivePreviewActivity::class.java).setup().get()

    /**
     * Returns the result extra, or null when no result intent was set.
     */
    private fun CameraXLivePreviewActivity.scan(vararg barcodes: Barcode): String? {
        BarcodeScannerProcessor(this).onSuccess(barcodes.toList(), findViewById(R.id.graphic_overlay))
        return shadowOf(this).resultIntent?.getStringExtra("com.talrolin.meurelo.az.BARCODE_RESULT")
    }

    @Test
    fun scannedLicenceReachesThePage() {
        val main = openBetting().get()
        // startScan opens the camera activity for a result with request code 998.
        appBridge().startScan()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(998, request.requestCode)
        assertEquals(CameraXLivePreviewActivity::class.java.name, request.intent.component!!.className)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // With the camera granted, the screen stays open until back is pressed, which cancels it.
        val noCamera = Robolectric.buildActivity(CameraXLivePreviewActivity::class.java, request.intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(noCamera.get().isFinishing)
        noCamera.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(noCamera.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noCamera.get()).resultCode)
        noCamera.pause().stop().destroy()

        val cam = Robolectric.buildActivity(CameraXLivePreviewActivity::class.java, request.intent).setup().get()
        val json = cam.scan(licence("Ann", "01021990", "852011234"))!!
        assertTrue(cam.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(cam).resultCode)
        // The result goes back to MainActivity, and Gson encodes the JSON again as a string
        // literal inside the personalID call.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cam).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.nativeApp.personalID(${GsonHelper.gson.toJson(json)});", lastJs())
        assertEquals("Ann", JSONObject(json).getString("FirstName"))
    }

    @Test
    fun licenceJsonRules() {
        val cam = camera()
        // A barcode without a licence produces no result and keeps scanning. In a list, the
        // licence barcode is used even when it comes second.
        assertNull(cam.scan(barcode(null)))
        assertFalse(cam.isFinishing)
        val full = JSONObject(cam.scan(barcode(null), licence("Ann", "01021990", "852011234"))!!)
        assertTrue(cam.isFinishing)
        // "01021990" becomes "01/02/1990", and the zip "852011234" is cut to its first five
        // digits, "85201".
        assertEquals("01/02/1990", full.getString("DateOfBirth"))
        assertEquals("85201", full.getString("AddressPostalCode"))
        assertEquals("Lee", full.getString("LastName"))
        assertEquals("1 Main St", full.getString("AddressStreet"))
        assertEquals("Phoenix", full.getString("AddressCity"))
        assertEquals("AZ", full.getString("AddressJurisdictionCode"))
        // A null first name becomes "", a four-digit zip is kept as it is, and a null birth date
        // leaves out the DateOfBirth key.
        val sparse = JSONObject(cam.scan(licence(null, null, "8520"))!!)
        assertEquals("", sparse.getString("FirstName"))
        assertEquals("8520", sparse.getString("AddressPostalCode"))
        assertFalse(sparse.has("DateOfBirth"))
        // A null zip becomes "".
        assertEquals("", JSONObject(cam.scan(licence("Ann", "", null))!!).getString("AddressPostalCode"))
    }
}
