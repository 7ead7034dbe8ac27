package com.zalvetra.zenvirel.signdoc.utils

import android.graphics.Bitmap
import android.graphics.RectF

import com.pspdfkit.forms.FormElement

import kotlin.math.abs
import kotlin.math.min

object AnnotationDrawingUtils {

    /**
     * Returns a new `RectF` that is of the given width and height, and centered on the given point in PDF coordinates space.
     */
    fun createPDFRectAroundPoint(x: Float, y: Float, width: Float, height: Float): RectF {
        // PDF space has y growing upward, so top is above bottom. Example: x=100, y=100, w=50,
        // h=20 gives left 75, top 110, right 125, bottom 90.
        return RectF(
            x - width / 2.0f,
            y + height / 2.0f,
            x + width / 2.0f,
            y - height / 2.0f
        )
    }

    /**
     * Mutates the first rect so that it keeps its size and stays inside the second one.
     * When it is larger than the second one, it is centered over it.
     */
    fun clampPDFRectToRect(srcRect: RectF, targetRect: RectF) {
        if (srcRect.width() <= targetRect.width()) {
            if (srcRect.left < targetRect.left) {
                val diff = targetRect.left - srcRect.left
                srcRect.left = targetRect.left
                srcRect.right += diff
            }
            if (srcRect.right > targetRect.right) {
                val diff = srcRect.right - targetRect.right
                srcRect.right = targetRect.right
                srcRect.left -= diff
            }
        } else {
            // Example with a target starting at 0: src width 200, target width 100 gives diff 50,
            // so left -50 and right 150.
            val diff = (srcRect.width() - targetRect.width()) / 2
            srcRect.left = -diff
            srcRect.right = targetRect.width() + diff
        }
        // PDF rects keep top above bottom, so height is taken as top minus bottom rather than
        // height(), which is negative here.
        if (srcRect.top - srcRect.bottom <= targetRect.top - targetRect.bottom) {
            if (srcRect.top > targetRect.top) {
                val diff = srcRect.top - targetRect.top
                srcRect.top = targetRect.top
                srcRect.bottom -= diff
            }
            if (srcRect.bottom < targetRect.bottom) {
                val diff = targetRect.bottom - srcRect.bottom
                srcRect.bottom = targetRect.bottom
                srcRect.top += diff
            }
        } else {
            // Example with a target whose bottom is 0: src height 300, target height 200 gives
            // diff 50, so top 250 and bottom -50.
            val diff = (srcRect.top - srcRect.bottom - (targetRect.top - targetRect.bottom)) / 2
            srcRect.top = targetRect.top - targetRect.bottom + diff
            srcRect.bottom = -diff
        }
    }

    /**
     * The annotation rect for form field is decided base on it's annotation box size and user selected image dimension.
     */
    fun FormElement.getAnnotationRectForFormField(image: Bitmap, margin: Float): RectF {
        val imageWidth: Float = image.width.toFloat()
        val imageHeight: Float = image.height.toFloat()

        val signatureRect: RectF = annotation.boundingBox
        // Insets the box by margin on every side; in PDF space that means top moves down and
        // bottom moves up.
        val signatureRectWithMargin = RectF(
            signatureRect.left + margin,
            signatureRect.top - margin,
            signatureRect.right - margin,
            signatureRect.bottom + margin
        )
        // Takes the smaller ratio so the image fits inside the box and keeps its aspect ratio.
        // Example: box 200x100, image 400x100 gives scale 0.5, so the result is 200x50.
        val scale: Float = min(
            abs(signatureRectWithMargin.width()) / imageWidth,
            abs(signatureRectWithMargin.height()) / imageHeight
        )
        val width: Float = abs(imageWidth * scale)
        val height: Float = abs(imageHeight * scale)

        // The result is anchored at the bottom-left corner of the inset box.
        val annotationRect = RectF(
            signatureRectWithMargin.left,
            signatureRectWithMargin.bottom + height, // We assume position for top and then adjust it by height
            signatureRectWithMargin.left + width,
            signatureRectWithMargin.bottom
        )
        return annotationRect
    }
}
