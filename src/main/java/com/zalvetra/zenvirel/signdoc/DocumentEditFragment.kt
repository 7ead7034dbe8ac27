package com.zalvetra.zenvirel.signdoc

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import com.zalvetra.zenvirel.DateAnnotationFragment
import com.zalvetra.zenvirel.DateFormat
import com.zalvetra.zenvirel.ImageGridActivity
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.Signature
import com.zalvetra.zenvirel.SignatureActivity
import com.zalvetra.zenvirel.TextAnnotationFragment
import com.zalvetra.zenvirel.ZenviRelConstant
import com.zalvetra.zenvirel.biometric_auth.BiometricAuthHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.dialogs.PDFSignatureDialog
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.iab.IAPActivity
import com.zalvetra.zenvirel.iab.IabUpgradeFragment
import com.zalvetra.zenvirel.markers.Marker
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.model.MenuEntry
import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel
import com.zalvetra.zenvirel.signdoc.custom_views.TextAnnotationSuggestionView
import com.zalvetra.zenvirel.signdoc.tools.AnnotEdit
import com.zalvetra.zenvirel.signdoc.tools.FormFill
import com.zalvetra.zenvirel.signdoc.tools.Pan
import com.zalvetra.zenvirel.signdoc.tools.Tool
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont
import com.zalvetra.zenvirel.signdoc.tools.menu.QuickMenu
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pdftron.common.PDFNetException
import com.pdftron.pdf.Annot
import com.pdftron.pdf.ColorPt
import com.pdftron.pdf.Element
import com.pdftron.pdf.ElementReader
import com.pdftron.pdf.Field
import com.pdftron.pdf.Image
import com.pdftron.pdf.PDFDoc
import com.pdftron.pdf.PDFDraw
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.Page
import com.pdftron.pdf.PageSet
import com.pdftron.pdf.Rect
import com.pdftron.pdf.Stamper
import com.pdftron.pdf.annots.FreeText
import com.pdftron.sdf.Obj
import com.pdftron.sdf.SDFDoc
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.StringTokenizer
import javax.inject.Inject
import kotlin.math.min

/**
 * Document screen that lets the user fill markers, sign and edit form fields inline.
 */
