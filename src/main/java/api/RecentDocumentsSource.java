package api;

import app.api.RecentCacheListing;

import io.reactivex.Single;

/**
 * Recent documents of every kind from the local database, all or within a time range.
 * Implemented by app.repository.DocumentRepository.
 */
public interface RecentDocumentsSource extends RecentCacheListing {
    Single documentsAll();

    Single documentsBetween(long startTime, long endTime);

    // The same queries under the names of RecentCacheListing (what the listing wrapper calls).

    @Override
    default Single syncRange(long start, long end) {
        return documentsBetween(start, end);
    }

    @Override
    default Single syncAll() {
        return documentsAll();
    }
}
