package app.api;

import io.reactivex.Single;

/**
 * Original (unsigned) documents from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.OriginalDocumentRepository.
 */
public interface OriginalDocumentsCache {
    Single getOldestOriginals();

    Single getAllOldestOriginals();

    Single getOldestOriginalsInRange(long start, long end);

    Single getLatestOriginalsInRange(long start, long end);

    Single getLatestOriginals();

    Single getAllLatestOriginals();

    Single getLatestOriginalsWithin(long start, long end);

    Single getOldestOriginalsWithin(long start, long end);
}
