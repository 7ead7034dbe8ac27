package app.api;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Search over the cached documents, and the saved search history.
 * Implemented by app.repository.DocumentSearchRepository.
 */
public interface SearchCache extends SearchCacheListing {
    Completable addSearchHistory(String text);

    Single getSearchHistory();

    Flowable searchDocuments(String queryString);

    Completable deleteSearchHistory(long id);

    // The same calls under the names of SearchCacheListing (what the listing wrapper calls).

    @Override
    default Completable syncDocument(String text) {
        return addSearchHistory(text);
    }

    @Override
    default Single syncAllDocuments() {
        return getSearchHistory();
    }

    @Override
    default Flowable fetchSyncState(String queryString) {
        return searchDocuments(queryString);
    }

    @Override
    default Completable syncById(long id) {
        return deleteSearchHistory(id);
    }
}
