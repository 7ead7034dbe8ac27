/*
 * Runs the screen where a pending document is viewed or signed in person on a PDF view. After the
 * base class loads the document, onDocumentLoaded rebuilds the pending item from the transaction
 * response and builds a MarkerEngine over its recipients' markers. It then shows either the signer
 * picker and status bar or sign mode. Taps on annotations go through onInterceptAnnotationHandling
 * to per-type handlers, which fill or clear a marker, open a quick menu, or start the signature or
 * date activity, whose results return through onActivityResult. Finishing ends in onItemSelected,
 * which flattens the document into a temp copy and uploads it, and handleUploadResponse and
 * onMergeFinished then update documentItem, the "MergingDone" preference and the navigation.
 */
package com.zalvetra.zenvirel.signdoc

import app.analytics.AnalyticsTracker
import app.analytics.FeatureFlag
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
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
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.in_person.signer_selection.InPersonDocumentWithNextSigner
import com.zalvetra.zenvirel.model.ModelConverter
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileInfo
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.signdoc.custom_views.TextAnnotationSuggestionView
import com.zalvetra.zenvirel.signdoc.in_person.SelectSigner
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties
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
import com.pdftron.sdf.SDFDoc
import app.pending.DocumentSource
import app.pending.GsonParser
import app.entity.TextHistoryEntity
import formatting.DateFormats
import app.toolbar.EditToolbarController
import app.toolbar.FinishListener
import ui.subscription.SubscriptionPlans
import app.documents.FileUtilsKt
import app.signdoc.binding.DocumentLockController
import app.signdoc.binding.SignerType
import app.sign.form.FormField
import app.sign.form.MarkerEngine
import app.sign.form.ViewMode
import app.document.mapping.DocumentEntityMapper
import app.base.ErrorHandler
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import app.resource.Resource
import verification.SignerVerificationFragment
import annot.view.ActionCallback
import app.util.DateUtils
import app.util.ZenviRelUtils
import app.util.StatusMessages
import app.document.viewmodel.DocumentFilePresenter
import app.util.ViewExtensionsKt
import androidx.core.os.bundleOf
import java.io.File

/**
 * The page-change and pre-fling listeners are registered in onDocumentLoaded. The
 * basic-annotation, form-fill-selection and tool-changed listeners are registered by this class
 * only in startSigningFlow, so viewing mode gets none of those three callbacks from here.
 */
