package app.signer;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.RecipientDetails;

import app.entity.VerifiedPendingEntity;
import app.pending.dao.TemplateDao;
import app.prefs.SecurePreferences;
import hg.a0_2;
import hg.b_2;
import hg.w_2;
import app.util2.j_2;
import twofa.api.PendingFileApi;

import java.util.List;

public final class SignatureVerificationRepository implements PendingFileApi {
  private final SecurePreferences preferences;
  private final SignEasyDatabase database;

  public SignatureVerificationRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase) {
    j_2.f(sharedPref, "sharedPref");
    j_2.f(signEasyDatabase, "signEasyDatabase");

    this.preferences = sharedPref;
    this.database = signEasyDatabase;
  }

  private String currentUserEmail() {
    return this.preferences.getUserEmail();
  }

  /**
   * Runs for each value observeRoles emits. It changes the passed details in place before wrapping
   * them. When verified, only the first recipient whose email matches the current user is marked
   * "succeeded".
   */
  private static final a0_2 updateRecipientStatuses(
          final PendingFileDetails $pendingFileDetails,
          final SignatureVerificationRepository this$0,
          Boolean isVerified
  ) {
    j_2.f($pendingFileDetails, "$pendingFileDetails");
    j_2.f(this$0, "this$0");
    j_2.f(isVerified, "isVerified");

    if (isVerified) {
      RecipientDetails current = null;
      List<RecipientDetails> recipients = $pendingFileDetails.getRecipientList();

      if (recipients != null) {
        for (RecipientDetails recipient : recipients) {
          if (j_2.a(recipient.getEmail(), this$0.currentUserEmail())) {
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
    List<RecipientDetails> recipients = $pendingFileDetails.getRecipientList();
    if (recipients != null) {
      for (RecipientDetails recipient : recipients) {
        String status = recipient.getVerificationStatus();
        if (status == null) {
          continue;
        }
        // The case labels are String.hashCode values: "0" is 48, "3" is 51, "-1" is 45*31+49 =
        // 1444. The equals checks keep other strings with the same hash from matching.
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

    return w_2.s($pendingFileDetails);
  }

  @Override
  public w_2 fetchPendingFile(PendingFileDetails pendingFileDetails) {
    j_2.f(pendingFileDetails, "pendingFileDetails");

    TemplateDao templateDao = this.database.templateDao();
    String fileId = pendingFileDetails.getId();

    // A null id becomes "", so observeRoles always gets non-null keys.
    if (fileId == null) {
      fileId = "";
    }

    // Stays "" when no recipient email matches the current user.
    String recipientId = "";

    List<RecipientDetails> recipients = pendingFileDetails.getRecipientList();

    if (recipients != null) {
      for (RecipientDetails recipient : recipients) {
        boolean match = j_2.a(recipient.getEmail(), this.currentUserEmail());
        if (match) {
          RecipientDetails found = recipient;
          recipientId = found != null ? found.getRecipientId() : null;
          break;
        }
      }
    }

    if (recipientId == null) {
      recipientId = "";
    }

    w_2 verificationStatus = templateDao.observeRoles(fileId, recipientId);

    w_2 result = verificationStatus
            .o((isVerified) -> updateRecipientStatuses(pendingFileDetails, this, (Boolean) isVerified));

    j_2.e(result, "signEasyDatabase.verifie\u2026ileDetails)\n            }");
    return result;
  }

  @Override
  public b_2 saveVerification(String pendingFileId, String recipientId) {
    j_2.f(pendingFileId, "pendingFileId");
    j_2.f(recipientId, "recipientId");

    VerifiedPendingEntity entity = new VerifiedPendingEntity(
            0L,
            pendingFileId,
            recipientId,
            1,
            null
    );

    return this.database.templateDao().insertRole(entity);
  }
}
