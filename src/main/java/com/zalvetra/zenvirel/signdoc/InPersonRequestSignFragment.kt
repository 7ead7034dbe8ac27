/*
 * Shows a pending signature request in a PDF viewer and lets the current user, or an in-person
 * signer picked from the request, fill its fields and finalize it. After the view is built and the
 * PDF loads, the form edit controller reports that markers are ready. The fragment then either
 * shows the next-signer selector (view mode) or enters remote edit mode with marker navigation
 * (signing mode). Finalizing checks requirements, flattens the annotations into a temp draft, and
 * uploads it through the pending-documents view model. A successful upload refreshes the local
 * document model, logs events, updates credits and reopens the document or hands it to the next
 * in-person signer. Upload failures become status or error dialogs, and a local broadcast can
 * refresh the shown document while the fragment is started and visible.
 */
package com.zalvetra.zenvirel.signdoc

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zalvetra.zenvirel.ZenviRelConstant
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.SignEasyEventsTracker
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.file_service.GsonMapper
import com.zalvetra.zenvirel.in_person.signer_selection.InPersonDocumentWithNextSigner
import com.zalvetra.zenvirel.model.ModelConverter
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileInfo
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel
import com.zalvetra.zenvirel.signdoc.custom_views.TextAnnotationSuggestionView
import com.zalvetra.zenvirel.signdoc.custom_views.toolbar.EditToolBarMenuControl
import com.zalvetra.zenvirel.signdoc.custom_views.toolbar.FinalizeListener
import com.zalvetra.zenvirel.signdoc.edit_controllers.FormEditController
import com.zalvetra.zenvirel.signdoc.in_person.SelectSigner
import com.zalvetra.zenvirel.signdoc.markers.MarkersListener
import com.zalvetra.zenvirel.signdoc.utils.DocumentFinalizeListener
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.util.calculateIsPendingForMe
import com.zalvetra.zenvirel.util.isSigningOnlyPendingOnRecipient
import com.zalvetra.zenvirel.util.viewScreenStatus
import com.google.android.material.snackbar.Snackbar
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * Acts as its own click handler for the marker arrows, finalize listener for the toolbar and
 * finalize helper, and marker listener for the form edit controller, so those collaborators call
 * back into the methods below.
 */
