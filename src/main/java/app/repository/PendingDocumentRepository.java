/*
 * Serves counts and detail lists of pending documents for the user whose email is stored in
 * preferences, using DAOs taken from the database once at construction. pendingDocumentsCount zips
 * three Flowable count streams into a PendingDocumentsCount. Each pendingDetails method zips three
 * one-shot list queries and hands them to its own map method. Every map method runs the nys, wfo
 * and csi lists through PendingDocumentMapper, passing the pendingDao and userId, and builds a
 * PendingDetails.
 */
package app.repository;

import api.PendingDocumentsSource;
import app.pending.dao.LapsedRecipientDocumentDao;
import app.pending.dao.SigningDocumentDao;
import app.pending.dao.WfoRecipientDocumentQueries;
import kotlin.jvm.internal.Intrinsics;
import app.mapping.PendingDocumentMapper;
import app.prefs.SecurePreferences;
import dao.VerifiedPendingDao;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.PendingDetails;
import com.zalvetra.zenvirel.model.cache.PendingDocumentsCount;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public final class PendingDocumentRepository implements PendingDocumentsSource {
   /**
    * Holds the stored email, or an empty string when none is stored; it is read once, so each
    * query on this instance uses the same value.
    */
   private final String userId;
   /**
    * Holds the LapsedRecipientDocumentDao; the first source of every zip in this class, the nys
    * list or count, is read from it.
    */
   private final LapsedRecipientDocumentDao originalsTable;
   /**
    * Holds the WfoRecipientDocumentQueries; the second source of every zip, the wfo list or count,
    * is read from it.
    */
   private final WfoRecipientDocumentQueries templatesTable;
   /**
    * Holds the SigningDocumentDao; the third source of every zip, the csi list or count, is read
    * from it.
    */
   private final SigningDocumentDao draftsTable;
   /**
    * Holds the VerifiedPendingDao returned by pendingDao(). This class never queries it directly;
    * it only passes it to each PendingDocumentMapper call.
    */
   private final VerifiedPendingDao signedTable;
   private final PendingDocumentMapper pendingMapper;

   public PendingDocumentRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase, PendingDocumentMapper pendingMapper) {
      Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
      Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
      Intrinsics.checkNotNullParameter(pendingMapper, "pendingMapper");
      this.pendingMapper = pendingMapper;
      String email = sharedPref.getUserEmail();
      if (email == null) {
         email = "";
      }

      this.userId = email;
      // The DAOs are fetched once here, so every call on this instance reuses the same objects,
      // while TemplateRepository asks the database for its DAO on each request.
      this.originalsTable = signEasyDatabase.lapsedRecipientDocumentDao();
      this.templatesTable = signEasyDatabase.wfoRecipientDocumentQueries();
      this.draftsTable = signEasyDatabase.signingDocumentDao();
      this.signedTable = signEasyDatabase.pendingDao();
   }

   // PendingDocumentsCount takes the in-person count first
   private static final PendingDocumentsCount toPendingCount(Integer nysCount, Integer wfoCount, Integer csiCount) {
      Intrinsics.checkNotNullParameter(nysCount, "nysCount");
      Intrinsics.checkNotNullParameter(wfoCount, "wfoCount");
      Intrinsics.checkNotNullParameter(csiCount, "csiCount");
      // The counts are reordered: csi fills the first constructor slot, then nys, then wfo. For
      // example, nys 3, wfo 1 and csi 2 give PendingDocumentsCount(2, 3, 1).
      return new PendingDocumentsCount(csiCount, nysCount, wfoCount);
   }

   @Override
   public Flowable pendingDocumentsCount() {
       // Flowable.zip combines items by position: the nth PendingDocumentsCount is built only
       // after each of the three streams has emitted its nth count. Counts from a faster stream
       // wait in a buffer until the slower streams catch up.
       Flowable result = Flowable.zip(this.originalsTable.findByPendingFile(this.userId), this.templatesTable.findPendingFile(this.userId), this.draftsTable.findDocumentsByFile(this.userId), (nysCount, wfoCount, csiCount) -> toPendingCount((Integer) nysCount, (Integer) wfoCount, (Integer) csiCount));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026 wfoCount)\n            })");
      return result;
   }

   @Override
   public Single pendingDetailsSince(long startTime, long endTime) {
       // Single.zip waits for one list from each of the three range queries and fails if any of
       // them fails. startTime and endTime go to every query unchanged, and the lambda passes the
       // lists by position as nys, wfo, csi.
       Single result = Single.zip(this.originalsTable.observeRecipientsInRange(this.userId, startTime, endTime), this.templatesTable.getRecipientsByTimeRange(this.userId, startTime, endTime), this.draftsTable.getDocumentsModifiedSince(this.userId, startTime, endTime), (nys, wfo, csi) -> mapPendingDetailsSince(this, (List) nys, (List) wfo, (List) csi));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026Documents)\n            })");
      return result;
   }

   /**
    * Unlike DocumentRepository.mapAllDocuments, this method calls the mapper even for empty lists
    * and applies no file-id deduplication, sorting or size cap. Each list keeps the order the
    * mapper returns.
    */
   private static final PendingDetails mapPendingDetailsSince(PendingDocumentRepository repository, List nysRecipientTupple, List wfoRecipientTupple, List csiRecipientTupple) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(nysRecipientTupple, "nysRecipientTupple");
      Intrinsics.checkNotNullParameter(wfoRecipientTupple, "wfoRecipientTupple");
      Intrinsics.checkNotNullParameter(csiRecipientTupple, "csiRecipientTupple");
      List nysDocuments = repository.pendingMapper.toNysRecipientDocuments(nysRecipientTupple, repository.signedTable, repository.userId);
      List wfoDocuments = repository.pendingMapper.toWaitingForOthersDocuments(wfoRecipientTupple, repository.signedTable, repository.userId);
      // nysDocuments is mapped first and wfoDocuments second, and the csi list is mapped last as
      // the constructor's first argument. So PendingDetails receives csi, then nys, then wfo.
      return new PendingDetails(repository.pendingMapper.toCsiRecipientDocuments(csiRecipientTupple, repository.signedTable, repository.userId), nysDocuments, wfoDocuments);
   }

   @Override
   public Single pendingDetailsInRange(long startTime, long endTime) {
       // The same three-way Single.zip, built from a different trio of DAO methods. startTime and
       // endTime are forwarded to all three without adjustment.
       Single result = Single.zip(this.originalsTable.observeVerification(this.userId, startTime, endTime), this.templatesTable.updateSignedStatus(this.userId, startTime, endTime), this.draftsTable.getRecipientsCountSince(this.userId, startTime, endTime), (nys, wfo, csi) -> mapPendingDetailsInRange(this, (List) nys, (List) wfo, (List) csi));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026Documents)\n            })");
      return result;
   }

   /**
    * Same body as mapPendingDetailsSince; a change to how details are built has to be repeated in
    * all eight map methods of this class.
    */
   private static final PendingDetails mapPendingDetailsInRange(PendingDocumentRepository repository, List nysRecipientTupple, List wfoRecipientTupple, List csiRecipientTupple) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(nysRecipientTupple, "nysRecipientTupple");
      Intrinsics.checkNotNullParameter(wfoRecipientTupple, "wfoRecipientTupple");
      Intrinsics.checkNotNullParameter(csiRecipientTupple, "csiRecipientTupple");
      List nysDocuments = repository.pendingMapper.toNysRecipientDocuments(nysRecipientTupple, repository.signedTable, repository.userId);
      List wfoDocuments = repository.pendingMapper.toWaitingForOthersDocuments(wfoRecipientTupple, repository.signedTable, repository.userId);
      return new PendingDetails(repository.pendingMapper.toCsiRecipientDocuments(csiRecipientTupple, repository.signedTable, repository.userId), nysDocuments, wfoDocuments);
   }

   @Override
   public Single pendingDetailsForRange(long startTime, long endTime) {
       // Another time-bounded trio of queries, combined exactly as in pendingDetailsSince; any
       // single failure fails the result.
       Single result = Single.zip(this.originalsTable.observeRecipientsByTime(this.userId, startTime, endTime), this.templatesTable.updateTimes(this.userId, startTime, endTime), this.draftsTable.getDocumentsByStatusSince(this.userId, startTime, endTime), (nys, wfo, csi) -> mapPendingDetailsForRange(this, (List) nys, (List) wfo, (List) csi));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026Documents)\n            })");
      return result;
   }

   /**
    * Maps nys first, wfo second and csi last, then passes csi to PendingDetails first, as the
    * other map methods do.
    */
   private static final PendingDetails mapPendingDetailsForRange(PendingDocumentRepository repository, List nysRecipientTupple, List wfoRecipientTupple, List csiRecipientTupple) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(nysRecipientTupple, "nysRecipientTupple");
      Intrinsics.checkNotNullParameter(wfoRecipientTupple, "wfoRecipientTupple");
      Intrinsics.checkNotNullParameter(csiRecipientTupple, "csiRecipientTupple");
      List nysDocuments = repository.pendingMapper.toNysRecipientDocuments(nysRecipientTupple, repository.signedTable, repository.userId);
      List wfoDocuments = repository.pendingMapper.toWaitingForOthersDocuments(wfoRecipientTupple, repository.signedTable, repository.userId);
      return new PendingDetails(repository.pendingMapper.toCsiRecipientDocuments(csiRecipientTupple, repository.signedTable, repository.userId), nysDocuments, wfoDocuments);
   }

   @Override
   public Single pendingDetailsOverdue() {
       // Takes no time bounds, so each query is keyed only by userId and the three lists reach the
       // mapper whole.
       Single result = Single.zip(this.originalsTable.observeEmail(this.userId), this.templatesTable.getOtpType(this.userId), this.draftsTable.getDocumentStatus(this.userId), (nys, wfo, csi) -> mapPendingDetailsOverdue(this, (List) nys, (List) wfo, (List) csi));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026Documents)\n            })");
      return result;
   }

   /**
    * Same mapping as the other map methods; empty query results give empty lists inside
    * PendingDetails rather than skipping the mapper.
    */
   private static final PendingDetails mapPendingDetailsOverdue(PendingDocumentRepository repository, List nysRecipientTupple, List wfoRecipientTupple, List csiRecipientTupple) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(nysRecipientTupple, "nysRecipientTupple");
      Intrinsics.checkNotNullParameter(wfoRecipientTupple, "wfoRecipientTupple");
      Intrinsics.checkNotNullParameter(csiRecipientTupple, "csiRecipientTupple");
      List nysDocuments = repository.pendingMapper.toNysRecipientDocuments(nysRecipientTupple, repository.signedTable, repository.userId);
      List wfoDocuments = repository.pendingMapper.toWaitingForOthersDocuments(wfoRecipientTupple, repository.signedTable, repository.userId);
      return new PendingDetails(repository.pendingMapper.toCsiRecipientDocuments(csiRecipientTupple, repository.signedTable, repository.userId), nysDocuments, wfoDocuments);
   }

   @Override
   public Single pendingDetailsPending() {
       // Another userId-only trio; the result is produced only after all three queries have
       // emitted.
       Single result = Single.zip(this.originalsTable.observeByPendingFile(this.userId), this.templatesTable.findRecipientsByPendingFile(this.userId), this.draftsTable.getDocumentByOwner(this.userId), (nys, wfo, csi) -> mapPendingDetailsPending(this, (List) nys, (List) wfo, (List) csi));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026Documents)\n            })");
      return result;
   }

   /**
    * Same mapping as the other map methods, with the VerifiedPendingDao and userId passed to each
    * mapper call.
    */
   private static final PendingDetails mapPendingDetailsPending(PendingDocumentRepository repository, List nysRecipientTupple, List wfoRecipientTupple, List csiRecipientTupple) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(nysRecipientTupple, "nysRecipientTupple");
      Intrinsics.checkNotNullParameter(wfoRecipientTupple, "wfoRecipientTupple");
      Intrinsics.checkNotNullParameter(csiRecipientTupple, "csiRecipientTupple");
      List nysDocuments = repository.pendingMapper.toNysRecipientDocuments(nysRecipientTupple, repository.signedTable, repository.userId);
      List wfoDocuments = repository.pendingMapper.toWaitingForOthersDocuments(wfoRecipientTupple, repository.signedTable, repository.userId);
      return new PendingDetails(repository.pendingMapper.toCsiRecipientDocuments(csiRecipientTupple, repository.signedTable, repository.userId), nysDocuments, wfoDocuments);
   }

   @Override
   public Single pendingDetailsRecent() {
       // A userId-only trio whose lists reach mapPendingDetailsRecent by position.
       Single result = Single.zip(this.originalsTable.observeIds(this.userId), this.templatesTable.getStatus(this.userId), this.draftsTable.getDocumentSingleById(this.userId), (nys, wfo, csi) -> mapPendingDetailsRecent(this, (List) nys, (List) wfo, (List) csi));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026Documents)\n            })");
      return result;
   }

   /**
    * Same mapping as the other map methods; list order is whatever the queries and mapper produce,
    * since no sort is applied.
    */
   private static final PendingDetails mapPendingDetailsRecent(PendingDocumentRepository repository, List nysRecipientTupple, List wfoRecipientTupple, List csiRecipientTupple) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(nysRecipientTupple, "nysRecipientTupple");
      Intrinsics.checkNotNullParameter(wfoRecipientTupple, "wfoRecipientTupple");
      Intrinsics.checkNotNullParameter(csiRecipientTupple, "csiRecipientTupple");
      List nysDocuments = repository.pendingMapper.toNysRecipientDocuments(nysRecipientTupple, repository.signedTable, repository.userId);
      List wfoDocuments = repository.pendingMapper.toWaitingForOthersDocuments(wfoRecipientTupple, repository.signedTable, repository.userId);
      return new PendingDetails(repository.pendingMapper.toCsiRecipientDocuments(csiRecipientTupple, repository.signedTable, repository.userId), nysDocuments, wfoDocuments);
   }

   @Override
   public Single pendingDetailsAll() {
       // A userId-only trio combined like the others; the lambda casts each emitted value to List.
       Single result = Single.zip(this.originalsTable.observeStatus(this.userId), this.templatesTable.deleteRecipient(this.userId), this.draftsTable.getRecipientsByFile(this.userId), (nys, wfo, csi) -> mapPendingDetailsAll(this, (List) nys, (List) wfo, (List) csi));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026Documents)\n            })");
      return result;
   }

   /**
    * Same mapping as the other map methods; a non-List value from a query would throw at the cast
    * in the zip lambda before reaching here.
    */
   private static final PendingDetails mapPendingDetailsAll(PendingDocumentRepository repository, List nysRecipientTupple, List wfoRecipientTupple, List csiRecipientTupple) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(nysRecipientTupple, "nysRecipientTupple");
      Intrinsics.checkNotNullParameter(wfoRecipientTupple, "wfoRecipientTupple");
      Intrinsics.checkNotNullParameter(csiRecipientTupple, "csiRecipientTupple");
      List nysDocuments = repository.pendingMapper.toNysRecipientDocuments(nysRecipientTupple, repository.signedTable, repository.userId);
      List wfoDocuments = repository.pendingMapper.toWaitingForOthersDocuments(wfoRecipientTupple, repository.signedTable, repository.userId);
      return new PendingDetails(repository.pendingMapper.toCsiRecipientDocuments(csiRecipientTupple, repository.signedTable, repository.userId), nysDocuments, wfoDocuments);
   }

  @Override
  public Single pendingDetailsBetween(long startTime, long endTime) {
      // A time-bounded trio; the three queries are listed in nys, wfo, csi order to match the
      // lambda's parameters.
      Single result = Single.zip(this.originalsTable.observeAttachments(this.userId, startTime, endTime),
              this.templatesTable.updateVerificationTime(this.userId, startTime, endTime),
              this.draftsTable.getRecordsForRange(this.userId, startTime, endTime),
              (nys, wfo, csi) -> mapPendingDetailsBetween(this, (List) nys, (List) wfo, (List) csi));
      Intrinsics.checkNotNullExpressionValue(result, "zip(needsYourSignatureDa\u2026Documents)\n            })");
      return result;
  }

   private static final PendingDetails mapPendingDetailsBetween(PendingDocumentRepository repository, List nysRecipientTupple, List wfoRecipientTupple, List csiRecipientTupple) {
       Intrinsics.checkNotNullParameter(repository, "repository");
       Intrinsics.checkNotNullParameter(nysRecipientTupple, "nysRecipientTupple");
       Intrinsics.checkNotNullParameter(wfoRecipientTupple, "wfoRecipientTupple");
       Intrinsics.checkNotNullParameter(csiRecipientTupple, "csiRecipientTupple");
       List nysDocuments = repository.pendingMapper.toNysRecipientDocuments(nysRecipientTupple, repository.signedTable, repository.userId);
       List wfoDocuments = repository.pendingMapper.toWaitingForOthersDocuments(wfoRecipientTupple, repository.signedTable, repository.userId);
       // Builds PendingDetails in the same csi, nys, wfo constructor order as the other map
       // methods.
       return new PendingDetails(repository.pendingMapper.toCsiRecipientDocuments(csiRecipientTupple, repository.signedTable, repository.userId), nysDocuments, wfoDocuments);
   }
}
