package app.dalsavo;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.DocumentsCount;

import hg.i_2;

import api.PendingCacheListing;

import app.network.PendingDocumentsCountSource;

import app.prefs.SecurePreferences;

/**
 * Reads the pending count first, then combines it with the count cached locally for the current
 * user's email.
 */
public final class PendingDocumentsCountRepository implements PendingDocumentsCountSource {

  private final SecurePreferences preferences;

  private final SignEasyDatabase database;

  private final PendingCacheListing dalsaVoListing;

  public PendingDocumentsCountRepository(
      SecurePreferences sharedPref,
      SignEasyDatabase signEasyDatabase,
      PendingCacheListing dalsaVoListing) {
    this.preferences = sharedPref;
    this.database = signEasyDatabase;
    this.dalsaVoListing = dalsaVoListing;
  }

  @Override
  public i_2<DocumentsCount> getPendingDocumentsCount() {
    i_2<DocumentsCount> pendingDocumentsCount = dalsaVoListing.fetchPendingDocuments()
        .e(pendingCount -> {
          // The email is read inside the lambda rather than in the constructor, so it reflects the
          // stored email at the time the lambda runs.
          String userEmail = preferences.getUserEmail();
          // Null becomes the empty string, so countByEmail never receives null.
          String email = userEmail == null ? "" : userEmail;
          return database.documentsCountDao().countByEmail(email).e(count -> i_2.i(
              new DocumentsCount(pendingCount, count)
          ));
        });

    return pendingDocumentsCount;
  }
}
