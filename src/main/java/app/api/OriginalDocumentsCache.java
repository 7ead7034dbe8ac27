package app.api;

import io.reactivex.Single;

/**
 * Original (unsigned) documents from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.OriginalDocumentRepository.
 */
public interface OriginalDocumentsCache extends ServiceQueryC {
    Single getOldestOriginals();

    Single getAllOldestOriginals();

    Single getOldestOriginalsInRange(long start, long end);

    Single getLatestOriginalsInRange(long start, long end);

    Single getLatestOriginals();

    Single getAllLatestOriginals();

    Single getLatestOriginalsWithin(long start, long end);

    Single getOldestOriginalsWithin(long start, long end);

    // The same queries under the names of ServiceQueryC, in its declaration order.

    @Override
    default Single a() {
        return getOldestOriginals();
    }

    @Override
    default Single b() {
        return getAllOldestOriginals();
    }

    @Override
    default Single c(long contactId, long docId) {
        return getOldestOriginalsInRange(contactId, docId);
    }

    @Override
    default Single d(long division, long count) {
        return getLatestOriginalsInRange(division, count);
    }

    @Override
    default Single e() {
        return getLatestOriginals();
    }

    @Override
    default Single f() {
        return getAllLatestOriginals();
    }

    @Override
    default Single g(long contactId, long isSigner) {
        return getLatestOriginalsWithin(contactId, isSigner);
    }

    @Override
    default Single h(long contactId, long i) {
        return getOldestOriginalsWithin(contactId, i);
    }
}
