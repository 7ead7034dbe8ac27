package app.api;

import io.reactivex.Single;

/**
 * Signed documents from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.SignedDocumentRepository.
 */
public interface SignedDocumentsCache {
    Single getOldestSigned();

    Single getAllOldestSigned();

    Single getLatestSigned();

    Single getLatestSignedInRange(long start, long end);

    Single getOldestSignedInRange(long start, long end);

    Single getAllLatestSigned();

    Single getLatestSignedWithin(long start, long end);

    Single getOldestSignedWithin(long start, long end);
}
