package app.api;

import io.reactivex.Single;

/**
 * Lapsed (expired or declined) files from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.LapsedFilesRepository.
 */
public interface LapsedCache extends ServiceQueryB {
    Single getOldestFiles();

    Single getOldestFilesInRange(long rangeStart, long rangeEnd);

    Single getOldestFilesBetween(long rangeStart, long rangeEnd);

    Single getOldestFilesAll();

    Single getLatestFilesInRange(long rangeStart, long rangeEnd);

    Single getLatestFiles();

    Single getLatestFilesBetween(long rangeStart, long rangeEnd);

    Single getLatestFilesAll();

    // The same queries under the names of ServiceQueryB, in its declaration order.

    @Override
    default Single a() {
        return getOldestFiles();
    }

    @Override
    default Single b(long documentId, long div) {
        return getOldestFilesInRange(documentId, div);
    }

    @Override
    default Single c(long contactId, long page) {
        return getOldestFilesBetween(contactId, page);
    }

    @Override
    default Single d() {
        return getOldestFilesAll();
    }

    @Override
    default Single e(long documentId, long page) {
        return getLatestFilesInRange(documentId, page);
    }

    @Override
    default Single f() {
        return getLatestFiles();
    }

    @Override
    default Single g(long contactId, long docId) {
        return getLatestFilesBetween(contactId, docId);
    }

    @Override
    default Single h() {
        return getLatestFilesAll();
    }
}
