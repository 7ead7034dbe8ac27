package app.api;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Cached document search and search history, wrapped by cache.listing.SearchCacheListingWrapper.
 */
public interface SearchCacheListing {
    Completable syncDocument(String text);

    Single syncAllDocuments();

    Flowable fetchSyncState(String queryString);

    Completable syncById(long id);
}
