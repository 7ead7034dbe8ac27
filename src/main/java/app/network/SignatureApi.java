/*
 * Declares the signature workflow: uploading and rotating documents, self-signing and drafts,
 * sending requests with or without fields, template links and transactions, reminders, status
 * checks, cancellation, decline and verification, and fetching original, signed and template
 * files. Each method returns a raw Single, which emits Object, so callers must cast the value to
 * the type the implementation produces.
 */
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

import io.reactivex.Single;

import java.util.List;

/**
 * Signature operations, all returning an untyped Single.
 */
public interface SignatureApi {

  Single uploadSignatureFile(FileUploadDetails fileUploadDetails, DeviceInfo deviceInfo);

  /**
   * Takes fileId as a long, like getDocumentSignatures, addAnnotation and getTransaction; most
   * other methods here take it as a String, so callers may need to convert.
   */
  Single rotateDocument(long fileId, RotateDocumentRequest rotateDocumentRequest);

  Single signDocument(String fileId, String email);

  Single renameDocument(RenameReimportRequest renameReimportRequest);

  Single reimportDocument(RenameReimportRequest renameReimportRequest);

  Single getSignatureLink(String fileId);

  /**
   * Identifies the status by transaction id and a numeric signer id rather than by file id.
   */
  Single getSignatureStatus(String transactionId, long signerId);

  Single getSignatureRequest(String fileId);

  Single shareTemplateLink(String templateId,
      TemplateLinkSharingRequest templateLinkSharingRequest);

  Single getRsTransaction(String fileId);

  Single submitTransaction(TransactionResponse transactionResponse);

  /**
   * The user id is a long here, while signDocument, declineSignature and updateSignatureStatus
   * identify the person by email.
   */
  Single sendSignatureRequestWithField(
      RequestSignatureWithFieldRequest requestSignatureWithFieldRequest, long userId);

  Single downloadSignedFile(FileDownloadRequest fileDownloadRequest);

  Single sendSignatureEmail(EmailRequest emailRequest);

  Single getSignerStatus(String fileId, String tag);

  /**
   * This and the other no-argument queries, such as getPendingSignatures and getSignatureHistory,
   * take no user or file id, so any scoping to a user is left to the implementation.
   */
  Single getSignatureCount();

  Single downloadOriginalFile(FileDownloadRequest fileDownloadRequest);

  /**
   * Uses the same RenameReimportRequest type as renameDocument and reimportDocument.
   */
  Single renameOriginalDocument(RenameReimportRequest renameReimportRequest);

  Single submitOriginalSelfSign(OriginalSelfSignPayload originalSelfSignPayload);

  Single editSignatureRequest(String transactionId,
      EditRsRequestBody editRsRequestBody);

  /**
   * The only method here with a typed collection parameter: signers is a List of Strings.
   */
  Single updateSigners(String fileId, List<String> signers);

  Single getPendingSignatures();

  Single getSignedDocuments();

  Single getSignatureHistory();

  Single updateSignatureStatus(String id, String email);

  Single saveDraftSelfSign(DraftSelfSignPayload draftSelfSignPayload);

  /**
   * Self-signing takes two payloads at once, the transaction and its annotations; addAnnotation
   * sends an annotation on its own for a numeric file id.
   */
  Single submitSelfSign(SelfSignTransactionPayload selfSignTransactionPayload,
      AnnotationPayload annotationPayload);

  Single getDocumentSignatures(long fileId);

  Single addAnnotation(long fileId,
      AnnotationPayload annotationPayload);

  Single getSignatureSettings();

  Single resendSignatureLink(String transactionId);

  /**
   * Takes the signer's token details alongside the payload, unlike sendSignatureWithoutField.
   */
  Single sendSignatureWithField(RSWithFieldSignPayload rsWithFieldSignPayload,
      SignerTokenDetails signerTokenDetails);

  Single sendSignatureWithoutField(RSWithoutFieldSignPayload rsWithoutFieldSignPayload);

  Single getTransaction(long fileId);

  Single getSignatureTemplates();

  /**
   * One of two submit paths for a transaction with fields: a plain TransactionPayload here, or a
   * template-based payload in submitTemplateTransaction.
   */
  Single submitSignatureTransaction(TransactionPayload transactionPayload);

  Single submitTemplateTransaction(
      TemplateTransactionPayload templateTransactionPayload);

  Single verifySignature(String fileId);

  Single getSignatureFields();

  Single cancelSignatureRequest(String fileId);

  Single declineSignature(String fileId, String email);

  Single getSignatureReminders();
  /**
   * The original document's details (its document_url), by document id.
   */
  Single getOriginalFile(String fileId);
  Single getTemplateFile(String fileId);
  /**
   * The user's original documents as one list.
   */
  Single getOriginalFiles();
}
