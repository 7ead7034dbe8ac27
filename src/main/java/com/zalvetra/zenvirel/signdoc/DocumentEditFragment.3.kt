package com.zalvetra.zenvirel.signdoc

import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.signdoc.tools.AnnotEdit
import com.zalvetra.zenvirel.signdoc.tools.Tool
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soldebex.pdf.Annot
import com.soldebex.pdf.ColorPt
import com.soldebex.pdf.Element
import com.soldebex.pdf.ElementReader
import com.soldebex.pdf.Page
import com.soldebex.pdf.Rect
import com.soldebex.pdf.annots.FreeText

abstract class DocumentEditFragment : DocumentViewFragment(),
    MarkerEngine.MarkerMenuListener,
    ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {

    private var userText: String? = null
    private var textColor = 0
    private var font: FreeTextFont.Font? = null
    private var shouldShowFinalizeOption = false
    private var freeTextTypeCount: HashMap<String, Int>? = null
    private lateinit var signatureTypeCount: HashMap<String, Int>
    private var mPoint = PointF()

    private var annotTypeForQuickMenu: String? = null
    private var mToolManager: ToolManager? = null
    private var mTargetPoint: PointF? = null
    private lateinit var toastRotateAndClear: LinearLayout
    private var originalState = false

    private fun insertText(
        id: String?,
        isMarker: Boolean,
        rectPosition: RectPosition?
    ) {
        val ctrl = mPdfViewCtrl ?: return
        shouldShowFinalizeOption = true
        originalState = false
        if (!isMarker) {
            val point = mTargetPoint
            point?.let {
                val page =
                    ctrl.getPageNumberFromScreenPt(
                        it.x.toDouble(),
                        it.y.toDouble()
                    )
                mPageNum = page
                mPoint.x = it.x + ctrl.scrollX
                mPoint.y = it.y + ctrl.scrollY
            }
        }
        // A page number below 1 means no page was found under the point, so the current page is
        // used instead.
        if (mPageNum < 1) {
            mPageNum = ctrl.currentPage
        }

        try {
            val tool = mToolManager?.createTool(2, null) as Tool
            mToolManager?.tool = tool
            ctrl.cancelRenderingAsync()
            // Rendering is cancelled before the write lock is taken, and the lock is held until
            // the finally block.
            ctrl.docLock(true)
            var rect: Rect
            var freeText: FreeText
            rect = getTextBBoxOnPage()!!
            freeText = FreeText.create(ctrl.doc, rect)
            freeText.contents = userText

            if ( ZenviRelUtil.isRightToLeftString(userText) ) {
                freeText.quaddingFormat = 2
            }

            // A size of 0 means no date size has been set, so 25 is the default.
            if (dateAnnotationSize == 0)
                freeText.fontSize = 25.0
            else
                freeText.fontSize = dateAnnotationSize.toDouble()

            freeText.setColor(ColorPt(0.0, 0.0, 0.0, 0.0), 0)
            freeText.opacity = 1.0
            val freeTextBorderStyle = freeText.borderStyle
            freeTextBorderStyle.width = 0.0
            freeText.borderStyle = freeTextBorderStyle
            freeText.intentName = 2
            val red: Double = Color.red(textColor) / 255.0
            val green: Double = Color.green(textColor) / 255.0
            val blue: Double = Color.blue(textColor) / 255.0
            if (font == null) {
                font = FreeTextFont.getFontName(activityContext)
            }
            AnnotEdit.font = font
            freeText.setTextColor(ColorPt(red, green, blue), 3)
            freeText.refreshAppearance()
            val objN = freeText.sdfObj.findObj("AP").findObj("N")
            val es = ElementReader()
            var newRect: Rect? = null
            es.begin(objN)
            var e: Element? = es.next()
            // Unions the boxes of the text elements in the normal appearance stream to measure the
            // rendered text. If there are none, newRect stays null and the next line throws, which
            // the catch handles.
            while (e != null) {
                val r: Rect? = e.bBox
                if (r != null && e.type == Element.e_text) {
                    if (newRect == null) newRect = r
                    newRect = getRectUnion(r, newRect)
                }
                e = es.next()
            }
            // Pads the measured text box by 5 page units at the bottom and 10 on the right.
            newRect?.y1 = newRect!!.y1 - 5
            newRect?.x2 = newRect!!.x2 + 10
            val firstPts = ctrl.convPagePtToScreenPt(
                newRect?.x1 ?: 0.0,
                newRect?.y1 ?: 0.0, mPageNum
            )
            val lastPts: DoubleArray = ctrl.convPagePtToScreenPt(
                newRect?.x2 ?: 0.0,
                newRect?.y2 ?: 0.0, mPageNum
            )
            val docRotation = ctrl.doc.getPage(
                mPageNum
            )?.rotation
            var pageWidth: Double
            var pageHeight: Double
            // At 90 or 270 degrees the page's x axis runs vertically on screen, so the screen
            // extents are swapped to get width and height along page axes.
            if (docRotation != null && docRotation == Page.e_90
                || docRotation != null && docRotation == Page.e_270
            ) {
                pageWidth = Math.abs(firstPts[1] - lastPts[1])
                pageHeight = Math.abs(firstPts[0] - lastPts[0])
            } else {
                pageWidth = Math.abs(firstPts[0] - lastPts[0])
                pageHeight = Math.abs(firstPts[1] - lastPts[1])
            }
            // Get user-touched point
            var x1: Double
            var x2: Double
            var y1: Double
            var y2: Double
            if (isMarker) {
                val physicalPoint1: DoubleArray = ctrl.convPagePtToScreenPt(
                    rectPosition!!.positionX1,
                    rectPosition.positionY1,
                    mPageNum
                )
                val physicalPoint2: DoubleArray = ctrl.convPagePtToScreenPt(
                    rectPosition.positionX2,
                    rectPosition.positionY2,
                    mPageNum
                )
                x1 = physicalPoint1[0]
                y1 = physicalPoint1[1]
                x2 = physicalPoint2[0]
                y2 = physicalPoint2[1]
            } else {
                // Centres the box on the touched point. mPoint holds scroll-adjusted coordinates,
                // so the scroll is taken off again. For example, a touch at (300, 400) with a 200
                // by 60 box gives x1=200, y1=370, x2=400, y2=430.
                x1 = mPoint.x.toDouble() - ctrl.scrollX - pageWidth / 2
                y1 = mPoint.y.toDouble() - ctrl.scrollY - pageHeight / 2
                x2 = x1 + pageWidth
                y2 = y1 + pageHeight
            }

            // To not get the annotation out of document region
            val docRect = buildPageBoundBoxOnClient(mPageNum)!!
            // This is used to get view point including scroll x, y offsets
            val scrollX = ctrl.scrollX.toFloat()
            val scrollY = ctrl.scrollY.toFloat()

            // -------------------Page location horizontal------------------------
            // First check if it's not out of document's top bounds
            if (y1 < docRect.top - scrollY) {
                y1 = (docRect.top - scrollY).toDouble()
            }
            // Now check if it's not out of document's right bounds
            if (x2 > docRect.right - scrollX) {
                x2 = (docRect.right - scrollX).toDouble()
                x1 = x2 - pageWidth
            }

            // Now check if it's not out of document's left bounds
            if (x1 < docRect.left - scrollX) {
                x1 = (docRect.left - scrollX).toDouble()
                x2 = x1 + pageWidth
            }

            // -------------------Page location vertical------------------------
            // y1 while certain the annotation still under the view port height
            if (y1 > docRect.bottom - scrollY) y1 =
                (docRect.bottom - scrollY).toDouble()
            val heightInBound: Double =
                docRect.bottom - scrollY - y1
            val minHeightWidth = 150
            // To see if the annotation is visible to certain minimum height we
            // determined otherwise set bottom bound to top
            if (heightInBound < minHeightWidth) y1 = (docRect.bottom - minHeightWidth).toDouble()
            // To see the annotation is not going out of the width with the minimum
            // we determined
            val widthInBound: Double =
                docRect.right - scrollX - x1
            if (widthInBound < minHeightWidth) x1 = (docRect.right - minHeightWidth).toDouble()
            // -------------------End setting page location---------------------

            val firstPt: DoubleArray = ctrl.convScreenPtToPagePt(x1, y1, mPageNum)
            val lastPt: DoubleArray = ctrl.convScreenPtToPagePt(x2, y2, mPageNum)
            rect =
                Rect(firstPt[0], firstPt[1], lastPt[0], lastPt[1])

            freeText.resize(rect)
            val page: Page = ctrl.doc.getPage(mPageNum)
            // The annotation must be pushed before numAnnots is read below, so that numAnnots - 1
            // is its index.
            page.annotPushBack(freeText)
            freeText.refreshAppearance()
            mAnnot = freeText
            // Because freeText is statically a FreeText, Kotlin picks the more specific overload,
            // so the ID uses freeTextTypeCount, not signatureTypeCount.
            assignUniqueIdToStampAnnotations(freeText, annotTypeForQuickMenu)
            ctrl.update(mAnnot, mPageNum)
            FreeTextFont.checkForFontLoad(
                page.numAnnots - 1,
                page.index,
                id,
                font!!.fontName,
                ctrl,
                disposable
            )
            // A synthetic ACTION_UP at the box's top-left corner is passed to the tool manager as
            // a confirmed single tap.
            tool.mNextToolMode = 1
            var e2: MotionEvent?
            e2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1.toFloat(), y1.toFloat(), 0)
            ctrl.toolManager.onSingleTapConfirmed(e2)
        } catch (e: Exception) {
            // Any failure, including a null rectangle, rectPosition or font, resets the flags so
            // no finalize option is offered.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            shouldShowFinalizeOption = false
            originalState = true
        } finally {
            if (toastRotateAndClear.visibility == View.VISIBLE) toastRotateAndClear.visibility =
                View.GONE

            // This runs on every path out of the try, after the docLock taken above.
            ctrl.docUnlock()
        }
    }

    private fun assignUniqueIdToStampAnnotations(annot: Annot?, stampType: String?) {
        try {
            val sdfObj = annot?.sdfObj
            if (stampType == null) return
            // The name becomes "type:count". A type missing from the map gives "type:null". An
            // uninitialised signatureTypeCount throws, and the exception is only printed.
            sdfObj?.putString("NM", stampType + ":" + signatureTypeCount[stampType])
            Log.d("unique id", "   " + sdfObj?.findObj("NM")?.asPDFText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun assignUniqueIdToStampAnnotations(annot: FreeText, stampType: String?) {
        try {
            val sdfObj = annot.sdfObj
            if (stampType != null) {
                // If freeTextTypeCount is null this throws, and the exception is only printed, so
                // the annotation keeps no NM entry.
                sdfObj.putString("NM", stampType + ":" + freeTextTypeCount!![stampType])
                Log.d("unique id", "   " + sdfObj.findObj("NM").asPDFText)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * These are shared by every instance of the fragment, not kept per fragment.
     */
    companion object {
        private var mAnnot: Annot? = null

        private var dateAnnotationSize = 0
    }
}
