/*
 * onCreate binds the camera at once, or asks for the CAMERA permission and binds when it is
 * granted. bindCamera waits for the ProcessCameraProvider and binds preview and analysis to this
 * activity's lifecycle. It then feeds every analysed frame, with the overlay, to a
 * BarcodeScannerProcessor, which onDestroy stops.
 */
package com.talrolin.ui.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.framework.Logger
import com.talrolin.meurelo.az.R

/**
 * Shows the back camera and runs each frame through the barcode scanner, which finishes this
 * activity with the licence it reads. Without a camera it stays until back (RESULT_CANCELED).
 */
class CameraXLivePreviewActivity : AppCompatActivity() {
    private lateinit var previewView: PreviewView
    private lateinit var graphicOverlay: GraphicOverlay
    /**
     * Stays null until binding succeeds, so onDestroy may find none.
     */
    private var imageProcessor: BarcodeScannerProcessor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camerax_live_preview)
        previewView = findViewById(R.id.preview_view)
        graphicOverlay = findViewById(R.id.graphic_overlay)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            bindCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults can be empty when the request is interrupted, and a denial binds nothing.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bindCamera()
        }
    }

    private fun bindCamera() {
        try {
            val providerFuture = ProcessCameraProvider.getInstance(this)
            // The listener runs on the main executor once the provider future is done, so get does
            // not block.
            providerFuture.addListener({
                try {
                    val provider = providerFuture.get()
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(previewView.surfaceProvider)
                    val analysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                    // Clearing earlier bindings lets this bind run again without conflicting use
                    // cases.
                    provider.unbindAll()
                    // Throws once this activity is destroyed, so no processor is made then.
                    provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                    val processor = BarcodeScannerProcessor(this)
                    imageProcessor = processor
                    // The analyzer runs on the main thread, alongside the activity's own
                    // callbacks.
                    analysis.setAnalyzer(ContextCompat.getMainExecutor(this)) { image ->
                        processor.processImageProxy(image, graphicOverlay)
                    }
                } catch (e: Exception) {
                    // Failures in get, in binding or in creating the processor are only logged,
                    // and the screen stays without a camera.
                    Logger.e(TAG, "The camera could not be started", e, false)
                }
            }, ContextCompat.getMainExecutor(this))
        } catch (e: Exception) {
            // Catches failures of getInstance itself, which happen before any listener exists.
            Logger.e(TAG, "The camera could not be started", e, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        imageProcessor?.stop()
    }

    companion object {
        private const val TAG = "CameraXLivePreview"
        private const val CAMERA_PERMISSION_REQUEST = 1001
    }
}
