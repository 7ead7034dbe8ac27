/*
 * Handles the signer's work with the form fields of an open PDF. Each form element is wrapped as a
 * marker held by a MarkerManager, and clicks, scrolling, page changes and form-editing callbacks
 * are turned into filling, clearing and moving between those markers. Markers are built on an io
 * thread once the form provider reports an updated tab order, and then an overlay view provider is
 * installed to draw them. Signatures, initials and checkboxes become stamp annotations, while
 * dates and text are written into text form elements. A debounced quick menu shows edit options
 * for one marker, and one-time tutorial menus are remembered in shared preferences.
 */
package com.zalvetra.zenvirel.signdoc.edit_controllers

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.core.util.valueIterator

import com.zalvetra.zenvirel.DateAndTextInitials
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.SignatureActivity
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.signdoc.PdfUiFragment
import com.zalvetra.zenvirel.signdoc.SignatureEditMode
import com.zalvetra.zenvirel.signdoc.custom_views.InterceptTouchFrameLayout
import com.zalvetra.zenvirel.signdoc.custom_views.toolbar.DocumentToolbarMenuController
import com.zalvetra.zenvirel.signdoc.markers.FormOverlayViewProvider
import com.zalvetra.zenvirel.signdoc.markers.Marker
import com.zalvetra.zenvirel.signdoc.markers.MarkerManager
import com.zalvetra.zenvirel.signdoc.markers.MarkerType
import com.zalvetra.zenvirel.signdoc.markers.MarkersListener
import com.zalvetra.zenvirel.signdoc.quickmenu.QuickMenu
import com.zalvetra.zenvirel.signdoc.quickmenu.QuickMenuItem
import com.zalvetra.zenvirel.signdoc.text_annotation_properties.DateFormat
import com.zalvetra.zenvirel.signdoc.utils.AnnotationDrawingUtils
import com.zalvetra.zenvirel.signdoc.utils.convertAnnotRectToViewRect
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties
import com.zalvetra.zenvirel.signdoc.utils.isRectInsideScreenBounds
import com.zalvetra.zenvirel.util.convertTimeInMilli
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.pspdfkit.PSPDFKit
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.image.BitmapUtils
import com.pspdfkit.document.processor.PdfProcessor
import com.pspdfkit.document.processor.PdfProcessorTask
import com.pspdfkit.forms.FormElement
import com.pspdfkit.forms.FormType
import com.pspdfkit.forms.TextFormElement
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.listeners.scrolling.DocumentScrollListener
import com.pspdfkit.listeners.scrolling.ScrollState
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.special_mode.controller.FormEditingController
import com.pspdfkit.ui.special_mode.manager.FormManager

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Most calls do nothing until notifyDocumentLoaded or restoreFields has set pdfFragment and
 * created a MarkerManager, because every use goes through a nullable reference.
 */
