package com.zalvetra.zenvirel.signdoc

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import com.zalvetra.zenvirel.DateAnnotationFragment
import com.zalvetra.zenvirel.DateFormat
import com.zalvetra.zenvirel.ZenviRelConstant
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.TextAnnotationFragment
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.dialogs.PDFSignatureDialog
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.signdoc.tools.AnnotEdit
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.soldebex.pdf.Annot
import java.text.SimpleDateFormat
import java.util.Date

abstract class DocumentEditFragment : DocumentViewFragment(),
    MarkerEngine.MarkerMenuListener,
    ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {
    private var mSignatureEditMode: SignatureEditMode? = null
    private var hasMarkers = false
    private var originalState = false
    private var freeTextTypeCount: HashMap<String, Int>? = null
    private var annotTypeForQuickMenu: String? = null
    private var textColor = 0
    private var jiggleAnimation: ObjectAnimator? = null
    private var mMarkerEngine: MarkerEngine? = null
    private var shouldShowFinalizeOption = false
    lateinit var sharedPref: SharedPreferences
    private var userText: String? = null
    private var defaultDateFormat: String? = null

    /**
     * Only file types "0", "4" and "2" recompute the finalize flag; any other type keeps
     * isEditMode as the flag. With a null fileType the menu is left untouched.
     */
    public override fun invalidateOptionsMenu() {
        shouldShowFinalizeOption = isEditMode
        if (fileType != null) {
            if (fileType == "0" || fileType == "4") {
                // With no annotations in the document, finishing stays off even when no required
                // markers remain.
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

    private fun invalidateOriginalGroupOptions(
        isEditMode: Boolean,
        shouldShowFinalizeOption: Boolean
    ) {
        // Unlike invalidateFinishMenuItem, this requires mToolbar to be non-null.
        val mMenu: Menu = mToolbar!!.menu
        // Rotate and clear are offered only for types "0" and "2". The click listeners are
        // re-attached on every refresh.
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

    private fun invalidateFinishMenuItem(
        shouldShowFinalizeOption: Boolean,
        originalState: Boolean
    ) {
        val mMenu = mToolbar?.menu
        mMenu?.let {
            val finishItem = it.findItem(R.id.action_finish)
            if (finishItem != null) {
                // Finishing is enabled only when finalizing is allowed and the document is out of
                // its original state. For example true/false enables it, while true/true disables
                // it.
                val enable = shouldShowFinalizeOption && !originalState
                // Read before the update so the jiggle plays only on a disabled-to-enabled change,
                // not on every menu refresh.
                val wasEnabled = finishItem.isEnabled
                finishItem.isEnabled = enable
                // Visibility does not depend on the enabled state; the item is hidden only in
                // in-person view.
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
     * Cancelling ends the restart loop through onAnimationCancel. Rotation is reset so the icon is
     * never left tilted, and failures are ignored.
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

    private fun startJiggleAnimation(view: ImageView) {
        // Clears any earlier jiggle so only one animator drives the icon.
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
                // Android also calls onAnimationEnd after a cancel, and onAnimationCancel has
                // already cleared jiggleAnimation, so the null check stops a cancelled jiggle from
                // restarting. The count caps it at 5 runs, 5 × 500 ms plus 4 × 300 ms delays,
                // about 3.7 s. It also stops once the fragment is detached.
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

    private fun placeImage(imagePath: String) {
        // invalidateOptionsMenu recomputes these two flags for types "0", "4" and "2"; they stand
        // only for other types.
        shouldShowFinalizeOption = true
        originalState = false
        initImage(imagePath, true)
        invalidateOptionsMenu()
        if (fileType == "2") {
            isDraftModified = true
        }
    }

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

    fun onDateClick() {
        val now1 = Date()
        val simpleDateFormat: SimpleDateFormat
        annotTypeForQuickMenu = "Date"
        // Zero means the colour has not been resolved yet. It is looked up once and then reused.
        if (textColor == 0) {
            textColor = ZenviRelConstant.COLORS_VALUE1[getFontColorFromSettings()]
        }
        // -1 means no format was picked, so the pattern saved in preferences applies.
        val pattern: String? = if (dateFormatIndex == -1) {
            sharedPref.getString(getString(R.string.pref_date_format_key), getString(R.string.pref_date_format_default))
        } else {
            ZenviRelConstant.FORMAT_DISPLAY_TEXTS[dateFormatIndex]
        }
        simpleDateFormat =
            SimpleDateFormat(DateFormat.findSuitablePattern(if (pattern.isNullOrEmpty()) ZenviRelConstant.FORMAT_DISPLAY_TEXTS[0] else pattern))
        userText = simpleDateFormat.format(now1)
        insertText(userText!!, false, null)
        // Records the index actually used, -1 when the preference pattern applied.
        appendMetaDataToAnnotation(mAnnot, "" + dateFormatIndex)

        // Counts insertions per annotation type; the first insertion of a type stores 1.
        if (freeTextTypeCount!!.containsKey(annotTypeForQuickMenu!!)) {
            freeTextTypeCount!![annotTypeForQuickMenu!!] =
                freeTextTypeCount!![annotTypeForQuickMenu!!]!! + 1
        } else {
            freeTextTypeCount!![annotTypeForQuickMenu!!] = 1
        }
        shouldShowFinalizeOption = true
        originalState = false
        invalidateOptionsMenu()
        isDraftModified = true
        dismissCoachMark2()
    }

    fun onInitialClick() {
        if (isGuestUser) {
            launchFreestyleAction()
        } else {
            launchInitialsAction()
        }
        dismissCoachMark2()
    }

    fun onSignatureClick() {
        if (isGuestUser) {
            launchFreestyleAction()
        } else {
            AnnotEdit.stampType = "Others"
            launchSignatureAction()
        }
        dismissCoachMark2()
    }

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

    private fun launchSignatureAction() {
        // Any other mode, including null, does nothing.
        if (mSignatureEditMode === SignatureEditMode.YOU_OTHERS_IN_PERSON) {
            val signatureDialog = PDFSignatureDialog()
            signatureDialog.setContext(this)
            signatureDialog.setSignatureOrInitials(1)
            signatureDialog.show(parentFragmentManager, "signature")
        } else if (mSignatureEditMode === SignatureEditMode.SELF) {
            signatureOrInitials(1)
        }
    }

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

    private fun launchTextAction(mBundle: Bundle?) {
        annotTypeForQuickMenu = "Others"
        val mLaunchBundle = Bundle()
        mLaunchBundle.putBoolean(TAG_IS_GUEST_USER, isGuestUser)
        mLaunchBundle.putBoolean(TAG_HAS_MARKERS, hasMarkers)
        if (mBundle != null) {
            mLaunchBundle.putInt("TextColor", mBundle.getInt("TextColor"))
            val textHistory = mBundle.getString("TextHistory")
            // An empty history is not forwarded, so the key stays absent.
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
            // This is the cached colour, which is still 0 until a date has been inserted.
            mLaunchBundle.putInt("TextColor", textColor)
        }
        if (freeTextTypeCount != null && freeTextTypeCount!!.containsKey(annotTypeForQuickMenu!!)) {
            freeTextTypeCount!![annotTypeForQuickMenu!!] =
                freeTextTypeCount!![annotTypeForQuickMenu!!]!! + 1
        } else {
            freeTextTypeCount!![annotTypeForQuickMenu!!] = 1
        }
        // Both the tablet dialog and the phone activity report back under request code 1.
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
            // putExtras runs last, so a "dateFormat" or TAG_HAS_MARKERS value already in extras
            // overrides the ones set above.
            mIntent.putExtras(extras)
            startActivityForResult(mIntent, 1)
        }
    }

    /**
     * Returns the case-insensitive position of the saved colour name in colors_array_new, or 2
     * when the setting is missing or matches nothing.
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
     * These values are shared by every instance and outlive a single fragment within the process.
     */
    companion object {
        private var isEditMode = false
        private var mAnnot: Annot? = null
        private var isDraftModified = false
        private var dateFormatIndex = -1
    }
}