class InPersonRequestSignFragment : PendingSignFragment(),
    View.OnClickListener, FinalizeListener, MarkersListener, DocumentFinalizeListener {

    /**
     * Set only after a non-edit-mode PDF load. handleUiForPending refreshes the status banner only
     * when this is true.
     */
    private var isDocumentLoaded: Boolean = false
    private var isAnnotationRestored: Boolean = false
    private lateinit var selectedSignerView: SelectSigner
    private var hasMarkers: Boolean = true
    private lateinit var statusLayout: View
    private lateinit var statusTextLayout: TextView
    private lateinit var editToolBarMenuControl: EditToolBarMenuControl
    private lateinit var ibRight: View
    private lateinit var tvRemainingFields: TextView
    private lateinit var markerNavigationLayout: View
    private lateinit var textSuggestionView: TextAnnotationSuggestionView

    private var finalizeHelper: DocumentFinalizeHelper? = null
    private var formEditController: FormEditController? = null

    /**
     * Both flags are recomputed in extractDocument and initFileDetails from the current
     * PendingItem. shouldRefreshDoc combines them after a successful upload.
     */
    private var isPendingForYou: Boolean = false
    private var isRecipientLastSigner: Boolean = false
    /**
     * Stays true unless in-person signing is active, in which case it is true only when the
     * signer's email matches the current user. It gates showTextSuggestionView so one user's text
     * history isn't offered to someone else.
     */
    private var showPersonalDetails = true
    private var openInEditMode = false

    lateinit var pendingDocumentsViewModel: PendingDocumentsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pending_document_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The init steps run in this order because initPendingToolBarMenu wraps the controller
        // built by initEditController. If the controller were still null there,
        // editToolBarMenuControl would stay uninitialized and onPrepareOptionsMenu would throw.
        initPdfViews(view)
        initDocumentLoadView(view)
        initToolBar(view)
        initSignerView(view)
        initStatusLayout(view)
        initEditController()
        initPendingToolBarMenu()
        initMarkerNavigatorView(view)
        initTextSuggestionView(view)
        // Removes the saved in-person signature and initials images, so a new in-person signer
        // starts without the previous signer's images. Only does so when in-person signing is on.
        deleteInPersonFiles()
        setBottomMargin(resources.getDimensionPixelOffset(R.dimen.fab_layout_bottom_margin))
        deleteThirdPartySignature(fileName)
        checkForFileDownload(savedInstanceState)
    }

    override fun setToolBarTitle() {
        // In-person signing titles the toolbar with the signer's full name, formatted into the
        // title string. Otherwise the title comes from the superclass.
        if (isInPersonSigning && signer != null) {
            val message = getString(R.string.title_in_person_signer)
            val recipientName = String.format(message, ZenviRelUtil.getFullName(signer!!.firstName, signer!!.lastName))
            mToolbar.setTitle(recipientName)
        } else {
            super.setToolBarTitle()
        }
    }

    private fun initSignerView(view: View) {
        selectedSignerView = view.findViewById(R.id.select_signer_view)
    }

    private fun initTextSuggestionView(view: View) {
        textSuggestionView = view.findViewById(R.id.text_suggestion_view)
        // Null suggestions are ignored. A non-null pick is inserted into the active field by the
        // edit controller.
        textSuggestionView.setOnSuggestion { text ->
            text?.let { formEditController?.addSuggestionText(it) }
        }
    }

    private fun initMarkerNavigatorView(view: View) {
        markerNavigationLayout = view.findViewById(R.id.marker_navigation)
        // Hidden until remote edit mode is entered, when showMarkerNavigationView reveals it.
        markerNavigationLayout.visibility = View.GONE

        val ibLeft = markerNavigationLayout.findViewById<View>(R.id.ib_left)
        ibLeft.setOnClickListener(this)

        // Kept in a field because getNextMarkerNavigationButton returns this view to the edit
        // controller.
        ibRight = markerNavigationLayout.findViewById(R.id.ib_right)
        ibRight.setOnClickListener(this)

        tvRemainingFields = markerNavigationLayout.findViewById(R.id.tv_remaining)
    }

    override fun onStart() {
        super.onStart()
        // The refresh receiver is only registered between onStart and onStop, so broadcasts sent
        // while stopped are not seen here.
        registerReceiverForPendingFileUpdate()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiverForPendingFileUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset the document load state
        isDocumentLoaded = false
        isAnnotationRestored = false
        // Leaves edit mode and detaches the finalize helper's listeners, so a late helper callback
        // cannot reach a destroyed fragment.
        formEditController?.exitDocumentEdit()
        removeDocumentFinalizeHelperListeners()
    }

    private fun removeDocumentFinalizeHelperListeners() {
        finalizeHelper?.let {
            it.setFinalizeDocumentListener(null)
            it.setDraftSaveListener(null)
        }
        // Dropping the reference also makes onActivityResult skip the helper afterwards.
        finalizeHelper = null
    }

    override fun disposeViewModels() {
        super.disposeViewModels()
        pendingDocumentsViewModel.dispose()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Lets the edit toolbar control rebuild its menu items each time the menu is prepared. The
        // control must already exist, which initPendingToolBarMenu provides.
        editToolBarMenuControl.invalidateOptionMenu()
    }

    private fun getFinalizeMessage(): String {
        return getString(R.string.finalize_confirmation_not_last_signer)
    }

    private fun initStatusLayout(view: View) {
        statusLayout = view.findViewById(R.id.rl_document_status)
        statusTextLayout = view.findViewById(R.id.document_status_text_layout)
    }

    private fun initEditController() {
        formEditController = FormEditController(
            activity, sharedPreferences, fileHelper,
            imageFileHelper, this
        )
    }

    override fun extractBundle(bundle: Bundle?) {
        super.extractBundle(bundle)
        // Missing keys and a null bundle both fall back to false. A signer is read only in
        // in-person mode.
        isInPersonSigning = bundle?.getBoolean("extra-is_in_person_signing", false) ?: false
        inPersonViewDocument = bundle?.getBoolean("view_in_person_doc", false) ?: false
        if (isInPersonSigning) {
            signer = bundle?.getParcelable("extra-recipient_info")
            // The email is compared to the current user ignoring case. A missing email yields
            // false.
            showPersonalDetails = signer?.email?.equals(currentUser, true) ?: false
        }
        openInEditMode = bundle?.getBoolean("OPEN_EDIT_MODE", false) ?: false
    }

    override fun extractDocument(bundle: Bundle?): DocumentItem? {
        // Assumes the base class extracted a PendingItem; any other DocumentItem type fails this
        // cast.
        val document = super.extractDocument(bundle) as PendingItem
        isPendingForYou = document.calculateIsPendingForMe(currentUser)
        isRecipientLastSigner = document.isSigningOnlyPendingOnRecipient()
        return document
    }

    override fun onBackPressed(): Boolean {
        // The superclass gets the first chance to consume back. Otherwise quick menu and active
        // modes are cleared before checking for unsaved changes. The method always returns true,
        // so back never falls through to the activity.
        if (!super.onBackPressed()) {
            formEditController?.clearQuickMenuMarker()
            formEditController?.exitCurrentlyActiveMode()

            // if the document has changes, ask before discarding them
            if (formEditController?.isChanged() == true) {
                showDiscardChangesDialog()
            } else if (isInPersonSigning) {
                // In-person signing without changes returns to in-person view mode rather than
                // leaving the document.
                prepareBundleForInpersonViewAndExit()
            } else {
                exitFragmentGracefully(false, null, DocumentHostFragment.GoToTab.PENDING)
            }
        }

        return true
    }


    private fun showDiscardChangesDialog() {
        val discardAlertDialogBuilder = AlertDialog.Builder(activity)
        discardAlertDialogBuilder.setTitle(getString(R.string.alert_discard_changes_title))
        discardAlertDialogBuilder
            .setMessage(getString(R.string.pending_discard_message))
            .setPositiveButton(getString(R.string.discard)) { dialog, id ->
                dialog.cancel()
                // Discarding follows the same exit route as a back press with no changes.
                if (isInPersonSigning) {
                    prepareBundleForInpersonViewAndExit()
                } else {
                    exitFragmentGracefully(false, null, DocumentHostFragment.GoToTab.PENDING)
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, id -> dialog.cancel() }

        // show it
        val alertDialog = discardAlertDialogBuilder.show()
        ZenviRelUtil.setDialogButtonSize(alertDialog)
    }

    /**
     * Turns the current arguments into in-person view mode by setting view_in_person_doc, clearing
     * the in-person signing flag and removing the recipient. These edited arguments are then
     * passed to exitFragmentGracefully so the document can be reopened for picking the next
     * signer.
     */
    private fun prepareBundleForInpersonViewAndExit() {
        arguments?.putBoolean("view_in_person_doc", true)
        if (arguments != null && arguments!!.containsKey("extra-is_in_person_signing")) {
            arguments!!.remove("extra-is_in_person_signing")
            arguments!!.putBoolean("extra-is_in_person_signing", false)
        }

        if (arguments != null && arguments!!.containsKey("extra-recipient_info")) {
            arguments!!.remove("extra-recipient_info")
        }

        exitFragmentGracefully(true, arguments, DocumentHostFragment.GoToTab.PENDING)
    }

    private fun initPendingToolBarMenu() {
        // Does nothing if the edit controller is null. The toolbar control and the controller keep
        // references to each other, and this fragment receives its finalize clicks.
        formEditController?.let {
            editToolBarMenuControl = EditToolBarMenuControl(mToolbar, it)
            editToolBarMenuControl.setMenuViews()
            editToolBarMenuControl.setDocumentFinalizeListener(this)
            it.setEditToolBarMenuControl(editToolBarMenuControl)
        }
    }

    fun isInEditMode(): Boolean {
        return formEditController?.isDocumentInEditMode ?: false
    }

    override fun getPdfConfiguration(): PdfConfiguration.Builder {
        // Turns off the viewer's own annotation editing. Field input goes through
        // FormEditController instead.
        return super.getPdfConfiguration().disableAnnotationEditing()
    }

    override fun handleUiForTabletOnFragmentExit() {
        // Relayouts the PDF and clears marker state and edit mode when the fragment leaves on a
        // tablet.
        pdfFragment?.notifyLayoutChanged()
        formEditController?.apply {
            clearMarkerState()
            exitDocumentEdit()
        }
    }

    private fun registerReceiverForPendingFileUpdate() {
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(mBroadcastReceiver, IntentFilter("single_pending_file_refreshed"))
        }
    }

    private fun unregisterReceiverForPendingFileUpdate() {
        activity?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mBroadcastReceiver)
        }
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Acts only while the fragment is attached and visible. The progress dialog is
            // dismissed even when the intent has no extras.
            if (intent != null && isAdded && isVisible &&
                    intent.action == "single_pending_file_refreshed"
            ) {
                val bundle = intent.extras
                if (bundle != null) {
                    val info: PendingFileInfo? = bundle.getParcelable("DOCUMENT_OBJECT")
                    onSinglePendingFileRefreshed(info)
                }
                dismissProgressDialog()
            }
        }
    }

    private fun onSinglePendingFileRefreshed(info: PendingFileInfo?) {
        // Ignores refreshes for other files by matching the broadcast's id against the shown
        // document's fileId. A null info or no current document also does nothing.
        if (info == null || mArgDocument == null) return
        activity?.let { activity ->
            if (mArgDocument?.fileId == info.id) {
                // Rebuilds the adapter model from the fresh server info, updates the cached file
                // fields and status banner, then broadcasts broadcast_refresh_all so other
                // listings reload too.
                val document: PendingItem = ModelConverter.convertToAdapterModel(activity, info, currentUser)
                initFileDetails(document)
                handleUiForPending()
                ZenviRelUtil.sendLocalBroadcast(activity, Intent().setAction("broadcast_refresh_all"))
            }
        }
    }

    private fun initFileDetails(document: DocumentItem?) {
        // Anything that is not a PendingItem, including null, leaves the cached fields unchanged.
        if (document is PendingItem) {
            mArgDocument = document
            fileId = document.fileId
            fileName = document.name
            fileType = document.type
            fileModifiedTime = document.modifiedTime

            isPendingForYou = document.calculateIsPendingForMe(currentUser)
            isRecipientLastSigner = document.isSigningOnlyPendingOnRecipient()
        }
    }

    private fun updatePendingDocumentStatus() {
        view?.let { rootView ->
            mArgDocument?.let { document ->
                val btSettings = rootView.findViewById<ImageButton>(R.id.bt_settings)
                // An empty status string hides the banner completely rather than showing a blank
                // bar.
                val status = (document as PendingItem).viewScreenStatus(
                    statusTextLayout.context,
                    currentUser
                )
                if (status.isEmpty()) {
                    statusLayout.visibility = View.GONE
                } else {
                    statusLayout.visibility = View.VISIBLE
                    statusTextLayout.text = status
                }

                btSettings.setOnClickListener { launchDocumentDetailFragment() }
            }
        }
    }

    private fun handleUiForPending() {
        // In edit mode the banner is hidden on purpose (see onDocumentEditModeEntered), so a
        // refresh must not bring it back. Before the PDF has loaded, there is nothing to update
        // yet.
        if (!isInEditMode() && isDocumentLoaded) {
            updatePendingDocumentStatus()
        }
    }

    override fun onDocumentDeclined() {
        setStatusTextForDecline()
        // After a decline, the already downloaded file is reloaded so the viewer drops the editing
        // state. The banner is set to the declined message first.
        mCurrentFile?.let {
            loadDownloadedDocument(it)
        }
    }

    private fun setStatusTextForDecline() {
        statusLayout.visibility = View.VISIBLE
        statusTextLayout.text = getString(R.string.status_msg_declined)
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        // Returns early if the document must be reloaded for annotation and form permissions. It
        // also returns early when already in edit mode, so a reload during editing doesn't reset
        // markers or rerun onMarkerLoaded logic.
        if (checkIfDocumentReloadRequiredForAnnotationsAndFormsPermission(document)) return
        if (formEditController?.isDocumentInEditMode == true) {
            return
        }
        super.onDocumentLoaded(document)
        isDocumentLoaded = true

        // Registers this fragment as marker listener before notifying the controller, so its
        // marker callbacks, such as onMarkerLoaded and updateRequiredCount, can reach this
        // fragment.
        formEditController?.apply {
            setMarkerListener(this@InPersonRequestSignFragment)
            notifyDocumentLoaded(document)
        }
    }

    override fun onMarkerLoaded() {
        // In-person view mode shows the signer selector. Every other case goes straight into
        // signing through acceptRequest.
        if (inPersonViewDocument) {
            setInPersonViewUi()
            updatePendingDocumentStatus()
        } else {
            acceptRequest()
        }
    }

    private fun setInPersonViewUi() {
        val pendingFile: PendingItem? = mArgDocument as PendingItem?
        if (pendingFile?.pendingStatus == "complete") {
            selectedSignerView.visibility = View.GONE
        } else {
            selectedSignerView.visibility = View.VISIBLE
            val document: PendingItem? = mArgDocument as PendingItem?
            selectedSignerView.setDefaultSigner(document, formEditController?.userColorMap)
            selectedSignerView.setContinueWithNextSignerListener {
                onNextSignerSelected(it)
            }
        }
    }

    private fun onNextSignerSelected(recipient: RecipientItem?) {
        if (recipient == null) {
            Toast.makeText(context, "Invalid signer", Toast.LENGTH_LONG).show()
            return
        }
        // Builds the hand-off object for the host fragment. If there is no current document it
        // returns silently, without the toast or the tracking event.
        val inPersonDocument = (mArgDocument as PendingItem?)?.let {
            InPersonDocumentWithNextSigner().setDocument(it).setRecipient(recipient)
                .setFromDashBoard(isOpenFromDashboard)
                .setFromSearch(isFromSearchResults)
                .setViewSource(mSourceOfFileView)
        } ?: return
        documentHostFragment?.handleInPersonSigningWithNextSigner(inPersonDocument)
        context?.let {
            val signerAction = "inperson_sign"
            SignEasyEventsTracker
                .logEventFileEditingInitiated(
                    it.applicationContext, "pending",
                    signerAction, "doc_preview", true
                )
        }
    }

    override fun updateRequiredCount(filledCount: Int, totalCount: Int) {
        // Example: 5 total and 3 filled gives 2 and the plural text. 1 gives the singular text,
        // and 0 shows "done" with a check drawable. The drawable is cleared in the non-zero
        // branches so a previous "done" icon does not stay.
        val requiredCount: Int = totalCount - filledCount
        if (requiredCount == 0) {
            tvRemainingFields.setText(R.string.done)
            val doneDrawable =
                AppCompatResources.getDrawable(tvRemainingFields.context, R.drawable.ic_marker_done)
            tvRemainingFields.setCompoundDrawablesRelativeWithIntrinsicBounds(
                doneDrawable,
                null,
                null,
                null
            )
        } else {
            if (requiredCount == 1) {
                tvRemainingFields.text = String.format(getString(R.string.x_required_field_remaining), requiredCount)
            } else {
                tvRemainingFields.text = String.format(getString(R.string.x_required_fields_remaining), requiredCount)
            }
            tvRemainingFields.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    override fun showTextSuggestionView() {
        // Suggestions are only offered when personal details may be shown, per
        // showPersonalDetails.
        if (showPersonalDetails) {
            textSuggestionView.show()
        }
    }

    override fun hideTextSuggestionView() {
        textSuggestionView.hide()
    }

    override fun addToTextHistory(text: String) {
        // Runs on the IO scheduler and is added to disposableBag so it can be disposed with the
        // fragment. Any provider error is printed and swallowed, so saving history never
        // interrupts signing.
        disposableBag.add(
                Completable.fromCallable {
                    activity?.applicationContext?.let { context ->
                        var cursor: Cursor? = null
                        try {
                            // Only this user's rows are queried, so the 20-row cap applies per
                            // email.
                            cursor = context.contentResolver.query(
                                    ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI,
                                    null,
                                    "useremail = ?",
                                    arrayOf(currentUser),
                                    null
                            )
                            // keep the history at most 20 entries by dropping the oldest one
                            if (cursor != null && cursor.count >= 20) {
                                // With 20 stored rows, one is deleted and one inserted, so the
                                // count stays at 20. Only one row is removed per call.
                                cursor.moveToFirst()
                                val id: String = cursor.getString(cursor.getColumnIndex("_id"))
                                context.contentResolver.delete(
                                        ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI,
                                        "_id = ?",
                                        arrayOf(id)
                                )
                            }
                            val contentValues = ContentValues()
                            contentValues.put("text", text)
                            contentValues.put("useremail", currentUser)
                            context.contentResolver.insert(ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI, contentValues)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            cursor?.close()
                        }
                    }
                }.subscribeOn(Schedulers.io()).subscribe()
        )
    }

    override fun getNextMarkerNavigationButton(): View {
        return ibRight
    }

    override fun onFinalizeClicked() {
        // Active modes and the quick menu are closed first so pending input is committed before
        // the finalize checks read the document.
        formEditController?.apply {
            exitCurrentlyActiveMode()
            clearQuickMenuMarker()
        }
        activity?.let {
            // A new helper is created on each click and kept in finalizeHelper so onActivityResult
            // can forward results to it. The finalize message is always the not-last-signer
            // confirmation.
            finalizeHelper = DocumentFinalizeHelper(
                    it, this@InPersonRequestSignFragment, sharedPreferences, false,
                    FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN, getFinalizeMessage()
            )
            finalizeHelper?.setFinalizeDocumentListener(this)
            finalizeHelper?.checkRequirementsBeforeDocumentSigning()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_left -> formEditController?.moveToPreviousMarker()
            R.id.ib_right -> formEditController?.moveToNextMarker()
        }
    }

    private fun acceptRequest() {
        // The showAadhaarSigningNotAvailable flag blocks editing and shows an alert instead. This
        // check runs before the session timer starts.
        if (showAadhaarSigningNotAvailable) {
            showAlertForAadhaarEnabledFile()
            return
        }

        // Starts the session timer that fireEventRSFinalized later turns into a duration. It is
        // set even if the connectivity check below then stops the request.
        mSessionTime = System.currentTimeMillis()

        if (!ZenviRelUtil.isConnectingToInternet(activity)) {
            showSnackBar(getString(R.string.error_no_internet_connection_try_again), Snackbar.LENGTH_LONG)
            return
        }

        // The signer must be set before entering edit mode. The completion lambda swaps the screen
        // to marker navigation once edit mode is active.
        formEditController?.setSigner(signer)
        formEditController?.enterDocumentEditMode(SignatureEditMode.REMOTE) {
            onDocumentEditModeEntered()
        }
    }

    private fun onDocumentEditModeEntered() {
        statusLayout.visibility = View.GONE
        // Thumbnails get the controller so they can reflect marker state, then are hidden during
        // editing.
        thumbnailView.setEditController(formEditController)
        thumbnailView.hide()

        showMarkerNavigationView()
    }

    private fun showMarkerNavigationView() {
        Log.d("marker", "show marker nav")
        markerNavigationLayout.visibility = View.VISIBLE
    }

    private fun showAlertForAadhaarEnabledFile() {
        activity?.let {
            // Skips the dialog while the activity is finishing, where showing it could fail.
            if (it.isFinishing) return

            val aadhaarDialogBuilder = AlertDialog.Builder(it)
            aadhaarDialogBuilder.setTitle(R.string.aadhaar_eSign_title)
            aadhaarDialogBuilder.setMessage(R.string.aadhaar_eSign_message)
            aadhaarDialogBuilder.setPositiveButton(R.string.ok) { dialog, id -> dialog.cancel() }
            val alertDialog = aadhaarDialogBuilder.show()
            ZenviRelUtil.setDialogButtonSize(alertDialog)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are offered to the edit controller first, then to the finalize helper, then to
        // the superclass. The first handler that returns true consumes the result.
        formEditController?.let {
            if (it.onActivityResult(requestCode, resultCode, data)) {
                return
            }
        }

        finalizeHelper?.let {
            if (it.onActivityResult(requestCode, resultCode, data)) return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setPageIndex(index: Int) {
        super.setPageIndex(index)
        // Changing page closes any quick menu left open over a field on the previous page.
        formEditController?.clearQuickMenuMarker()
    }

    override fun flattenAndUploadDocument() {
        fileName?.let {
            // Flattening writes to a temp draft path derived from fileName. With no fileName the
            // method does nothing.
            val flattenFilePath = getTempDraftPathWithFile(it)
            val message = activity?.getString(R.string.doc_merge_progress) ?: ""
            // The loading window stays up until flattening fails or the upload succeeds or fails.
            // Each of those callbacks hides it.
            showLoadingWindow(message)

            formEditController?.let { controller ->
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                // The flatten result is observed on the main thread because both the upload step
                // and the error UI touch views.
                disposableBag.add(controller.flattenAnnotations(flattenFilePath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        handlePendingFileFinalize(flattenFilePath)
                    }, Consumer<Throwable> { e ->
                        e.printStackTrace()
                        hideLoadingWindow(true)
                        ZenviRelUtil.showFinishErrorMessage(activity, getString(R.string.merge_failed_error_message))
                    }))
            }
        }
    }

    override fun upgradePlanToFinalize() {
        launchUpgradeFragment()
    }

    // Pending document specific methods
    private fun shouldRefreshDoc(): Boolean {
        // A refresh is needed only if the user was a signer and others still have to sign after
        // this upload.
        return isPendingForYou && !isRecipientLastSigner
    }

    fun handlePendingFileFinalize(flattenFilePath: String) {
        // Needs a file name, a current document and its modified time. If any is missing it
        // returns without uploading, leaving the loading window up.
        val fileName = fileName
        fileName ?: return
        mArgDocument ?: return
        val modifiedTime = mArgDocument?.modifiedTime ?: return
        val details = PendingFileUploadDetails()
        details.fileId = fileId
        details.userFileName = fileName
        // The server receives the modified time the document was opened with, alongside the file
        // id and name.
        details.fileModifiedTime = modifiedTime

        details.isInPersonSigning = isInPersonSigning
        if (signer != null) {
            // In-person uploads carry the signer's email so the server can attribute the
            // signature.
            details.inPersonEmailId = signer?.email
        }

        details.rawFile = File(flattenFilePath)
        details.isInPersonSigning
        val device = ZenviRelUtil.getDeviceId(activity)
        val appVersion = "10.4.0"
        val deviceInfo = DeviceInfo(device, appVersion)

        // The callbacks run after the upload. onSuccess either shows a status error or completes
        // the flow, and onError hides the loading window before mapping the error.
        pendingDocumentsViewModel.uploadPendingDocument(details, deviceInfo, object : PresenterManager.Listener<PendingFileUploadResponse, ErrorResponse> {
            override fun onLoading() {

            }

            override fun onSuccess(response: Resource<PendingFileUploadResponse>) {

                // An auth-error response that carries file details means the request changed on
                // the server (canceled, declined or recalled), so its status picks the dialog.
                if (response.data?.isAuthError == true && response.data?.pendingFileDetails != null) {
                    hideLoadingWindow(true)
                    showPendingFileStatusError(response.data?.pendingFileDetails!!.status)
                } else if (response.data?.pendingFileDetails != null) {
                    onPendingUploadSuccess(response.data!!.pendingFileDetails!!)
                }
            }

            override fun onError(error: Resource<ErrorResponse>) {
                hideLoadingWindow(true)
                handlePendingFileUploadError(error)
            }


        })



    }

    private fun onPendingUploadSuccess(details: PendingFileDetails) {
        // The upload response is mapped through Gson into the same PendingFileInfo shape that the
        // refresh broadcast carries, so the same refresh path can apply it.
        val refreshInfo: PendingFileInfo? = GsonMapper(gson).map(details, PendingFileInfo::class.java)
        if (refreshInfo != null) {
            onSinglePendingFileRefreshed(refreshInfo)
            // mArgDocument is rebuilt here even though onSinglePendingFileRefreshed may already
            // have done so, because that call only replaces the document when the ids match.
            mArgDocument = ModelConverter.convertToAdapterModel(activity, refreshInfo, currentUser)

            val item = mArgDocument as PendingItem?
            if (item?.pendingStatus == "complete") {
                // Logged only when the upload completed the whole request. The recipient count
                // defaults to 0 if the list is null.
                SignEasyEventsTracker.logEventInPersonSignComplete(
                    activity?.applicationContext,
                    "template",
                    item.recipients?.size ?: 0
                )
            }
            // Events and the credit update run before navigation, and the loading window is hidden
            // last.
            fireEventRSFinalized()
            CreditsManager.startCreditUpdate(activity?.applicationContext)
            handleUploadSuccessForPendingFile()
            hideLoadingWindow(true)
        }
    }

    private fun deleteInPersonFiles() {
        if (isInPersonSigning) {
            fileHelper.deletePrivateFileByGetFileStreamPath("in_person_signature.png")
            fileHelper.deletePrivateFileByGetFileStreamPath("in_person_initials.png")
        }
    }

    private fun postMergeProcess(): Boolean {
        val item = mArgDocument as PendingItem?
        if (item != null) {
            if (isInPersonSigning) {
                deleteInPersonFiles()
            } else if (item.isSigningOnlyPendingOnRecipient()) {
                item.nextSignerId = null
                item.setPendingForYou(false)
                item.pendingStatus = "complete"
                documentHostFragment?.removeEditModeFromBundle()
            } else if (item.isOrderedFlow) {
                val nextSignerId = (mArgDocument as PendingItem).nextSignerId
                if (nextSignerId != null) {
                    // Example: nextSignerId "2" becomes "3". A non-numeric id would throw
                    // NumberFormatException here.
                    val nextSigner = Integer.parseInt(nextSignerId) + 1
                    (mArgDocument as PendingItem).nextSignerId = nextSigner.toString()
                    (mArgDocument as PendingItem).setPendingForYou(false)
                    documentHostFragment?.removeEditModeFromBundle()
                }
            } else {
                (mArgDocument as PendingItem).setPendingForYou(false)

                // In parallel flows only the current user's recipient entry is marked finalized.
                // Emails are compared exactly here.
                val signer = item.recipients?.firstOrNull { it.email == currentUser }
                signer?.let {
                    it.signedStatus = "finalized"
                    documentHostFragment?.removeEditModeFromBundle()
                }
            }
        }
        // Records that merging finished and for which file, in shared preferences, before the temp
        // files are removed.
        val editor = sharedPreferences.edit()
        editor.putBoolean("MergingDone", true)
        editor.putString("MergingDoneFile", fileName)
        editor.apply()
        deleteTemporaryFiles()
        return true
    }

    private fun handleUploadSuccessForPendingFile() {
        if (postMergeProcess()) {
            // Starts background fetches for the "4" and "1" listings before navigating.
            FetchFilesService.startFetchingFile(activity, "4")
            FetchFilesService.startFetchingFile(activity, "1")
            if (fileType == "4") {
                if (mArgDocument != null) {
                    if (isInPersonSigning) {
                        // In-person signing hands the updated document to the host to continue
                        // with the next in-person signer.
                        documentHostFragment?.prepareForInPersonSigning(
                            mArgDocument as PendingItem,
                            isOpenFromDashboard, isFromSearchResults, mSourceOfFileView
                        )
                    } else if (shouldRefreshDoc()) {
                        // When others still must sign, the document is synced before the sign view
                        // is relaunched. The launch runs inside the sync callback.
                        syncDocument = PdfUiFragment.SyncDocument(false) {
                            documentHostFragment?.launchSignDocView(mArgDocument, true, false, true, "", "", false, false)
                        }
                        syncDocument?.startSyncProcess()
                    } else {
                        documentHostFragment?.launchSignDocView(mArgDocument, true, false, true, "", "", false, true)
                    }
                }
            } else {
                documentHostFragment?.launchSignDocView(mArgDocument, true, false, false, "", "", false, true)
            }
        } else {
            ZenviRelUtil.showFinishErrorMessage(activity, getString(R.string.merge_failed_error_message))
            deleteTemporaryFiles()
        }
        // Sent whichever branch ran, so all listings reload after an upload.
        ZenviRelUtil.sendLocalBroadcast(activity, Intent().setAction("broadcast_refresh_all"))
    }

    private fun fireEventRSFinalized() {
        if (isInPersonSigning) {
            // The in-person event records whether the signer was the signed-in user, comparing
            // emails ignoring case.
            val isCurrentUserSigner = signer?.email?.equals(currentUser, true) ?: false
            SignEasyEventsTracker.logEventInPersonSignFinalize(activity?.applicationContext, isCurrentUserSigner)
        } else {
            // Turns the start time from acceptRequest into a duration. Example: a start of
            // 1,000,000 ms and a now of 1,095,000 ms give 95,000 ms, tracked below as 95 seconds.
            mSessionTime = System.currentTimeMillis() - mSessionTime
            val pageCount = pdfFragment?.pageCount ?: 0
            SignEasyEventsTracker.track("has_markers", hasMarkers)
            SignEasyEventsTracker.track(
                "count_user_markers",
                formEditController?.totalMarkerCount ?: 0
            )
            SignEasyEventsTracker.track(
                "count_user_markers_filled",
                formEditController?.filledMarkerCount ?: 0
            )
            SignEasyEventsTracker.track("session_time", mSessionTime.toInt() / 1000)
            SignEasyEventsTracker.track("page_cnt", pageCount)

            // Assumes the current document is a non-null PendingItem to read whether the flow is
            // ordered.
            val document = mArgDocument as PendingItem
            SignEasyEventsTracker.track(
                "request_type",
                if (document.isOrderedFlow) "sequential" else "parallel"
            )
            SignEasyEventsTracker.track(
                "user_type",
                if (isGuestUser) "Guest" else SignEasyEventsTracker.getValueFormUserProfile("User Type")
            )
            SignEasyEventsTracker.logEventRequestSignatureFinalized(activity)
        }
    }

    private fun showPendingFileStatusError(status: String?) {
        val activity = this.activity ?: return
        var title = ""
        var message = ""
        var positiveBtn = getString(R.string.exit_document)
        // The sender is named by first name, then by owner email, then by a generic message if
        // both are empty.
        if (status.equals("canceled", true)) {
            title = getString(R.string.request_cancelled)
            var senderName = (mArgDocument as PendingItem).ownerFirstName
            if (senderName.isNullOrEmpty()) senderName = (mArgDocument as PendingItem).ownerEmail
            message = if (senderName.isNullOrEmpty())
                getString(R.string.signature_request_cancelled_by_initiator)
            else
                String.format(getString(R.string.has_cancelled_the_signature_request), senderName)
        } else if (status.equals("recipient_declined", true)) {
            title = getString(R.string.request_declined)
            message = getString(R.string.request_has_been_declined_cant_edit)
        } else if (status.equals("unauthorized", false)) {
            var senderName = (mArgDocument as PendingItem).ownerFirstName
            if (senderName.isNullOrEmpty()) senderName = (mArgDocument as PendingItem).ownerEmail
            title = getString(R.string.request_recalled)
            if (senderName.isNullOrEmpty())
                message = getString(R.string.sender_has_recalled_signature_request)
            else
                message = String.format(getString(R.string.has_recalled_signature_request), senderName)
            positiveBtn = getString(R.string.ok)
        }

        // Fetches this file again so its listing reflects the new status before the user leaves.
        FetchFilesService.startFetchingFile(activity, "4", fileId)
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setTitle(title)
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton(positiveBtn) { dialog, i ->
            dialog.dismiss()
            exitFragmentGracefully(false, null, DocumentHostFragment.GoToTab.NONE)
        }
        val alertDialog = alertDialogBuilder.create()
        // The dialog can't be dismissed by tapping outside, so the user must exit through the
        // button, which leaves with GoToTab.NONE.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
        ZenviRelUtil.setDialogButtonSize(alertDialog)
    }

    private fun handlePendingFileUploadError(error: Resource<ErrorResponse>) {
        val data = error.data ?: return
        // The error data destructures into the HTTP-like code and an optional parsed error body.
        // Null data shows nothing.
        val code = data.component1()
        val errorBody = data.component2()

        // Code 603 is split by the body's error_code. "doc_locked" shows the device-locked dialog
        // and logs the event with 409, "unauthorized" reuses the recalled-request dialog, and
        // anything else shows the server message.
        if (code == 603) {
            when (errorBody?.error_code) {
                "doc_locked" -> {
                    showErrorMessage(
                        getString(R.string.dialog_title_device_locked),
                        getString(R.string.dialog_message_device_locked)
                    )
                    SignEasyEventsTracker.logRSEditingFailedEvent(
                        activity,
                        409,
                        false
                    )
                }
                "unauthorized" -> {
                    showPendingFileStatusError("unauthorized")
                }
                else -> showErrorMessage(message = errorBody?.message)
            }
        } else if (code == 401) {
            ZenviRelUtil.showLogoutErrorMessage(activity, resources.getString(R.string.auth_error))
        } else if (code >= 500) {
            ZenviRelUtil.showErrorMessage(
                activity,
                resources.getString(R.string.title_something_went_wrong)
            )
        }
    }

    override fun isPendingDocumentType(): Boolean {
        return true
    }

    override fun clickOnAccept() {
        acceptRequest()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Any active viewer mode is exited before the superclass handles the new configuration.
        // The controller then refreshes its view provider for the rebuilt layout.
        pdfFragment?.exitCurrentlyActiveMode()
        super.onConfigurationChanged(newConfig)
        formEditController?.updateViewProvider()
    }
}
