package com.zalvetra.zenvirel.signdoc

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.biometric.BiometricPrompt
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.Signature
import com.zalvetra.zenvirel.biometric_auth.BiometricAuthHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper
import com.zalvetra.zenvirel.markers.Marker
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel
import com.zalvetra.zenvirel.signdoc.custom_views.TextAnnotationSuggestionView
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Annot
import com.soldebex.pdf.Rect
import java.util.HashMap

abstract class DocumentEditFragment : DocumentViewFragment(), ToolManager.FormFillChangeListener,
    ToolManager.PreToolManagerListener, MarkerEngine.MarkerMenuListener {

    fun setMTargetPoint(mTargetPoint: PointF?) {
        this.mTargetPoint = mTargetPoint
    }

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
     * Lazy so fileHelper is read on first use. fileHelper must be set before then, or the access
     * throws UninitializedPropertyAccessException.
     */
    private val draftPath: String by lazy {
        fileHelper.getDocumentTypePath("2")
    }
    private var signatureFragment: Signature? = null
    private var originalState = true
    lateinit var fileHelper: FileHelper
    lateinit var sharedPref: SharedPreferences
    lateinit var imageFileHelper: ImageFileHelper
    lateinit var signedDocumentsViewModel: SignedDocumentsViewModel

    private var mMarkerEngine: MarkerEngine? = null
    private var mPoint: PointF = PointF(0f, 0f)
    private var mTargetPoint: PointF? = null
    private lateinit var signatureTypeCount: HashMap<String, Int>
    private lateinit var freeTextTypeCount: HashMap<String, Int>
    private var annotTypeForQuickMenu: String = "Others"
    private var mToolManager: ToolManager? = null
    private var userText: String? = null
    private var mSignatureEditMode: SignatureEditMode? = null

    private var hasMarkers = false

    private var font: FreeTextFont.Font? = null
    private var textColor = 0
    private var textSuggestionView: TextAnnotationSuggestionView? = null

    private var isInChangeDateMode = false
    private var mLastSelectedMarker: Marker? = null
    private var showMenuWithDelay = false
    private var shouldShowFinalizeOption = false
    private var jiggleAnimation: ObjectAnimator? = null

    // true when signing in person and the signer is not the current user
    private val isInPersonOtherSigner: Boolean
        get() = isInPersonSigning() && signer != null && signer?.email?.equals(currentUser, ignoreCase = true) != true

    private var usedSecondFactorAuthPasscode = false
    private var usedSecondFactorAuthImprint = false
    private var originalSignatureHeight = 0
    private var originalSignatureWidth = 0
    private var biometricPrompt: BiometricPrompt? = null
    private var showPersonalDetails = true
    private var defaultDateFormat = "dd/MM/yyyy"
    /**
     * Reports true as soon as any page has at least one annotation, but only once the document is
     * marked modified. A PDFNetException is logged and counted as no annotation.
     */
    protected fun isAnnotationAdded(): Boolean {
        if (mPDFDoc != null) {
            try {
                if (mPDFDoc?.isModified == true) {
                    // Page numbers are 1-based. A null document or zero pages skips the loop.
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
     * The in-person other-signer case gets its own marker type. A signer with a null email also
     * counts as another signer.
     */
    private val markerSignatureType: Int
        get() = if (isInPersonOtherSigner)
            8
        else
            1

    private val markerInitialType: Int
        get() = if (isInPersonOtherSigner)
            9
        else
            4

    /**
     * Builds a 250 by 250 screen box starting at the tap point, ending at the page's bottom-right
     * screen corner, then converts both corners to page coordinates. Returns null if the view
     * control is missing or the Rect cannot be built.
     */
    private fun getTextBBoxOnPage(): Rect? {
        val pointSelectedArr = DoubleArray(2)
        val endPointArr = DoubleArray(2)
        val bounds = buildPageBoundBoxOnClient(mPageNum)

        //If the bounds are a box of 250 wide and high
        pointSelectedArr[0] = mPoint.x.toDouble()
        pointSelectedArr[1] = mPoint.y.toDouble()
        // Throws a NullPointerException if no page bounds are returned for mPageNum.
        endPointArr[0] = bounds!!.right.toDouble()
        endPointArr[1] = bounds.bottom.toDouble()
        // Moves the start left so the box stays 250 wide inside the right edge. For example, right
        // = 1000 and a tap at x = 900 gives a start x of 750.
        if (endPointArr[0] - pointSelectedArr[0] < 250) {
            pointSelectedArr[0] = endPointArr[0] - 250
        }
        // The same vertical shift: bottom = 1200 and a tap at y = 1100 gives a start y of 950.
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
            // A failing Rect constructor yields null rather than propagating.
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


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs only after the base view is built, so the tool manager can attach to the PDF view
        // control.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // Keeps a static reference to the latest created fragment.
            instance = this
            attachToolBarToPdf()
            deleteThirdPartySignature(fileName)
            initializeBiometricAuthHelper()
        }
    }


    private fun initializeBiometricAuthHelper() {
        biometricPrompt = BiometricAuthHelper.instantiateBiometricPrompt(this, object : BiometricAuthHelper.BiometricAuthCallback {
            override fun onAuthSuccess(result: BiometricPrompt.AuthenticationResult) {
                onVerificationComplete()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each resume leaves date-change mode, even if it was active when the fragment paused.
        isInChangeDateMode = false
    }

    override fun onPause() {
        super.onPause()
        // The shared draft flag is cleared on every pause, not only on destroy.
        isDraftModified = false
    }

    /**
     * The control may be paused unless the current tool's mode is 11. No tool manager or no tool
     * always allows pausing.
     */
    override fun canPausePdfCtrl(): Boolean {
        return mToolManager == null || mToolManager?.tool == null || mToolManager?.tool?.mode != 11
    }


    override fun onDestroy() {
        // Clears the shared draft flag and date count before the base class tears down.
        isDraftModified = false
        dateAnnotationSize = 0
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view starts with no chosen date format.
        dateFormatIndex = -1
        // Stops the marker animation so it does not outlive its view.
        cancelJiggleAnimation()
    }


    private fun attachToolBarToPdf() {

        mToolManager = ToolManager(mPdfViewCtrl)
        mToolManager?.setBuiltInPanModeToolbarEnable()
        mToolManager?.setBuiltInPageNumberIndicatorVisible()
        mToolManager?.setPreToolManagerListener(this)
        mToolManager?.let {
            mPdfViewCtrl?.toolManager = it
        }
    }


    override fun initFields() {
        super.initFields()
        // The counters are lateinit and only created here, so reading them before initFields
        // throws.
        signatureTypeCount = HashMap()
        freeTextTypeCount = HashMap()
    }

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
     * These fields are shared by every instance and outlive any single fragment. The lifecycle
     * methods below reset them so a later fragment starts clean.
     */
    companion object {
        private var instance: DocumentEditFragment? = null
        private var dateFormatIndex = -1
        val dimensionsCaptured = HashMap<String, Array<Float>>()
        private var isDraftModified = false
        private var isEditMode = false
        var mAnnot: Annot? = null
        private var savedMotionEvent: MotionEvent? = null
        private var dateAnnotationSize = 0
    }

    private lateinit var toastRotateAndClear: LinearLayout

    @SuppressLint("UseSparseArrays")
    private val mMapAnnots =
        HashMap<Int, List<Annot>>() //map for storing annots
}
