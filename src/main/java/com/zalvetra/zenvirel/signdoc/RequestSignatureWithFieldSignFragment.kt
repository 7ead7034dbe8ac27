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
import app.base.ViewModelFactory
import app.document.mapping.DocumentEntityMapper
import app.document.viewmodel.AttachmentViewModel
import app.document.viewmodel.DocumentFilePresenter
import app.pending.DocumentSource
import app.resource.Resource
import app.signdoc.binding.DocumentLockController
import app.ui.MixpanelTracker
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import app.util.StatusMessages
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pdftron.pdf.Field
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.model.remote.document.RSWithFieldSignPayload
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem

/**
 * Viewer of a pending request with fields (PdfFragmentFactory gives it expired pending items that
 * are neither renewable nor locked): the signer fills the form fields the sender placed, and
 * finalizing sends their values (name, value, type per field, plus the document password) as the
 * RSWithFieldSignPayload bean, with how the signer was admitted (DocumentLockController).
 * When the document is loaded and it is the current user's turn, a signer who must upload
 * attachments first gets UploadAttachmentsFragment2; it calls initSigningFlow when done.
 */
class RequestSignatureWithFieldSignFragment : DocumentStatusBase(), ActionCallback {

  lateinit var mapper: DocumentEntityMapper
  lateinit var pendingDocumentsViewModel: DocumentFilePresenter
  lateinit var uploadAttachmentViewModel: AttachmentViewModel
  lateinit var signDocumentRepository: ViewModelFactory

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

  fun exitFragment(isInPersonSigning: Boolean, configuration: PdfUiFragmentConfiguration?, tab: DocumentHostFragment.DocumentTab) {
    exitFragmentGracefully(isInPersonSigning, configuration, tab)
  }

  /** Reloads this request in the pending list (and the list itself). */
  fun refreshPendingFilesFor() {
    FetchFilesService.companion.startService(activity, DocumentSource.PENDING, false, fileId)
  }

  /** Sends eventName with the number of signers and whether the current user is one of them. */
  fun trackEventFor(eventName: String) {
    val emails = (documentItem as? PendingItem)?.recipients?.filterIsInstance<RecipientItem>()?.mapNotNull { it.email } ?: emptyList()
    val params = HashMap<String, Any?>()
    params["signing_party_cnt"] = emails.size
    params["self_signer"] = emails.any { it.equals(currentUser, true) }
    params["user_path"] = "doc_preview"
    MixpanelTracker.trackEvent(activity?.applicationContext, eventName, params)
  }

  /**
   * Called by UploadAttachmentsFragment2 when the signer's attachments are done (or directly when
   * none are asked for): runs the lock check, then the finalize confirmation.
   */
  fun initSigningFlow(summary: AttachmentSummary?) {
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
    initSigningFlow(null)
  }

  /** The recipient entry of the current user (email compared ignoring case), or null. */
  private fun currentRecipient(item: PendingItem): RecipientItem? {
    return item.recipients?.filterIsInstance<RecipientItem>()?.firstOrNull { it.email?.equals(currentUser, true) ?: false }
  }

  private fun finalizeDocument(authType: String) {
    val item = documentItem as? PendingItem ?: return
    showProgressDialog(getString(R.string.processing))
    val payload = RSWithFieldSignPayload(false, currentUser, item.id, fieldValues(), authType)
    pendingDocumentsViewModel.finaliseWithFieldSign(payload, object : ErrorHandler.Callback2 {
      override fun onDone() {}

      override fun onItem(resource: Resource) {
        dismissProgressDialog()
        showSnackbar(getString(R.string.unknown_error), Snackbar.LENGTH_LONG)
      }

      override fun writeTo(resource: Resource) {
        dismissProgressDialog()
        trackEventFor("REQUEST_SIGNATURE_SIGNED")
        // A signed result means every signer is done; otherwise the request stays in its tab.
        val refreshAfterUpdate = RequestSignatureWithFieldRefreshAfterUpdate(resource.data !is SignedItem, this@RequestSignatureWithFieldSignFragment)
        if (resource.data is SignedItem) {
          FetchFilesService.companion.startAction(activity, DocumentSource.SIGNED)
          exitFragment(false, null, DocumentHostFragment.DocumentTab.SIGNED)
        } else {
          refreshAfterUpdate.invoke()
        }
      }
    })
  }

  /**
   * The bean of the request: "fields" holds one object (name, value, type) per filled form field
   * of the document; checkboxes send "Yes"/"No", empty text fields are left out.
   */
  private fun fieldValues(): JsonObject {
    val bean = JsonObject()
    val fields = JsonArray()
    val iterator = pdfViewCtrl?.doc?.fieldIterator
    while (iterator != null && iterator.hasNext()) {
      val field = iterator.next()
      val fieldObject = JsonObject()
      when (field.type) {
        Field.e_check -> {
          fieldObject.addProperty("value", if (field.valueAsBool) "Yes" else "No")
          fieldObject.addProperty("type", "checkbox")
        }
        Field.e_radio -> {
          fieldObject.addProperty("value", field.valueAsString ?: "")
          fieldObject.addProperty("type", "radio")
        }
        Field.e_text, Field.e_signature -> {
          val value = field.valueAsString ?: ""
          if (value.isEmpty()) continue
          fieldObject.addProperty("value", value)
          fieldObject.addProperty("type", if (field.type == Field.e_signature) "signature" else "text")
        }
        else -> continue
      }
      fieldObject.addProperty("name", field.name)
      fields.add(fieldObject)
    }
    bean.add("fields", fields)
    bean.addProperty("document_password", password)
    return bean
  }
}