@SuppressLint("StaticFieldLeak")
abstract class DocumentEditFragment : DocumentViewFragment(), ToolManager.FormFillChangeListener,
    ToolManager.PreToolManagerListener, MarkerEngine.MarkerMenuListener {

    /**
     * Stores the screen point (view coordinates) that initImage and the non-marker path of
     * insertText use to find the target page and centre the new annotation. With null, initImage
     * falls back to screen point (0, 0), and insertText keeps the previous mPoint and page.
     */
    fun setMTargetPoint(mTargetPoint: PointF?) {
        this.mTargetPoint = mTargetPoint
    }

    /**
     * Null until onCreateView has run attachToolBarToPdf.
     */
    protected fun getMToolManager(): ToolManager? {
        return mToolManager
    }

    protected fun getUserText(): String? {
        return userText
    }

    protected fun setUserText(userText: String?) {
        this.userText = userText
    }

    protected fun getMSignatureEditMode(): SignatureEditMode? {
        return mSignatureEditMode
    }

    protected fun setMSignatureEditMode(mSignatureEditMode: SignatureEditMode?) {
        this.mSignatureEditMode = mSignatureEditMode
    }

    protected fun setOriginalState(originalState: Boolean) {
        this.originalState = originalState
    }

    protected fun setShouldShowFinalizeOption(shouldShowFinalizeOption: Boolean) {
        this.shouldShowFinalizeOption = shouldShowFinalizeOption
    }

    /**
     * Returns the map itself, not a copy, so callers see the lists that storeAllAnnotations
     * rebuilt at the most recent finishSigning.
     */
    protected fun getMMapAnnots(): HashMap<Int, List<Annot>> {
        return mMapAnnots
    }

    protected fun getUsedSecondFactorAuthImprint(): Boolean {
        return usedSecondFactorAuthImprint
    }

    protected fun getUsedSecondFactorAuthPasscode(): Boolean {
        return usedSecondFactorAuthPasscode
    }

    protected fun getTextSuggestionView(): TextAnnotationSuggestionView? {
        return textSuggestionView
    }

    protected fun setTextSuggestionView(textSuggestionView: TextAnnotationSuggestionView?) {
        this.textSuggestionView = textSuggestionView
    }

    protected fun setShowPersonalDetails(showPersonalDetails: Boolean) {
        this.showPersonalDetails = showPersonalDetails
    }

    protected fun getMMarkerEngine(): MarkerEngine? {
        return mMarkerEngine
    }

    protected fun setMMarkerEngine(mMarkerEngine: MarkerEngine?) {
        this.mMarkerEngine = mMarkerEngine
    }

    protected fun getHasMarkers(): Boolean {
        return hasMarkers
    }

    protected fun setHasMarkers(hasMarkers: Boolean) {
        this.hasMarkers = hasMarkers
    }

    /**
     * Computed once, on first access, so fileHelper must already be injected by then; "2" is the
     * same file-type code that getFileType() is compared against when isDraftModified is set.
     */
    private val draftPath: String by lazy {
        fileHelper.getDocumentTypePath("2")
    }
    /**
     * Signature dialog shown on tablets. On phones SignatureActivity is started
     * instead to have the user write the signature.
     */
    private var signatureFragment: Signature? = null
    /**
     * True while the document counts as unchanged; invalidateFinishMenuItem enables the finish
     * button only when shouldShowFinalizeOption is true and this is false.
     */
    private var originalState = true
    /**
     * Used in onCreateView through deleteThirdPartySignature, so injection has to happen before
     * the view is created.
     */
    @Inject
    lateinit var fileHelper: FileHelper
    /**
     * Not injected here; it must be assigned before onDateClick, getFontColorFromSettings or
     * prefillText read it, or the lateinit access throws.
     */
    lateinit var sharedPref: SharedPreferences
    @Inject
    lateinit var imageFileHelper: ImageFileHelper
    /**
     * Disposed in disposeViewModels, so it must be assigned before that runs.
     */
    lateinit var signedDocumentsViewModel: SignedDocumentsViewModel

    /**
     * Every marker call goes through ?. so a null engine turns those calls into no-ops;
     * invalidateOptionsMenu treats a null engine as zero remaining required markers.
     */
    private var mMarkerEngine: MarkerEngine? = null
    /**
     * Tap point plus the view's scroll offsets, set by insertText and read by getTextBBoxOnPage;
     * it is compared against buildPageBoundBoxOnClient, which also adds the scroll offsets.
     */
    private var mPoint: PointF = PointF(0f, 0f)
    private var mTargetPoint: PointF? = null
    /**
     * Per stamp-type counters created in initFields; the count for a type is written into the new
     * stamp's NM entry, for example the second checkbox gets "checkbox:2".
     */
    private lateinit var signatureTypeCount: HashMap<String, Int>
    /**
     * Counters for FreeText types ("Date", "Others") used the same way by the FreeText overload of
     * assignUniqueIdToStampAnnotations; launchTextAction and onDateClick increment them.
     */
    private lateinit var freeTextTypeCount: HashMap<String, Int>
    // to store the annotation type
    private var annotTypeForQuickMenu: String = "Others"
    /**
     * Created in attachToolBarToPdf and installed on the view control; tool mode 11 is checked
     * throughout to detect inline form filling.
     */
    private var mToolManager: ToolManager? = null
    private var userText: String? = null
    private var mSignatureEditMode: SignatureEditMode? = null

    /**
     * Switches several paths: marker flattening in flattenDocument, enableSignOption being
     * skipped, taps on invalid annotations being consumed, and request 3 results resuming a marker
     * fill instead of placing a free signature.
     */
    private var hasMarkers = false

    /**
     * Filled lazily by insertText from FreeTextFont.getFontName and then reused for every later
     * FreeText; the same value is copied into AnnotEdit.font.
     */
    private var font: FreeTextFont.Font? = null
    /**
     * ARGB colour for new FreeText; 0 means not chosen yet, in which case onDateClick loads the
     * colour from settings.
     */
    private var textColor = 0
    private var textSuggestionView: TextAnnotationSuggestionView? = null

    /**
     * Set in onChangeDate before the date screen opens and cleared in every onResume.
     */
    private var isInChangeDateMode = false
    /**
     * Set by setCurrentMarker; after the signature drawing screen returns with request 3, the
     * marker fill resumes with this marker.
     */
    private var mLastSelectedMarker: Marker? = null
    /**
     * One-shot flag: set when a form-fill tap lands on a non-text marker, passed to the next
     * showMarkerQuickMenu call and then cleared.
     */
    private var showMenuWithDelay = false
    /**
     * Recomputed by invalidateOptionsMenu; placement methods set it to true in advance and
     * insertText resets it to false if insertion fails.
     */
    private var shouldShowFinalizeOption = false
    /**
     * Non-null while the finish button animation exists; its cancel listener sets it back to null.
     */
    private var jiggleAnimation: ObjectAnimator? = null

    // true when signing in person and the signer is not the current user
    private val isInPersonOtherSigner: Boolean
        get() = isInPersonSigning() && signer != null && signer?.email?.equals(currentUser, ignoreCase = true) != true

    /**
     * Records which second factor was used before finishSigning: the passcode screen (request 106)
     * sets this one, the biometric callback sets the next one, and both are cleared when no
     * passcode is configured.
     */
    private var usedSecondFactorAuthPasscode = false
    private var usedSecondFactorAuthImprint = false
    private var originalSignatureHeight = 0
    private var originalSignatureWidth = 0
    // BiometricPrompt
    private var biometricPrompt: BiometricPrompt? = null
    /**
     * While true, starting inline editing of a TEXT marker shows the text suggestion view.
     */
    private var showPersonalDetails = true
    /**
     * Pattern overwritten from a date marker's additional info in handlClickOnDateMarker and
     * prefillText, and sent as "dateFormat" to the phone date entry screen.
     */
    private var defaultDateFormat = "dd/MM/yyyy"
    /**
     * Returns true only when the document is marked modified and at least one page has an
     * annotation; annotations that were present at load count as well once any change is made.
     * Pages are read 1..pageCount, so an empty document returns false, and a PDFNetException also
     * returns false.
     */
    protected fun isAnnotationAdded(): Boolean {
        if (mPDFDoc != null) {
            try {
                if (mPDFDoc?.isModified == true) {
                    for (i in 1..(mPDFDoc?.pageCount ?: 0)) {
                        val pageCount = mPDFDoc?.let {
                            it.getPage(i)?.numAnnots ?: 0
                        } ?: 0
                        if (pageCount > 0) {
                            return true
                        }
                    }
                }
            } catch (e: PDFNetException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Signature person type used for signature markers: 8 when signing in person for someone other
     * than the current user, otherwise 1; isMarkerUserSignatureExists maps these to the
     * "in_person_signature" and current-user image files.
     */
    private val markerSignatureType: Int
        get() = if (isInPersonOtherSigner)
            8
        else
            1

    /**
     * Initials counterpart of markerSignatureType: 9 for the in-person other signer, otherwise 4.
     */
    private val markerInitialType: Int
        get() = if (isInPersonOtherSigner)
            9
        else
            4

    /**
     * Builds the starting box for a new FreeText, from mPoint to the bottom-right corner of the
     * page bounds. If fewer than 250 units remain to the right or below, the start is pulled back
     * so the box stays 250 wide or high; for example, right edge 1000 and mPoint.x 900 give start
     * x 750. Both corners then go through convScreenPtToPagePt. A missing page makes bounds!!
     * throw, and a failed Rect gives null; insertText's catch handles both.
     */
    private fun getTextBBoxOnPage(): Rect? {
        val pointSelectedArr = DoubleArray(2)
        val endPointArr = DoubleArray(2)
        val bounds = buildPageBoundBoxOnClient(mPageNum)

        //If the bounds are a box of 250 wide and high
        pointSelectedArr[0] = mPoint.x.toDouble()
        pointSelectedArr[1] = mPoint.y.toDouble()
        endPointArr[0] = bounds!!.right.toDouble()
        endPointArr[1] = bounds.bottom.toDouble()
        if (endPointArr[0] - pointSelectedArr[0] < 250) {
            pointSelectedArr[0] = endPointArr[0] - 250
        }
        if (endPointArr[1] - pointSelectedArr[1] < 250) {
            pointSelectedArr[1] = endPointArr[1] - 250
        }
        val pointerStartTemp = mPdfViewCtrl?.convScreenPtToPagePt(
            pointSelectedArr[0],
            pointSelectedArr[1],
            mPageNum
        )
        val pointerEndTemp =
            mPdfViewCtrl?.convScreenPtToPagePt(endPointArr[0], endPointArr[1], mPageNum)
        var pdfTextRect: Rect? = null
        if (pointerStartTemp != null && pointerEndTemp != null) {
            pdfTextRect = try {
                Rect(
                    pointerStartTemp[0],
                    pointerStartTemp[1],
                    pointerEndTemp[0],
                    pointerEndTemp[1]
                ) // x1, y1, x2, y2
            } catch (e: Exception) {
                null
            }
        }
        return pdfTextRect
    }


    /**
     * Order matters: super creates mPdfViewCtrl, which attachToolBarToPdf needs for the
     * ToolManager. The fragment then becomes the shared instance, deletes the per-document
     * signature and initials images left for fileName, and creates the biometric prompt that
     * beforeFinishSigning later shows.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            instance = this
            attachToolBarToPdf()
            deleteThirdPartySignature(fileName)
            initializeBiometricAuthHelper()
        }
    }


    /**
     * The prompt's success callback leads to onVerificationComplete and then finishSigning; a
     * failed or cancelled prompt calls nothing here, so finishing does not continue.
     */
    private fun initializeBiometricAuthHelper() {
        biometricPrompt = BiometricAuthHelper.instantiateBiometricPrompt(this, object : BiometricAuthHelper.BiometricAuthCallback {
            override fun onAuthSuccess(result: BiometricPrompt.AuthenticationResult) {
                onVerificationComplete()
            }
        })
    }

    /**
     * Each return to the screen leaves change-date mode.
     */
    override fun onResume() {
        super.onResume()
        isInChangeDateMode = false
    }

    /**
     * The flag lives in the companion object, so clearing it here affects every instance.
     */
    override fun onPause() {
        super.onPause()
        isDraftModified = false
    }

    /**
     * Reports that the control may not be paused only while a tool exists and its mode is 11 (form
     * fill); with no manager or no tool, pausing is allowed.
     */
    override fun canPausePdfCtrl(): Boolean {
        return mToolManager == null || mToolManager?.tool == null || mToolManager?.tool?.mode != 11
    }


    /**
     * These companion fields outlive the fragment, so they are reset here so the next document
     * starts with the default date size and a clean draft flag.
     */
    override fun onDestroy() {
        isDraftModified = false
        dateAnnotationSize = 0
        super.onDestroy()
    }

    /**
     * Resets the chosen date format so the next screen starts from the preference, and stops the
     * finish button animation before the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dateFormatIndex = -1
        cancelJiggleAnimation()
    }


    /**
     * Creates the ToolManager for the current view control, turns on its pan toolbar and page
     * indicator, registers this fragment for pre-tool callbacks (tap, move, long press) and
     * installs it on the control.
     */
    private fun attachToolBarToPdf() {

        mToolManager = ToolManager(mPdfViewCtrl)
        mToolManager?.setBuiltInPanModeToolbarEnable()
        mToolManager?.setBuiltInPageNumberIndicatorVisible()
        mToolManager?.setPreToolManagerListener(this)
        mToolManager?.let {
            mPdfViewCtrl?.toolManager = it
        }
    }


    /**
     * Fresh counters on every initialisation, so NM ids restart from 1 for each document.
     */
    override fun initFields() {
        super.initFields()
        signatureTypeCount = HashMap()
        freeTextTypeCount = HashMap()
    }

    /**
     * The fragment itself is the click listener for the rotate-and-clear toast, the save button
     * and the rotate/clear button; the toast must be found here because initImage and insertText
     * read it in their finally blocks.
     */
    override fun initPdfRelatedViews(rootView: View) {
        super.initPdfRelatedViews(rootView)

        toastRotateAndClear = rootView.findViewById(R.id.rotate_and_cancel_toast)
        toastRotateAndClear.setOnClickListener(this)

        val btnSave = rootView.findViewById<ImageView>(R.id.btn_save)
        val radioGroup = rootView.findViewById<ImageView>(R.id.tv_rotate_clear_sign)

        btnSave.setOnClickListener(this)
        radioGroup.setOnClickListener(this)
    }


    /**
     * Static state shared by every instance of every subclass; onDestroy and onDestroyView reset
     * only dateAnnotationSize, isDraftModified and dateFormatIndex.
     */
    companion object {
        /**
         * Set to the latest fragment in onCreateView; nothing here clears it.
         */
        var instance: DocumentEditFragment? = null
            private set
        /**
         * -1 means use the date format preference; otherwise an index into
         * ZenviRelConstant.FORMAT_DISPLAY_TEXTS, also written to a date annotation's NM as
         * DATE_FORMAT.
         */
        private var dateFormatIndex = -1
        /**
         * Width and height per stamp type, read by calculateDimensionsForNewStamp; a missing entry
         * or a zero value makes initImage pick default sizes.
         */
        val dimensionsCaptured = HashMap<String, Array<Float>>()
        /**
         * Set when a placement changes a document of file type "2" (onDateClick and
         * deleteMarkerAnnot set it regardless of type); cleared on pause and destroy.
         */
        var isDraftModified: Boolean = false
        /**
         * Read by invalidateOptionsMenu and configChanged; while false, the type "2" finalize
         * option, the original menu group and the marker menu restoration all stay off.
         */
        private var isEditMode = false
        /**
         * The most recently inserted FreeText or tapped annotation; onTextResult reads it right
         * after insertText to append date metadata, and removeAnnot deletes and clears it.
         */
        var mAnnot: Annot? = null
        /**
         * The latest tap seen by onSingleTapConfirmed, kept in the shared companion object.
         */
        var savedMotionEvent: MotionEvent? = null
        /**
         * Font size for new FreeText; 0 means 25.
         */
        var dateAnnotationSize = 0
    }

    /**
     * Found in initPdfRelatedViews; the finally blocks of initImage and insertText hide it, and
     * onLongPress fades it in or out.
     */
    private lateinit var toastRotateAndClear: LinearLayout

    // Annotations of each page, keyed by 1-based page number
    @SuppressLint("UseSparseArrays")
    private val mMapAnnots =
        HashMap<Int, List<Annot>>() //map for storing annots

    /**
     * Adds an image stamp on to the current page.
     * Falls back to the thumbnail copy of the image if the original can't be embedded.
     * @param fileUrl path of the source.
     * @param isThumbnail passed on to the signature type check.
     */
    private fun initImage(fileUrl: String, isThumbnail: Boolean) {
        // Counts embedding attempts; the loop below stops after five.
        var retryCounter = 0
        var docLocked = false
        try {
            // Rendering is cancelled before the write lock is taken; docLocked records that the
            // lock is held so the finally block unlocks only in that case.
            mPdfViewCtrl?.cancelRenderingAsync()
            mPdfViewCtrl?.docLock(true)
            docLocked = true

            // With isThumbnail true the type is always "image"; otherwise it comes from substrings
            // of the path, and is null when nothing matches.
            var formType = checkSignatureType(fileUrl, isThumbnail)

            // The first stamp of a type gets count 1 and each later one adds 1, so two checkboxes
            // are tagged "checkbox:1" and "checkbox:2" by assignUniqueIdToStampAnnotations further
            // down.
            if (formType != null) {
                if (signatureTypeCount.containsKey(formType)) {
                    signatureTypeCount[formType] = (signatureTypeCount[formType] ?: 1) + 1
                } else {
                    signatureTypeCount[formType] = 1
                }
            }

            // With no document nothing is stamped, but the finally block still hides the toast and
            // unlocks.
            if (mPDFDoc != null) {
                // Find the page under the target point
                mPageNum = mPdfViewCtrl?.getPageNumberFromScreenPt(mTargetPoint?.x?.toDouble() ?: 0.0, mTargetPoint?.y?.toDouble() ?: 0.0) ?: 0

                // No page found at the target point
                if (mPageNum < 1) {

                    // Fall back to the current page
                    mPageNum = mPdfViewCtrl?.currentPage ?: -1

                    // Uses half the crop box width and height as the page point, converts it to
                    // the screen and writes it into mTargetPoint, which the positioning below
                    // reads; with a null mTargetPoint the writes are skipped and the target stays
                    // (0, 0).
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

                // Read from the view control's document so the size and rotation match what is on
                // screen.
                val currentPage = mPdfViewCtrl?.doc?.getPage(mPageNum)

                // Find the default selected page dimensions
                val pageCropBox = currentPage?.cropBox
                // Box chosen by the view control (pageBox!! throws if the control has none), while
                // pageCropBox is used for default sizes and the position offset.
                val pageBox = currentPage?.getBox(mPdfViewCtrl?.pageBox!!)
                val pageRotation = mPdfViewCtrl?.pageRotation
                val documentRotation = currentPage?.rotation

                // The page size in screen coordinate system
                var screenPageWidth = pageBox?.width ?: 0.0
                // For page rotation 90 or 270 the width and height are swapped so limits are
                // measured in the displayed orientation; a 612x792 box rotated 90 gives width 792
                // and height 612.
                if (documentRotation == Page.e_90 || documentRotation == Page.e_270) {
                    screenPageWidth = pageBox?.height ?: 0.0
                }

                var screenPageHeight = pageBox?.height ?: 0.0
                if (documentRotation == Page.e_90 || documentRotation == Page.e_270) {
                    screenPageHeight = pageBox?.width ?: 0.0
                }

                // Captured size for this stamp type, or [0, 0] when none was recorded.
                val dimensions = calculateDimensionsForNewStamp(formType)

                // Set up the maximum width and height for the stamp
                var maximumWidth: Double = 100.0
                var maximumHeight: Double = 100.0

                // A captured size wins. Otherwise checkbox, text and image keep 100x100, and other
                // types use 30% of the crop box width for both sides, so a 612 wide page gives
                // 183.6x183.6.
                if (dimensions[0] != 0.0f && dimensions[1] != 0.0f) {
                    maximumWidth = dimensions[0].toDouble()
                    maximumHeight = dimensions[1].toDouble()
                } else {
                    if (formType == "checkbox" || formType == "text" || formType == "image") {
                        // Fixed size for checkbox, text and image stamps
                        maximumWidth = 100.0
                    } else {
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
                // The first try embeds from fileUrl; each retry reads the "thumbnail_<last path
                // segment>" file that embedImage writes, with the sample size raised by the retry
                // count so every attempt decodes a smaller bitmap. Tries run with counters 0 to 4.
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

                if (pageRotation == Page.e_90 || pageRotation == Page.e_270) {
                    val swap = imageWidth
                    imageWidth = imageHeight
                    imageHeight = swap
                }

                // Normalize target dimension preserving aspect ratio
                val widthRatio = maximumWidth / imageWidth
                val heightRatio = maximumHeight / imageHeight

                val scale = min(widthRatio, heightRatio)

                // Scale the image to fit the allowed size
                imageWidth *= scale
                imageHeight *= scale

                val stamper: Stamper?


                stamper = Stamper(Stamper.e_absolute_size, imageWidth, imageHeight)
                    stamper.setAlignment(Stamper.e_horizontal_left, Stamper.e_vertical_bottom)

                // Make sure the stamp is added as a new annotation to the page
                stamper.setAsAnnotation(true)

                // Center the stamp on the target point, kept inside the page box
                val defaultMatrix = currentPage?.defaultMatrix
                // The target screen point becomes a page point, defaultMatrix maps it into the
                // stamper's space, and half the stamp size is subtracted so the stamp centres on
                // the target. It is then clamped between the box offset and offset plus page size
                // minus stamp size: page width 612, stamp width 100, offset 0 and point.x 580 give
                // 512.
                var targetLocation = mPdfViewCtrl?.convScreenPtToPagePt(
                    mTargetPoint?.x?.toDouble() ?: 0.0, mTargetPoint?.y?.toDouble() ?: 0.0, mPageNum
                )
                if (targetLocation != null && defaultMatrix != null) {
                    val point = defaultMatrix.multPoint(targetLocation[0], targetLocation[1])
                    point.x -= (imageWidth / 2)
                    point.y -= (imageHeight / 2)
                    val boxOffsetX = (pageBox?.x1 ?: 0.0) - (pageCropBox?.x1 ?: 0.0)
                    val boxOffsetY = (pageBox?.y1 ?: 0.0) - (pageCropBox?.y1 ?: 0.0)
                    if (point.x > screenPageWidth + boxOffsetX - imageWidth) point.x = screenPageWidth + boxOffsetX - imageWidth
                    if (point.x < boxOffsetX) point.x = boxOffsetX
                    if (point.y > boxOffsetY + screenPageHeight - imageHeight) point.y = boxOffsetY + screenPageHeight - imageHeight
                    if (point.y < boxOffsetY) point.y = boxOffsetY

                    stamper.setPosition(point.x, point.y)
                }

                // Draws the stamp over the page content. The following rotation treats the view
                // rotation as a quarter-turn count, so 1 yields 270 degrees and 0 yields 0.
                stamper.setAsBackground(false)

                // Rotate the image to the expected orientation
                stamper.setRotation((4 - pageRotation!!) % 4 * 90.0)

                // Limits stamping to the single target page.
                val pgSet = PageSet(mPageNum)
                // Stamp the image on the target page
                stamper.stampImage(mPDFDoc!!, final_image, pgSet)


                // Tag the newly added stamp annotation
                val addedAnnotationCount = currentPage?.numAnnots ?: 0
                // Takes the last annotation on the page as the one just added by the stamper and
                // tags its NM entry with the type and count.
                val currentAnnot = currentPage?.getAnnot(addedAnnotationCount - 1)
                assignUniqueIdToStampAnnotations(currentAnnot, formType)


                // Redraws the area of the new annotation so it shows without a full refresh.
                mPdfViewCtrl?.update(currentAnnot, mPageNum)

                // Set up a fresh tool for selecting the new stamp
                val createdTool = mToolManager?.createTool(2, null) as Tool
                // A fresh mode 2 tool with mNextToolMode 2 is installed; then a synthetic
                // ACTION_UP at the annotation's (x1, y1) corner is passed to onSingleTapConfirmed
                // so the tool manager selects the new stamp.
                mToolManager?.tool = createdTool
                createdTool.mNextToolMode = 2

                val annotRect = currentAnnot?.visibleContentBox ?: Rect(0.0, 0.0, 0.0, 0.0)
                var screenPoint: DoubleArray? = null
                screenPoint = mPdfViewCtrl?.convPagePtToScreenPt(annotRect.x1, annotRect.y1, mPageNum)

                // Create a tap event to prompt annotation selection for fill
                val tapEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, screenPoint?.get(0)?.toFloat()
                    ?: 0f, screenPoint?.get(1)?.toFloat() ?: 0f, 0)
                mPdfViewCtrl?.toolManager?.onSingleTapConfirmed(tapEvent)
            }


        } catch (ex: PDFNetException) {
            // Failures are only printed; the finally block still restores the UI and the lock.
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Hide any toast notifications in progress
            if (toastRotateAndClear.visibility == View.VISIBLE) toastRotateAndClear.visibility = View.GONE

            // Unlocks only if docLock succeeded, so a failure inside docLock does not trigger an
            // unlock.
            if (docLocked) {
                mPdfViewCtrl?.docUnlock()
            }
        }
    }

    /**
     * Adds a FreeText holding userText. Its box is sized from the rendered text bounds and placed
     * either around the tap (isMarker false) or on rectPosition (isMarker true, which onTextResult
     * uses for change requests so the new text replaces the old one in place). The box is kept
     * inside the page, the annotation is appended and tagged, a font check is queued and the
     * annotation is selected with a synthetic tap. id is passed only to
     * FreeTextFont.checkForFontLoad; the callers pass the text itself.
     */
    private fun insertText(
        id: String?,
        isMarker: Boolean,
        rectPosition: RectPosition?
    ) {
        // Without a view control nothing changes, not even the finalize flags.
        val ctrl = mPdfViewCtrl ?: return
        // Set before the insertion and restored in the catch if it fails.
        shouldShowFinalizeOption = true
        originalState = false
        // Finds the page under the tap and keeps the tap plus scroll offsets in mPoint, the same
        // space as buildPageBoundBoxOnClient and getTextBBoxOnPage.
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
        // A tap outside any page falls back to the current page; with isMarker true the existing
        // mPageNum is used.
        if (mPageNum < 1) {
            mPageNum = ctrl.currentPage
        }

        try {
            // Installs a fresh mode 2 tool before the write lock; the cast throws if createTool
            // returns something else, which the catch handles.
            val tool = mToolManager?.createTool(2, null) as Tool
            mToolManager?.tool = tool
            ctrl.cancelRenderingAsync()
            ctrl.docLock(true)
            var rect: Rect
            var freeText: FreeText
            // This rect only creates the annotation; it is replaced by the clamped rect further
            // down.
            rect = getTextBBoxOnPage()!!
            freeText = FreeText.create(ctrl.doc, rect)
            freeText.contents = userText

            // Right-to-left text gets quadding 2, which is right-justified in PDF.
            if ( ZenviRelUtil.isRightToLeftString(userText) ) {
                freeText.quaddingFormat = 2
            }

            // Uses the shared dateAnnotationSize when set, otherwise 25.
            if (dateAnnotationSize == 0)
                freeText.fontSize = 25.0
            else
                freeText.fontSize = dateAnnotationSize.toDouble()

            freeText.setColor(ColorPt(0.0, 0.0, 0.0, 0.0), 0)
            freeText.opacity = 1.0
            val freeTextBorderStyle = freeText.borderStyle
            // Zero border width so no frame is drawn around the text.
            freeTextBorderStyle.width = 0.0
            freeText.borderStyle = freeTextBorderStyle
            freeText.intentName = 2
            // Converts each channel to 0..1 for ColorPt; 0xFFFF0000 gives 1.0, 0.0, 0.0.
            val red: Double = Color.red(textColor) / 255.0
            val green: Double = Color.green(textColor) / 255.0
            val blue: Double = Color.blue(textColor) / 255.0
            // The font is looked up once and reused for later inserts.
            if (font == null) {
                font = FreeTextFont.getFontName(activityContext)
            }
            AnnotEdit.font = font
            freeText.setTextColor(ColorPt(red, green, blue), 3)
            // Generates the appearance stream so its N entry exists for the bounds scan below.
            freeText.refreshAppearance()
            // Walks the elements of the normal appearance and unions the boxes of text elements
            // only, giving the tight bounds of the rendered text; the first text element starts
            // the union with itself.
            val objN = freeText.sdfObj.findObj("AP").findObj("N")
            val es = ElementReader()
            var newRect: Rect? = null
            es.begin(objN)
            var e: Element? = es.next()
            while (e != null) {
                val r: Rect? = e.bBox
                if (r != null && e.type == Element.e_text) {
                    if (newRect == null) newRect = r
                    newRect = getRectUnion(r, newRect)
                }
                e = es.next()
            }
            // Pads the bounds 5 units downward and 10 to the right; if no text element was found,
            // newRect is null and the !! throws into the catch.
            newRect?.y1 = newRect!!.y1 - 5
            newRect?.x2 = newRect!!.x2 + 10
            // Measures the padded text box on screen, swapping width and height for page rotation
            // 90 or 270 so the sizes match the displayed orientation.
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
            // The given rect is in page coordinates and is converted to screen coordinates;
            // rectPosition!! means a marker insert must supply it.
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
            // If fewer than 150 units remain below y1, y1 moves up to bottom minus 150; bottom
            // 1200, scroll 0 and y1 1100 give y1 1050. y2 is not changed.
            val heightInBound: Double =
                docRect.bottom - scrollY - y1
            val minHeightWidth = 150
            // To see if the annotation is visible to certain minimum height we
            // determined otherwise set bottom bound to top
            if (heightInBound < minHeightWidth) y1 = (docRect.bottom - scrollY - minHeightWidth).toDouble()
            // To see the annotation is not going out of the width with the minimum
            // we determined
            val widthInBound: Double =
                docRect.right - scrollX - x1
            // Same 150 unit minimum measured from x1 to the right edge.
            if (widthInBound < minHeightWidth) x1 = (docRect.right - scrollX - minHeightWidth).toDouble()
            // -------------------End setting page location---------------------

            val firstPt: DoubleArray = ctrl.convScreenPtToPagePt(x1, y1, mPageNum)
            // Converts the clamped screen corners back to page coordinates for the final rect.
            val lastPt: DoubleArray = ctrl.convScreenPtToPagePt(x2, y2, mPageNum)
            rect =
                Rect(firstPt[0], firstPt[1], lastPt[0], lastPt[1])

            // Resizes before appending and refreshes after, so the appearance matches the final
            // box.
            freeText.resize(rect)
            val page: Page = ctrl.doc.getPage(mPageNum)
            page.annotPushBack(freeText)
            freeText.refreshAppearance()
            // Stored in the shared field so onTextResult and onDateClick can append date metadata
            // right after this call.
            mAnnot = freeText
            // Overload resolution picks the FreeText version, which reads freeTextTypeCount;
            // launchTextAction increments that count before the text screen opens, while
            // onDateClick increments it only after this call.
            assignUniqueIdToStampAnnotations(freeText, annotTypeForQuickMenu)
            ctrl.update(mAnnot, mPageNum)
            // Passes the new annotation's index (numAnnots - 1, since it was just appended), the
            // page index and the font name, together with the fragment's disposable.
            FreeTextFont.checkForFontLoad(
                page.numAnnots - 1,
                page.index,
                id,
                font!!.fontName,
                ctrl,
                disposable
            )
            // After the synthetic tap at (x1, y1) selects the text, the tool's next mode is 1.
            tool.mNextToolMode = 1
            var e2: MotionEvent?
            e2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1.toFloat(), y1.toFloat(), 0)
            ctrl.toolManager.onSingleTapConfirmed(e2)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            shouldShowFinalizeOption = false
            originalState = true
        } finally {
            // Runs on success and failure, so the toast is hidden and the write lock taken above
            // is released.
            if (toastRotateAndClear.visibility == View.VISIBLE) toastRotateAndClear.visibility =
                View.GONE

            ctrl.docUnlock()
        }
    }

    /**
     * Writes "type:count" into NM from signatureTypeCount, for example "self:3"; a null type
     * leaves NM unchanged and a type without a count gives "type:null". Errors are printed only.
     */
    private fun assignUniqueIdToStampAnnotations(annot: Annot?, stampType: String?) {
        try {
            val sdfObj = annot?.sdfObj
            if (stampType == null) return
            sdfObj?.putString("NM", stampType + ":" + signatureTypeCount[stampType])
            Log.d("unique id", "   " + sdfObj?.findObj("NM")?.asPDFText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * FreeText version that reads freeTextTypeCount, for example "Date:2"; it is chosen at compile
     * time for FreeText arguments such as the one in insertText.
     */
    private fun assignUniqueIdToStampAnnotations(annot: FreeText, stampType: String?) {
        try {
            val sdfObj = annot.sdfObj
            if (stampType != null) {
                sdfObj.putString("NM", stampType + ":" + freeTextTypeCount!![stampType])
                Log.d("unique id", "   " + sdfObj.findObj("NM").asPDFText)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a stamp path to a type key; the first match wins, in the order written. A path
     * containing the current user but not "_initials" is "self", one with the user plus
     * "_initials" is "self_initials", and then come the recipient, freestyle, checkbox and
     * "textinput" keys. overrideOculusVer true always yields "image"; a null path or no match
     * yields null.
     */
    private fun checkSignatureType(stampType: String?, overrideOculusVer: Boolean): String? {
        var stampTypeToText: String? = null

        if (overrideOculusVer) {
            stampTypeToText = "image"
        } else {
            if (stampType != null) {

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

    /**
     * Decodes bounds only to read the width, then samples at width / 800 plus the retry count: a
     * 2400 wide file gives 3 on the first try and 4 on the next. The bitmap is written as PNG to
     * the private "thumbnail_<last segment>" file, and that file, not the source, is embedded; a
     * null path or a PDFNetException returns null.
     */
    private fun embedImage(path: String?, inSampleSize1: Int): Image? {
        var image: Image? = null
        if (path != null) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val originalWidth = options.outWidth
            val reductionRatio = originalWidth / 800
            val inSampleSize = reductionRatio + inSampleSize1

            val options1 = BitmapFactory.Options()
            options1.inJustDecodeBounds = false
            options1.inSampleSize = inSampleSize
            val decodedBitmap: Bitmap = BitmapFactory.decodeFile(path, options1)
            // Checkbox images are decoded again at full size and scaled to 400 wide with integer
            // height math, so 100x120 becomes 400x480.
            val bitmap: Bitmap = if (path.contains("checkbox")) {
                val bitmapinput = BitmapFactory.decodeFile(path)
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
                // The file is opened with MODE_PRIVATE and overwritten on every call, so the retry
                // loop in initImage reads the latest copy.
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
                // The image is created in the document's SDF layer from the thumbnail path.
                image = Image.create(mPDFDoc!!.sdfDoc, thumbName)
            } catch (e: PDFNetException) {
                e.printStackTrace()
            }

        }
        return image
    }

    /**
     * Returns the captured width and height for the stamp type, or [0, 0] when none was stored,
     * which makes initImage choose default sizes.
     */
    private fun calculateDimensionsForNewStamp(stamp_name: String): Array<Float> {

        return if (dimensionsCaptured.containsKey(stamp_name))
            dimensionsCaptured[stamp_name] ?: arrayOf(0f, 0f)
        else
            arrayOf(0f, 0f)

    }

    /**
     * Sets the page used by later inserts, removals and coordinate conversions.
     */
    fun setPageNumber(pagenum: Int) {
        mPageNum = pagenum
    }

    /**
     * Hides the sign button and shows the tap-to-sign tutorial, which appears only without markers
     * and at most three times.
     */
    protected open fun hideSignButtonAndShowTutorial() {
        setVisibilityOfFABSign(false)
        showTutorialActionsLayout()
    }

    /**
     * Sends FILE_EDITING_INITIATED through MixpanelEventLog with the file type, editing type, user
     * path and marker flag as properties.
     */
    protected open fun fireMixpanelEventFileEditingInitiated(fileType: String, editingType: String, userPath: String, hasMarker: Boolean = false) {
        val mixpanelMap = HashMap<String, Any>()
        mixpanelMap["file_type"] = fileType
        mixpanelMap["editing_type"] = editingType
        mixpanelMap["user_path"] = userPath
        mixpanelMap["has_markers"] = hasMarker
        MixpanelEventLog.logEvent(activity, "FILE_EDITING_INITIATED", mixpanelMap)
    }

    /**
     * Smallest rect covering both: (0, 0, 10, 10) and (5, -2, 20, 8) give (0, -2, 20, 10). Returns
     * null if a PDFNetException occurs.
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

    /**
     * Deletes "<current user>.png", the same file displaySignature reads for type 1, only when
     * imageFileHelper reports it available.
     */
    protected open fun deleteCurrentUserSignature() {
        if (imageFileHelper.isUserSignatureAvailable(getCurrentUser())) {
            try {
                if (activityContext != null) {
                    activityContext!!.deleteFile(getCurrentUser()+".png")
                }

            } catch (e: Exception) {
                Log.e("ZenviRelLog", "Exception deleting signature")
            }

        }
    }

    /**
     * Deletes "<current user>_initials.png", the file used for person type 4.
     */
    protected open fun deleteCurrentUserInitials() {
        val userInitialsTag = getCurrentUser() + "_initials"
        if (imageFileHelper.isUserSignatureAvailable(userInitialsTag)) {
            try {
                if (activityContext != null) {
                    activityContext!!.deleteFile("$userInitialsTag.png")
                }

            } catch (e: Exception) {
                Log.e("ZenviRelLog", "Exception deleting initials")
            }

        }
    }

    /**
     * Used after deleteAllAnnotations in the clear dialog; exceptions, including a null manager
     * hitting !!, are only printed.
     */
    private fun clearActiveAnnotation() {
        try {
            // Replace the current tool with a fresh tool of mode 1, dropping any active annotation
            mToolManager!!.setTool(mToolManager!!.createTool(1, null) as Tool)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Removes every annotation on every page under the write lock. Indices go downward so removals
     * do not shift entries not yet visited: three annotations are removed at 2, 1, then 0. The
     * finally block unlocks even after an error; the full update redraws, and the menu recompute
     * then hides finalize for types "0" and "4".
     */
    protected open fun deleteAllAnnotations() {
        try {
            if (mPDFDoc == null) {
                return
            }

            try {
                mPDFDoc?.initSecurityHandler()
                mPdfViewCtrl?.docLock(true)
                val itr = mPDFDoc?.pageIterator
                while (itr != null && itr.hasNext()) {
                    val page = itr.next()
                    if (page != null) {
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

    /**
     * Not cancelable, so the user must choose; deleting removes all annotations and then replaces
     * the active tool.
     */
    protected open fun showClearAnnotationAlert() {
        val builder1 = AlertDialog.Builder(activityContext)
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
            clearActiveAnnotation()
            dialog.cancel()
        }
        ZenviRelUtil.setDialogButtonSize(builder1.show())
    }

    /**
     * Converts screen point (-10, -10) to page coordinates and back, and taps there so the tap
     * misses every annotation. mTargetPoint is left holding page coordinates, so callers that read
     * it as a screen point must set it again first.
     */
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

    /**
     * Converts all four crop box corners to the screen and takes their min and max, giving an
     * axis-aligned box for any rotation, then adds the scroll offsets. Corners spanning x 40 to
     * 560 with scrollX 100 give left 140 and right 660. Returns null for page numbers below 1, a
     * missing control, document or page, or an exception; the read lock is released in finally.
     */
    private fun buildPageBoundBoxOnClient(pageNum_: Int): RectF? {
        val viewCtrl = mPdfViewCtrl
        var bbox: RectF? = null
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

                        val finalX1 = Math.min(Math.min(Math.min(pageLocation1[0], pageLocation2[0]), pageLocation3[0]), pageLocation4[0])
                        val finalX2 = Math.max(Math.max(Math.max(pageLocation1[0], pageLocation2[0]), pageLocation3[0]), pageLocation4[0])
                        val finalY1 = Math.min(Math.min(Math.min(pageLocation1[1], pageLocation2[1]), pageLocation3[1]), pageLocation4[1])
                        val finalY2 = Math.max(Math.max(Math.max(pageLocation1[1], pageLocation2[1]), pageLocation3[1]), pageLocation4[1])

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

                viewCtrl.docUnlockRead()
            }
        }
        return bbox
    }

    /**
     * Deletes the two recipient signatures and two recipient initials stored as prefix plus the
     * name without extension plus ".png", the names displaySignature reads for types 2, 3, 5 and
     * 6; onCreateView calls it with fileName.
     */
    protected open fun deleteThirdPartySignature(signedRecipientEmail: String) {
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_1" + fileHelper.removeFileExtension(signedRecipientEmail) + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_2" + fileHelper.removeFileExtension(signedRecipientEmail) + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("first_initials" + fileHelper.removeFileExtension(signedRecipientEmail) + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("second_initials" + fileHelper.removeFileExtension(signedRecipientEmail) + ".png")
    }

    /**
     * Rebuilds mMapAnnots with 1-based page keys; each list holds that page's annotations from
     * last to first, pages without annotations get an empty list, and a null document leaves the
     * map untouched.
     */
    private fun storeAllAnnotations() {
        if (mPDFDoc == null) {
            return
        }

        mMapAnnots.clear()
        try {
            mPDFDoc?.initSecurityHandler()
            val itpdfpage = mPDFDoc?.pageIterator
            var index = 0
            while (itpdfpage != null && itpdfpage.hasNext()) {
                index++
                val mCurPage = itpdfpage.next()
                val annotations = mutableListOf<Annot>()
                if (mCurPage != null) {
                    for (i in mCurPage.numAnnots - 1 downTo 0) {
                        val annot = mCurPage.getAnnot(i)
                        if (annot != null) {
                            annotations.add(annot)
                        }
                    }
                }
                mMapAnnots[index] = annotations
            }
        } catch (e: PDFNetException) {
            e.printStackTrace()
        }
    }

    /**
     * Tablets show the upgrade dialog fragment, phones start IAPActivity; both use the upgrade
     * source "alert_save_draft".
     */
    protected open fun launchUpgradeFragment() {
        if (ZenviRelUtil.isDeviceTablet(activityContext!!)) {
            val iabUpgradeFragment = IabUpgradeFragment()
            val arguments = Bundle()
            arguments.putString("upgrade_source", "alert_save_draft")
            iabUpgradeFragment.arguments = arguments
            iabUpgradeFragment.show(parentFragmentManager, "")
        }else {
            val intent = Intent(activityContext, IAPActivity::class.java)
            intent.putExtra("upgrade_source", "alert_save_draft")
            startActivity(intent)
        }
    }

    /**
     * Stores the annotations first, then checks credits when the subclass asks for it: -1 or less
     * shows the upgrade alert, 0 with showZeroCreditDialog shows the emergency credit dialog, and
     * anything else goes to the finalize dialog. With 0 credits and the flag already cleared, the
     * finalize dialog shows directly.
     */
    private fun finishSigning() {
        storeAllAnnotations()
        if (showCreditAlertWhenUserIsOnLowPlan()) {
            val credits = CreditsManager.getCredits(activityContext)
            if (credits <= -1) {
                showUpgradeToStandardAlert()
            } else if (credits == 0 && showZeroCreditDialog) {
                showEmergencyCreditDialog()
            } else {
                showFinalizeDialog()
            }
        } else {
            showFinalizeDialog()
        }
    }

    /**
     * Has only a positive button; dismissing the dialog any other way does not continue to
     * finalizing.
     */
    private fun showEmergencyCreditDialog() {
        val gotItAlert = AlertDialog.Builder(activityContext)
        gotItAlert.setTitle(getString(R.string.credit_alert_zero_title))
        gotItAlert.setMessage(getString(R.string.credit_alert_zero_message))
        gotItAlert.setPositiveButton(R.string.use_an_emergency_credit,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        showFinalizeDialog()
                    }
                })
        ZenviRelUtil.setDialogButtonSize(gotItAlert.show())
    }

    /**
     * Offers upgrading or cancelling; neither path finalizes the document.
     */
    private fun showUpgradeToStandardAlert() {
        val builder = AlertDialog.Builder(activityContext)
        val upgradeToStandardInsteadButtonString = getString(R.string.upgrade_to_standard_instead)
        val creditAlertTitle = resources.getString(R.string.keep_no_plan)
        val creditAlertMessage = getString(R.string.credit_alert_ineligible_message)
        builder.setTitle(creditAlertTitle)
        builder.setMessage(creditAlertMessage)
        builder.setPositiveButton(upgradeToStandardInsteadButtonString,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        launchUpgradeFragment()
                    }
                })
        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        ZenviRelUtil.setDialogButtonSize(builder.show())
    }

    /**
     * Positive clears showZeroCreditDialog so later finishes skip the emergency dialog. Online it
     * flattens, saves and finalizes; offline, file type "4" gets an error message and other types
     * are offered saving as a draft. The draft button appears only when canSaveAsDraft allows it,
     * and the dialog is shown only while the activity is not finishing.
     */
    private fun showFinalizeDialog() {
        val builder1 = AlertDialog.Builder(activityContext).setMessage(getFinalizeMessage()).setTitle(getString(R.string.warning))
                .setPositiveButton(getString(R.string.keep_finalize), object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.dismiss()
                        showZeroCreditDialog = false
                        if (ZenviRelUtil.isConnectingToInternet(activityContext!!)) {
                            flattenAndFinalizeDocument()
                        } else if (fileType == "4") {
                            ZenviRelUtil.showErrorMessage(activity,
                                    getString(R.string.no_internet_connection))
                        } else {
                            showConnectivityErrorForFinalizingDoc()
                        }
                    }
                }).setNegativeButton(getString(R.string.keep_continue_editing),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }).setCancelable(true)

        if (canSaveAsDraft()) {
            builder1.setNeutralButton(getString(R.string.save_as_draft),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.dismiss()
                            saveDocumentToDraft()
                        }
                    })
        } else {
            builder1.setNeutralButton("", null)
        }

        val dialog = builder1.create()
        dialog.setCanceledOnTouchOutside(true)
        if (activityContext != null && !activityContext!!.isFinishing) {
            dialog.show()
        }
        ZenviRelUtil.setDialogButtonSize(dialog)
    }

    /**
     * Flattening happens in memory, then saveDocument writes it, so finalizeDocument runs after
     * the flattened document is on disk.
     */
    private fun flattenAndFinalizeDocument() {
        flattenDocument(mPDFDoc)
        saveDocument()
        finalizeDocument()
    }

    /**
     * Offers saving as a draft when finalizing is not possible offline; cancel only dismisses.
     */
    private fun showConnectivityErrorForFinalizingDoc() {
        val textviewNo: String
        val textviewYes: String
        val titleText: String
        val strDialogMessage: String
        val builder = AlertDialog.Builder(activityContext)
        textviewNo = resources.getString(R.string.cancel)
        textviewYes = resources.getString(R.string.save_as_draft)
        titleText = resources.getString(R.string.no_internet_connection)
        strDialogMessage = resources.getString(R.string.no_internet_finalize_later)
        builder.setMessage(strDialogMessage)
                .setTitle(titleText)
                .setPositiveButton(textviewYes,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, id: Int) {
                                dialog.dismiss()
                                saveDocumentToDraft()
                            }
                        })
                .setNegativeButton(textviewNo, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        val connectivityErrorAlert = builder.create()
        connectivityErrorAlert.show()
        ZenviRelUtil.setDialogButtonSize(connectivityErrorAlert)
    }

    /**
     * Same online and offline branching as the finalize dialog, plus an upgrade button; unlike
     * that dialog, it does not clear showZeroCreditDialog.
     */
    protected fun showUpgradeToAnyPlanDialogToNonPaidUsers() {

        val bldr1 = AlertDialog.Builder(activityContext)
        val textviewYes = resources.getString(R.string.finalize_text)
        val textviewNo = resources.getString(R.string.cancel)
        val upgradeButtonString = resources.getString(R.string.upgrade)
        val messageString = resources.getString(R.string.discard_changes_subtitle)

        bldr1.setMessage(messageString)
                .setNeutralButton(upgradeButtonString,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                launchUpgradeFragment()
                            }
                        })
                .setNegativeButton(textviewNo, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .setPositiveButton(textviewYes,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, id: Int) {
                                if (ZenviRelUtil.isConnectingToInternet(activityContext!!)) {
                                    flattenAndFinalizeDocument()
                                } else if (fileType == "4") {
                                    ZenviRelUtil.showErrorMessage(activity,
                                            getString(R.string.no_internet_connection))
                                } else {
                                    showConnectivityErrorForFinalizingDoc()
                                }
                            }
                        })
        val connectivityErrorAlert = bldr1.create()
        connectivityErrorAlert.show()

        ZenviRelUtil.setDialogButtonSize(connectivityErrorAlert)
    }

    /**
     * If the open file is already the temporary draft path, it is saved in place incrementally;
     * otherwise a full save in the subclass's mode goes to that draft path. Each save is wrapped
     * so unlock runs even when save throws; exceptions are printed.
     */
    protected open fun saveDocument() {
        if (mPDFDoc == null) {
            return
        }

        if (mCurrentFile?.absolutePath.equals(getTempDraftPathWithFile(fileName), ignoreCase = true)) {
            try {
                mPDFDoc?.lock()
                try {
                    mPDFDoc?.save(mCurrentFile?.absolutePath, SDFDoc.SaveMode.INCREMENTAL, null)
                } finally {
                    mPDFDoc?.unlock()
                }
            } catch (e: PDFNetException) {
                e.printStackTrace()
            }

        } else {
            try {
                val saveMode = getDocumentSaveMode()
                mPDFDoc?.lock()
                try {
                    mPDFDoc?.save(getTempDraftPathWithFile(fileName), saveMode, null)
                } finally {
                    mPDFDoc?.unlock()
                }
            } catch (e: PDFNetException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Discard deselects, removes every annotation and leaves the screen; upgrade opens the same
     * destinations as launchUpgradeFragment. A BadTokenException from showing while the window is
     * gone is sent to Crashlytics instead of crashing.
     */
    protected open fun showExitDialogToNonPaidUsers() {
        try {
            val builder = AlertDialog.Builder(activityContext)
            builder.setTitle(getString(R.string.exit_dialog_title_editor))
            builder.setMessage(getString(R.string.discard_changes_subtitle))
            builder.setPositiveButton(getString(R.string.discard_changes),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.cancel()
                            unselectAllAnnotations()
                            deleteAllAnnotations()
                            exitFragmentGracefully(false, null, DocumentHostFragment.GoToTab.NONE)
                        }
                    })
            builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            builder.setNeutralButton(getString(R.string.upgrade),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            if (ZenviRelUtil.isDeviceTablet(activityContext)) {
                                val iabUpgradeFragment = IabUpgradeFragment()
                                val arguments = Bundle()
                                arguments.putString("upgrade_source", "alert_save_draft")
                                iabUpgradeFragment.arguments = arguments
                                iabUpgradeFragment.show(parentFragmentManager, "")
                            } else {
                                val intent = Intent(activityContext, IAPActivity::class.java)
                                intent.putExtra("upgrade_source", "alert_save_draft")
                                activityContext!!.startActivity(intent)
                            }
                        }
                    })
            val alert = builder.show()

            ZenviRelUtil.setDialogButtonSize(alert)

        } catch (ex: WindowManager.BadTokenException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Deletes every ".xml" file in the app's private file list, not only this document's, then the
     * jpg and png recipient signature files and the png recipient initials for this document's
     * name without extension.
     */
    protected open fun deleteTemporaryFiles() {
        val fileName = fileHelper.removeFileExtension(fileName)
        val iframe = activityContext!!.fileList()

        iframe.forEach {
            val extension = fileHelper.getFileExtension(it)
            if (extension.equals("xml", ignoreCase = true)) {
                fileHelper.deletePrivateFileByGetFileStreamPath(it)
            }
        }
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_1" + fileName + ".jpg")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_2" + fileName + ".jpg")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_1" + fileName + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_2" + fileName + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("first_initials" + fileName + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("second_initials" + fileName + ".png")
    }

    override fun disposeViewModels() {
        super.disposeViewModels()
        signedDocumentsViewModel.dispose()
    }

    /**
     * Finds the drawable named selectedCheckbox in this package, writes it to "<name>.png" in
     * private storage and places it through initImage. A name containing "checkbox" makes
     * checkSignatureType and embedImage treat it as a checkbox, scaled to 400 wide.
     */
    fun placeCheckbox(selectedCheckbox: String) {
        dismissCoachMark2()
        shouldShowFinalizeOption = true
        originalState = false
        val drawableId = resources.getIdentifier(selectedCheckbox, "drawable", "com.zalvetra.zenvirel")
        val bitmap = BitmapFactory.decodeResource(resources, drawableId)
        try {
            val outStream = activityContext?.openFileOutput("$selectedCheckbox.png", 0)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            try {
                outStream?.flush()
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            var imagePath = activityContext?.getFileStreamPath("$selectedCheckbox.png")?.absolutePath
            if (null == imagePath) imagePath = ""
            initImage(imagePath, false)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Only file type "2" marks the draft as modified.
        if (getFileType() == "2") {
            isDraftModified = true
        }

        invalidateOptionsMenu()
    }

    /**
     * Places the freestyle drawing only when "signeasy_freestyle" is available and the person type
     * is 7, which selectedFreestyle sets; otherwise nothing is placed but the finalize flags are
     * already set.
     */
    private fun displayFreestyleText() {
        shouldShowFinalizeOption = true
        originalState = false
        if (imageFileHelper.isUserSignatureAvailable("signeasy_freestyle") && Signature.signaturePersonType == 7) {
            setSignatureView(ImageView(activityContext))
            getSignatureView()!!.tag = "signature_view"
            getSignatureView()!!.setBackgroundResource(2131231616)
            var imagePath = ""
            if (Signature.signaturePersonType == 7) {
                imagePath = activityContext!!.getFileStreamPath("signeasy_freestyle.png").absolutePath
                Log.v("", "::imagePath::$imagePath")
            }
            Log.i("ZenviRelLog", "Signature width height:$originalSignatureWidth;$originalSignatureHeight")
            initImage(imagePath, false)
            invalidateOptionsMenu()
            if (getFileType() == "2") {
                isDraftModified = true
            }
        }


    }

    /**
     * Places the saved image for the current Signature.signaturePersonType: 1 and 4 are the
     * current user's signature and initials, and 2, 3, 5 and 6 are recipient files named prefix
     * plus document name. For "contract.pdf" and type 3 the file is "signature_2contract.png". If
     * the matching file is missing, it returns after setting the finalize flags.
     */
    private fun displaySignature() {

        val file = fileHelper.removeFileExtension(getFileName())
        shouldShowFinalizeOption = true
        originalState = false
        val isPersonType1 = imageFileHelper.isUserSignatureAvailable(getCurrentUser()) && Signature.signaturePersonType == 1
        val isPersonType2 = imageFileHelper.isUserSignatureAvailable("signature_1" + file) && Signature.signaturePersonType == 2
        val isPersonType3 = imageFileHelper.isUserSignatureAvailable("signature_2" + file) && Signature.signaturePersonType == 3
        val isPersonType4 = imageFileHelper.isUserSignatureAvailable(getCurrentUser() + "_initials") && Signature.signaturePersonType == 4
        val isPersonType5 = imageFileHelper.isUserSignatureAvailable("first_initials" + file) && Signature.signaturePersonType == 5
        val isPersonType6 = imageFileHelper.isUserSignatureAvailable("second_initials" + file) && Signature.signaturePersonType == 6

        if (isPersonType1 || isPersonType2 || isPersonType3 || isPersonType4 || isPersonType5 || isPersonType6) {

        } else {
            return
        }
        setSignatureView(ImageView(activityContext))
        getSignatureView()!!.tag = "signature_view"
        getSignatureView()!!.setBackgroundResource(2131231616)
        var imagePath = ""
        // the person type selects which saved image file gets placed
        when(Signature.signaturePersonType)
        {
            1 ->  {
                imagePath = activityContext!!.getFileStreamPath(getCurrentUser() + ".png").absolutePath
                Log.v("", "::imagePath::$imagePath")
            }
            2 -> imagePath = activityContext!!.getFileStreamPath("signature_1$file.png").absolutePath
            3 -> imagePath = activityContext!!.getFileStreamPath("signature_2$file.png").absolutePath
            4 -> imagePath = activityContext!!.getFileStreamPath(getCurrentUser() + "_initials.png").absolutePath
            5 -> imagePath = activityContext!!.getFileStreamPath("first_initials$file.png").absolutePath
            6 -> imagePath = activityContext!!.getFileStreamPath("second_initials$file.png").absolutePath
        }
        Log.i("ZenviRelLog", "Signature width height:$originalSignatureWidth;$originalSignatureHeight")
        initImage(imagePath, false)
        invalidateOptionsMenu()
        if (getFileType() == "2") {
            isDraftModified = true
        }
    }

    /**
     * Stores the person type globally, then places the saved image if one exists, logging a
     * saved-signature event for type 1. Otherwise it opens drawing with request 3: a Signature
     * dialog on tablets, SignatureActivity on phones. The result comes back to onActivityResult,
     * which calls displaySignature when there are no markers.
     */
    fun signatureOrInitials(signaturePersonType: Int) {
        Signature.signaturePersonType = signaturePersonType
        val file = fileHelper.removeFileExtension(getFileName())
        val isPersonType1 = imageFileHelper.isUserSignatureAvailable(getCurrentUser()) && Signature.signaturePersonType == 1
        val isPersonType2 = imageFileHelper.isUserSignatureAvailable("signature_1" + file) && Signature.signaturePersonType == 2
        val isPersonType3 = imageFileHelper.isUserSignatureAvailable("signature_2" + file) && Signature.signaturePersonType == 3
        val isPersonType4 = imageFileHelper.isUserSignatureAvailable(getCurrentUser() + "_initials") && Signature.signaturePersonType == 4
        val isPersonType5 = imageFileHelper.isUserSignatureAvailable("first_initials" + file) && Signature.signaturePersonType == 5
        val isPersonType6 = imageFileHelper.isUserSignatureAvailable("second_initials" + file) && Signature.signaturePersonType == 6

        if (isPersonType1 || isPersonType2 || isPersonType3 || isPersonType4 || isPersonType5 || isPersonType6) {
            Log.i("ZenviRelLog", "==========SignDocument===signatureOrInitials===true")
            displaySignature()
            if (isPersonType1) {
                val map = HashMap<String, Any>()
                map["type"] = "saved_signature"
                MixpanelEventLog.logEvent(activityContext, "SIGNATURE_DRAWN", map)
            }
        } else {
            Log.i("ZenviRelLog", "==========SignDocument===signatureOrInitials===false")
            // nothing saved for the requested type yet, so let the user draw it
            if (documentHostFragment != null && documentHostFragment!!.isTablet()) {
                signatureFragment = Signature()
                val args = Bundle()
                args.putString("fileName", fileHelper.removeFileExtension(getFileName()))
                signatureFragment?.arguments = args
                signatureFragment?.setTargetFragment(this, 3)
                signatureFragment?.show(parentFragmentManager, "")
            } else {
                val intent = Intent(activityContext, SignatureActivity::class.java)
                intent.putExtra("fileName", fileHelper.removeFileExtension(getFileName()))
                startActivityForResult(intent, 3)
            }
        }
    }

    /**
     * Rotates only when the subclass allows it; otherwise shows a toast.
     */
    protected open fun handleRotation() {
        if (canRotateDocument()) {
            rotateDocument()
        } else {
            Toast.makeText(activityContext!!.applicationContext, 2131887068, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Rotates the current page a quarter turn counter-clockwise if it has no annotations.
     */
    private fun rotateDocument(){
        val currentPageNo = mPdfViewCtrl?.currentPage
        if(mPDFDoc != null && currentPageNo != null){
            try {
                mPdfViewCtrl?.docLock(true)
                mPDFDoc?.initSecurityHandler()
                val currentPage = mPDFDoc?.getPage(currentPageNo)
                // Pages that already have annotations are not rotated; a toast explains instead.
                if(currentPage != null && currentPage.numAnnots == 0){
                    val oldRotation = currentPage.rotation
                    var newRotation = Page.e_0
                    // Each step turns a quarter back: 0 becomes 270, 90 becomes 0, 180 becomes 90
                    // and 270 becomes 180; the page layout is then refreshed.
                    when (oldRotation) {
                        Page.e_0 -> newRotation = Page.e_270
                        Page.e_90 -> newRotation = Page.e_0
                        Page.e_180 -> newRotation = Page.e_90
                        Page.e_270 -> newRotation = Page.e_180
                    }
                    currentPage.rotation = newRotation
                    mPdfViewCtrl?.updatePageLayout()
                }else{
                    Toast.makeText(activityContext!!.applicationContext, R.string.toast_rotate, Toast.LENGTH_LONG).show()
                }
            } catch (ex: PDFNetException) {
                ex.printStackTrace()
            } finally {
                mPdfViewCtrl?.docUnlock()
            }
        }
    }

    /**
     * Counts the annotations on all pages of this document.
     */
    private fun checkAnnotCountInDoc(): Int{
        // Sums numAnnots over every page of the view control's document; an exception returns the
        // total counted so far.
        var annotCount = 0
        try{
            if(mPdfViewCtrl != null){
                val pageIterator = mPdfViewCtrl?.doc?.pageIterator
                while (pageIterator != null && pageIterator.hasNext()){
                    val page = pageIterator.next()
                    annotCount += page?.numAnnots ?: 0
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return annotCount
    }

    /**
     * Removes the annot from the document if exists else does nothing
     */
    private fun removeAnnot(ctrl: PDFViewCtrl?, page : Page?, pageNum : Int){
        // With a null page the removal is skipped, but the view update still runs and mAnnot is
        // still cleared.
        try{
            if (mAnnot != null) {
                page?.annotRemove(mAnnot)
                ctrl?.update(mAnnot, pageNum)
                mAnnot = null
            }
        } catch (e: PDFNetException) {
            e.printStackTrace()
        }
    }

    /**
     * Add date format meta data to the annotation
     */
    private fun appendMetaDataToAnnotation(annot: Annot?, dateFormat : String?){
        // NM holds "type:count" followed by comma-separated key:value pairs. An existing
        // DATE_FORMAT value is replaced, otherwise one is appended: "Date:1" with "3" becomes
        // "Date:1,DATE_FORMAT:3", and a later "5" gives "Date:1,DATE_FORMAT:5". A null format does
        // nothing; a null annot throws into the catch.
        dateFormat ?: return
        try{
            val annotSdfObj = annot!!.sdfObj
            val extractedDateFormat = fetchMetaDataFromAnnotationWithKey(annot)
            if(extractedDateFormat != null){
                if (annotSdfObj != null) {
                    val currentNMText = annotSdfObj.findObj("NM").asPDFText
                    Log.d("currentNMText", "   $currentNMText")
                    annotSdfObj.putString("NM", currentNMText.replace("DATE_FORMAT:$extractedDateFormat", "DATE_FORMAT:$dateFormat"))
                }
            }else if (annotSdfObj != null){
                val currentNMText = annotSdfObj.findObj("NM").asPDFText
                Log.d("currentNMText", "   $currentNMText")
                annotSdfObj.putString("NM", "$currentNMText,DATE_FORMAT:$dateFormat")
                val updatedNM = annotSdfObj.findObj("NM").asPDFText
                Log.d("updatedNMText", "   $updatedNM")
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Fetches the date format meta data from the annotation
     */
    private fun fetchMetaDataFromAnnotationWithKey(annot: Annot) : String?{
        // Splits NM on commas and each part on colons, and takes the token after a "DATE_FORMAT"
        // key, so "Date:1,DATE_FORMAT:3" gives "3" and the last occurrence wins. A key with no
        // value throws NoSuchElementException, which the catch absorbs.
        var extractedMetaDataValue : String? = null
        try{
            val annotSdfObj = annot.sdfObj
            if(annotSdfObj != null){
                val currentNMText = annotSdfObj.findObj("NM").asPDFText
                Log.d("currentNMText", "   $currentNMText")
                StringTokenizer(currentNMText, ",").let{
                    while(it.hasMoreTokens()){
                        val token = it.nextToken()
                        StringTokenizer(token, ":").let { keyValTokenizer ->
                            while(keyValTokenizer.hasMoreTokens()){
                                val key = keyValTokenizer.nextToken()
                                if(key == "DATE_FORMAT"){
                                    extractedMetaDataValue = keyValTokenizer.nextToken()
                                }
                            }
                        }

                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return extractedMetaDataValue
    }

    /**
     * flag is the toast's current visibility: View.VISIBLE (0) fades it out over 400 ms and then
     * sets it GONE; any other value makes it visible and fades it in, so repeated long presses
     * toggle it.
     */
    private fun fadeinFadeoutRotateToast(flag: Int) {
        val fadeIn = ObjectAnimator.ofFloat(toastRotateAndClear, View.ALPHA, 1f)
        val fadeOut = ObjectAnimator.ofFloat(toastRotateAndClear, View.ALPHA, 0f)
        fadeIn.duration = 400L
        fadeOut.duration = 400L

        fadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                toastRotateAndClear.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        fadeIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                toastRotateAndClear.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        if (flag == 0)
            fadeOut.start()
        else
            fadeIn.start()
    }

    /**
     * The picked path comes back with request 5050 as "image_path" and is passed to placeImage.
     */
    private fun launchImageAction() {
        startActivityForResult(Intent(activityContext, ImageGridActivity::class.java), 5050)
    }

    /**
     * Check if any annotation exists on the current page. If there are any annotation
     * this method will show an alert dialog.
     * Otherwise, it will do nothing.
     */
    private fun handleClearAnnotation() {
        // Only the current page is checked before the dialog is shown, while confirming it deletes
        // annotations on every page.
        try {
            mPDFDoc?.let {
                val page = it.getPage(mPageNum)
                if(page.numAnnots > 0){
                    showClearAnnotationAlert()
                }
            }
        } catch (e: PDFNetException) {
            e.printStackTrace()
        }
    }

    /**
     * The old freestyle image is deleted first, so the availability check in displayFreestyleText
     * passes only after a new drawing; the drawing returns with request 2.
     */
    private fun selectedFreestyle() {
        disposeFreestyleDrawing()
        Log.i("ZenviRelLog", "SignDocument#selectedFreestyle() hit.")
        Signature.signaturePersonType = 7
        if (documentHostFragment?.isTablet() == true) {
            signatureFragment = Signature()
            signatureFragment?.setTargetFragment(this, 2)
            signatureFragment?.show(parentFragmentManager, "")
        } else {
            startActivityForResult(Intent(activityContext, SignatureActivity::class.java), 2)
        }

    }

    private fun disposeFreestyleDrawing() {
        try {
            // delete the signature file if exists
            activityContext?.deleteFile("signeasy_freestyle.png")
        } catch (e: Exception) {
            Log.e("ZenviRelLog", "Exception deleting freestyle file")
        }
    }

    /**
     * Checks if the annotation exists within the document and removes it
     */
    private fun removeExistingAnnot(){
        // Removes mAnnot from page mPageNum; if the page lookup fails it is recorded, and
        // removeAnnot still clears mAnnot.
        if(mAnnot != null){
            var page: Page? = null
            try {
                page = mPdfViewCtrl?.doc?.getPage(mPageNum)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            removeAnnot(mPdfViewCtrl, page, mPageNum)
        }
    }

    /**
     * Handles the result of adding or changing a text or date annotation.
     */
    protected open fun onTextResult(intent: Intent) {
        // Reads the text (default "not available"), the colour index into COLORS_VALUE1 (default
        // 2), the change flags, the format index and the old annotation's position. A change
        // request removes the old annotation first and reuses its position; empty text then adds
        // nothing, so the old annotation is simply gone. Dates get DATE_FORMAT metadata.
        val bundle = intent.extras ?: return
        userText = bundle.getString("TextInitialsValue", "not available")
        textColor = ZenviRelConstant.COLORS_VALUE1[bundle.getInt("TextColor", 2)]
        val isDate = bundle.getBoolean("IS_CHANGE_DATE_REQUEST", false)
        val isText = bundle.getBoolean("IS_CHANGE_TEXT_REQUEST", false)
        dateFormatIndex = bundle.getInt("SEL_DATE_FORMAT", -1)
        val annotRectPos = bundle.getParcelable<RectPosition?>("ANNOT_POSITION")

        if (isDate || isText) removeExistingAnnot()

        if (!userText.isNullOrEmpty()) {
            if (isDate){
                annotTypeForQuickMenu = "Date"
                insertText(userText!!, isDate, annotRectPos)
                // Adding the date format to the metadata of the date annot
                appendMetaDataToAnnotation(mAnnot, "$dateFormatIndex")
            }else{
                annotTypeForQuickMenu = "Others"
                insertText(userText!!, isText, annotRectPos)
            }

            invalidateOptionsMenu()
            if (fileType == "2")
                isDraftModified = true
        }
    }

    /**
     * Rotate, clear and next are handled here, and every item is still passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        PDFSignatureDialog().setContext(this)
        when (item.itemId) {
            R.id.menu_rotate ->
                handleRotation()
            R.id.menu_clear -> {
                handleClearAnnotation()
            }
            R.id.menu_item_next ->{
                beforeFinishSigning()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Closes inline editing only when the active tool is mode 11.
     */
    protected fun closeFormFillTool() {
        mToolManager?.tool?.let {
            if (it.mode == 11) {
                it.onClose()
            }
        }
    }

    /**
     * Ends inline editing first when markers are present. Users below pro have the fingerprint and
     * signature timestamp preferences forced off. On Marshmallow and above with fingerprint on,
     * the biometric prompt leads to onVerificationComplete; otherwise the passcode check runs.
     */
    @TargetApi(23)
    private fun beforeFinishSigning() {

        if (hasMarkers)
            closeFormFillTool()

        val pref = PreferenceManager.getDefaultSharedPreferences(activity)
        if (ZenviRelUtil.isDeviceMarshmallowAndAbove()) {
            var isFingerprintEnabled = pref.getBoolean("is_fingerprint_enabled", false)

            if (!CreditsManager.isProAndAboveUser(activity)) {
                pref.edit().putBoolean("is_fingerprint_enabled", false).apply()
                pref.edit().putBoolean(getString(R.string.signature_timestamp_key), false).apply()
                isFingerprintEnabled = false
            }

            if (isFingerprintEnabled) {
                BiometricAuthHelper.promptBiometricDialog(activity!!, biometricPrompt)
            } else {
                checkIfPasswordExistsAndFinish()
            }
        } else {
            checkIfPasswordExistsAndFinish()
        }
    }

    /**
     * A stored KEY_ACCESS_CODE_DATE of 0 means no passcode, so signing finishes with both
     * second-factor flags cleared; otherwise PasswordLockActivity runs with request 106 and a
     * success result sets the passcode flag before finishing.
     */
    fun checkIfPasswordExistsAndFinish() {
        val accessCodeValue = PreferenceManager.getDefaultSharedPreferences(activityContext).getLong("KEY_ACCESS_CODE_DATE", 0L)
        if (accessCodeValue == 0L) {
            usedSecondFactorAuthImprint = false
            usedSecondFactorAuthPasscode = false
            finishSigning()
        } else {
            startActivityForResult(Intent(activityContext, PasswordLockActivity::class.java), 106)
        }
    }

    /**
     * Called from the biometric success callback.
     */
    fun onVerificationComplete() {
        usedSecondFactorAuthImprint = true
        finishSigning()
    }

    /**
     * Starts from isEditMode. Types "0" and "4": no annotations hides finalize; annotations with
     * no required markers left (or no engine) show it; otherwise it stays hidden. Type "2": shown
     * only in edit mode with annotations, leaving originalState as is. Example: type "0", two
     * annotations and one required marker left means hidden. A null fileType updates nothing.
     */
    public override fun invalidateOptionsMenu() {
        shouldShowFinalizeOption = isEditMode
        if (fileType != null) {
            if (fileType == "0" || fileType == "4") {
                if (checkAnnotCountInDoc() == 0) {
                    shouldShowFinalizeOption = false
                    originalState = true
                } else if ((mMarkerEngine?.remainingRequiredMarkersCount ?: 0) <= 0) {
                    shouldShowFinalizeOption = true
                    originalState = false
                } else {
                    shouldShowFinalizeOption = false
                    originalState = true
                }
            } else if (fileType == "2") {
                shouldShowFinalizeOption = isEditMode && checkAnnotCountInDoc() > 0
            }
            invalidateFinishMenuItem(shouldShowFinalizeOption, originalState)
            invalidateOriginalGroupOptions(isEditMode, shouldShowFinalizeOption)
        }
    }

    /**
     * For types "0" and "2" the original group follows edit mode, rotate and clear get click
     * listeners, and clear is visible only when finalize is; other types hide the group.
     * mToolbar!! throws if no toolbar exists.
     */
    private fun invalidateOriginalGroupOptions(
        isEditMode: Boolean,
        shouldShowFinalizeOption: Boolean
    ) {
        val mMenu: Menu = mToolbar!!.menu
        if (fileType == "0" || fileType == "2") {
            mMenu.setGroupVisible(R.id.group_original, isEditMode)
            val item = mMenu.findItem(R.id.menu_rotate)
            item?.setOnMenuItemClickListener {
                handleRotation()
                true // Return true to indicate that the click was handled
            }
            val mItem = mMenu.findItem(R.id.action_clear)
            mItem?.isVisible = shouldShowFinalizeOption
            mItem?.setOnMenuItemClickListener {
                handleClearAnnotation()
                true // Return true to indicate that the click was handled
            }
        } else {
            mMenu.setGroupVisible(R.id.group_original, false)
        }
    }

    /**
     * Enables finish only when finalize is shown and the document is changed, and hides it while
     * in-person viewing. The jiggle starts only on a change from disabled to enabled, so repeated
     * recomputes do not restart it. The action view must contain action_finish_menu.
     */
    private fun invalidateFinishMenuItem(
        shouldShowFinalizeOption: Boolean,
        originalState: Boolean
    ) {
        val mMenu = mToolbar?.menu
        mMenu?.let {
            val finishItem = it.findItem(R.id.action_finish)
            if (finishItem != null) {
                val enable = shouldShowFinalizeOption && !originalState
                val wasEnabled = finishItem.isEnabled
                finishItem.isEnabled = enable
                finishItem.isVisible = !inPersonViewDocument
                val view: ImageView = finishItem.actionView!!.findViewById(R.id.action_finish_menu)
                view.isEnabled = enable
                if (enable) {
                    view.setImageResource(R.mipmap.ic_siging_cmplete_enabled)
                    view.setOnClickListener { v -> beforeFinishSigning() }
                    if (!wasEnabled) {
                        startJiggleAnimation(view)
                    }
                } else {
                    cancelJiggleAnimation()
                    view.setImageResource(R.mipmap.ic_siging_cmplete_disabled)
                }
            }
        }
    }

    /**
     * Cancelling fires the listener that nulls jiggleAnimation; the rotation is reset to 0 and any
     * exception is ignored.
     */
    private fun cancelJiggleAnimation() {
        try {
            if (jiggleAnimation != null) {
                jiggleAnimation?.cancel()
            }
            val finishItem =
                mToolbar?.menu?.findItem(R.id.action_finish)
            val view =
                finishItem?.actionView?.findViewById<ImageView>(R.id.action_finish_menu)
            view?.clearAnimation()
            view?.rotation = 0f
        } catch (e: Exception) {
        }
    }

    /**
     * Rotates through 0, 55, -25, 25, -25 and back to 0 degrees in 500 ms. Each end restarts it
     * after a 300 ms delay while the fragment is added and the animation was not cancelled; count
     * reaches 5 at the fifth end, so it runs five times.
     */
    private fun startJiggleAnimation(view: ImageView) {
        cancelJiggleAnimation()
        jiggleAnimation = ObjectAnimator.ofFloat(
            view, "rotation",
            0.0f, 55.0f, -25.0f, 25.0f, -25.0f, 0.0f
        )
        jiggleAnimation?.duration = 500
        jiggleAnimation?.addListener(object : Animator.AnimatorListener {
            private var count = 0
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (++count < 5 && isAdded && jiggleAnimation != null) {
                    jiggleAnimation!!.startDelay = 300
                    jiggleAnimation!!.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                jiggleAnimation = null
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        jiggleAnimation?.start()
    }

    /**
     * isThumbnail true makes the stamp type "image" regardless of the path.
     */
    private fun placeImage(imagePath: String) {
        shouldShowFinalizeOption = true
        originalState = false
        initImage(imagePath, true)
        invalidateOptionsMenu()
        if (fileType == "2") {
            isDraftModified = true
        }
    }

    /**
     * Each quick action starts its flow and then dismisses the coach mark.
     */
    fun onFreeStyleClick() {
        launchFreestyleAction()
        dismissCoachMark2()
    }

    fun onImageClick() {
        launchImageAction()
        dismissCoachMark2()
    }

    fun onTextClick(mBundle: Bundle?) {
        launchTextAction(mBundle)
       dismissCoachMark2()
    }

    /**
     * Formats today's date with the chosen index or, at -1, the preference pattern, and an empty
     * pattern falls back to FORMAT_DISPLAY_TEXTS[0]. The colour comes from settings when none is
     * set. The text goes in at the tap point, so mTargetPoint must already be set; the current
     * index, which may be -1, is stored as DATE_FORMAT, and the "Date" counter is incremented
     * after insertion.
     */
    fun onDateClick() {
        val now1 = Date()
        val simpleDateFormat: SimpleDateFormat
        annotTypeForQuickMenu = "Date"
        if (textColor == 0) {
            textColor = ZenviRelConstant.COLORS_VALUE1[getFontColorFromSettings()]
        }
        val pattern: String? = if (dateFormatIndex == -1) {
            sharedPref.getString(getString(R.string.pref_date_format_key), getString(R.string.pref_date_format_default))
        } else {
            ZenviRelConstant.FORMAT_DISPLAY_TEXTS[dateFormatIndex]
        }
        simpleDateFormat =
            SimpleDateFormat(DateFormat.findSuitablePattern(if (pattern.isNullOrEmpty()) ZenviRelConstant.FORMAT_DISPLAY_TEXTS[0] else pattern))
        userText = simpleDateFormat.format(now1)
        insertText(userText!!, false, null)
        appendMetaDataToAnnotation(mAnnot, "" + dateFormatIndex)

        if (freeTextTypeCount!!.containsKey(annotTypeForQuickMenu!!)) {
            freeTextTypeCount!![annotTypeForQuickMenu!!] =
                freeTextTypeCount!![annotTypeForQuickMenu!!]!! + 1
        } else {
            freeTextTypeCount!![annotTypeForQuickMenu!!] = 1
        }
        shouldShowFinalizeOption = true
        originalState = false
        invalidateOptionsMenu()
        // Unlike the other placements, this sets the draft flag for every file type.
        isDraftModified = true
        dismissCoachMark2()
    }

    /**
     * Guests always get freestyle drawing instead of initials.
     */
    fun onInitialClick() {
        if (isGuestUser) {
            launchFreestyleAction()
        } else {
            launchInitialsAction()
        }
        dismissCoachMark2()
    }

    /**
     * Guests get freestyle; others mark the stamp type "Others" before choosing the signer.
     */
    fun onSignatureClick() {
        if (isGuestUser) {
            launchFreestyleAction()
        } else {
            AnnotEdit.stampType = "Others"
            launchSignatureAction()
        }
        dismissCoachMark2()
    }

    /**
     * Freestyle is available to business, enterprise, professional and guest users; others see an
     * upgrade dialog, which needs activityContext to be an Activity.
     */
    private fun launchFreestyleAction() {
        if (CreditsManager.isBusinessUser(activityContext) || CreditsManager.isEnterpriseUser(
                activityContext
            ) || CreditsManager.isProfessionalUser(
                activityContext
            ) || isGuestUser
        ) {
            selectedFreestyle()
        } else {
            ZenviRelUtil.showUpdateDialog(
                activityContext as Activity,
                "feature_freestyle",
                getString(R.string.upgrade_feature_content_text),
               getString(R.string.app_feature_freestyle)
            )
        }
    }

    /**
     * In-person mode asks whose signature through PDFSignatureDialog (argument 1); SELF goes
     * straight to person type 1. Any other mode, including null, does nothing.
     */
    private fun launchSignatureAction() {
        if (mSignatureEditMode === SignatureEditMode.YOU_OTHERS_IN_PERSON) {
            val signatureDialog = PDFSignatureDialog()
            signatureDialog.setContext(this)
            signatureDialog.setSignatureOrInitials(1)
            signatureDialog.show(parentFragmentManager, "signature")
        } else if (mSignatureEditMode === SignatureEditMode.SELF) {
            signatureOrInitials(1)
        }
    }

    /**
     * Same split as launchSignatureAction with dialog argument 2 and person type 4.
     */
    private fun launchInitialsAction() {
        if (mSignatureEditMode === SignatureEditMode.YOU_OTHERS_IN_PERSON) {
            val initialsDialog = PDFSignatureDialog()
            initialsDialog.setContext(this)
            initialsDialog.setSignatureOrInitials(2)
            initialsDialog.show(parentFragmentManager, "initials")
        } else if (mSignatureEditMode === SignatureEditMode.SELF) {
            signatureOrInitials(4)
        }
    }

    /**
     * For a change request it passes on the given colour, the previous text, the position and the
     * change flag; otherwise the current textColor. The "Others" counter is incremented before the
     * screen opens. Tablets show TextAnnotationFragment and phones use the "zenvirel.insert.text"
     * action; both use request 1, which ends in onTextResult.
     */
    private fun launchTextAction(mBundle: Bundle?) {
        annotTypeForQuickMenu = "Others"
        val mLaunchBundle = Bundle()
        mLaunchBundle.putBoolean(TAG_IS_GUEST_USER, isGuestUser)
        mLaunchBundle.putBoolean(TAG_HAS_MARKERS, hasMarkers)
        if (mBundle != null) {
            mLaunchBundle.putInt("TextColor", mBundle.getInt("TextColor"))
            val textHistory = mBundle.getString("TextHistory")
            if (textHistory != null && !textHistory.equals("", ignoreCase = true)) {
                mLaunchBundle.putString("TextHistory", textHistory)
            }
            if (mBundle.containsKey("ANNOT_POSITION")) {
                mLaunchBundle.putParcelable(
                    "ANNOT_POSITION",
                    mBundle.getParcelable("ANNOT_POSITION")
                )
            }
            if (mBundle.containsKey("IS_CHANGE_TEXT_REQUEST")) {
                mLaunchBundle.putBoolean(
                    "IS_CHANGE_TEXT_REQUEST",
                    mBundle.getBoolean("IS_CHANGE_TEXT_REQUEST")
                )
            }
        } else {
            mLaunchBundle.putInt("TextColor", textColor)
        }
        if (freeTextTypeCount != null && freeTextTypeCount!!.containsKey(annotTypeForQuickMenu!!)) {
            freeTextTypeCount!![annotTypeForQuickMenu!!] =
                freeTextTypeCount!![annotTypeForQuickMenu!!]!! + 1
        } else {
            freeTextTypeCount!![annotTypeForQuickMenu!!] = 1
        }
        if (isTablet(activityContext)) {
            val textAnnotationFragment = TextAnnotationFragment()
            textAnnotationFragment.arguments = mLaunchBundle
            textAnnotationFragment.setTargetFragment(this, 1)
            textAnnotationFragment.show(parentFragmentManager, "")
        } else {
            val mIntent = Intent("zenvirel.insert.text")
            mIntent.putExtras(mLaunchBundle)
            startActivityForResult(mIntent, 1)
        }
    }

    /**
     * Writes into the caller's bundle: tablets get the marker flag there, phones get "isDate"
     * there plus the marker flag and defaultDateFormat on the intent. Both use request 1, like
     * text entry.
     */
    fun launchDateFormat(extras: Bundle) {
        if (isTablet(activityContext)) {
            val dateFragment = DateAnnotationFragment()
            extras.putBoolean(TAG_HAS_MARKERS, hasMarkers)
            dateFragment.setArguments(extras)
            dateFragment.setTargetFragment(this, 1)
            dateFragment.show(parentFragmentManager, "")
        } else {
            val mIntent = Intent("zenvirel.insert.text")
            extras.putBoolean("isDate", true)
            mIntent.putExtra(TAG_HAS_MARKERS, hasMarkers)
            mIntent.putExtra("dateFormat", defaultDateFormat)
            mIntent.putExtras(extras)
            startActivityForResult(mIntent, 1)
        }
    }

    /**
     * Returns the index of the stored colour name in colors_array_new, ignoring case; a missing or
     * unknown name returns 2, the same fallback used by onTextResult and getColorIndexFromHex.
     */
    private fun getFontColorFromSettings(): Int {
        val mColor = sharedPref.getString(getString(R.string.pref_signature_color_key), "")
        val mFontColorNames = resources.getStringArray(R.array.colors_array_new)
        for (i in mFontColorNames.indices) {
            if (mFontColorNames[i].equals(mColor, ignoreCase = true)) {
                return i
            }
        }
        return 2
    }

    /**
     * Request codes: 1 text or date, 3 drawn signature or initials, 2 freestyle, 105 menu refresh,
     * 106 passcode, 5050 image. With markers, request 3 resumes the marker fill for the type set
     * before the drawing screen opened; otherwise the drawing is placed freely and type 1 logs a
     * drawing event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onTextResult(data!!)
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (hasMarkers) {
                // 1: user signature, 8: in-person signature, 4: user initials, 9: in-person initials
                if (Signature.signaturePersonType == 1 || Signature.signaturePersonType == 8) {
                    handleClickOnSignatureMarker(mLastSelectedMarker)
                } else if (Signature.signaturePersonType == 4 || Signature.signaturePersonType == 9) {
                    handleClickOnInitialsMarker(mLastSelectedMarker)
                }
            } else {
                displaySignature()
                if (Signature.signaturePersonType == 1) {
                    val eventProperties: MutableMap<String, Any> = HashMap()
                    eventProperties["type"] = "drawing"
                    MixpanelEventLog.logEvent(
                        activityContext,
                        "SIGNATURE_DRAWN",
                        eventProperties
                    )
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            displayFreestyleText()
        } else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("options", "open options menu")
                invalidateOptionsMenu()
            }
        } else if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                usedSecondFactorAuthPasscode = true
                finishSigning()
            }
        } else if (requestCode == 5050 && resultCode == Activity.RESULT_OK) {
            Log.i("ZenviRelLog", "--------onactivityresult:-----requestCode == IMAGE_ACTIVITY")
            val imgPath = data!!.extras?.getString("image_path")!!
            Log.i("ZenviRelLog", "---------ImagePath:$imgPath")
            placeImage(imgPath)
        }
    }

    /**
     * Only markers with an appearance get today's date in the marker's own pattern; the one-shot
     * delay flag is passed to the quick menu and then cleared.
     */
    private fun handlClickOnDateMarker(marker: Marker) {
        if (marker.isHasMarkerAppearance) {
            defaultDateFormat = DateAnnotationFragment.findSuitablePattern(marker.getmAdditionalInfo())
            val currentDate = SimpleDateFormat(defaultDateFormat).format(Date())
            mMarkerEngine?.apply {
                setMarkerValue(marker, currentDate, -1)
                showMarkerQuickMenu(marker, this@DocumentEditFragment, showMenuWithDelay)
            }
            showMenuWithDelay = false
        }
    }

    /**
     * Looks up the engine's own copy of the marker and makes it current when the passed one
     * differs. It remembers the passed marker, updates its text annotation by id on the current
     * page, and copies the appearance flag from the engine copy (true when none is found).
     */
    protected fun setCurrentMarker(marker: Marker?) {

        if (marker == null)
            return


        val m = mMarkerEngine?.findMarkerInList(marker)
        val isCurrentMarker = marker == mMarkerEngine?.currentMarker
        if (!isCurrentMarker) {
            mMarkerEngine?.currentMarker = m
        }
        mLastSelectedMarker = marker
        mMarkerEngine?.updateMarkerTextAnnotById(marker.getmMarkerId(), getMPageNum(), marker.textAnnot)
        marker.isHasMarkerAppearance = if (m != null) m.isHasMarkerAppearance else true
    }

    /**
     * Check, radio and choice markers toggle: a field reading true is cleared, otherwise a value
     * is set.
     */
    @Throws(PDFNetException::class)
    private fun handleMarkerClick(marker: Marker?) {
        if (marker == null) return
        setCurrentMarker(marker)
        if (marker.getmType() == Marker.Type.SIGNATURE) handleClickOnSignatureMarker(mLastSelectedMarker) else if (marker.getmType() == Marker.Type.INITIALS) {
            handleClickOnInitialsMarker(mLastSelectedMarker)
        } else if (marker.getmType() == Marker.Type.DATE) {
            handlClickOnDateMarker(marker)
        } else if (marker.getmType() == Marker.Type.CHECK
            || marker.getmType() == Marker.Type.RADIO
            || marker.getmType() == Marker.Type.CHOICE
        ) {
            val field: Field = marker.getmField()
            if (field.valueAsBool) mMarkerEngine?.removeMarkerValue(
                marker
            ) else mMarkerEngine?.setMarkerValue(marker, null, -1)

        }
    }

    /**
     * Falls back to the engine's current marker and sets the person type to 1 or 8. With an
     * appearance, an existing image fills the marker directly; otherwise drawing opens with
     * request 3, and onActivityResult calls back here with mLastSelectedMarker. Without an
     * appearance, the quick menu is shown.
     */
    private fun handleClickOnSignatureMarker(marker: Marker?) {
        var marker = marker
        if (marker == null) marker = mMarkerEngine?.currentMarker
        Signature.signaturePersonType = markerSignatureType
        val isUserSignatureExists = isMarkerUserSignatureExists(Signature.signaturePersonType)
        if (marker != null && marker.isHasMarkerAppearance) {
            if (isUserSignatureExists) {
                mMarkerEngine?.setMarkerValue(marker, null, Signature.signaturePersonType)
            } else {
                val hostFragment = documentHostFragment
                if (hostFragment != null && hostFragment.isTablet) {
                    signatureFragment = Signature()
                    val args = Bundle()
                    args.putString("fileName", fileHelper.removeFileExtension(fileName))
                    signatureFragment?.arguments = args
                    signatureFragment?.setTargetFragment(this, 3)
                    signatureFragment?.show(parentFragmentManager, "")
                } else {
                    val intent = Intent(activityContext, SignatureActivity::class.java)
                    intent.putExtra("fileName", fileHelper.removeFileExtension(fileName))
                    startActivityForResult(intent, 3)
                }
            }
        } else {
            mMarkerEngine?.showMarkerQuickMenu(marker, this, showMenuWithDelay)
            showMenuWithDelay = false
        }
    }

    /**
     * Types 1, 4, 8 and 9 map to the current user's signature, the current user's initials, and
     * the in-person signature and initials files; any other type returns false.
     */
    private fun isMarkerUserSignatureExists(type: Int): Boolean {
        var isUserSignatureExists = false
        isUserSignatureExists = when (type) {
            1 -> imageFileHelper.isUserSignatureAvailable(
                currentUser
            )
            4 -> imageFileHelper.isUserSignatureAvailable(currentUser+"_initials")
            8 -> imageFileHelper.isUserSignatureAvailable(
                "in_person_signature"
            )
            9 -> imageFileHelper.isUserSignatureAvailable(
                "in_person_initials"
            )
            else -> false
        }
        return isUserSignatureExists
    }

    /**
     * Initials version of handleClickOnSignatureMarker using markerInitialType (4 or 9) and the
     * same request 3 round trip.
     */
    private fun handleClickOnInitialsMarker(marker: Marker?) {
        var marker = marker
        if (marker == null) marker = mMarkerEngine?.currentMarker
        Signature.signaturePersonType = markerInitialType
        val isUserInitialsExists = isMarkerUserSignatureExists(Signature.signaturePersonType)
        if (marker != null && marker.isHasMarkerAppearance) {
            if (isUserInitialsExists) {
                mMarkerEngine?.setMarkerValue(marker, null, Signature.signaturePersonType)
            } else {
                val hostFragment = documentHostFragment
                if (hostFragment != null && hostFragment.isTablet) {
                    signatureFragment = Signature()
                    val args = Bundle()
                    args.putString("fileName", fileHelper.removeFileExtension(fileName))
                    signatureFragment?.arguments = args
                    signatureFragment?.setTargetFragment(this, 3)
                    signatureFragment?.show(parentFragmentManager, "")
                } else {
                    val intent = Intent(activityContext, SignatureActivity::class.java)
                    intent.putExtra("fileName", fileHelper.removeFileExtension(fileName))
                    startActivityForResult(intent, 3)
                }
            }
        } else {
            mMarkerEngine?.showMarkerQuickMenu(marker, this, showMenuWithDelay)
            showMenuWithDelay = false
        }
    }

    /**
     * Hands the last selected marker to the form fill tool so edits go to it, and shows
     * suggestions only for TEXT markers while personal details are enabled.
     */
    override fun onFormInlineEditingBegin() {
        val tool = mToolManager?.tool
        // mode 11 is the form fill tool
        if (tool != null && tool.mode == 11) {
            (tool as FormFill).marker = mLastSelectedMarker
        }

        if (showPersonalDetails && mLastSelectedMarker?.getmType() == Marker.Type.TEXT) {
            textSuggestionView?.show()
        }
    }

    /**
     * Every finished inline edit is saved to the text history, empty text included, before the
     * suggestions are hidden.
     */
    override fun onFormInlineEditingEnd(
        fieldText: String,
        marker: Marker?,
        inlineEditingAnnot: Annot?
    ) {
        insertTextHistoryRow(fieldText)
        textSuggestionView?.apply {
            hide()
        }
    }

    /**
     * Empty text removes the text marker's value; any other text marks it as set.
     */
    override fun onFormInlineTextChanges(s: String?, marker: Marker?) {

        if (marker == null) {
            return
        }
        if (s.isNullOrEmpty()) {
            mMarkerEngine?.removeTextMarker(marker, false)
        } else {
            mMarkerEngine?.onTextMarkerValueSet(marker)
        }
    }

    /**
     * The filled count is lowered first, since the date screen sets the value again. The marker's
     * hex colour is mapped to an index and then to a COLORS_VALUE1 value, and its format index and
     * current value go along.
     */
    override fun onChangeDate(marker: Marker?) {
        val data = Bundle()
        data.putBoolean("IS_CHANGE_DATE_REQUEST", true)
        data.putInt(
            "SEL_DATE_FORMAT",
            DateAnnotationFragment.findSuitablePatternIndex(marker?.getmAdditionalInfo())
        )
        val dateValue = marker?.getmField()?.valueAsString
        data.putString("SEL_DATE", dateValue)
        val color = ZenviRelConstant
            .COLORS_VALUE1[getColorIndexFromHex(marker?.getmAnnotColor())]
        data.putInt("TextColor", color)
        mMarkerEngine?.decreaseFilledMarkerCount()
        isInChangeDateMode = true
        launchDateFormat(data)
    }

    /**
     * Hides suggestions, removes the marker's text and shows the marker action bar again.
     */
    override fun onFieldDelete(marker: Marker?) {
        textSuggestionView?.hide()
        marker?.apply {
            mMarkerEngine?.removeTextMarker(this, true)
        }
        layoutMarkerActions?.visibility = View.VISIBLE
    }

    /**
     * Stores the entered text in the user's text history, keeping at most 20 rows
     * by dropping the first one when the limit is reached.
     */
    private fun insertTextHistoryRow(fieldText: String?) {
        // Runs on a new thread with the application context. The query is limited to the current
        // user's rows; when 20 or more exist, the first row in the cursor's order is deleted, so
        // 20 rows become 19 and the insert brings them back to 20. Errors are printed and the
        // cursor is always closed.
        val ir = Runnable {
            val context = activityContext
            val contextApp: Context? = context?.applicationContext
            if (contextApp != null && currentUser != null) {
                var cursor: Cursor? = null
                try {
                    val where = "useremail = ?"
                    cursor = contextApp.contentResolver.query(
                        ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI,
                        null,
                        where,
                        arrayOf(currentUser),
                        null
                    )
                    if (cursor != null && cursor.count >= 20) {
                        cursor.moveToFirst()
                        val id = cursor.getString(
                            cursor.getColumnIndex(
                                android.provider.BaseColumns._ID
                            )
                        )
                        contextApp.contentResolver
                            .delete(
                                ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI,
                                android.provider.BaseColumns._ID + " = ?",
                                arrayOf(id)
                            )
                    }
                    val values = ContentValues()
                    values.put("text", fieldText)
                    values.put("useremail", currentUser)
                    contextApp.contentResolver.insert(
                        ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI,
                        values
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            }
        }
        Thread(ir).start()
    }

    /**
     * Fills the inline editor from prefillText when form fill asks for it.
     */
    override fun prefillEditorText() {
        setEditorText(prefillText)
    }

    /**
     * Does nothing unless the active tool is form fill (mode 11).
     */
    protected fun setEditorText(str: String?, isDate: Boolean = false) {
        val tool =
            if (mToolManager == null) null else mToolManager?.getTool()
        // 11 is the form fill tool mode
        if (tool == null || tool.mode != 11) {
            return
        }
        (tool as FormFill).setEditorText(str, isDate)
    }

    /**
     * The field's existing value wins. Otherwise date markers get today in the marker's pattern
     * (also updating defaultDateFormat), Email gets the signer's email in person or the current
     * user, Name the signer's full name or the saved name, and initials or company their saved
     * values. Other subtypes and no current marker give "".
     */
    private val prefillText: String
        get() {
            var prefillText = ""
            val currentMarker = mMarkerEngine?.currentMarker
            if (currentMarker != null) {
                val widget = currentMarker.getmAnnot()
                val field = widget.field

                val text = field.valueAsString
                if (!text.isNullOrEmpty()) {
                    return text
                }

                val type = currentMarker.getmSubType().toString()
                if (currentMarker.getmType() == Marker.Type.DATE) {
                    defaultDateFormat =
                        DateAnnotationFragment.findSuitablePattern(currentMarker.getmAdditionalInfo())
                    prefillText = SimpleDateFormat(defaultDateFormat).format(Date())
                } else if (type.equals("Email", ignoreCase = true)) {
                    prefillText = if (isInPersonSigning) {
                        signer?.email ?: ""
                    } else {
                        currentUser
                    }
                } else if (type.equals("Name", ignoreCase = true)) {
                    var name =
                        if (isInPersonSigning) {
                            ZenviRelUtil.getFullName(
                                signer?.firstName,
                                signer?.lastName
                            )
                        } else {
                            sharedPref.getString(
                                getString(R.string.id_user_full_name),
                                ""
                            )
                        }
                    name = if (name.isNullOrEmpty()) "" else name
                    prefillText = name
                } else if (type.equals("initials", ignoreCase = true)) {
                    val savedInitials =
                        sharedPref.getString(getString(R.string.id_user_initials), "")
                    prefillText = if (savedInitials.isNullOrEmpty()) "" else savedInitials
                } else if (type.equals("Company", ignoreCase = true)) {
                    val savedCompanyName =
                        sharedPref.getString(getString(R.string.id_user_company), "")
                    prefillText = if (savedCompanyName.isNullOrEmpty()) "" else savedCompanyName
                }
            }
            return prefillText
        }

    /**
     * change_date and change_text lower the filled count before reopening the editor. change_text
     * stores the colour index itself under "TextColor", while change_date stores the COLORS_VALUE1
     * entry. Font size rises by 1 without limit and falls by 1 only while above 1, so 12 becomes
     * 11 and 1 stays 1; both redraw and reopen the quick menu. Errors are printed.
     */
    override fun onClickMarkerMenu(m: Marker, menuType: String) {
        try {
            when (menuType) {
                "change_date" -> {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_CHANGE_DATE_REQUEST", true)
                    bundle.putInt(
                        "SEL_DATE_FORMAT",
                        DateAnnotationFragment.findSuitablePatternIndex(m.getmAdditionalInfo())
                    )
                    bundle.putString("SEL_DATE", m.getmField().valueAsString)
                    bundle.putInt(
                        "TextColor",
                        ZenviRelConstant.COLORS_VALUE1[getColorIndexFromHex(
                            m.getmAnnotColor()
                        )]
                    )
                    if (null != mMarkerEngine) {
                        mMarkerEngine?.decreaseFilledMarkerCount()
                    }
                    launchDateFormat(bundle)
                }
                "change_text" -> {
                    if (m.getmType() == Marker.Type.TEXT) {
                        val textAnnot = m.textAnnot
                        val text = textAnnot.contents
                        val bundle = Bundle()
                        bundle.putInt("TextColor", getColorIndexFromHex(m.getmAnnotColor()))
                        if (!(text == null || text.equals("", ignoreCase = true))) {
                            bundle.putString("TextHistory", text)
                        }
                        if (null != mMarkerEngine) {
                            mMarkerEngine?.decreaseFilledMarkerCount()
                        }
                        launchTextAction(bundle)
                    }
                }
                "delete" -> {
                    deleteMarkerAnnot(m)
                }
                "font_increase" -> {
                    if (m.getmType() == Marker.Type.TEXT || m.getmType() == Marker.Type.DATE) {
                        if (m.textAnnot != null) {
                            val freeText = FreeText(m.textAnnot)
                            freeText.fontSize = freeText.fontSize + 1
                            freeText.refreshAppearance()
                            if (mPdfViewCtrl != null) {
                                mPdfViewCtrl?.update(m.textAnnot, mPageNum)
                            }
                            if (mMarkerEngine != null) {
                                mMarkerEngine?.showMarkerQuickMenu(m, this, false)
                            }
                        }
                    }
                }
                "font_decrease" -> {
                    if (m.getmType() == Marker.Type.TEXT || m.getmType() == Marker.Type.DATE) {
                        if (m.textAnnot != null) {
                            val freeText = FreeText(m.textAnnot)
                            if (freeText.fontSize > 1) {
                                freeText.fontSize = freeText.fontSize - 1
                                freeText.refreshAppearance()
                                if (mPdfViewCtrl != null) {
                                    mPdfViewCtrl?.update(m.textAnnot, mPageNum)
                                }
                                if (mMarkerEngine != null) {
                                    mMarkerEngine?.showMarkerQuickMenu(m, this, false)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Date markers lose their FreeText from page mPageNum, which assumes the marker is on the
     * current page; every marker type then has its value removed.
     */
    private fun deleteMarkerAnnot(marker: Marker) {
        if (marker.getmType() == Marker.Type.DATE && marker.textAnnot != null) {
            mPDFDoc!!.getPage(mPageNum).annotRemove(marker.textAnnot)
            isDraftModified = true
            activityContext!!.invalidateOptionsMenu()
            if (mPdfViewCtrl != null) {
                mPdfViewCtrl?.update(marker.textAnnot, mPageNum)
            }
        }
        if (null != mMarkerEngine) {
            mMarkerEngine?.removeMarkerValue(marker)
        }
    }

    /**
     * Only the three exact ARGB strings map to 2, 1 and 0; null or any other string returns 2.
     */
    private fun getColorIndexFromHex(strColor: String?): Int {
        var colorIndex = 2
        if (strColor != null) {
            if (strColor.equals("#FF000000", ignoreCase = true)) {
                colorIndex = 2
            } else if (strColor.equals("#FFFF0000", ignoreCase = true)) {
                colorIndex = 1
            } else if (strColor.equals("#FF0000FF", ignoreCase = true)) {
                colorIndex = 0
            }
        }
        return colorIndex
    }

    /**
     * Pre-tool hook: returning true consumes the tap. Coordinates are rounded by adding 0.5. In
     * pan mode, a dismissed coach mark or an invalid annotation tap is consumed, an empty tap
     * passes through, and marker taps unlock early and go to onMarkerClicked. Other annotations
     * are copied onto a created page and rendered, and the bitmap is discarded. In form fill mode,
     * text and date markers move editing to the tapped field, and other taps switch to pan and
     * replay the tap.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (mPDFDoc == null) {
            return false
        }

        Log.d("toolbar", "sign single click : ")

        val x = (e.x + 0.5).toInt()
        val y = (e.y + 0.5).toInt()

        AnnotEdit.stampType = annotTypeForQuickMenu
        savedMotionEvent = e
        val tool = if (mToolManager == null) null else mToolManager?.getTool() as Tool?
        if (tool != null) {
            if (tool is Pan) {
                if (dismissCoachMark2(e)) {
                    return true
                }
                var annot: Annot? = null
                var readLocked = false
                // The finally block releases the read lock if it is still held on exit from this
                // block, including the early returns.
                try {
                    if (mPdfViewCtrl != null) {
                        mPdfViewCtrl?.docLockRead()
                        readLocked = true
                    }
                    annot = mPdfViewCtrl?.getAnnotationAt(x, y)
                    toastRotateAndClear.visibility = View.GONE
                    mAnnot = annot

                    if (enableSignOption()) {
                        if (annot != null) {
                            if (!annot.isValid) {
                                return true
                            }
                        }
                    }

                    if (annot == null) {
                        return false
                    }

                    if (hasMarkers) {
                        if (!annot.isValid) {
                            return true
                        }
                    }
                    val linkInfo = mPdfViewCtrl?.getLinkAt(x, y)
                    if (!annot.isValid && linkInfo == null) {
                        return false
                    }

                    if (mMarkerEngine != null && mMarkerEngine!!.isAnnotMarker(annot)) {
                        val marker = if (mMarkerEngine != null) mMarkerEngine!!.convertAnnotToMarker(annot) else null
                        if (mPdfViewCtrl != null) {
                            mPdfViewCtrl?.docUnlockRead()
                            readLocked = false
                        }
                        return onMarkerClicked(marker)
                    }

                    val page = if (mPDFDoc != null) mPDFDoc!!.pageCreate() else null
                    page?.annotPushBack(annot)
                    page?.mediaBox = annot.rect

                    // The returned bitmap is not kept.
                    PDFDraw().getBitmap(page)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    // Unlocks only if the lock is still held, since the marker path already
                    // released it before returning.
                    if (readLocked && mPdfViewCtrl != null) {
                        mPdfViewCtrl?.docUnlockRead()
                    }
                }
                return false
            } else if (tool is FormFill) {
                val annot = mPdfViewCtrl?.getAnnotationAt(x, y)
                if (mMarkerEngine != null && mMarkerEngine!!.isAnnotMarker(annot)) {
                    val marker = if (mMarkerEngine != null) mMarkerEngine!!.convertAnnotToMarker(annot) else null
                    if (marker?.getmType() == Marker.Type.TEXT || marker?.getmType() == Marker.Type.DATE) {
                        setCurrentMarker(marker)
                        (tool as FormFill).tabToNextField(e, annot, mPdfViewCtrl?.currentPage ?: -1)
                        return true
                    } else {
                        showMenuWithDelay = true
                        switchToPanMode(tool, e)
                        return true
                    }
                } else {
                    switchToPanMode(tool, e)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds a mode 1 tool from the current one, installs it and replays the tap so the new tool
     * handles it.
     */
    private fun switchToPanMode(tool: Tool, e: MotionEvent) {
        // 1 is the pan tool mode
        val newTool = mToolManager?.createTool(1, tool)
        if (mToolManager != null) {
            mToolManager?.setTool(newTool)
        }
        if (mToolManager != null) {
            mToolManager?.onSingleTapConfirmed(e)
        }
    }

    /**
     * A null marker consumes the tap. Text and date markers become current and return false so the
     * tool manager continues with the tap; all other types are handled here and consume it.
     */
    private fun onMarkerClicked(marker: Marker?): Boolean {
        if (marker == null) {
            return true
        }

        if (marker.getmType() == Marker.Type.TEXT || marker.getmType() == Marker.Type.DATE) {
            setCurrentMarker(marker)
            return false
        } else {
            handleMarkerClick(marker)
        }
        return true
    }

    /**
     * Without markers, an open sign options menu is closed and true is returned; otherwise false.
     * mToolManager!! throws when the manager is missing.
     */
    private fun enableSignOption(): Boolean {
        if (!hasMarkers) {
            if (mToolManager!!.isSignOptionsShown) {
                Log.d("toolbar", "isQuickMenuShown : ")
                mToolManager!!.setSignOptionsShown(false)
                return true
            }
        }
        return false
    }

    /**
     * Any move with distanceY other than -1 closes the sign options; the move is never consumed.
     */
    override fun onMove(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (distanceY != -1f) {
            enableSignOption()
        }
        return false
    }

    /**
     * Toggles the rotate-and-clear toast for file types other than 1, 4 and 7, hides it for those
     * or for a null type, and always consumes the long press.
     */
    override fun onLongPress(e: MotionEvent): Boolean {
        if (getFileType() != null && getFileType() != "1" && getFileType() != "4" && getFileType() != "7") {
            fadeinFadeoutRotateToast(toastRotateAndClear.visibility)
        } else {
            toastRotateAndClear.visibility = View.GONE
        }
        return true
    }

    /**
     * Only with markers in edit mode: an open quick menu on the last selected marker (or, without
     * one, on the current marker) is closed and, after 400 ms on a Handler, updateMarker runs and
     * the menu or the marker tutorial is shown again. An open tutorial menu is closed and reshown
     * the same way.
     */
    fun configChanged() {
        if (hasMarkers && isEditMode) {
            if (mLastSelectedMarker != null) {
                if (mLastSelectedMarker!!.isMenuShown) {
                    if (mLastSelectedMarker != null) {
                        mLastSelectedMarker!!.closeMenu()
                    }

                    Handler().postDelayed(Runnable {
                        mMarkerEngine?.let {
                            it.updateMarker(mLastSelectedMarker)
                            it.showMarkerQuickMenu(mLastSelectedMarker!!, this@DocumentEditFragment, false)
                        }
                    }, 400)
                }

            } else if (mMarkerEngine != null) {
                if (mMarkerEngine!!.getCurrentMarker() != null &&
                        mMarkerEngine!!.getCurrentMarker()!!.isMenuShown) {
                    if (mMarkerEngine != null && mMarkerEngine!!.getCurrentMarker() != null) {
                        mMarkerEngine!!.getCurrentMarker()!!.closeMenu()
                    }

                    Handler().postDelayed(Runnable {
                        mMarkerEngine?.let {
                            it.updateMarker(mMarkerEngine?.getCurrentMarker())
                            it.showMarkerTutorial(null)
                        }
                    }, 400)
                }
            }

            if (getMMenuShown()) {
                closeMenu()
                Handler().postDelayed(Runnable { showMarkerArrowTutorial() }, 400)
            }
        }
    }

    /**
     * Anchors the tutorial menu to the right marker button.
     */
    protected open fun showMarkerArrowTutorial() {
        showMenu(ibRightMarker)
    }

    /**
     * Returns one "tutorial" entry whose text comes from a string resource.
     */
    private fun getTutorialItems(context: Context): ArrayList<MenuEntry> {
        val items = ArrayList<MenuEntry>()
        items.add(MenuEntry("tutorial", context.getString(2131886902)))
        return items
    }

    /**
     * Places an invisible view over the anchor's visible rect in window coordinates: rect (0, 0,
     * 48, 48) at window position (300, 900) becomes (300, 900) to (348, 948). The menu attaches to
     * it, and its dismissal clears the shown flag. A null anchor leaves all values at 0.
     */
    private fun showMenu(anchorView: View?) {
        try {
            val items = getTutorialItems(DocumentViewFragment.activityContext!!)

            // Invisible view placed over the anchor's on-screen bounds for the popup to attach to
            val dummyAnchorView: View = View(DocumentViewFragment.activityContext)
            val anchor = android.graphics.Rect()
            anchorView?.getLocalVisibleRect(anchor)

            val anchorXy = IntArray(2)
            anchorView?.getLocationInWindow(anchorXy)

            val anchorTop = anchor.top + anchorXy[1]
            val anchorLeft = anchor.left + anchorXy[0]
            val anchorBottom = anchor.bottom + anchorXy[1]
            val anchorRight = anchor.right + anchorXy[0]

            dummyAnchorView.layout(anchorLeft, anchorTop, anchorRight, anchorBottom)
            setMQuickMenu(QuickMenu(
                    dummyAnchorView,
                    anchorTop,
                    anchorLeft,
                    anchorBottom,
                    anchorRight,
                    items,
                    PopupWindow.OnDismissListener { setMMenuShown(false) },
                    false,
                    false,
                    true
            ))
            if (getMQuickMenu() != null) {
                getMQuickMenu()!!.show()
            }

            setMMenuShown(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Without markers, the coach view fades in only while the stored count is below 3, and the
     * count is raised on each show, so count 2 shows once more and stores 3.
     */
    protected open fun showTutorialActionsLayout() {

        if (!hasMarkers) {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(activityContext)
            var tapToSignTutorialShownCount = sharedPref.getInt("SIGN_DOC_TAP_TO_SIGN_TUTORIAL_SHOWN_THREE_TIMES", 0)

            if (tapToSignTutorialShownCount < 3 && getMCoachViewStep2() != null) {
                val animFadeIn = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in)
                getMCoachViewStep2()!!.startAnimation(animFadeIn)
                getMCoachViewStep2()!!.visibility = View.VISIBLE
                sharedPref.edit()
                        .putInt("SIGN_DOC_TAP_TO_SIGN_TUTORIAL_SHOWN_THREE_TIMES", ++tapToSignTutorialShownCount)
                        .apply()
            }
        }

    }

    /**
     * With markers, the engine flattens the current user's markers and then the whole document is
     * flattened; a null engine flattens nothing. Without markers, each page is walked from the
     * last annotation down. Stamp and FreeText NM entries set the "has" flags, with checks in
     * order, so "self_initials" counts as self and a date FreeText as another annotation. Every
     * annotation is then flattened into the page.
     */
    protected open fun flattenDocument(doc: PDFDoc?) {
        doc ?: return
        if (hasMarkers) {
            try {
                doc.initSecurityHandler()
                if (mMarkerEngine != null) {
                    mMarkerEngine?.flattenCurrentUserMarkers()
                    doc.flattenAnnotations()
                }

            } catch (e: PDFNetException) {
                Log.d("Flatten error", e.message + "")
                e.printStackTrace()
            }

        } else {
            try {
                doc.initSecurityHandler()
                val itr = doc.pageIterator
                while (itr.hasNext()) {
                    val page = itr.next()
                    var i: Int
                    var annotObj: Obj
                    var annotTypeObj: Obj?
                    if (page != null) {
                        i = page.numAnnots - 1
                        while (i >= 0) {
                            val annot = page.getAnnot(i)
                            if (annot != null) {
                                annotObj = annot.sdfObj
                                // Record which kinds of signatures and annotations the document carried before flattening
                                if ((annot.type == Annot.e_Stamp || annot.type == Annot.e_FreeText)) {
                                    Log.d("Mixpanel check", "Stamp flattening")
                                    annotTypeObj = annotObj.findObj("NM")
                                    if (annotTypeObj != null) {
                                        val annotText = annotTypeObj.asPDFText
                                        if (annotText.contains("self")) {
                                            Log.d("Mixpanel check", "found self")
                                            setHasSignatureTypeSelf(true)
                                        } else if (annotText.contains("signature_1") || annotText.contains("first_initials")) {
                                            setHasSignatureTypeSecondPerson(true)
                                        } else if (annotText.contains("signature_2") || annotText.contains("second_initials")) {
                                            Log.d("Mixpanel check", "found other person")
                                            setHasSignatureTypeThirdPerson(true)
                                        } else if (annotText.contains("signeasy_freestyle")) {
                                            setHasFreeStyle(true)
                                        } else if (annotText.contains("checkbox") || annotText.contains("image")
                                                || annot.type == Annot.e_FreeText) {
                                            setHasAddedOtherAnnotations(true)
                                        }
                                    }
                                }
                            }
                            annot!!.flatten(page)
                            i--
                        }
                    }
                }
            } catch (e: PDFNetException) {
                Log.d("Flatten error", e.message + "")
                e.printStackTrace()
            }
        }
    }

    /**
     * Back closes inline form filling and switches to a mode 1 tool, consuming the press;
     * otherwise the superclass decides.
     */
    override fun onBackPressed(): Boolean {
        var handled = false
        val tool = if (mToolManager != null) mToolManager!!.getTool() else null
        if (tool != null && tool.getMode() == 11) {
            tool.onClose()
            val newPan: ToolManager.Tool? = mToolManager?.createTool(1, tool)
            if (mToolManager != null) {
                mToolManager!!.setTool(newPan)
            }

            handled = true
        } else {
            handled = super.onBackPressed()
        }

        return handled
    }

    /**
     * Inline form filling is closed before the superclass handles the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val tool = if (mToolManager != null) mToolManager!!.getTool() else null
        if (tool != null && tool.mode == 11) {
            val formFill = tool as FormFill
            formFill.onClose()

        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Save mode used by saveDocument when writing to the temporary draft path.
     */
    abstract fun getDocumentSaveMode(): SDFDoc.SaveMode

    /**
     * Message shown in the finalize dialog.
     */
    abstract fun getFinalizeMessage(): String

    /**
     * Called after the flattened document is saved.
     */
    abstract fun finalizeDocument()

    /**
     * When true, finishSigning checks credits before finalizing.
     */
    abstract fun showCreditAlertWhenUserIsOnLowPlan(): Boolean

    /**
     * Called from the finalize and connectivity dialogs' draft buttons.
     */
    abstract fun saveDocumentToDraft()

    /**
     * Gates handleRotation; when false only a toast is shown.
     */
    abstract fun canRotateDocument(): Boolean

    /**
     * Controls whether the finalize dialog shows a save-as-draft button.
     */
    abstract fun canSaveAsDraft(): Boolean

    /**
     * Never consumes the up event.
     */
    override fun onUp(e: MotionEvent, prior_event_type: PDFViewCtrl.PriorEventMode): Boolean {
        return false
    }

    /**
     * Never consumes the start of a pinch.
     */
    override fun onScaleBegin(p0: Float, p1: Float): Boolean {
        return false
    }
}
