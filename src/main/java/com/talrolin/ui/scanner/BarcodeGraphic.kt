package com.talrolin.ui.scanner

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Draws a detected barcode's box and its value below it.
 */
class BarcodeGraphic(overlay: GraphicOverlay, private val barcode: Barcode) : GraphicOverlay.Graphic(overlay) {
    private val boxPaint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val textPaint = Paint().apply {
        color = Color.GREEN
        textSize = 36f
    }

    override fun draw(canvas: Canvas) {
        // A barcode without a bounding box draws nothing.
        val box = barcode.boundingBox ?: return
        // For a 480x640 image on a 1080x1920 view the scale is 3 and dx is -180, so a left edge at
        // 100 lands at 120.
        val rect = overlay.translateRect(box)
        canvas.drawRect(rect, boxPaint)
        val value = barcode.displayValue ?: barcode.rawValue ?: ""
        // The baseline sits one text size below the box, so the text stays under it.
        canvas.drawText(value, rect.left, rect.bottom + textPaint.textSize, textPaint)
    }
}