class SignDocumentInPersonFragment() : SignDocumentBaseFragment(),
    FinishListener,
    View.OnClickListener,
    ActionCallback,
    MarkerEngine.MarkerCallback,
    ToolManager.BasicAnnotationListener,
    PDFViewCtrl.PageChangeListener,
    ToolManager.ToolChangedListener,
    ToolManager.PreFlingListener,
    ToolManager.FormFillSelectionListener {

    /**
     * Hidden in bindMarkerNavigation and shown only by onSigningRefresh, so the arrows and the
     * remaining count appear only once sign mode has been entered.
     */
    private lateinit var markerNavigationLayout: View
    /**
     * Text and leading drawable are both rewritten by updateRemainingFields on every count change.
     */
    private lateinit var tvRemainingFields: TextView
    /**
     * Stays null when the view, document, context or recipient list is missing at load time. Every
     * use is null-safe, so taps, counts and navigation then do nothing.
     */
    private var formFillController: MarkerEngine? = null
    /**
     * Starts false, and is read through isDocumentLoaded() and by refreshStatusIfLoaded.
     */
    private var isDocumentLoaded: Boolean = false

    /**
     * The quick menu that is currently shown. Each showQuickMenu replaces it, and most dismiss
     * choices set it back to null.
     */
    private var quickMenu: QuickMenu? = null
    /**
     * Set together with quickMenu when a menu opens, and cleared with it by the dismiss handler.
     */
    private var pendingMarker: FormField? = null

    /**
     * Public lateinit with no assignment in this class, so it must be set from outside before
     * cancelFileOperations or an upload runs. Otherwise the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingDocumentsViewModel: DocumentFilePresenter
    /**
     * Must be set from outside before onDocumentLoaded whenever transactionResponse is non-null,
     * because refreshTransactionResponse uses it.
     */
    lateinit var mapper: DocumentEntityMapper

    /**
     * Copied from the configuration. The signature modes depend on isSelfSigner2, not on this
     * flag.
     */
    private var isSelfSigner = false
    /**
     * Recomputed in readDocumentItem, refreshTransactionResponse and applyPendingItem from the
     * item that has just been taken.
     */
    private var isSignedByCurrentUser = false
    private var isCompleted = false
    /** When the signer last got through the checks of startSigningFlow; 0 before that. */
    private var lastActionTime = 0L
    /**
     * Created by showAlternateFlow, given the first chance at every activity result, and detached
     * in onDestroy.
     */
    private var signatureHandler: DocumentLockController? = null
    private lateinit var statusLayout: View
    private lateinit var statusTextLayout: TextView
    /**
     * Defaults to true and is recomputed only during in-person signing. It chooses signature modes
     * 1 and 4 when true, and 8 and 9 when false.
     */
    private var isSelfSigner2 = true

    private lateinit var textSuggestionView: TextAnnotationSuggestionView
    private lateinit var selectedSignerView: SelectSigner

    /**
     * Assigned only by setUpEditToolBar. updateRemainingFields and onSigningRefresh use it without
     * the isInitialized check, so they rely on setUpEditToolBar having run first.
     */
    private lateinit var editToolBarMenuControl: EditToolbarController
    /**
     * The forward arrow of the marker navigation. Its clicks arrive in onClick with the id
     * ib_right.
     */
    private lateinit var ibRight: View

    /**
     * The public accessor for the loaded flag.
     */
    fun isDocumentLoaded(): Boolean {
        return isDocumentLoaded
    }

    /**
     * statusLayout is lateinit, so this must run after onViewCreated. No document is loaded while
     * loadedFile is null.
     */
    override fun onDocumentDeclined() {
        // The declined banner is set first, then the same loadedFile is opened again.
        showDeclinedStatus()
        loadedFile?.let {
            loadFile(it)
        }
    }

    override fun onDismiss() {
        // Starts the upgrade flow for the FEATURE_ORIGINAL_IN_PERSON feature.
        openUpgrade(FeatureFlag.FEATURE_ORIGINAL_IN_PERSON)
    }

    override fun readConfiguration(configuration: PdfUiFragmentConfiguration) {
        // The base configuration is read first, and the in-person fields below are read after it.
        super.readConfiguration(configuration)
        isInPersonSigning = configuration.isInPersonSigning
        viewInPersonDocument = configuration.isViewInPersonDocument
        if (isInPersonSigning) {
            inPersonRecipient = configuration.inPersonRecipient
            val recipient = inPersonRecipient
            isSelfSigner2 =
                recipient?.email?.equals(currentUser, ignoreCase = true) == true
        }
        // Read on every call, whether or not in-person signing is on.
        isSelfSigner = configuration.isSelfSigner
    }

    override fun updateToolbarTitle() {
        // The in-person title is used only while in-person signing has a recipient. In every other
        // case the base title stays.
        if (isInPersonSigning && inPersonRecipient != null) {
            // The string resource is formatted with the recipient's first and last names, joined
            // by concatNonEmpty.
            mToolbar.title = getString(R.string.title_in_person_signer).format(
                ZenviRelUtils.concatNonEmpty(
                    inPersonRecipient!!.firstName,
                    inPersonRecipient!!.lastName
                )
            )
        } else {
            super.updateToolbarTitle()
        }
    }

    override fun readDocumentItem(configuration: PdfUiFragmentConfiguration): DocumentItem? {
        // The base item must be a PendingItem or null, because any other type makes this cast
        // throw. With null, both flags below fall back to false.
        val documentItem = super.readDocumentItem(configuration) as PendingItem?
        isSignedByCurrentUser =
            documentItem?.let { StatusMessages.isRecipientTurn(it, currentUser) } ?: false
        // Computed from the same item returned to the base, so the flags always match documentItem
        // at this point.
        isCompleted = documentItem?.let { StatusMessages.isCurrentUserLastSigner(it) } ?: false
        return documentItem
    }

    /**
     * The toolbar is always shown, whatever the mode.
     */
    override fun shouldShowToolbar(): Boolean {
        return true
    }

    /**
     * refreshTransactionResponse can replace documentItem, and setUpFormFillController reads its
     * recipients, so this order matters. The controller must exist before setUpSelectedSigner
     * (colorsBySigner) and startSigningFlow (markersByPage).
     */
    override fun onDocumentLoaded() {
        super.onDocumentLoaded()
        // Keeps the controller's visible-page set up to date while scrolling. onPageChange and
        // onFlingStop both feed it.
        pdfViewCtrl?.addPageChangeListener(this)
        // Turns off the ANNOT_EDIT tool mode, so annotations are handled through form filling
        // here.
        toolManager?.disableToolMode(arrayOf(ToolManager.ToolMode.ANNOT_EDIT))
        toolManager?.setPreFlingListener(this)

        // Replaces documentItem and its file fields only when the mapped response is a
        // PendingItem. Otherwise the item from readDocumentItem stays.
        refreshTransactionResponse()
        setUpFormFillController()
        // Viewing mode shows the signer picker and status. The other path checks preconditions and
        // enters sign mode.
        if (viewInPersonDocument) {
            setUpSelectedSigner()
            updateStatusView()
        } else {
            startSigningFlow()
        }
    }

    override fun onPageChange(firstVisible: Int, lastVisible: Int, reason: PDFViewCtrl.PageChangeState?) {
        // Passes the viewer's current visible pages. When the viewer is null, null is passed on.
        formFillController?.setVisiblePages(pdfViewCtrl?.visiblePages)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? =
        inflater.inflate(R.layout.fragment_pending_document_inperson_editor, group, false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The views are bound before anything that reads the lateinit fields runs.
        initPdfViewCtrl(view)
        initProgressViews(view)
        initToolbar(view)
        bindSelectSignerView(view)
        bindStatusViews(view)
        bindMarkerNavigation(view)
        bindTextSuggestionView(view)
        // Only during in-person signing, removes the internal in_person_signature.png and
        // in_person_initials.png files before the session starts.
        deleteInPersonSignatures()
        // Deletes the signature images kept for fileName through the base helper.
        deleteSignatureImages(fileName)

        // The base sync runs after all views are bound.
        syncOnCreate()

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // editToolBarMenuControl is assigned only in setUpEditToolBar, which needs a
        // MarkerEngine. Until that has run there is nothing to refresh here.
        if (::editToolBarMenuControl.isInitialized) editToolBarMenuControl.refresh()
    }

    private fun refreshStatusIfLoaded() {
        if (!isDocumentLoaded())
            updateStatusView()
    }

    /**
     * hasEveryBodySigned comes from the upload response. finishSigningSession has just written
     * MergingDone=true, so when everyone has signed the flag is removed again before switching to
     * the SIGNED tab. Otherwise the document is reopened: as the in-person viewer when fileType is
     * "4" and in-person signing is on, else through openDocument.
     */
    private fun onMergeFinished(hasEveryBodySigned: Boolean) {
        // On the success path the "MergingDone" flag written by finishSigningSession is either
        // removed here or left set for the reopened screen.
        if (finishSigningSession()) {
            if (hasEveryBodySigned) {
                sharedPreferences.edit().remove("MergingDone").apply()
                // Starts a fetch of the SIGNED list before leaving, so the tab being shown gets
                // refreshed data.
                FetchFilesService.companion.startAction(context, DocumentSource.SIGNED)
                exitFragment(
                    false,
                    null,
                    DocumentHostFragment.DocumentTab.SIGNED
                )
            } else {
                // Only fileType "4" together with in-person signing reopens the in-person viewer.
                // Every other combination reloads the document through handleDocumentArguments
                // with FileUploaded set.
                if (fileType == "4") {
                    documentItem?.let { pendingItem ->
                        if (isInPersonSigning) {
                            // The host reopens it with the same dashboard, finish-on-exit and
                            // source-name settings as this screen.
                            documentHostFragment?.openPendingInPerson(
                                pendingItem as PendingItem,
                                isFromDashboard,
                                finishOnExit,
                                viewerConfiguration?.sourceName
                            )
                        } else {
                            documentHostFragment?.handleDocumentArguments(
                                bundleOf("DOCUMENT_OBJECT" to documentItem, "FileUploaded" to true)
                            )
                        }
                    }
                } else {
                    documentHostFragment?.handleDocumentArguments(
                        bundleOf("DOCUMENT_OBJECT" to documentItem, "FileUploaded" to true)
                    )
                }
            }
        } else {
            // The temp copy is deleted so that a later attempt writes it again from scratch.
            ZenviRelUtils.showOkDialog(activity, getString(R.string.merging_error_message))
            deleteTempFiles()
        }

        // Sent on every outcome, so other screens refresh their lists whether or not finishing
        // succeeded.
        ZenviRelUtils.sendLocalBroadcast(activity, Intent().setAction("broadcast_refresh_all"))

    }

    /**
     * Nothing happens when fileName is null. The merged copy is written to
     * getTempDraftPath(fileName), and that same path is the one uploaded.
     */
    override fun onItemSelected(authType: String) {
        val file = fileName ?: return
        val flattenFilePath = getTempDraftPath(file)
        // An activity that has gone away gives an empty progress message instead of a crash.
        showMergeProgress(activity?.getString(R.string.doc_merge_progress) ?: "")
        // The flatten runs under a document lock, and its callbacks are moved to the main thread
        // because both of them touch views. On error the progress is hidden and a dialog is shown,
        // and the upload is never started.
        val pfProgress =
            createMergeObservable(filePath = flattenFilePath)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    ZenviRelUtils.hideKeyboardForActivity(activity)
                    handleUploadFile(flattenFilePath)
                }, {
                    hideProgressView(true)
                    ZenviRelUtils.showOkDialog(activity, getString(R.string.merging_error_message))
                })
        // Adding the subscription to the shared composite lets it be disposed with the fragment.
        disposables.add(pfProgress)
    }

    /**
     * Any file already at filePath is deleted first. The observable completes only from inside the
     * docLock callback, after the write with the INCREMENTAL flag. When the viewer or its document is
     * null, it fails with a RuntimeException instead.
     */
    private fun createMergeObservable(filePath: String): io.reactivex.Completable =
        io.reactivex.Completable.create { emitter ->
            FileUtilsKt.deleteIfExists(File(filePath))
            // Local copies pin the nullable properties, so the null check and the locked callback
            // use the same objects. The save inside goes through pdfViewCtrl.doc again.
            val pdfViewCtrl = pdfViewCtrl
            val doc = pdfViewCtrl?.doc
            if (pdfViewCtrl != null && doc != null) {
                pdfViewCtrl.docLock(true) {
                    // A subscriber that has already disposed gets neither the flatten nor the
                    // save.
                    if (!emitter.isDisposed()) {
                        // Flattening turns the annotations into page content of the document open
                        // in the viewer, and the incremental save then writes that state to
                        // filePath.
                        doc.flattenAnnotations()
                        pdfViewCtrl.doc.save(
                            filePath,
                            SDFDoc.SaveMode.INCREMENTAL,
                            null
                        )
                        emitter.onComplete()
                    }
                }
            } else if (!emitter.isDisposed()) {
                // Reported only if the subscriber is still there. If it is not, the Completable
                // simply never finishes.
                emitter.onError(RuntimeException(("pdfView or doc is null")))
            }

        }

    /**
     * inPersonRecipient?.verificationLevel falls back to 0, so a missing recipient or any level below
     * 1 uses the DocumentLockController flow instead of signer authentication. A null fileId does the same.
     */
    override fun onFinish() {
        // A recipient with verification level 1 or higher, and a non-null fileId, opens signer
        // verification. Level 0, or no recipient, falls to the lock controller.
        val recipientId = inPersonRecipient?.verificationLevel ?: 0L

        if (recipientId < 1 || fileId == null) {
            showAlternateFlow()
            return
        }
        // An empty sender name is passed when the item is not a PendingItem or has no sender.
        val senderName = (documentItem as? PendingItem)?.senderName ?: ""
        val fragment = SignerVerificationFragment.newInstance(
            inPersonRecipient,
            fileId,
            senderName
        )
        // It is added under tag(), the tag showRequestStatusDialog looks up to dismiss
        // this dialog before showing its own.
        childFragmentManager.beginTransaction()
            .add(
                fragment,
                SignerVerificationFragment.tag()
            ).commitAllowingStateLoss()
    }

    private fun showAlternateFlow() {
        activity?.let {
            // A new controller is built on each finish attempt and replaces any previous one. It
            // has this fragment as its listener, so its events come back to this class's
            // callbacks.
            signatureHandler = DocumentLockController(
                it,
                this,
                sharedPreferences,
                false,
                FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN,
                getFinalizeMessage()
            ).also { handler -> handler.setListener(this) }
            // checkLockState starts the lock check. Any activity it launches returns first through
            // signatureHandler.onActivityResult.
            signatureHandler?.checkLockState()
        }
    }

    override fun onTextChanged(text: String) {
        // The DAO work runs on the IO scheduler so that typing never touches the database on the
        // main thread.
        val disposable = io.reactivex.Completable.fromCallable {
            val existingSuggestions =
                signEasyDatabase.textHistoryDao().getIdsByUserEmail(currentUser)
            // Only the latest 20 suggestions are kept.
            if (existingSuggestions != null && existingSuggestions.size >= 20) {
                signEasyDatabase.textHistoryDao()
                    .deleteById((existingSuggestions[0] as Number).toLong())
            }

            // The entity is written with id 0 for the current user, and no other field comes from
            // the screen.
            signEasyDatabase.textHistoryDao().insert(
                TextHistoryEntity(0L, text, currentUser)
            )
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
        disposables.add(disposable)
    }

    private fun bindSelectSignerView(view: View) {
        selectedSignerView = view.findViewById(R.id.select_signer_view)
    }

    private fun bindStatusViews(view: View) {
        statusLayout = view.findViewById(R.id.rl_document_status)
        statusTextLayout = view.findViewById(R.id.document_status_text_layout)
    }

    private fun bindMarkerNavigation(view: View) {
        markerNavigationLayout = view.findViewById(R.id.marker_navigation)
        // The navigation is hidden at bind time, so viewing mode never shows the arrows.
        markerNavigationLayout.visibility = View.GONE
        markerNavigationLayout.findViewById<View>(R.id.ib_left).setOnClickListener(this)
        // ibRight is kept in a field, while the back arrow is only given its click listener.
        ibRight = markerNavigationLayout.findViewById(R.id.ib_right)
        ibRight.setOnClickListener(this)
        tvRemainingFields = markerNavigationLayout.findViewById(R.id.tv_remaining)
    }

    private fun setUpEditToolBar() {
        // Without a controller no toolbar controller is built, and editToolBarMenuControl stays
        // uninitialized.
        val controller = formFillController ?: return
        editToolBarMenuControl = EditToolbarController(
            mToolbar,
            controller
        )
        editToolBarMenuControl.loadMenu()
        // The finish action of the toolbar calls onFinish on this fragment.
        editToolBarMenuControl.setFinishListener(this)
    }

    private fun bindTextSuggestionView(view: View) {
        textSuggestionView = view.findViewById(R.id.text_suggestion_view)
        // The suggestion view reads the same text history, under the same user, that onTextChanged
        // writes.
        textSuggestionView.setCurrentUser(currentUser)
        textSuggestionView.setSignEasyDatabase(signEasyDatabase)
        textSuggestionView.setOnSuggestion { suggestion ->
            onSuggestionSelected(suggestion as String?)
        }
    }

    private fun onSuggestionSelected(suggestion: String?) {
        suggestion ?: return
        // A suggestion is applied only while the active tool is FormFill. Otherwise it is dropped.
        val tool = toolManager?.tool
        if (tool is FormFill) {
            tool.addSuggestionText(suggestion)
        }
    }

    private fun setUpFormFillController() {
        // Any missing view, document or context leaves formFillController null, and the rest of
        // the screen then works without markers.
        val pdfViewCtrl = pdfViewCtrl ?: return
        val doc = pdfDoc ?: return
        val context = context ?: return
        // The recipients come from documentItem as it stands after refreshTransactionResponse. A
        // null list skips the whole setup.
        val recipients = (documentItem as PendingItem?)?.recipients
        if (recipients != null) {
            formFillController =
                MarkerEngine.create(context, currentUser, doc, pdfViewCtrl, this)
            formFillController?.loadMarkers(recipients, true)
            // The first marker is chosen in sender view mode even on the signing path.
            // startSigningFlow chooses again in SIGN_MODE.
            formFillController?.selectFirstMarkerInMode(ViewMode.SENDER_VIEW_MODE)
            formFillController?.setVisiblePages(pdfViewCtrl.visiblePages)
            // Built last, so the toolbar controller sees markers that are already loaded.
            setUpEditToolBar()
        }
    }

    override fun cancelFileOperations() {
        super.cancelFileOperations()
        // The presenter is released after the base cancels its work. This throws if
        // pendingDocumentsViewModel was never set.
        pendingDocumentsViewModel.release()
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed, because true is returned whatever happens below.
        val isEditorHandled = super.onBackPressed()
        if (!isEditorHandled) {
            // Any filled field asks for confirmation before leaving. Without a controller the
            // count is 0. In-person signing next reopens the viewer, and any other case exits with
            // documentStatus.
            if ((formFillController?.filledCount ?: 0) > 0) {
                confirmDiscardChanges()
            } else if (isInPersonSigning) {
                reopenConfiguredViewer()
            } else
                exitFragment(
                    false,
                    null,
                    documentStatus
                )
        }
        return true
    }


    private fun confirmDiscardChanges() {
        // Discard reopens the viewer, and Continue only closes the dialog and stays on this
        // screen.
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(getString(R.string.are_you_sure_back))
        dialogBuilder.setMessage(getString(R.string.pending_doc_cannot_be_saved))
        dialogBuilder.setPositiveButton(getString(R.string.discard)) { dialog, _ ->
            dialog.cancel()
            reopenConfiguredViewer()
        }
        dialogBuilder.setNegativeButton(R.string.str_continue) { dialog, _ ->
            dialog.cancel()
        }
        ZenviRelUtils.adjustDialogButtonSizes(dialogBuilder.show())
    }

    private fun reopenConfiguredViewer() {
        // Every flag comes from viewerConfiguration, with false or null when it is missing.
        // In-person settings are not set here.
        exitFragment(
            true,
            PdfUiFragmentConfiguration.Builder()
                .setDocumentItem(documentItem)
                .setFromDashboard(viewerConfiguration?.isFromDashboard ?: false)
                .setFinishOnExit(viewerConfiguration?.isFinishOnExit ?: false)
                .setFromNotification(viewerConfiguration?.isFromNotification ?: false)
                .setFromDeepLink(viewerConfiguration?.isFromDeepLink ?: false)
                .setFromShare(viewerConfiguration?.isFromShare ?: false)
                .setSourceName(viewerConfiguration?.sourceName)
                .setFromSearch(viewerConfiguration?.isFromSearch ?: false)
                .setFromWidget(viewerConfiguration?.isFromWidget ?: false)
                .setSelectedTab(viewerConfiguration?.selectedTab)
                .setTemplate(viewerConfiguration?.isTemplate ?: false)
                .setRecipientEmail(viewerConfiguration?.recipientEmail)
                .setReadOnly(viewerConfiguration?.isReadOnly ?: false)
                .build(),
            documentStatus
        )
    }

    override fun onCountChanged() {
        // With no controller this returns before updateRemainingFields, so the label keeps its
        // last value.
        updateRemainingFields(formFillController?.requiredCount ?: return)
    }

    override fun onAnnotationUnselected() {
        // Selection is handled through onInterceptAnnotationHandling, so nothing happens here.
        return
    }

    override fun onInterceptDialog(dialog: AlertDialog?): Boolean {
        // Returning false lets the tool manager show its dialog as usual.
        return false
    }

    override fun onFling(motionEvent: MotionEvent?): Boolean {
        // Returning false leaves the fling to the viewer.
        return false
    }

    override fun onFlingStop(): Boolean {
        // The visible pages are refreshed after a fling, because the page-change callback alone
        // may not cover where the fling stopped.
        formFillController?.setVisiblePages(pdfViewCtrl?.visiblePages)
        return false
    }

    override fun onFormFieldSelected(annot: Annot?) {
        // Only annotations of type 19 whose field type is 3 open the suggestion view. Any other
        // selection leaves the view as it is.
        if (annot != null && annot.getType() == 19 &&
            Widget(annot).getField().getType() == 3
        ) {
            showSuggestionView()
        }
    }

    override fun onFormFieldUnSelected() {
        // Unselecting any field hides the suggestion view.
        clearTextSuggestions()
    }

    override fun onInterceptAnnotationHandling(
        annot: Annot?,
        bundle: Bundle?,
        toolMode: ToolManager.ToolMode?
    ): Boolean {
        // Only valid annotations of type 19 are offered to handleWidgetAnnotation. A true result
        // tells the tool manager that this fragment handled the tap.
        return if (annot != null && annot.isValid() && annot.getType() == 19)
            handleWidgetAnnotation(annot)
        else
            false
    }

    override fun onAnnotationSelected(annot: Annot?, toolMode: Int) {
        // Selection is handled in onInterceptAnnotationHandling instead.
        return
    }

    private fun showSuggestionView() {
        textSuggestionView.show()
    }

    private fun clearTextSuggestions() {
        textSuggestionView.hide()
    }


    private fun refreshTransactionResponse() {
        // No response means no change, and a mapped item that is not a PendingItem is ignored.
        val response = transactionResponse ?: return
        val converted = mapper.mapTransactionResponse(response)
        if (converted is PendingItem) {
            // The item and every file field are replaced together, so fileId, fileName, fileType
            // and fileCategory always describe the same item.
            documentItem = converted
            fileId = converted.fileId
            fileName = converted.name
            fileType = converted.type
            fileCategory = converted.category
            isSignedByCurrentUser =
                StatusMessages.isRecipientTurn(converted, currentUser)
            isCompleted = StatusMessages.isCurrentUserLastSigner(converted)
        }
    }

    private fun applyPendingItem(documentItem: DocumentItem?) {
        // Does the same as refreshTransactionResponse, but for an item that is already converted.
        // Anything that is not a PendingItem changes nothing.
        if (documentItem is PendingItem) {
            this.documentItem = documentItem
            fileId = documentItem.fileId
            fileName = documentItem.name
            fileType = documentItem.type
            fileCategory = documentItem.category
            isSignedByCurrentUser =
                StatusMessages.isRecipientTurn(documentItem, currentUser)
            isCompleted = StatusMessages.isCurrentUserLastSigner(documentItem)
        }
    }

    private fun updateStatusView() {
        // Returns before the view exists or while there is no item. A non-PendingItem makes the
        // cast below throw.
        val view = view ?: return
        val item = documentItem ?: return
        val infoButton = view.findViewById<ImageButton>(R.id.document_status_info_icon)

        val context = statusTextLayout.context
        val statusText =
            StatusMessages.getStatusText(
                item as PendingItem,
                context,
                currentUser
            )
        // An empty status text hides the whole bar, and any other text shows it with that text.
        if (statusText.isEmpty()) {
            statusLayout.visibility = View.GONE
        } else {
            statusLayout.visibility = View.VISIBLE
            statusTextLayout.text = statusText
        }

        // The click listener is set again on every call, and only the last one is kept.
        infoButton.setOnClickListener {
            openMoreInfo()
        }
    }

    private fun showDeclinedStatus() {
        // Shows the bar with the declined text, whatever getStatusText would return.
        statusLayout.visibility = View.VISIBLE
        statusTextLayout.text = getString(R.string.declined_by_you)
    }

    private fun showMarkerNavigation() {
        // Visible from here on. Nothing in this class hides it again.
        markerNavigationLayout.visibility = View.VISIBLE
    }

    /**
     * The finish action is refreshed on every update. Example: filling the last field gives 0, which
     * shows the done icon. Clearing one field gives 1, and the icon is removed again because the
     * other branches reset the drawables.
     */
    private fun updateRemainingFields(remainingCount: Int) {
        // The finish action is refreshed before the label, on every count.
        editToolBarMenuControl.updateFinishAction()
        // Example: 0 shows the all-filled text with the done icon. 1 uses the singular string "1"
        // and no icon, and 3 uses the plural string with 3 and no icon.
        when (remainingCount) {
            0 -> {
                tvRemainingFields.setText(R.string.all_fields_filled)
                val starDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                    tvRemainingFields.context,
                    R.drawable.ic_all_done
                )
                tvRemainingFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    starDrawable,
                    null,
                    null,
                    null
                )
            }

            1 -> {
                tvRemainingFields.text = getString(R.string.x_required_field_remaining)
                    .format(remainingCount)
                tvRemainingFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }

            else -> {
                tvRemainingFields.text =
                    getString(R.string.x_required_fields_remaining).format(
                        remainingCount
                    )
                tvRemainingFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
        }
    }

    private fun setUpSelectedSigner() {
        // envelopeId carries these status words, and finishSigningSession writes "complete" into
        // it. Any of the three hides the signer picker.
        val statuses = listOf(
            "complete",
            "expired",
            "canceled"
        )
        if (statuses.contains((documentItem as PendingItem?)?.envelopeId)) {
            selectedSignerView.visibility = View.GONE
        } else {
            selectedSignerView.visibility = View.VISIBLE

            (documentItem as PendingItem?)?.let {
                // The signer rows get the controller's per-signer colors. These are null when no
                // controller exists.
                selectedSignerView.bindPendingItem(
                    it,
                    formFillController?.colorsBySigner
                )
            }

            // Choosing a signer in the picker goes to continueWithNextSigner.
            selectedSignerView.continueWithNextSignerListener = { nextSigner ->
                continueWithNextSigner(nextSigner)
            }
        }
    }

    private fun continueWithNextSigner(nextSigner: RecipientItem?) {
        if (nextSigner == null) {
            // A null choice shows a snackbar and leaves the screen as it is.
            showSnackbar(getString(R.string.invalid_signer), 0)
        } else {
            (documentItem as PendingItem?)?.let { pendingItem ->
                val inPersonDocumentWithNextSigner: InPersonDocumentWithNextSigner =
                    InPersonDocumentWithNextSigner()
                        .setPendingItem(pendingItem)
                        .setNextSigner(nextSigner)
                        .setFromDashboard(isFromDashboard)
                        .setFinishOnExit(finishOnExit)
                        .setSourceName(viewerConfiguration?.sourceName)
                // The host opens signing for the next signer with this screen's dashboard,
                // finish-on-exit and source settings. The analytics event is sent only after that
                // call.
                documentHostFragment?.openInPersonSigning(inPersonDocumentWithNextSigner)
                context?.let {
                    AnalyticsTracker.instance.trackFileEditingInitiated(
                        it.applicationContext,
                        "pending",
                        "inperson_sign",
                        "doc_preview",
                        true
                    )
                }
            }
        }
    }

    /**
     * The order of checks is fixed. First comes Aadhaar, then the field count, then the network.
     * The field count falls back to 1 when there is no controller, so a missing controller is not
     * reported as "no fields".
     */
    private fun startSigningFlow() {
        if (isAadhaarEnabled) {
            showAadhaarDialog()
            return
        }

        // Example: markers {1: [a, b], 3: []} sum to 2, so signing goes on. An empty map sums to 0
        // and shows the error. A null controller counts as 1.
        val noFields = (formFillController?.markersByPage?.values?.sumOf { it.size } ?: 1) == 0
        if (noFields) {
            // A null fileId is reported as "unknown".
            AnalyticsTracker.instance.trackNoFieldsError(
                activity,
                fileId ?: "unknown"
            )
            showErrorMessage(getString(R.string.error), getString(R.string.no_fields_error))
            return
        }

        // The time is recorded before the network check, so an offline attempt also updates
        // lastActionTime.
        lastActionTime = System.currentTimeMillis()

        if (!ZenviRelUtils.isNetworkConnected(activity)) {
            val message = getString(R.string.error_internet_connection_try_again)
            showSnackbar(message, 0)
            return
        }

        // These listeners are registered only after every check has passed, so taps are
        // intercepted only in sign mode.
        toolManager?.setBasicAnnotationListener(this)
        toolManager?.setFormFillSelectionListener(this)
        toolManager?.addToolChangedListener(this)
        formFillController?.selectFirstMarkerInMode(ViewMode.SIGN_MODE)

        // The refresh lambda runs onSigningRefresh, which shows the navigation and the count.
        formFillController?.enterSignMode(
            SignerType.IN_PERSON
        ) { onSigningRefresh() }
    }

    private fun finishSigningSession(): Boolean {
        (documentItem as PendingItem?)?.let { pendingItem ->
            if (isInPersonSigning) {
                deleteInPersonSignatures()
            } else if (StatusMessages.isCurrentUserLastSigner(pendingItem)) {
                // The last signer's item is marked complete locally, so setUpSelectedSigner would
                // hide the picker for it.
                pendingItem.setSubject(null)
                pendingItem.isSelected = false
                pendingItem.setEnvelopeId("complete")
                documentHostFragment?.clearEditMode()
            } else if (pendingItem.isShared) {
                // A shared request is deselected only when its subject is non-null.
                if ((documentItem as PendingItem).subject != null) {
                    (documentItem as PendingItem).isSelected = false
                    documentHostFragment?.clearEditMode()
                }
            } else {
                (documentItem as PendingItem).isSelected = false
                pendingItem.recipients?.firstOrNull { recipient ->
                    recipient.email == currentUser
                }?.let { recipient ->
                    recipient.setStatus("finalized")
                    documentHostFragment?.clearEditMode()
                }
            }
        }
        // The flag and the file name are written for every branch, and onMergeFinished removes the
        // flag again when everyone has signed.
        sharedPreferences.edit().apply {
            putBoolean("MergingDone", true)
            putString("MergingDoneFile", fileName)
            apply()
        }
        // The flattened upload copy is deleted after the preferences are written.
        deleteTempFiles()
        return true
    }

    private fun handleUploadFile(destFilePath: String) {
        // A missing name, item or modified time ends this without an upload and without hiding the
        // progress.
        val file = fileName ?: return
        val file2 = documentItem ?: return
        val modifiedTime = file2.modifiedTime ?: return
        val pendingFileUploadDetails = PendingFileUploadDetails()
        pendingFileUploadDetails.setFileId(fileId)
        pendingFileUploadDetails.setUserFileName(file)
        pendingFileUploadDetails.setFileModifiedTime(modifiedTime)
        pendingFileUploadDetails.setInPersonSigning(isInPersonSigning)
        // The in-person email is sent only when a recipient exists.
        if (inPersonRecipient != null) pendingFileUploadDetails.setInPersonEmailId(inPersonRecipient?.email)
        pendingFileUploadDetails.setRawFile(File(destFilePath))
        pendingFileUploadDetails.isInPersonSigning
        val deviceId = ZenviRelUtils.getAndroidId(activity)
        // The device info pairs the Android id with a fixed version string.
        DeviceInfo(deviceId, "14.6.0").also { deviceInfo ->
            pendingDocumentsViewModel.uploadFile(
                pendingFileUploadDetails,
                deviceInfo,
                object : ErrorHandler.Callback2 {
                    override fun writeTo(resource: Resource) {
                        val rs = resource.data as PendingFileUploadResponse?
                        val fileDetails = rs?.pendingFileDetails
                        // An auth error is checked first: it hides the progress and shows the
                        // status dialog. Only a response with file details reaches
                        // handleUploadResponse.
                        if (rs != null && rs.isAuthError && fileDetails != null) {
                            hideProgressView(true)
                            showRequestStatusDialog(fileDetails.status)
                        } else if (rs != null && fileDetails != null) {
                            handleUploadResponse(fileDetails, rs.hasEveryBodySigned)
                        }
                    }

                    override fun onItem(resource: Resource) {
                        hideProgressView(true)
                        // The progress is hidden before the error is read, so every failure path
                        // ends with the progress gone.
                        handleUploadError(resource)

                    }

                    override fun onDone() {}
                })
        }
    }

    private fun handleUploadError(resource: Resource) {
        // Anything that is not an ErrorResponse is ignored.
        val errorResponse = resource.data as ErrorResponse? ?: return
        val errorCode = errorResponse.component1()
        val errorBody = errorResponse.component2()
        // Code 603 is routed by its body code. doc_locked, unauthorized and invalid_credentials
        // each return early, and any other 603 shows the body message. Example: 603 with
        // doc_locked shows the unavailable message and tracks a 409.
        if (errorCode == 603) {
            when (errorBody?.error_code) {
                "doc_locked" -> {
                    showErrorMessage(
                        getString(R.string.document_unavailable),
                        getString(R.string.document_unavailable_signer_content)
                    )
                    AnalyticsTracker.instance.trackRequestEditingFailure(
                        activity,
                        409,
                        false
                    )
                    return
                }

                "unauthorized" -> {
                    showRequestStatusDialog("unauthorized")
                    return
                }

                "invalid_credentials" -> {
                    ZenviRelUtils.logoutUser(credentialsManager, activity)
                    return
                }
            }
            showErrorMessage(message = errorBody?.message)
        } else if (errorCode == 401) {
            ZenviRelUtils.showLogoutDialog(
                credentialsManager,
                activity,
                resources.getString(R.string.auth_failure)
            )
        } else if (errorCode >= 500) {
            ZenviRelUtils.showErrorDialog(
                activity,
                resources.getString(R.string.internal_server_error)
            )
        }
    }

    private fun handleUploadResponse(details: PendingFileDetails, hasEveryBodySigned: Boolean) {
        (GsonParser(gson).parse(details, PendingFileInfo::class.java) as PendingFileInfo?)?.let {
            // updatePendingFile runs while documentItem is still the old item, because it compares
            // the old fileId with the parsed id.
            updatePendingFile(it)
            // Afterwards documentItem is replaced by a fresh conversion, whether or not the ids
            // matched.
            documentItem =
                ModelConverter.convertToAdapterModel(
                    activity,
                    encryptedSharedPreferenceManager,
                    it,
                    currentUser
                )
            val pendingItem = documentItem as PendingItem?
            if (pendingItem != null && pendingItem.envelopeId == "complete") {
                // The completion event is logged only when the new item's envelopeId is
                // "complete". The in-person event is logged every time.
                logSigningAnalytics()
            }
            logSigningAnalyticsInPerson()
            SubscriptionPlans.refreshCredits(activity?.applicationContext)
            nudgeManager.evaluateSignNudge("sign rs")
            // Navigation is decided before the progress is hidden.
            onMergeFinished(hasEveryBodySigned)
            hideProgressView(true)
        }
    }

    private fun updatePendingFile(pendingFileInfo: PendingFileInfo?) {
        pendingFileInfo ?: return
        val file = documentItem ?: return
        val activity = this.activity ?: return
        // Only the response for the file on this screen updates the fields and sends the refresh
        // broadcast.
        if (file.fileId == pendingFileInfo.id) {
            val pendingItem = ModelConverter.convertToAdapterModel(
                activity,
                encryptedSharedPreferenceManager,
                pendingFileInfo,
                currentUser
            )
            applyPendingItem(pendingItem)
            refreshStatusIfLoaded()
            ZenviRelUtils.sendLocalBroadcast(
                activity,
                Intent().setAction("broadcast_refresh_all")
            )
        }
    }

    fun showRequestStatusDialog(status: String?) {
        val signerAuthDialog =
            childFragmentManager.findFragmentByTag(SignerVerificationFragment.tag()) as? SignerVerificationFragment
        // The verification dialog added in onFinish is dismissed first, so two dialogs never
        // stack.
        signerAuthDialog?.dismiss()
        val activity = this.activity ?: return
        var string = getString(R.string.exit_document)
        val title: String
        val msg: String

        when {
            // Statuses are matched without case, except unauthorized, which only has to be
            // contained. Example: "token_unauthorized" matches and also switches the button to OK.
            status.equals("canceled", ignoreCase = true) -> {
                title = getString(R.string.request_cancelled)
                // This cast, and the one in the unauthorized branch, needs documentItem to be a
                // non-null PendingItem.
                val pendingItem = documentItem as PendingItem
                // An empty sender name falls back to the sender email. If that is empty too, the
                // generic string without a name is used.
                val senderName = pendingItem.senderName.takeUnless {
                    it.isNullOrEmpty()
                } ?: (documentItem as PendingItem).senderEmail
                msg = if (senderName.isNullOrEmpty()) {
                    getString(R.string.signature_request_cancelled_by_initiator)
                } else {
                    getString(R.string.has_canceled_the_signature_request).format(senderName)
                }
            }

            status.equals("recipient_declined", ignoreCase = true) -> {
                title = getString(R.string.request_declined)
                msg = getString(R.string.request_has_been_declined_cant_edit)
            }

            status.equals("expired", ignoreCase = true) -> {
                title = getString(R.string.request_expired_title)
                msg = getString(R.string.request_expired_subtitle)
            }

            status?.contains("unauthorized") == true -> {
                val pendingItem = this.documentItem as PendingItem
                val senderName = pendingItem.senderName.takeUnless {
                    it.isNullOrEmpty()
                } ?: (this.documentItem as PendingItem).senderEmail
                title = getString(R.string.request_recalled)
                msg = if (senderName.isNullOrEmpty()) {
                    getString(R.string.sender_recalled_signature_request)
                } else {
                    getString(R.string.has_recalled_signature_request).format(senderName)
                }

                string = getString(R.string.ok)
            }

            else -> {
                // Any other status gives a dialog with an empty title and message, which still
                // exits on its button.
                title = ""
                msg = ""
            }
        }

        // Starts a refresh of the PENDING list for this fileId before the dialog is shown.
        FetchFilesService.companion.startService(activity, DocumentSource.PENDING, true, fileId)
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(msg)
        dialogBuilder.setPositiveButton(string) { dialog, _ ->
            dialog.dismiss()
            exitFragment(false, null, DocumentHostFragment.DocumentTab.NONE)
        }
        val dialog = dialogBuilder.create()
        // Touching outside does not close the dialog, so only the button, which exits, ends it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        ZenviRelUtils.adjustDialogButtonSizes(dialog)
    }

    private fun showAadhaarDialog() {
        val activity = this.activity ?: return
        // The dialog is skipped while the activity is finishing.
        if (activity.isFinishing) {
            return
        } else {
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setTitle(R.string.alert_title_aadhaar_not_enabled)
            dialogBuilder.setMessage(R.string.alert_message_aadhaar_not_enabled)
            dialogBuilder.setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.cancel()
            }
            ZenviRelUtils.adjustDialogButtonSizes(dialogBuilder.show())
        }
    }

    private fun logSigningAnalytics() {
        val numberOfSignatures: Int
        val senderEmail: String?
        val isM1FlowAvailable: Boolean
        val isSelfSign: Boolean
        // Every field below comes from documentItem, which must be a PendingItem here.
        val recipients = (documentItem as PendingItem).recipients
        numberOfSignatures = recipients?.size ?: 0
        senderEmail = (documentItem as PendingItem).senderEmail
        isM1FlowAvailable = (documentItem as PendingItem).isEditable
        // Counts as self-sign when the sender email, ignoring case, matches any recipient's email.
        // A null sender gives false.
        isSelfSign = senderEmail != null && recipients?.any {
            it.email?.equals(senderEmail, ignoreCase = true) ?: false
        } ?: false

        AnalyticsTracker.instance.trackSignatureRequestCompleted(
            activity?.applicationContext,
            hashMapOf<String, Any>(
                "is_envelope" to isM1FlowAvailable,
                "is_aadhaar" to false,
                "signing_party_cnt" to numberOfSignatures,
                "sender_email" to (senderEmail ?: ""),
                "recipient_email" to currentUser,
                "self_signer" to isSelfSign,
                "request_type" to if ((documentItem as PendingItem).isShared) "sequential" else "parallel",
                "has_markers" to true
            )
        )
    }

    private fun logSigningAnalyticsInPerson() {
        val selfSigner = inPersonRecipient
        // true only when the in-person recipient's email matches currentUser without case.
        val isSelfSign =
            selfSigner?.email?.equals(currentUser, ignoreCase = true) == true
        AnalyticsTracker.instance.trackInPersonSignerFinalized(
            activity?.applicationContext,
            isSelfSign
        )
    }

    override fun toolChanged(oldTool: ToolManager.Tool?, newTool: ToolManager.Tool?) {
        // Only a switch into FORM_FILL while the current marker is a locked text marker does
        // anything. editFormFieldText locks the marker just before it causes that switch.
        if (newTool?.toolMode == ToolManager.ToolMode.FORM_FILL) {
            val marker = formFillController?.currentMarker
            if (marker != null && marker.isTextType() && marker.locked) {
                val text = TextWidget(marker.firstAnnot).getText()
                // Unlocking comes first, so the marker is refilled from its own widget text.
                marker.locked = false

                if (text.isNullOrEmpty()) {
                    // An empty widget text uses the same call as the quick menu's delete entry.
                    // Otherwise the text is written back with mode -1.
                    formFillController?.signMarker(marker)
                } else {
                    formFillController?.fillMarker(marker, text, -1)
                }
            }
        }
    }

    // Only annotations that belong to a marker of the form are handled here.
    private fun handleWidgetAnnotation(annot: Annot): Boolean {
        // Annotations that the controller does not treat as its own, or that match no marker,
        // return false and are left to the viewer.
        if (formFillController?.isSignatureAnnot(annot) == true) {
            val marker = formFillController?.findMarkerForAnnot(annot)
            if (marker != null) {
                // The tapped marker becomes current before dispatch, so later results from
                // activities and quick menus act on it.
                formFillController?.setCurrentMarker(marker, false)
                return when (marker.type) {
                    FormField.FieldType.SIGNATURE -> {
                        handleSignatureTap(marker)
                    }

                    FormField.FieldType.INITIALS -> {
                        handleInPersonSignatureTap(marker)
                    }

                    FormField.FieldType.TEXT, FormField.FieldType
                        .EMAIL, FormField.FieldType.NAME -> {
                        handleTextTap(marker)
                    }

                    FormField.FieldType.DATE -> {
                        handleDateTap(marker)
                    }

                    FormField.FieldType.CHECK -> {
                        handleCheckBoxTap(marker)
                    }

                    FormField.FieldType.RADIO -> {
                        handleRadioTap(annot, marker)
                    }

                    else -> return false
                }
            }
        }
        return false
    }

    private fun handleInPersonSignatureTap(marker: FormField): Boolean {
        // The keyboard is hidden first, so it does not cover the menu or the activity.
        ZenviRelUtils.hideKeyboardForActivity(activity)
        if (marker.hasValue) {
            // The mode is 4 for a self-signer and 9 otherwise. canUseStoredSignature decides
            // between filling from the stored image and opening the signature activity.
            val signatureMode = inPersonSignatureMode
            if (canUseStoredSignature(signatureMode)) {
                // Fill marker directly if signature is already saved.
                formFillController?.fillMarker(marker, null, signatureMode)
            } else {
                openSignatureActivity(signatureMode)
            }
        } else {
            // A marker without a value gets the quick menu, anchored to its first annotation. A
            // marker without an annotation gets nothing.
            marker.firstAnnot?.let {
                showQuickMenu(
                    marker = marker,
                    rect = it.rect,
                    markerPageNumber = marker.pageNumber
                )
            }
        }
        return true
    }

    private fun handleSignatureTap(marker: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        if (marker.hasValue) {
            // This local shadows the property, so one mode (1 or 8) is used for both the check and
            // the activity.
            val signatureMode = signatureMode

            if (canUseStoredSignature(signatureMode)) {
                // Fill marker directly if signature is already saved.
                formFillController?.fillMarker(marker, null, signatureMode)
            } else {
                openSignatureActivity(signatureMode)
            }
        } else {
            marker.firstAnnot?.let {
                showQuickMenu(
                    marker = marker,
                    rect = it.rect,
                    markerPageNumber = marker.pageNumber
                )
            }
        }

        return true
    }

    private fun handleCheckBoxTap(marker: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        // A checked box uses the same call as the quick menu's delete entry. An unchecked one is
        // filled with a null value and mode -1.
        val checkBoxWidget = CheckBoxWidget(marker.firstAnnot)
        if (checkBoxWidget.isChecked()) {
            formFillController?.signMarker(marker)
        } else {
            // Fill marker using default null value.
            formFillController?.fillMarker(marker, null, -1)
        }
        return true
    }

    private fun handleRadioTap(annot: Annot, field: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        val radioButtonWidget = RadioButtonWidget(annot)
        // The enabled state of the tapped button picks the call, and the tapped annotation is
        // passed so the right button in the group is affected.
        if (radioButtonWidget.isEnabled()) {
            formFillController?.signMarker(field, annot)
        } else {
            formFillController?.fillMarker(field, null, -1, annot)
        }
        return true
    }

    private fun handleDateTap(marker: FormField): Boolean {
        ZenviRelUtils.hideKeyboardForActivity(activity)
        if (marker.hasValue) {
            // The label is the key for the date pattern, with "MM/DD/YY" when there is none. The
            // current time is formatted with that pattern and written.
            val dateFormat = DateFormats.INSTANCE.longPatternFor(marker.label ?: "MM/DD/YY")
            val formattedDate = DateUtils.formatDate(System.currentTimeMillis(), dateFormat)
            applyTextValue(marker, formattedDate)
        } else {
            marker.firstAnnot?.let {
                showQuickMenu(
                    marker = marker,
                    rect = it.rect,
                    markerPageNumber = marker.pageNumber
                )
            }
        }

        return true
    }

    private fun handleTextTap(marker: FormField): Boolean {
        // A marker that has a value or is locked gets its text written straight away. False is
        // returned, so the viewer goes on with its own handling of the tap.
        if (marker.hasValue || marker.locked) {
            var value = TextWidget(marker.firstAnnot).getText()
            // An empty field takes the in-person signer's email or name.
            if (value.isNullOrEmpty()) {
                // Example: an empty NAME field with first name "Ana" and last name "Ruiz" is given
                // the two joined by concatNonEmpty. An empty EMAIL field gets the recipient's
                // email, and other types get "".
                value = when (marker.type) {
                    FormField.FieldType.EMAIL -> {
                        inPersonRecipient?.email ?: ""
                    }

                    FormField.FieldType.NAME -> {
                        val firstName = inPersonRecipient?.firstName
                        val lastName = inPersonRecipient?.lastName
                        ZenviRelUtils.concatNonEmpty(firstName, lastName)
                    }

                    else -> ""
                }
            }
            pdfViewCtrl?.let {
                marker.writeText(it, value)
            }
            // Locking marks the marker for toolChanged, which unlocks and refills it when the
            // FORM_FILL tool next becomes active.
            marker.locked = true
            return false
        } else {
            // Any other text marker shows the quick menu, and the tap is reported as handled.
            ZenviRelUtils.hideKeyboardForActivity(activity)
            marker.firstAnnot?.let {
                showQuickMenu(
                    marker = marker,
                    rect = it.rect,
                    markerPageNumber = marker.pageNumber
                )
            }
            return true
        }
    }

    private fun applyTextValue(field: FormField, value: String?) {
        // Mode -1 is the value this class passes for every text, date, check and radio fill.
        formFillController?.fillMarker(field, value, -1)
    }

    private fun canUseStoredSignature(signatureMode: Int): Boolean {
        // Each mode checks its own stored image: 1 the user's, 4 the user's "_initials", 8 and 9
        // the in-person names. Any other mode gives false.
        return when (signatureMode) {
            1 -> ZenviRelUtils.hasPngFile(activity, currentUser)
            4 ->
                ZenviRelUtils.hasPngFile(activity, currentUser + "_initials")
            8 ->
                ZenviRelUtils.hasPngFile(activity, "in_person_signature")
            9 ->
                ZenviRelUtils.hasPngFile(activity, "in_person_initials")
            else -> false
        }
    }

    private val signatureMode: Int
        get() = if (isSelfSigner2) 1 else 8

    private val inPersonSignatureMode: Int
        get() = if (isSelfSigner2) 4 else 9

    /**
     * Called by enterSignMode. It hides the status bar and thumbnails, then shows the
     * navigation with the current remaining count.
     */
    private fun onSigningRefresh() {
        // Without a controller nothing changes, so the status bar stays as it is.
        val controller = formFillController ?: return
        statusLayout.visibility = View.GONE
        ViewExtensionsKt.hide(thumbnailView)
        showMarkerNavigation()
        updateRemainingFields(controller.requiredCount)
        // Called after updateRemainingFields, which has already refreshed it.
        editToolBarMenuControl.updateFinishAction()
    }

    private fun openSignatureActivity(signatureMode: Int) {
        val signatureActivity =
            SignatureActivity.createIntent(activity, fileHelper.getNameWithoutExtension(fileName), signatureMode)
        startActivityForResult(signatureActivity, 3)
    }

    private fun showQuickMenu(marker: FormField, rect: Rect, markerPageNumber: Int) {
        val pdfViewCtrl = pdfViewCtrl ?: return
        // A new menu is built on each call and replaces the previous reference.
        quickMenu = QuickMenu(pdfViewCtrl)
        val resId = getQuickMenuResId(marker)
        quickMenu?.initMenuEntries(resId)
        val quickMenuLayout = quickMenu as? RelativeLayout
        quickMenuLayout?.gravity = Gravity.TOP
        // The anchor is a zero-height line along the top edge y2 of the marker, from x1 to x2, so
        // the menu sits above the field.
        val anchorRect = Rect(
            rect.getX1(),
            rect.getY2(),
            rect.getX2(),
            rect.getY2()
        )
        val screenRect = ZenviRelUtils.toScreenRect(pdfViewCtrl, anchorRect, markerPageNumber)
        quickMenu?.setAnchorRect(screenRect)
        // The dismiss listener captures the original rect and page, so font changes can open the
        // menu again at the same place.
        quickMenu?.setOnDismissListener {
            onQuickMenuDismissed(pdfViewCtrl, marker, rect, markerPageNumber)
        }
        pendingMarker = marker
        quickMenu?.show()
    }

    /**
     * Signature and initials, the three text types and date each have a menu. Every other type
     * gives -1.
     */
    private fun getQuickMenuResId(marker: FormField): Int = when (marker.type) {
        FormField.FieldType.SIGNATURE, FormField.FieldType.INITIALS -> {
            R.menu.menu_signature_marker_edit_options
        }

        FormField.FieldType.TEXT, FormField.FieldType.EMAIL, FormField.FieldType.NAME -> {
            R.menu.menu_text_marker_edit_options
        }

        FormField.FieldType.DATE -> {
            R.menu.menu_date_marker_edit_options
        }

        else -> -1
    }

    private fun onQuickMenuDismissed(
        pdfViewCtrl: PDFViewCtrl,
        marker: FormField,
        rect: Rect,
        markerPageNumber: Int
    ) {
        // A dismissal without a selection returns at once, and quickMenu and pendingMarker keep
        // their values.
        val selected = quickMenu?.selectedMenuItem ?: return
        val selectedMenuItemId = selected.itemId
        when (selectedMenuItemId) {
            R.id.qm_menu_delete -> {
                // Delete acts on the controller's current marker, which handleWidgetAnnotation set
                // to the tapped marker.
                formFillController?.currentMarker?.let {
                    formFillController?.signMarker(it)
                }
                quickMenu = null
                pendingMarker = null
            }

            R.id.qm_increase_font -> {
                val currentMarker = formFillController?.currentMarker
                // Resizing does not close the flow: the menu is opened again so the button can be
                // pressed repeatedly.
                currentMarker?.growFont(pdfViewCtrl)
                showQuickMenu(
                    marker = marker,
                    rect = rect,
                    markerPageNumber = markerPageNumber
                )
            }

            R.id.qm_decrease_font -> {
                formFillController?.currentMarker?.let {
                    it.shrinkFont(pdfViewCtrl)
                }
                showQuickMenu(
                    marker = marker,
                    rect = rect,
                    markerPageNumber = markerPageNumber
                )
            }

            R.id.qm_change_text -> {
                // The text edit is passed the marker that the menu was opened for, not
                // currentMarker.
                editFormFieldText(marker)
                quickMenu = null
                pendingMarker = null
            }

            R.id.qm_change_date -> {
                formFillController?.currentMarker?.let {
                    // The date editor starts for currentMarker, and its result is applied in
                    // onActivityResult with request code 4.
                    openDateEditor(it)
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

    private fun editFormFieldText(marker: FormField) {
        // The marker is locked before the tool switch, so toolChanged handles it when FORM_FILL
        // becomes active.
        marker.locked = true
        // The current tool is closed before a FORM_FILL tool is created from it and set.
        toolManager?.tool?.onClose()
        toolManager?.let {
            it.setTool(
                toolManager?.createTool(
                    ToolManager.ToolMode.FORM_FILL,
                    toolManager?.tool
                ) as FormFill
            )
        }
        val annot = marker.firstAnnot ?: return
        // The bottom-left corner of the annotation's page rectangle is turned into screen
        // coordinates for the tap.
        val location = pdfViewCtrl?.convPagePtToScreenPt(
            annot.rect.getX1(),
            annot.rect.getY1(),
            annot.getPage().getIndex()
        )
        location?.let { point ->
            // A synthetic tap opens the text field for editing.
            val fakeEvent = MotionEvent.obtain(
                0L, 0L,
                MotionEvent.ACTION_UP, point[0].toFloat(), point[1].toFloat(), 0
            )
            toolManager?.tool?.onSingleTapConfirmed(fakeEvent)
        }
    }

    private fun openDateEditor(marker: FormField) {
        // An absent first annotation ends here. The current string value of the field is passed as
        // the starting text.
        val annot = marker.firstAnnot as Widget? ?: return
        val existingValue = annot.getField().getValueAsString()
        val args = Bundle()
        val textProperties = TextAnnotationProperties.CREATOR.fromMarker(marker)
        args.putBoolean("extra_is_cdate_change_request", true)
        args.putString("extra_text_value", existingValue)
        args.putBoolean("hasMarkers", true)
        args.putParcelable("extra_text_annotation_properties", textProperties)
        val intent = Intent(activity, DateAndTextInitials::class.java)
        intent.putExtras(args)
        // Request code 4 brings the edited text back to onActivityResult.
        startActivityForResult(intent, 4)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ib_left -> {
                // Any open quick menu is closed before moving, so it does not stay anchored to the
                // previous marker.
                quickMenu?.dismiss()
                formFillController?.goToPreviousMarker()
            }

            R.id.ib_right -> {
                quickMenu?.dismiss()
                formFillController?.goToNextMarker()
            }
        }
    }

    private fun deleteInPersonSignatures() {
        // Does nothing outside in-person signing, so the user's own stored images are not touched.
        if (isInPersonSigning) {
            fileHelper.deleteInternalFile("in_person_signature.png")
            fileHelper.deleteInternalFile("in_person_initials.png")
        }
    }

    /**
     * Removes the flattened copy that onItemSelected writes to the temp path for the upload.
     */
    private fun deleteTempFiles() {
        val file = fileName ?: return
        // A null fileName means there is no temp path to delete.
        FileUtilsKt.deleteIfExists(File(getTempDraftPath(file)))
    }

    private fun getFinalizeMessage(): String {
        // The same confirmation text is used for every signer.
        return getString(R.string.finalize_confirmation_not_last_signer)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The lock controller gets the result first, and one it consumes never reaches the cases
        // below.
        if (signatureHandler?.onActivityResult(requestCode, resultCode, data) == true) {
            return
        }

        when (requestCode) {
            4 -> {
                // The date result is applied to currentMarker. A missing extra or null data does
                // nothing, and resultCode is not checked here.
                val value = data?.getStringExtra("extra_text_value")
                value?.let { text ->
                    formFillController?.currentMarker?.let { field ->
                        applyTextValue(field, text)
                    }
                }
            }

            3 -> {
                // Cancelled or empty results leave the marker unchanged.
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return
                }

                // A missing extra reads as 0, which throws. Any other value goes on to
                // onSignatureModeResult, which acts only on 1, 4, 8 and 9.
                val signatureMode = data.getIntExtra("extra_signature_mode", 0)

                if (signatureMode == 0) {
                    throw IllegalArgumentException(
                        "Signature mode can only " +
                                "hold value defined in @Signature.SignatureMode"
                    )
                }
                onSignatureModeResult(signatureMode)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener and save-draft callback are detached after the base teardown, so the
        // controller no longer points at this fragment.
        releaseSignatureHandler()
    }

    private fun releaseSignatureHandler() {
        signatureHandler?.let {
            it.setListener(null)
            it.setSaveDraftCallback(null)
        }
        signatureHandler = null
    }

    private fun onSignatureModeResult(signatureMode: Int) {
        // Runs the tap handler again for the current marker, and that handler now finds the stored
        // image. It works the mode out again from isSelfSigner2 rather than from the returned
        // value. Example: a returned 8 calls handleSignatureTap, which checks mode 8 or 1.
        when (signatureMode) {
            1, 8 -> {
                val marker = formFillController?.currentMarker ?: return
                handleSignatureTap(marker)
            }

            4, 9 -> {
                val marker = formFillController?.currentMarker ?: return
                handleInPersonSignatureTap(marker)
            }
        }
    }
}
