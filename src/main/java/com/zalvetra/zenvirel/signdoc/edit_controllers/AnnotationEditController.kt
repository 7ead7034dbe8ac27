/*
 * Turns taps, quick-menu choices and activity results into changes to the annotations of a PDF
 * shown in a PSPDFKit PdfFragment, and it also saves, flattens and clears those annotations.
 * notifyDocumentLoaded must run first: it wires this controller to the fragment and to the
 * tap-intercepting parent layout. After that, a tap on an empty spot in edit mode stores the PDF
 * point and page and shows an add menu. The chosen item either builds a FreeTextAnnotation or
 * StampAnnotation at that point at once, or launches an activity whose result returns through
 * onActivityResult and is then placed at the same stored point. Selecting an annotation opens an
 * edit menu over its bounds, which changes its text, size or properties, deletes it or copies it
 * to other pages.
 */
package com.zalvetra.zenvirel.signdoc.edit_controllers

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.zalvetra.zenvirel.DateAndTextInitials
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import com.zalvetra.zenvirel.ImageGridActivity
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.SignEasyEventsTracker
import com.zalvetra.zenvirel.SignatureActivity
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper
import com.zalvetra.zenvirel.dialogs.PDFSignatureDialog
import com.zalvetra.zenvirel.signdoc.AnnotationSubType
import com.zalvetra.zenvirel.signdoc.PdfUiFragment
import com.zalvetra.zenvirel.signdoc.SignatureEditMode
import com.zalvetra.zenvirel.signdoc.custom_views.AddAnnotationsToAllPageBottomSheetDialog
import com.zalvetra.zenvirel.signdoc.custom_views.InterceptTouchFrameLayout
import com.zalvetra.zenvirel.signdoc.custom_views.toolbar.DocumentToolbarMenuController
import com.zalvetra.zenvirel.signdoc.quickmenu.QuickMenu
import com.zalvetra.zenvirel.signdoc.quickmenu.QuickMenuItem
import com.zalvetra.zenvirel.signdoc.text_annotation_properties.DateFormat
import com.zalvetra.zenvirel.signdoc.text_annotation_properties.FreeTextColor
import com.zalvetra.zenvirel.signdoc.text_annotation_properties.FreeTextSize
import com.zalvetra.zenvirel.signdoc.utils.StampAnnotationSizeProperty
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties
import com.zalvetra.zenvirel.signdoc.utils.adjustAnnotationBoundingBox
import com.zalvetra.zenvirel.signdoc.utils.assignDateFormatIndex
import com.zalvetra.zenvirel.signdoc.utils.assignSubTypeWithUniqueId
import com.zalvetra.zenvirel.signdoc.utils.convertAnnotRectToViewRect
import com.zalvetra.zenvirel.signdoc.utils.getSubType
import com.zalvetra.zenvirel.signdoc.utils.isAnnotationIntersectsTapPosition
import com.zalvetra.zenvirel.signdoc.utils.isChildViewClickedInParent
import com.zalvetra.zenvirel.signdoc.utils.isRectInsideScreenBounds
import com.zalvetra.zenvirel.util.convertTimeInMilli
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pspdfkit.PSPDFKit
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationProvider
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.editor.PdfDocumentEditorFactory
import com.pspdfkit.document.image.BitmapUtils
import com.pspdfkit.document.processor.PdfProcessor
import com.pspdfkit.document.processor.PdfProcessorTask
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController
import com.pspdfkit.ui.special_mode.manager.AnnotationManager
import com.pspdfkit.utils.FreeTextAnnotationUtils
import com.pspdfkit.utils.Size

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * Responsible for making changes to [PdfFragment] and it's [Annotation]s based on User Interaction
 *
 * @property activity reference to [Activity] class
 * @property pdfUiFragment reference to [PdfUiFragment]
 */
