package com.zalvetra.zenvirel.signdoc

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import com.zalvetra.zenvirel.ZenviRelConstant
import com.zalvetra.zenvirel.ImageGridActivity
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.Signature
import com.zalvetra.zenvirel.SignatureActivity
import com.zalvetra.zenvirel.biometric_auth.BiometricAuthHelper
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.dialogs.PDFSignatureDialog
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.Page
import java.util.StringTokenizer

@SuppressLint("StaticFieldLeak")
abstract class DocumentEditFragment : DocumentViewFragment(), MarkerEngine.MarkerMenuListener, ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {

    private var mToolManager: ToolManager? = null
    // BiometricPrompt
    private lateinit var biometricPrompt: BiometricPrompt

    private var userText: String? = null
    private var textColor: Int = 0
    private var signatureFragment: Signature? = null
    private var annotTypeForQuickMenu: String? = null
    private var hasMarkers: Boolean = false
    private lateinit var toastRotateAndClear: LinearLayout
    private var usedSecondFactorAuthImprint: Boolean = false
    private var usedSecondFactorAuthPasscode: Boolean = false

    companion object {
        /**
         * Companion fields are shared by every instance of this fragment and outlive any one of
         * them.
         */
        private var isDraftModified: Boolean = false
        private var mAnnot: Annot? = null
        private var dateFormatIndex: Int = -1
    }

