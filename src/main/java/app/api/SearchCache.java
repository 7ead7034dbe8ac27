package app.api;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Search over the cached documents, and the saved search history.
 * Implemented by app.repository.DocumentSearchRepository.
 */
public interface SearchCache {
    Completable addSearchHistory(String text);

    Single getSearchHistory();

    Flowable searchDocuments(String queryString);

    Completable deleteSearchHistory(long id);
}
