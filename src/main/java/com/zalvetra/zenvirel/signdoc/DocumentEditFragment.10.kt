package com.zalvetra.zenvirel.signdoc

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.zalvetra.zenvirel.DateAnnotationFragment
import com.zalvetra.zenvirel.ZenviRelConstant
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.markers.Marker
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.signdoc.tools.AnnotEdit
import com.zalvetra.zenvirel.signdoc.tools.FormFill
import com.zalvetra.zenvirel.signdoc.tools.Pan
import com.zalvetra.zenvirel.signdoc.tools.Tool
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFDraw
import com.soldebex.pdf.annots.FreeText
import java.text.SimpleDateFormat
import java.util.Date

abstract class DocumentEditFragment : DocumentViewFragment(), MarkerEngine.MarkerMenuListener,
    ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {

    private lateinit var toastRotateAndClear: LinearLayout
    lateinit var sharedPref: SharedPreferences

    private var mToolManager: ToolManager? = null
    private var mMarkerEngine: MarkerEngine? = null

    private var hasMarkers = false

    private var showMenuWithDelay = false
    private var defaultDateFormat: String? = null

    // to store the annotation type
    private var annotTypeForQuickMenu: String? = null

    /**
     * Only acts when the current tool is in form fill mode; with no tool manager or any other tool
     * the text is dropped.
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
     * An existing field value always wins. Otherwise the text depends on the marker type, and an
     * unmatched type or a missing current marker gives an empty string.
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
                    // Also stores the chosen pattern in defaultDateFormat as a side effect of
                    // reading this property.
                    defaultDateFormat =
                        DateAnnotationFragment.findSuitablePattern(currentMarker.getmAdditionalInfo())
                    prefillText = SimpleDateFormat(defaultDateFormat).format(Date())
                } else if (type.equals("Email", ignoreCase = true)) {
                    // In-person signing fills in the signer's details, while otherwise the current
                    // user's own details are used.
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
                    // A null from the helper or from preferences becomes an empty string, so the
                    // property never returns null.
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
                    // The marker's value is about to be re-entered, so it is taken out of the
                    // filled count before the editor opens.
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
                    // Font size changes only apply to text and date markers that already carry a
                    // text annotation.
                    if (m.getmType() == Marker.Type.TEXT || m.getmType() == Marker.Type.DATE) {
                        if (m.textAnnot != null) {
                            val freeText = FreeText(m.textAnnot)
                            freeText.fontSize = freeText.fontSize + 1
                            freeText.refreshAppearance()
                            if (mPdfViewCtrl != null) {
                                mPdfViewCtrl?.update(m.textAnnot, mPageNum)
                            }
                            if (mMarkerEngine != null) {
                                // The quick menu is shown again after the size change.
                                mMarkerEngine?.showMarkerQuickMenu(m, this, false)
                            }
                        }
                    }
                }
                "font_decrease" -> {
                    if (m.getmType() == Marker.Type.TEXT || m.getmType() == Marker.Type.DATE) {
                        if (m.textAnnot != null) {
                            val freeText = FreeText(m.textAnnot)
                            // Keeps the font size at 1 or more. At size 1 a decrease does nothing,
                            // and neither the view nor the menu is refreshed.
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

    private fun deleteMarkerAnnot(marker: Marker) {
        // Only date markers have their text annotation removed from the page. For every type, the
        // marker value is cleared below.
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
     * Black maps to 2, red to 1 and blue to 0, matched case-insensitively. Null or any other
     * colour falls back to 2.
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

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (mPDFDoc == null) {
            return false
        }

        Log.d("toolbar", "sign single click : ")

        // Rounds the tap position to the nearest pixel, for example 10.6 becomes 11 and 10.4
        // becomes 10.
        val x = (e.x + 0.5).toInt()
        val y = (e.y + 0.5).toInt()

        // The stamp type is set before dispatching on the tool, so either tool branch sees it.
        AnnotEdit.stampType = annotTypeForQuickMenu
        savedMotionEvent = e
        val tool = if (mToolManager == null) null else mToolManager?.getTool() as Tool?
        if (tool != null) {
            if (tool is Pan) {
                if (dismissCoachMark2(e)) {
                    return true
                }
                var annot: Annot? = null
                // The finally block releases the read lock on every exit from this block,
                // including the early returns.
                try {
                    if (mPdfViewCtrl != null) {
                        mPdfViewCtrl?.docLockRead()
                    }
                    annot = mPdfViewCtrl?.getAnnotationAt(x, y)
                    toastRotateAndClear.visibility = View.GONE
                    mAnnot = annot

                    // An invalid annotation consumes the tap when signing is enabled or markers
                    // exist. Otherwise it is ignored unless a link is under the tap.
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
                        }
                        return onMarkerClicked(marker)
                    }

                    // Builds a scratch page holding only this annotation, with the media box set
                    // to the annotation's rectangle.
                    val page = if (mPDFDoc != null) mPDFDoc!!.pageCreate() else null
                    page?.annotPushBack(annot)
                    page?.mediaBox = annot.rect

                    PDFDraw().getBitmap(page)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    if (mPdfViewCtrl != null) {
                        mPdfViewCtrl?.docUnlockRead()
                    }
                }
                return false
            } else if (tool is FormFill) {
                val annot = mPdfViewCtrl?.getAnnotationAt(x, y)
                if (mMarkerEngine != null && mMarkerEngine!!.isAnnotMarker(annot)) {
                    val marker = if (mMarkerEngine != null) mMarkerEngine!!.convertAnnotToMarker(annot) else null
                    // Text and date markers keep form fill active and move editing to the tapped
                    // field. Any other marker switches to pan and asks for the menu to be shown
                    // with a delay.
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
     * Mode 1 is pan. The same tap is then passed to the tool manager so the new tool handles it.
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

    private fun onMarkerClicked(marker: Marker?): Boolean {
        // A null marker still consumes the tap.
        if (marker == null) {
            return true
        }

        if (marker.getmType() == Marker.Type.TEXT || marker.getmType() == Marker.Type.DATE) {
            setCurrentMarker(marker)
            // Returns false for text and date markers, so the tap is reported as not handled after
            // the marker is selected.
            return false
        } else {
            handleMarkerClick(marker)
        }
        return true
    }

    /**
     * These fields belong to the companion object, so they are shared by every instance of this
     * class and outlive any single fragment.
     */
    companion object {
        private var savedMotionEvent: MotionEvent? = null

        private var mAnnot: Annot? = null
        private var isDraftModified = false
    }
}
