package app.api;

import io.reactivex.Single;

/**
 * Signed documents from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.SignedDocumentRepository.
 */
public interface SignedDocumentsCache extends ServiceQueryG, SignedCacheListing {
    Single getOldestSigned();

    Single getAllOldestSigned();

    Single getLatestSigned();

    Single getLatestSignedInRange(long start, long end);

    Single getOldestSignedInRange(long start, long end);

    Single getAllLatestSigned();

    Single getLatestSignedWithin(long start, long end);

    Single getOldestSignedWithin(long start, long end);

    // The same queries under the names of ServiceQueryG, in its declaration order.

    @Override
    default Single a() {
        return getOldestSigned();
    }

    @Override
    default Single b() {
        return getAllOldestSigned();
    }

    @Override
    default Single c() {
        return getLatestSigned();
    }

    @Override
    default Single d(long contactId, long page) {
        return getLatestSignedInRange(contactId, page);
    }

    @Override
    default Single e(long contactId, long page) {
        return getOldestSignedInRange(contactId, page);
    }

    @Override
    default Single f() {
        return getAllLatestSigned();
    }

    @Override
    default Single g(long contactId, long page) {
        return getLatestSignedWithin(contactId, page);
    }

    @Override
    default Single h(long contactId, long page) {
        return getOldestSignedWithin(contactId, page);
    }

    // The same queries under the names of SignedCacheListing (what the listing wrapper calls), in
    // ServiceQueryG's declaration order.

    @Override
    default Single fetchFolders() {
        return a();
    }

    @Override
    default Single fetchRootFolder() {
        return b();
    }

    @Override
    default Single createFolder() {
        return c();
    }

    @Override
    default Single moveFolder(long start, long end) {
        return d(start, end);
    }

    @Override
    default Single renameFolder(long start, long end) {
        return e(start, end);
    }

    @Override
    default Single fetchFolderTree() {
        return f();
    }

    @Override
    default Single deleteFolder(long start, long end) {
        return g(start, end);
    }

    @Override
    default Single copyFolder(long start, long end) {
        return h(start, end);
    }
}
