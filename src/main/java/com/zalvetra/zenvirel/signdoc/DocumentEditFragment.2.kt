package com.zalvetra.zenvirel.signdoc

import android.graphics.PointF
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.signdoc.tools.Tool
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Image
import com.soldebex.pdf.Page
import com.soldebex.pdf.PageSet
import com.soldebex.pdf.Rect
import com.soldebex.pdf.Stamper
import java.util.HashMap
import kotlin.math.min

abstract class DocumentEditFragment : DocumentViewFragment(), MarkerEngine.MarkerMenuListener, ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {

    private var mToolManager: ToolManager? = null
    private lateinit var signatureTypeCount: HashMap<String, Int>
    private lateinit var toastRotateAndClear: LinearLayout
    private var mTargetPoint: PointF? = null


    /**
     * Adds an image stamp on to the current page.
     * Falls back to the thumbnail copy of the image if the original can't be embedded.
     * @param fileUrl path of the source.
     * @param isThumbnail passed on to the signature type check.
     */
    private fun initImage(fileUrl: String, isThumbnail: Boolean) {
        var retryCounter = 0
        var docLocked = false
        try {
            mPdfViewCtrl?.cancelRenderingAsync()
            // Rendering is stopped before taking the write lock so the view does not read the
            // document while the stamp is written into it.
            mPdfViewCtrl?.docLock(true)
            // Set only after the lock succeeds, so the finally block never unlocks a lock that was
            // not taken.
            docLocked = true

            var formType = checkSignatureType(fileUrl, isThumbnail)

            if (formType != null) {
                if (signatureTypeCount.containsKey(formType)) {
                    signatureTypeCount[formType] = (signatureTypeCount[formType] ?: 1) + 1
                } else {
                    signatureTypeCount[formType] = 1
                }
            }

            if (mPDFDoc != null) {
                // Find the page under the target point
                mPageNum = mPdfViewCtrl?.getPageNumberFromScreenPt(mTargetPoint?.x?.toDouble() ?: 0.0, mTargetPoint?.y?.toDouble() ?: 0.0) ?: 0

                // No page found at the target point
                if (mPageNum < 1) {

                    // Fall back to the current page
                    mPageNum = mPdfViewCtrl?.currentPage ?: -1

                    // No page lies under the point, so the current page is used and the target is
                    // moved to its centre.
                    val page = mPDFDoc!!.getPage(mPageNum)
                    val pageCropBox = page.cropBox
                    var centerPoint: DoubleArray? = null
                    centerPoint = mPdfViewCtrl?.convPagePtToScreenPt((pageCropBox.x2 - pageCropBox.x1) / 2, (pageCropBox.y2 - pageCropBox.y1) / 2, mPageNum)

                    // Move stamp to center
                    if (centerPoint != null) {
                        mTargetPoint?.x = centerPoint[0].toFloat()
                        mTargetPoint?.y = centerPoint[1].toFloat()
                    }
                }

                val currentPage = mPdfViewCtrl?.doc?.getPage(mPageNum)

                // Find the default selected page dimensions
                val pageCropBox = currentPage?.cropBox
                val pageBox = currentPage?.getBox(mPdfViewCtrl?.pageBox!!)
                val pageRotation = mPdfViewCtrl?.pageRotation
                val documentRotation = currentPage?.rotation

                // The page size in screen coordinate system
                var screenPageWidth = pageBox?.width ?: 0.0
                // At 90 or 270 degrees the page's width and height swap on screen.
                if (documentRotation == Page.e_90 || documentRotation == Page.e_270) {
                    screenPageWidth = pageBox?.height ?: 0.0
                }

                var screenPageHeight = pageBox?.height ?: 0.0
                if (documentRotation == Page.e_90 || documentRotation == Page.e_270) {
                    screenPageHeight = pageBox?.width ?: 0.0
                }

                val dimensions = calculateDimensionsForNewStamp(formType)

                // Set up the maximum width and height for the stamp
                var maximumWidth: Double = 100.0
                var maximumHeight: Double = 100.0

                // The preset size is used only when both dimensions are non-zero.
                if (dimensions[0] != 0.0f && dimensions[1] != 0.0f) {
                    maximumWidth = dimensions[0].toDouble()
                    maximumHeight = dimensions[1].toDouble()
                } else {
                    // Only the width is set here, so the height keeps its default of 100.
                    if (formType == "checkbox" || formType == "text" || formType == "image") {
                        // Fixed size for checkbox, text and image stamps
                        maximumWidth = 100.0
                    } else {
                        // Both limits come from the crop box width. For example, a 612-wide page
                        // gives 183.6 for each.
                        maximumWidth = (pageCropBox?.width ?: 0.0) * 0.3
                        maximumHeight = (pageCropBox?.width ?: 0.0) * 0.3
                    }
                }

                // Adjust the preset maximum dimension if it exceeds the page space
                if (screenPageWidth < maximumWidth) {
                    maximumWidth = screenPageWidth
                }
                if (screenPageHeight < maximumHeight) {
                    maximumHeight = screenPageHeight
                }

                // Retry with the thumbnail copy if the image can't be embedded
                var final_image: Image? = null
                // The first attempt embeds the original file. Attempts 1 to 4 use "thumbnail_"
                // plus the last path segment from the app's files directory, so there are at most
                // five tries.
                while (final_image == null && retryCounter < 5) {
                    if (retryCounter == 0) {
                        final_image = embedImage(fileUrl, retryCounter)
                    } else {
                        val uri = Uri.parse(fileUrl)
                        val fileName = activityContext!!.getFileStreamPath("thumbnail_" + uri.lastPathSegment!!)
                        final_image = embedImage(fileName.absolutePath, retryCounter)
                    }
                    Log.d("embedImage retryCounter", retryCounter.toString())
                    retryCounter++
                }

                // Find the image dimension
                var imageWidth = final_image?.imageWidth?.toDouble() ?: 0.0
                var imageHeight = final_image?.imageHeight?.toDouble() ?: 0.0

                // At 90 or 270 degrees of view rotation the image's width and height are swapped
                // before fitting.
                if (pageRotation == Page.e_90 || pageRotation == Page.e_270) {
                    val swap = imageWidth
                    imageWidth = imageHeight
                    imageHeight = swap
                }

                // Normalize target dimension preserving aspect ratio
                val widthRatio = maximumWidth / imageWidth
                val heightRatio = maximumHeight / imageHeight

                // The smaller ratio keeps the aspect ratio inside both limits. For example, a
                // 400x200 image with a 100x100 limit gives ratios 0.25 and 0.5, so it is scaled by
                // 0.25 to 100x50.
                val scale = min(widthRatio, heightRatio)

                // Scale the image to fit the allowed size
                imageWidth *= scale
                imageHeight *= scale

                val stamper: Stamper?


                stamper = Stamper(Stamper.e_absolute_size, imageWidth, imageHeight)
                    // With left/bottom alignment, setPosition places the stamp's lower-left
                    // corner.
                    stamper.setAlignment(Stamper.e_horizontal_left, Stamper.e_vertical_bottom)

                // Make sure the stamp is added as a new annotation to the page
                stamper.setAsAnnotation(true)

                // Center the stamp on the target point, kept inside the page box
                val defaultMatrix = currentPage?.defaultMatrix
                var targetLocation = mPdfViewCtrl?.convScreenPtToPagePt(
                    mTargetPoint?.x?.toDouble() ?: 0.0, mTargetPoint?.y?.toDouble() ?: 0.0, mPageNum
                )
                if (targetLocation != null && defaultMatrix != null) {
                    val point = defaultMatrix.multPoint(targetLocation[0], targetLocation[1])
                    // This shifts the point so the stamp is centred on the target rather than
                    // starting at it.
                    point.x -= (imageWidth / 2)
                    point.y -= (imageHeight / 2)
                    // The offsets translate crop-box-relative limits into page-box coordinates.
                    val boxOffsetX = (pageBox?.x1 ?: 0.0) - (pageCropBox?.x1 ?: 0.0)
                    val boxOffsetY = (pageBox?.y1 ?: 0.0) - (pageCropBox?.y1 ?: 0.0)
                    // The upper bound is applied before the lower bound. If the stamp is wider
                    // than the page, it is pinned to the left edge.
                    if (point.x > screenPageWidth + boxOffsetX - imageWidth) point.x = screenPageWidth + boxOffsetX - imageWidth
                    if (point.x < boxOffsetX) point.x = boxOffsetX
                    if (point.y > boxOffsetY + screenPageHeight - imageHeight) point.y = boxOffsetY + screenPageHeight - imageHeight
                    if (point.y < boxOffsetY) point.y = boxOffsetY

                    stamper.setPosition(point.x, point.y)
                }

                stamper.setAsBackground(false)

                // Rotate the image to the expected orientation
                stamper.setRotation((4 - pageRotation!!) % 4 * 90.0)

                val pgSet = PageSet(mPageNum)
                // Stamp the image on the target page
                stamper.stampImage(mPDFDoc!!, final_image, pgSet)


                // Tag the newly added stamp annotation
                val addedAnnotationCount = currentPage?.numAnnots ?: 0
                // The new stamp is taken to be the last annotation on the page.
                val currentAnnot = currentPage?.getAnnot(addedAnnotationCount - 1)
                assignUniqueIdToStampAnnotations(currentAnnot, formType)


                mPdfViewCtrl?.update(currentAnnot, mPageNum)

                // Set up a fresh tool for selecting the new stamp
                val createdTool = mToolManager?.createTool(2, null) as Tool
                mToolManager?.tool = createdTool
                createdTool.mNextToolMode = 2

                val annotRect = currentAnnot?.visibleContentBox ?: Rect(0.0, 0.0, 0.0, 0.0)
                var screenPoint: DoubleArray? = null
                screenPoint = mPdfViewCtrl?.convPagePtToScreenPt(annotRect.x1, annotRect.y1, mPageNum)

                // Create a tap event to prompt annotation selection for fill
                val tapEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, screenPoint?.get(0)?.toFloat()
                    ?: 0f, screenPoint?.get(1)?.toFloat() ?: 0f, 0)
                // A synthetic single tap at the stamp's lower-left corner makes the tool manager
                // select the new annotation.
                mPdfViewCtrl?.toolManager?.onSingleTapConfirmed(tapEvent)
            }


        } catch (ex: PDFNetException) {
            // Errors are logged and swallowed, and the finally block still hides the toast and
            // unlocks.
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Hide any toast notifications in progress
            if (toastRotateAndClear.visibility == View.VISIBLE) toastRotateAndClear.visibility = View.GONE

            if (docLocked) {
                mPdfViewCtrl?.docUnlock()
            }
        }
    }

}
