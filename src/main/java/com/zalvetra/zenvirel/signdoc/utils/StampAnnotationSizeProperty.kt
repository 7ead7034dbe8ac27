/*
 * Remembers the last bounding box of each stamp subtype and computes a size for a new stamp image.
 * storeAnnotationSize records a stamp's box keyed by the subtype read from its name, and a later
 * store for the same subtype replaces the earlier one. fetchCapturedAnnotationSize returns that
 * box, or null if none was stored. getStampAnnotationRect takes such a box as captureRect, or
 * falls back to a square chosen by subtype. It caps that size to the page's shorter side and fits
 * the image inside it, keeping the image's aspect ratio.
 */
package com.zalvetra.zenvirel.signdoc.utils

import android.graphics.Bitmap
import android.graphics.RectF

import androidx.collection.ArrayMap

import com.zalvetra.zenvirel.signdoc.AnnotationSubType
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.document.PdfDocument

import kotlin.math.abs
import kotlin.math.min

/**
 * Helper class for managing stamp/signature/initial size.
 */
class StampAnnotationSizeProperty {

    /**
     * Map containing AnnotationSubType and it's created size.
     */
    private val annotationSizePropertyMap: ArrayMap<AnnotationSubType, RectF> = ArrayMap()

    /**
     * Stores the bounding box of a stamp annotation under its corresponding [AnnotationSubType].
     */
    fun storeAnnotationSize(annotation: Annotation) {

        // Only stamp annotations are recorded; others are ignored, and an unnamed stamp is keyed
        // under NONE.
        if (annotation.type == AnnotationType.STAMP) {

            annotation.getSubType()
            annotationSizePropertyMap[annotation.getSubType()] = annotation.boundingBox
        }
    }

    /**
     * Fetches the rect corresponds to annotationSubType if exists and return it.
     */
    fun fetchCapturedAnnotationSize(annotationSubType: AnnotationSubType): RectF? {

        if (annotationSizePropertyMap.containsKey(annotationSubType)) {
            return annotationSizePropertyMap[annotationSubType]
        }

        return null
    }

    companion object {

        /**
         * Calculates the Annotation rect for the StampAnnotation based on the page size .
         */
        fun getStampAnnotationRect(
            pageIndex: Int,
            subType: AnnotationSubType,
            document: PdfDocument,
            image: Bitmap,
            captureRect: RectF?
        ): RectF {
            val pageSize = document.getPageSize(pageIndex)
            val minAreaSize = min(pageSize.width, pageSize.height)

            val captureWidth: Float
            val captureHeight: Float

            // A remembered box is reused as the target size, capped on each side by the page's
            // shorter dimension; abs is needed because PDF boxes keep top above bottom, so
            // height() comes out negative.
            if (captureRect != null) {
                val width = captureRect.width()
                val height = abs(captureRect.height())
                captureWidth = min(width, minAreaSize)
                captureHeight = min(height, minAreaSize)
            } else {
                captureWidth =
                    when (subType) {
                        AnnotationSubType.CHECKBOX -> {
                            min(minAreaSize, 75f)
                        }

                        AnnotationSubType.IMAGE -> {
                            min(minAreaSize, 150f)
                        }

                        else -> {
                            min(minAreaSize, 150f)
                        }
                    }
                // Without a remembered box the target is a square: 75 for checkboxes, 150 for
                // everything else, never larger than the page's shorter side.
                captureHeight = captureWidth
            }

            val imageWidth = image.width.toFloat()
            val imageHeight = image.height.toFloat()

            // The smaller ratio makes the image fit both limits; e.g. a 150 square and a 300x100
            // image give min(0.5, 1.5) = 0.5, so the result is 150 wide and 50 tall.
            val scale = min(captureWidth / imageWidth, captureHeight / imageHeight)

            // The rect sits at the page origin, with top holding the height because PDF y grows
            // upward.
            return RectF(
                0f,
                imageHeight * scale,
                imageWidth * scale,
                0f
            )
        }
    }
}