class AnnotationEditController(
    private val activity: Activity?,
    private val sharedPreferences: SharedPreferences,
    private val fileHelper: FileHelper,
    private val imageFileHelper: ImageFileHelper,
    private val pdfUiFragment: PdfUiFragment
) : InterceptTouchFrameLayout.OnTapListener
    , EditControllers
    , AnnotationProvider.OnAnnotationUpdatedListener
    , DocumentListener
    , AnnotationManager.OnAnnotationDeselectedListener
    , AnnotationManager.OnAnnotationSelectedListener {

    // Read-only view of the mode set by enterDocumentEditMode. REMOTE blocks page rotation, and
    // IN_PERSON sends signature and initials picks through a PDFSignatureDialog instead of placing
    // them directly.
    val editMode: SignatureEditMode
        get() = signatureEditMode

    // Stays null until notifyDocumentLoaded runs. While it is null, most actions here do nothing
    // or return a default: a count of 0, or an error Completable or Single.
    private var pdfFragment: PdfFragment? = null

    // Read again on each access. notifyDocumentLoaded and onDestroy cast it to
    // InterceptTouchFrameLayout, so the parent must be of that type or those casts throw.
    private val pdfParentLayout: ViewGroup?
        get() = this.pdfUiFragment.pdfParentLayout

    // Invalidated after edit-mode changes, page changes and annotation creation or removal, so
    // that toolbar actions depending on canClearAnnotation and canRotateDocument are evaluated
    // again.
    var editToolBarMenuControl: DocumentToolbarMenuController? = null

    // Text Annotation Property
    private var sessionTextAnnotationProperties: TextAnnotationProperties? = null
    // Date format index read from settings. It is passed as the fallback index when properties are
    // rebuilt from an existing free text annotation for editing.
    private var fallBackDateFormatIndex = 0

    // page Index on which user have performed click or tap
    private var touchedPageIndex: Int = -1
    // PDF-coordinate point of the last page tap that opened the add menu, set together with
    // touchedPageIndex in updatePageClickValues. It anchors every new free text and stamp
    // annotation, including ones placed after returning from another activity.
    private var touchedPagePosition: PointF? = null
    // Only one quick menu is tracked. Each show replaces the reference, and hideQuickMenu
    // dismisses only the menu held here.
    private var quickMenu: QuickMenu? = null

    // Gates both the add menu on page taps and annotation selection. enterDocumentEditMode sets
    // it; exitDocumentEdit and onDestroy clear it.
    private var documentInEditMode = false
    // Set by onAnnotationSelected and cleared by onAnnotationDeselected. Edits returned from the
    // text screen are applied to it, and the debounced tap handler shows its edit menu again.
    private var selectedAnnotation: Annotation? = null
    // Replaced by each showProgressDialog call, so hideProgressDialog can reach only the newest
    // dialog.
    private var progressDialog: ProgressDialog? = null
    private var signatureEditMode = SignatureEditMode.NONE

    // Page checked by canClearAnnotation. The value -1 means no page is known yet, and clearing
    // then stays unavailable.
    private var currentPageIndex = -1

    // Stamp Annotation drawables property
    private val stampAnnotationSizeProperty = StampAnnotationSizeProperty()

    // Invoked when an annotation whose subtype reports isSignAllAnnotation is selected in a
    // document with more than one page.
    var onSignAllPageAnnotationSelected: (() -> Unit)? = null

    // Pending 300 ms timer that shows the edit menu after a tap ends. Each new tap end disposes it
    // before starting another timer.
    private var debounceDisposable: Disposable? = null
    // Running copy-to-all-pages job. A new copy run disposes it, and so does onDestroy.
    private var allAnnotationDisposable: Disposable? = null

    // Last rotation offset written for each page index by rotateCurrentPage, keyed by page index.
    private var rotatePages = mutableMapOf<Int, Int>()

    // Cleared by disablePdfView. While it is false, page taps open no add menu and
    // onPrepareAnnotationSelection refuses selection.
    private var isPdfViewEnabled = true

    override fun isDocumentInEditMode(): Boolean {
        return documentInEditMode
    }

    // Finalize is offered once the document holds at least one free text or stamp annotation on
    // any page.
    override fun canShowFinalizeButton(): Boolean {
        val annotationCountInDocument = getAnnotationCountInDocument()
        return annotationCountInDocument > 0
    }

    fun getAnnotationCountInDocument(): Int {
        // The return inside run exits the whole function with the count. The outer "?: 0" only
        // applies when pdfFragment is null.
        return this.pdfFragment?.run {
            // Only FREETEXT and STAMP annotations are counted, the two kinds this controller
            // creates. Other annotation types in the file never change the count.
            val annotationProvider = document?.annotationProvider
            return annotationProvider?.getAllAnnotationsOfType(
                EnumSet.of(AnnotationType.FREETEXT, AnnotationType.STAMP)
            )?.size ?: 0
        } ?: 0
    }

    override fun canShowDocumentActions(): Boolean {
        return true
    }

    override fun canRotateDocument(): Boolean {
        // Rotation is refused in REMOTE mode and whenever the current page already holds a free
        // text or stamp annotation. For example, a page carrying one date annotation returns
        // false.
        return signatureEditMode != SignatureEditMode.REMOTE && !canClearAnnotation()
    }

    override fun canClearAnnotation(): Boolean {
        // -1 means no page is known yet, so nothing can be cleared.
        if (currentPageIndex == -1)
            return false
        val annotationProvider = pdfFragment?.document?.annotationProvider
        // The (currentPageIndex, 1) arguments limit the lookup to a single page, the current one.
        val annotationCount = annotationProvider?.getAllAnnotationsOfType(
            EnumSet.of(AnnotationType.FREETEXT, AnnotationType.STAMP), currentPageIndex, 1
        )?.size ?: 0
        return annotationCount > 0
    }

    fun enterDocumentEditMode(signatureEditMode: SignatureEditMode, callback: (() -> Unit)? = null) {

        // Order matters: the flag, page and mode are set and the session text properties are
        // loaded before the callback runs. The callback and the toolbar refresh therefore see a
        // complete edit state.
        documentInEditMode = true
        // Falls back to -1 when the fragment isn't attached yet, which keeps canClearAnnotation
        // false until a page change arrives.
        currentPageIndex = pdfFragment?.pageIndex ?: -1
        this.signatureEditMode = signatureEditMode

        //preparing text property
        initSessionTextAnnotationProperty()

        callback?.invoke()
        editToolBarMenuControl?.invalidateOptionMenu()

    }

    private fun initSessionTextAnnotationProperty() {
        // With no activity nothing is loaded and the session properties stay null. Date and text
        // creation then do nothing, because both run only on non-null session properties.
        activity?.let {
            sessionTextAnnotationProperties =
                TextAnnotationProperties.getDefaultTextAnnotationProperties(it, sharedPreferences)
            fallBackDateFormatIndex = DateFormat.getDefaultDateFormatIndexFromSettings(
                it,
                sharedPreferences
            )
        }
    }

    private fun clearSelectedAnnotation() {
        // Clears the PSPDFKit selection and leaves any active annotation mode before dropping the
        // local reference, so the fragment state and the field agree.
        pdfFragment?.clearSelectedAnnotations()
        pdfFragment?.exitCurrentlyActiveMode()
        selectedAnnotation = null
    }

    /**
     * @param document : on document load callback provides the document instance.
     */
    fun notifyDocumentLoaded(document: PdfDocument) {
        //fetch the instance of the PdfFragment
        pdfFragment = pdfUiFragment.pdfView
        // The page index comes from the fragment at load time and is updated later by
        // onPageChanged.
        pdfFragment?.let { pdfFragment ->
            currentPageIndex = pdfFragment.pageIndex
        }?: run {
            currentPageIndex = -1
        }

        // Tap start, tap-up interception and tap end events from this layout dismiss menus and
        // show edit menus, as handled by the OnTapListener methods further below.
        pdfParentLayout?.let {
            (it as InterceptTouchFrameLayout).setOnTapListener(this)
        }

        // Registers for page changes, selection, deselection and annotation updates. onDestroy
        // removes the same listeners.
        pdfFragment?.addDocumentListener(this)
        pdfFragment?.addOnAnnotationSelectedListener(this)
        pdfFragment?.addOnAnnotationDeselectedListener(this)
        pdfFragment?.addOnAnnotationUpdatedListener(this)
    }

    override fun disablePdfView() {
        isPdfViewEnabled = false
        // Clearing the selection and hiding the menu while disabling leaves no annotation or menu
        // on screen that could still be acted on.
        clearSelectedAnnotation()
        hideQuickMenu()
    }

    override fun enablePdfView() {
        isPdfViewEnabled = true
    }

    /**
     * @param filePath : it is the temp file path provided to output the flattened file.
     *
     */
    fun flattenAnnotations(filePath: String): Completable {
        val flattenedFile = File(filePath)
        // Stops the edit mode if needed.
        hideQuickMenu()
        // Leaves any active annotation mode before processing, so no annotation is still being
        // edited when its flattened copy is written.
        pdfFragment?.exitCurrentlyActiveMode()
        // Grab the document and context for use later.
        val context = pdfFragment?.context
        val document = pdfFragment?.document

        // Fails with IllegalArgumentException when the fragment has no context or document.
        // Otherwise every annotation is flattened into flattenedFile, and ignoreElements turns the
        // processor's progress stream into a Completable that finishes when the file is written.
        return if (context != null && document != null) {
            // Flatten all the annotations of the active document.
            PdfProcessor.processDocumentAsync(
                PdfProcessorTask.fromDocument(document).changeAllAnnotations(
                    PdfProcessorTask.AnnotationProcessingMode.FLATTEN
                ), flattenedFile
            )
                .ignoreElements()
                .doOnComplete {
                    // Runs only after processing succeeds, using the context captured before
                    // processing started.
                    PSPDFKit.clearCaches(context, true)
                }
        } else {
            Completable.error(IllegalArgumentException("Document not available for flattening"))
        }
    }

    fun saveDocument(currentFilePath: String, destinationFilePath: String): Single<File> {
        hideQuickMenu()
        // Selection and any active mode are cleared before saving, so no annotation is still
        // selected or in an editing mode when the document is written.
        pdfFragment?.clearSelectedAnnotations()
        pdfFragment?.exitCurrentlyActiveMode()
        val context = activity
        val document = pdfFragment?.document

        // Fails with IllegalArgumentException when the activity or document is missing. Otherwise
        // it emits the destination File once writing finishes.
        return if (document != null && context != null) {
            val destinationFile = File(destinationFilePath)
            // Plain string comparison. Two different strings naming the same file take the
            // processing branch.
            if (currentFilePath == destinationFilePath) {
                // Save as the same document. Saving just the annotations is significantly faster
                // than rewriting the full PDF.
                PdfDocumentEditorFactory.createForDocument(document).saveDocument(context, null)
                    .andThen(Single.just(destinationFile))
            } else {
                // Save to a new document, processed on a worker thread.

                // Reset the rotation of all the pages to zero and apply the rotation
                // through the processor task instead.
                val task = PdfProcessorTask.fromDocument(document)
                // The page loop below runs as soon as saveDocument is called, not when the
                // returned Single is subscribed.
                val pageCount = document.pageCount

                for (i in 0 until pageCount) {
                    val rotation = document.getRotationOffset(i)
                    // Example: page 1 with offset 90 gets task.rotatePage(1, 90), and its view
                    // offset is set back to 0. The written file carries the rotation once, through
                    // the task.
                    if (rotation != 0) {
                        task.rotatePage(i, rotation)

                        // Don't forget to reset the rotation of the actual document view as well.
                        document.setRotationOffset(0, i)
                    }
                }
                // andThen emits destinationFile only after processing completes without error.
                PdfProcessor.processDocumentAsync(
                    task,
                    destinationFile
                ).ignoreElements().andThen(Single.just(destinationFile))
            }
        } else {
            Single.error(IllegalArgumentException("Document not available for Saving"))
        }
    }

    fun exitDocumentEdit() {
        // Only the flag and the toolbar change here. Any current selection and open quick menu
        // stay as they are.
        documentInEditMode = false
        editToolBarMenuControl?.invalidateOptionMenu()
    }

    /**
     * clear any resource held
     */
    fun onDestroy() {
        // In-flight work is disposed first, so the copy job and the debounce timer can't show
        // dialogs, messages or menus after teardown.
        allAnnotationDisposable?.dispose()
        hideProgressDialog()
        debounceDisposable?.dispose()
        documentInEditMode = false
        pdfFragment?.removeDocumentListener(this)
        // Detaches the tap listener and the size-change listener from the parent layout, undoing
        // the setup in notifyDocumentLoaded.
        pdfParentLayout?.let {
            (it as InterceptTouchFrameLayout).setOnTapListener(null)
            it.setOnSizeChangeListener(null)
        }
        onSignAllPageAnnotationSelected = null
        pdfFragment?.removeDocumentListener(this)
        pdfFragment?.removeOnAnnotationSelectedListener(this)
        pdfFragment?.removeOnAnnotationDeselectedListener(this)
        pdfFragment?.removeOnAnnotationUpdatedListener(this)
    }

    /**
     * Method to handle quick menu actions
     */
    private fun onAnnotationOptionSelected(menuItem: QuickMenuItem) {
        Log.d("quickmenu", "onAnnotationOptionSelected : ")
        // The add menu is hidden before the chosen action runs, so any menu or screen opened next
        // starts with no menu left showing.
        hideQuickMenu()
        // Ids not matched below do nothing beyond hiding the menu.
        when (menuItem.itemId) {
            /** Annotation Menu Item Clicks */
            R.id.menu_annotation_date -> {
                //creating date type annotation
                onDateAnnotationOptionClicked()
            }
            R.id.menu_annotation_text -> {
                //creating text type annotation
                onTextAnnotationOptionClicked()
            }
            R.id.menu_annotation_check_box -> {
                //place checkbox
                showCheckBoxOptions()
            }

            /** Signing Action Menu Item Clicks */
            R.id.menu_signature -> launchSignatureAction()
            R.id.menu_image -> launchImageAction()
            R.id.menu_initials -> launchInitialsAction()
            R.id.menu_freestyle -> launchFreestyleAction()
        }
    }

    private fun showCheckBoxOptions() {
        // Uses the point stored by the earlier page tap. Nothing is shown if no tap was stored.
        touchedPagePosition?.let { position ->
            val pageIndex = touchedPageIndex

            // Convert the touched PDF point to view coordinates for display.
            val viewText = PointF()
            viewText.set(position)

            // Converts the copied PDF point into the fragment's view coordinates for that page, in
            // place.
            pdfFragment?.convertPdfPointToViewPoint(viewText, pageIndex)

            // A zero-size rectangle at the tapped view point anchors the checkbox menu.
            val viewTextRect = RectF(viewText.x, viewText.y, viewText.x, viewText.y)

            pdfParentLayout?.let { parent ->
                quickMenu = QuickMenu(viewTextRect, parent, true)
                quickMenu?.menuClickedListener = { _, item ->
                    onCheckBoxOptionSelected(item)
                }
                quickMenu?.initMenuEntries(1, R.menu.menu_check_box_option)
                quickMenu?.show()
            }
        }
    }

    private fun onCheckBoxOptionSelected(item: QuickMenuItem) {
        hideQuickMenu()
        // -1 marks an unmatched id, so any other menu item places no checkbox.
        val drawableId = when (item.itemId) {
            R.id.menu_unchecked_box -> {
                R.drawable.ic_checkbox_unchecked
            }
            R.id.menu_checked_box -> {
                R.drawable.ic_checkbox_checked
            }
            R.id.menu_cross_checked_box -> {
                R.drawable.ic_cross_checked
            }
            else -> {
                -1
            }
        }
        if (drawableId != -1) placeCheckbox(drawableId)
    }

    /**
     * @param document - instance of PdfDocument
     * @param pageIndex - index of page on which user has clicked
     * @param event - [MotionEvent] representing click event point
     * @param pagePosition - point poistion transformed from screen to PDF coordinates
     * @param clickAnnotation - instance of annotation detected to be clicked if exists. For example,
     *                          passes a StampAnnotation object when you try to click on an existing annotation
     *                          otherwise not exists, it will pass null.
     */
    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickAnnotation: Annotation?
    ): Boolean {
        // The tap is consumed (true) only when the add menu opens. Otherwise false is returned and
        // the tap is not consumed here.
        if (pagePosition != null && canShowAnnotationOption(clickAnnotation)) {
            updatePageClickValues(pagePosition, pageIndex)
            showAnnotationOptions(pagePosition, pageIndex)
            return true
        }
        return false
    }

    override fun onDocumentClick(): Boolean {
        // Clears any selection but returns false, so the click is not consumed.
        pdfFragment?.clearSelectedAnnotations()
        return false
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        // The menu is hidden because its anchor was computed for the previous page's view
        // position. The toolbar refresh evaluates clear and rotate again for the new page.
        currentPageIndex = pageIndex
        hideQuickMenu()
        editToolBarMenuControl?.invalidateOptionMenu()
    }

    private fun canShowAnnotationOption(clickAnnotation: Annotation?): Boolean {
        val selectedAnnotationsCount = pdfFragment?.selectedAnnotations?.size ?: 0
        // hideQuickMenu is part of the condition and has an effect. Because && short-circuits, it
        // runs only when edit mode and the view are enabled; if a menu is showing, this tap just
        // closes it and returns false, so the next tap opens a new menu. A current selection or a
        // tap on an annotation also blocks the menu.
        val shouldShowMenu = documentInEditMode && isPdfViewEnabled && !hideQuickMenu() && selectedAnnotationsCount == 0 && clickAnnotation == null
        return shouldShowMenu
    }

    private fun updatePageClickValues(pagePosition: PointF, pageIndex: Int) {
        // Stored for the creation methods, which may run much later, after another activity
        // returns.
        touchedPagePosition = pagePosition
        touchedPageIndex = pageIndex
    }

    /**
     * @param clickPagePosition : The PDF point position of where the user has clicked
     * @param pageIndex : PageIndex of page on which user has clicked
     */
    private fun showAnnotationOptions(clickPagePosition: PointF, pageIndex: Int) {
        // Convert the clicked PDF point to view coordinates for display.
        val viewText = PointF()
        viewText.set(clickPagePosition)

        // Converts the PDF point to view coordinates for this page, in place. The QuickMenu is
        // positioned in view space.
        pdfFragment?.convertPdfPointToViewPoint(viewText, pageIndex)

        val rectangle = RectF(
            viewText.x, viewText.y, viewText.x, viewText.y
        )

        // Built with initMenuEntries(0, ...), while the edit and checkbox menus use 1.
        pdfParentLayout?.let { parent ->
            quickMenu = QuickMenu(rectangle, parent, false)
            quickMenu?.menuClickedListener = { _, item ->
                onAnnotationOptionSelected(item)
            }
            quickMenu?.initMenuEntries(
                0, R.menu.menu_annotation_option
            )
            quickMenu?.show()
        }
    }

    fun hideQuickMenu(): Boolean {
        Log.d("quickmenu", "hideQuickMenu")
        // Returns true only when a showing menu was dismissed. canShowAnnotationOption reads that
        // as "this tap was spent closing a menu".
        return if (quickMenu?.isShowing == true) {
            quickMenu?.dismiss()
            true
        } else false
    }

    private fun onDateAnnotationOptionClicked() {
        // getting fallback date format type
        sessionTextAnnotationProperties?.run {
            // The session's dateFormatIndex picks the format, and the current time is formatted
            // once. The annotation text is fixed at the moment the item is chosen.
            val fallbackDateFormat = DateFormat.findSuitableDateFormatFromIndex(dateFormatIndex)

            createFreeTextAnnotation(
                System.currentTimeMillis().convertTimeInMilli(fallbackDateFormat),
                AnnotationSubType.DATE
            )
        }
    }

    // Handles results of new-text requests. A null text or null properties adds nothing.
    private fun createTextAnnotationAndApplyProperties(
        text: String?,
        annotationProperties: TextAnnotationProperties?
    ) {
        text?.run {
            if (annotationProperties == null) {
                return
            }
            // The returned properties become the session defaults, so the next new text or date
            // annotation reuses their color, size, font and date format.
            sessionTextAnnotationProperties = annotationProperties
            createFreeTextAnnotation(this, AnnotationSubType.TEXT)
        }
    }

    // Edits the selected annotation in place instead of creating a new one. If nothing is
    // selected, or the selection isn't free text, only the session properties change.
    private fun changeTextAndApplyAnnotationProperties(
        text: String?,
        annotationProperties: TextAnnotationProperties?
    ) {
        text?.run {
            if (annotationProperties == null) {
                return
            }
            sessionTextAnnotationProperties = annotationProperties

            selectedAnnotation?.let { annotation ->
                if (annotation.type == AnnotationType.FREETEXT) {
                    (annotation as FreeTextAnnotation).let { freeTextAnnotation ->
                        freeTextAnnotation.contents = text
                        // Color is applied from the returned color index. Text size and font are
                        // not changed on this path.
                        freeTextAnnotation.color = FreeTextColor
                                .getFontColorFromIndex(annotationProperties.colorIndex).color

                        // Only DATE annotations record the new format index, so a later edit can
                        // rebuild the same format.
                        if (annotation.getSubType() == AnnotationSubType.DATE
                        ) {
                            annotation.assignDateFormatIndex(
                                annotationProperties.dateFormatIndex.toString()
                            )
                        }

                        pdfFragment?.document?.let {
                            // Scaling in both dimensions lets the bounds grow or shrink to fit the
                            // new text.
                            FreeTextAnnotationUtils.resizeToFitText(
                                freeTextAnnotation,
                                it,
                                FreeTextAnnotationUtils.ScaleMode.SCALE,
                                FreeTextAnnotationUtils.ScaleMode.SCALE
                            )
                        }

                        // The edit menu is reopened so that it anchors on the resized bounds.
                        showAnnotEditOptions(annotation)
                    }
                }
            }
        }
    }

    private fun onTextAnnotationOptionClicked() {
        sessionTextAnnotationProperties?.apply {
            val defaultText = ""
            // Empty starting text. true marks the result as a request to create a new annotation,
            // which onTextAndAnnotationPropertyChange reads back.
            launchTextSelectionFragment(defaultText, this, true)
        }
    }

    /**
     * This method is triggered to creates a [FreeTextAnnotation] with provided text data at
     * [touchedPagePosition] with provided [AnnotationSubType].
     * The annotation starts with a default size of 100 x 100 at the clicked point.
     *
     * Then text for that annotation will be left aligned.
     * [adjustAnnotationBoundingBox] is called for the case when annotation go out of bounds of the
     * page which is adjusted to be inside the page.
     */
    private fun createFreeTextAnnotation(text: String, annotationType: AnnotationSubType) {

        // Snapshot of the session properties. Nothing is created when they are null, or when the
        // fragment, its document or the stored touch point is missing.
        val annotationPropertyValues = sessionTextAnnotationProperties

        if (annotationPropertyValues == null) {
            return
        } else {
            pdfFragment?.let { pdfFragment ->
                pdfFragment.document?.let { document ->
                    touchedPagePosition?.let { tappedPagePosition ->
                        val touchedPageIndex = touchedPageIndex

                        // Example: a tap at PDF point (50, 700) starts the rect as (50, 700, 150,
                        // 800). resizeToFitText and adjustAnnotationBoundingBox then change it.
                        val rectF = RectF(
                            tappedPagePosition.x,
                            tappedPagePosition.y,
                            tappedPagePosition.x + 100f,
                            tappedPagePosition.y + 100f
                        )
                        val annotation = FreeTextAnnotation(
                            touchedPageIndex, rectF, text
                        ).apply {
                            color = FreeTextColor.getFontColorFromIndex(annotationPropertyValues.colorIndex).color
                            textSize = annotationPropertyValues.textSize.toFloat()
                            fontName = annotationPropertyValues.fontName
                            textJustification =
                                FreeTextAnnotation.FreeTextTextJustification.LEFT

                            // Prevent user from editing the contents of this annotation
                            val annotationFlagsSet = flags
                            // LOCKEDCONTENTS is added to the flags already present, and the set is
                            // then assigned back through flags.
                            annotationFlagsSet.add(AnnotationFlags.LOCKEDCONTENTS)
                            flags = annotationFlagsSet
                        }
                        // Resizing comes before the bounding-box adjustment, so the page-bounds
                        // check works on the final text size.
                        FreeTextAnnotationUtils.resizeToFitText(
                            annotation,
                            document,
                            FreeTextAnnotationUtils.ScaleMode.SCALE,
                            FreeTextAnnotationUtils.ScaleMode.SCALE
                        )
                        annotation.adjustAnnotationBoundingBox(document, tappedPagePosition)

                        // The subtype tag later decides which edit menu the annotation gets and
                        // whether selecting it offers signing all pages.
                        annotation.assignSubTypeWithUniqueId(annotationType)
                        // Date annotations also store their format index, which
                        // requestForDateAndAnnotationPropertyChange reads back through
                        // getTextAnnotationPropertiesFromAnnotation.
                        if (annotationType == AnnotationSubType.DATE) {
                            annotation.assignDateFormatIndex(
                                annotationPropertyValues.dateFormatIndex.toString()
                            )
                        }

                        // true selects the new annotation, which leads to onAnnotationSelected and
                        // its edit menu.
                        pdfFragment.addAnnotationToPage(annotation, true)
                    }
                }
            }
        }
    }

    /**
     * Similar to [createFreeTextAnnotation] with difference in which contents of annotation are
     * images loaded from [imageUri]
     */
    private fun createStampAnnotation(imageUri: Uri, annotationType: AnnotationSubType) {
        // Needs the activity to decode the image, plus the fragment, its document and a stored
        // touch point. Any missing piece means nothing is placed.
        val context = activity ?: return
        pdfFragment?.let { pdfFragment ->
            pdfFragment.document?.let { document ->
                touchedPagePosition?.let { touchPosition ->
                    val touchedPageIndex = touchedPageIndex
                    // The image is decoded synchronously on the calling thread.
                    val bitmap = BitmapUtils.decodeBitmap(context, imageUri)

                    // The size comes from fetchCapturedAnnotationSize for this subtype. That value
                    // is what onAnnotationUpdated stores via storeAnnotationSize when a stamp
                    // changes, so a stamp of the same subtype placed later starts from that stored
                    // size.
                    val annotationBoundingRect =
                        StampAnnotationSizeProperty.getStampAnnotationRect(
                            touchedPageIndex,
                            annotationType,
                            document,
                            bitmap,
                            stampAnnotationSizeProperty.fetchCapturedAnnotationSize(annotationType)
                        )
                    val annotation = StampAnnotation(
                        touchedPageIndex, annotationBoundingRect, bitmap
                    )

                    annotation.adjustAnnotationBoundingBox(document, touchPosition)
                    annotation.assignSubTypeWithUniqueId(annotationType)
                    // RectF.height() is bottom minus top, so negating it gives a positive height
                    // when top is the larger value, as in PDF page coordinates.
                    annotation.setRotation(
                        0,
                        Size(annotationBoundingRect.width(), -annotationBoundingRect.height()),
                        false
                    )
                    pdfFragment.addAnnotationToPage(annotation, true)
                }
            }
        }
    }

    override fun onPrepareAnnotationSelection(
        controlers: AnnotationSelectionController, annotation: Annotation, p2: Boolean
    ): Boolean {

        // Returning false stops the selection. Outside edit mode, or while the view is disabled,
        // annotations can't be selected.
        val shouldSelectAnnotation = (documentInEditMode && isPdfViewEnabled)
        return shouldSelectAnnotation
    }

    override fun onAnnotationSelected(annotation: Annotation, p1: Boolean) {
        selectedAnnotation = annotation
        // The edit menu opens on every selection. The all-pages callback below also fires for
        // sign-all subtypes in documents with more than one page.
        showAnnotEditOptions(annotation)

        // asking user if we have to add this annotation to all pages
        if (annotation.getSubType().isSignAllAnnotation()
            && (pdfFragment?.pageCount ?: 0) > 1
        ) {
            onSignAllPageAnnotationSelected?.invoke()
        }

    }

    override fun onAnnotationDeselected(annotation: Annotation, p1: Boolean) {
        Log.d("selectedannotation", "onAnnotationDeselected")
        // Hiding the menu here removes an edit menu whose target is no longer selected.
        selectedAnnotation = null
        hideQuickMenu()
    }

    /**
     * Enables quick menu for adding extra properties for selected annotation
     * Quick menu is displayed at the top of selected annotation by locating
     * it's bounding box.
     */
    private fun showAnnotEditOptions(selectedAnnotation: Annotation) {
        // Any current menu is hidden first, so only one quick menu is on screen.
        hideQuickMenu()
        this.pdfFragment?.let { fragment ->

            val menuResourceId = getAnnotationEditMenuResourceId(selectedAnnotation)

            pdfParentLayout?.let { parent ->
                quickMenu = QuickMenu(
                    selectedAnnotation.convertAnnotRectToViewRect(fragment), parent, true
                )
                // The listener uses the annotation stored in the menu by setSelectedAnnotation,
                // not the selectedAnnotation field, which may have changed in the meantime.
                quickMenu?.menuClickedListener = { menu, item ->
                    onAnnotationEditOptionSelected(menu.selectedAnnotation, item)
                }
                quickMenu?.initMenuEntries(1, menuResourceId)
                quickMenu?.setSelectedAnnotation(selectedAnnotation)
                quickMenu?.show()
            }
        }
    }

    /**
     * Callback for show, remove annotation or property change request by user
     * by clicking a item from quick menu which is shown for editing a annotation
     */
    private fun onAnnotationEditOptionSelected(annotation: Annotation?, item: QuickMenuItem) {
        // Ids not matched do nothing. Delete hides the menu before removing, since the menu was
        // anchored on the removed annotation.
        when (item.itemId) {
            R.id.menu_add_to_all_pages -> {
                showAddToAllPageBottomSheet(annotation)
            }
            R.id.menu_annotation_property -> {
                requestForDateAndAnnotationPropertyChange(annotation)
            }
            R.id.menu_annotation_text_property -> {
                requestForTextAndAnnotationPropertyChange(annotation)
            }
            R.id.menu_increase_text_size -> {
                increaseFreeTextAnnotationTextSize(annotation)
            }
            R.id.menu_decrease_text_size -> {
                decreaseFreeTextAnnotationTextSize(annotation)
            }
            R.id.menu_delete -> {
                hideQuickMenu()
                deleteAnnotation(annotation)
            }
        }
    }

    private fun showAddToAllPageBottomSheet(annotation: Annotation?) {
        // Nothing opens without an annotation or an activity.
        if (annotation == null) return
        activity?.run {
            val addAnnotationToAllPageBottomSheetDialog =
                AddAnnotationsToAllPageBottomSheetDialog(
                    this, annotation, annotation.getSubType()
                )
            // Example: in a 5-page document with a signature on page index 2, the front-page
            // choice starts at 0 and copies to 0, 1, 3 and 4. The other choice starts at 3 and
            // copies to 3 and 4.
            addAnnotationToAllPageBottomSheetDialog.setAddToAllPageOptionsClickedListener { isFrontPage, annotationSubType, originalAnnotation ->
                addAnnotationToAllPages(
                    if (isFrontPage) 0 else originalAnnotation.pageIndex + 1,
                    originalAnnotation,
                    annotationSubType
                )
            }
            addAnnotationToAllPageBottomSheetDialog.show()
        }
    }

    private fun addAnnotationToAllPages(
        startPageIndex: Int,
        originalAnnotation: Annotation,
        annotationSubType: AnnotationSubType
    ) {
        showProgressDialog(activity?.getString(R.string.msg_please_wait))

        // A running copy job is disposed first, so only the latest run's completion hides the
        // dialog and shows the message.
        allAnnotationDisposable?.dispose()
        // The copy loop runs on the io scheduler. Completion is handled on the main thread, where
        // dialogs and snackbars are shown.
        allAnnotationDisposable = Completable.fromCallable {
            // copy the annotation to every page from the start index, skipping its own page
            pdfFragment?.pageCount?.let { pageCount ->
                for (i in startPageIndex until pageCount) {
                    // The original's own page is skipped, so that page never gets a duplicate.
                    if (i == originalAnnotation.pageIndex) {
                        continue
                    }
                    // Copies for which getCopy returns null are skipped. Each copy gets its own
                    // subtype tag with a fresh unique id.
                    val signAnnot = originalAnnotation.getCopy(i)
                    if (signAnnot != null) {
                        signAnnot.assignSubTypeWithUniqueId(annotationSubType)
                        pdfFragment?.document?.annotationProvider?.addAnnotationToPage(signAnnot)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hideProgressDialog()
                // A start index of 0 marks the front-page (all pages) choice, which picks the
                // message text and the event value.
                val annotationAddedToCurrentPage = startPageIndex == 0
                activity?.run {
                    showSuccessMessageForAnnotationAddedToAllPages(
                        this, annotationSubType, annotationAddedToCurrentPage
                    )
                    SignEasyEventsTracker.logSignAllPageEvent(
                        this, annotationSubType, annotationAddedToCurrentPage
                    )
                }
            }
    }

    private fun showSuccessMessageForAnnotationAddedToAllPages(
        context: Context, annotationSubType: AnnotationSubType, annotationAddedToCurrentPage: Boolean
    ) {
        // Only signature and initials subtypes produce a message. Any other subtype shows no
        // snackbar.
        val snackBarMsg = when (annotationSubType) {
            AnnotationSubType.SIGNATURE_SELF, AnnotationSubType.SIGNATURE_FIRST_PARTY,
            AnnotationSubType.SIGNATURE_SECOND_PARTY -> {
                if (annotationAddedToCurrentPage)
                    context.getString(R.string.label_signature_added_to_all_pages)
                else
                    context.getString(R.string.label_signature_added_to_pages)
            }
            AnnotationSubType.INITIALS_SELF, AnnotationSubType.INITIALS_FIRST_PARTY,
            AnnotationSubType.INITIALS_SECOND_PARTY -> {
                if (annotationAddedToCurrentPage)
                    context.getString(R.string.label_initial_added_to_all_pages)
                else
                    context.getString(R.string.label_initial_added_to_pages)
            }
            else -> null
        }

        snackBarMsg?.let { pdfUiFragment.showSnackBar(it, Snackbar.LENGTH_SHORT) }
    }

    private fun hideProgressDialog() {
        // Only the dialog stored in progressDialog, the newest one, can be dismissed here.
        if (this.progressDialog?.isShowing == true) {
            this.progressDialog?.dismiss()
        }
    }

    private fun showProgressDialog(message: String?) {
        this.progressDialog = ProgressDialog(this.activity)
        this.progressDialog?.setMessage(message ?: "")
        this.progressDialog?.setCancelable(false)
        this.progressDialog?.show()
    }

    private fun requestForDateAndAnnotationPropertyChange(annotationUnderChange: Annotation?) {
        annotationUnderChange?.run {
            // The annotation's current contents become the initial text, or an empty string when
            // they are null.
            val text = contents ?: ""

            // The annotation must be a FreeTextAnnotation, or this cast throws.
            // fallBackDateFormatIndex is passed for the case the properties helper falls back on.
            val annotationPropertyForSelectedAnnotation = TextAnnotationProperties
                .getTextAnnotationPropertiesFromAnnotation(
                    annotationUnderChange as FreeTextAnnotation, fallBackDateFormatIndex
                )

            launchDateSelectionFragment(text, annotationPropertyForSelectedAnnotation)
        }
    }

    private fun requestForTextAndAnnotationPropertyChange(annotationUnderChange: Annotation?) {
        annotationUnderChange?.run {
            val text = contents ?: ""

            // Same as the date path, but the text screen is opened with false, so the result edits
            // the selected annotation instead of creating one.
            val annotationPropertyForSelectedAnnotation = TextAnnotationProperties
                .getTextAnnotationPropertiesFromAnnotation(
                    annotationUnderChange as FreeTextAnnotation, fallBackDateFormatIndex
                )

            launchTextSelectionFragment(text, annotationPropertyForSelectedAnnotation, false)
        }
    }

    private fun decreaseFreeTextAnnotationTextSize(annotation: Annotation?) {
        annotation ?: return

        // Only FREETEXT annotations are resized. The size is truncated to Int before FreeTextSize
        // picks the next smaller step.
        if (annotation.type == AnnotationType.FREETEXT) {
            (annotation as FreeTextAnnotation).run {
                val currentTextSize = textSize.toInt()
                changeFreeTextAnnotationSize(FreeTextSize.decrementTextSize(currentTextSize), this)
            }
        }
    }

    private fun changeFreeTextAnnotationSize(
        fontSize: Int, freeTextAnnotation: FreeTextAnnotation
    ) {
        // The session size is updated too, so later new text annotations use the same size.
        sessionTextAnnotationProperties?.textSize = fontSize
        freeTextAnnotation.textSize = fontSize.toFloat()

        pdfFragment?.let {
            it.document?.let { document ->
                FreeTextAnnotationUtils.resizeToFitText(
                    freeTextAnnotation,
                    document,
                    FreeTextAnnotationUtils.ScaleMode.SCALE,
                    FreeTextAnnotationUtils.ScaleMode.SCALE
                )
            }
            // Notifying the fragment after the resize makes the view show the new size and bounds.
            it.notifyAnnotationHasChanged(freeTextAnnotation)
        }
    }

    private fun increaseFreeTextAnnotationTextSize(annotation: Annotation?) {
        annotation ?: return

        // Only FREETEXT annotations are resized. The size is truncated to Int before FreeTextSize
        // picks the next larger step.
        if (annotation.type == AnnotationType.FREETEXT) {
            (annotation as FreeTextAnnotation).run {
                val currentTextSize = textSize.toInt()
                changeFreeTextAnnotationSize(FreeTextSize.incrementTextSize(currentTextSize), this)
            }
        }
    }

    private fun deleteAnnotation(annotationToBeDeleted: Annotation?) {
        annotationToBeDeleted?.let {
            // Nothing is removed when the annotation, fragment or document is missing.
            pdfFragment?.document?.annotationProvider?.removeAnnotationFromPage(it)
        }
    }

    fun rotateCurrentPage() {

        // The menu is hidden because its anchor was computed for the unrotated page.
        hideQuickMenu()

        val currentPdfFragment = pdfFragment
        val document = currentPdfFragment?.document

        if (currentPdfFragment != null && document != null) {
            val currentPage = currentPdfFragment.pageIndex

            // 0, 90, 180, 270
            var rotation = document.getRotationOffset(currentPage)
            // Adds 90 and wraps into 0 to 270: an offset of 270 becomes 360 and is wrapped to 0,
            // while 90 becomes 180.
            rotation += 90
            if (rotation < 0) {
                rotation += 360
            } else if (rotation >= 360) {
                rotation -= 360
            }
            document.setRotationOffset(rotation, currentPage)
            rotatePages[currentPage] = rotation
        }
    }
    
    /**
     * delete any annotation on current page as per [AnnotationType]
     */
    private fun deleteAllAnnotationsOnPage() {
        // The menu is hidden first, since it may point at an annotation about to be removed.
        hideQuickMenu()
        pdfFragment?.apply {
            val currentPageIndex = pageIndex
            // The update listener is removed during the bulk removal, so onAnnotationRemoved
            // doesn't refresh the toolbar once per annotation. onAnnotationsClearedOnPage adds it
            // back and refreshes once.
            removeOnAnnotationUpdatedListener(this@AnnotationEditController)
            this.document?.let { document ->
                val allAnnotations = document.annotationProvider.getAllAnnotationsOfType(
                    EnumSet.of(
                        AnnotationType.FREETEXT, AnnotationType.STAMP
                    ), currentPageIndex, 1
                )

                // Only FREETEXT and STAMP annotations of the current page are removed.
                for (annotationToBeRemoved in allAnnotations) {
                    pdfFragment?.document?.annotationProvider?.removeAnnotationFromPage(
                        annotationToBeRemoved
                    )
                }
                onAnnotationsClearedOnPage()
            }
        }
    }

    fun showClearAnnotationAlert() {
        activity?.let { activity ->
            val resources = activity.resources ?: return

            val builder1 = AlertDialog.Builder(activity)

            // Not cancelable, so only Cancel or OK closes it. OK clears the current page's free
            // text and stamp annotations.
            builder1.setCancelable(false)
            builder1.setMessage(resources.getString(R.string.label_clear_annot_msg))
            builder1.setTitle(resources.getString(R.string.alert))
            builder1.setNegativeButton(
                resources.getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                })

            builder1.setPositiveButton(
                R.string.msg_ok, DialogInterface.OnClickListener { dialog, _ ->
                    deleteAllAnnotationsOnPage()
                    dialog.cancel()
                })
            val alert = builder1.show()

            ZenviRelUtil.setDialogButtonSize(alert)
        }
    }

    // Must follow the removal in deleteAllAnnotationsOnPage, since it restores the update listener
    // removed there.
    private fun onAnnotationsClearedOnPage() {
        editToolBarMenuControl?.invalidateOptionMenu()
        pdfFragment?.addOnAnnotationUpdatedListener(this)
    }

    private fun getAnnotationEditMenuResourceId(selectedAnnotation: Annotation): Int {
        return when (selectedAnnotation.getSubType()) {
            AnnotationSubType.SIGNATURE_SELF,
            AnnotationSubType.SIGNATURE_FIRST_PARTY,
            AnnotationSubType.SIGNATURE_SECOND_PARTY,
            AnnotationSubType.INITIALS_SELF,
            AnnotationSubType.INITIALS_FIRST_PARTY,
            AnnotationSubType.INITIALS_SECOND_PARTY,
            AnnotationSubType.FREE_STYLE
            -> {
                // Signature, initials and freestyle annotations get the sign-all menu only in
                // documents with more than one page. Single-page documents get the plain drawable
                // menu.
                if ((pdfFragment?.pageCount ?: 0) > 1) {
                    R.menu.menu_document_option_sign_all
                } else {
                    R.menu.menu_annot_drawable_edit_options
                }
            }
            AnnotationSubType.TEXT -> R.menu.menu_annot_text_edit_options
            AnnotationSubType.DATE -> R.menu.menu_annot_date_edit_options
            AnnotationSubType.CHECKBOX, AnnotationSubType.IMAGE -> R.menu.menu_annot_drawable_edit_options
            AnnotationSubType.NONE -> {
                // An untagged annotation is reported as a non-fatal exception, and a menu is then
                // chosen from its PSPDFKit type: STAMP gets the drawable menu, anything else the
                // text menu.
                FirebaseCrashlytics.getInstance()
                    .recordException(
                        IllegalArgumentException(
                            "annotation subtype is null type : ${selectedAnnotation.type} : ${selectedAnnotation.name}"
                        )
                    )
                return when {
                    selectedAnnotation.type == AnnotationType.STAMP -> R.menu.menu_annot_drawable_edit_options
                    selectedAnnotation.getSubType() == AnnotationSubType.DATE -> R.menu.menu_annot_date_edit_options
                    else -> R.menu.menu_annot_text_edit_options
                }
            }
        }
    }

    // Start: AnnotationUpdateListener methods
    /**
     * @param annotation created annotation initially with default size
     */
    override fun onAnnotationCreated(annotation: Annotation) {
        // A new annotation can make finalize, clear and rotate change state, so the toolbar is
        // rebuilt.
        editToolBarMenuControl?.invalidateOptionMenu()
    }

    override fun onAnnotationUpdated(annotation: Annotation) {
        // Currently only stampAnnotation has dynamic resize property for which
        // we store captured drawable => size mapping here
        stampAnnotationSizeProperty.storeAnnotationSize(annotation)
    }

    /**
     * Updates the toolbar menu after an annotation is removed
     * @param annotation removed annotation
     */
    override fun onAnnotationRemoved(annotation: Annotation) {
        // A removal can make finalize, clear and rotate change state, so the toolbar is rebuilt.
        editToolBarMenuControl?.invalidateOptionMenu()
    }
    // End: AnnotationUpdateListener methods


    private fun showEditOptionMenuIfAnnotationIsSelected() {
        selectedAnnotation?.run {
            // Uses the selection at the moment of the call. If the annotation was deselected
            // meanwhile, nothing is shown.
            showAnnotEditOptions(this)
        }
    }

    // Start: InterceptTouchFrameLayout.OnTapListener methods

    override fun onTapStarted(parent: View?, motionEvent: MotionEvent?) {
        quickMenu?.run {
            // Only a showing menu whose displayMode() is 1 is dismissed when a tap starts outside
            // it.
            if (parent != null && isShowing
                && displayMode() == 1
            ) {
                val isChildAnnot = isChildViewClickedInParent(parent, this, motionEvent)
                if (!isChildAnnot) {
                    hideQuickMenu()
                }
            }
        }

    }

    override fun interceptTapUp(parent: View?, motionEvent: MotionEvent): Boolean {
        // Reports true when there is no parent. Otherwise it returns what
        // isChildViewClickedInParent finds for the quick menu and this event.
        val isChildAnnot = if (parent != null)
            isChildViewClickedInParent(parent, quickMenu, motionEvent)
        else
            true

        return isChildAnnot
    }

    override fun onTapEnded(parent: View?, motionEvent: MotionEvent?, singleTapConfirmed: Boolean) {
        // Passes the selection as it is at tap end to the debounced check.
        showAnnotationEditOptionWithDebounce(selectedAnnotation, parent, motionEvent, singleTapConfirmed)
    }

    // End: InterceptTouchFrameLayout.OnTapListener methods

    private fun showAnnotationEditOptionWithDebounce(annotation: Annotation?, parent: View?, motionEvent: MotionEvent?, singleTapConfirmed: Boolean) {
        // Each tap end cancels the pending timer, so only the last tap in a burst can show the
        // menu. Example: tap ends at 0 ms and 200 ms leave just one timer, firing at 500 ms.
        debounceDisposable?.dispose()
        debounceDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {

                // The annotation was captured at tap end. The menu itself comes from the selection
                // when the timer fires, so a deselection within 300 ms shows nothing.
                annotation?.run {
                    pdfFragment?.run {
                        if (parent != null && motionEvent != null) {
                            val viewRect = annotation.convertAnnotRectToViewRect(this)
                            val isWithinBound = isRectInsideScreenBounds(parent, viewRect)

                            // The tap-position check applies only to confirmed single taps.
                            // Otherwise only the screen-bounds check decides.
                            val intersectingWithAnnotation = if (singleTapConfirmed)
                                isAnnotationIntersectsTapPosition(annotation, parent.top, this, motionEvent)
                            else true

                            // only when the annotation is inside the screen and intersects the tap
                            // position, we show the edit quick menu
                            if (isWithinBound && intersectingWithAnnotation) {
                                showEditOptionMenuIfAnnotationIsSelected()
                            }
                        }
                    }
                }
            }
    }


    private fun launchDateSelectionFragment(
        editText: String, annotationProperty: TextAnnotationProperties
    ) {
        // No "extra_is_change_request" is set here. If the result lacks it,
        // onTextAndAnnotationPropertyChange edits the selected annotation.
        val bundle = Bundle().apply {
            putBoolean("extra_is_cdate_change_request", true)
            putString("extra_text_value", editText)
            putParcelable("extra_text_annotation_properties", annotationProperty)
        }
        val intent = Intent(activity, DateAndTextInitials::class.java)
        intent.putExtras(bundle)
        // request code 4: date
        this.pdfUiFragment.startActivityForResult(intent, 4)
    }

    private fun launchTextSelectionFragment(
        editText: String, annotationProperty: TextAnnotationProperties, isTextAnnot: Boolean
    ) {
        val bundle = Bundle().apply {
            putBoolean("extra_is_cdate_change_request", false)
            putString("extra_text_value", editText)
            putBoolean("extra_is_change_request", isTextAnnot)
            putParcelable("extra_text_annotation_properties", annotationProperty)
        }
        val intent = Intent(activity, DateAndTextInitials::class.java)
        intent.putExtras(bundle)
        // request code 1: text
        this.pdfUiFragment.startActivityForResult(intent, 1)
    }


    private fun launchSignatureAction() {
        // IN_PERSON mode uses PDFSignatureDialog. Other modes place or draw the self signature
        // (mode 1) directly.
        if (signatureEditMode == SignatureEditMode.IN_PERSON) {
            val pdfSignatureDialog = PDFSignatureDialog()
            pdfSignatureDialog.setContext(this)
            pdfSignatureDialog.setSignatureOrInitials(1)
            pdfSignatureDialog.show(pdfUiFragment.parentFragmentManager, "signature")
        } else {
            signatureOrInitials(1)
        }
    }

    private fun launchInitialsAction() {

        // IN_PERSON mode uses PDFSignatureDialog. Other modes place or draw the self initials
        // (mode 4) directly.
        if (signatureEditMode == SignatureEditMode.IN_PERSON) {
            val pdfSignatureDialog = PDFSignatureDialog()
            pdfSignatureDialog.setContext(this)
            pdfSignatureDialog.setSignatureOrInitials(2)
            pdfSignatureDialog.show(pdfUiFragment.parentFragmentManager, "initials")
        } else {
            signatureOrInitials(4)
        }
    }

    /**
     * Places the saved signature or initials for the mode if the file exists,
     * otherwise launches the signature screen to draw one.
     * @param mode: Signature Mode
     */
    fun signatureOrInitials(mode: Int) {

        val fileName = pdfUiFragment.fileName
        val user = pdfUiFragment.currentUser
        // docKey is part of the image names for first- and second-party signatures and initials.
        val docKey = fileHelper.removeFileExtension(fileName)
        // Each flag is true only when that image exists and the mode matches. Modes: 1 user, 2
        // "signature_1"+docKey, 3 "signature_2"+docKey, 4 user+"_initials", 5
        // "first_initials"+docKey, 6 "second_initials"+docKey.
        val savedSelfSignature =
            imageFileHelper.isUserSignatureAvailable(user) && mode == 1
        val savedFirstPartySignature =
            (imageFileHelper.isUserSignatureAvailable(
                "signature_1" + docKey
            ) && mode == 2)
        val savedSecondPartySignature =
            (imageFileHelper.isUserSignatureAvailable(
                "signature_2" + docKey
            ) && mode == 3)
        val savedSelfInitials =
            (imageFileHelper.isUserSignatureAvailable(
                user + "_initials"
            )) && (mode == 4)
        val savedFirstPartyInitials =
            (imageFileHelper.isUserSignatureAvailable(
                "first_initials" + docKey
            )) && (mode == 5)
        val savedSecondPartyInitials =
            (imageFileHelper.isUserSignatureAvailable(
                "second_initials" + docKey
            )) && (mode == 6)
        val savedSignOrInitials = (savedSelfSignature || savedFirstPartySignature
                || savedSecondPartySignature || savedSelfInitials || savedFirstPartyInitials
                || savedSecondPartyInitials)
        // Example: mode 4 with no saved initials opens SignatureActivity with request code 3. Its
        // result comes back through onActivityResult into displaySignature(4).
        if (savedSignOrInitials) {
            displaySignature(mode)

            // Only a saved self signature is logged here. A freshly drawn one is logged in
            // onActivityResult.
            if (savedSelfSignature) {
                val props = HashMap<String, Any>()
                props["type"] = "saved_signature"
                MixpanelEventLog.logEvent(
                    pdfUiFragment.context,
                    "SIGNATURE_DRAWN",
                    props
                )
            }
        } else {
            //start Signature Activity for result
            val intent = SignatureActivity.getIntent(
                activity,
                fileHelper.removeFileExtension(pdfUiFragment.fileName),
                mode
            )

            // Any mode outside 1 to 6 matches no flag and always lands here.
            this.pdfUiFragment.startActivityForResult(intent, 3)
        }
    }

    /**
     * Places the saved signature or initials image for the given mode as a stamp annotation
     * @param mode:signature mode
     */
    private fun displaySignature(mode: Int) {

        val fileName = pdfUiFragment.fileName
        val user = pdfUiFragment.currentUser
        val docKey = fileHelper.removeFileExtension(fileName)
        // Availability is checked again, so a mode with no saved image places nothing. Mode 0 or 7
        // matches none of the cases below.
        val savedSelfSignature = imageFileHelper.isUserSignatureAvailable(user)
                && (mode == 1)
        val savedFirstPartySignature =
            imageFileHelper.isUserSignatureAvailable("signature_1" + docKey)
                    && (mode == 2)
        val savedSecondPartySignature =
            imageFileHelper.isUserSignatureAvailable("signature_2" + docKey)
                    && (mode == 3)
        val savedSelfInitials =
            (imageFileHelper.isUserSignatureAvailable(user + "_initials"))
                    && (mode == 4)
        val savedFirstPartyInitials =
            (imageFileHelper.isUserSignatureAvailable("first_initials" + docKey))
                    && (mode == 5)
        val savedSecondPartyInitials =
            (imageFileHelper.isUserSignatureAvailable("second_initials" + docKey))
                    && (mode == 6)

        val savedSignOrInitials = (savedSelfSignature || savedFirstPartySignature
                || savedSecondPartySignature || savedSelfInitials || savedFirstPartyInitials
                || savedSecondPartyInitials)
        if (savedSignOrInitials) {
            // Mode decides both the subtype tag and the image file name, each name plus ".png".
            var annotationType = AnnotationSubType.NONE
            var path: String? = null

            when (mode) {

                1 -> {
                    annotationType = AnnotationSubType.SIGNATURE_SELF
                    activity?.run {
                        // getFileStreamPath resolves the name inside the app's private files
                        // directory.
                        path = this.getFileStreamPath(user + ".png").absolutePath
                    }
                }
                2 -> {
                    annotationType = AnnotationSubType.SIGNATURE_FIRST_PARTY
                    activity?.run {
                        path = this.getFileStreamPath(
                            "signature_1" + docKey + ".png"
                        ).absolutePath
                    }
                }
                3 -> {
                    annotationType = AnnotationSubType.SIGNATURE_SECOND_PARTY
                    activity?.run {
                        path = this.getFileStreamPath("signature_2" + docKey + ".png").absolutePath
                    }
                }
                4 -> {
                    annotationType = AnnotationSubType.INITIALS_SELF
                    activity?.run {
                        path = this.getFileStreamPath(user + "_initials" + ".png").absolutePath
                    }
                }
                5 -> {
                    annotationType = AnnotationSubType.INITIALS_FIRST_PARTY
                    activity?.run {
                        path = this.getFileStreamPath(
                            "first_initials" + docKey + ".png"
                        ).absolutePath
                    }
                }
                6 -> {
                    annotationType = AnnotationSubType.INITIALS_SECOND_PARTY
                    activity?.run {
                        path = this.getFileStreamPath(
                            "second_initials" + docKey + ".png"
                        ).absolutePath
                    }
                }
            }
            // path stays null when there is no activity, and the image is placed only if the file
            // exists.
            path?.run {
                val imageFile = File(this)
                if (imageFile.exists()) {
                    val myBitmap = Uri.fromFile(imageFile)
                    createStampAnnotation(myBitmap, annotationType)
                }
            }
        }
    }

    // Returns true for the request codes handled here (1, 2, 3, 4, 5050) and false for any other,
    // which the caller can then handle.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            // Codes 4 (date) and 1 (text) share one handler. A cancelled result still counts as
            // handled.
            4, 1 -> {
                //date or text signature code
                if (resultCode == Activity.RESULT_OK) onTextAndAnnotationPropertyChange(data)
                return true
            }
            3 -> {
                // signature or initials drawn
                if (data == null || resultCode != Activity.RESULT_OK) {
                    //user did nothing
                } else {
                    // A missing mode extra reads as 0 and throws IllegalArgumentException.
                    val result: Int = data.getIntExtra("extra_signature_mode", 0)
                    if (result == 0) {
                        throw IllegalArgumentException(
                            "Signature mode can only hold value defined in @Signature.SignatureMode"
                        )
                    }
                    // displaySignature checks the image again for the returned mode before placing
                    // it.
                    displaySignature(result)
                    // Only a drawn self signature is logged here.
                    if (result == 1) {
                        val props = HashMap<String, Any>()
                        props["type"] = "drawing"
                        MixpanelEventLog.logEvent(
                            pdfUiFragment.context,
                            "SIGNATURE_DRAWN",
                            props
                        )
                    }
                }
                return true
            }

            // Freestyle result. A cancelled or empty result returns true without placing anything.
            2 -> {
                // freestyle drawing
                if (data == null || resultCode != Activity.RESULT_OK) {
                    //user did nothing
                    return true
                }
                // A missing mode extra reads as 0 and throws IllegalArgumentException.
                val result: Int = data.getIntExtra("extra_signature_mode", 0)
                if (result == 0) {
                    throw IllegalArgumentException("Signature mode can only hold value defined in @Signature.SignatureMode")
                }
                displayFreestyleText(result)
                return true
            }

            //Signature Code for images
            5050 -> {
                // The image is placed only on RESULT_OK, and a null path places nothing.
                val path = data?.getStringExtra("image_path")
                if (resultCode == Activity.RESULT_OK) placeImage(path)
                return true
            }
        }
        return false
    }

    /**
     * @param data - event value carrying text annotation's property values
     */
    private fun onTextAndAnnotationPropertyChange(data: Intent?) {
        data?.run {
            val isChangeInText = getBooleanExtra("extra_is_change_request", false)
            val changeToValue = getStringExtra("extra_text_value")
            val changedProperties =
                getParcelableExtra<TextAnnotationProperties>("extra_text_annotation_properties")

            // True only for results of new-text requests. A missing extra, as in the date request,
            // defaults to false and edits the selected annotation.
            if (isChangeInText) {
                createTextAnnotationAndApplyProperties(changeToValue, changedProperties)
            } else {
                changeTextAndApplyAnnotationProperties(changeToValue, changedProperties)
            }
        }
    }

    private fun launchFreestyleAction() {
        //check if freestyle is available
        activity?.let {
            // When the feature is unavailable, an update dialog is shown instead of the drawing
            // screen.
            if (FeatureAvailabilityHelper().canFreeStyleEnabled()) {
                selectedFreestyle()
            } else {
                // show update app alert
                val title = it.getString(R.string.title_update_app)
                val message = it.getString(R.string.feature_freestyle)
                ZenviRelUtil.showUpdateDialog(it, "feature_freestyle", title, message)
            }
        }
    }

    private fun selectedFreestyle() {
        // The old freestyle image is deleted first, so displayFreestyleText can find only the
        // image drawn in this session.
        disposeFreestyleDrawing()
        Log.i("ZenviRelLog", "SignDocument#selectedFreestyle() hit.")
        // mode 7: freestyle, request code 2: freestyle
        val intent = SignatureActivity.getIntent(activity, "", 7)
        // Request code 2 routes the result to displayFreestyleText through onActivityResult.
        this.pdfUiFragment.startActivityForResult(intent, 2)
    }

    private fun disposeFreestyleDrawing() {
        // deleteFile returns false when the file is missing. Any exception is logged and
        // swallowed, so the drawing screen still opens.
        try {
            activity?.run {
                this.deleteFile("signeasy_freestyle" + ".png")
            }
        } catch (ignore: Exception) {
            Log.e("ZenviRelLog", "Exception deleting freestyle file")
        }
    }

    private fun displayFreestyleText(mode: Int) {
        val freeStyleSign = imageFileHelper.isUserSignatureAvailable("signeasy_freestyle")
        // Places the image only for mode 7 and only when the saved freestyle image exists.
        if (freeStyleSign && mode == 7) {
            when (mode) {
                7 -> {


                    activity?.run {
                        val myBitmapLocation = this.getFileStreamPath(
                            "signeasy_freestyle" + ".png"
                        ).absolutePath

                        myBitmapLocation?.let {
                            val bitMap = File(it)
                            val myBitmap = Uri.fromFile(bitMap)
                            // Placed as a FREE_STYLE stamp, which gets the sign-all menu in
                            // documents with more than one page.
                            createStampAnnotation(myBitmap, AnnotationSubType.FREE_STYLE)
                        }
                    }
                }
            }
        }
    }

    private fun launchImageAction() {
        val intent = Intent(activity, ImageGridActivity::class.java)
        // Request code 5050 routes the chosen image path to placeImage.
        this.pdfUiFragment.startActivityForResult(intent, 5050)
    }

    private fun placeImage(path: String?) {
        // A null path places nothing.
        path?.let {
            val bitMap = File(path)
            val myBitmap = Uri.fromFile(bitMap)
            createStampAnnotation(myBitmap, AnnotationSubType.IMAGE)
        }
    }

    /**
     * Places checkbox with [drawableId] = [R.drawable.ic_checkbox_checked] or [R.drawable.ic_checkbox_unchecked]
     */
    private fun placeCheckbox(drawableId: Int) {
        val resources = pdfUiFragment.resources
        val myBitmap = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(drawableId))
            .appendPath(resources.getResourceTypeName(drawableId))
            .appendPath(resources.getResourceEntryName(drawableId))
            .build()
        createStampAnnotation(myBitmap, AnnotationSubType.CHECKBOX)
    }

    fun isAnnotationAdded(): Boolean {
        // Same test as canShowFinalizeButton: true once any page holds a free text or stamp
        // annotation.
        val annotationCount = getAnnotationCountInDocument()
        return annotationCount > 0
    }

    fun deleteAllAnnotation(): Completable {
        // Deferred: nothing is removed until subscription, and the work runs on the subscriber's
        // thread. Disposal is checked before each page; a disposed run stops without completing,
        // leaving earlier pages cleared.
        return Completable.create { emitter ->
            pdfFragment?.document?.let { document ->
                for (i in 0 until document.pageCount) {

                    if (emitter.isDisposed) {
                        return@create
                    }

                    // Only FREETEXT and STAMP annotations on page i are removed. Other annotation
                    // types stay in the document.
                    val freeTextAnnotations = document.annotationProvider.getAllAnnotationsOfType(
                        EnumSet.of(
                            AnnotationType.FREETEXT, AnnotationType.STAMP
                        ), i, 1
                    )

                    for (annot in freeTextAnnotations) {
                        pdfFragment?.document?.annotationProvider?.removeAnnotationFromPage(annot)
                    }

                }
            }

            // Completes even when there is no fragment or document, in which case nothing was
            // removed.
            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        }
    }

    /**
     * Not in use now
     */
    override fun onAnnotationZOrderChanged(
        i: Int, arrayList: MutableList<Annotation>, arrayList2: MutableList<Annotation>
    ) {

    }
}
