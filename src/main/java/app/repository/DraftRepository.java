/*
 * Serves the signed-in user's draft documents from the local database. Each public query asks the
 * recipient-document DAO for an RxJava Single of rows, scoped by the user's email and, for the
 * range variants, by start and end. It then maps the emitted list through DraftDocumentMapper. The
 * email is read once when the object is built. Results are not kept in fields, so every call
 * returns a new Single over a fresh query.
 */
package app.repository;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import io.reactivex.Single;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.api.DraftDocumentsCache;

import app.mapping.DraftDocumentMapper;

import app.pending.dao.RecipientDocumentDao;

import app.prefs.SecurePreferences;

public final class DraftRepository implements DraftDocumentsCache {

    /**
     * Holds the user's email, or an empty string when none is stored. Because it is read only in
     * the constructor, a later change of account does not reach this instance.
     */
    private final String userId;
    private final RecipientDocumentDao draftDao;
    private final DraftDocumentMapper draftMapper;

    /**
     * The DAO is fetched from the database once here and then reused by every query.
     */
    public DraftRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase, DraftDocumentMapper draftMapper) {
        this.draftMapper = draftMapper;
        String userEmail = sharedPref.getUserEmail();
        this.userId = userEmail == null ? "" : userEmail;
        this.draftDao = signEasyDatabase.recipientDocumentDao();
    }

    @Override
    public Single getOldestDrafts() {
        // The emitted value is cast to a raw List. map is not invoked when the source Single
        // fails, so a database error reaches the subscriber unmapped.
        Single t = this.draftDao.observeSignedRecipients(this.userId).map(it -> DraftRepository.mapOldestDrafts(DraftRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getOldestDraftsWithin(long start, long end) {
        // start and end are passed through unchecked; the DAO query decides their meaning and
        // whether the bounds are inclusive.
        Single t = this.draftDao.observeRecent(this.userId, start, end).map(it -> DraftRepository.mapOldestDraftsWithin(DraftRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getOldestDraftsInRange(long start, long end) {
        Single t = this.draftDao.observeCreated(this.userId, start, end).map(it -> DraftRepository.mapOldestDraftsInRange(DraftRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestDrafts() {
        Single t = this.draftDao.observeDocument(this.userId).map(it -> DraftRepository.mapLatestDrafts(DraftRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getAllLatestDrafts() {
        Single t = this.draftDao.observeSigned(this.userId).map(it -> DraftRepository.mapAllLatestDrafts(DraftRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestDraftsInRange(long start, long end) {
        Single t = this.draftDao.observeOrdered(this.userId, start, end).map(it -> DraftRepository.mapLatestDraftsInRange(DraftRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestDraftsWithin(long start, long end) {
        Single t = this.draftDao.observePageByTime(this.userId, start, end).map(it -> DraftRepository.mapLatestDraftsWithin(DraftRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getAllOldestDrafts() {
        Single t = this.draftDao.observeFileIds(this.userId).map(it -> DraftRepository.mapAllOldestDrafts(DraftRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getDraftDocuments() {
        // The id list is fixed, so this query takes no arguments and always requests the same two
        // ids for the user.
        List<String> drafts = CollectionsKt.listOf(new String[]{"1", "3"});
        Single t = this.draftDao.observeByIds(this.userId, drafts).map(it -> DraftRepository.mapDraftDocuments(DraftRepository.this, (List) it));
        return t;
    }

    /**
     * Each of the nine static helpers below applies the same conversion, toDraftDocuments. The
     * only difference between them is which query uses each one. Each takes the repository
     * explicitly because it is static. An exception thrown by the mapper inside map becomes an
     * error signal on the Single.
     */
    private static final List mapOldestDrafts(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }

    private static final List mapOldestDraftsWithin(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }

    private static final List mapOldestDraftsInRange(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }

    private static final List mapLatestDrafts(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }

    private static final List mapAllLatestDrafts(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }

    private static final List mapLatestDraftsInRange(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }

    private static final List mapLatestDraftsWithin(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }

    private static final List mapAllOldestDrafts(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }

    /**
     * Used only by getDraftDocuments for the fixed-id query.
     */
    private static final List mapDraftDocuments(DraftRepository repository, List it) {
        return repository.draftMapper.toDraftDocuments(it);
    }
}
