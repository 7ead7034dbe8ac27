package app.repository;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.LapsedDetails;

import hg.a0_2;
import hg.w_2;

import java.util.List;

import app.api.LapsedCache;
import app.mapping.PendingDocumentMapper;
import app.pending.dao.TemplateDao;
import app.pending.dao.WfoRecipientDocumentWriter;
import app.prefs.SecurePreferences;

/**
 * Loads the logged-in user's lapsed documents from the local database and wraps them in
 * {@link LapsedDetails}.
 */
public final class LapsedFilesRepository implements LapsedCache {
    private final String userEmail;
    private final WfoRecipientDocumentWriter lapsedDao;
    private final TemplateDao pendingDao;
    private final PendingDocumentMapper pendingMapper;

    /**
     * Every DAO query below is scoped by the user email read here and the two DAOs fetched here,
     * so they are fixed for the life of the instance.
     */
    public LapsedFilesRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase, 
            PendingDocumentMapper pendingMapper) {
        th.j_2.f(sharedPref, "sharedPref");
        th.j_2.f(signEasyDatabase, "signEasyDatabase");
        th.j_2.f(pendingMapper, "pendingMapper");
        this.pendingMapper = pendingMapper;
        String email = sharedPref.getUserEmail();
        // A missing stored email becomes the empty string, so the queries always get a non-null
        // email. The email is never re-read, so a user change after construction does not reach
        // this instance.
        this.userEmail = email == null ? "" : email;
        this.lapsedDao = signEasyDatabase.lapsedDao();
        this.pendingDao = signEasyDatabase.pendingDao();
    }

    /**
     * Maps one query result to LapsedDetails. The mapper also needs the pending DAO and the user
     * email. The seven helpers below have the same body, so which rows are used and in what order
     * depends only on the DAO query that feeds each helper.
     */
    private static final a0_2 toOldestDetails(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        th.j_2.f(lapsedFilesRepository, "this$0");
        th.j_2.f(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return w_2.s(new LapsedDetails(pendingDocuments));
    }

    private static final a0_2 toLatestDetails(LapsedFilesRepository lapsedFilesRepository, 
            List it) {
        th.j_2.f(lapsedFilesRepository, "this$0");
        th.j_2.f(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return w_2.s(new LapsedDetails(pendingDocuments));
    }

    private static final a0_2 toLatestDetailsBetween(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        th.j_2.f(lapsedFilesRepository, "this$0");
        th.j_2.f(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return w_2.s(new LapsedDetails(pendingDocuments));
    }

    private static final a0_2 toLatestDetailsAll(LapsedFilesRepository lapsedFilesRepository, 
            List it) {
        th.j_2.f(lapsedFilesRepository, "this$0");
        th.j_2.f(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return w_2.s(new LapsedDetails(pendingDocuments));
    }

    private static final a0_2 toOldestDetailsAll(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        th.j_2.f(lapsedFilesRepository, "this$0");
        th.j_2.f(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return w_2.s(new LapsedDetails(pendingDocuments));
    }

    private static final a0_2 toOldestDetailsBetween(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        th.j_2.f(lapsedFilesRepository, "this$0");
        th.j_2.f(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return w_2.s(new LapsedDetails(pendingDocuments));
    }

    private static final a0_2 toOldestDetailsInRange(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        th.j_2.f(lapsedFilesRepository, "this$0");
        th.j_2.f(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return w_2.s(new LapsedDetails(pendingDocuments));
    }

    private static final a0_2 toLatestDetailsInRange(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        th.j_2.f(lapsedFilesRepository, "this$0");
        th.j_2.f(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return w_2.s(new LapsedDetails(pendingDocuments));
    }

    /**
     * Each getter pairs one lapsedDao query with one mapping helper. To add a variant, add both
     * and keep the user email as the first query argument.
     */
    @Override
    public w_2 getOldestFiles() {
        w_2 oldest = this.lapsedDao.countPending(this.userEmail)
                .o(files -> toOldestDetails(this, (List) files));
        th.j_2.e(oldest, "lapsedDao.getOldestFiles\u2026ls(lapsedDocs))\n        }");
        return oldest;
    }

    @Override
    public w_2 getOldestFilesInRange(long rangeStart, long rangeEnd) {
        // rangeStart and rangeEnd go to the DAO unchecked. A start after the end is not rejected
        // or swapped here.
        w_2 oldest = this.lapsedDao.updateRecipient(this.userEmail, 
                rangeStart, rangeEnd).o(files -> toOldestDetailsInRange(this, (List) files));
        th.j_2.e(oldest, "lapsedDao.getOldestFiles\u2026ls(lapsedDocs))\n        }");
        return oldest;
    }

    @Override
    public w_2 getOldestFilesBetween(long rangeStart, long rangeEnd) {
        // The range is passed through as given, as in the other range queries.
        w_2 oldest = this.lapsedDao.updateRange(this.userEmail, 
                rangeStart, rangeEnd).o(files -> toOldestDetailsBetween(this, (List) files));
        th.j_2.e(oldest, "lapsedDao.getOldestFiles\u2026ls(lapsedDocs))\n        }");
        return oldest;
    }

    @Override
    public w_2 getOldestFilesAll() {
        w_2 oldest = this.lapsedDao.deleteOrder(this.userEmail)
                .o(files -> toOldestDetailsAll(this, (List) files));
        th.j_2.e(oldest, "lapsedDao.getOldestFiles\u2026ls(lapsedDocs))\n        }");
        return oldest;
    }

    @Override
    public w_2 getLatestFilesInRange(long rangeStart, long rangeEnd) {
        // Same argument order as the oldest-first range queries: user email, then the range start,
        // then the range end.
        w_2 latest = this.lapsedDao.getRange(this.userEmail, 
                rangeStart, rangeEnd).o(files -> toLatestDetailsInRange(this, (List) files));
        th.j_2.e(latest, "lapsedDao.getLatestFiles\u2026ls(lapsedDocs))\n        }");
        return latest;
    }

    @Override
    public w_2 getLatestFiles() {
        w_2 latest = this.lapsedDao.getPendingFile(this.userEmail)
                .o(files -> toLatestDetails(this, (List) files));
        th.j_2.e(latest, "lapsedDao.getLatestFiles\u2026ls(lapsedDocs))\n        }");
        return latest;
    }

    @Override
    public w_2 getLatestFilesBetween(long rangeStart, long rangeEnd) {
        w_2 latest = this.lapsedDao.updateAttachments(this.userEmail, 
                rangeStart, rangeEnd).o(files -> toLatestDetailsBetween(this, (List) files));
        th.j_2.e(latest, "lapsedDao.getLatestFiles\u2026ls(lapsedDocs))\n        }");
        return latest;
    }

    @Override
    public w_2 getLatestFilesAll() {
        w_2 latest = this.lapsedDao.findRecipientsByOrder(this.userEmail)
                .o(files -> toLatestDetailsAll(this, (List) files));
        th.j_2.e(latest, "lapsedDao.getLatestFiles\u2026ls(lapsedDocs))\n        }");
        return latest;
    }
}
