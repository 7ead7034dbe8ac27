package app.api;

import io.reactivex.Single;

/**
 * Original (unsigned) documents from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.OriginalDocumentRepository.
 */
public interface OriginalDocumentsCache extends ServiceQueryC, OriginalCacheListing {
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

    // The same queries under the names of OriginalCacheListing (what the listing wrapper calls), in
    // ServiceQueryC's declaration order.

    @Override
    default Single fetchShares() {
        return a();
    }

    @Override
    default Single fetchSharedWithMe() {
        return b();
    }

    @Override
    default Single shareDocument(long start, long end) {
        return c(start, end);
    }

    @Override
    default Single unshareDocument(long start, long end) {
        return d(start, end);
    }

    @Override
    default Single fetchShareLinks() {
        return e();
    }

    @Override
    default Single fetchShareHistory() {
        return f();
    }

    @Override
    default Single updateShare(long start, long end) {
        return g(start, end);
    }

    @Override
    default Single revokeShare(long start, long end) {
        return h(start, end);
    }
}
