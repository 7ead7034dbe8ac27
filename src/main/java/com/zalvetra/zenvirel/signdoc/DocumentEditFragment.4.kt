package com.zalvetra.zenvirel.signdoc

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.view.MotionEvent
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.signdoc.tools.Tool
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Image
import com.soldebex.pdf.Rect
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

abstract class DocumentEditFragment : DocumentViewFragment(), MarkerEngine.MarkerMenuListener, ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {

    lateinit var fileHelper: FileHelper
    lateinit var imageFileHelper: ImageFileHelper
    private var mTargetPoint: PointF? = null
    private var mToolManager: ToolManager? = null

    companion object {

        /**
         * Shared by every instance through the companion object, so captured sizes outlive a
         * single fragment.
         */
        private val dimensionsCaptured = HashMap<String, Array<Float>>()
    }

    private fun checkSignatureType(stampType: String?, overrideOculusVer: Boolean): String? {
        var stampTypeToText: String? = null

        if (overrideOculusVer) {
            stampTypeToText = "image"
        } else {
            if (stampType != null) {

                // Branch order matters: a stamp containing the user id but also "_initials" skips
                // this branch and can only reach "self_initials" if none of the signature_1,
                // signature_2 or freestyle checks match first. Null or unmatched input returns
                // null.
                if (stampType.contains(getCurrentUser()) && !stampType.contains("_initials"))
                    stampTypeToText = "self"
                else if (stampType.contains("signature_1"))
                    stampTypeToText = "signature_1"
                else if (stampType.contains("signature_2"))
                    stampTypeToText = "signature_2"
                else if (stampType.contains("signeasy_freestyle")) {
                    stampTypeToText = "signeasy_freestyle"
                } else if (stampType.contains(getCurrentUser() + "_initials"))
                    stampTypeToText = "self_initials"
                else if (stampType.contains("first_initials"))
                    stampTypeToText = "first_initials"
                else if (stampType.contains("second_initials"))
                    stampTypeToText = "second_initials"
                else if (stampType.contains("checkbox"))
                    stampTypeToText = "checkbox"
                else if (stampType.contains("textinput"))
                    stampTypeToText = "text"
            }
        }
        return stampTypeToText
    }

