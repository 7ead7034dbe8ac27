/*
 * Each public method runs one query on the lapsed DAO with the cached user email, plus a range
 * where given. Its flatMap passes the resulting rows to a matching private helper. Each helper
 * converts the rows with the pending mapper's lapsed conversion, using the pending DAO and email,
 * and emits them wrapped in LapsedDetails. The email and both DAOs are fixed at construction, so
 * an instance serves only the user who was logged in at that moment.
 */
package app.repository;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.LapsedDetails;

import io.reactivex.SingleSource;
import io.reactivex.Single;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

import app.api.LapsedCache;
import app.mapping.PendingDocumentMapper;
import app.pending.dao.WfoRecipientDocumentWriter;
import app.prefs.SecurePreferences;
import dao.VerifiedPendingDao;

/**
 * Loads the logged-in user's lapsed documents from the local database and wraps them in
 * {@link LapsedDetails}.
 */
public final class LapsedFilesRepository implements LapsedCache {
    /**
     * Snapshotted once in the constructor with null replaced by an empty string; a later change to
     * the stored email is not seen by this instance.
     */
    private final String userEmail;
    /**
     * Obtained from lapsedDao() and used for every query in this class.
     */
    private final WfoRecipientDocumentWriter lapsedDao;
    /**
     * Not queried here directly; it is handed to the mapper in every helper.
     */
    private final VerifiedPendingDao pendingDao;
    private final PendingDocumentMapper pendingMapper;

