package app.dalsavo;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;

import io.reactivex.Single;

import app.pending.dao.TemplateDao;

import app.prefs.SecurePreferences;

import app.network.PendingDocumentSource;

import app.mapping.PendingDocumentMapper;

/**
 * PendingDocumentRepository is a repository class which implements the {@link PendingDocumentSource} interface, which is the gateway to get pending documents.
 */
public final class PendingDocumentRepository implements PendingDocumentSource{

  private final SignEasyDatabase database;

  private final String userEmail;

  private final TemplateDao pendingDao;

  private final PendingDocumentMapper pendingMapper;

  public PendingDocumentRepository(
      SecurePreferences sharedPreferences, SignEasyDatabase signEasyDatabase,
      PendingDocumentMapper pendingMapper){
    this.database = signEasyDatabase;
    this.pendingMapper = pendingMapper;
    // The email is read once and kept for the life of this instance, so a later change in
    // preferences is not seen here. Null becomes the empty string, so DAO lookups never get null.
    String email = sharedPreferences.getUserEmail();
    this.userEmail = email == null ? "" : email;
    this.pendingDao = signEasyDatabase.templateDao();
  }

  /**
   * Looks up one pending document for this user by file id, choosing the table from the request's
   * status flags.
   */
  @Override
  public Single<PendingDocument> getPendingDocument(PendingFileRequest pendingFileRequest){
    // The flags are checked in this fixed order: lapsed, in-person, needs signature, waiting. A
    // request with more than one flag set is served by the first match.
    if (pendingFileRequest.isLapsed()){
      Single<PendingDocument> single =
          database.lapsedDao().getByEmailAndFileId(userEmail, pendingFileRequest.getFileId())
              .map(document -> {
                return pendingMapper
                    .toPendingDocument(document.getDocument(), document.getRecipients(), pendingDao, userEmail);
              });
      return single;
    } else if (pendingFileRequest.isInPerson()){
      Single<PendingDocument> single = database.inPersonDao().getByEmailAndFileId(userEmail, pendingFileRequest.getFileId())
          .map(document -> {
            return pendingMapper
                .toPendingDocument(document.getDocument(), document.getRecipients(), pendingDao, userEmail);
          });
      return single;
    } else if (pendingFileRequest.isNeedsYourSignature()){
      Single<PendingDocument> single = database.needsSignatureDao().getByEmailAndFileId(userEmail, pendingFileRequest.getFileId())
          .map(document -> {
            return pendingMapper
                .toPendingDocument(document.getDocument(), document.getRecipients(), pendingDao, userEmail);
          });
      return single;
    } else if (pendingFileRequest.isWaitingForOther()){
      Single<PendingDocument> single = database.waitingDao().getByEmailAndFileId(userEmail, pendingFileRequest.getFileId())
          .map(document -> {
            // Waiting rows expose their data through getPendingTupple and getTupples, not
            // getDocument and getRecipients, so this branch cannot share the mapping used above.
            return pendingMapper
                .toPendingDocument(document.getPendingTupple(), document.getTupples(), pendingDao, userEmail);
          });
      return single;
    } else {
      // A request with none of the four flags set gets no lookup. An IllegalStateException is
      // wrapped in the returned value rather than thrown.
      Single<PendingDocument> single = Single.error(new IllegalStateException("Error retrieving the data"));
      return single;
    }
  }
}