    private fun embedImage(path: String?, inSampleSize1: Int): Image? {
        var image: Image? = null
        if (path != null) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val originalWidth = options.outWidth
            // Integer division. For a 2400px-wide image with inSampleSize1 = 1 this gives 3 + 1 =
            // 4. For images under 800px with inSampleSize1 = 0 the result is 0, which
            // BitmapFactory treats as 1. Other values are rounded down to a power of two.
            val reductionRatio = originalWidth / 800
            val inSampleSize = reductionRatio + inSampleSize1

            val options1 = BitmapFactory.Options()
            options1.inJustDecodeBounds = false
            options1.inSampleSize = inSampleSize
            val decodedBitmap: Bitmap = BitmapFactory.decodeFile(path, options1)
            val bitmap: Bitmap = if (path.contains("checkbox")) {
                val bitmapinput = BitmapFactory.decodeFile(path)
                // Checkbox images are decoded at full size and scaled to 400px wide, keeping the
                // aspect ratio with integer math. For example, 200x100 becomes 400x200.
                Bitmap.createScaledBitmap(bitmapinput, 400, 400 * bitmapinput.height/bitmapinput.width, false)
            } else {
                decodedBitmap
            }

            val thumbnailimage = Uri.parse(path)
            val lastPathSegment = thumbnailimage.lastPathSegment
            var fthumb: FileOutputStream? = null
            var pdfImageFileName: String
            var thumbName: String
            thumbName = ""
            try {
                // The PNG is written to app-private storage as "thumbnail_" plus the source file
                // name. PDFNet then reads it back by absolute path.
                fthumb = DocumentViewFragment.activityContext!!.openFileOutput("thumbnail_" + lastPathSegment!!, Context.MODE_PRIVATE)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fthumb)

                pdfImageFileName = "thumbnail_" + lastPathSegment
                val pdfImageFile = DocumentViewFragment.activityContext!!.getFileStreamPath(pdfImageFileName)
                pdfImageFileName = pdfImageFile.absolutePath
                thumbName = pdfImageFileName
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {

                if (fthumb != null) {
                    try {
                        fthumb.flush()
                        fthumb.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }

            try {
                // Returns null when path is null or PDFNet rejects the file.
                image = Image.create(mPDFDoc!!.sdfDoc, thumbName)
            } catch (e: PDFNetException) {
                e.printStackTrace()
            }

        }
        return image
    }

    /**
     * Stamps with no captured size get {0, 0}.
     */
    private fun calculateDimensionsForNewStamp(stamp_name: String): Array<Float> {

        return if (dimensionsCaptured.containsKey(stamp_name))
            dimensionsCaptured[stamp_name] ?: arrayOf(0f, 0f)
        else
            arrayOf(0f, 0f)

    }

    /**
     * mPageNum is used for the page and screen conversions in unselectAllAnnotations.
     */
    fun setPageNumber(pagenum: Int) {
        mPageNum = pagenum
    }

    protected open fun hideSignButtonAndShowTutorial() {
        setVisibilityOfFABSign(false)
        showTutorialActionsLayout()
    }

    protected open fun fireMixpanelEventFileEditingInitiated(fileType: String, editingType: String, userPath: String, hasMarker: Boolean = false) {
        val mixpanelMap = HashMap<String, Any>()
        mixpanelMap["file_type"] = fileType
        mixpanelMap["editing_type"] = editingType
        mixpanelMap["user_path"] = userPath
        mixpanelMap["has_markers"] = hasMarker
        MixpanelEventLog.logEvent(activity, "FILE_EDITING_INITIATED", mixpanelMap)
    }

    /**
     * Assumes each rect has x1 <= x2 and y1 <= y2. The result is the smallest rect covering both,
     * or null if PDFNet throws.
     */
    private fun getRectUnion(rect: Rect, rect2: Rect): Rect? {

        var union: Rect? = null
        try {
            union = Rect()
            union.x1 = Math.min(rect.x1, rect2.x1)
            union.y1 = Math.min(rect.y1, rect2.y1)
            union.x2 = Math.max(rect.x2, rect2.x2)
            union.y2 = Math.max(rect.y2, rect2.y2)
        } catch (e: PDFNetException) {
            e.printStackTrace()
        }

        return union
    }

    protected open fun deleteCurrentUserSignature() {
        if (imageFileHelper.isUserSignatureAvailable(getCurrentUser())) {
            try {
                if (activityContext != null) {
                    // The file name matches the user id that checkSignatureType maps to "self".
                    activityContext!!.deleteFile(getCurrentUser()+".png")
                }

            } catch (e: Exception) {
                Log.e("ZenviRelLog", "Exception deleting signature")
            }

        }
    }

    protected open fun deleteCurrentUserInitials() {
        val userInitialsTag = getCurrentUser() + "_initials"
        if (imageFileHelper.isUserSignatureAvailable(userInitialsTag)) {
            try {
                if (activityContext != null) {
                    // Matches the "<user>_initials" stamp that checkSignatureType maps to
                    // "self_initials".
                    activityContext!!.deleteFile("$userInitialsTag.png")
                }

            } catch (e: Exception) {
                Log.e("ZenviRelLog", "Exception deleting initials")
            }

        }
    }

    private fun clearActiveAnnotation() {
        try {
            // Replace the current tool with a fresh tool of mode 1, dropping any active annotation
            mToolManager!!.setTool(mToolManager!!.createTool(1, null) as Tool)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected open fun deleteAllAnnotations() {
        try {
            if (mPDFDoc == null) {
                return
            }

            try {
                mPDFDoc?.initSecurityHandler()
                // The write lock is held for the whole removal pass and is always released in the
                // finally block.
                mPdfViewCtrl?.docLock(true)
                val itr = mPDFDoc?.pageIterator
                while (itr != null && itr.hasNext()) {
                    val page = itr.next()
                    if (page != null) {
                        // Walk from the last index down, so each removal shifts only annotations
                        // that have already been visited.
                        for (i in page.numAnnots - 1 downTo 0) {
                            page.annotRemove(page.getAnnot(i))
                        }
                    }
                }
                mPdfViewCtrl?.update(true)
            } catch (ex: PDFNetException) {
                ex.printStackTrace()
            } finally {
                mPdfViewCtrl?.docUnlock()
            }

            invalidateOptionsMenu()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected open fun showClearAnnotationAlert() {
        val builder1 = AlertDialog.Builder(activityContext)
        // Not cancelable, so the dialog closes only through Cancel or Delete.
        builder1.setCancelable(false)
        builder1.setMessage(this.resources.getString(R.string.are_you_sure_clear_all_annotations))
        builder1.setTitle(getString(R.string.title_clear_annotations))
        builder1.setNegativeButton(
                getString(R.string.label_button_cancel)
        ) { dialog, _ -> dialog.cancel() }
        builder1.setPositiveButton(
                R.string.delete
        ) { dialog, _ ->
            deleteAllAnnotations()
            // The tool is reset after the annotations are removed, so no tool keeps one of them
            // selected.
            clearActiveAnnotation()
            dialog.cancel()
        }
        ZenviRelUtil.setDialogButtonSize(builder1.show())
    }

    protected open fun unselectAllAnnotations() {
        val viewCtrl = mPdfViewCtrl
        if (viewCtrl != null) {
            // Tap a point off the page so the tool manager drops its current selection
            val newSpace = viewCtrl.convScreenPtToPagePt(-10.0,
                    -10.0, mPageNum)
            mTargetPoint = PointF()
            mTargetPoint!!.x = newSpace[0].toFloat()
            mTargetPoint!!.y = newSpace[1].toFloat()
            val newScreenSpace = viewCtrl.convPagePtToScreenPt(
                    mTargetPoint!!.x.toDouble(),
                    mTargetPoint!!.y.toDouble(),
                    mPageNum)
            val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                    newScreenSpace[0].toFloat(),
                    newScreenSpace[1].toFloat(), 0)
            viewCtrl.toolManager.onSingleTapConfirmed(event)
        }
    }

    private fun buildPageBoundBoxOnClient(pageNum_: Int): RectF? {
        val viewCtrl = mPdfViewCtrl
        var bbox: RectF? = null
        // Page numbers are 1-based. A lower value or a missing view control returns null without
        // taking the lock.
        if (pageNum_ >= 1 && viewCtrl != null) {
            try {
                viewCtrl.docLockRead()
                if (viewCtrl.doc != null) {
                    val page = viewCtrl.doc.getPage(pageNum_)
                    if (page != null) {
                        val rect1 = page.cropBox
                        val x1 = rect1.x1
                        val y1 = rect1.y1
                        val x2 = rect1.x2
                        val y2 = rect1.y2

                        val pageLocation1 = viewCtrl.convPagePtToScreenPt(x1, y1, pageNum_)
                        val pageLocation2 = viewCtrl.convPagePtToScreenPt(x2, y1, pageNum_)
                        val pageLocation3 = viewCtrl.convPagePtToScreenPt(x2, y2, pageNum_)
                        val pageLocation4 = viewCtrl.convPagePtToScreenPt(x1, y2, pageNum_)

                        // Corners are mapped one by one because rotation can change which corner
                        // lands where. The min and max of the four give the axis-aligned screen
                        // box.
                        val finalX1 = Math.min(Math.min(Math.min(pageLocation1[0], pageLocation2[0]), pageLocation3[0]), pageLocation4[0])
                        val finalX2 = Math.max(Math.max(Math.max(pageLocation1[0], pageLocation2[0]), pageLocation3[0]), pageLocation4[0])
                        val finalY1 = Math.min(Math.min(Math.min(pageLocation1[1], pageLocation2[1]), pageLocation3[1]), pageLocation4[1])
                        val finalY2 = Math.max(Math.max(Math.max(pageLocation1[1], pageLocation2[1]), pageLocation3[1]), pageLocation4[1])

                        // Adding the scroll offset places the box in the scrolled content's
                        // coordinates instead of the visible viewport's.
                        val off_x = viewCtrl.scrollX.toFloat()
                        val off_y = viewCtrl.scrollY.toFloat()
                        bbox = RectF()
                        bbox.set(finalX1.toFloat() + off_x, finalY1.toFloat() + off_y,
                                finalX2.toFloat() + off_x,
                                finalY2.toFloat() + off_y)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {

                // The read lock is released even if a conversion throws.
                viewCtrl.docUnlockRead()
            }
        }
        return bbox
    }

    protected open fun deleteThirdPartySignature(signedRecipientEmail: String) {
        // The prefixes match the third-party stamp types recognized by checkSignatureType.
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_1" + fileHelper.removeFileExtension(signedRecipientEmail) + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_2" + fileHelper.removeFileExtension(signedRecipientEmail) + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("first_initials" + fileHelper.removeFileExtension(signedRecipientEmail) + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("second_initials" + fileHelper.removeFileExtension(signedRecipientEmail) + ".png")
    }
}
