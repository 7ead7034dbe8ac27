package app.network;

import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.template.TemplateDetails;

import hg.b_2;
import hg.w_2;

import java.util.List;

/**
 * Document operations. Most return b_2, but getDocumentDetails, fetchDocumentPreview and
 * fetchDocumentLink return w_2, and cancelDocument returns nothing.
 */
public interface DocumentApi {

  b_2 uploadFile(FileUploadDetails fileUploadDetails, FileDetails fileDetails);

  w_2 getDocumentDetails(String documentId);

  /**
   * Takes the same shouldPost flag as deleteDocument, removeDocument, archiveDocumentDetails and
   * permanentlyDeleteDocument.
   */
  b_2 trashDocument(DeleteDocumentDetails deleteDocumentDetails, boolean shouldPost);

  w_2 fetchDocumentPreview(String fileId);

  b_2 deleteDocument(DeleteDocumentDetails deleteDocumentDetails, boolean shouldPost);

  b_2 saveTransaction(TransactionResponse transactionResponse);

  b_2 renameFile(FileDetails fileDetails);

  b_2 downloadFile(FileDownloadRequest downloadFileDetails, FileDownloadResponse downloadFileResponse);

  b_2 uploadSignedFile(SignedFileDetails signedFileDetails);

  b_2 getDocumentFile(String fileId);

  w_2 fetchDocumentLink(String fileId, String tag);

  /**
   * The List parameters here and below carry no element type, so the compiler does not check what
   * the lists hold.
   */
  b_2 trashDocuments(List trashDocumentRequests);

  b_2 removeDocument(DeleteDocumentDetails deleteDocumentDetails, boolean shouldPost);

  b_2 applyRenameReImport(RenameReImportResponse renameReImportResponse);

  b_2 replaceFile(FileDetails fileDetails);

  b_2 reImportRenamedDocument(RenameReImportResponse renameReImportResponse);

  b_2 restoreDocuments(List restoreDocumentDetails);

  b_2 archiveDocuments(List archiveDocuments);

  b_2 duplicateDocuments(List duplicateDocuments);

  b_2 moveDocumentsToFolder(List moveDocuments);

  b_2 syncDocuments(List localFiles);

  b_2 archiveDocumentDetails(DeleteDocumentDetails archiveDocuments, boolean shouldPost);

  b_2 markDocumentsRead(List updateDocumentDetails);

  /**
   * The status is a plain String, so any value compiles.
   */
  b_2 updateDocumentStatus(String fileId, long userId, String status);

  b_2 permanentlyDeleteDocument(DeleteDocumentDetails deleteDocumentDetails, boolean shouldPost);

  void cancelDocument(String fileId);

  b_2 createTemplate(String fileId, TemplateDetails templateDetails);

  b_2 uploadOriginalFiles(OriginalFilesList originalFilesList);
}
