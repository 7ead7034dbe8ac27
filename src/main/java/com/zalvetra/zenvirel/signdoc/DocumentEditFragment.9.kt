package com.zalvetra.zenvirel.signdoc

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import com.zalvetra.zenvirel.DateAnnotationFragment
import com.zalvetra.zenvirel.ZenviRelConstant
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.Signature
import com.zalvetra.zenvirel.SignatureActivity
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper
import com.zalvetra.zenvirel.markers.Marker
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.signdoc.custom_views.TextAnnotationSuggestionView
import com.zalvetra.zenvirel.signdoc.tools.FormFill
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Annot
import com.soldebex.pdf.Field
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

/**
 * Document screen that lets the user fill markers, sign and edit form fields inline.
 */
abstract class DocumentEditFragment : DocumentViewFragment(), MarkerEngine.MarkerMenuListener,
    ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {
    @Inject
    lateinit var fileHelper: FileHelper

    @Inject
    lateinit var imageFileHelper: ImageFileHelper

    /**
     * Signature dialog shown on tablets. On phones SignatureActivity is started
     * instead to have the user write the signature.
     */
    private var signatureFragment: Signature? = null
    private var mMarkerEngine: MarkerEngine? = null

    private var hasMarkers = false
    private var mToolManager: ToolManager? = null
    private var usedSecondFactorAuthPasscode = false
    private var textSuggestionView: TextAnnotationSuggestionView? = null
    private var showPersonalDetails = false

    /**
     * Request codes: 1 text, 2 freestyle text, 3 signature or initials (both the activity and the
     * tablet dialog use it), 105 options menu, 106 passcode, 5050 image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Throws if a result comes back OK without an Intent.
            onTextResult(data!!)
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // With markers, the saved image is applied by re-running the marker click. The type is
            // the static value set just before the signature screen was launched.
            if (hasMarkers) {
                // 1: user signature, 8: in-person signature, 4: user initials, 9: in-person initials
                if (Signature.signaturePersonType == 1 || Signature.signaturePersonType == 8) {
                    handleClickOnSignatureMarker(mLastSelectedMarker)
                } else if (Signature.signaturePersonType == 4 || Signature.signaturePersonType == 9) {
                    handleClickOnInitialsMarker(mLastSelectedMarker)
                }
            } else {
                displaySignature()
                // Only the user's own signature (type 1) is logged, not initials or in-person
                // ones.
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
                // Set before finishSigning() so that it runs with the passcode marked as used.
                usedSecondFactorAuthPasscode = true
                finishSigning()
            }
        } else if (requestCode == 5050 && resultCode == Activity.RESULT_OK) {
            Log.i("ZenviRelLog", "--------onactivityresult:-----requestCode == IMAGE_ACTIVITY")
            // Throws if the "image_path" extra is absent.
            val imgPath = data!!.extras?.getString("image_path")!!
            Log.i("ZenviRelLog", "---------ImagePath:$imgPath")
            placeImage(imgPath)
        }
    }

    private var isInChangeDateMode = false

    private var defaultDateFormat: String? = null
    private fun handlClickOnDateMarker(marker: Marker) {
        if (marker.isHasMarkerAppearance) {
            // The pattern comes from the marker's additional info, and the value is today's date
            // in that pattern.
            defaultDateFormat = DateAnnotationFragment.findSuitablePattern(marker.getmAdditionalInfo())
            val currentDate = SimpleDateFormat(defaultDateFormat).format(Date())
            mMarkerEngine?.apply {
                setMarkerValue(marker, currentDate, -1)
                showMarkerQuickMenu(marker, this@DocumentEditFragment, showMenuWithDelay)
            }
            // The delay applies to a single quick-menu display and is then cleared.
            showMenuWithDelay = false
        }
    }

    private var mLastSelectedMarker: Marker? = null

    private var showMenuWithDelay = false

    protected fun setCurrentMarker(marker: Marker?) {

        if (marker == null)
            return


        // m is the engine's own entry for this marker, or null if the engine has none.
        val m = mMarkerEngine?.findMarkerInList(marker)
        val isCurrentMarker = marker == mMarkerEngine?.currentMarker
        if (!isCurrentMarker) {
            mMarkerEngine?.currentMarker = m
        }
        mLastSelectedMarker = marker
        mMarkerEngine?.updateMarkerTextAnnotById(marker.getmMarkerId(), getMPageNum(), marker.textAnnot)
        // The appearance flag is copied from the engine's entry. It defaults to true when there is
        // none, so an unknown marker is treated as fillable.
        marker.isHasMarkerAppearance = if (m != null) m.isHasMarkerAppearance else true
    }

    @Throws(PDFNetException::class)
    private fun handleMarkerClick(marker: Marker?) {
        if (marker == null) return
        setCurrentMarker(marker)
        // After setCurrentMarker(), mLastSelectedMarker is this marker.
        if (marker.getmType() == Marker.Type.SIGNATURE) handleClickOnSignatureMarker(mLastSelectedMarker) else if (marker.getmType() == Marker.Type.INITIALS) {
            handleClickOnInitialsMarker(mLastSelectedMarker)
        } else if (marker.getmType() == Marker.Type.DATE) {
            handlClickOnDateMarker(marker)
        } else if (marker.getmType() == Marker.Type.CHECK
            || marker.getmType() == Marker.Type.RADIO
            || marker.getmType() == Marker.Type.CHOICE
        ) {
            val field: Field = marker.getmField()
            // Toggle: a checked field is cleared and an unchecked one is set.
            if (field.valueAsBool) mMarkerEngine?.removeMarkerValue(
                marker
            ) else mMarkerEngine?.setMarkerValue(marker, null, -1)

        }
    }


    private fun handleClickOnSignatureMarker(marker: Marker?) {
        var marker = marker
        // A null marker comes from onActivityResult when nothing was selected, so the engine's
        // current marker is used.
        if (marker == null) marker = mMarkerEngine?.currentMarker
        // Stored statically so onActivityResult can tell which kind of image was captured.
        Signature.signaturePersonType = getMarkerSignatureType()
        val isUserSignatureExists = isMarkerUserSignatureExists(Signature.signaturePersonType)
        // Markers without an appearance get the quick menu instead of being filled.
        if (marker != null && marker.isHasMarkerAppearance) {
            if (isUserSignatureExists) {
                // An image is already stored for this type, so it is placed without prompting.
                mMarkerEngine?.setMarkerValue(marker, null, Signature.signaturePersonType)
            } else {
                val hostFragment = documentHostFragment
                if (hostFragment != null && hostFragment.isTablet) {
                    signatureFragment = Signature()
                    val args = Bundle()
                    args.putString("fileName", fileHelper.removeFileExtension(fileName))
                    signatureFragment?.arguments = args
                    // The target request code 3 routes the dialog result into onActivityResult,
                    // the same as the phone path.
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
     * Types: 1 the user's signature, 4 the user's initials, 8 and 9 the shared in-person images.
     * Any other type returns false, which leads to a prompt.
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

    private fun handleClickOnInitialsMarker(marker: Marker?) {
        var marker = marker
        // Same flow as handleClickOnSignatureMarker, with the initials type.
        if (marker == null) marker = mMarkerEngine?.currentMarker
        Signature.signaturePersonType = getMarkerInitialType()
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


    override fun onFormInlineTextChanges(s: String?, marker: Marker?) {

        if (marker == null) {
            return
        }
        // Clearing the text removes the marker value; any text counts the marker as filled.
        if (s.isNullOrEmpty()) {
            mMarkerEngine?.removeTextMarker(marker, false)
        } else {
            mMarkerEngine?.onTextMarkerValueSet(marker)
        }
    }

    override fun onChangeDate(marker: Marker?) {
        val data = Bundle()
        data.putBoolean("IS_CHANGE_DATE_REQUEST", true)
        data.putInt(
            "SEL_DATE_FORMAT",
            DateAnnotationFragment.findSuitablePatternIndex(marker?.getmAdditionalInfo())
        )
        val dateValue = marker?.getmField()?.valueAsString
        data.putString("SEL_DATE", dateValue)
        // getColorIndexFromHex must return an index within COLORS_VALUE1, or this throws.
        val color = ZenviRelConstant
            .COLORS_VALUE1[getColorIndexFromHex(marker?.getmAnnotColor())]
        data.putInt("TextColor", color)
        // The filled count drops now because the date value is about to be replaced. The flag is
        // set before the picker launches.
        mMarkerEngine?.decreaseFilledMarkerCount()
        isInChangeDateMode = true
        launchDateFormat(data)
    }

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
        // Content resolver I/O runs on a worker thread. It reads currentUser when the thread runs,
        // not when it is created.
        val ir = Runnable {
            val context = activityContext
            val contextApp: Context? = context?.applicationContext
            // Nothing is stored without an application context or a current user.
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
                    // At 20 or more rows only one is deleted, so the count is capped at 20 only if
                    // it never went above. No sort order is given, so "first" is the provider's
                    // default order.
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
                    // Closed on every path, including after an exception.
                    cursor?.close()
                }
            }
        }
        Thread(ir).start()
    }

    override fun prefillEditorText() {
        setEditorText(prefillText)
    }
}
