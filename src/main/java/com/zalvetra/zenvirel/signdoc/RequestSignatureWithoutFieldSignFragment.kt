package com.zalvetra.zenvirel.signdoc

import android.content.Intent
import app.attachments2.AttachmentSummary
import app.attachments2.UploadAttachmentsFragment2
import app.base.ErrorHandler
import app.document.mapping.DocumentEntityMapper
import app.document.viewmodel.AttachmentViewModel
import app.document.viewmodel.DocumentFilePresenter
import app.pending.DocumentSource
import app.resource.Resource
import app.util.StatusMessages
import com.google.android.material.snackbar.Snackbar
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.model.remote.document.RSWithoutFieldSignPayload
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem
import com.zalvetra.zenvirel.signdoc.two_factor_auth.TwoFactorAuthenticationActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import util.hide

/**
 * Viewer of a pending request without fields (PdfFragmentFactory's fallback for pending items that
 * are neither renewable, locked nor expired). It is the legacy request viewer (Sign and Decline
 * bar, annotation sheet, Finish, lock check) on the current services: Finish asks a signer who
 * must upload attachments for them first (UploadAttachmentsFragment2, which calls
 * initSignatureHandler when done), and finalizing sends the signer's annotations as an
 * AnnotationPayload with how the signer was admitted (login, passcode or fingerprint).
 */
class RequestSignatureWithoutFieldSignFragment : LegacyRSWithoutFieldSignFragment() {

  lateinit var mapper: DocumentEntityMapper
  lateinit var pendingDocumentsViewModel: DocumentFilePresenter
  lateinit var uploadAttachmentViewModel: AttachmentViewModel

  /**
   * A signer whom the sender asked for a one-time code verifies it first
   * (TwoFactorAuthenticationActivity); only a verified code (result 1, its primary action) leaves
   * the document open to sign.
   */
  override fun onDocumentLoaded() {
    super.onDocumentLoaded()
    val item = documentItem as? PendingItem ?: return
    val configuration = viewerConfiguration ?: return
    if (StatusMessages.getRecipientVerificationStatus(item, currentUser) != "succeeded") {
      startActivityForResult(TwoFactorAuthenticationActivity.factory.create(requireContext(), configuration, currentUser), REQUEST_VERIFICATION)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != REQUEST_VERIFICATION) {
      super.onActivityResult(requestCode, resultCode, data)
    } else if (data?.getIntExtra("extra_verification_successful", 0) != 1) {
      exitFragment(false, null, documentStatus)
    }
  }

  override fun onFinish() {
    val recipient = inPersonRecipient
    val fileId = fileId
    if (recipient != null && (recipient.attachmentsCount ?: 0L) >= 1L && fileId != null) {
      val senderName = (documentItem as? PendingItem)?.senderName ?: ""
      val fragment = UploadAttachmentsFragment2.FACTORY.newInstance(recipient, fileId, senderName)
      childFragmentManager.beginTransaction()
          .add(fragment, UploadAttachmentsFragment2.FACTORY.getTAG())
          .commitAllowingStateLoss()
      return
    }
    initSignatureHandler(null)
  }

  /** Called by UploadAttachmentsFragment2 when the signer's attachments are done. */
  fun initSignatureHandler(summary: AttachmentSummary?) {
    initSignatureTools(summary)
  }

  /** The lock controller admitted the signer: authType is "login", "passcode" or "fingerprint_unlock". */
  override fun onItemSelected(authType: String) {
    val item = documentItem as? PendingItem ?: return
    annotationBottomSheet.hide()
    editController.closeAnnotEditTool()
    showProgressDialog(getString(R.string.processing))
    // The viewer's placed annotations, with their pictures and each text's look
    disposables.add(editController.getAnnotationPayload2(password).observeOn(AndroidSchedulers.mainThread())
        .subscribe({ annotations -> finalise(RSWithoutFieldSignPayload(item.id, annotations, currentUser, authType)) },
            { dismissProgressDialog(); showSnackbar(getString(R.string.unknown_error), Snackbar.LENGTH_LONG) }))
  }

  private fun finalise(payload: RSWithoutFieldSignPayload) {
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
        val tab = if (resource.data is SignedItem) DocumentHostFragment.DocumentTab.SIGNED else documentStatus
        exitFragment(false, null, tab)
      }
    })
  }

  companion object {
    private const val REQUEST_VERIFICATION = 1110
  }
}
