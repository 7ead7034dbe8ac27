/*
 * Serves the signed-in user's original documents from the local database. Each public query calls
 * a method on the recipient DAO with the user's email, and for the range variants also start and
 * end, which returns an RxJava Single. The list that Single emits is then converted by
 * OriginalDocumentMapper. The email is read once at construction. Nothing is stored between calls,
 * so each call builds a new mapped Single.
 */
package app.repository;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import io.reactivex.Single;

import java.util.List;

import app.pending.dao.NysRecipientDao;

import app.prefs.SecurePreferences;

import app.api.OriginalDocumentsCache;

import app.mapping.OriginalDocumentMapper;

public final class OriginalDocumentRepository implements OriginalDocumentsCache {

    /**
     * Holds the user's email, or an empty string if the preferences have none. It is fixed for the
     * life of the instance because it is read only in the constructor.
     */
    private final String userId;
    private final NysRecipientDao originalDao;
    private final OriginalDocumentMapper originalMapper;

    public OriginalDocumentRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase, OriginalDocumentMapper originalMapper) {
        this.originalMapper = originalMapper;
        String userEmail = sharedPref.getUserEmail();
        this.userId = userEmail == null ? "" : userEmail;
        // The DAO is taken from the database once and shared by every query method.
        this.originalDao = signEasyDatabase.nysRecipientDao();
    }

    @Override
    public Single getOldestOriginals() {
        // The emitted value is cast to a raw List before mapping. If the source Single fails, map
        // is skipped and the error passes straight to the subscriber.
        Single t = this.originalDao.observeSigned(this.userId).map(it -> OriginalDocumentRepository.mapOldestOriginals(OriginalDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getAllOldestOriginals() {
        Single t = this.originalDao.observeCount(this.userId).map(it -> OriginalDocumentRepository.mapAllOldestOriginals(OriginalDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getOldestOriginalsInRange(long start, long end) {
        // start and end are forwarded unchanged; their order and inclusiveness are defined by the
        // DAO query.
        Single t = this.originalDao.observeOrders(this.userId, start, end).map(it -> OriginalDocumentRepository.mapOldestOriginalsInRange(OriginalDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestOriginalsInRange(long start, long end) {
        Single t = this.originalDao.observeRecipientsInRange(this.userId, start, end).map(it -> OriginalDocumentRepository.mapLatestOriginalsInRange(OriginalDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestOriginals() {
        Single t = this.originalDao.observeStatus(this.userId).map(it -> OriginalDocumentRepository.mapLatestOriginals(OriginalDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getAllLatestOriginals() {
        Single t = this.originalDao.observeEmail(this.userId).map(it -> OriginalDocumentRepository.mapAllLatestOriginals(OriginalDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestOriginalsWithin(long start, long end) {
        Single t = this.originalDao.observeVerification(this.userId, start, end).map(it -> OriginalDocumentRepository.mapLatestOriginalsWithin(OriginalDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getOldestOriginalsWithin(long start, long end) {
        // Same range pattern as above, with the bounds passed through unchanged to
        // observeAttachments.
        Single t = this.originalDao.observeAttachments(this.userId, start, end).map(it -> OriginalDocumentRepository.mapOldestOriginalsWithin(OriginalDocumentRepository.this, (List) it));
        return t;
    }

    /**
     * Each of the eight static helpers below performs the same toOriginalDocuments conversion and
     * receives the repository as an explicit argument. Any exception thrown by the mapper inside
     * map becomes an error on the returned Single.
     */
    private static final List mapLatestOriginalsWithin(OriginalDocumentRepository repository, List it) {
        return repository.originalMapper.toOriginalDocuments(it);
    }

    private static final List mapLatestOriginals(OriginalDocumentRepository repository, List it) {
        return repository.originalMapper.toOriginalDocuments(it);
    }

    private static final List mapLatestOriginalsInRange(OriginalDocumentRepository repository, List it) {
        return repository.originalMapper.toOriginalDocuments(it);
    }

    private static final List mapAllLatestOriginals(OriginalDocumentRepository repository, List it) {
        return repository.originalMapper.toOriginalDocuments(it);
    }

    private static final List mapOldestOriginalsWithin(OriginalDocumentRepository repository, List it) {
        return repository.originalMapper.toOriginalDocuments(it);
    }

    private static final List mapOldestOriginals(OriginalDocumentRepository repository, List it) {
        return repository.originalMapper.toOriginalDocuments(it);
    }

    private static final List mapOldestOriginalsInRange(OriginalDocumentRepository repository, List it) {
        return repository.originalMapper.toOriginalDocuments(it);
    }

    /**
     * Used by getAllOldestOriginals.
     */
    private static final List mapAllOldestOriginals(OriginalDocumentRepository repository, List it) {
        return repository.originalMapper.toOriginalDocuments(it);
    }
}
