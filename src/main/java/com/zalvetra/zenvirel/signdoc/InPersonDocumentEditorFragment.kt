/*
 * Runs in-person signing of a pending document inside a PDF viewer. After the document loads, the
 * code merges any XFDF data, builds a MarkerEngine over the recipients' fields, and then either
 * shows the read-only status banner and signer picker or enters sign mode. In sign mode, taps on
 * annotations of type 19 are intercepted and routed by field type. A handler either fills the
 * field directly, opens a quick menu, or starts SignatureActivity or DateAndTextInitials, and
 * those results come back through onActivityResult keyed by request code. The engine's current
 * marker is the shared state that results and quick-menu choices act on, and its counts drive the
 * remaining-fields label and back handling. Finishing passes through optional signer verification
 * or DocumentLockController, after which onItemSelected packs the fields that need input and both
 * images into one JSON request for the presenter.
 */
package com.zalvetra.zenvirel.signdoc

import annot.view.ActionCallback
import app.analytics.AnalyticsTracker
import app.analytics.FeatureFlag
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalvetra.zenvirel.DateAndTextInitials
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.SignatureActivity
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.in_person.signer_selection.InPersonDocumentWithNextSigner
import com.zalvetra.zenvirel.model.remote.document.RSWithFieldSignPayload
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem
import com.zalvetra.zenvirel.signdoc.custom_views.TextAnnotationSuggestionView
import com.zalvetra.zenvirel.signdoc.in_person.SelectSigner
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pdftron.fdf.FDFDoc
import com.pdftron.pdf.Annot
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.Rect
import com.pdftron.pdf.annots.CheckBoxWidget
import com.pdftron.pdf.annots.RadioButtonWidget
import com.pdftron.pdf.annots.TextWidget
import com.pdftron.pdf.annots.Widget
import com.pdftron.pdf.tools.FormFill
import com.pdftron.pdf.tools.QuickMenu
import com.pdftron.pdf.tools.ToolManager
import advancedsettings.DialogHelper
import app.entity.TextHistoryEntity
import app.sign.form.FormField
import app.sign.form.MarkerEngine
import app.sign.form.ViewMode
import formatting.DateFormats
import app.documents.sort.ListItem
import app.document.mapping.DocumentEntityMapper
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import app.resource.Resource
import app.signdoc.binding.DocumentLockController
import app.signdoc.binding.SignerType
import app.toolbar.EditToolbarController
import app.toolbar.FinishListener
import app.base.ErrorHandler
import app.util.DateUtils
import app.util.ZenviRelUtils
import app.util.StatusMessages
import app.util.ViewExtensionsKt
import verification.SignerVerificationFragment
import app.document.viewmodel.DocumentFilePresenter
import java.util.UUID
import javax.inject.Inject

/**
 * A single object receives tool changes, form-field selection, page changes, flings and annotation
 * taps from the PDF toolkit. The listeners are registered in onDocumentLoaded and beginSigning
 * rather than at construction, so nothing arrives before the document is loaded.
 */
