/*
 * Attaches locally stored verification results to a pending file's recipients. fetchPendingFile
 * finds the current user's recipient id by matching emails, then asks
 * verifiedPendingDao.observeRoles for a Boolean for that file and recipient. It then rewrites the
 * recipients' status codes and emits the same details object. saveVerification inserts a row under
 * the same file id and recipient id pair that the lookup queries.
 */
package app.signer;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.RecipientDetails;

import app.entity.VerifiedPendingEntity;
import dao.VerifiedPendingDao;
import app.prefs.SecurePreferences;
import io.reactivex.SingleSource;
import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;
import twofa.api.PendingFileApi;

import java.util.List;

public final class SignatureVerificationRepository implements PendingFileApi {
  private final SecurePreferences preferences;
  private final SignEasyDatabase database;

  public SignatureVerificationRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase) {
    Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
    Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");

    this.preferences = sharedPref;
    this.database = signEasyDatabase;
  }

  /**
   * This is called once for each recipient compared, so the email is read from preferences on
   * every comparison.
   */
  private String currentUserEmail() {
    return this.preferences.getUserEmail();
  }

  /**
   * Recipients are changed in place, and the same details object comes back wrapped in a Single.
   */
  private static final SingleSource updateRecipientStatuses(
          final PendingFileDetails pendingFileDetails,
          final SignatureVerificationRepository repository,
          Boolean isVerified
  ) {
    Intrinsics.checkNotNullParameter(pendingFileDetails, "pendingFileDetails");
    Intrinsics.checkNotNullParameter(repository, "repository");
    Intrinsics.checkNotNullParameter(isVerified, "isVerified");

    // When the result is true, only the first recipient whose email equals the current user's is
    // marked; if none matches, nothing is marked.
    if (isVerified) {
      RecipientDetails current = null;
      List<RecipientDetails> recipients = pendingFileDetails.getRecipientList();

      if (recipients != null) {
        for (RecipientDetails recipient : recipients) {
          if (Intrinsics.areEqual(recipient.getEmail(), repository.currentUserEmail())) {
            current = recipient;
            break;
          }
        }
      }

      if (current != null) {
        current.setVerificationStatus("succeeded");
      }
    }

    // Map numeric status codes to status names
    List<RecipientDetails> recipients = pendingFileDetails.getRecipientList();
    if (recipients != null) {
      for (RecipientDetails recipient : recipients) {
        String status = recipient.getVerificationStatus();
        if (status == null) {
          continue;
        }
        // Each hash case is followed by an equals check, so only exact strings match: "0" becomes
        // not_verified, "3" becomes failed and "-1" becomes succeeded. For example, "-1" hashes to
        // 45*31 + 49 = 1444.
        switch (status.hashCode()) {
          case 48:
            if (status.equals("0")) {
              recipient.setVerificationStatus("not_verified");
            }
            break;
          case 51:
            if (status.equals("3")) {
              recipient.setVerificationStatus("failed");
            }
            break;
          case 1444:
            if (status.equals("-1")) {
              recipient.setVerificationStatus("succeeded");
            }
            break;
        }
      }
    }

    return Single.just(pendingFileDetails);
  }

  @Override
  public Single fetchPendingFile(PendingFileDetails pendingFileDetails) {
    Intrinsics.checkNotNullParameter(pendingFileDetails, "pendingFileDetails");

    VerifiedPendingDao templateDao = this.database.verifiedPendingDao();
    String fileId = pendingFileDetails.getId();

    // A null id becomes an empty string, so the DAO query never gets a null key.
    if (fileId == null) {
      fileId = "";
    }

    String recipientId = "";

    List<RecipientDetails> recipients = pendingFileDetails.getRecipientList();

    if (recipients != null) {
      for (RecipientDetails recipient : recipients) {
        boolean match = Intrinsics.areEqual(recipient.getEmail(), this.currentUserEmail());
        if (match) {
          RecipientDetails found = recipient;
          recipientId = found != null ? found.getRecipientId() : null;
          break;
        }
      }
    }

    // If no recipient matches, or the match has a null recipient id, the key is an empty string.
    if (recipientId == null) {
      recipientId = "";
    }

    Single verificationStatus = templateDao.observeRoles(fileId, recipientId);

    Single result = verificationStatus
            .flatMap((isVerified) -> updateRecipientStatuses(pendingFileDetails, this, (Boolean) isVerified));

    Intrinsics.checkNotNullExpressionValue(result, "signEasyDatabase.verifie\u2026ileDetails)\n            }");
    return result;
  }

  @Override
  public Completable saveVerification(String pendingFileId, String recipientId) {
    Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
    Intrinsics.checkNotNullParameter(recipientId, "recipientId");

    // The 0L, the 1 and the trailing null are fixed for every insert; only the two ids vary.
    VerifiedPendingEntity entity = new VerifiedPendingEntity(
            0L,
            pendingFileId,
            recipientId,
            1,
            null
    );

    return this.database.verifiedPendingDao().insertRole(entity);
  }
}
