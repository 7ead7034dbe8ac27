/*
 * Builds a live DocumentsCount for the current user. It combines the pending-document counts from
 * the cached listing with counts of drafts, originals, signed documents and templates read from
 * the database.
 */
package app.pendingcache;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.DocumentsCount;
import com.zalvetra.zenvirel.model.cache.PendingDocumentsCount;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import api.PendingDocumentsSource;

import app.network.PendingDocumentsCountSource;

import app.prefs.SecurePreferences;

public final class PendingDocumentsCountRepository implements PendingDocumentsCountSource {

  private final SecurePreferences preferences;

  private final SignEasyDatabase database;

  private final PendingDocumentsSource pendingCacheListing;

  public PendingDocumentsCountRepository(
      SecurePreferences sharedPref,
      SignEasyDatabase signEasyDatabase,
      PendingDocumentsSource pendingCacheListing) {
    this.preferences = sharedPref;
    this.database = signEasyDatabase;
    this.pendingCacheListing = pendingCacheListing;
  }

  @Override
  public Flowable<DocumentsCount> getPendingDocumentsCount() {
    // Each emission of pending counts rereads the user email and opens a new draft-count stream;
    // flatMap keeps earlier inner streams subscribed, so their results can keep arriving too.
    Flowable<DocumentsCount> pendingDocumentsCount = pendingCacheListing.pendingDocumentsCount()
        .flatMap(pendingCount -> {
          String userEmail = preferences.getUserEmail();
          String email = userEmail == null ? "" : userEmail;
          // The drafts table counts the user's drafts (draftDocumentDao().findRecipient: COUNT by owner);
          // the originals, signed and templates are the rows their lists read for this owner.
          return database.draftDocumentDao().findRecipient(email).flatMapSingle(count -> Single.zip(
              database.originalDocumentDao().observeEmail(email), database.signedDao().fetchLatest(email),
              database.templateDocumentDao().getPendingDocuments(email), (originals, signed, templates) ->
              new DocumentsCount((PendingDocumentsCount) pendingCount, (Integer) count,
                  ((List<?>) originals).size(), ((List<?>) signed).size(), ((List<?>) templates).size())
          ));
        });

    return pendingDocumentsCount;
  }
}
