package api;

import io.reactivex.Single;

/**
 * Recent documents of every kind from the local database, all or within a time range.
 * Implemented by app.repository.DocumentRepository.
 */
public interface RecentDocumentsSource {
    Single documentsAll();

    Single documentsBetween(long startTime, long endTime);
}
