/*
 * Serves the signed-in user's signed documents from the local database. Each public query calls a
 * method on RecordDao with the user's email, and for the range variants also start and end, which
 * returns an RxJava Single. The list that Single emits is then converted by SignedDocumentMapper.
 * The email is read once in the constructor, and no results are kept between calls.
 */
package app.repository;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import io.reactivex.Single;

import java.util.List;

import app.pending.dao.RecordDao;

import app.prefs.SecurePreferences;

import app.api.SignedDocumentsCache;

import app.mapping.SignedDocumentMapper;

public final class SignedDocumentRepository implements SignedDocumentsCache {

    /**
     * Holds the user's email, or an empty string when none is stored. It is read only during
     * construction, so a later sign-in does not change it.
     */
    private final String userId;
    private final RecordDao signedDao;
    private final SignedDocumentMapper signedMapper;

    public SignedDocumentRepository(SecurePreferences sharedPref, SignEasyDatabase signEasyDatabase, SignedDocumentMapper signedMapper) {
        this.signedMapper = signedMapper;
        String userEmail = sharedPref.getUserEmail();
        this.userId = userEmail == null ? "" : userEmail;
        // The DAO comes from the database's signedDao accessor and is reused by every query.
        this.signedDao = signEasyDatabase.signedDao();
    }

    @Override
    public Single getOldestSigned() {
        // Whatever the DAO's Single emits is cast to a raw List and mapped. On failure map is not
        // called, and the error reaches the subscriber as is.
        Single t = this.signedDao.removeForUser(this.userId).map(it -> SignedDocumentRepository.mapOldestSigned(SignedDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getAllOldestSigned() {
        Single t = this.signedDao.fetchLatest(this.userId).map(it -> SignedDocumentRepository.mapAllOldestSigned(SignedDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestSigned() {
        Single t = this.signedDao.clearForUser(this.userId).map(it -> SignedDocumentRepository.mapLatestSigned(SignedDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestSignedInRange(long start, long end) {
        // start and end are passed through without checks; the DAO query decides what they bound.
        Single t = this.signedDao.fetchPageByDate(this.userId, start, end).map(it -> SignedDocumentRepository.mapLatestSignedInRange(SignedDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getOldestSignedInRange(long start, long end) {
        Single t = this.signedDao.fetchRange(this.userId, start, end).map(it -> SignedDocumentRepository.mapOldestSignedInRange(SignedDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getAllLatestSigned() {
        Single t = this.signedDao.fetchRecent(this.userId).map(it -> SignedDocumentRepository.mapAllLatestSigned(SignedDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getLatestSignedWithin(long start, long end) {
        Single t = this.signedDao.fetchPage(this.userId, start, end).map(it -> SignedDocumentRepository.mapLatestSignedWithin(SignedDocumentRepository.this, (List) it));
        return t;
    }

    @Override
    public Single getOldestSignedWithin(long start, long end) {
        // This range query forwards the same three arguments to deleteOlderThan and maps its
        // emitted list like the others.
        Single t = this.signedDao.deleteOlderThan(this.userId, start, end).map(it -> SignedDocumentRepository.mapOldestSignedWithin(SignedDocumentRepository.this, (List) it));
        return t;
    }

    /**
     * Each of the eight static helpers below applies toSignedDocuments and receives the repository
     * explicitly because it is static. An exception thrown by the mapper inside map becomes an
     * error on the Single.
     */
    private static final List mapLatestSignedWithin(SignedDocumentRepository repository, List it) {
        return repository.signedMapper.toSignedDocuments(it);
    }

    private static final List mapAllLatestSigned(SignedDocumentRepository repository, List it) {
        return repository.signedMapper.toSignedDocuments(it);
    }

    private static final List mapLatestSignedInRange(SignedDocumentRepository repository, List it) {
        return repository.signedMapper.toSignedDocuments(it);
    }

    private static final List mapLatestSigned(SignedDocumentRepository repository, List it) {
        return repository.signedMapper.toSignedDocuments(it);
    }

    private static final List mapOldestSignedWithin(SignedDocumentRepository repository, List it) {
        return repository.signedMapper.toSignedDocuments(it);
    }

    private static final List mapOldestSigned(SignedDocumentRepository repository, List it) {
        return repository.signedMapper.toSignedDocuments(it);
    }

    private static final List mapOldestSignedInRange(SignedDocumentRepository repository, List it) {
        return repository.signedMapper.toSignedDocuments(it);
    }

    /**
     * Used by getAllOldestSigned.
     */
    private static final List mapAllOldestSigned(SignedDocumentRepository repository, List it) {
        return repository.signedMapper.toSignedDocuments(it);
    }
}
