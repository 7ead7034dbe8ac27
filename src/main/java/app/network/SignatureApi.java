package app.network;

import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload;
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.DraftSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.OriginalSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RSWithFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RSWithoutFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.SelfSignTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.SignerTokenDetails;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.RequestSignatureWithFieldRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TemplateTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.template.request.TemplateLinkSharingRequest;
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest;

import hg.w_2;

import java.util.List;

/**
 * Signature operations, all returning an untyped w_2.
 */
public interface SignatureApi {

  w_2 uploadSignatureFile(FileUploadDetails fileUploadDetails, DeviceInfo deviceInfo);

  /**
   * The file id is a long here and in getDocumentSignatures, addAnnotation and
   * deleteSignatureRequest. Elsewhere in this interface it is a String, so ids may need converting
   * between calls.
   */
  w_2 rotateDocument(long fileId, RotateDocumentRequest rotateDocumentRequest);

  w_2 signDocument(String fileId, String email);

  w_2 renameDocument(RenameReimportRequest renameReimportRequest);

  w_2 reimportDocument(RenameReimportRequest renameReimportRequest);

  w_2 getSignatureLink(String fileId);

  /**
   * Keyed by transaction id plus a long signer id, not by file id.
   */
  w_2 getSignatureStatus(String transactionId, long signerId);

  w_2 getSignatureRequest(String fileId);

  w_2 shareTemplateLink(String templateId,
      TemplateLinkSharingRequest templateLinkSharingRequest);

  w_2 getRsTransaction(String fileId);

  w_2 saveRsTransaction(TransactionResponse transactionResponse);

  w_2 sendSignatureRequestWithField(
      RequestSignatureWithFieldRequest requestSignatureWithFieldRequest, long userId);

  w_2 downloadSignedFile(FileDownloadRequest fileDownloadRequest);

  w_2 sendSignatureEmailRequest(EmailRequest emailRequest);

  w_2 getSignerStatus(String fileId, String tag);

  w_2 getSignatureCount();

  w_2 downloadOriginalFile(FileDownloadRequest fileDownloadRequest);

  w_2 renameOriginalDocument(RenameReimportRequest renameReimportRequest);

  w_2 submitOriginalSelfSign(OriginalSelfSignPayload originalSelfSignPayload);

  /**
   * Keyed by transaction id, like resendSignatureLink and getSignatureStatus.
   */
  w_2 editSignatureRequest(String transactionId,
      EditRsRequestBody editRsRequestBody);

  /**
   * The signers list carries no element type, so the compiler does not check its contents.
   */
  w_2 updateSigners(String fileId, List signers);

  w_2 getPendingSignatures();

  w_2 getSignedDocuments();

  w_2 getSignatureHistory();

  w_2 updateSignatureStatus(String id, String email);

  w_2 saveDraftSelfSign(DraftSelfSignPayload draftSelfSignPayload);

  /**
   * Needs both the transaction payload and the annotation payload in one call.
   */
  w_2 submitSelfSign(SelfSignTransactionPayload selfSignTransactionPayload,
      AnnotationPayload annotationPayload);

  w_2 getDocumentSignatures(long fileId);

  w_2 addAnnotation(long fileId,
      AnnotationPayload annotationPayload);

  w_2 getSignatureSettings();

  w_2 resendSignatureLink(String transactionId);

  /**
   * Takes the signer's token details alongside the payload, unlike signDocumentWithoutField.
   */
  w_2 sendSignatureWithField(RSWithFieldSignPayload rsWithFieldSignPayload,
      SignerTokenDetails signerTokenDetails);

  w_2 signDocumentWithoutField(RSWithoutFieldSignPayload rsWithoutFieldSignPayload);

  w_2 deleteSignatureRequest(long fileId);

  w_2 getSignatureTemplates();

  w_2 submitSignatureTransaction(TransactionPayload transactionPayload);

  w_2 submitTemplateTransaction(
      TemplateTransactionPayload templateTransactionPayload);

  w_2 verifySignature(String fileId);

  w_2 getSignatureFields();

  w_2 cancelSignatureRequest(String fileId);

  w_2 declineSignature(String fileId, String email);

  w_2 getSignatureReminders();
}
