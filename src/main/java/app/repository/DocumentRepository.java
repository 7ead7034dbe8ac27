/*
 * Assembles the recent-documents list for the user whose email is stored in preferences, drawing
 * drafts, three kinds of pending rows and signed rows from the database. documentsAll and
 * documentsBetween each zip five one-shot queries into a Single and pass the five lists to
 * mapAllDocuments. mapAllDocuments converts each non-empty list through its mapper, drops repeated
 * pending file ids, then sorts newest first and trims the result. The user id is read once at
 * construction and shared by every query and by the pending mapper calls.
 */
package app.repository;

import api.RecentDocumentsSource;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.mapping.DraftDocumentMapper;
import app.mapping.OriginalDocumentMapper;
import app.mapping.PendingDocumentMapper;
import app.mapping.SignedDocumentMapper;
import app.mapping.TemplateDocumentMapper;
import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.PendingDocument;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DocumentRepository implements RecentDocumentsSource {
   private final SecurePreferences sharedPref;
   /**
    * Holds the stored email, or an empty string when none is stored, so DAO calls never receive
    * null; it is fixed at construction, so a later change of the stored email is not seen by this
    * instance.
    */
   private final String userId;
   private final SignEasyDatabase database;
   private final OriginalDocumentMapper originalMapper;
   private final DraftDocumentMapper draftMapper;
   private final PendingDocumentMapper pendingMapper;
   private final SignedDocumentMapper signedMapper;
   private final TemplateDocumentMapper templateMapper;

   public DocumentRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase, OriginalDocumentMapper originalMapper, DraftDocumentMapper draftMapper, PendingDocumentMapper pendingMapper, SignedDocumentMapper signedMapper, TemplateDocumentMapper templateMapper) {
      Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
      Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
      Intrinsics.checkNotNullParameter(originalMapper, "originalMapper");
      Intrinsics.checkNotNullParameter(draftMapper, "draftMapper");
      Intrinsics.checkNotNullParameter(pendingMapper, "pendingMapper");
      Intrinsics.checkNotNullParameter(signedMapper, "signedMapper");
      Intrinsics.checkNotNullParameter(templateMapper, "templateMapper");
      this.sharedPref = sharedPref;
      this.database = signEasyDatabase;
      this.originalMapper = originalMapper;
      this.draftMapper = draftMapper;
      this.pendingMapper = pendingMapper;
      this.signedMapper = signedMapper;
      this.templateMapper = templateMapper;
      String email = this.sharedPref.getUserEmail();
      if (email == null) {
         email = "";
      }

      this.userId = email;
   }

   // newest first, at most 20 documents
   private final List sortAndLimitDocuments(List documents) {
      // sortedWith sorts a new copy stably, so documents with equal times keep their insertion
      // order from mapAllDocuments: drafts, then pending, then signed. The comparator casts every
      // element to Document, so each mapper must return Document instances.
      List sortedDocuments = CollectionsKt.sortedWith((Iterable) documents, new ModifiedTimeComparator());
      // subList is a view of the sorted copy: with 25 inputs the 5 oldest are dropped, and with 20
      // or fewer the whole sorted list is returned.
      return sortedDocuments.size() > 20 ? sortedDocuments.subList(0, 20) : sortedDocuments;
   }

   @Override
   public Single documentsAll() {
       // Single.zip subscribes to all five queries and calls the combiner once each has emitted
       // its list; an error from any one query fails the whole result. The lambda takes the lists
       // by position, so reordering the sources would feed rows to the wrong mapper.
       Single result = Single.zip(this.database.recipientDocumentDao().observeByTemplateId(this.userId), this.database.lapsedRecipientDocumentDao().observeSigned(this.userId), this.database.wfoRecipientDocumentQueries().getRecentLimited(this.userId), this.database.signingDocumentDao().getSignedStatusById(this.userId), this.database.signedDao().fetchByUser(this.userId), (drafts, nysFiles, wfoFiles, inPersonFiles, signedFiles) -> mapAllDocuments(this, (List) drafts, (List) nysFiles, (List) wfoFiles, (List) inPersonFiles, (List) signedFiles));
      Intrinsics.checkNotNullExpressionValue(result, "zip(\n                sig\u2026ecentDocuments)\n        }");
      return result;
   }

   /**
    * Reads the mappers, pendingDao and userId through the repository argument; a null list from
    * any query throws here before any mapping starts.
    */
   private static final List mapAllDocuments(DocumentRepository repository, List drafts, List nysFiles, List wfoFiles, List inPersonFiles, List signedFiles) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(drafts, "drafts");
      Intrinsics.checkNotNullParameter(nysFiles, "nysFiles");
      Intrinsics.checkNotNullParameter(wfoFiles, "wfoFiles");
      Intrinsics.checkNotNullParameter(inPersonFiles, "inPersonFiles");
      Intrinsics.checkNotNullParameter(signedFiles, "signedFiles");
      Collection recentDocuments = new ArrayList();

      if (!drafts.isEmpty()) {
         recentDocuments.addAll((Collection) repository.draftMapper.toDraftDocuments(drafts));
      }

      // The three pending sources are gathered apart from recentDocuments so they can be
      // deduplicated together. The order nysFiles, wfoFiles, then inPersonFiles decides which
      // entry survives a duplicate.
      Collection pendingDocuments = new ArrayList();
      if (!nysFiles.isEmpty()) {
         pendingDocuments.addAll((Collection) repository.pendingMapper.toNysRecipientDocuments(nysFiles, repository.database.pendingDao(), repository.userId));
      }

      if (!wfoFiles.isEmpty()) {
         pendingDocuments.addAll((Collection) repository.pendingMapper.toWaitingForOthersDocuments(wfoFiles, repository.database.pendingDao(), repository.userId));
      }

      if (!inPersonFiles.isEmpty()) {
         pendingDocuments.addAll((Collection) repository.pendingMapper.toCsiRecipientDocuments(inPersonFiles, repository.database.pendingDao(), repository.userId));
      }

      if (!pendingDocuments.isEmpty()) {
         // keep only the first pending entry of each file
         HashSet fileIds = new HashSet();
         ArrayList uniqueDocuments = new ArrayList();
         Iterator iterator = pendingDocuments.iterator();
         while (iterator.hasNext()) {
            Object document = iterator.next();
            // HashSet.add returns false for an id already seen. For example, if nysFiles and
            // wfoFiles both yield file id 7, the nys entry stays and the wfo one is dropped. Every
            // element must be a PendingDocument, or the cast throws.
            if (fileIds.add(((PendingDocument) document).getFileId())) {
               uniqueDocuments.add(document);
            }
         }

         recentDocuments.addAll(uniqueDocuments);
      }

      // Signed documents are added without the file-id check, so one file may appear both as
      // pending and as signed.
      if (!signedFiles.isEmpty()) {
         recentDocuments.addAll((Collection) repository.signedMapper.toSignedDocuments(signedFiles));
      }

      return repository.sortAndLimitDocuments((List) recentDocuments);
   }

   @Override
   public Single documentsBetween(long startTime, long endTime) {
       // Same five-way zip and mapping as documentsAll, with startTime and endTime passed
       // unchanged to each query; the combined list is still sorted and capped at twenty.
       Single result = Single.zip(this.database.recipientDocumentDao().observeRange(this.userId, startTime, endTime), this.database.lapsedRecipientDocumentDao().observeOrders(this.userId, startTime, endTime), this.database.wfoRecipientDocumentQueries().getRecentByTimeRangeLimited(this.userId, startTime, endTime), this.database.signingDocumentDao().getDocumentsInRange(this.userId, startTime, endTime), this.database.signedDao().countEntries(this.userId, startTime, endTime), (drafts, nysFiles, wfoFiles, inPersonFiles, signedFiles) -> mapAllDocuments(this, (List) drafts, (List) nysFiles, (List) wfoFiles, (List) inPersonFiles, (List) signedFiles));
      Intrinsics.checkNotNullExpressionValue(result, "zip(\n                sig\u2026ecentDocuments)\n        }");
      return result;
   }
}
