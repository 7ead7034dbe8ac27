package com.zalvetra.zenvirel.signdoc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import annot.view.ActionCallback
import app.analytics.FeatureFlag
import app.attachments2.AttachmentSummary
import app.attachments2.UploadAttachmentsFragment
import app.base.ErrorHandler
import app.base.ViewModelFactory
import app.document.viewmodel.AttachmentUploadViewModel
import app.document.viewmodel.DocumentFilePresenter
import app.pending.DocumentSource
import app.resource.Resource
import app.signdoc.binding.DocumentLockController
import app.ui.MixpanelTracker
import app.util.StatusMessages
import app.util.ZenviRelUtils
import com.google.android.material.snackbar.Snackbar
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import java.io.File

/**
 * Viewer of a legacy (renewable) pending request with fields: PdfFragmentFactory gives it
 * renewable, unlocked, expired pending items. Legacy requests are signed on the file itself: the
 * signer fills the fields, and finalizing saves the document and uploads the signed file as a
 * legacy pending file (newPendingDocumentsViewModel.uploadFile).
 * When the document is loaded and it is the current user's turn, a signer who must upload
 * attachments first gets the legacy UploadAttachmentsFragment; it calls initSignatureHelper.
 */
class LegacyRSWithFieldSignFragment : DocumentStatusBase(), ActionCallback {

  lateinit var legacyUploadViewModel: AttachmentUploadViewModel
  lateinit var newPendingDocumentsViewModel: DocumentFilePresenter
  lateinit var fileUploadRepository: ViewModelFactory

  private var signatureHelper: DocumentLockController? = null
  private var attachmentSummary: AttachmentSummary? = null

  /** A pending request is signed by the sender's recipients: several signers. */
  override val isMultiSigner: Boolean
    get() = true

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_document_viewer, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initPdfViewCtrl(view)
    initProgressViews(view)
    initToolbar(view)
    syncDocument()
  }

  /** Once the document shows, the current user's turn starts the signing flow. */
  override fun onDocumentLoaded() {
    super.onDocumentLoaded()
    val item = documentItem as? PendingItem ?: return
    if (StatusMessages.isRecipientTurn(item, currentUser)) {
      startSigning(item)
    }
  }

  /** Public so the refresh receiver can close the progress dialog. */
  public override fun dismissProgressDialog() {
    super.dismissProgressDialog()
  }

  fun exitFragment(isInPersonSigning: Boolean, configuration: PdfUiFragmentConfiguration?, tab: DocumentHostFragment.DocumentTab) {
    exitFragmentGracefully(isInPersonSigning, configuration, tab)
  }

  /** Sends eventName with the number of signers and whether the current user is one of them. */
  fun onTrackEvent(eventName: String) {
    val emails = (documentItem as? PendingItem)?.recipients?.filterIsInstance<RecipientItem>()?.mapNotNull { it.email } ?: emptyList()
    val params = HashMap<String, Any?>()
    params["signing_party_cnt"] = emails.size
    params["self_signer"] = emails.any { it.equals(currentUser, true) }
    params["user_path"] = "doc_preview"
    MixpanelTracker.trackEvent(activity?.applicationContext, eventName, params)
  }

  /**
   * Called by UploadAttachmentsFragment when the signer's attachments are done (or directly when
   * none are asked for): runs the lock check, then the finalize confirmation.
   */
  fun initSignatureHelper(summary: AttachmentSummary?) {
    attachmentSummary = summary
    val activity = activity ?: return
    signatureHelper = DocumentLockController(activity, this, sharedPreferences, false,
        FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN, getString(R.string.finalize_confirmation_not_last_signer))
    signatureHelper?.setListener(this)
    signatureHelper?.checkLockState()
  }

  /** The lock controller admitted the signer: save the filled document and upload it. */
  override fun onItemSelected(authType: String) {
    val name = fileName ?: return
    val doc = pdfViewCtrl?.doc ?: return
    showProgressDialog(getString(R.string.processing))
    val signedPath = getTempDraftPath(name)
    File(signedPath).delete()
    doc.save(signedPath, 0L, null)
    uploadSignedFile(File(signedPath))
  }

  /** The plan does not allow signing: offer the upgrade. */
  override fun onDismiss() {
    openUpgrade(FeatureFlag.FEATURE_TEMPLATE_RS)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (signatureHelper?.onActivityResult(requestCode, resultCode, data) == true) return
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onDestroy() {
    signatureHelper?.setListener(null)
    signatureHelper = null
    super.onDestroy()
  }

  private fun startSigning(item: PendingItem) {
    val recipient = item.recipients?.filterIsInstance<RecipientItem>()?.firstOrNull { it.email?.equals(currentUser, true) ?: false }
    val attachmentCount = recipient?.attachmentsCount ?: 0L
    val fileId = fileId
    if (recipient != null && attachmentCount >= 1L && fileId != null) {
      val fragment = UploadAttachmentsFragment.factory.createFragment(recipient, fileId, item.senderName ?: "")
      childFragmentManager.beginTransaction()
          .add(fragment, UploadAttachmentsFragment.factory.fragmentTag)
          .commitAllowingStateLoss()
      return
    }
    initSignatureHelper(null)
  }

  private fun uploadSignedFile(signedFile: File) {
    val item = documentItem ?: return
    val details = PendingFileUploadDetails()
    details.fileId = fileId
    details.userFileName = fileName
    details.fileModifiedTime = item.modifiedTime
    details.isInPersonSigning = false
    details.isLegacyFile = true
    details.rawFile = signedFile
    val deviceInfo = DeviceInfo(ZenviRelUtils.getAndroidId(activity), "14.6.0")
    newPendingDocumentsViewModel.uploadFile(details, deviceInfo, object : ErrorHandler.Callback2 {
      override fun onDone() {}

      override fun onItem(resource: Resource) {
        dismissProgressDialog()
        showSnackbar(getString(R.string.unknown_error), Snackbar.LENGTH_LONG)
      }

      override fun writeTo(resource: Resource) {
        dismissProgressDialog()
        onTrackEvent("REQUEST_SIGNATURE_SIGNED")
        val response = resource.data as PendingFileUploadResponse?
        FetchFilesService.companion.startService(activity, DocumentSource.PENDING, true, fileId)
        // Once everybody has signed the document moves to the signed list.
        if (response?.hasEveryBodySigned == true) {
          FetchFilesService.companion.startAction(activity, DocumentSource.SIGNED)
          exitFragment(false, null, DocumentHostFragment.DocumentTab.SIGNED)
        } else {
          exitFragment(false, null, documentStatus)
        }
      }
    })
  }
}