    public LapsedFilesRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase, 
            PendingDocumentMapper pendingMapper) {
        Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
        Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
        Intrinsics.checkNotNullParameter(pendingMapper, "pendingMapper");
        this.pendingMapper = pendingMapper;
        String email = sharedPref.getUserEmail();
        this.userEmail = email == null ? "" : email;
        this.lapsedDao = signEasyDatabase.lapsedDao();
        this.pendingDao = signEasyDatabase.pendingDao();
    }

    /**
     * All eight helpers have the same body and differ only in the public method that calls them.
     * Single.just wraps a list that has already been built, so the mapping runs inside the flatMap
     * when the DAO query emits. An empty row list still yields a LapsedDetails holding whatever
     * the mapper returns for it.
     */
    private static final SingleSource toOldestDetails(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        Intrinsics.checkNotNullParameter(lapsedFilesRepository, "lapsedFilesRepository");
        Intrinsics.checkNotNullParameter(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return Single.just(new LapsedDetails(pendingDocuments));
    }

    private static final SingleSource toLatestDetails(LapsedFilesRepository lapsedFilesRepository, 
            List it) {
        Intrinsics.checkNotNullParameter(lapsedFilesRepository, "lapsedFilesRepository");
        Intrinsics.checkNotNullParameter(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return Single.just(new LapsedDetails(pendingDocuments));
    }

    private static final SingleSource toLatestDetailsBetween(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        Intrinsics.checkNotNullParameter(lapsedFilesRepository, "lapsedFilesRepository");
        Intrinsics.checkNotNullParameter(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return Single.just(new LapsedDetails(pendingDocuments));
    }

    private static final SingleSource toLatestDetailsAll(LapsedFilesRepository lapsedFilesRepository, 
            List it) {
        Intrinsics.checkNotNullParameter(lapsedFilesRepository, "lapsedFilesRepository");
        Intrinsics.checkNotNullParameter(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return Single.just(new LapsedDetails(pendingDocuments));
    }

    private static final SingleSource toOldestDetailsAll(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        Intrinsics.checkNotNullParameter(lapsedFilesRepository, "lapsedFilesRepository");
        Intrinsics.checkNotNullParameter(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return Single.just(new LapsedDetails(pendingDocuments));
    }

    private static final SingleSource toOldestDetailsBetween(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        Intrinsics.checkNotNullParameter(lapsedFilesRepository, "lapsedFilesRepository");
        Intrinsics.checkNotNullParameter(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return Single.just(new LapsedDetails(pendingDocuments));
    }

    private static final SingleSource toOldestDetailsInRange(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        Intrinsics.checkNotNullParameter(lapsedFilesRepository, "lapsedFilesRepository");
        Intrinsics.checkNotNullParameter(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return Single.just(new LapsedDetails(pendingDocuments));
    }

    private static final SingleSource toLatestDetailsInRange(LapsedFilesRepository 
            lapsedFilesRepository, List it) {
        Intrinsics.checkNotNullParameter(lapsedFilesRepository, "lapsedFilesRepository");
        Intrinsics.checkNotNullParameter(it, "it");
        List pendingDocuments = lapsedFilesRepository.pendingMapper
                .toLapsedRecipientDocuments(it, lapsedFilesRepository.pendingDao, 
                        lapsedFilesRepository.userEmail);
        return Single.just(new LapsedDetails(pendingDocuments));
    }

    @Override
    public Single getOldestFiles() {
        // countPending's emitted value is cast to a List and mapped; an error from the query skips
        // the helper and reaches the subscriber unchanged.
        Single oldest = this.lapsedDao.countPending(this.userEmail)
                .flatMap(files -> toOldestDetails(this, (List) files));
        Intrinsics.checkNotNullExpressionValue(oldest, "lapsedDao.getOldestFiles\u2026ls(lapsedDocs))\n        }");
        return oldest;
    }

    @Override
    public Single getOldestFilesInRange(long rangeStart, long rangeEnd) {
        // rangeStart and rangeEnd are passed through in that order with no check here that start
        // does not exceed end.
        Single oldest = this.lapsedDao.updateRecipient(this.userEmail, 
                rangeStart, rangeEnd).flatMap(files -> toOldestDetailsInRange(this, (List) files));
        Intrinsics.checkNotNullExpressionValue(oldest, "lapsedDao.getOldestFiles\u2026ls(lapsedDocs))\n        }");
        return oldest;
    }

    @Override
    public Single getOldestFilesBetween(long rangeStart, long rangeEnd) {
        // Same range arguments as getOldestFilesInRange, but this query is findInRangeByNameDesc
        // and the result goes through toOldestDetailsBetween.
        Single oldest = this.lapsedDao.findInRangeByNameDesc(this.userEmail, 
                rangeStart, rangeEnd).flatMap(files -> toOldestDetailsBetween(this, (List) files));
        Intrinsics.checkNotNullExpressionValue(oldest, "lapsedDao.getOldestFiles\u2026ls(lapsedDocs))\n        }");
        return oldest;
    }

    @Override
    public Single getOldestFilesAll() {
        // No range argument; deleteOrder's result is treated as the list of rows to map.
        Single oldest = this.lapsedDao.deleteOrder(this.userEmail)
                .flatMap(files -> toOldestDetailsAll(this, (List) files));
        Intrinsics.checkNotNullExpressionValue(oldest, "lapsedDao.getOldestFiles\u2026ls(lapsedDocs))\n        }");
        return oldest;
    }

    @Override
    public Single getLatestFilesInRange(long rangeStart, long rangeEnd) {
        // The range bounds go to getRange unchanged, and the rows are mapped by
        // toLatestDetailsInRange.
        Single latest = this.lapsedDao.getRange(this.userEmail, 
                rangeStart, rangeEnd).flatMap(files -> toLatestDetailsInRange(this, (List) files));
        Intrinsics.checkNotNullExpressionValue(latest, "lapsedDao.getLatestFiles\u2026ls(lapsedDocs))\n        }");
        return latest;
    }

    @Override
    public Single getLatestFiles() {
        // getPendingFile supplies the rows for the email-only latest query.
        Single latest = this.lapsedDao.getPendingFile(this.userEmail)
                .flatMap(files -> toLatestDetails(this, (List) files));
        Intrinsics.checkNotNullExpressionValue(latest, "lapsedDao.getLatestFiles\u2026ls(lapsedDocs))\n        }");
        return latest;
    }

    @Override
    public Single getLatestFilesBetween(long rangeStart, long rangeEnd) {
        // updateAttachments receives the email and both range bounds; its emitted list is
        // converted by toLatestDetailsBetween.
        Single latest = this.lapsedDao.updateAttachments(this.userEmail, 
                rangeStart, rangeEnd).flatMap(files -> toLatestDetailsBetween(this, (List) files));
        Intrinsics.checkNotNullExpressionValue(latest, "lapsedDao.getLatestFiles\u2026ls(lapsedDocs))\n        }");
        return latest;
    }

    @Override
    public Single getLatestFilesAll() {
        // findRecipientsByOrder takes only the email; its result is converted by
        // toLatestDetailsAll.
        Single latest = this.lapsedDao.findRecipientsByOrder(this.userEmail)
                .flatMap(files -> toLatestDetailsAll(this, (List) files));
        Intrinsics.checkNotNullExpressionValue(latest, "lapsedDao.getLatestFiles\u2026ls(lapsedDocs))\n        }");
        return latest;
    }
}
