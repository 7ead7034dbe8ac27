package app.api;

import io.reactivex.Single;

/**
 * Draft documents from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.DraftRepository.
 */
public interface DraftDocumentsCache extends draftcache.DraftCacheListing {
    Single getOldestDrafts();

    Single getOldestDraftsWithin(long start, long end);

    Single getOldestDraftsInRange(long start, long end);

    Single getLatestDrafts();

    Single getAllLatestDrafts();

    Single getLatestDraftsInRange(long start, long end);

    Single getLatestDraftsWithin(long start, long end);

    Single getAllOldestDrafts();

    Single getDraftDocuments();

    @Override
    default Single listDrafts() {
        return getDraftDocuments();
    }
}
