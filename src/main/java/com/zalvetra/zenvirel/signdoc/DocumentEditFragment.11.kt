package com.zalvetra.zenvirel.signdoc

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.markers.Marker
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.model.MenuEntry
import com.zalvetra.zenvirel.signdoc.tools.FormFill
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.signdoc.tools.menu.QuickMenu
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.sdf.Obj
import com.soldebex.sdf.SDFDoc
import java.util.ArrayList
import java.util.HashMap

abstract class DocumentEditFragment : DocumentViewFragment(),
        MarkerEngine.MarkerMenuListener, ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {
    protected val draftPath: String by lazy {
        ""
    }

    private var mToolManager: ToolManager? = null

    private var mLastSelectedMarker: Marker? = null
    private var hasMarkers: Boolean = false
    protected var mMarkerEngine: MarkerEngine? = null
    private lateinit var toastRotateAndClear: LinearLayout

    companion object {
        /**
         * Companion fields are shared by every instance of the fragment. instance can only be
         * assigned inside this class.
         */
        var savedMotionEvent: MotionEvent? = null
        var dateAnnotationSize = 0
        val dimensionsCaptured: HashMap<String, Array<Float>> = HashMap()

        var isDraftModified: Boolean = false
        var isEditMode = false
        var mAnnot: Annot? = null
        var instance: DocumentEditFragment? = null
            private set
    }

    /**
     * Returns true only when there are no markers and sign options were showing; they are hidden
     * in that case.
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

    override fun onMove(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Every move hides sign options except one whose distanceY is exactly -1. The result of
        // enableSignOption is not used.
        if (distanceY != -1f) {
            enableSignOption()
        }
        return false
    }

    override fun onLongPress(e: MotionEvent): Boolean {
        // Null file types and "1", "4" and "7" hide the rotate toast. Any other type fades it
        // according to its current visibility.
        if (getFileType() != null && getFileType() != "1" && getFileType() != "4" && getFileType() != "7") {
            fadeinFadeoutRotateToast(toastRotateAndClear.visibility)
        } else {
            toastRotateAndClear.visibility = View.GONE
        }
        return true
    }

    fun configChanged() {
        // Menus are only rebuilt in edit mode on a document with markers; otherwise a
        // configuration change leaves them as they are.
        if (hasMarkers && isEditMode) {
            if (mLastSelectedMarker != null) {
                if (mLastSelectedMarker!!.isMenuShown) {
                    if (mLastSelectedMarker != null) {
                        mLastSelectedMarker!!.closeMenu()
                    }

                    // updateMarker runs before showing the menu again, 400 ms after it was closed,
                    // so the menu is built from the marker's updated state.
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

                    // updateMarker runs on the current marker before the tutorial is shown again,
                    // 400 ms after its menu was closed.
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

    protected open fun showMarkerArrowTutorial() {
        showMenu(ibRightMarker)
    }

    private fun getTutorialItems(context: Context): ArrayList<MenuEntry> {
        val items = ArrayList<MenuEntry>()
        items.add(MenuEntry("tutorial", context.getString(2131886902)))
        return items
    }

    private fun showMenu(anchorView: View?) {
        try {
            val items = getTutorialItems(DocumentViewFragment.activityContext!!)

            // Invisible view placed over the anchor's on-screen bounds for the popup to attach to
            val dummyAnchorView: View = View(DocumentViewFragment.activityContext)
            val anchor = Rect()
            anchorView?.getLocalVisibleRect(anchor)

            val anchorXy = IntArray(2)
            anchorView?.getLocationInWindow(anchorXy)

            // Converts the visible local rect to window coordinates. A local rect of (0,0,40,40)
            // in a view at window (300,100) gives left 300, top 100, right 340, bottom 140.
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

    protected open fun showTutorialActionsLayout() {

        if (!hasMarkers) {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(activityContext)
            var tapToSignTutorialShownCount = sharedPref.getInt("SIGN_DOC_TAP_TO_SIGN_TUTORIAL_SHOWN_THREE_TIMES", 0)

            // Shown at most three times. The count is stored only when the coach view exists: a
            // stored 2 shows it once more and writes 3, then never again.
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


    protected open fun flattenDocument(doc: PDFDoc?) {
        doc ?: return
        if (hasMarkers) {
            try {
                // Runs before any page, annotation or marker access in both branches.
                doc.initSecurityHandler()
                if (mMarkerEngine != null) {
                    // With markers, the current user's markers are flattened before the whole
                    // document's annotations, and nothing is flattened without an engine.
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
                        // Walks from the last index down, so an annotation leaving the page's list
                        // when flattened does not shift the indices still to visit.
                        i = page.numAnnots - 1
                        while (i >= 0) {
                            val annot = page.getAnnot(i)
                            if (annot != null) {
                                annotObj = annot.sdfObj
                                // Record which kinds of signatures and annotations the document carried before flattening
                                if ((annot.type == Annot.e_Stamp || annot.type == Annot.e_FreeText)) {
                                    Log.d("Mixpanel check", "Stamp flattening")
                                    annotTypeObj = annotObj.findObj("NM")
                                    // Annotations with no NM entry are still flattened but set no
                                    // flag, even FreeText ones.
                                    if (annotTypeObj != null) {
                                        val annotText = annotTypeObj.asPDFText
                                        // The first matching key wins. A name containing both
                                        // "self" and "signature_1" counts only as self, so
                                        // reordering these checks changes the counts.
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

    override fun onBackPressed(): Boolean {
        var handled = false
        val tool = if (mToolManager != null) mToolManager!!.getTool() else null
        // Back is consumed when the tool is in mode 11: that tool is closed and replaced by one
        // made by createTool(1, tool).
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        val tool = if (mToolManager != null) mToolManager!!.getTool() else null
        // A mode 11 tool is cast to FormFill and closed before the superclass handles the change.
        if (tool != null && tool.mode == 11) {
            val formFill = tool as FormFill
            formFill.onClose()

        }
        super.onConfigurationChanged(newConfig)
    }

    abstract fun getDocumentSaveMode(): SDFDoc.SaveMode

    abstract fun getFinalizeMessage(): String

    abstract fun finalizeDocument()

    abstract fun showCreditAlertWhenUserIsOnLowPlan(): Boolean

    abstract fun saveDocumentToDraft()

    abstract fun canRotateDocument(): Boolean

    abstract fun canSaveAsDraft(): Boolean

    override fun onUp(e: MotionEvent, prior_event_type: PDFViewCtrl.PriorEventMode): Boolean {
        return false
    }

    override fun onScaleBegin(p0: Float, p1: Float): Boolean {
        return false
    }

}
