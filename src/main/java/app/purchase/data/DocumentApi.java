/*
 * Declares the document service calls: emailing, uploading files, signing with or without fields,
 * template and transaction creation, renaming and reimporting, rotation, drafts and pending lists.
 * None of the Rx return types carries a type argument, so subscribers receive Object and must
 * cast. Document ids are Strings in most calls but longs in rotateDocument and fetchDocumentById.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.DraftSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.OriginalSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RSWithFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RSWithoutFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.RequestSignatureWithFieldRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TemplateTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload;
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest;

import java.io.File;

public interface DocumentApi {

  /**
   * prepareDownload and prepareUpload return Observable and clearDocuments returns Completable.
   * Everything else returns Single.
   */
  io.reactivex.Observable prepareDownload(FileDownloadRequest requestBody);

  io.reactivex.Single sendDocumentEmail(EmailRequest requestBody);

  /**
   * Takes a String and two java.io.File values, documentFile then previewFile; no other method
   * here accepts files.
   */
  io.reactivex.Single uploadDocumentFiles(String document,
      File documentFile, File previewFile);

  /**
   * Same parameter types and Observable return as PendingDocumentApi.prepareUpload: upload
   * details, device info and a download request.
   */
  io.reactivex.Observable prepareUpload(FileUploadDetails requestBody,
      DeviceInfo info, FileDownloadRequest requestBody2);

  io.reactivex.Single fetchDocumentCount();

  io.reactivex.Single createFromTemplate(TemplateTransactionPayload requestBody);

  io.reactivex.Single fetchDocumentStatus(String orderId, String email);
  io.reactivex.Single signWithField(RSWithFieldSignPayload requestBody);

  /**
   * Returns Completable, so the caller learns only whether it finished or failed, with no value.
   */
  io.reactivex.Completable clearDocuments();

  io.reactivex.Single fetchDocument(String documentId);

  /**
   * Besides the request body it takes a String and then a long, in that order.
   */
  io.reactivex.Single requestSignature(RequestSignatureWithFieldRequest requestBody,
      String success, long successMessage);

  io.reactivex.Single fetchDocumentPreview(String documentId);

  io.reactivex.Single fetchDocumentPage(String documentId, long pageNo);

  io.reactivex.Single deleteDocument(DeleteDocumentRequest requestBody);

  io.reactivex.Single renameDocument(String document, String renameRequest);

  io.reactivex.Single reimportDocument(String documentId, String renameRequestFile);

  io.reactivex.Single downloadDocument(String document);

  io.reactivex.Single editRequestSignature(String document, EditRsRequestBody file);

  io.reactivex.Single cancelDocument(String document);

  io.reactivex.Single signWithoutField(RSWithoutFieldSignPayload requestBody);

  io.reactivex.Single rotateDocument(long documentId, RotateDocumentRequest requestBody);

  /**
   * renameAndReimport, reimportRenamed and renameDocumentOnly all take a RenameReimportRequest, so
   * the method chosen, not the body type, selects the operation.
   */
  io.reactivex.Single renameAndReimport(RenameReimportRequest requestBody);

  io.reactivex.Single reimportRenamed(RenameReimportRequest requestBody);

  io.reactivex.Single fetchDrafts();

  io.reactivex.Single fetchPending();

  /**
   * saveDraftSelfSign and selfSignOriginal take different payload types, DraftSelfSignPayload and
   * OriginalSelfSignPayload.
   */
  io.reactivex.Single saveDraftSelfSign(DraftSelfSignPayload requestBody);

  io.reactivex.Single createTransaction(TransactionPayload requestBody);

  io.reactivex.Single fetchTransactions();

  io.reactivex.Single fetchDocumentById(long documentId);

  io.reactivex.Single selfSignOriginal(OriginalSelfSignPayload requestBody);

  io.reactivex.Single renameDocumentOnly(RenameReimportRequest requestBody);
}
