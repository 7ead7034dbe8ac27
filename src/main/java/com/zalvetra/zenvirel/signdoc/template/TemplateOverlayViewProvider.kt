/*
 * Supplies the views the PDF fragment draws on each page, one label per template marker. For a
 * page index it takes that page's marker list and inflates a TextView for each marker. Each view
 * gets the field title (plus a required suffix) and a role-coloured background. It is anchored to
 * the annotation's PDF bounding box with scaling layout params, so it resizes with zoom.
 */
package com.zalvetra.zenvirel.signdoc.template

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.overlay.OverlayLayoutParams
import com.pspdfkit.ui.overlay.OverlayViewProvider

class TemplateOverlayViewProvider(private val fragment: PdfFragment,
                                  private val tamplateMarkers: SparseArray<List<TemplateMarker>>) : OverlayViewProvider() {

    override fun getViewsForPage(context: Context, document: PdfDocument, pageIndex: Int): MutableList<View> {
        val list = ArrayList<View>()
        // A page with no entry gives null here, and the method then returns an empty list.
        val markerList = tamplateMarkers[pageIndex]
        markerList?.apply {
            for (marker in markerList) {
                val annotation = marker.annotation
                val view: TextView = LayoutInflater.from(context).inflate(R.layout.item_template_view_overlay, null) as TextView
                val rect = RectF(annotation.boundingBox)
                fragment.viewProjection.toViewRect(rect, pageIndex)


                if (marker.type == TemplateMarkerType.CHECK) {
                    // Check fields show no text, so their -1 string id is never looked up.
                    view.text = ""
                } else {
                    val required = if (marker.isRequired) context.getString(R.string.is_required) else ""
                    view.text = context.getString(marker.stringResId) + required
                }
                val drawable = GradientDrawable()
                // The fill keeps the role colour's alpha. For example, 0x80FF0000 gives a
                // half-transparent red fill, while the border below becomes opaque 0xFFFF0000.
                drawable.setColor(marker.roleColor)

                // border uses the role colour without its alpha
                drawable.setStroke(ZenviRelUtil.convertDpToPixel(1F, context).toInt(),
                        Color.rgb(Color.red(marker.roleColor), Color.green(marker.roleColor), Color.blue(marker.roleColor)))
                view.background = drawable

                // The bounding box stays in PDF page coordinates, and the overlay layer positions
                // the view from it.
                view.layoutParams = OverlayLayoutParams(annotation.boundingBox,
                        OverlayLayoutParams.SizingMode.SCALING)
                list.add(view)
            }
        }

        return list
    }
}