class FormEditController(
  private val activity: Activity?,
  private val sharedPreferences: SharedPreferences,
  private val fileHelper: FileHelper,
  private val imageFileHelper: ImageFileHelper,
  private val pdfUiFragment: PdfUiFragment
) : InterceptTouchFrameLayout.OnImeBackButtonListener,
  EditControllers,
  DocumentListener,
  DocumentScrollListener,
  FormManager.OnFormElementClickedListener,
  FormManager.OnFormElementEditingModeChangeListener {
  /**
   * Toolbar whose options menu is invalidated whenever the required counts change, so the finalize
   * button can appear or disappear.
   */
  private var editToolBarMenuControl: DocumentToolbarMenuController? = null

  /**
   * Set through setSigner; its email supplies the suggestion for EMAIL markers.
   */
  private var signer: RecipientItem? = null
  private var pdfFragment: PdfFragment? = null
  private var markerManager: MarkerManager? = null
  /**
   * Holds the previous manager between restoreFields and the end of restoreMarkers, then is
   * released.
   */
  private var restoreMarkerManager: MarkerManager? = null
  /**
   * Current overlay provider; showMarkers replaces it so only one provider draws markers at a
   * time.
   */
  private var viewProvider: FormOverlayViewProvider? = null

  /**
   * Edit-options menu, rebuilt each time it is shown; tutorialQuickMenu is the separate one-time
   * hint menu.
   */
  private var quickMenu: QuickMenu? = null
  private var tutorialQuickMenu: QuickMenu? = null
  /**
   * Pending timers; each is disposed before being replaced so that only the latest request fires.
   */
  private var debounceDisposable: Disposable? = null
  private var tutorialDebounceDisposable: Disposable? = null
  private var viewProviderDebounceDisposable: Disposable? = null

  /**
   * Marker whose edit options should appear once scrolling settles; null means no menu is wanted.
   */
  private var quickMenuMarker: Marker? = null

  private var isDocumentInEditMode: Boolean = false
  private var isPdfViewEnabled = true
  /**
   * True when the signer's email matches the current user, ignoring case; it chooses between the
   * user's own image files and the in-person ones.
   */
  private var isSignerLoggedInUser = false
  /**
   * Loaded from preferences on entering edit mode and set again after the tutorial is shown, so
   * each tutorial appears once per installation.
   */
  private var isMarkerTutorialShown = false
  private var isNextMarkerTutorialShows = false

  private var markerListener: MarkersListener? = null

  /**
   * Last font size chosen with the quick menu, applied to newly entered unfilled text markers and
   * to auto-filled dates; starts at 12.
   */
  private var sessionFontSize = 12f
  private var signatureEditMode = SignatureEditMode.NONE

  /**
   * Only the latest marker load or restore is kept; a new one disposes the one still running.
   */
  private var markerLoadDisposable: Disposable? = null

  fun setEditToolBarMenuControl(editToolBarMenuControl: DocumentToolbarMenuController?) {
    this.editToolBarMenuControl = editToolBarMenuControl
  }

  fun setMarkerListener(markerListener: MarkersListener?) {
    this.markerListener = markerListener
  }

  override fun isDocumentInEditMode(): Boolean = isDocumentInEditMode

  /**
   * This controller never allows clearing annotations, rotating, or document actions.
   */
  override fun canClearAnnotation(): Boolean {
    return false
  }

  override fun canRotateDocument(): Boolean {
    return false
  }

  override fun canShowDocumentActions(): Boolean = false

  /**
   * Finalize is allowed only when every required field is filled. With no manager it is false;
   * with zero required fields 0 == 0 makes it true.
   */
  override fun canShowFinalizeButton(): Boolean {
    val markerManager: MarkerManager = markerManager ?: return false
    return markerManager.filledRequiredFieldCount == markerManager.totalRequiredFieldCount
  }

  /**
   * The ready callback runs before listeners are attached and before the starting marker is
   * chosen. Exit reverses the listener registration and the overlay colour change.
   */
  fun enterDocumentEditMode(
    signatureEditMode: SignatureEditMode,
    onDocumentEditModeReady: (() -> Unit)?
  ) {
    this.signatureEditMode = signatureEditMode
    isDocumentInEditMode = true
    onDocumentEditModeReady?.invoke()

    // Marker colours are hidden while editing and shown again in exitDocumentEdit.
    viewProvider?.showMarkerColor = false
    viewProvider?.notifyOverlayViewsChanged()

    (pdfUiFragment.pdfParentLayout_2 as InterceptTouchFrameLayout?)?.setOnImeBackButtonListener(this)
    pdfFragment?.addOnFormElementEditingModeChangeListener(this)
    pdfFragment?.addDocumentListener(this)
    pdfFragment?.addDocumentScrollListener(this)

    isMarkerTutorialShown = sharedPreferences.getBoolean("FIRST_MARKER_TUTORIAL", false)
    isNextMarkerTutorialShows =
      sharedPreferences.getBoolean("MARKER_NEXT_ARROW_TUTORIAL", false)
    // Editing resumes at the marker left current earlier, or else at the first marker, and the
    // page jumps there without animation.
    var currentMarker: Marker? = markerManager?.currentMarker ?: markerManager?.firstMarker
    if (currentMarker != null) {
      val marker: Marker = currentMarker as Marker
      val markerPageIndex = marker.pageIndex
      pdfFragment?.setPageIndex(markerPageIndex, false)
    }
    // Runs even when there are no markers, which leaves the current marker null.
    setCurrentMarker(currentMarker)
    updateRequiredCount()
    editToolBarMenuControl?.invalidateOptionMenu()
  }

  /**
   * The hint is shown 300 ms after it is requested, and only if the current marker's rectangle
   * lies on screen. The flag is stored only after the hint is actually shown, so a marker that is
   * off screen gets another try at the next scroll idle.
   */
  private fun showMarkerTutorialView() {
    hideTutorialQuickMenu()
    if (isMarkerTutorialShown)
      return

    // Disposing here as well means rapid scroll-idle events produce at most one hint.
    tutorialDebounceDisposable?.dispose()
    tutorialDebounceDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        val currentMarker: Marker = markerManager?.currentMarker ?: return@subscribe
        val pdfParentLayout = pdfUiFragment.pdfParentLayout_2 as InterceptTouchFrameLayout?
        val pdfFragment: PdfFragment = pdfFragment ?: return@subscribe
        val annotation: WidgetAnnotation = currentMarker.formElement.annotation

        if (pdfParentLayout != null && pdfParentLayout.isRectInsideScreenBounds(
            annotation.convertAnnotRectToViewRect(
                pdfFragment,
                false
              )
          )
        ) {
          tutorialQuickMenu = QuickMenu(
            annotation.convertAnnotRectToViewRect(pdfFragment, false),
            pdfParentLayout, true
          )
          // Mode 2 is also used by the next-arrow tutorial; the edit menu uses 1.
          tutorialQuickMenu?.initMenuEntries(
            2,
            2131558419
          )
          tutorialQuickMenu?.show()
          // Set in memory and in preferences so the hint is not repeated in this session or later
          // ones.
          isMarkerTutorialShown = true
          sharedPreferences.edit()
            .putBoolean("FIRST_MARKER_TUTORIAL", true)
            .apply()
        }
      }
  }

  /**
   * The pending timer is disposed first so that a queued hint cannot appear after hiding. The
   * reference is dropped only when the menu was showing.
   */
  private fun hideTutorialQuickMenu() {
    tutorialDebounceDisposable?.dispose()
    if (tutorialQuickMenu?.isShowing == true) {
      tutorialQuickMenu?.dismiss()
      tutorialQuickMenu = null
    }
  }

  /**
   * Writes a processed copy to filePath: checkbox and signature form fields are deleted, and every
   * remaining annotation, including the stamps for filled markers, is flattened into page content.
   * With no document, context or manager it returns an error Completable instead.
   */
  fun flattenAnnotations(filePath: String): Completable {
    val pdfDocument: PdfDocument? = pdfFragment?.document
    val context = pdfFragment?.context
    val markerManager: MarkerManager? = markerManager
    if (context != null && pdfDocument != null && markerManager != null) {
      val destinationFile = File(filePath)
      // The quick menu is cleared before processing so no edit options stay pinned to fields that
      // are about to be flattened.
      clearQuickMenuMarker()
      val pdfProcessorTask = PdfProcessorTask.fromDocument(pdfDocument)
        .changeFormsOfType(FormType.CHECKBOX, PdfProcessorTask.AnnotationProcessingMode.DELETE)
        .changeFormsOfType(FormType.SIGNATURE, PdfProcessorTask.AnnotationProcessingMode.DELETE)
        .changeAllAnnotations(PdfProcessorTask.AnnotationProcessingMode.FLATTEN)
      // Progress emissions are ignored, so the caller sees only completion or error, and library
      // caches are cleared once the file is written.
      return PdfProcessor.processDocumentAsync(pdfProcessorTask, destinationFile)
        .ignoreElements()
        .doOnComplete {
          PSPDFKit.clearCaches(context, true)
        }
    } else {
      return Completable.error(IllegalArgumentException("Document not available for flattening"))
    }
  }

  /**
   * The form-element click listener stays registered because notifyDocumentLoaded added it. Clicks
   * after exit are ignored through the isDocumentInEditMode check in onFormElementClicked.
   */
  fun exitDocumentEdit() {
    hideTutorialQuickMenu()
    isDocumentInEditMode = false
    viewProvider?.showMarkerColor = true
    viewProvider?.notifyOverlayViewsChanged()
    (pdfUiFragment.pdfParentLayout_2 as InterceptTouchFrameLayout?)?.setOnImeBackButtonListener(null)
    pdfFragment?.removeDocumentScrollListener(this)
    pdfFragment?.removeDocumentListener(this)
    pdfFragment?.removeOnFormElementEditingModeChangeListener(this)

    updateRequiredCount()
  }

  /**
   * Creates a new manager and registers for clicks. Markers are configured each time the form
   * provider reports an updated tab order, so loading waits for that event rather than running
   * here.
   */
  fun notifyDocumentLoaded(document: PdfDocument) {
    pdfFragment = pdfUiFragment.pdfView
    pdfFragment?.let { pdfFragment: PdfFragment ->
      markerManager = MarkerManager(pdfFragment)
      pdfFragment.addOnFormElementClickedListener(this)

      pdfFragment.document?.formProvider?.addOnFormTabOrderUpdatedListener { loadMarkers() }
    }


  }

  /**
   * Like notifyDocumentLoaded, but it keeps the old manager so restoreMarkers can copy its state
   * into the new one.
   */
  fun restoreFields() {
    pdfFragment = pdfUiFragment.pdfView
    pdfFragment?.let { pdfFragment: PdfFragment ->
      restoreMarkerManager = markerManager
      markerManager = MarkerManager(pdfFragment)
      pdfFragment.addOnFormElementClickedListener(this)

      pdfFragment.document?.formProvider?.addOnFormTabOrderUpdatedListener {
        restoreMarkers()
      }
    }
  }

  /**
   * Restores the markers of the new markerManager from the manager kept before the fields were restored,
   * then shows the markers.
   * */
  private fun restoreMarkers() {
    markerLoadDisposable?.dispose()
    markerLoadDisposable = Completable.fromCallable {

      // Runs on an io thread; clearing the old manager and showing markers happen on the main
      // thread afterwards.
      markerManager?.restoreMarkers(restoreMarkerManager)
    }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        restoreMarkerManager = null
        showMarkers()
      }
  }


  private fun loadMarkers() {
    markerLoadDisposable?.dispose()
    markerLoadDisposable = Completable.fromCallable {
      // Builds the markers off the main thread; the overlay is installed only after this
      // completes.
      markerManager?.configureMarkers()
    }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        showMarkers()
      }
  }

  /**
   * Installs a new overlay provider that draws the manager's markers, removing any earlier one
   * first. The colour comes from a resource, or is blue when there is no activity. The listener is
   * then told that markers are loaded.
   */
  private fun showMarkers() {
    pdfFragment?.let { pdfFragment: PdfFragment ->
      val markerColor = activity?.let { ContextCompat.getColor(it, 2131099689) } ?: Color.BLUE
      val provider =
        FormOverlayViewProvider(pdfFragment, markerManager, markerColor).apply {
          showMarkerColor = true
        }
      viewProvider?.let { pdfFragment.removeOverlayViewProvider(it) }
      pdfFragment.addOverlayViewProvider(provider)
      provider.notifyOverlayViewsChanged()
      viewProvider = provider
      markerListener?.onMarkerLoaded()
    }
  }

  /**
   * Disposes the pending debounce so a queued menu cannot appear later. quickMenuMarker is kept,
   * so the menu comes back at the next scroll idle; clearQuickMenuMarker drops it for good.
   */
  private fun hideQuickMenu() {
    Log.d("marker", "hideQuickMenu")
    debounceDisposable?.dispose()
    if (quickMenu?.isShowing == true) {
      quickMenu?.dismiss()
    }
  }

  /**
   * Counts any filled field, required or not; it is false when no manager exists.
   */
  fun isChanged(): Boolean {
    return (markerManager?.filledFieldCount ?: 0) > 0
  }

  /**
   * Returns true for the request codes this controller starts, 3 for signatures and 4 for dates,
   * even when the result was cancelled, so the caller can stop dispatching. Any other code returns
   * false.
   */
  fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
    when (requestCode) {
      3 -> {
        if (intent != null && resultCode == Activity.RESULT_OK) {
          // A missing extra reads as 0 and is rejected with an exception rather than ignored.
          val signatureType = intent.getIntExtra("extra_signature_mode", 0)
          if (signatureType == 0) {
            throw IllegalArgumentException(
              "Signature mode can only hold value defined in @Signature.SignatureMode"
            )
          }

          fillSignatureMarker(signatureType)
          // Only mode 1, the logged-in user's own signature, is logged as a SIGNATURE_DRAWN event.
          if (signatureType == 1) {
            val params = HashMap<String, Any>()
            params["type"] = "drawing"
            MixpanelEventLog.logEvent(
              pdfUiFragment.context,
              "SIGNATURE_DRAWN",
              params
            )
          }
        }
        return true
      }
      4 -> {
        // A date result with no text extra is ignored, and so is one that arrives when no marker
        // is current.
        val dateStr = intent?.getStringExtra("extra_text_value")
        if (dateStr != null) {
          val marker = markerManager?.currentMarker ?: return true
          fillDate(marker, dateStr)
        }
        return true
      }
    }

    return false
  }

  /**
   * Maps the type to an image in the app's private files directory: 1 uses <currentUser>.png, 4
   * uses <currentUser>_initials.png, and 8 and 9 use fixed in-person names. Any other type, or a
   * file that does not exist, leaves the marker unfilled. A filled marker then gets its edit menu
   * queued.
   */
  private fun fillSignatureMarker(signatureType: Int) {
    val signFilePath: String? = when (signatureType) {
      1 -> activity?.getFileStreamPath("${pdfUiFragment.currentUser}.png")?.absolutePath
      4 -> activity?.getFileStreamPath("${pdfUiFragment.currentUser}_initials.png")?.absolutePath
      8 -> activity?.getFileStreamPath("in_person_signature.png")?.absolutePath
      9 -> activity?.getFileStreamPath("in_person_initials.png")?.absolutePath
      else -> null
    }

    signFilePath?.let {
      val signFile = File(it)
      if (signFile.exists()) {
        val currentMarker = markerManager?.currentMarker ?: return
        val imageUri = Uri.fromFile(signFile)
        addStampAnnotation(currentMarker, imageUri)
        setQuickMenuMarker(currentMarker)
      }
    }
  }

  /**
   * Decodes the image and fits it into the form field's rectangle, with 5 units of padding, or
   * none for checkboxes. The stamp is named with the marker id.
   */
  private fun addStampAnnotation(marker: Marker, uri: Uri) {
    activity?.let {
      val bitmap = BitmapUtils.decodeBitmap(it, uri)
      var padding = 5f
      if (marker.markerType === MarkerType.CHECKBOX) {
        padding = 0f
      }
      val annotationRect =
        AnnotationDrawingUtils.getAnnotationRectForFormField(marker.formElement, bitmap, padding)
      val stampAnnotation = StampAnnotation(marker.pageIndex, annotationRect, bitmap).apply {
        name = marker.markerId
      }
      // The stamp is added without being selected. The marker counts as filled only in the
      // completion callback, after the annotation is on the page.
      pdfFragment?.addAnnotationToPage(
        stampAnnotation,
        false
      ) {
        markerManager?.markAsFilled(marker, stampAnnotation)
        viewProvider?.notifyOverlayViewsChanged(marker.pageIndex)
        updateRequiredCount()
      }

    }

  }

  /**
   * For image markers the marker's value holds the stamp annotation. When the value is null
   * nothing happens, not even markAsCleared.
   */
  private fun removeStampAnnotation(marker: Marker) {
    (marker.value as Annotation?)?.let { stampAnnotation ->
      pdfFragment?.let { pdfFragment: PdfFragment ->
        pdfFragment.document?.annotationProvider?.removeAnnotationFromPage(stampAnnotation)
      }
      markerManager?.markAsCleared(marker)
      updateRequiredCount()
      viewProvider?.notifyOverlayViewsChanged(marker.pageIndex)
    }
  }

  /**
   * Returning true stops the library's default handling. Only TEXT, NAME and EMAIL return false,
   * so the library opens its text editor for them. When not in edit mode, or when the view is
   * disabled, every click is swallowed. An element with no marker makes the current marker null.
   */
  override fun onFormElementClicked(formElement: FormElement): Boolean {
    if (!isDocumentInEditMode || !isPdfViewEnabled)
      return true

    val markerForFormId = markerManager?.getMarker(formElement)
    var preventPSPDFKITActions = true
    // Menus are cleared, and the previous text marker is saved, before the current marker changes.
    clearQuickMenuMarker()
    hideTutorialQuickMenu()
    exitFromCurrentMarker(markerForFormId)
    // The new marker's page is redrawn here only for text form elements.
    setCurrentMarker(markerForFormId, formElement is TextFormElement)
    val markerType = markerForFormId?.markerType
    if (markerForFormId != null && markerType != null) {
      when (markerType) {
        MarkerType.SIGNATURE -> {
          handleSignatureMarkerClick(markerForFormId)
        }
        MarkerType.INITIAL -> {
          handleInitialMarkerClick(markerForFormId)
        }
        MarkerType.TEXT,
        MarkerType.NAME,
        MarkerType.EMAIL -> {
          // Resizes the window for the keyboard so the edited field is not hidden behind it.
          activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
          preventPSPDFKITActions = false
        }
        MarkerType.DATE -> {
          handleDateMarkerClick(markerForFormId)
        }
        MarkerType.CHECKBOX -> {
          handleCheckBoxMarkerClick(markerForFormId)
        }
        else -> {
        }
      }
    }
    return preventPSPDFKITActions
  }

  /**
   * Acts only when the current marker needs the IME. Moving to a marker that needs no IME ends the
   * active editing mode and hides the keyboard. For example, TEXT to EMAIL keeps the suggestion
   * view, while TEXT to SIGNATURE or to no marker hides it after saving.
   */
  private fun exitFromCurrentMarker(marker: Marker?) {
    val currentMarker = markerManager?.currentMarker
    if (currentMarker != null && currentMarker.markerType.isImeRequired) {
      if (marker != null && !marker.markerType.isImeRequired) {
        exitCurrentlyActiveMode()
      }

      onExitFormElementEditingMode(currentMarker, marker == null || !marker.markerType.isImeRequired)
    }
  }

  /**
   * Unfilled IME markers get a suggested value and the session font size. The suggestion view is
   * shown for filled ones too.
   */
  private fun onTextMarkerEnteredEditMode(marker: Marker) {
    if (!marker.markerType.isImeRequired)
      return
    if (!marker.isFilled) {
      preFillTextMarker(marker)
      val textFormElement = marker.formElement
      textFormElement.annotation.fontSize = sessionFontSize
    }

    markerListener?.showTextSuggestionView()

  }

  /**
   * Both suggestions go through addSuggestionText, which writes into the focused editor, so the
   * field must already be in editing mode.
   */
  private fun preFillTextMarker(marker: Marker) {
    when (marker.markerType) {
      MarkerType.EMAIL -> {
        signer?.email?.let {
          addSuggestionText(it)
        }
      }
      MarkerType.NAME -> {
        addSuggestionText(marker.signerName)
      }
      else -> {
      }
    }
  }

  /**
   * A new menu is built at the marker's view rectangle on every call. Types mapped to -1, such as
   * checkboxes, get none. The click handler reads the current marker at click time, not the marker
   * passed in here.
   */
  private fun showMarkerEditOptions(marker: Marker) {
    val annotation: WidgetAnnotation = marker.formElement.annotation

    val pdfFragment = pdfFragment ?: return
    val menuResourceId = getAnnotationEditMenuResourceId(marker)
    val pdfParentLayout = pdfUiFragment.pdfParentLayout_2
    if (menuResourceId == -1 || pdfParentLayout == null)
      return

    quickMenu = QuickMenu(
      annotation.convertAnnotRectToViewRect(pdfFragment, false),
      pdfParentLayout, true
    )
    quickMenu?.setMenuClickedListener { _: QuickMenu, item: QuickMenuItem ->
      onMarkerEditOptionSelected(markerManager?.currentMarker, item)
    }

    quickMenu?.initMenuEntries(1, menuResourceId)
    quickMenu?.setSelectedAnnotation(annotation)
    quickMenu?.show()
  }

  private fun onMarkerEditOptionSelected(marker: Marker?, item: QuickMenuItem) {

    when (item.itemId) {
      // Each tap changes the font by one point from the annotation's present size.
      R.id.quick_increase_item -> {
        marker?.let {
          val textFormElement = marker.formElement
          val annotation = textFormElement.annotation
          adjustMarkerFontSize(annotation.fontSize + 1, marker)
        }

      }
      R.id.quick_decrease_item -> {
        marker?.let {
          val textFormElement = marker.formElement
          val annotation = textFormElement.annotation
          adjustMarkerFontSize(annotation.fontSize - 1, marker)
        }
      }
      R.id.cancel_actions_item -> {
        clearMarker(marker)
      }
      R.id.edit_date_item -> {
        if (marker != null)
          launchDateSelectionScreen(marker)
      }
    }
  }

  /**
   * The size is also stored as the session size, so later text markers and auto-filled dates use
   * it. The fragment is notified so the field is redrawn.
   */
  private fun adjustMarkerFontSize(fontSize: Float, marker: Marker) {
    this.sessionFontSize = fontSize
    val annotation = marker.formElement.annotation
    annotation.fontSize = fontSize
    pdfFragment?.notifyAnnotationHasChanged(marker.formElement.annotation)
  }

  /**
   * Checkboxes are not handled here; they are toggled by clicking them. Text clears keep the
   * quick-menu marker, while dates and images drop it.
   */
  private fun clearMarker(marker: Marker?) {
    marker ?: return
    when (marker.markerType) {
      MarkerType.TEXT, MarkerType.EMAIL, MarkerType.NAME -> {
        clearTextMarker(marker)
      }
      MarkerType.DATE -> {
        clearQuickMenuMarker()
        clearDateMarker(marker)
      }
      MarkerType.SIGNATURE, MarkerType.INITIAL -> {
        clearQuickMenuMarker()
        removeStampAnnotation(marker)
      }
      else -> {
      }
    }
  }

  private fun clearTextMarker(marker: Marker) {
    (marker.formElement as TextFormElement).setText("")
    markerManager?.markAsCleared(marker)
    updateRequiredCount()
    viewProvider?.notifyOverlayViewsChanged(marker.pageIndex)
  }

  private fun clearDateMarker(marker: Marker) {
    (marker.formElement as TextFormElement).setText("")
    markerManager?.markAsCleared(marker)
    viewProvider?.notifyOverlayViewsChanged(marker.pageIndex)
    updateRequiredCount()
  }

  /**
   * -1 means the marker type has no edit menu.
   */
  private fun getAnnotationEditMenuResourceId(marker: Marker): Int {
    return when (marker.markerType) {
      MarkerType.SIGNATURE, MarkerType.INITIAL -> 2131558430
      MarkerType.TEXT, MarkerType.NAME, MarkerType.EMAIL -> 2131558435
      MarkerType.DATE -> 2131558412
      else -> -1
    }
  }

  /**
   * A filled marker only shows its edit menu. An unfilled one uses the stored image when present,
   * and otherwise opens the signature screen, whose result returns through onActivityResult with
   * request code 3.
   */
  private fun handleSignatureMarkerClick(markerForFormId: Marker) {
    val signatureType = getSignatureType()
    if (markerForFormId.isFilled) {
      setQuickMenuMarker(markerForFormId)

      setCurrentMarker(markerForFormId)
    } else {
      if (isSignaturePresentForSigner()) {
        fillSignatureMarker(signatureType)
      } else {
        launchSignatureScreen(signatureType)
      }
    }
  }

  /**
   * Same flow as signatures, but with the initial types 4 or 9 and the initials image files.
   */
  private fun handleInitialMarkerClick(markerForFormId: Marker) {
    val initialType = getInitialType()
    if (markerForFormId.isFilled) {
      setQuickMenuMarker(markerForFormId)

      setCurrentMarker(markerForFormId)
    } else {
      if (isInitialPresentForSigner()) {
        fillSignatureMarker(initialType)
      } else {
        launchSignatureScreen(initialType)
      }
    }
  }

  /**
   * Toggles the checkbox: a filled one loses its stamp, and an empty one gets a stamp of a
   * drawable, addressed through an android.resource URI built from the resource's package, type
   * and entry names.
   */
  private fun handleCheckBoxMarkerClick(markerForFormId: Marker) {
    if (markerForFormId.isFilled) {

      removeStampAnnotation(markerForFormId)
    } else {
      val resources = pdfFragment?.resources ?: return

      val imageUri: Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(2131231006))
        .appendPath(resources.getResourceTypeName(2131231006))
        .appendPath(resources.getResourceEntryName(2131231006)).build()
      addStampAnnotation(markerForFormId, imageUri)
    }
  }

  /**
   * An empty date is filled at once with the current time, formatted by the pattern matched from
   * the marker's additionalInfo. A filled date only shows its edit menu, where the user can open
   * the picker.
   */
  private fun handleDateMarkerClick(markerForFormId: Marker) {
    if (markerForFormId.isFilled) {
      setQuickMenuMarker(markerForFormId)
    } else {
      val dateConfig = markerForFormId.additionalInfo
      val dateFormatPattern = DateFormat.findSuitablePatternFromDisplayText(dateConfig)
      val dateStr =
        System.currentTimeMillis().convertTimeInMilli(dateFormatPattern)
      val annotation = markerForFormId.formElement.annotation
      annotation.fontSize = sessionFontSize
      fillDate(markerForFormId, dateStr)
    }
  }

  /**
   * The date string becomes the marker's value, and launchDateSelectionScreen reads it back as the
   * previous date.
   */
  private fun fillDate(marker: Marker, dateStr: String) {
    (marker.formElement as TextFormElement).setText(dateStr)
    markerManager?.markAsFilled(marker, dateStr)
    setQuickMenuMarker(marker)
    viewProvider?.notifyOverlayViewsChanged(marker.pageIndex)
    updateRequiredCount()
  }

  private fun launchDateSelectionScreen(marker: Marker) {
    // Passes an empty string when the marker has no date yet; the result returns with request code
    // 4.
    val previousDateString = marker.value as String? ?: ""
    val bundle = Bundle()
    val dateAnnotationProperties =
      TextAnnotationProperties.getTextAnnotationPropertyForMarker(marker)
    bundle.putBoolean("extra_is_cdate_change_request", true)
    bundle.putString("extra_text_value", previousDateString)
    bundle.putBoolean("hasMarkers", true)
    bundle.putParcelable("extra_text_annotation_properties", dateAnnotationProperties)
    val intent = Intent(activity, DateAndTextInitials::class.java)
    intent.putExtras(bundle)
    pdfUiFragment.startActivityForResult(
      intent,
      4
    )
  }

  /**
   * Passes the document name without its extension, and uses request code 3 so onActivityResult
   * fills the current marker.
   */
  private fun launchSignatureScreen(signatureType: Int) {
    val aSignatureIntent = SignatureActivity.getIntent(
      activity, fileHelper.removeFileExtension(pdfUiFragment.fileName),
      signatureType
    )
    pdfUiFragment.startActivityForResult(
      aSignatureIntent,
      3
    )
  }

  /**
   * Redraws the new marker's page when asked, and also the old marker's page when it differs or
   * the new marker is null, so the old highlight goes away. For example, going from page 2 to page
   * 5 refreshes both pages, and going to null refreshes page 2. -1 means there was no previous
   * marker.
   */
  private fun setCurrentMarker(marker: Marker?, notifyNewPage: Boolean = true) {
    //get pageIndex of current marker
    val currentPageIndex = markerManager?.currentMarker?.pageIndex ?: -1

    //set the current marker
    markerManager?.currentMarker = marker
    val currentMarkerPageIndex = marker?.pageIndex

    //update the marker page
    if (notifyNewPage && marker != null) {
      viewProvider?.notifyOverlayViewsChanged(marker.pageIndex)
    }


    //check if currentMarker has been updated and the current marker page needs to be refreshed
    if ((currentMarkerPageIndex == null || currentPageIndex != currentMarkerPageIndex) && currentPageIndex != -1) {
      viewProvider?.notifyOverlayViewsChanged(currentPageIndex)
    }


  }

  /**
   * Called after every fill or clear. It pushes the counts to the listener and the toolbar, and
   * may trigger the next-arrow hint.
   */
  private fun updateRequiredCount() {
    val filledRequiredFieldCount = markerManager?.filledRequiredFieldCount ?: 0
    val totalRequiredFieldCount: Int = markerManager?.totalRequiredFieldCount ?: 0
    markerListener?.updateRequiredCount(filledRequiredFieldCount, totalRequiredFieldCount)
    editToolBarMenuControl?.invalidateOptionMenu()
    showNextMarkerArrowTutorial(filledRequiredFieldCount)
  }

  /**
   * Any count update first hides the tutorial menu. The hint is shown once, when exactly one
   * required field is filled, for example 1 of 5.
   */
  private fun showNextMarkerArrowTutorial(filledRequiredFieldCount: Int) {
    hideTutorialQuickMenu()
    if (filledRequiredFieldCount != 1 || isNextMarkerTutorialShows)
      return
    val buttonNextMarkerView = markerListener?.nextMarkerNavigationButton ?: return
    val pdfParentLayout = pdfUiFragment.pdfParentLayout_2 as InterceptTouchFrameLayout?

    pdfParentLayout?.let {
      val rect = Rect()
      buttonNextMarkerView.getGlobalVisibleRect(rect)
      // Zero-height anchor on the parent layout's bottom edge, spanning the button's horizontal
      // extent as given by its global visible rectangle.
      val target = Rect(rect.left, it.bottom, rect.right, it.bottom)
      val targetRect = RectF(target)
      tutorialQuickMenu = QuickMenu(targetRect, it, true)
      tutorialQuickMenu?.initMenuEntries(
        2,
        2131558423
      )


      tutorialQuickMenu?.show()
      isNextMarkerTutorialShows = true
      sharedPreferences.edit()
        .putBoolean("MARKER_NEXT_ARROW_TUTORIAL", true)
        .apply()
    }


  }

  /**
   * A null signer or email throws instead of being stored.
   */
  fun setSigner(signer: RecipientItem?) {
    if (signer != null && signer.email != null) {
      this.signer = signer
      isSignerLoggedInUser = signer.email.equals(pdfUiFragment.currentUser, true)
    } else {
      throw NullPointerException("Signer email can't be null")
    }
  }

  /**
   * Does nothing without a current marker. At the end of the chain, the current marker's editing
   * is closed with the suggestion hidden, and the current marker becomes null.
   */
  fun moveToNextMarker() {

    markerManager?.let { markerManager ->
      markerManager.currentMarker?.let { currentMarker ->
        val nextMarker = currentMarker.nextMarker
        clearQuickMenuMarker()
        hideTutorialQuickMenu()
        if (nextMarker != null) {

          val shouldHideSuggestion = !nextMarker.markerType.isImeRequired
          onExitFormElementEditingMode(currentMarker, shouldHideSuggestion)
          navigateToMarker(nextMarker)
        } else {
          onExitFormElementEditingMode(currentMarker)
        }
        setCurrentMarker(nextMarker)
      }
    }

  }

  /**
   * The suggestion view is hidden unless the target marker is a text field other than a date field.
   */
  private fun shouldHideSuggestionViewOnMarkerNavigation(marker: Marker?): Boolean {
    val formType = marker?.formElement?.type
    return formType != FormType.TEXT || marker?.markerType == MarkerType.DATE
  }

  /**
   * Text-like markers are selected so the library enters editing and brings them into view. Other
   * markers end the editing mode and are scrolled to their bounding box over 50 ms without
   * zooming.
   */
  private fun navigateToMarker(nextMarker: Marker) {
    if (nextMarker.markerType == MarkerType.TEXT
      || nextMarker.markerType == MarkerType.EMAIL
      || nextMarker.markerType == MarkerType.NAME
    ) {
      pdfFragment?.let { pdfFragment ->
        pdfFragment.setSelectedFormElement(nextMarker.formElement)
      }
    } else {
      exitCurrentlyActiveMode()
      pdfFragment?.let { pdfFragment ->
        val annotation: WidgetAnnotation = nextMarker.formElement.annotation
        pdfFragment.scrollTo(
          annotation.boundingBox, nextMarker.pageIndex,
          50, false
        )
      }
    }
  }

  /**
   * Unlike moveToNextMarker, hiding the suggestion here depends on the form type. With no previous
   * marker, the current one is saved and the current marker becomes null.
   */
  fun moveToPreviousMarker() {
    markerManager?.let { markerManager ->
      markerManager.currentMarker?.let { currentMarker ->
        val prevMarker = currentMarker.prevMarker
        clearQuickMenuMarker()
        hideTutorialQuickMenu()
        onExitFormElementEditingMode(currentMarker, shouldHideSuggestionViewOnMarkerNavigation(prevMarker))
        if (prevMarker != null)
          navigateToMarker(prevMarker)
        setCurrentMarker(prevMarker)
      }
    }

  }

  /**
   * 1 and 4 select the logged-in user's own files in fillSignatureMarker, while 8 and 9 select the
   * in-person files.
   */
  private fun getSignatureType(): Int {
    return if (isSignerLoggedInUser) {
      1
    } else {
      8
    }
  }

  private fun getInitialType(): Int {
    return if (isSignerLoggedInUser) {
      4
    } else {
      9
    }
  }


  /**
   * Checks the same base names that fillSignatureMarker turns into file paths.
   */
  private fun isSignaturePresentForSigner(): Boolean {
    return if (isSignerLoggedInUser) {
      imageFileHelper.isUserSignatureAvailable(pdfUiFragment.currentUser)
    } else {
      imageFileHelper.isUserSignatureAvailable("in_person_signature")
    }
  }

  private fun isInitialPresentForSigner(): Boolean {
    return if (isSignerLoggedInUser) {
      imageFileHelper.isUserSignatureAvailable("${pdfUiFragment.currentUser}_initials")
    } else {
      imageFileHelper.isUserSignatureAvailable("in_person_initials")
    }
  }

  /**
   * Writes into whichever EditText has focus in the fragment view; it does nothing when none does
   * or when the current marker is not a text field. For example, an empty field becomes "Ann " and
   * "Hi" becomes "Hi Ann ", with the cursor placed at the end.
   */
  fun addSuggestionText(suggestionText: String) {
    val currentMarker: Marker = markerManager?.currentMarker ?: return
    val formElement: FormElement = currentMarker.formElement
    if (formElement is TextFormElement) {
      val rootView = pdfFragment?.view
      val editText = rootView?.findFocus() as? EditText

      if (editText != null) {
        val text = editText.text.toString()
        if (text.isEmpty()) {
          editText.setText("$suggestionText ")
        } else {
          editText.setText("$text $suggestionText ")
        }
        editText.setSelection(editText.text.length)
      }


    }

  }

  override fun onImeBackButtonClicked() {
    clearQuickMenuMarker()
    pdfFragment?.exitCurrentlyActiveMode()
  }

  override fun onEnterFormElementEditingMode(formEditingController: FormEditingController) {
    markerManager?.currentMarker?.let { currentMarker ->
      onTextMarkerEnteredEditMode(currentMarker)

      // This listener only logs.
      formEditingController.formManager.addOnFormElementUpdatedListener {
        Log.d("onFormElementEditing", "addOnFormElementUpdatedListener")
      }
      setQuickMenuMarker(currentMarker)
    }
  }

  override fun onChangeFormElementEditingMode(p0: FormEditingController) {
    markerManager?.currentMarker?.let { currentMarker ->
      onTextMarkerEnteredEditMode(currentMarker)
      setQuickMenuMarker(currentMarker)
    }
  }

  /**
   * The library's exit saves the current marker's text and hides suggestions.
   */
  override fun onExitFormElementEditingMode(p0: FormEditingController) {
    onExitFormElementEditingMode(markerManager?.currentMarker)
  }

  /**
   * Affects only text form elements: non-empty text marks the marker filled and adds it to the
   * text history, and empty text marks it cleared. Markers of other form types are left untouched.
   */
  private fun onExitFormElementEditingMode(currentMarker: Marker?, hideSuggestion: Boolean = true) {
    currentMarker?.let { marker ->
      if (marker.formElement is TextFormElement) {
        val formElement = marker.formElement as TextFormElement
        if (!formElement.text.isNullOrEmpty()) {
          markerManager?.markAsFilled(marker, formElement.getText())
          formElement.getText()?.let {
            markerListener?.addToTextHistory(it)
          }
        } else {
          markerManager?.markAsCleared(marker)
        }
        updateRequiredCount()
        if (hideSuggestion) {
          this.markerListener?.hideTextSuggestionView()
        }

        clearQuickMenuMarker()
        viewProvider?.notifyOverlayViewsChanged(marker.pageIndex)
      }
    }

  }

  override fun onDocumentScrolled(
    pdfFragment: PdfFragment,
    pageIndex: Int,
    offsetX: Int,
    offsetY: Int,
    clampedX: Int,
    clampedY: Int,
    oldClampedY: Int
  ) {

  }

  /**
   * Menus are pinned to view coordinates when they are created, so they are hidden during
   * scrolling and rebuilt at IDLE.
   */
  override fun onScrollStateChanged(pdfFragment: PdfFragment, scrollState: ScrollState) {
    Log.d("marker", "scroll state: $scrollState")
    if (scrollState == ScrollState.IDLE) {
      showMarkerEditOptionsWithDebounce()
      showMarkerTutorialView()
    } else {
      hideTutorialQuickMenu()
      hideQuickMenu()
    }
  }

  /**
   * hideQuickMenu disposes the previous timer, so only the last call within 200 ms shows a menu.
   * quickMenuMarker is read when the timer fires, so clearing it in between cancels the menu, and
   * a marker that is off screen gets none.
   */
  private fun showMarkerEditOptionsWithDebounce() {
    hideQuickMenu()
    debounceDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        val marker = quickMenuMarker ?: return@subscribe
        val pdfParentLayout = pdfUiFragment.pdfParentLayout_2 as InterceptTouchFrameLayout?
        val pdfFragment = pdfFragment ?: return@subscribe
        val annotation: WidgetAnnotation = marker.formElement.annotation

        if (pdfParentLayout != null && pdfParentLayout.isRectInsideScreenBounds(
            annotation.convertAnnotRectToViewRect(
              pdfFragment,
              false
            )
          )
        ) {
          showMarkerEditOptions(marker)
        }
      }
  }

  fun getUserColorMap() = markerManager?.mUserColorMap

  private fun setQuickMenuMarker(marker: Marker) {
    quickMenuMarker = marker
    showMarkerEditOptionsWithDebounce()
  }

  fun clearQuickMenuMarker() {
    quickMenuMarker = null
    hideQuickMenu()
  }

  /**
   * Tapping empty page area while a text-type marker is current hides the keyboard. Returning
   * false lets the library continue its own handling.
   */
  override fun onPageClick(
    document: PdfDocument,
    pageIndex: Int,
    event: MotionEvent?,
    pagePosition: PointF?,
    clickedAnnotation: Annotation?
  ): Boolean {
    clearQuickMenuMarker()
    hideTutorialQuickMenu()
    if (clickedAnnotation == null) {
      markerManager?.currentMarker?.let {
        if (it.markerType.isImeRequired) {
          ZenviRelUtil.hide_keyboard(activity)
        }
      }
    }
    return false
  }

  override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
    clearQuickMenuMarker()
    hideTutorialQuickMenu()
  }

  fun getTotalMarkerCount() = markerManager?.totalFieldCount

  fun getFilledMarkerCount() = markerManager?.filledFieldCount

  fun clearMarkerState() {
    markerManager?.clearMarkerInfoForNonEditMode()
  }

  /**
   * The work runs only when the Completable is subscribed. Image markers lose their stamps and
   * other filled markers have their text emptied. Every marker, filled or not, is then marked
   * cleared.
   */
  fun clearFilledMarkers(): Completable {
    return Completable.create { emitter ->
      markerManager?.markerMap?.let { markerMap ->
        for (markersPerPage in markerMap.valueIterator()) {
          for (marker in markersPerPage) {
            if (marker.isFilled) {
              when (marker.markerType) {
                MarkerType.SIGNATURE, MarkerType.INITIAL, MarkerType.CHECKBOX -> {
                  (marker.value as Annotation?)?.let { annotation ->

                    pdfFragment?.let { pdfFragment: PdfFragment ->
                      pdfFragment.document?.annotationProvider?.removeAnnotationFromPage(
                        annotation
                      )

                    }
                  }

                }
                else -> {
                  (marker.formElement as? TextFormElement)?.setText("")
                }
              }
            }
            markerManager?.markAsCleared(marker)
          }
        }
      }
      emitter.onComplete()
    }

  }

  /**
   * Repeated calls within 500 ms collapse into one full overlay redraw.
   */
  fun updateViewProvider() {
    viewProviderDebounceDisposable?.dispose()
    viewProviderDebounceDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        viewProvider?.notifyOverlayViewsChanged()
      }

  }

  fun exitCurrentlyActiveMode() {
    pdfFragment?.exitCurrentlyActiveMode()
    ZenviRelUtil.hide_keyboard(activity)
  }

  /**
   * While disabled, onFormElementClicked swallows clicks, and any editing mode and quick menu are
   * closed.
   */
  override fun disablePdfView() {
    isPdfViewEnabled = false
    exitCurrentlyActiveMode()
    hideQuickMenu()
  }

  override fun enablePdfView() {
    isPdfViewEnabled = true
  }
}
