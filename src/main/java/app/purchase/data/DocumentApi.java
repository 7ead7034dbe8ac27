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
   * prepareDownload and prepareUpload return hg.p_2 and clearDocuments returns hg.b_2. Everything
   * else returns hg.w_2.
   */
  hg.p_2 prepareDownload(FileDownloadRequest requestBody);

  hg.w_2 sendDocumentEmail(EmailRequest requestBody);

  /**
   * The document file and the preview file are two separate File arguments, in that order.
   */
  hg.w_2 uploadDocumentFiles(String document,
      File documentFile, File previewFile);

  /**
   * Same signature as PendingDocumentApi.prepareUpload.
   */
  hg.p_2 prepareUpload(FileUploadDetails requestBody,
      DeviceInfo info, FileDownloadRequest requestBody2);

  hg.w_2 fetchDocumentCount();

  hg.w_2 createFromTemplate(TemplateTransactionPayload requestBody);

  hg.w_2 fetchDocumentStatus(String orderId, String email);
  hg.w_2 signWithField(RSWithFieldSignPayload requestBody);

  hg.b_2 clearDocuments();

  hg.w_2 fetchDocument(String documentId);

  /**
   * Takes the request body plus a String and a long. Keep their order as declared.
   */
  hg.w_2 requestSignature(RequestSignatureWithFieldRequest requestBody,
      String success, long successMessage);

  hg.w_2 fetchDocumentPreview(String documentId);

  /**
   * pageNo is a long, as is documentId in rotateDocument and fetchDocumentById. Other lookups here
   * take String ids.
   */
  hg.w_2 fetchDocumentPage(String documentId, long pageNo);

  hg.w_2 deleteDocument(DeleteDocumentRequest requestBody);

  hg.w_2 renameDocument(String document, String renameRequest);

  hg.w_2 reimportDocument(String documentId, String renameRequestFile);

  hg.w_2 downloadDocument(String document);

  hg.w_2 editRequestSignature(String document, EditRsRequestBody file);

  hg.w_2 cancelDocument(String document);

  hg.w_2 signWithoutField(RSWithoutFieldSignPayload requestBody);

  hg.w_2 rotateDocument(long documentId, RotateDocumentRequest requestBody);

  /**
   * renameAndReimport, reimportRenamed and renameDocumentOnly all take the same
   * RenameReimportRequest type.
   */
  hg.w_2 renameAndReimport(RenameReimportRequest requestBody);

  hg.w_2 reimportRenamed(RenameReimportRequest requestBody);

  hg.w_2 fetchDrafts();

  hg.w_2 fetchPending();

  hg.w_2 saveDraftSelfSign(DraftSelfSignPayload requestBody);

  hg.w_2 createTransaction(TransactionPayload requestBody);

  hg.w_2 fetchTransactions();

  hg.w_2 fetchDocumentById(long documentId);

  hg.w_2 selfSignOriginal(OriginalSelfSignPayload requestBody);

  hg.w_2 renameDocumentOnly(RenameReimportRequest requestBody);
}
