package com.zalvetra.zenvirel.signdoc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import annot.view.ActionCallback
import app.analytics.FeatureFlag
import app.attachments2.AttachmentSummary
import app.attachments2.UploadAttachmentsFragment2
import app.base.ErrorHandler
import app.document.mapping.DocumentEntityMapper
import app.document.viewmodel.AttachmentViewModel
import app.document.viewmodel.DocumentFilePresenter
import app.pending.DocumentSource
import app.resource.Resource
import app.signdoc.binding.DocumentLockController
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import app.util.StatusMessages
import com.google.android.material.snackbar.Snackbar
import com.soldebex.pdf.Annot
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.documents.DocumentViewerHost
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.model.remote.document.AnnotationFieldDetails
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload
import com.zalvetra.zenvirel.model.remote.document.AnnotationPositionDetails
import com.zalvetra.zenvirel.model.remote.document.AttachmentItem
import com.zalvetra.zenvirel.model.remote.document.RSWithoutFieldSignPayload
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem

/**
 * Viewer of a pending request without fields (PdfFragmentFactory's fallback for pending items that
 * are neither renewable, locked nor expired): the signer places its own annotations, and finalizing
 * sends them as an AnnotationPayload with the signer's email and how the signer was admitted
 * (DocumentLockController: login, passcode or fingerprint).
 * When the document is loaded and it is the current user's turn, a signer who must upload
 * attachments first gets UploadAttachmentsFragment2; it calls initSignatureHandler when done.
 */
class RequestSignatureWithoutFieldSignFragment : DocumentStatusBase(), ActionCallback {

  lateinit var mapper: DocumentEntityMapper
  lateinit var pendingDocumentsViewModel: DocumentFilePresenter
  lateinit var uploadAttachmentViewModel: AttachmentViewModel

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

  /** Public so the refresh receivers can close the progress dialog. */
  public override fun dismissProgressDialog() {
    super.dismissProgressDialog()
  }

  fun exitFragment(isInPersonSigning: Boolean, configuration: PdfUiFragmentConfiguration?, tab: DocumentViewerHost.Tab) {
    exitFragmentGracefully(isInPersonSigning, configuration, tab)
  }

  /**
   * Called by UploadAttachmentsFragment2 when the signer's attachments are done (or directly when
   * none are asked for): runs the lock check, then the finalize confirmation.
   */
  fun initSignatureHandler(summary: AttachmentSummary?) {
    attachmentSummary = summary
    val activity = activity ?: return
    signatureHelper = DocumentLockController(activity, this, sharedPreferences, false,
        FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN, getString(R.string.finalize_confirmation_not_last_signer))
    signatureHelper?.setListener(this)
    signatureHelper?.checkLockState()
  }

  /** The lock controller admitted the signer: authType is "login", "passcode" or "fingerprint_unlock". */
  override fun onItemSelected(authType: String) {
    finalizeDocument(authType)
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
    val recipient = currentRecipient(item)
    val attachmentCount = recipient?.attachmentsCount ?: 0L
    val fileId = fileId
    if (recipient != null && attachmentCount >= 1L && fileId != null) {
      val fragment = UploadAttachmentsFragment2.FACTORY.newInstance(recipient, fileId, item.senderName ?: "")
      childFragmentManager.beginTransaction()
          .add(fragment, UploadAttachmentsFragment2.FACTORY.getTAG())
          .commitAllowingStateLoss()
      return
    }
    initSignatureHandler(null)
  }

  /** The recipient entry of the current user (email compared ignoring case), or null. */
  private fun currentRecipient(item: PendingItem): RecipientItem? {
    return item.recipients?.filterIsInstance<RecipientItem>()?.firstOrNull { it.email?.equals(currentUser, true) ?: false }
  }

  private fun finalizeDocument(authType: String) {
    val item = documentItem as? PendingItem ?: return
    showProgressDialog(getString(R.string.processing))
    val payload = RSWithoutFieldSignPayload(item.id, AnnotationPayload(collectAnnotations(), HashMap<String, AttachmentItem>(), password),
        currentUser, authType)
    pendingDocumentsViewModel.finaliseWithoutFieldSign(payload, object : ErrorHandler.Callback2 {
      override fun onDone() {}

      override fun onItem(resource: Resource) {
        dismissProgressDialog()
        showSnackbar(getString(R.string.unknown_error), Snackbar.LENGTH_LONG)
      }

      override fun writeTo(resource: Resource) {
        dismissProgressDialog()
        FetchFilesService.companion.startService(activity, DocumentSource.PENDING, false, fileId)
        // A signed result means every signer is done; otherwise the request stays in its tab.
        val tab = if (resource.data is SignedItem) DocumentViewerHost.Tab.SIGNED else documentStatus
        exitFragment(false, null, tab)
      }
    })
  }

  /**
   * Every annotation the signer placed, page by page (pages count from 1), with its rectangle in
   * page coordinates. Text-like annotations send their contents; the others their type name.
   */
  private fun collectAnnotations(): List<AnnotationFieldDetails> {
    val ctrl = pdfViewCtrl ?: return emptyList()
    val fields = ArrayList<AnnotationFieldDetails>()
    for (page in 1..ctrl.pageCount) {
      for (annot in ctrl.getAnnotationsOnPage(page)) {
        if (!annot.isValid) continue
        val type = annotationType(annot.type)
        val rect = annot.rect
        val value = annot.contents ?: ""
        fields.add(AnnotationFieldDetails(page, type, annot.getCustomData("name") ?: type, if (value.isEmpty()) type else value,
            AnnotationPositionDetails(rect.x1, rect.y1, rect.width, rect.height, "absolute")))
      }
    }
    return fields
  }

  private fun annotationType(type: Int): String = when (type) {
    Annot.e_FreeText, Annot.e_Text -> "text"
    Annot.e_Stamp -> "image"
    Annot.e_Ink -> "signature"
    Annot.e_Widget -> "checkbox"
    else -> "none"
  }
}
