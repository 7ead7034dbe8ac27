/*
 * Builds the overlay views that PSPDFKit draws on a page of a PdfFragment, one labelled box per
 * marker that the MarkerManager holds for that page. For each marker, getViewsForPage inflates a
 * layout, picks one of three backgrounds (current, filled or default) and sizes the view to the
 * form annotation's bounding box with scaling layout params, so the box follows page zoom. Only
 * the current marker also gets a pointer arrow, placed by setCurrentView, which converts PDF
 * points to pixels through the fragment's page-to-view projection. showMarkerColor is the only
 * mutable state; it decides whether unfilled, non-current markers use their own annotation color
 * or defMarkerColor, and it takes effect on the next call to getViewsForPage.
 */
package com.zalvetra.zenvirel.signdoc.markers

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.overlay.OverlayLayoutParams
import com.pspdfkit.ui.overlay.OverlayViewProvider

/**
 * When markerManager is null, every page gets an empty view list; defMarkerColor fills the current
 * marker and gives the outline color of every drawable built here.
 */
class FormOverlayViewProvider(private val fragment: PdfFragment, private val markerManager: MarkerManager?, private val defMarkerColor:  Int)
    : OverlayViewProvider() {

    /**
     * False by default, so all unfilled markers share defMarkerColor until
     * setShowMarkerColor(true) is called.
     */
    private var showMarkerColor: Boolean = false

    fun setShowMarkerColor(showMarkerColor: Boolean) {
        this.showMarkerColor = showMarkerColor
    }

    override fun getViewsForPage(context: Context, document: PdfDocument, pageIndex: Int): List<View> {
        Log.d("overlay", "getView for page called for "+pageIndex)
        // A null manager, map or page entry leaves markers null, so the loop is skipped and an
        // empty list is returned.
        val markers : List<Marker>? = markerManager?.markerMap?.get(pageIndex)
        val currentMarker : Marker? = markerManager?.currentMarker
        val markerViewList = ArrayList<View>()
        markers?.forEach { marker ->
            val formElement = marker.formElement
            val markerView = LayoutInflater.from(context).inflate(R.layout.overlay_view, null)
            val labelTextView = markerView.findViewById<TextView>(R.id.tv_label)
            val pointerView = markerView.findViewById<View>(R.id.iv_tooltip)
            val annotation = formElement.annotation
            // The bounding box is copied so that widening it in setCurrentView leaves the
            // annotation's own rectangle untouched.
            val bounds = RectF(annotation.boundingBox)
            // Marker does not override equals, so this matches only the very instance the manager
            // reports as current.
            if(marker == currentMarker) {
                Log.d("overlay", "currentMarker")
                pointerView.visibility = View.VISIBLE
                // Has to run before the layout params below are built, because it widens bounds,
                // which OverlayLayoutParams then uses.
                setCurrentView(bounds, labelTextView, pointerView, pageIndex)
                if(marker.isFilled){
                    labelTextView.background = getFilledDrawable(context)
                    labelTextView.text = ""
                }else{
                    labelTextView.background = getCurrentDrawable(context)
                    setFormElementText(context, labelTextView, marker)
                }
            } else {
                if(marker.isFilled){
                    Log.d("overlay", "filled marker")
                    labelTextView.background = getFilledDrawable(context)
                    pointerView.visibility = View.GONE
                    labelTextView.text = ""
                }else {
                    Log.d("overlay", "others")
                    labelTextView.background = getDefaultDrawable(context, marker)
                    pointerView.visibility = View.GONE
                    setFormElementText(context, labelTextView, marker)
                }
            }
            // SCALING makes the view grow and shrink with page zoom, so bounds are given in page
            // coordinates rather than pixels.
            val layoutParams = OverlayLayoutParams(bounds, OverlayLayoutParams.SizingMode.SCALING)
            markerView.layoutParams = layoutParams
            markerViewList.add(markerView)
        }
        return markerViewList
    }

    /**
     * Checkboxes get no label; any other type shows its type string followed by the is_required
     * string when the marker is required, and requiredStringId holds that suffix or stays empty.
     */
    private fun setFormElementText(context: Context, label: TextView, marker: Marker){
        var requiredStringId = ""
        if (marker.markerType == MarkerType.CHECKBOX){
            label.text = ""
        }
        else {
            if(marker.isRequired){
                requiredStringId = context.getString(R.string.is_required)
            }
            label.setText(context.getString(marker.stringResId)+requiredStringId)
        }
    }

    /**
     * A white annotation color counts as no color, because Marker.parseMarkerColor returns white
     * for malformed colors. The stroke is the same color with its alpha dropped, so rgba(255, 0,
     * 0, 0.5) gives a half-transparent red fill with an opaque red 1dp outline.
     */
    private fun getDefaultDrawable(context: Context, marker: Marker): Drawable{
        var markerColor = defMarkerColor
        if(showMarkerColor && marker.annotationColor != Color.WHITE){
            markerColor = marker.annotationColor
        }
        val labelDrawable = GradientDrawable()
        labelDrawable.setColor(markerColor)
        labelDrawable.setStroke(ZenviRelUtil.convertDpToPixel(1f, context).toInt(), Color.rgb(Color.red(markerColor), Color.green(markerColor), Color.blue(markerColor)))
        return labelDrawable
    }

    /**
     * Fill and outline both come from defMarkerColor, and showMarkerColor is ignored, so the
     * current marker looks the same whatever its annotation color.
     */
    private fun getCurrentDrawable(context: Context): Drawable{
        val currOverLayBackground = defMarkerColor
        val labelDrawable = GradientDrawable()
        labelDrawable.setColor(currOverLayBackground)
        labelDrawable.setStroke(ZenviRelUtil.convertDpToPixel(1f, context).toInt(), Color.rgb(Color.red(currOverLayBackground), Color.green(currOverLayBackground), Color.blue(currOverLayBackground)))
        return labelDrawable
    }

    /**
     * The transparent fill keeps the filled field's content visible, leaving only a 1dp outline in
     * defMarkerColor with its alpha dropped.
     */
    private fun getFilledDrawable(context: Context): Drawable{
        val labelDrawable = GradientDrawable()
        labelDrawable.setColor(Color.TRANSPARENT)
        labelDrawable.setStroke(ZenviRelUtil.convertDpToPixel(1f, context).toInt(), Color.rgb(Color.red(defMarkerColor), Color.green(defMarkerColor), Color.blue(defMarkerColor)))
        return labelDrawable
    }

    // Widens the bounds by the pointer arrow, placing it on the left unless that leaves the page
    private fun setCurrentView(bounds: RectF, label: TextView, pointerView: View, pageIndex: Int){
        // The pointer is sized as 10 by 8.6 PDF points converted to pixels, because RelativeLayout
        // params take pixels, while the bounds shift by a plain 10 in page units because they feed
        // the scaling overlay params.
        val matrix = Matrix()
        val pageToViewTransformation = fragment.viewProjection.getPageToViewTransformation(pageIndex, matrix)
        val pixelVal = convertPdfPointsToPixel(10f, pageIndex, pageToViewTransformation)
        val pixelVal3 = convertPdfPointsToPixel(8.6f, pageIndex, pageToViewTransformation)
        Log.d("overlay", "arrow width : " + pixelVal)
        val leftBounds = bounds.left - (10f)
        val rightBounds = bounds.right
        // A negative value means widening to the left would cross the page edge. In that case the
        // box grows rightward, and the pointer goes at the end, rotated 270 degrees; for example,
        // left = 4 gives -6, so right grows by 10. Otherwise the pointer sits at the start,
        // rotated 90 degrees.
        if(leftBounds < 0){
            bounds.left = bounds.left
            bounds.right = bounds.right + (10f)
            pointerView.layoutParams = RelativeLayout.LayoutParams(pixelVal.toInt(),pixelVal3.toInt()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            pointerView.rotation = 270f
            // The label fills the rest of the box beside the pointer, so the two do not overlap.
            label.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                addRule(RelativeLayout.START_OF,R.id.iv_tooltip)
            }
        }
        else{
            bounds.left = leftBounds
            bounds.right = rightBounds
            pointerView.layoutParams = RelativeLayout.LayoutParams(pixelVal.toInt(),pixelVal3.toInt()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_START)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            pointerView.rotation = 90f
            label.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                addRule(RelativeLayout.END_OF,R.id.iv_tooltip)
            }
        }
    }
    /**
     * Multiplies by the page-to-view X scale and divides out the current zoom, which gives the
     * pixel size at zoom 1; for example, a scale of 3 at zoom 2 turns 10 points into 15 pixels.
     * Only the X scale is read, so the height uses the same factor.
     */
    private fun convertPdfPointsToPixel(pdfValue: Float,
                                        pageIndex: Int,
                                        pageToViewZoomTransformation: Matrix): Float {

        val matrixValues = FloatArray(9)
        pageToViewZoomTransformation.getValues(matrixValues)
        return pdfValue * matrixValues[Matrix.MSCALE_X] / fragment.getZoomScale(pageIndex)
    }
}
