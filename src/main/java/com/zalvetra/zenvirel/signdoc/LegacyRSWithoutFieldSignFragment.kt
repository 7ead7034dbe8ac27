package com.zalvetra.zenvirel.signdoc

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.document.dialog.DocumentActions
import app.analytics.AnalyticsTracker
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import annot.view.ActionCallback
import annot.view.AnnotUtils
import annot.view.TutorialUtils
import app.attachments2.AttachmentSummary
import app.attachments2.UploadAttachmentsFragment
import app.attachments2.UploadAttachmentsFragment2
import app.base.ErrorHandler
import app.signdoc.binding.DocumentLockController
import app.signdoc.binding.SignerType
import app.documents.FileUtilsKt.deleteIfExists
import app.pending.DocumentSource
import app.pending.GsonParser
import app.resource.Resource
import annotation.signing.SignatureAnnotationHandler
import ui.subscription.SubscriptionPlans
import app.toolbar.EditToolbarController
import app.toolbar.FinishListener
import app.toolbar.ToolbarListener
import app.ui.MixpanelTracker
import app.util.DialogHelper
import app.util.ZenviRelUtils
import app.util.SnackbarUtils
import app.util.StatusMessages
import util.hide
import app.document.viewmodel.AttachmentUploadViewModel
import app.document.viewmodel.DocumentFilePresenter

import com.zalvetra.zenvirel.DeclineReasonActivity
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.model.ModelConverter
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.PendingDocumnetReminderResponse
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileInfo
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.signdoc.envelope.EnvelopeDocumentNameOverlayView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.pdftron.pdf.Annot
import com.pdftron.pdf.PDFDoc
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.tools.QuickMenu
import com.pdftron.pdf.tools.QuickMenuItem
import com.pdftron.pdf.tools.ToolManager
import com.pdftron.sdf.SDFDoc

import java.io.File
import java.util.concurrent.TimeUnit

