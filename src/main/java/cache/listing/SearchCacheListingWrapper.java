/*
 * Adapts a SearchCacheListing to DocumentSyncApi; most calls forward directly, but fetchSyncState
 * converts the delegate's result into an Observable before returning it.
 */
package cache.listing;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;

import app.api.SearchCacheListing;
import app.purchase.data.DocumentSyncApi;
import kotlin.jvm.internal.Intrinsics;

public final class SearchCacheListingWrapper implements DocumentSyncApi {
    private final SearchCacheListing delegate;


    public SearchCacheListingWrapper(SearchCacheListing searchCacheListing) {
        super();

        Intrinsics.checkNotNullParameter(searchCacheListing, "searchCacheListing");
        delegate = searchCacheListing;
    }

    @Override
    public Completable syncDocument(String text) {
        // A null text is refused before it reaches the delegate.
        Intrinsics.checkNotNullParameter(text, "text");
        return delegate.syncDocument(text);
    }

    @Override
    public Single syncAllDocuments() {
        return delegate.syncAllDocuments();
    }

    @Override
    public Observable fetchSyncState(String args) {
        // A null args is rejected here, though the failure message names it queryString.
        Intrinsics.checkNotNullParameter(args, "queryString");
        // The delegate's result is turned into an Observable, and the following check makes a null
        // conversion result fail at this point rather than later in a subscriber.
        Observable observable = delegate.fetchSyncState(args).toObservable();
        Intrinsics.checkNotNullExpressionValue(observable, "searchCacheListing.searc\u2026eryString).toObservable()");
        return observable;
    }

    @Override
    public Completable syncById(long id) {
        return delegate.syncById(id);
    }
}