class InPersonDocumentEditorFragment : SignDocumentBaseFragment(), FinishListener, ActionCallback,
        MarkerEngine.MarkerCallback,
        View.OnClickListener,
        ToolManager.BasicAnnotationListener,
        PDFViewCtrl.PageChangeListener,
        ToolManager.ToolChangedListener,
        ToolManager.PreFlingListener,
        ToolManager.FormFillSelectionListener {

    /**
     * Stays null until initEditController succeeds after the document loads. Every handler reaches
     * it through ?. so taps or activity results that arrive earlier do nothing.
     */
    private var editController: MarkerEngine? = null
    /**
     * Assigned only in setupEditToolBar, and only when editController exists. onPrepareOptionsMenu
     * checks isInitialized, but updateRemainingFieldsLabel and onEditModeEntered use it directly,
     * so they must run after initEditController has built the editor.
     */
    private lateinit var editToolBarMenuControl: EditToolbarController

    private lateinit var markerNavigationLayout: View
    private lateinit var tvRemainingFields: TextView
    private lateinit var ibRight: View
    private lateinit var textSuggestionView: TextAnnotationSuggestionView
    /**
     * Holds the quick menu currently on screen. Each showMarkerQuickMenu call replaces it, and
     * most selections set it back to null.
     */
    private var quickMenu: QuickMenu? = null
    private var pendingMarker: FormField? = null
    /**
     * A new controller is created on each finish through showInPersonSignerPicker.
     * onActivityResult offers every result to it first, and releaseSignerPresenter detaches its
     * callbacks before dropping it.
     */
    private var signerPresenter: DocumentLockController? = null
    private lateinit var selectedSignerView: SelectSigner
    private lateinit var statusLayout: View
    private lateinit var statusTextLayout: TextView

    /**
     * Both turn flags come from StatusMessages, either in readDocumentItem or again in
     * applyTransactionResponse when a transaction response replaces the document item.
     */
    private var isCurrentUserTurn = false
    private var isRecipientTurn = false
    /**
     * Copied from the configuration in readConfiguration.
     */
    private var isReturnToList = false

    /**
     * Stays true unless in-person signing is on and the recipient's email differs from currentUser
     * ignoring case. Its value selects between the two sets of signature mode numbers returned by
     * the getters below.
     */
    private var isSelfSigner = true

    /**
     * When the signer started signing (beginSigning got past its field check); 0 before that.
     */
    private var signingStartTime = 0L

    private fun setSigningStartTime(time: Long) {
        signingStartTime = time
    }

    /**
     * Sends the final signing request in submitSignedDocument and is released in
     * cancelFileOperations.
     */
    @Inject
    lateinit var pendingDocumentsViewModel: DocumentFilePresenter

    /**
     * Used by applyTransactionResponse to turn a transaction response into a document item.
     */
    @Inject
    lateinit var mapper: DocumentEntityMapper

    override fun shouldShowToolbar(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pending_document_inperson_editor, container, false)
    }

    /**
     * This method only binds views and sets up listeners on them. The editor, the toolkit
     * listeners and the signer selection wait for onDocumentLoaded because they need the loaded
     * PDF and its recipients.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initPdfViewCtrl(view)
        initProgressViews(view)
        initToolbar(view)
        bindSelectSignerView(view)
        bindDocumentStatusViews(view)
        setupMarkerNavigation(view)
        setupTextSuggestionView(view)
        // These cleanup calls remove signature images left on disk before any field can read them.
        // The in-person images are removed only if isInPersonSigning is already true at this
        // point; the edited images are removed unconditionally.
        deleteInPersonSignatureFiles()

        deleteSignatureImages(fileName)
        deleteTemporarySignatureFiles()
        syncOnCreate()
    }

    /**
     * Both arrow buttons are routed to onClick, which moves between markers. The bar starts hidden
     * and is shown by onEditModeEntered once sign mode begins.
     */
    private fun setupMarkerNavigation(view: View) {
        markerNavigationLayout = view.findViewById(R.id.marker_navigation)
        markerNavigationLayout.visibility = View.GONE
        markerNavigationLayout.findViewById<View>(R.id.ib_left).setOnClickListener(this)
        ibRight = markerNavigationLayout.findViewById(R.id.ib_right)
        ibRight.setOnClickListener(this)
        tvRemainingFields = markerNavigationLayout.findViewById(R.id.tv_remaining)
    }

    /**
     * Returns silently when initEditController bailed out. In that case editToolBarMenuControl
     * stays uninitialised.
     */
    private fun setupEditToolBar() {
        val editor = editController ?: return
        editToolBarMenuControl = EditToolbarController(mToolbar, editor).apply {
            loadMenu()
            setFinishListener(this@InPersonDocumentEditorFragment)
        }
    }

    /**
     * The picker is hidden when envelopeId equals one of the three status words. Otherwise the
     * pending item is bound and a chosen recipient is forwarded to continueWithNextSigner. A null
     * documentItem makes envelopeId null, which matches none of the words, so the picker is shown
     * with nothing bound.
     */
    private fun bindSignerSelection() {
        val pendingItem = documentItem as PendingItem?
        if (listOf("complete", "expired", "canceled").contains(pendingItem?.envelopeId)) selectedSignerView.setVisibility(
            View.GONE
        ) else {
            selectedSignerView.setVisibility(View.VISIBLE)
            (documentItem as PendingItem?)?.also { item ->
                selectedSignerView.bindPendingItem(item, null)
            }
            selectedSignerView.continueWithNextSignerListener = { continueWithNextSigner(it) }
        }
    }

    private fun bindSelectSignerView(view: View) {
        selectedSignerView = view.findViewById(R.id.select_signer_view)
    }

    private fun bindDocumentStatusViews(view: View) {
        statusLayout = view.findViewById(R.id.rl_document_status)
        statusTextLayout = view.findViewById(R.id.document_status_text_layout)
    }

    /**
     * The suggestion view is given the current user and the database so it can list that user's
     * text history. A picked suggestion goes to addSuggestionToFormFill, which inserts it only
     * while the FormFill tool is active.
     */
    private fun setupTextSuggestionView(view: View) {
        textSuggestionView = view.findViewById(R.id.text_suggestion_view)
        textSuggestionView.setCurrentUser(currentUser)
        textSuggestionView.setSignEasyDatabase(signEasyDatabase)
        textSuggestionView.setOnSuggestion { addSuggestionToFormFill(it as String?) }
    }

    /**
     * The order of steps matters here. applyTransactionResponse may replace documentItem, fileId
     * and fileName before initEditController reads the recipients from documentItem, and both
     * branches below rely on the editor. In view mode only the status banner and picker are bound;
     * otherwise beginSigning checks fields and network and enters sign mode. updateLayoutMargins
     * runs last so it sees the picker visibility set by the branch above.
     */
    override fun onDocumentLoaded() {
        super.onDocumentLoaded()
        pdfViewCtrl?.addPageChangeListener(this)
        // Disables the ANNOT_EDIT tool mode so the toolkit cannot switch into it while this screen
        // is open.
        toolManager?.disableToolMode(arrayOf(ToolManager.ToolMode.ANNOT_EDIT))
        toolManager?.setPreFlingListener(this)
        applyTransactionResponse()
        initEditController()
        if (viewInPersonDocument) {
            bindSignerSelection()
            bindDocumentStatus()
        } else beginSigning()
        updateLayoutMargins()
    }

    // Maps a signature mode to the name of the image it uses and checks whether that image exists.
    private fun hasSavedSignature(type: Int): Boolean {
        // Example of the mapping: modes 1 and 4 look for images named after currentUser, 8 and 9
        // for the in-person images, and 10/16 and 13/17 share the edited signature and edited
        // initials images. Any other number returns false without touching storage.
        return when (type) {
            8 -> ZenviRelUtils.hasPngFile(activity, "in_person_signature")
            9 -> ZenviRelUtils.hasPngFile(activity, "in_person_initials")

            10 -> ZenviRelUtils.hasPngFile(activity, "signeasy_edited_signature")
            13 -> ZenviRelUtils.hasPngFile(activity, "signeasy_edited_initials")

            1 -> ZenviRelUtils.hasPngFile(activity, currentUser)
            4 -> ZenviRelUtils.hasPngFile(activity, currentUser + "_initials")

            16 -> ZenviRelUtils.hasPngFile(activity, "signeasy_edited_signature")
            17 -> ZenviRelUtils.hasPngFile(activity, "signeasy_edited_initials")
            else -> false
        }
    }

    /**
     * This is the mode handed to SignatureActivity by the quick menu's edit action: 10 for the
     * self signer, 16 otherwise. The result returns on request code 6.
     */
    private fun getSignatureSignMode(): Int {
        return if (isSelfSigner) {
            10
        } else {
            16
        }
    }

    /**
     * This is the initials counterpart used by the quick menu's edit action: 13 for the self
     * signer, 17 otherwise, with the result on request code 6.
     */
    private fun getInitialsSignMode(): Int {
        return if (isSelfSigner) {
            13
        } else {
            17
        }
    }

    /**
     * For a field with hasValue or locked, the current widget text is written back. If that text
     * is empty, a NAME field gets the recipient's first and last name joined by concatNonEmpty, an
     * EMAIL field gets the recipient's email, and other types get an empty string. The field is
     * then locked and false is returned so the toolkit's own handling of the tap continues. Any
     * other field gets the text quick menu, and true consumes the tap.
     */
    private fun handleTextFieldTap(field: FormField): Boolean {
        if (field.hasValue || field.locked) {
            val textWidget = TextWidget(field.firstAnnot)
            var fillValue = textWidget.getText()
            if (fillValue.isNullOrEmpty()) {
                fillValue = when (field.type) {
                    FormField.FieldType.NAME -> ZenviRelUtils.concatNonEmpty(
                        inPersonRecipient?.firstName,
                        inPersonRecipient?.lastName
                    )
                    FormField.FieldType.EMAIL -> inPersonRecipient?.email ?: ""
                    else -> ""
                }
            }
            pdfViewCtrl?.also { field.writeText(it, fillValue) }
            // locked marks the field as being typed into. toolChanged reads this flag when the
            // FORM_FILL tool ends, saves the text, and clears it.
            field.locked = true
            return false
        } else {
            ZenviRelUtils.hideKeyboardForActivity(activity)
            field.firstAnnot?.also { annot ->
                showMarkerQuickMenu(field, annot.getRect(), field.pageNumber)
            }
        }
        return true
    }

    /**
     * With hasValue, the field is filled with the current time formatted using the long pattern
     * for the field label, falling back to MM/DD/YY when the label is null. Otherwise the date
     * quick menu opens. The tap is consumed in both cases.
     */
    private fun handleDateTap(field: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        if (field.hasValue) {
            val dateFormat = DateFormats.INSTANCE.longPatternFor(
                field.label ?: "MM/DD/YY"
            )
            val formattedDate = DateUtils.formatDate(
                System.currentTimeMillis(),
                dateFormat
            )
            applyTextToMarker(field, formattedDate)
        } else {
            field.firstAnnot?.also { annot ->
                showMarkerQuickMenu(field, annot.getRect(), field.pageNumber)
            }
        }
        return true
    }

    /**
     * An enabled radio widget goes to signMarker and a disabled one to fillMarker with no text and
     * mode -1. Both calls pass the tapped annot rather than field.firstAnnot.
     */
    private fun handleRadioFieldTap(annot: Annot, field: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        val radioWidget = RadioButtonWidget(annot)
        if (radioWidget.isEnabled()) {
            editController?.signMarker(field, annot)
        } else editController?.fillMarker(field, null, -1, annot)
        return true
    }

    /**
     * The checked state is read from firstAnnot. A checked box goes to signMarker and an unchecked
     * one to fillMarker with mode -1.
     */
    private fun handleCheckBoxTap(field: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        val checkBoxWidget = CheckBoxWidget(field.firstAnnot)
        if (checkBoxWidget.isChecked()) {
            editController?.signMarker(field)
        } else editController?.fillMarker(field, null, -1)
        return true
    }

    /**
     * Mode -1 is what this class passes for every text-only fill, as opposed to the signature mode
     * numbers.
     */
    private fun applyTextToMarker(field: FormField, text: String?) {
        editController?.also { it.fillMarker(field, text, -1) }
    }

    /**
     * Nothing is shown unless the result kept the default. Of the modes that reach this method,
     * only 10 and 13 produce a message, so 16 and 17 return silently.
     */
    private fun showSavedToast(type: Int, useDefault: Boolean) {
        if (!useDefault) return
        if (type == 10) activity?.getString(
            R.string.message_signature_saved_successfully
        )?.also { msg ->
            showSnackbar(msg, Snackbar.LENGTH_SHORT)
        }
        if (type == 13) activity?.getString(
            R.string.message_initials_saved_successfully
        )?.also { msg ->
            showSnackbar(msg, Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * For a field with hasValue, the choice works as follows. An existing edited image wins;
     * otherwise an existing request-code image is used; if neither exists, SignatureActivity
     * starts on request code 3. Example for the self signer, with request code 1 and edit mode 10:
     * only the currentUser image present gives a fill with 1, and the edited image present gives a
     * fill with 10 whatever else exists. A field without hasValue gets the signature quick menu
     * instead.
     */
    private fun handleSignatureTap(field: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        if (field.hasValue) {
            val requestCode = getSignatureRequestCode()
            val editMode = getSignatureEditMode()
            if (hasSavedSignature(requestCode) && !hasSavedSignature(editMode)) {
                editController?.fillMarker(field, null, requestCode)
            } else if (hasSavedSignature(editMode)) {
                editController?.fillMarker(field, null, editMode)
            } else launchSignatureActivity(requestCode)
        } else field.firstAnnot?.also { annot ->
            showMarkerQuickMenu(field, annot.getRect(), field.pageNumber)
        }
        return true
    }

    /**
     * Gives 13 for the self signer and 17 otherwise, the same pair as getInitialsSignMode.
     */
    private fun getInitialsEditMode(): Int {
        return if (isSelfSigner) {
            13
        } else {
            17
        }
    }

    /**
     * Gives 10 for the self signer and 16 otherwise, the same pair as getSignatureSignMode.
     */
    private fun getSignatureEditMode(): Int {
        return if (isSelfSigner) {
            10
        } else {
            16
        }
    }

    /**
     * This is the initials mode used when no edited image exists, and the mode sent with a capture
     * on request code 3: 4 for the self signer, 9 otherwise.
     */
    private fun getInitialsRequestCode(): Int {
        return if (isSelfSigner) {
            4
        } else {
            9
        }
    }

    /**
     * This is the signature mode used when no edited image exists, and the mode sent with a
     * capture on request code 3: 1 for the self signer, 8 otherwise.
     */
    private fun getSignatureRequestCode(): Int {
        return if (isSelfSigner) {
            1
        } else {
            8
        }
    }

    /**
     * Uses the same rule as handleSignatureTap with the initials numbers. For the self signer the
     * request code is 4 and the edit mode 13; for an in-person recipient they are 9 and 17.
     */
    private fun handleInitialsTap(field: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        if (field.hasValue) {
            val requestCode = getInitialsRequestCode()
            val editMode = getInitialsEditMode()
            if (hasSavedSignature(requestCode) && !hasSavedSignature(editMode)) {
                editController?.fillMarker(field, null, requestCode)
            } else if (hasSavedSignature(editMode)) {
                editController?.fillMarker(field, null, editMode)
            } else launchSignatureActivity(requestCode)
        } else field.firstAnnot?.also { annot ->
            showMarkerQuickMenu(field, annot.getRect(), field.pageNumber)
        }
        return true
    }

    /**
     * Locks the field and swaps in a new FORM_FILL tool. It then builds an ACTION_UP event at the
     * field's x1/y1 corner, converted to screen coordinates, and passes it to onSingleTapConfirmed
     * so the new tool handles it as a tap there. The field stays locked until toolChanged sees
     * FORM_FILL end.
     */
    private fun editMarkerText(field: FormField) {
        field.locked = true
        toolManager?.tool?.onClose()
        // onClose runs on the old tool before setTool, and the old tool is also passed to
        // createTool as the previous tool.
        toolManager?.setTool(toolManager?.createTool(ToolManager.ToolMode.FORM_FILL, toolManager?.tool) as FormFill)

        val annotation = field.firstAnnot ?: return
        val point = pdfViewCtrl?.convPagePtToScreenPt(
            annotation.getRect().getX1(),
            annotation.getRect().getY1(),
            annotation.getPage().getIndex()
        )
        // Nothing is dispatched when the view is missing and the conversion returns null. The
        // event uses zero for down time, event time and meta state.
        point?. let { touchPoint ->
            val motionEvent = MotionEvent.obtain(
                0, 0, MotionEvent.ACTION_UP, touchPoint[0].toFloat(), touchPoint[1].toFloat(), 0,
            )
            toolManager?.tool?.onSingleTapConfirmed(motionEvent)
        }
    }

    /**
     * Only refreshes the engine's visible pages; the page numbers passed in are not used.
     */
    override fun onPageChange(previousPage: Int, currentPage: Int, state: PDFViewCtrl.PageChangeState?) {
        editController?.also { it.setVisiblePages(pdfViewCtrl?.visiblePages) }
    }

    /**
     * Builds a new QuickMenu with the entries for the field's type, anchored at the top edge of
     * the field. Its dismiss listener calls handleQuickMenuSelection, so every choice is handled
     * after the menu closes. getQuickMenuResource gives -1 for types outside signature, initials,
     * text, email, name and date, but only the handlers for those types call this method.
     */
    private fun showMarkerQuickMenu(field: FormField, rect: Rect, pageNumber: Int) {
        val pdfView = pdfViewCtrl ?: return
        val menu = QuickMenu(pdfView)
        quickMenu = menu
        quickMenu?.initMenuEntries(getQuickMenuResource(field))
        quickMenu?.gravity = Gravity.TOP
        // Both y values come from getY2(), which gives a zero-height strip. With gravity TOP the menu
        // anchors to that single edge of the field.
        val bbox = Rect(rect.getX1(), rect.getY2(), rect.getX2(), rect.getY2())
        val anchor = ZenviRelUtils.toScreenRect(
            pdfView,
            bbox,
            pageNumber
        )
        quickMenu?.setAnchorRect(anchor)
        quickMenu?.setOnDismissListener {
            handleQuickMenuSelection(pdfView, field, rect, pageNumber)
        }
        pendingMarker = field
        quickMenu?.show()
    }

    /**
     * Builds a fresh DocumentLockController with ALLOW_SIGN and the not-last-signer message. It
     * registers this fragment as the controller's listener and asks it to check the lock state.
     */
    private fun showInPersonSignerPicker() {
        val host = activity ?: return
        signerPresenter =
            DocumentLockController(
                host,
                this, sharedPreferences,
                false,
                FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN,
                getNotLastSignerMessage())
        signerPresenter?.setListener(this)
        signerPresenter?.checkLockState()
    }

    private fun getNotLastSignerMessage(): String {
        return getString(R.string.finalize_confirmation_not_last_signer)
    }

    /**
     * Because this runs from the dismiss listener, selectedMenuItem is null when the menu closed
     * without a choice, and the method returns without changing anything. Delete passes the
     * current marker to signMarker, edit reopens signature capture, apply-to-all asks for
     * confirmation, and change-text and change-date open the matching editors. Every branch except
     * the two font branches drops the menu and pendingMarker references.
     */
    private fun handleQuickMenuSelection(
        pdfCtrl: PDFViewCtrl,
        field: FormField,
        rect: Rect,
        pageNumber: Int,
    ) {
        val item = quickMenu?.selectedMenuItem ?: return
        when (item.itemId) {
            R.id.qm_menu_delete -> {
                editController?.also { editor ->
                    editor.currentMarker?.let { editor.signMarker(it) }
                }
                quickMenu = null
                pendingMarker = null
            }

            R.id.qm_edit -> {
                editController?.also { editor ->
                    editor.currentMarker?.let { startSignatureCapture(it) }
                }
                quickMenu = null
                pendingMarker = null
            }

            R.id.qm_increase_font -> {
                editController?.currentMarker?.also { marker -> marker.growFont(pdfCtrl) }
                // Reopening builds a new menu with its own dismiss listener at the same place.
                // That lets font changes repeat step by step without tapping the field again.
                showMarkerQuickMenu(field, rect, pageNumber)
            }

            R.id.qm_decrease_font -> {
                editController?.currentMarker?.also { marker -> marker.shrinkFont(pdfCtrl) }
                showMarkerQuickMenu(field, rect, pageNumber)
            }

            R.id.qm_apply_to_all_fields -> {
                editController?.also { editor ->
                    editor.currentMarker?.let { showFillAllFieldsDialog(it) }
                }
                quickMenu = null
                pendingMarker = null
            }

            R.id.qm_change_text -> {
                editMarkerText(field)
                quickMenu = null
                pendingMarker = null
            }

            R.id.qm_change_date -> {
                editController?.also { editor ->
                    editor.currentMarker?.let { openDateEditor(it) }
                }
                quickMenu = null
                pendingMarker = null
            }

            else -> {
                quickMenu = null
                pendingMarker = null
            }
        }
    }

    /**
     * Returns -1 for any other type.
     */
    private fun getQuickMenuResource(field: FormField): Int {
        return when (field.type) {
            FormField.FieldType.SIGNATURE, FormField.FieldType.INITIALS -> R.menu.menu_signature_marker_edit_options
            FormField.FieldType.TEXT, FormField.FieldType.EMAIL, FormField.FieldType.NAME -> R.menu.menu_text_marker_edit_options
            FormField.FieldType.DATE -> R.menu.menu_date_marker_edit_options
            else -> -1
        }
    }

    /**
     * Returns early when firstAnnot is null. It sends the widget's current value and the field's
     * text properties to DateAndTextInitials flagged as a date change, on request code 4.
     * onActivityResult then applies the returned extra_text_value to the current marker.
     */
    private fun openDateEditor(field: FormField) {
        val widget = field.firstAnnot as Widget? ?: return
        val currentValue = widget.getField().getValueAsString()
        val configuration = Bundle()
        val properties = TextAnnotationProperties.CREATOR.fromMarker(field)
        configuration.putBoolean("extra_is_cdate_change_request", true)
        configuration.putString("extra_text_value", currentValue)
        configuration.putBoolean("hasMarkers", true)
        configuration.putParcelable("extra_text_annotation_properties", properties)
        val intent = Intent(activity, DateAndTextInitials::class.java).apply {
            putExtras(configuration)
        }
        startActivityForResult(intent, 4)
    }

    /**
     * Only SIGNATURE and INITIALS fields map to a mode. Any other type gives 0, and nothing is
     * launched. The result returns on request code 6, and only the signature case is reported to
     * analytics.
     */
    private fun startSignatureCapture(field: FormField) {
        val mode = when (field.type) {
            FormField.FieldType.SIGNATURE -> {
                AnalyticsTracker.instance.trackEditSignatureTapped(
                    activity, "signature", "in_person_signing"
                )
                getSignatureSignMode()
            }

            FormField.FieldType.INITIALS -> getInitialsSignMode()
            else -> 0
        }
        if (mode != 0) startActivityForResult(
            SignatureActivity.createIntent(activity, fileHelper.getNameWithoutExtension(fileName), mode), 6
        )
    }

    /**
     * initialsMode is passed as the mode for both signature and initials captures. Results on
     * request code 3 go to handleSignatureCaptured.
     */
    private fun launchSignatureActivity(initialsMode: Int) {
        startActivityForResult(
            SignatureActivity.createIntent(
                activity, fileHelper.getNameWithoutExtension(fileName), initialsMode
            ), 3
        )
    }

    /**
     * The signer presenter sees each result first and ends handling when it returns true. Code 3
     * is a capture started by a tap, 4 is a date or text edit, and 6 is a capture started by the
     * quick menu's edit action. Codes 3 and 6 need RESULT_OK and a non-zero mode; a zero mode
     * makes require throw IllegalArgumentException.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (signerPresenter?.onActivityResult(requestCode, resultCode, data) == true) return
        when (requestCode) {
            3 -> data?.takeIf { resultCode == Activity.RESULT_OK }
                ?.also { payload ->
                    val mode = payload.getIntExtra("extra_signature_mode", 0)
                    require(mode != 0) {
                        "Signature mode can only hold value defined in @Signature.SignatureMode"
                    }
                    handleSignatureCaptured(mode)
                }
            // Code 4 does not check resultCode and acts whenever the text extra is present.
            4 -> data?.getStringExtra("extra_text_value")?.also { value ->
                editController?.currentMarker?.also { field -> applyTextToMarker(field, value) }
            }
            6 -> data?.takeIf { resultCode == Activity.RESULT_OK }
                ?.also { payload ->
                    val mode = payload.getIntExtra("extra_signature_mode", 0)
                    require(mode != 0) {
                        "Signature mode can only hold value defined in @Signature.SignatureMode"
                    }
                    handleSignatureResult(mode, payload)
                }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Modes 1 and 8 re-run the signature tap handler on the current marker, and 4 and 9 the
     * initials handler. The handler fills the field if a matching image now exists, or launches
     * capture again otherwise. Any other mode does nothing.
     */
    private fun handleSignatureCaptured(mode: Int) {
        when (mode) {
            1, 8 -> editController?.currentMarker?.also { field ->
                handleSignatureTap(field)
            }

            4, 9 -> editController?.currentMarker?.also { field ->
                handleInitialsTap(field)
            }
        }
    }

    /**
     * useDefault is true when the extra is missing. Modes 10 and 16 go to the signature result
     * handler and 13 and 17 to the initials one. The saved message is attempted for every mode.
     */
    private fun handleSignatureResult(mode: Int, data: Intent) {
        val useDefault = data.getBooleanExtra("extra_default", true)
        when (mode) {
            10, 16 -> editController?.currentMarker?.also { handleSignatureResult(it, useDefault) }

            13, 17 -> editController?.currentMarker?.also { handleInitialsResult(it, useDefault) }

            else -> {}
        }
        showSavedToast(mode, useDefault)
    }

    /**
     * With useDefault, the field is filled using the request-code mode, 1 or 8. Otherwise mode 10
     * is used whether or not the signer is the self signer. Example: an in-person recipient
     * keeping the default fills with mode 8.
     */
    private fun handleSignatureResult(field: FormField, useDefault: Boolean): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        val requestCode = getSignatureRequestCode()
        if (useDefault) {
            editController?.fillMarker(field, null, requestCode)
        } else editController?.fillMarker(field, null, 10)
        return true
    }

    /**
     * With useDefault, the field is filled using 4 or 9. Otherwise mode 13 is used for either kind
     * of signer.
     */
    private fun handleInitialsResult(field: FormField, useDefault: Boolean): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        val requestCode = getInitialsRequestCode()
        if (useDefault) {
            editController?.fillMarker(field, null, requestCode)
        } else editController?.fillMarker(field, null, 13)
        return true
    }

    override fun onInterceptDialog(dialog: AlertDialog?): Boolean = false

    /**
     * Takes the item from the base class and derives both turn flags from it. A null item leaves
     * both flags false.
     */
    override fun readDocumentItem(configuration: PdfUiFragmentConfiguration): DocumentItem? {
        val pendingItem = super.readDocumentItem(configuration) as PendingItem?
        isRecipientTurn = pendingItem?.let { StatusMessages.isRecipientTurn(it, currentUser) } ?: false
        isCurrentUserTurn = pendingItem?.let { StatusMessages.isCurrentUserLastSigner(it) } ?: false
        return pendingItem
    }

    /**
     * isSelfSigner is recomputed only when in-person signing is on, so it keeps its default of
     * true otherwise. The email comparison ignores case.
     */
    override fun readConfiguration(configuration: PdfUiFragmentConfiguration) {
        super.readConfiguration(configuration)
        isInPersonSigning = configuration.isInPersonSigning
        viewInPersonDocument = configuration.isViewInPersonDocument
        if (isInPersonSigning) {
            inPersonRecipient = configuration.inPersonRecipient
            isSelfSigner = inPersonRecipient?.email?.equals(currentUser, true) == true
        }
        isReturnToList = configuration.isReturnToList
    }

    /**
     * The isInitialized check is needed because the toolbar controller exists only after the
     * document has loaded and the editor was built.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (::editToolBarMenuControl.isInitialized) editToolBarMenuControl.refresh()
    }

    /**
     * This applies when the base class does not handle back. Any filled field asks before
     * discarding; in-person signing with nothing filled returns to the viewer; everything else
     * exits with the current status. The method returns true in every case, so the fragment always
     * claims the event.
     */
    override fun onBackPressed(): Boolean {
        if (!super.onBackPressed()) {
            val changes = editController?.filledCount ?: 0
            when {
                changes > 0 -> showDiscardChangesDialog()
                isInPersonSigning -> exitToDocumentViewer()
                else -> exitFragment(false, null, documentStatus)
            }
        }
        return true
    }

    /**
     * Opens the upgrade flow for the in-person feature flag.
     */
    override fun onDismiss() {
        openUpgrade(FeatureFlag.FEATURE_ORIGINAL_IN_PERSON)
    }

    /**
     * A recipient with verification level 1 or more and a known fileId goes to
     * SignerVerificationFragment, which is added by tag without a container, and the picker is not
     * shown from here. Level 0, a missing recipient or a null fileId goes straight to
     * showInPersonSignerPicker. commitAllowingStateLoss lets the add proceed even after state has
     * been saved.
     */
    override fun onFinish() {
        val verificationLevel = inPersonRecipient?.verificationLevel ?: 0L
        if (verificationLevel >= 1L && fileId != null) {
            val pendingItem = documentItem as? PendingItem
            val senderName = pendingItem?.senderName ?: ""
            val verificationFragment =
                SignerVerificationFragment.newInstance(inPersonRecipient, fileId, senderName)
            childFragmentManager.beginTransaction().add(verificationFragment, SignerVerificationFragment.tag()).commitAllowingStateLoss()
            return
        }
        showInPersonSignerPicker()
    }

    /**
     * The label always shows the engine's requiredCount after it reports a change.
     */
    override fun onCountChanged() {
        val editor = editController ?: return
        updateRemainingFieldsLabel(editor.requiredCount)
    }

    override fun cancelFileOperations() {
        super.cancelFileOperations()
        pendingDocumentsViewModel.release()
    }

    /**
     * Only reports to analytics whether the recipient's email matches currentUser ignoring case.
     * The local value shadows the isSelfSigner field, which is left unchanged.
     */
    private fun updateSelfSignerState() {
        val recipient = inPersonRecipient
        val isSelfSigner = recipient?.email?.equals(currentUser, true) ?: false
        AnalyticsTracker.instance.trackInPersonSignerFinalized(
            activity?.applicationContext, isSelfSigner
        )
    }

    /**
     * Both callbacks are cleared before the reference is dropped.
     */
    private fun releaseSignerPresenter() {
        signerPresenter?.setListener(null)
        signerPresenter?.setSaveDraftCallback(null)
        signerPresenter = null
    }

    /**
     * No dialog is shown when there is no activity or it is finishing.
     */
    private fun showAadhaarNotEnabledDialog() {
        activity?.takeIf { !it.isFinishing }
            ?.also { host ->
                val builder = AlertDialog.Builder(host).apply {
                    setTitle(R.string.alert_title_aadhaar_not_enabled)
                    setMessage(R.string.alert_message_aadhaar_not_enabled)
                    setPositiveButton(
                        R.string.ok
                    ) { dialog, _ -> dialog.cancel() }
                }
                val dialog = builder.show()
                ZenviRelUtils.adjustDialogButtonSizes(
                    dialog
                )
            }
    }

    /**
     * Confirming runs fillAllFieldsOfType with the marker the menu was opened on. Any type other
     * than SIGNATURE gets the initials title.
     */
    private fun showFillAllFieldsDialog(field: FormField) {
        val message = getString(R.string.fill_to_all_fields_dialog_message)
        val title = when (field.type) {
            FormField.FieldType.SIGNATURE -> getString(R.string.fill_all_signature_fields_dialog_signature_title)
            else -> getString(R.string.fill_all_initials_fields_dialog_signature_title)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.fill)) { _, _ -> fillAllFieldsOfType(field) }
            .setNegativeButton(getString(android.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
        ZenviRelUtils.adjustDialogButtonSizes(dialog)
    }

    /**
     * Collects every marker on every page that has the same type and hasValue, then runs the
     * ordinary tap handler on each one. Each handler fills from a saved image or starts a capture
     * when none exists. Example: five markers, three of them matching signatures, give three
     * handler calls, one success snackbar and one analytics event with the page count. An empty
     * match list shows the all-filled message and stops.
     */
    private fun fillAllFieldsOfType(field: FormField) {
        val view = pdfViewCtrl ?: return
        val pageCount = view.pageCount
        val fieldMap = editController?.markersByPage
        val matching = mutableListOf<FormField>()
        fieldMap?.forEach { entry ->
            entry.value.forEach { current ->
                if (current.type == field.type && current.hasValue) matching.add(current)
            }
        }

        if (matching.isEmpty()) {
            val message = when (field.type) {
                FormField.FieldType.SIGNATURE -> getString(R.string.all_signature_fields_are_filled)
                else -> getString(R.string.all_initials_fields_are_filled)
            }
            showSnackbar(message, Snackbar.LENGTH_LONG)
            return
        }

        matching.forEach { current ->
            when (field.type) {
                FormField.FieldType.SIGNATURE -> handleSignatureTap(current)
                else -> handleInitialsTap(current)
            }
        }

        val successMessage = when (field.type) {
            FormField.FieldType.SIGNATURE -> getString(R.string.all_signature_fields_filled)
            else -> getString(R.string.all_initials_fields_filled)
        }
        showSnackbar(successMessage, Snackbar.LENGTH_LONG)

        val fieldLabel = when (field.type) {
            FormField.FieldType.SIGNATURE -> "signature"
            else -> "initial"
        }
        AnalyticsTracker.instance.trackSignAllFieldsTapped(
            context, fieldLabel, pageCount, "in_person_signing"
        )
    }

    /**
     * Stores the text in the history table on the io scheduler, off the calling thread. The
     * subscription is added to disposables.
     */
    override fun onTextChanged(text: String) {
        val disposables = disposables
        disposables.add(
            io.reactivex.Completable.fromCallable { saveSuggestionToDatabase(text) }
                .subscribeOn(
                io.reactivex.schedulers.Schedulers.io()
            )
                .subscribe()
        )
    }

    /**
     * Shows the declined banner, then reloads loadedFile when one is set.
     */
    override fun onDocumentDeclined() {
        showDeclinedStatus()
        val draftFile = loadedFile
        if (draftFile != null) loadFile(draftFile)
    }

    private fun showDeclinedStatus() {
        statusLayout.visibility = View.VISIBLE
        statusTextLayout.text = getString(R.string.declined_by_you)
    }

    /**
     * Runs from onDestroy, so the signer presenter is detached and the edited images are removed
     * when the fragment goes away.
     */
    private fun releasePresenters() {
        releaseSignerPresenter()
        deleteTemporarySignatureFiles()
    }

    /**
     * These are the two images behind modes 10/16 and 13/17. They are deleted both when the view
     * is created and when the fragment is destroyed, so an edited image does not carry over to the
     * next session.
     */
    private fun deleteTemporarySignatureFiles() {
        imageFileHelper.deleteInternalFile("signeasy_edited_signature.png")
        imageFileHelper.deleteInternalFile("signeasy_edited_initials.png")
    }

    /**
     * The in-person images behind modes 8 and 9 are removed only during in-person signing.
     */
    private fun deleteInPersonSignatureFiles() {
        if (isInPersonSigning) {
            fileHelper.deleteInternalFile("in_person_signature.png")
            fileHelper.deleteInternalFile("in_person_initials.png")
        }
    }

    /**
     * Both arrows dismiss any open quick menu before moving to the previous or next marker.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ib_left -> {
                quickMenu?.dismiss()
                editController?.goToPreviousMarker()
            }
            R.id.ib_right -> {
                quickMenu?.dismiss()
                editController?.goToNextMarker()
            }
        }
    }

    /**
     * The base class is destroyed first, then the presenter is released and the temporary images
     * are removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePresenters()
    }

    override fun onAnnotationSelected(annot: Annot?, page: Int) {}

    override fun onAnnotationUnselected() {}

    /**
     * Null or invalid annotations are never intercepted.
     */
    override fun onInterceptAnnotationHandling(annot: Annot?, customData: Bundle?, toolMode: ToolManager.ToolMode?): Boolean {
        if (annot == null || !annot.isValid()) return false
        // Only annotations whose getType() is 19 go to marker handling. Returning false leaves every
        // other annotation to the tool manager's default behaviour.
        if (annot.getType() == 19) return handleAnnotationIntercept(annot)
        return false
    }

    override fun onFling(e: MotionEvent?): Boolean = false

    /**
     * Mirrors onPageChange so the engine's visible pages are current again after a fling.
     */
    override fun onFlingStop(): Boolean {
        editController?.setVisiblePages(pdfViewCtrl?.visiblePages)
        return false
    }

    /**
     * Only annotations that the engine accepts and can map to a marker are handled. The marker
     * becomes current before dispatch because activity results and quick-menu actions later act on
     * currentMarker. Each handler's boolean is returned unchanged: true consumes the tap, and
     * false lets the toolkit continue, as handleTextFieldTap does for filled or locked text.
     */
    private fun handleAnnotationIntercept(annot: Annot): Boolean {
        val editController = editController ?: return false
        if (!editController.isSignatureAnnot(annot)) return false
        val field = editController.findMarkerForAnnot(annot) ?: return false
        this.editController?.setCurrentMarker(field, false)
        return when (field.type) {
            FormField.FieldType.SIGNATURE -> handleSignatureTap(field)
            FormField.FieldType.INITIALS -> handleInitialsTap(field)
            FormField.FieldType.TEXT, FormField.FieldType.EMAIL, FormField.FieldType.NAME -> handleTextFieldTap(field)
            FormField.FieldType.DATE -> handleDateTap(field)
            FormField.FieldType.CHECK -> handleCheckBoxTap(field)
            FormField.FieldType.RADIO -> handleRadioFieldTap(annot, field)
            else -> false
        }
    }

    override fun onFormFieldSelected(annot: Annot?) {
        // Suggestions show only when both the getType() check and the getField().getType() check pass.
        // onFormFieldUnSelected hides them.
        if (annot != null && annot.getType() == 19 && (Widget(annot)
                .getField().getType() == 3)
        ) showTextSuggestions()
    }

    override fun onFormFieldUnSelected() {
        hideTextSuggestions()
    }

    /**
     * Nothing is sent when fileName, the marker map or the page count is missing. Each image
     * becomes one attachment under a random UUID key; every signature field points to the
     * signature key and every initials field to the initials key. Pages are walked from 1 to
     * pageCount and looked up in markersByPage by page number, and only fields with needsInput()
     * are sent. Example: a signature on page 1 plus a text field and a check box on page 2 give
     * three entries: the signature key, the widget text with its font size, and Yes or No.
     */
    override fun onItemSelected(authType: String) {
        if (fileName == null) return
        val fieldMap = editController?.markersByPage ?: return
        val pageCount = pdfViewCtrl?.pageCount ?: return
        showMergeProgress(activity?.getString(R.string.doc_merge_progress) ?: "")
        val requestBody = JsonObject()
        val fieldArray = JsonArray()
        val signatureKey = UUID.randomUUID().toString()
        val initialsKey = UUID.randomUUID().toString()
        val attachments = JsonObject()
        val signatureAttachment = JsonObject()
        // The image choice here compares the recipient email to currentUser ignoring case.
        // For the self signer, the edited image (mode 10 or 13) wins over the user's default
        // image.
        val signatureImageName = when (inPersonRecipient?.email?.equals(currentUser, true)) {
            true -> if (hasSavedSignature()) "signeasy_edited_signature" else currentUser
            else -> "in_person_signature"
        }
        val initialsImageName = when (inPersonRecipient?.email?.equals(currentUser, true)) {
            true -> if (hasSavedSignature(13)) "signeasy_edited_initials" else "${currentUser}_initials"
            else -> "in_person_initials"
        }
        // Both images are read and attached even when the document has no field of that type.
        signatureAttachment.addProperty(
            "binary", imageFileHelper.readImageAsBase64(signatureImageName)
        )
        signatureAttachment.addProperty("contentType", "base64")
        val initialsAttachment = JsonObject()
        initialsAttachment.addProperty(
            "binary", imageFileHelper.readImageAsBase64(initialsImageName)
        )
        initialsAttachment.addProperty("contentType", "base64")
        attachments.add(signatureKey, signatureAttachment)
        attachments.add(initialsKey, initialsAttachment)
        requestBody.add("attachments", attachments)
        for (page in 1..pageCount) {
            val fieldList = fieldMap[page]
            fieldList?.also { fields ->
                if (fields.isEmpty()) return@also
                fields.forEach { formField ->
                    if (formField.needsInput()) {
                        val fieldObject = JsonObject()
                        when (formField.type) {
                            FormField.FieldType.SIGNATURE -> {
                                fieldObject.addProperty("value", signatureKey)
                                fieldObject.addProperty("name", formField.fieldName)
                                fieldObject.addProperty("type", "signature")
                                fieldArray.add(fieldObject)
                            }
                            FormField.FieldType.INITIALS -> {
                                fieldObject.addProperty("value", initialsKey)
                                fieldObject.addProperty("name", formField.fieldName)
                                fieldObject.addProperty("type", "signature")
                                fieldArray.add(fieldObject)
                            }
                            FormField.FieldType.TEXT, FormField.FieldType.EMAIL, FormField.FieldType.NAME, FormField.FieldType.DATE -> {
                                val textWidget = TextWidget(formField.firstAnnot)
                                fieldObject.addProperty("value", textWidget.getText())
                                fieldObject.addProperty("name", formField.fieldName)
                                fieldObject.addProperty("type", "text")
                                val additionalInfo = JsonObject()
                                additionalInfo.addProperty("font_size", textWidget.getFontSize().toDouble())
                                fieldObject.add("additional_info", additionalInfo)
                                fieldArray.add(fieldObject)
                            }
                            FormField.FieldType.CHECK -> {
                                fieldObject.addProperty(
                                    "value", if (CheckBoxWidget(formField.firstAnnot).isChecked()) "Yes" else "No"
                                )
                                fieldObject.addProperty("name", formField.fieldName)
                                fieldObject.addProperty("type", "checkbox")
                                fieldArray.add(fieldObject)
                            }
                            FormField.FieldType.RADIO -> {
                                fieldObject.addProperty("value", formField.selectedState)
                                fieldObject.addProperty("name", formField.fieldName)
                                fieldObject.addProperty("type", "radio")
                                fieldArray.add(fieldObject)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        requestBody.add("fields", fieldArray)
        requestBody.addProperty("document_password", password)
        submitSignedDocument(requestBody, authType)
    }

    /**
     * Checks mode 10, which is the edited signature image.
     */
    private fun hasSavedSignature(): Boolean {
        return hasSavedSignature(10)
    }

    /**
     * Requires a document item, a recipient and the recipient's email, and sends only for a
     * PendingItem whose id is not null. The request is built from the recipient's email, the id as
     * a Long, the JSON payload and the auth type chosen in onItemSelected.
     */
    private fun submitSignedDocument(payload: JsonObject, authType: String) {
        val currentDocument = documentItem ?: return
        val recipient = inPersonRecipient ?: return
        val recipientEmail = recipient.email ?: return
        if (currentDocument is PendingItem) {
            currentDocument.id?.toLong()?.also { envelopeId ->
                val request = RSWithFieldSignPayload(
                    true, recipientEmail, envelopeId, payload, authType
                )
                pendingDocumentsViewModel.finaliseWithFieldSign(
                    request, object : ErrorHandler.Callback2 {
                    // onItem receives the failure and only hides the progress view.
                    override fun onItem(error: Resource) {
                        hideProgressView(true)
                    }

                    // writeTo receives the success and shows the success snackbar. A SignedItem is
                    // logged and handed to the host as DOCUMENT_OBJECT with FileUploaded true. A
                    // PendingItem reopens in-person signing with the same dashboard,
                    // finish-on-exit and source settings. Any other result exits to the pending
                    // tab.
                    override fun writeTo(response: Resource) {
                        showSnackbar(
                            getString(R.string.signing_doc_success), Snackbar.LENGTH_LONG
                        )
                        when (val resource = response.data as ListItem?) {
                            is SignedItem -> {
                                updateSelfSignerState()
                                logDocumentSent()
                                documentHostFragment?.handleDocumentArguments(
                                    bundleOf("DOCUMENT_OBJECT" to resource, "FileUploaded" to true)
                                )
                            }
                            is PendingItem -> {
                                updateSelfSignerState()
                                documentHostFragment?.openPendingInPerson(
                                    resource, isFromDashboard, finishOnExit, viewerConfiguration?.sourceName
                                )
                            }
                            else -> exitFragment(false, null, DocumentHostFragment.DocumentTab.PENDING)
                        }
                    }

                    override fun onDone() {}
                })
            }
        }
    }

    /**
     * Requires the view, the document, XFDF details, a context and the recipients list. If any of
     * them is missing, editController stays null and the toolbar is never set up. Markers are
     * loaded, the first one is selected in sender view mode and the visible pages are passed in
     * before the toolbar is built around the engine.
     */
    private fun initEditController() {
        val pdfView = pdfViewCtrl ?: return
        val document = pdfDoc ?: return
        val xfdfInfo = xfdfDetails ?: return
        val context = context ?: return
        val fieldLayout = (documentItem as PendingItem?)?.recipients ?: return
        // Non-empty XFDF is merged into the document before the engine is created, so the markers
        // load against the merged fields.
        if (!xfdfInfo.xfdf.isNullOrEmpty()) document.fdfMerge(
            FDFDoc.createFromXFDF(xfdfInfo.xfdf)
        )

        editController = MarkerEngine.create(context, currentUser, document, pdfView, this)
        editController?.loadMarkers(fieldLayout, false)
        editController?.selectFirstMarkerInMode(ViewMode.SENDER_VIEW_MODE)
        editController?.setVisiblePages(pdfView.visiblePages)

        setupEditToolBar()
    }

    /**
     * A chosen recipient opens in-person signing for that person on the same pending item,
     * carrying the dashboard, finish-on-exit and source settings, and the event is reported to
     * analytics. A null recipient shows the invalid-signer snackbar. A null pending item does
     * nothing.
     */
    private fun continueWithNextSigner(recipient: RecipientItem?) {
        if (recipient != null) {
            val pendingItem = documentItem as PendingItem?
            if (pendingItem != null) {
                val destination = InPersonDocumentWithNextSigner()
                    .setPendingItem(pendingItem)
                    .setNextSigner(recipient)
                    .setFromDashboard(isFromDashboard)
                    .setFinishOnExit(finishOnExit)
                    .setSourceName(viewerConfiguration?.sourceName)
                documentHostFragment?.openInPersonSigning(destination)
                context?.also {
                    AnalyticsTracker.instance.trackFileEditingInitiated(
                        it.applicationContext, "pending", "inperson_sign", "doc_preview", true
                    )
                }
            }
        } else showSnackbar(
            getString(R.string.invalid_signer), Snackbar.LENGTH_LONG
        )
    }

    /**
     * Discard returns to the document viewer. Continue only closes the dialog and keeps the filled
     * fields.
     */
    private fun showDiscardChangesDialog() {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(getString(R.string.are_you_sure_back))
            .setMessage(getString(R.string.pending_doc_cannot_be_saved))
            .setPositiveButton(getString(R.string.discard)) { dialog, _ ->
                dialog.cancel()
                exitToDocumentViewer()
            }
            .setNegativeButton(R.string.str_continue) { dialog, _ -> dialog.cancel() }
            .show()
        ZenviRelUtils.adjustDialogButtonSizes(dialog)
    }

    // Leaves in-person signing and reopens the document with the current configuration.
    private fun exitToDocumentViewer() {
        // Each flag is copied from the current configuration, falling back to false or null when
        // the configuration is missing.
        val viewerConfiguration = PdfUiFragmentConfiguration.Builder()
            .setDocumentItem(documentItem)
            .setFromDashboard(this.viewerConfiguration?.isFromDashboard ?: false)
            .setFinishOnExit(this.viewerConfiguration?.isFinishOnExit ?: false)
            .setAadhaarEnabled(this.viewerConfiguration?.isAadhaarEnabled ?: false)
            .setFromNotification(this.viewerConfiguration?.isFromNotification ?: false)
            .setFromDeepLink(this.viewerConfiguration?.isFromDeepLink ?: false)
            .setTransactionResponse(this.viewerConfiguration?.transactionResponse)
            .setEnvelope(this.viewerConfiguration?.isEnvelope ?: false)
            .setTemplate(this.viewerConfiguration?.isTemplate ?: false)
            .setXfdfDetails(this.viewerConfiguration?.xfdfDetails)
            .setOfflineDocument(this.viewerConfiguration?.isOfflineDocument ?: false)
            .setSourceName(this.viewerConfiguration?.sourceName)
            .setReadOnly(this.viewerConfiguration?.isReadOnly ?: false)
            .build()
        exitFragment(true, viewerConfiguration, documentStatus)
    }

    /**
     * The checks run in order. An Aadhaar-enabled document gets a dialog and stops. A zero marker
     * count shows the no-fields error. No network shows a snackbar. Only after all three pass are
     * the tap, form-fill and tool listeners registered and sign mode entered, with
     * onEditModeEntered as the callback.
     */
    private fun beginSigning() {
        if (isAadhaarEnabled) {
            showAadhaarNotEnabledDialog()
            return
        }
        // With no editor the count is null, which is not equal to 0, so the no-fields check does
        // not stop the flow.
        val markerCount = editController?.markersByPage?.values?.sumOf { it.size }
        if (markerCount == 0) {
            AnalyticsTracker.instance.trackNoFieldsError(activity, fileId ?: "unknown")
            showErrorMessage(
                getString(R.string.error)
                , getString(R.string.no_fields_error))
            return
        }
        // The start time is stamped after the field check but before the network check.
        setSigningStartTime(System.currentTimeMillis())
        if (!ZenviRelUtils.isNetworkConnected(activity)) {
            showSnackbar(
                getString(
                    R.string.error_internet_connection_try_again
                ), Snackbar.LENGTH_LONG
            )
            return
        }
        toolManager?.setBasicAnnotationListener(this)
        toolManager?.setFormFillSelectionListener(this)
        toolManager?.addToolChangedListener(this)
        editController?.selectFirstMarkerInMode(ViewMode.SIGN_MODE)
        editController?.enterSignMode(SignerType.IN_PERSON, ::onEditModeEntered)
    }

    /**
     * An empty status text hides the banner; any other text is shown in it. The info icon opens
     * more information regardless of the text.
     */
    private fun bindDocumentStatus() {
        val root = view ?: return
        val pendingItem = documentItem ?: return
        val infoButton = root.findViewById<ImageButton>(R.id.document_status_info_icon)
        val message = StatusMessages.getStatusText(
            (pendingItem as PendingItem), statusTextLayout.context, currentUser
        )
        if (message.isEmpty()) statusLayout.visibility = View.GONE
        else {
            statusLayout.visibility = View.VISIBLE
            statusTextLayout.text = message
        }
        infoButton.setOnClickListener { openMoreInfo() }
    }

    /**
     * Hides the status banner and thumbnails, shows the marker navigation, sets the remaining
     * label and updates the finish action. It then runs the stamp check, which may prompt the user
     * to leave.
     */
    private fun onEditModeEntered() {
        val editor = editController ?: return
        statusLayout.visibility = View.GONE
        ViewExtensionsKt.hide(thumbnailView)
        showMarkerNavigation()
        updateRemainingFieldsLabel(editor.requiredCount)
        editToolBarMenuControl.updateFinishAction()
        showSenderExitPrompt()
    }

    private fun showMarkerNavigation() {
        markerNavigationLayout.visibility = View.VISIBLE
    }

    /**
     * The bottom margin is set to R.dimen.dimen_sixty or to 0, and the params are written back
     * only when the container uses RelativeLayout params.
     */
    private fun updateLayoutMargins() {
        val pdfContainer = view?.findViewById<View>(R.id.parent_pdf_view)
        val params = pdfContainer?.layoutParams as? RelativeLayout.LayoutParams
        // Leave room at the bottom while the signer picker or the marker navigation is shown.
        if (ViewExtensionsKt.isVisible(selectedSignerView) || ViewExtensionsKt.isVisible(markerNavigationLayout)) {
            params?.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_sixty)
        } else {
            params?.bottomMargin = 0
        }
        if (params != null) pdfContainer?.layoutParams = params
    }

    /**
     * The finish action is refreshed on every count change. Example: 0 shows the all-filled text
     * with the done icon; 1 shows the singular string formatted with 1; 3 shows the plural string
     * formatted with 3. Every non-zero count clears the icon, and a negative count falls into the
     * plural branch.
     */
    private fun updateRemainingFieldsLabel(remaining: Int) {
        editToolBarMenuControl.updateFinishAction()
        when {
            remaining == 0 -> {
                tvRemainingFields.setText(R.string.all_fields_filled)
                val icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                    tvRemainingFields.context, R.drawable.ic_all_done
                )
                tvRemainingFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    icon, null, null, null
                )
            }
            remaining == 1 -> {
                val label = getString(R.string.x_required_field_remaining)
                tvRemainingFields.text = String.format(label, remaining)
                tvRemainingFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, null, null
                )
            }
            else -> {
                val label = getString(R.string.x_required_fields_remaining)
                tvRemainingFields.text = String.format(label, remaining)
                tvRemainingFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, null, null
                )
            }
        }
    }

    /**
     * Runs only when the engine has a stamp marker and is in sign mode. It logs a document error
     * and shows a dialog whose action exits to the pending tab. requireActivity throws if the
     * fragment is no longer attached.
     */
    private fun showSenderExitPrompt() {
        val editor = editController ?: return
        if (editor.hasStampMarker() && editor.mode == ViewMode.SIGN_MODE) {
            AnalyticsTracker.instance.trackDocumentError(context, "SE-Stamp", fileId)
            val host = requireActivity()
            DialogHelper.showDialogWithPositiveAction(
                host,
                "",
                getString(R.string.use_web_app_to_sign),
                false,
                R.style.AlertDialogTheme,
                getString(R.string.exit_document)
            ) {
                    exitFragment(false, null, DocumentHostFragment.DocumentTab.PENDING)
            }
        }
    }

    /**
     * During in-person signing with a recipient, the title uses the recipient's first and last
     * name joined by concatNonEmpty. Otherwise the base class sets the title.
     */
    override fun updateToolbarTitle() {
        if (isInPersonSigning && inPersonRecipient != null) {
            val titleFormat = getString(R.string.title_in_person_signer)
            val displayName =
                ZenviRelUtils.concatNonEmpty(inPersonRecipient!!.firstName, inPersonRecipient!!.lastName)
            mToolbar.setTitle((String.format(titleFormat, displayName)))
        } else super.updateToolbarTitle()
    }

    /**
     * self_signer is true when any recipient's email matches the sender's ignoring case, which
     * differs from the recipient-versus-currentUser check used elsewhere. The only call is on the
     * SignedItem success path of submitSignedDocument, which already required documentItem to be a
     * PendingItem.
     */
    private fun logDocumentSent() {
        val pendingItem = documentItem as PendingItem
        val recipients = pendingItem.recipients
        val recipientCount = recipients?.size ?: 0
        val sender = pendingItem.senderEmail
        val isEnvelope = pendingItem.isEnvelope
        var isSelfSigner = false
        if (sender != null && recipients != null) {
            recipients.forEach { recipient ->
                if (recipient.email?.equals(sender, true) == true) isSelfSigner = true
            }
        }
        val payload = HashMap<String?, Any?>().apply {
            put("is_envelope", isEnvelope)
            put("is_aadhaar", false)
            put("signing_party_cnt", recipientCount)
            put("sender_email", sender ?: "")
            put("recipient_email", currentUser)
            put("self_signer", isSelfSigner)
            put("request_type", if (pendingItem.isSequential) "sequential" else "parallel")
            put("has_markers", true)
        }
        AnalyticsTracker.instance.trackSignatureRequestCompleted(
            activity?.applicationContext, payload
        )
    }

    /**
     * When a transaction response maps to a PendingItem, it replaces the document item and the
     * file fields and recomputes both turn flags. Any other mapped result is ignored.
     */
    private fun applyTransactionResponse() {
        val response = transactionResponse ?: return
        val mapped = mapper.mapTransactionResponse(response)
        if (mapped is PendingItem) {
            documentItem = mapped
            fileId = mapped.fileId
            fileName = mapped.fileName
            fileType = mapped.type
            fileCategory = mapped.category
            isRecipientTurn = StatusMessages.isRecipientTurn(mapped, currentUser)
            isCurrentUserTurn = StatusMessages.isCurrentUserLastSigner(mapped)
        }
    }

    private fun showTextSuggestions() {
        textSuggestionView.show()
    }

    private fun hideTextSuggestions() {
        textSuggestionView.hide()
    }

    // Keeps at most 20 suggestions per user by dropping the oldest before inserting.
    private fun saveSuggestionToDatabase(text: String) {
        // Index 0 is deleted as the oldest. Example: with 20 stored entries one is deleted and the
        // insert brings the count back to 20; with 25 stored only one is removed, so the count
        // stays at 25.
        val existing = signEasyDatabase.textHistoryDao().getIdsByUserEmail(currentUser)
        if (existing != null && existing.size >= 20) {
            val oldestId = existing[0]
            signEasyDatabase.textHistoryDao().deleteById(oldestId)
        }
        signEasyDatabase.textHistoryDao().insert(TextHistoryEntity(0L, text, currentUser))
    }

    /**
     * A null suggestion is ignored, as is any suggestion while the active tool is not FormFill.
     */
    private fun addSuggestionToFormFill(text: String?) {
        if (text == null) return
        val currentTool = toolManager?.tool
        if (currentTool is FormFill) currentTool.addSuggestionText(text)
    }

    /**
     * This is the closing half of handleTextFieldTap and editMarkerText, which set locked. When
     * the FORM_FILL tool is left while the current marker is a locked text field, the typed text
     * is read back and the lock cleared. Empty text goes to signMarker; any other text is filled
     * with mode -1.
     */
    override fun toolChanged(newTool: ToolManager.Tool?, oldTool: ToolManager.Tool?) {
        if (oldTool?.toolMode == ToolManager.ToolMode.FORM_FILL) {
            val selectedField = editController?.currentMarker
            if (selectedField != null && selectedField.isTextType() && selectedField.locked) {
                val textWidget = TextWidget(selectedField.firstAnnot)
                val updatedText = textWidget.getText()
                selectedField.locked = false
                if (updatedText.isNullOrEmpty()) editController?.signMarker(selectedField)
                else editController?.fillMarker(selectedField, updatedText, -1)
            }
        }
    }
}
