/*
 * Declares the document operations, from upload, rename, replace and download to trashing,
 * archiving, restoring, duplicating, moving, syncing and permanent deletion, plus transactions,
 * templates and original-file uploads.
 */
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

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Document operations. Most return Completable, but getDocumentDetails, fetchDocumentPreview and
 * fetchDocumentLink return Single, and cancelDocument returns nothing.
 */
public interface DocumentApi {

  Completable uploadFile(FileUploadDetails fileUploadDetails, FileDetails fileDetails);

  Single getDocumentDetails(String documentId);

  /**
   * Trash, delete, remove, archive and permanent delete all share this shape: a
   * DeleteDocumentDetails plus a shouldPost flag chosen by the caller.
   */
  Completable trashDocument(DeleteDocumentDetails deleteDocumentDetails, boolean shouldPost);

  Single fetchDocumentPreview(String fileId);

  Completable deleteDocument(DeleteDocumentDetails deleteDocumentDetails, boolean shouldPost);

  Completable saveTransaction(TransactionResponse transactionResponse);

  Completable renameFile(FileDetails fileDetails);

  /**
   * AttachmentApi.downloadAttachmentFile returns an Observable for the same request and response
   * pair, but this returns a Completable, which emits no values.
   */
  Completable downloadFile(FileDownloadRequest downloadFileDetails, FileDownloadResponse downloadFileResponse);

  Completable uploadSignedFile(SignedFileDetails signedFileDetails);

  Completable getDocumentFile(String fileId);

  Single fetchDocumentLink(String fileId, String tag);

  /**
   * The batch methods take raw List parameters, so the compiler does not check element types;
   * callers must pass whatever element class the implementation expects.
   */
  Completable trashDocuments(List trashDocumentRequests);

  Completable removeDocument(DeleteDocumentDetails deleteDocumentDetails, boolean shouldPost);

  Completable applyRenameReImport(RenameReImportResponse renameReImportResponse);

  Completable replaceFile(FileDetails fileDetails);

  Completable reImportRenamedDocument(RenameReImportResponse renameReImportResponse);

  Completable restoreDocuments(List restoreDocumentDetails);

  Completable archiveDocuments(List archiveDocuments);

  Completable duplicateDocuments(List duplicateDocuments);

  Completable moveDocumentsToFolder(List moveDocuments);

  Completable syncDocuments(List localFiles);

  Completable archiveDocumentDetails(DeleteDocumentDetails archiveDocuments, boolean shouldPost);

  Completable markDocumentsRead(List updateDocumentDetails);

  /**
   * Takes the user id as a long, while AttachmentApi.deleteAttachment and EditApi.submitEdit take
   * user ids as Strings.
   */
  Completable updateDocumentStatus(String fileId, long userId, String status);

  Completable permanentlyDeleteDocument(DeleteDocumentDetails deleteDocumentDetails, boolean shouldPost);

  /**
   * Returns nothing, so unlike the reactive methods it gives no completion or error signal to
   * subscribe to; any failure would have to surface as an unchecked exception.
   */
  void cancelDocument(String fileId);

  Completable createTemplate(String fileId, TemplateDetails templateDetails);

  Completable uploadOriginalFiles(OriginalFilesList originalFilesList);
}
