/*
 * Looks up one pending document for the signed-in user in the local database. It picks the table
 * from the request's category flag and maps the stored row through PendingDocumentMapper. The
 * user's email is read once at construction and reused for every query and mapping, so an existing
 * instance does not see a later change in preferences.
 */
package app.pendingcache;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;

import io.reactivex.Single;

import dao.VerifiedPendingDao;

import signing.tupple.DocumentWithRecipients;
import signing.tupple.DocumentWithRecipients2;
import signing.tupple.InPersonDocumentRow;
import signing.tupple.PendingHolder;

import app.prefs.SecurePreferences;

import app.network.PendingDocumentSource;

import app.mapping.PendingDocumentMapper;

/**
 * PendingDocumentRepository is a repository class which implements the {@link PendingDocumentSource} interface, which is the gateway to get pending documents.
 */
public final class PendingDocumentRepository implements PendingDocumentSource{

  private final SignEasyDatabase database;

  private final String userEmail;

  private final VerifiedPendingDao pendingDao;

  private final PendingDocumentMapper pendingMapper;

  public PendingDocumentRepository(
      SecurePreferences sharedPreferences, SignEasyDatabase signEasyDatabase,
      PendingDocumentMapper pendingMapper){
    this.database = signEasyDatabase;
    this.pendingMapper = pendingMapper;
    String email = sharedPreferences.getUserEmail();
    // A missing email becomes an empty string, so every DAO query and mapper call receives a
    // non-null value.
    this.userEmail = email == null ? "" : email;
    // Fetched once and handed to every toPendingDocument call below.
    this.pendingDao = signEasyDatabase.pendingDao();
  }

  @Override
  public Single<PendingDocument> getPendingDocument(PendingFileRequest pendingFileRequest){
    // The flags are tested in a fixed order and the first true one wins: a request marked both
    // lapsed and in-person takes the lapsed branch. Each branch queries by userEmail and the
    // request's file id.
    if (pendingFileRequest.isLapsed()){
      Single<PendingDocument> single =
          database.lapsedDao().existsForRecipient(userEmail, pendingFileRequest.getFileId())
              .map(row -> {
                // The DAO emits an untyped row, so it is cast to the tuple type this query
                // produces; a mismatch throws ClassCastException inside map, which RxJava delivers
                // as the Single's error.
                DocumentWithRecipients document = (DocumentWithRecipients) row;
                return pendingMapper
                    .toPendingDocument(document.getPendingTupple(), document.getRecipients(), pendingDao, userEmail);
              });
      return single;
    } else if (pendingFileRequest.isInPerson()){
      Single<PendingDocument> single = database.signingDocumentDao().getRecipientById(userEmail, pendingFileRequest.getFileId())
          .map(row -> {
            InPersonDocumentRow document = (InPersonDocumentRow) row;
            return pendingMapper
                .toPendingDocument(document.getPendingTupple(), document.getRecipients(), pendingDao, userEmail);
          });
      return single;
    } else if (pendingFileRequest.isNeedsYourSignature()){
      Single<PendingDocument> single = database.lapsedRecipientDocumentDao().observeRecipient(userEmail, pendingFileRequest.getFileId())
          .map(row -> {
            DocumentWithRecipients2 document = (DocumentWithRecipients2) row;
            return pendingMapper
                .toPendingDocument(document.getPendingTupple(), document.getRecipients(), pendingDao, userEmail);
          });
      return single;
    } else if (pendingFileRequest.isWaitingForOther()){
      Single<PendingDocument> single = database.wfoRecipientDocumentQueries().existsForRecipient(userEmail, pendingFileRequest.getFileId())
          .map(row -> {
            PendingHolder document = (PendingHolder) row;
            // Unlike the other branches, this tuple exposes its recipients through getTupples.
            return pendingMapper
                .toPendingDocument(document.getPendingTupple(), document.getTupples(), pendingDao, userEmail);
          });
      return single;
    } else {
      // When no flag is set, the caller gets an error Single rather than an exception thrown here.
      Single<PendingDocument> single = Single.error(new IllegalStateException("Error retrieving the data"));
      return single;
    }
  }
}