open class LegacyRSWithoutFieldSignFragment : DocumentStatusBase(), FinishListener, ToolbarListener, View.OnClickListener,
        ActionCallback,
        PDFViewCtrl.PageChangeListener, ToolManager.BasicAnnotationListener, ToolManager.QuickMenuListener, ToolManager.AnnotationModificationListener {
    //region views
    private lateinit var mAcceptDeclineLayout: LinearLayout
    private lateinit var mAcceptButton: LinearLayout
    private lateinit var mDeclineButton: LinearLayout
    private lateinit var tvDecline: TextView
    private lateinit var tvAccept: TextView
    private lateinit var ivAccept: ImageView
    protected lateinit var annotationBottomSheet: View
    private lateinit var statusLayout: View
    private lateinit var statusTextLayout: TextView
    private lateinit var signAllPageTutorialView: View

    private var envelopeOverlayView: EnvelopeDocumentNameOverlayView? = null
    private var tutorialSubscription: io.reactivex.disposables.Disposable? = null
    //endregion

    private var annotationBottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var pendingOptionId = -1

    //region document details on pending list
    private var remoteSignMode: Boolean = false
    private var selfSigner: Boolean = false
    private var finalized: Boolean = false
    private var legacy: Boolean = false
    private var hasMarkers: Boolean = false
    //endregion

    private var enabled = true

    private var viewReady: Boolean = false
    private var resumed: Boolean = false

    private var signatureData: AttachmentSummary? = null

    // The item's modified time, read back from the pending item that applyPendingItem takes over.
    private var fileModifiedTime: String? = null

    // When the signer started signing; logSignatureStats turns it into the elapsed time.
    private var signStartTime: Long = 0L

    //region pdf tron variables
    private var annotationSelected = false
    private var selectedAnnot: Annot? = null
    //endregion

    lateinit var newPendingDocumentsViewModel: DocumentFilePresenter
    protected val editController: SignatureAnnotationHandler by lazy {
        SignatureAnnotationHandler(activity, sharedPreferences, fileHelper, imageFileHelper, this, encryptedSharedPreferenceManager)
    }
    private lateinit var editToolBarMenuControl: EditToolbarController

    private var signHelper: DocumentLockController? = null

    private fun saveDocumentIncremental(emitter: io.reactivex.CompletableEmitter, ctrl: PDFViewCtrl, filePath: String) {
        if (!emitter.isDisposed()) {
            ctrl.doc.save(filePath, SDFDoc.SaveMode.INCREMENTAL, null)
            emitter.onComplete()
        }
    }

    lateinit var legacyUploadAttachmentViewModel: AttachmentUploadViewModel

    private fun getFinalizeNotLastSignerMessage(): String {
        return getString(R.string.finalize_confirmation_not_last_signer)
    }

    private fun uploadSignedFile(filePath: String) {
        // If the file name, the item or its modified time is missing, the method returns without
        // uploading.
        val userFileName = fileName ?: return
        val item = documentItem ?: return
        val modifiedTime = item.modifiedTime ?: return
        val fileDetails = PendingFileUploadDetails()
        fileDetails.fileId = fileId
        fileDetails.userFileName = userFileName
        fileDetails.fileModifiedTime = modifiedTime
        fileDetails.isInPersonSigning = false
        fileDetails.isLegacyFile = legacy
        // inPersonEmailId is only sent when a recipient matching the current user was found in
        // loadDocumentItem.
        if (inPersonRecipient != null) {
            fileDetails.inPersonEmailId = inPersonRecipient?.email
        }
        fileDetails.rawFile = File(filePath)
        val androidId = ZenviRelUtils.getAndroidId(activity)
        val deviceInfo = DeviceInfo(androidId, "14.6.0")

        newPendingDocumentsViewModel.uploadFile(fileDetails, deviceInfo, object : ErrorHandler.Callback2 {
            override fun onDone() {}

            override fun onItem(result: Resource) {
                hideProgressView(true)
                handleErrorResponse(result)
            }

            override fun writeTo(sink: Resource) {
                val response = sink.data as PendingFileUploadResponse?
                val pendingFileDetails = response?.pendingFileDetails
                // response cannot be null when pendingFileDetails is non-null, because
                // pendingFileDetails comes from response?.pendingFileDetails. That is why
                // response!! below cannot throw. If there are no details, neither branch runs.
                if (response != null && response.isAuthError && pendingFileDetails != null) {
                    hideProgressView(true)
                    showExitDialog(pendingFileDetails.status)
                } else if (pendingFileDetails != null) {
                    handleUploadedFileDetails(pendingFileDetails, response!!.hasEveryBodySigned)
                }
            }
        })
    }

    private fun handleErrorResponse(result: Resource) {
        val errorResponse = result.data as ErrorResponse? ?: return
        val (code, body) = errorResponse
        // The destructured pair is the status code and the error body. For 603 the body's
        // error_code picks the dialog. For 400 only file_modified_exception gets its own dialog.
        // 401 shows the logout dialog. Codes of 500 and above show the server-error dialog. Any
        // other code shows nothing.
        if (code == 603) {
            when (body?.error_code) {
                "invalid_credentials" -> ZenviRelUtils.logoutUser(credentialsManager, activity)
                "unauthorized" -> showExitDialog("unauthorized")
                "doc_locked" -> {
                    showErrorMessage(
                            getString(R.string.document_unavailable),
                            getString(R.string.document_unavailable_signer_content)
                    )
                    AnalyticsTracker.instance.trackRequestEditingFailure(
                            activity, 409, false
                    )
                }
                "file_modified_exception" -> showFileModifiedDialog()
                else -> showErrorMessage(message = body?.message)
            }
        } else if (code == 400) {
            val errorCode = body?.error_code
            if (errorCode == "file_modified_exception") {
                showFileModifiedDialog()
            } else {
                ZenviRelUtils.showErrorDialog(activity, resources.getString(R.string.unknown_error))
            }
        } else if (code == 401) {
            ZenviRelUtils.showLogoutDialog(this.credentialsManager, activity, resources.getString(R.string.auth_failure))
        } else if (code >= 500) {
            ZenviRelUtils.showErrorDialog(activity, resources.getString(R.string.internal_server_error))
        }
    }

    private fun refreshPendingFiles() {
        FetchFilesService.companion.startService(activity, DocumentSource.PENDING, legacy, fileId)
    }

    private fun handleReminderResponse(reminderResponse: PendingDocumnetReminderResponse) {
        // A rate-limited reminder shows its own message and is not tracked.
        if (reminderResponse.rateLimitError) {
            showSnackbar(getString(R.string.message_reminder_rate_limit), Snackbar.LENGTH_LONG)
        } else {
            val pendingItem = documentItem as PendingItem? ?: return
            // Shared (sequential) requests remind only the next signer; all others remind every
            // signer.
            if (pendingItem.isShared) {
                showSnackbar(getString(R.string.reminder_sent_to_next_signer), Snackbar.LENGTH_LONG)
            } else {
                showSnackbar(getString(R.string.reminder_sent_to_all), Snackbar.LENGTH_LONG)
            }
            logRequestEvent("REQUEST_SIGNATURE_REMIND")
        }
    }

    private fun updateDocumentUi() {
        // The action bar and status line are only refreshed once the fragment is resumed, and
        // never in envelope mode.
        if (!isEnvelopeMode() && resumed) {
            updateActionButtons()
            updateStatusLayout()
        }
    }

    override fun onItemSelected(authType: String) {
        val fileName = fileName ?: return

        annotationBottomSheet.hide()
        editController.closeAnnotEditTool()

        // The merged copy is written to the draft path, and that file is what gets uploaded.
        val filePath: String = getTempDraftPath(fileName)

        showMergeProgress(activity?.getString(R.string.doc_merge_progress) ?: "")
        disposables.add(createMergeObservable(filePath).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ mergeDone(filePath) }, {
            hideProgressView(true)
            ZenviRelUtils.showToast(activity, getString(R.string.merging_error_message))
        }))
    }

    // Flattens the annotations and saves the document incrementally to filePath.
    private fun createMergeObservable(filePath: String): io.reactivex.Completable {
        return io.reactivex.Completable.create { emitter ->
            deleteIfExists(File(filePath))
            val ctrl: PDFViewCtrl? = pdfViewCtrl
            val doc: PDFDoc? = ctrl?.doc
            if (ctrl != null && doc != null) {
                ctrl.docLock(true) {
                    doc.flattenAnnotations()
                    saveDocumentIncremental(emitter, ctrl, filePath)
                }

            } else if (!emitter.isDisposed()) {
                emitter.onError(RuntimeException("pdfView or doc is null"))
            }
        }
    }

    /**
     * This runs when the merge completes: it hides the keyboard, then uploads the merged draft.
     */
    private fun mergeDone(filePath: String) {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        uploadSignedFile(filePath)
    }

    override fun onRotateClicked() {
        showSnackbar(getString(R.string.pending_doc_no_rotation), Snackbar.LENGTH_SHORT)
    }

    override fun onFinish() {
        val attachmentCount = inPersonRecipient?.attachmentCount ?: 0L
        // When the recipient must upload attachments, the upload fragment is shown and the method
        // returns without starting the signature tools. Otherwise the tools start directly with no
        // attachment summary.
        if (attachmentCount >= 1L && fileId != null) {
            val senderName = (documentItem as? PendingItem)?.senderName ?: ""
            val legacyUploadAttachmentFragment = UploadAttachmentsFragment.factory.createFragment(inPersonRecipient, fileId, senderName)

            childFragmentManager.beginTransaction()
                    .add(legacyUploadAttachmentFragment, UploadAttachmentsFragment.factory.fragmentTag)
                    .commitAllowingStateLoss()
            return
        }
        initSignatureTools()
    }

    /**
     * The bar is hidden and the item is marked declined locally, without waiting for a refresh.
     */
    fun onDocumentReady() {
        setAcceptDeclineVisibility(View.GONE)
        showDeclinedStatus()
        (documentItem as? PendingItem)?.envelopeId = "recipient_declined"
    }

    override fun onDocumentLoaded() {
        super.onDocumentLoaded()
        pdfViewCtrl?.addPageChangeListener(this)

        // In remote sign mode the fragment goes straight to signing and skips the nudges, the
        // pending dialog and the action bar.
        if (remoteSignMode) {
            onSignClicked()
        } else {
            showUpgradeNudgeIfPending()
            showNotificationNudgeIfPending()
            showPendingDialog()
            updateActionButtons()
            updateStatusLayout()
        }
    }

    fun isEnvelopeMode(): Boolean {
        return editController.isTemplateEditable
    }

    override fun cancelFileOperations() {
        super.cancelFileOperations()
        newPendingDocumentsViewModel.release()
    }

    override fun readConfiguration(configuration: PdfUiFragmentConfiguration) {
        super.readConfiguration(configuration)
        remoteSignMode = configuration.isRemoteSign
    }

    override fun readDocumentItem(configuration: PdfUiFragmentConfiguration): DocumentItem? {
        val documentItem: PendingItem
        documentItem = super.readDocumentItem(configuration) as PendingItem
        selfSigner = StatusMessages.isRecipientTurn(documentItem, currentUser)
        finalized = StatusMessages.isCurrentUserLastSigner(documentItem)

        // This picks the first recipient whose email equals the current user, ignoring case.
        // Recipients with a null email never match. The result is null when there is no match.
        val recipient = documentItem.recipients?.firstOrNull { it.email?.let { email -> email.equals(currentUser, true) } ?: false }
        inPersonRecipient = recipient
        return documentItem
    }

    override fun onPageChange(previousPage: Int, currentPage: Int, state: PDFViewCtrl.PageChangeState) {
        // In envelope mode the overlay follows the page passed as the second argument.
        if (isEnvelopeMode()) {
            envelopeOverlayView?.showDocumentForPage(currentPage)
        }
    }

    override fun onClearClicked() {
        if (editController.isSignatureRequired) {
            editController.showDiscardDialog()
        }
    }

    override fun onDismiss() {
        openUpgrade(FeatureFlag.FEATURE_TEMPLATE_RS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go first to the edit controller, then to the lock controller. Each one stops
        // dispatch when it claims the result. The attachment request code is forwarded to the
        // upload fragment found by tag, and every other code goes to super.
        if (editController.onActivityResult(requestCode, resultCode, data)) return
        if (signHelper?.onActivityResult(requestCode, resultCode, data) == true) return

        if (requestCode == 11112) {
            val fragment = childFragmentManager.findFragmentByTag(UploadAttachmentsFragment.factory.fragmentTag)
            if (fragment is UploadAttachmentsFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAnnotationSelected(annot: Annot, page: Int) {
        annotationSelected = true
        selectedAnnot = annot
        showSignAllPageTutorial(annot)
    }

    /**
     * annotationSelected is left set, so the next single tap is still consumed by
     * onSingleTapConfirmed.
     */
    override fun onAnnotationUnselected() {
        selectedAnnot = null
    }

    override fun onAnnotationsPreModify(map: Map<Annot, Int>?) {

    }

    override fun onAnnotationsModified(map: Map<Annot, Int>, bundle: Bundle) {

    }

    override fun onAnnotationsPreRemove(annots: Map<Annot, Int>) {

    }

    override fun onAnnotationsRemoved(annots: Map<Annot, Int>) {
        // The flag is cleared here so the next tap after a removal is not swallowed.
        annotationSelected = false
        editToolBarMenuControl.refresh()
    }

    override fun onAnnotationsAdded(annots: Map<Annot, Int>) {
        editToolBarMenuControl.refresh()
    }

    override fun onAnnotationsRemovedOnPage(page: Int) {

    }

    override fun annotationsCouldNotBeAdded(s: String) {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.accept_button -> {
                val textView = mAcceptButton.findViewById<TextView>(R.id.accept_button_label)
                // The button's action is read back from its label, which is set in showSignAction
                // and showRemindAction. The match ignores case but compares against the localized
                // strings, so changing those labels changes what the button does.
                if (textView!!.text.toString().equals(getString(R.string.sign), true)) {
                    onSignClicked()
                } else if (textView.text.toString().equals(getString(R.string.remind), true)) {

                    // The reminder needs a connection, so it is refused up front when offline.
                    if (!ZenviRelUtils.isNetworkConnected(context)) {
                        showSnackbar(getString(R.string.error_internet_connection_try_again), Snackbar.LENGTH_LONG)

                        return
                    }
                    DocumentActions.sendReminder(activity, newPendingDocumentsViewModel, documentItem, UpgradeSource.DOC_PREVIEW,
                            { handleReminderResponse(it) }, { refreshPendingFiles() })
                }
            }
            R.id.decline_button -> {
                val textView = mDeclineButton.findViewById<TextView>(R.id.decline_button_label)
                // If the label view is missing, this yields the string "null", which matches no
                // branch, so the tap is ignored.
                val text = textView?.text.toString()
                if (text.equals(getString(R.string.decline), true)) {
                    openDeclineReason()
                } else if (text.equals(getString(R.string.cancel), true)) {
                    showCancelConfirmation()
                } else if (text.equals(getString(R.string.title_void), true)) {
                    showVoidConfirmation()
                }
            }
            R.id.option_checkbox, R.id.option_date, R.id.option_freestyle, R.id.option_image, R.id.option_initial, R.id.option_name, R.id.option_signature, R.id.option_text -> {
                annotationBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                // This is set after the collapse request, and the sheet callback reads it. -1
                // means no option is waiting.
                pendingOptionId = view.id
            }
            else -> {
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_pending_document_editor, viewGroup, false)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        resumed = false
        viewReady = false
        editController.stopEditing()
        // Cancels the pending tutorial timer so hideTutorial does not run on a destroyed view.
        tutorialSubscription?.dispose()
        signAllPageTutorialView.setOnClickListener(null)
        editController.stopEditing()
        // Detaches this fragment from the tool manager so annotation and quick-menu callbacks stop
        // reaching it after destroy.
        toolManager?.setBasicAnnotationListener(null)
        toolManager?.setQuickMenuListener(null)
        toolManager?.removeAnnotationModificationListener(this)
        releaseSignHelper()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        editToolBarMenuControl.refresh()
    }

    override fun onQuickMenuClicked(menuItem: QuickMenuItem): Boolean {
        return editController.onQuickMenuItemSelected(selectedAnnot, menuItem, "request_signature")
    }

    override fun onQuickMenuShown() {

    }

    override fun onQuickMenuDismissed() {

    }

    override fun onShowQuickMenu(quickMenu: QuickMenu, annot: Annot): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        super.onSingleTapConfirmed(e)
        // While the sheet is expanded, a tap only collapses it and consumes the event.
        if (annotationBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            annotationBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        // This rounds to the nearest pixel: 10.6 becomes 11 and 10.4 becomes 10.
        val mouseX = (e.x + 0.5).toInt()
        val mouseY = (e.y + 0.5).toInt()
        val annot = toolManager?.getAnnotationAt(mouseX, mouseY)
        if (annot != null && annot.isValid()) return false
        // The first tap after an annotation was selected only clears the flag. That keeps the
        // sheet from expanding while the user dismisses a selection.
        if (annotationSelected) {
            annotationSelected = false
            return true
        }
        // The sheet is only visible after enterEditMode, so outside edit mode a tap does nothing
        // more.
        if (annotationBottomSheet.visibility == View.VISIBLE) expandBottomSheet()
        return true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initPdfViewCtrl(view)
        initProgressViews(view)
        setupToolbar(view)
        bindSignAllPageTutorial(view)
        bindAcceptDeclineViews(view)
        bindEnvelopeOverlay(view)
        bindStatusViews(view)
        setupEditToolBar()
        setupAnnotationBottomSheet(view)

        deleteSignatureImages(fileName)

        syncDocument()
    }

    override fun onInterceptAnnotationHandling(annot: Annot, bundle: Bundle, mode: ToolManager.ToolMode): Boolean {
        return false
    }

    override fun onMove(motionEvent: MotionEvent?, motionEvent1: MotionEvent?, v: Float, v1: Float): Boolean {
        return false
    }

    override fun onInterceptDialog(alertDialog: AlertDialog): Boolean {
        return false
    }

    fun isPendingDocument(): Boolean {
        return true
    }

    /** A pending request is signed by the sender's recipients: several signers. */
    override val isMultiSigner: Boolean
        get() = true

    /** A request that was canceled, declined, expired or recalled can't be signed: the exit dialog says why. */
    private fun showPendingDialog() {
        val status = (documentItem as? PendingItem)?.envelopeId ?: return
        if (status == "canceled" || status == "recipient_declined" || status == "expired" || status.startsWith("unauthorized")) {
            showExitDialog(status)
        }
    }

    /** Public so the refresh receiver can close the progress dialog. */
    public override fun dismissProgressDialog() {
        super.dismissProgressDialog()
    }

    fun exitFragment(isInPersonSigning: Boolean, configuration: PdfUiFragmentConfiguration?, tab: DocumentHostFragment.DocumentTab) {
        exitFragmentGracefully(isInPersonSigning, configuration, tab)
    }

    fun initSignatureTools(attachmentSummary: AttachmentSummary? = null) {
        // The summary is stored before the activity check, so attachment analytics see it even if
        // the lock controller cannot be created.
        this.signatureData = attachmentSummary
        val activity = activity ?: return

        signHelper = DocumentLockController(activity, this,
                sharedPreferences, false,
                FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN,
                getFinalizeNotLastSignerMessage())

        signHelper?.setListener(this)
        signHelper?.checkLockState()
    }

    fun showExitDialog(responseStatus: String?) {

        // The attachment upload dialog is dismissed first so the exit dialog is not left behind
        // it.
        val fragment = childFragmentManager.findFragmentByTag(UploadAttachmentsFragment2.FACTORY.getTAG())
        (fragment as? UploadAttachmentsFragment2)?.dismiss()

        val activity = activity ?: return
        var title = ""
        var message = ""
        var okButton: String = getString(R.string.exit_document)

        // Sender name falls back to senderId, and a generic message is used when both are empty. A
        // status that matches none of these branches leaves the title and message empty.
        if (responseStatus.equals("canceled", true)) {
            title = getString(R.string.request_cancelled)

            var name: CharSequence? = (documentItem as PendingItem).senderName
            if (name == null || name.isEmpty()) {
                name = (documentItem as PendingItem).senderId
            }

            message = if (name == null || name.isEmpty()) {
                getString(R.string.signature_request_cancelled_by_initiator)
            } else {
                String.format(getString(R.string.has_canceled_the_signature_request), name)
            }
        } else if (responseStatus.equals("recipient_declined", true)) {
            title = getString(R.string.request_declined)
            message = getString(R.string.request_has_been_declined_cant_edit)
        } else if (responseStatus.equals("expired", true)) {
            title = getString(R.string.request_expired_title)
            message = getString(R.string.request_expired_subtitle)
        } else if (responseStatus!!.startsWith("unauthorized")) {
            var name: CharSequence? = (documentItem as PendingItem).senderName
            if (name == null || name.isEmpty()) {
                name = (documentItem as PendingItem).senderId
            }
            title = getString(R.string.request_recalled)
            message =
                    if (name == null || name.isEmpty()) {
                        getString(R.string.sender_recalled_signature_request)
                    } else {
                        String.format(getString(R.string.has_recalled_signature_request), name)
                    }
            okButton = getString(R.string.ok)
        }
        // The pending list is refreshed whatever the status, so it reflects the change once the
        // user exits.
        FetchFilesService.companion.startService(activity, DocumentSource.PENDING, legacy, fileId)
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setTitle(title)
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton(okButton) { dialogInterface: DialogInterface, _ ->
            dialogInterface.dismiss()
            exitFragment(false, null, DocumentHostFragment.DocumentTab.NONE)
        }

        val dialog = alertDialog.create()
        // A tap outside the dialog does not close it, so the user leaves through the button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        ZenviRelUtils.adjustDialogButtonSizes(dialog)
    }

    //region analytics
    private fun sendReloadEvent() {

        val params = HashMap<String, Any?>()
        params["file_id"] = fileId ?: ""
        MixpanelTracker.trackEvent(activity?.applicationContext, "REQUEST_SIGNATURE_RELOAD", params)
    }

    private fun logDocumentAnalytics() {
        val recipients = (documentItem as PendingItem).recipients
        var isSelfSigner = false
        val signingPartyCount = recipients?.size ?: 0
        val senderEmail = (documentItem as PendingItem).senderId
        if (senderEmail != null && recipients != null) {
            for (recipient in recipients) {
                val email = recipient.email
                // Any recipient whose email equals the sender's email, ignoring case, makes the
                // request a self-signed one. With no sender or no recipients the value stays
                // false.
                if (email != null && email.equals(senderEmail, true)) {
                    isSelfSigner = true
                }
            }
        }

        val params = HashMap<String, Any?>()
        params["is_envelope"] = false
        params["is_aadhaar"] = false
        params["signing_party_cnt"] = signingPartyCount
        params["sender_email"] = senderEmail ?: ""
        params["recipient_email"] = currentUser
        params["self_signer"] = isSelfSigner
        // A shared request is reported as sequential; anything else is reported as parallel.
        params["request_type"] = if ((documentItem as PendingItem).isShared) "sequential" else "parallel"
        params["has_markers"] = hasMarkers
        AnalyticsTracker.instance.trackSignatureRequestCompleted(activity?.applicationContext, params)
    }

    private fun logAttachmentAnalytics() {
        val summary = signatureData
        if (summary != null) {
            for (attachment in summary.items) {
                AnalyticsTracker.instance.trackAttachmentAdded(activity, attachment.name, attachment.summary, attachment.title)
            }
            AnalyticsTracker.instance.trackAttachmentsSummary(activity, summary.readyCount, summary.skippedCount)
        }
    }
    //endregion

    //region Signature
    private fun showSignAllPageTutorial(annot: Annot?) {
        if (annot == null) return
        val ctrl = pdfViewCtrl
        if (ctrl != null) {
            val pageCount = ctrl.pageCount
            val annotType = AnnotUtils.getAnnotType(annot)
            if (annotType.category == "signature" && pageCount > 1) {
                TutorialUtils.showPageTutorial(signAllPageTutorialView, sharedPreferences)
                // The tutorial hides itself 5 seconds after it appears. The subscription is kept
                // so that dismissTutorial and onDestroy can cancel it before it fires. It only
                // appears for a signature annotation in a document with more than one page.
                tutorialSubscription = io.reactivex.Observable.timer(5L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { l -> this.hideTutorial(l) }
            }
        }
    }

    private fun hideTutorial(aLong: Long?) {
        TutorialUtils.hidePageTutorial(signAllPageTutorialView, sharedPreferences)
    }

    private fun logSignatureStats() {
        // signStartTime is turned into elapsed milliseconds here. For example, a start at
        // 1,000,000 and an end at 1,095,400 give 95,400 ms, which is reported as 95 s.
        signStartTime = System.currentTimeMillis() - signStartTime
        val pageCnt = pdfViewCtrl?.pageCount ?: 0
        val isOtpRequired = !inPersonRecipient?.otpType.isNullOrEmpty()
        val isRecipientRequired = (inPersonRecipient?.attachmentCount ?: 0L) > 0L
        val authType = if (isOtpRequired) "OTP" else "no_auth"
        // A null item counts as "parallel".
        val envelopeType = if ((documentItem as PendingItem?)?.isShared == true) "sequential" else "parallel"

        AnalyticsTracker.instance.trackRequestSignerFinalized(activity, isOtpRequired, authType, false,
                0, 0,
                (signStartTime / 1000).toInt(), pageCnt,
                envelopeType, false,
                isRecipientRequired)
    }
    //endregion

    fun logRequestEvent(eventName: String) {
        val recipients = (documentItem as PendingItem).recipients
        val emails = ArrayList<String>()
        if (recipients != null) {
            for (recipient in recipients) {
                emails.add(recipient.email!!)
            }
        }
        val userEmail = encryptedSharedPreferenceManager.userEmail
        // An empty stored email never counts as a self-signer.
        val isSelfSigner = userEmail != "" && emails.contains(userEmail)

        val params = HashMap<String, Any?>()
        params["signing_party_cnt"] = emails.size
        params["self_signer"] = isSelfSigner
        params["user_path"] = "doc_preview"
        MixpanelTracker.trackEvent(activity?.applicationContext, eventName, params)
    }

    private fun expandBottomSheet() {
        annotationBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideBottomSheet() {
        annotationBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun bindAcceptDeclineViews(view: View) {
        this.mAcceptDeclineLayout = view.findViewById(R.id.accept_decline_layout)
        this.mAcceptButton = view.findViewById(R.id.accept_button)
        this.mDeclineButton = view.findViewById(R.id.decline_button)
        this.mAcceptButton.setOnClickListener(this)
        this.mDeclineButton.setOnClickListener(this)
        this.tvDecline = mDeclineButton.findViewById(R.id.decline_button_label)
        this.tvAccept = mAcceptButton.findViewById(R.id.accept_button_label)
        this.ivAccept = mAcceptButton.findViewById(R.id.accept_button_icon)
    }

    private fun setupAnnotationBottomSheet(view: View) {
        this.annotationBottomSheet = view.findViewById(R.id.annotation_option_bottom_sheet)
        this.annotationBottomSheetBehavior = BottomSheetBehavior.from(this.annotationBottomSheet)
        // The sheet starts hidden and is only shown by enterEditMode.
        hideBottomSheet()
        this.annotationBottomSheetBehavior?.setHideable(true)

        this.annotationBottomSheet.setOnClickListener {
            toggleBottomSheet()
        }

        annotationBottomSheet.findViewById<View>(R.id.option_signature).setOnClickListener(this)
        annotationBottomSheet.findViewById<View>(R.id.option_initial).setOnClickListener(this)
        annotationBottomSheet.findViewById<View>(R.id.option_name).setOnClickListener(this)
        annotationBottomSheet.findViewById<View>(R.id.option_date).setOnClickListener(this)
        annotationBottomSheet.findViewById<View>(R.id.option_freestyle).setOnClickListener(this)
        annotationBottomSheet.findViewById<View>(R.id.option_text).setOnClickListener(this)
        annotationBottomSheet.findViewById<View>(R.id.option_checkbox).setOnClickListener(this)
        annotationBottomSheet.findViewById<View>(R.id.option_image).setOnClickListener(this)
        annotationBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(v: View, v1: Float) {

            }

            // An option tap only records pendingOptionId and asks the sheet to collapse. The
            // add-item action runs here, once the sheet reports STATE_COLLAPSED, so the tool
            // starts after the sheet has moved out of the way. pendingOptionId goes back to -1
            // after every state callback, so one tap adds at most one item and a later collapse
            // adds nothing.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    when (this@LegacyRSWithoutFieldSignFragment.pendingOptionId) {
                        R.id.option_checkbox -> editController.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Checkbox)
                        R.id.option_date -> editController.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Date)
                        R.id.option_freestyle -> editController.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Freestyle)
                        R.id.option_image -> editController.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Image)
                        R.id.option_initial -> editController.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Initial)
                        R.id.option_name -> editController.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Name)
                        R.id.option_signature -> editController.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Signature)
                        R.id.option_text -> editController.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Text)
                    }
                }
                pendingOptionId = -1
            }
        })
    }

    private fun toggleBottomSheet() {
        if (annotationBottomSheetBehavior == null) return
        // Any state other than collapsed, including hidden and settling, toggles to collapsed.
        when (annotationBottomSheetBehavior!!.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> annotationBottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            else -> annotationBottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun bindEnvelopeOverlay(view: View) {
        envelopeOverlayView = view.findViewById(R.id.envelope_overlay_view) as EnvelopeDocumentNameOverlayView?
    }

    private fun applyPendingItem(pendingItem: DocumentItem?) {
        // Items that are not PendingItem are ignored, so the fields below keep their previous
        // values.
        if (pendingItem == null || pendingItem !is PendingItem) {
            return
        }
        documentItem = pendingItem
        fileId = pendingItem.fileId
        fileName = pendingItem.fileName
        fileType = pendingItem.type
        fileModifiedTime = pendingItem.modifiedTime
        selfSigner = StatusMessages.isRecipientTurn(pendingItem, currentUser)
        finalized = StatusMessages.isCurrentUserLastSigner(pendingItem)
    }

    private fun setupEditToolBar() {
        this.editToolBarMenuControl = EditToolbarController(mToolbar, editController)
        editToolBarMenuControl.loadMenu()
        editToolBarMenuControl.setListener(this)
        editToolBarMenuControl.setFinishListener(this)
        this.editController.setEditStateListener(editToolBarMenuControl)
    }

    private fun bindStatusViews(view: View) {
        this.statusLayout = view.findViewById(R.id.rl_document_status)
        this.statusTextLayout = view.findViewById(R.id.document_status_text_layout)
    }

    private fun bindSignAllPageTutorial(view: View) {
        signAllPageTutorialView = view.findViewById(R.id.sign_all_page_coach_mark)
    }

    private fun startRemoteSign() {
        // When the fields dialog completes, the fragment enters edit mode and then checks whether
        // attachments are required.
        editController.showSignatureFieldsDialog(SignerType.REMOTE) {
            enterEditMode()
            uploadAttachment()
        }
    }

    private fun enterEditMode() {
        setAcceptDeclineVisibility(View.GONE)
        statusLayout.visibility = View.GONE
        collapseBottomSheet()
        annotationBottomSheet.visibility = View.VISIBLE
        thumbnailView.setEditController(editController)
        thumbnailView.refreshThumbnails()
        toolManager?.setBasicAnnotationListener(this)
        toolManager?.setQuickMenuListener(this)
        toolManager?.addAnnotationModificationListener(this)
        signAllPageTutorialView.setOnClickListener {
            this@LegacyRSWithoutFieldSignFragment.dismissTutorial()
        }
        // Handler() binds to the calling thread's looper. The expansion is posted 300 ms after the
        // collapse and show above instead of being applied in the same pass.
        Handler().postDelayed({ expandBottomSheet() }, 300)
    }

    //region Signature
    private fun onSignClicked() {
        if (isAadhaarEnabled) {
            showAadhaarNotEnabledDialog()
        } else {
            // The start time is recorded before the network check, so an attempt made while
            // offline also resets it.
            signStartTime = System.currentTimeMillis()
            if (!ZenviRelUtils.isNetworkConnected(activity)) {
                showSnackbar(getString(R.string.error_internet_connection_try_again), Snackbar.LENGTH_LONG)
            } else {
                startRemoteSign()
                AnalyticsTracker.instance.trackRemoteSignInitiated(context, "pending", "remote_sign", "doc_preview")
            }
        }
    }

    private fun dismissTutorial() {
        tutorialSubscription?.dispose()
        TutorialUtils.hidePageTutorial(signAllPageTutorialView, sharedPreferences)
    }
    //endregion

    private fun handleUploadedFileDetails(pendingFileDetails: PendingFileDetails, hasEveryBodySigned: Boolean) {
        // The method returns early when the details cannot be parsed into a PendingFileInfo.
        val fileInfo = GsonParser(gson).parse(pendingFileDetails, PendingFileInfo::class.java) as PendingFileInfo? ?: return
        updateFromFileInfo(fileInfo)
        // documentItem is replaced only after updateFromFileInfo. That method compares fileInfo
        // against the fileId of the item as it was before.
        documentItem = ModelConverter.convertToAdapterModel(activity, encryptedSharedPreferenceManager, fileInfo, currentUser)

        val pendingItem = documentItem as PendingItem?
        if (pendingItem != null && pendingItem.envelopeId == "complete") {
            logDocumentAnalytics()
        }
        logSignatureStats()
        logAttachmentAnalytics()

        SubscriptionPlans.refreshCredits(activity?.applicationContext)
        nudgeManager.evaluateSignNudge("sign rs")
        onDocumentSigned(hasEveryBodySigned)
        hideProgressView(true)
    }

    private fun onDocumentSigned(hasEveryBodySigned: Boolean) {
        if (finishMerging()) {
            documentHostFragment?.view?.let {
                SnackbarUtils.showSnackbar(it, getString(R.string.signed_success_msg), Snackbar.LENGTH_SHORT)
            }
            if (!hasEveryBodySigned) {
                if (fileType == "4") {
                    if (documentItem != null) {
                        documentHostFragment?.handleDocumentArguments(bundleOf("DOCUMENT_OBJECT" to documentItem, "FileUploaded" to true))
                    }
                } else {
                    documentHostFragment?.handleDocumentArguments(bundleOf("DOCUMENT_OBJECT" to documentItem, "FileUploaded" to true))
                }
            } else {
                // Once everybody has signed, the MergingDone flag is cleared and the fragment
                // switches to the signed list. Otherwise the document is reopened in the host.
                sharedPreferences.edit().remove("MergingDone").apply()
                FetchFilesService.companion.startAction(context, DocumentSource.SIGNED)
                exitFragment(false, null, DocumentHostFragment.DocumentTab.SIGNED)
            }
        } else {
            ZenviRelUtils.showToast(activity, getString(R.string.merging_error_message))
            dismissProgressDialog()
        }
        // Sent after either branch, so document lists refresh whether or not the merge step
        // succeeded.
        ZenviRelUtils.sendLocalBroadcast(activity, Intent().setAction("broadcast_refresh_all"))
    }

    private fun updateFromFileInfo(fileInfo: PendingFileInfo?) {
        if (fileInfo == null) return
        val item = documentItem ?: return
        val activity = activity ?: return
        // A response for a different file is ignored, and the current item is left unchanged.
        if (item.fileId == fileInfo.id) {
            val newItem = ModelConverter.convertToAdapterModel(activity, encryptedSharedPreferenceManager, fileInfo, currentUser)
            applyPendingItem(newItem)
            updateDocumentUi()
            ZenviRelUtils.sendLocalBroadcast(activity, Intent().setAction("broadcast_refresh_all"))
        }
    }

    override fun onBackPressed(): Boolean {
        if (!super.onBackPressed()) {
            // Back is always consumed. When super does not handle it, the user is asked before
            // leaving if signable annotations exist; otherwise the fragment exits directly.
            if (editController.signableAnnotationCount > 0) {
                showDiscardDialog()
            } else {
                exitFragment(false, null, documentStatus)
            }
        }
        return true
    }

    private fun releaseSignHelper() {
        signHelper?.setListener(null)
        signHelper?.setSaveDraftCallback(null)
        signHelper = null
    }

    /**
     * The item is updated in one of three ways. If it is the current user's turn, the item is
     * marked complete and its subject cleared. For a shared (sequential) request, it is deselected
     * only when a subject is present. Otherwise the current user's recipient entry is marked
     * finalized. In every case "MergingDone" and the file name are written, the fragment is
     * dismissed, and the method returns true.
     */
    private fun finishMerging(): Boolean {
        val pendingItem = documentItem as PendingItem?
        if (pendingItem != null) {
            if (StatusMessages.isCurrentUserLastSigner(pendingItem)) {
                pendingItem.subject = null
                pendingItem.isSelected = false
                pendingItem.envelopeId = "complete"
                documentHostFragment?.clearEditMode()
            } else if (pendingItem.isShared) {
                if ((documentItem as PendingItem).subject != null) {
                    (documentItem as PendingItem).isSelected = false
                    documentHostFragment?.clearEditMode()
                }
            } else {
                (documentItem as PendingItem).isSelected = false
                pendingItem.recipients?.let {
                    // This match is case-sensitive, unlike the recipient lookup in
                    // loadDocumentItem.
                    it.firstOrNull { recipient -> recipient.email == currentUser
                    }?.apply {
                        status = "finalized"
                        documentHostFragment?.clearEditMode()
                    }
                }
            }
        }
        sharedPreferences.edit().let {
            it.putBoolean("MergingDone", true)
            it.putString("MergingDoneFile", fileName)
            it.apply()
        }
        dismissProgressDialog()
        return true
    }

    private fun updateActionButtons() {
        val item = documentItem ?: return
        val senderId = (item as PendingItem).senderId
        if (senderId != null) {
            showActionsForSender(senderId)
        }
    }

    private fun showActionsForSender(senderId: String) {
        val pendingItem = documentItem as PendingItem? ?: return
        // Sender comparison ignores case. A sender who also signs gets Sign and Void. A sender who
        // does not sign gets Remind only while the envelope is not complete, declined, expired or
        // canceled. A non-sender gets Sign only when selfSigner is set. In every other case the
        // bar is hidden.
        if (currentUser.equals(senderId, true)) {
            if (selfSigner) {
                showSignAction(true)
            } else if (pendingItem.envelopeId != "complete"
                    && pendingItem.envelopeId != "recipient_declined" &&
                    pendingItem.envelopeId != "expired" &&
                    pendingItem.envelopeId != "canceled") {
                showRemindAction()
            } else {
                setAcceptDeclineVisibility(View.GONE)
            }
        } else if (selfSigner) {
            showSignAction(false)
        } else {
            setAcceptDeclineVisibility(View.GONE)
        }
    }

    private fun showRemindAction() {
        setAcceptDeclineVisibility(View.VISIBLE)

        tvAccept.text = getString(R.string.remind)
        tvAccept.setTextColor(ContextCompat.getColor(tvAccept.context, R.color.signeasy_secondary_palette_yellow))
        ivAccept.setImageDrawable(ContextCompat.getDrawable(ivAccept.context, R.drawable.ic_notifications_active))
        ivAccept.setColorFilter(ContextCompat.getColor(ivAccept.context, R.color.signeasy_secondary_palette_yellow), PorterDuff.Mode.SRC_ATOP)

        tvDecline.text = getString(R.string.title_void)
    }

    private fun showSignAction(hasEveryBodySigned: Boolean) {
        setAcceptDeclineVisibility(View.VISIBLE)

        tvAccept.text = getString(R.string.sign)
        tvAccept.setTextColor(ContextCompat.getColor(tvAccept.context, R.color.accept_sign_green))
        ivAccept.setImageDrawable(ContextCompat.getDrawable(ivAccept.context, R.drawable.ic_accept))
        ivAccept.setColorFilter(ContextCompat.getColor(ivAccept.context, R.color.accept_sign_green), PorterDuff.Mode.SRC_ATOP)

        // Callers pass true when the current user is the sender. The sender then sees Void instead
        // of Decline, even though the parameter is named hasEveryBodySigned.
        tvDecline.text = if (hasEveryBodySigned) getString(R.string.title_void) else getString(R.string.decline)
    }

    private fun showDeclinedStatus() {
        statusLayout.visibility = View.VISIBLE
        statusTextLayout.text = getString(R.string.declined_by_you)
    }

    private fun setAcceptDeclineVisibility(visibility: Int) {
        mAcceptDeclineLayout.visibility = visibility
        val parentView = view?.findViewById<View>(R.id.parent_pdf_view)
        val params = parentView?.layoutParams as? CoordinatorLayout.LayoutParams
        // The bottom margin drops to 0 only when the bar is hidden outside envelope mode. In
        // envelope mode the PDF view keeps the bar's space even with the bar hidden.
        if (visibility == View.GONE && !isEnvelopeMode()) {
            params?.bottomMargin = 0
        } else {
            params?.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_fifty_four)
        }
        // Reassigning layoutParams makes the changed margin take effect; changing the field alone
        // is not applied.
        params?.let {
            parentView?.layoutParams = params
        }
    }

    private fun updateStatusLayout() {
        val view = view ?: return
        val item = documentItem ?: return
        val infoIcon = view.findViewById<ImageButton>(R.id.document_status_info_icon)
        val context = statusTextLayout.context
        val statusText = StatusMessages.getStatusText(item as PendingItem, context, currentUser)
        // An empty status text hides the status row. The info listener is set again on each
        // refresh and replaces the previous one.
        if (statusText.isEmpty()) {
            statusLayout.visibility = View.GONE
        } else {
            statusLayout.visibility = View.VISIBLE
            statusTextLayout.text = statusText
        }
        infoIcon.setOnClickListener { openMoreInfo() }
    }

    private fun showAadhaarNotEnabledDialog() {
        val activity = activity ?: return
        // No dialog is shown while the activity is finishing.
        if (!activity.isFinishing) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.alert_title_aadhaar_not_enabled)
            builder.setMessage(R.string.alert_message_aadhaar_not_enabled)
            builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.cancel() }
            ZenviRelUtils.adjustDialogButtonSizes(builder.show())
        }
    }

    private fun cancelPendingRequest(fileId: String) {
        val act = activity ?: return
        newPendingDocumentsViewModel.checkSignature(fileId, null, legacy, object : ErrorHandler.Callback2 {
            // Any dialog already showing is dismissed before the voiding progress dialog opens, so
            // only one progress dialog is up at a time.
            override fun onDone() {
                dismissProgressDialog()
                showProgressDialog(getString(R.string.voiding_document))
            }

            override fun onItem(result: Resource) {
                // On failure the progress dialog is closed and the user stays on the document.
                dismissProgressDialog()
                this@LegacyRSWithoutFieldSignFragment.showSnackbar(getString(R.string.void_failure_msg), Snackbar.LENGTH_LONG)
            }

            override fun writeTo(sink: Resource) {
                FetchFilesService.companion.startAction(activity, DocumentSource.PENDING)
                val broadcaster = LocalBroadcastManager.getInstance(act)
                // The receiver is registered before the single-file refresh below is started, so
                // its broadcast cannot arrive before anyone is listening. It unregisters itself on
                // the first "single_pending_file_refreshed" it receives, so later refreshes do not
                // exit the fragment a second time.
                val mFileRefreshCompleteBroadcast = object : BroadcastReceiver() {
                    override fun onReceive(receiverContext: Context?, intent: Intent?) {
                        broadcaster.unregisterReceiver(this)
                        dismissProgressDialog()
                        exitFragment(false, null, documentStatus)
                    }
                }
                broadcaster.registerReceiver(mFileRefreshCompleteBroadcast,
                        IntentFilter("single_pending_file_refreshed"))

                FetchFilesService.companion.startService(activity, DocumentSource.PENDING, legacy, fileId)
            }
        })
    }

    private fun showCancelConfirmation() {
        val activity = activity ?: return
        if (!ZenviRelUtils.isNetworkConnected(activity)) {
            showSnackbar(getString(R.string.error_internet_connection_try_again), Snackbar.LENGTH_LONG)
        } else {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.are_you_sure_confirmation)
            builder.setMessage(R.string.would_you_like_to_cancel_detail)
            builder.setPositiveButton(activity.getString(R.string.yes)) { dialog: DialogInterface, _ ->
                dialog.dismiss()
                // fileId is copied into a local because a mutable property cannot be smart-cast
                // after the null check.
                val id = fileId
                if (id != null) {
                    cancelPendingRequest(id)
                }
            }
            builder.setNegativeButton(activity.getString(R.string.no)) { dialog: DialogInterface, _ -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            ZenviRelUtils.adjustDialogButtonSizes(dialog)
        }
    }

    private fun showVoidConfirmation() {
        DialogHelper.showAlertWithCallback(activity, getString(R.string.void_request),
                getString(R.string.void_request_content),
                getString(R.string.title_void), getString(R.string.cancel), 1,
                false, object : DialogHelper.IndexActionCallback {
            override fun onAction(which: Int) {}

            override fun onSelected(which: Int) {
                val id = fileId
                if (id != null) {
                    cancelPendingRequest(id)
                }
            }
        })
    }

    private fun collapseBottomSheet() {
        annotationBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun showDiscardDialog() {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setTitle(getString(R.string.are_you_sure_back))
        alertDialog.setMessage(getString(R.string.pending_doc_cannot_be_saved))
        alertDialog.setPositiveButton(getString(R.string.discard)) { dialog: DialogInterface, _ ->
            dialog.cancel()
            // A progress dialog is shown while the fragment exits, after the user chooses to
            // discard.
            showProgressDialog(getString(R.string.processing))
            exitFragment(false, null, documentStatus)
        }
        alertDialog.setNegativeButton(R.string.str_continue) { dialog: DialogInterface, _ -> dialog.cancel() }
        ZenviRelUtils.adjustDialogButtonSizes(alertDialog.show())
    }

    private fun openDeclineReason() {
        val activity = activity ?: return
        if (!ZenviRelUtils.isNetworkConnected(activity)) {
            showSnackbar(getString(R.string.error_internet_connection_try_again), Snackbar.LENGTH_LONG)
            return
        }
        val bundle = Bundle()
        bundle.putString("user_path", "doc_preview")
        // The decline screen reads the request in its pending-document form, as the details screen hands it.
        bundle.putParcelable("DOCUMENT_OBJECT", com.zalvetra.zenvirel.document_detail.DocumentDetailFragment.declineDocument(documentItem as PendingItem))
        val intent = Intent(activity, DeclineReasonActivity::class.java)
        intent.putExtras(bundle)
        // The activity is started from the host fragment, so its result is delivered to the host
        // and not to this fragment.
        documentHostFragment?.startActivityForResult(intent, 1105)
    }

    private fun uploadAttachment() {
        val attachmentCount = inPersonRecipient?.attachmentCount ?: 0L
        // The recipient check runs only when attachments are required and both the file and the
        // recipient id are known.
        if (attachmentCount > 0L && fileId != null) {
            if (inPersonRecipient?.recipientId != null) {
                // Both values were null-checked just above, which is what makes !! acceptable
                // here.
                legacyUploadAttachmentViewModel.checkRecipient(fileId!!, inPersonRecipient?.recipientId!!)
            }
        }
    }

    private fun showFileModifiedDialog() {
        mToolbar.visibility = View.VISIBLE
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setTitle(R.string.pending_document_file_modified_title)
        alertDialog.setMessage(R.string.pending_document_file_modified_subtitle)
        alertDialog.setPositiveButton(getString(R.string.go_back)) { dialog: DialogInterface, _ ->
            dialog.dismiss()
            // Going back logs a reload, refreshes this file in the pending list, then exits.
            sendReloadEvent()
            FetchFilesService.companion.startService(context, DocumentSource.PENDING, legacy, fileId)
            exitFragment(false, null, documentStatus)
        }

        val dialog = alertDialog.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        ZenviRelUtils.adjustDialogButtonSizes(dialog)
    }
}