    /**
     * Rotates the current page a quarter turn counter-clockwise if it has no annotations.
     */
    private fun rotateDocument(){
        // Nothing happens when no page is current or no document is loaded.
        val currentPageNo = mPdfViewCtrl?.currentPage
        if(mPDFDoc != null && currentPageNo != null){
            try {
                // The write lock is released in the finally block, so it is freed even when a
                // PDFNet call throws.
                mPdfViewCtrl?.docLock(true)
                mPDFDoc?.initSecurityHandler()
                val currentPage = mPDFDoc?.getPage(currentPageNo)
                // Rotation is refused while the page has any annotation, so placed annotations are
                // never turned away from their content.
                if(currentPage != null && currentPage.numAnnots == 0){
                    val oldRotation = currentPage.rotation
                    // Each case steps back one quarter turn, e.g. 90 becomes 0 and 0 wraps to 270.
                    // Any other value resets to 0.
                    var newRotation = Page.e_0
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
        // A failure part way through is swallowed, so the count can cover only the pages read
        // before it.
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
        try{
            // mAnnot is cleared only after removal succeeds. On a PDFNet error it keeps pointing
            // at the annotation.
            if (mAnnot != null) {
                page?.annotRemove(mAnnot)
                // Redraws the freed area, so the removed annotation does not linger on screen.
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
        // A null format leaves the annotation untouched.
        dateFormat ?: return
        try{
            val annotSdfObj = annot!!.sdfObj
            val extractedDateFormat = fetchMetaDataFromAnnotationWithKey(annot)
            // NM holds comma-separated key:value pairs. An existing DATE_FORMAT entry is replaced
            // in place rather than added twice.
            if(extractedDateFormat != null){
                if (annotSdfObj != null) {
                    val currentNMText = annotSdfObj.findObj("NM").asPDFText
                    Log.d("currentNMText", "   $currentNMText")
                    annotSdfObj.putString("NM", currentNMText.replace("DATE_FORMAT:$extractedDateFormat", "DATE_FORMAT:$dateFormat"))
                }
            }else if (annotSdfObj != null){
                val currentNMText = annotSdfObj.findObj("NM").asPDFText
                Log.d("currentNMText", "   $currentNMText")
                // Appends a new pair, e.g. NM "abc" with format "3" becomes "abc,DATE_FORMAT:3".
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
        var extractedMetaDataValue : String? = null
        try{
            val annotSdfObj = annot.sdfObj
            if(annotSdfObj != null){
                val currentNMText = annotSdfObj.findObj("NM").asPDFText
                Log.d("currentNMText", "   $currentNMText")
                // Splits "abc,DATE_FORMAT:3" into pairs, then key from value, giving "3". If the
                // key appears more than once, the last value wins.
                StringTokenizer(currentNMText, ",").let{
                    while(it.hasMoreTokens()){
                        val token = it.nextToken()
                        StringTokenizer(token, ":").let { keyValTokenizer ->
                            while(keyValTokenizer.hasMoreTokens()){
                                val key = keyValTokenizer.nextToken()
                                if(key == "DATE_FORMAT"){
                                    // If DATE_FORMAT has no value the call throws. The catch then
                                    // returns whatever an earlier pair gave, else null.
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
            // Made visible before the alpha ramps up, so the fade-in can be seen.
            override fun onAnimationStart(animation: Animator) {
                toastRotateAndClear.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // A flag of 0 fades out and then removes the view from layout. Any other value fades in.
        if (flag == 0)
            fadeOut.start()
        else
            fadeIn.start()
    }

    private fun launchImageAction() {
        startActivityForResult(Intent(activityContext, ImageGridActivity::class.java), 5050)
    }

    /**
     * Check if any annotation exists on the current page. If there are any annotation
     * this method will show an alert dialog.
     * Otherwise, it will do nothing.
     */
    private fun handleClearAnnotation() {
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

    private fun selectedFreestyle() {
        // Deletes any earlier freestyle image, so a new drawing does not start from a stale file.
        disposeFreestyleDrawing()
        Log.i("ZenviRelLog", "SignDocument#selectedFreestyle() hit.")
        Signature.signaturePersonType = 7
        if (documentHostFragment?.isTablet() == true) {
            signatureFragment = Signature()
            // The dialog and the activity both use request code 2, so either path returns through
            // the same result handling.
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
        if(mAnnot != null){
            var page: Page? = null
            try {
                page = mPdfViewCtrl?.doc?.getPage(mPageNum)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Still called when the page lookup failed. The removal is then skipped, but the view
            // update and the clearing of mAnnot still run.
            removeAnnot(mPdfViewCtrl, page, mPageNum)
        }
    }

    /**
     * Handles the result of adding or changing a text or date annotation.
     */
    protected open fun onTextResult(intent: Intent) {
        val bundle = intent.extras ?: return
        userText = bundle.getString("TextInitialsValue", "not available")
        // Falls back to colour index 2 when no colour is passed.
        textColor = ZenviRelConstant.COLORS_VALUE1[bundle.getInt("TextColor", 2)]
        val isDate = bundle.getBoolean("IS_CHANGE_DATE_REQUEST", false)
        val isText = bundle.getBoolean("IS_CHANGE_TEXT_REQUEST", false)
        dateFormatIndex = bundle.getInt("SEL_DATE_FORMAT", -1)
        val annotRectPos = bundle.getParcelable<RectPosition?>("ANNOT_POSITION")

        // The old annotation is removed before the new text is checked. An empty text therefore
        // leaves the change request with no annotation.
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
            // Only file type "2" marks the draft as modified.
            if (fileType == "2")
                isDraftModified = true
        }
    }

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
        // Always defers to the superclass, so its return value decides whether the item counts as
        // handled.
        return super.onOptionsItemSelected(item)
    }

    protected fun closeFormFillTool() {
        mToolManager?.tool?.let {
            // Only a tool in mode 11 is closed. Other tools stay open.
            if (it.mode == 11) {
                it.onClose()
            }
        }
    }

    @TargetApi(23)
    private fun beforeFinishSigning() {

        if (hasMarkers)
            closeFormFillTool()

        val pref = PreferenceManager.getDefaultSharedPreferences(activity)
        if (ZenviRelUtil.isDeviceMarshmallowAndAbove()) {
            var isFingerprintEnabled = pref.getBoolean("is_fingerprint_enabled", false)

            // Users below the pro tier have the fingerprint and signature timestamp settings
            // switched off in stored preferences, not just for this call.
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

    fun checkIfPasswordExistsAndFinish() {
        // A stored value of 0 means no access code is set, so signing finishes without a second
        // factor.
        val accessCodeValue = PreferenceManager.getDefaultSharedPreferences(activityContext).getLong("KEY_ACCESS_CODE_DATE", 0L)
        if (accessCodeValue == 0L) {
            usedSecondFactorAuthImprint = false
            usedSecondFactorAuthPasscode = false
            finishSigning()
        } else {
            startActivityForResult(Intent(activityContext, PasswordLockActivity::class.java), 106)
        }
    }

    fun onVerificationComplete() {
        // Only the fingerprint path sets this flag. The passcode flag stays as it was.
        usedSecondFactorAuthImprint = true
        finishSigning()
    }
}
