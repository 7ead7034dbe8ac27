/*
 * Declares the contract for turning cached draft, pending, template, signed and original
 * documents, pending file details and transaction responses into ListItem rows. It also declares
 * filtering, limiting, merging, grouping, sorting and de-duplicating for raw, untyped lists. The
 * rules each list method applies are left to the implementing class.
 */
package app.document.mapping;

import app.documents.sort.ListItem;

import com.zalvetra.zenvirel.model.cache.DraftDocument;
import com.zalvetra.zenvirel.model.cache.OriginalDocument;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.SignedDocument;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;

import java.util.List;

public interface DocumentEntityMapper {
   ListItem mapDraftDocument(DraftDocument document);

   ListItem mapPendingDocument(PendingDocument document);

   ListItem mapTemplateDocument(TemplateDocument document);

   ListItem mapSignedDocument(SignedDocument document);

   ListItem mapOriginalDocument(OriginalDocument document);

   ListItem mapTransactionResponse(TransactionResponse response);

   ListItem mapPendingFileDetails(PendingFileDetails details);

   /**
    * Takes the same parameter type as mapTransactionResponse, so callers pick between the two by
    * method name, not by argument type.
    */
   ListItem mapSignedTransactionResponse(TransactionResponse response);

   List filterPendingDocuments(List documents);

   List limitDocuments(List documents);

   List mergeDocumentLists(List firstDocuments, List secondDocuments, List thirdDocuments);

   List groupDocuments(List documents);

   List sortDocuments(List documents);

   List distinctDocuments(List documents);
}
