package com.zalvetra.zenvirel.signdoc.utils

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.R
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.utils.Size

import kotlin.math.abs

/**
 * Will re-position annotation bounding box adjusting it around the position provided. And also ensure it fits on the page.
 * Annotation's bounding box is updated!
 */
fun Annotation.adjustAnnotationBoundingBox(document: PdfDocument, pagePosition: PointF) {
    // abs is needed because a PDF bounding box has top above bottom, which makes height()
    // negative.
    val annotationWidth: Float = abs(boundingBox.width())
    val annotationHeight: Float = abs(boundingBox.height())

    val pageSize: Size = document.getPageSize(pageIndex)

    val annotationCenter: RectF = AnnotationDrawingUtils.createPDFRectAroundPoint(
        pagePosition.x,
        pagePosition.y,
        annotationWidth,
        annotationHeight
    )
    // This covers the whole page in PDF space: top is the page height and bottom is 0.
    val areaRect = RectF(0f, pageSize.height, pageSize.width, 0f)
    AnnotationDrawingUtils.clampPDFRectToRect(annotationCenter, areaRect)

    // Assigns a new rect; the old bounding box is not mutated.
    boundingBox = annotationCenter
}

/**
 * Will calculate the current annotation bounding box in view coordinates and check whether it is intersecting the [tapUpPosition].
 * It takes the statusBarHeight into account to correct for the tap position we get from MotionEvent.
 */
fun Annotation.isAnnotationIntersectsTapPosition(
    statusBarHeight: Int,
    pdfFragment: PdfFragment,
    tapUpPosition: MotionEvent
): Boolean {
    val tapX = tapUpPosition.rawX
    // rawX and rawY are screen coordinates; subtracting the status bar height brings Y into the
    // frame of the view rect.
    val tapY = tapUpPosition.rawY - statusBarHeight
    val viewRect = convertAnnotRectToViewRect(pdfFragment)
    val cLeft = viewRect.left
    val cTop = viewRect.top
    val cRight = viewRect.right
    val cButtom = viewRect.bottom
    // The comparisons are strict, so a tap exactly on an edge counts as outside.
    return !(tapX <= cLeft || tapX >= cRight || tapY <= cTop || tapY >= cButtom)
}

/**
 * Will calculate the annotation bounding rect in view coordinates, ordered so that left and top hold the smaller values,
 * optionally expanded by the stroke width.
 */
fun Annotation.convertAnnotRectToViewRect(
    pdfFragment: PdfFragment,
    isTextReflow: Boolean = true
): RectF {
    val annotRect = RectF()
    annotRect.set(boundingBox)
    // Converts annotRect in place from PDF to view space.
    pdfFragment.convertPdfRectToViewRect(
        annotRect,
        pageIndex
    )
    // The default adds the stroke width on each side, so hit tests accept taps slightly outside
    // the box.
    val strokeWidth =
        if (isTextReflow)
            pdfFragment.resources.getDimension(R.dimen.view_rect_stroke_width)
        else
            0f
    Log.d(
        "convert",
        "action : ${annotRect.toShortString()}"
    )
    // Converting from PDF space, where y grows up, to view space, where y grows down, can swap the
    // edges, so each pair is reordered here.
    val annotLeft = if (annotRect.left < annotRect.right) {
        annotRect.left
    } else {
        annotRect.right
    }
    val annotRight = if (annotRect.left > annotRect.right) {
        annotRect.left
    } else {
        annotRect.right
    }
    val annotTop = if (annotRect.top < annotRect.bottom) {
        annotRect.top
    } else {
        annotRect.bottom
    }
    val annotBottom = if (annotRect.top > annotRect.bottom) {
        annotRect.top
    } else {
        annotRect.bottom
    }

    return RectF(
        annotLeft  - strokeWidth,
        annotTop - strokeWidth,
        annotRight + strokeWidth,
        annotBottom + strokeWidth
    )
}
