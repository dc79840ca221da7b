package com.talrolin.ui.scanner

import android.app.Activity
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

/**
 * Runs camera frames through a detector one at a time and hands the results to the subclass.
 */
abstract class VisionProcessorBase<T>(context: Activity) {
    private val executor = ContextCompat.getMainExecutor(context)
    private var isShutdown = false
    private var isProcessing = false

    /**
     * Called for every frame of the image analysis. Frames that come while one is being detected are
     * dropped; the frame is closed once its detection ends.
     */
    @OptIn(markerClass = [ExperimentalGetImage::class])
    fun processImageProxy(image: ImageProxy, graphicOverlay: GraphicOverlay) {
        val mediaImage = image.image
        if (isShutdown || isProcessing || mediaImage == null) {
            image.close()
            return
        }
        isProcessing = true
        val rotation = image.imageInfo.rotationDegrees
        if (rotation == 0 || rotation == 180) {
            graphicOverlay.setImageSourceInfo(image.width, image.height)
        } else {
            graphicOverlay.setImageSourceInfo(image.height, image.width)
        }
        detectInImage(InputImage.fromMediaImage(mediaImage, rotation))
            .addOnSuccessListener(executor) { results ->
                if (!isShutdown) {
                    graphicOverlay.clear()
                    onSuccess(results, graphicOverlay)
                    graphicOverlay.postInvalidate()
                }
            }
            .addOnFailureListener(executor) { e -> onFailure(e) }
            .addOnCompleteListener(executor) {
                isProcessing = false
                image.close()
            }
    }

    open fun stop() {
        isShutdown = true
    }

    abstract fun detectInImage(image: InputImage): Task<T>

    abstract fun onSuccess(results: T, graphicOverlay: GraphicOverlay)

    abstract fun onFailure(e: Exception)
}
