package cache.listing;

import hg.w_2;

import app.api.OriginalCacheListing;
import app.purchase.data.ShareApi;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts OriginalCacheListing to ShareApi; every method is a plain pass-through to the delegate,
 * with arguments and result unchanged.
 */
public final class OriginalCacheListingWrapper implements ShareApi {
    private final OriginalCacheListing delegate;


    public OriginalCacheListingWrapper(OriginalCacheListing originalCacheListing) {
        super();

        // A null listing fails here, at construction, rather than on the first call.
        Intrinsics.checkNotNullParameter(originalCacheListing, "originalCacheListing");
        delegate = originalCacheListing;
    }

    @Override
    public w_2 fetchShares() {
        return delegate.fetchShares();
    }

    @Override
    public w_2 fetchSharedWithMe() {
        return delegate.fetchSharedWithMe();
    }

    @Override
    public w_2 shareDocument(long id1, long id2) {
        return delegate.shareDocument(id1, id2);
    }

    @Override
    public w_2 unshareDocument(long id1, long id2) {
        return delegate.unshareDocument(id1, id2);
    }

    @Override
    public w_2 fetchShareLinks() {
        return delegate.fetchShareLinks();
    }

    @Override
    public w_2 fetchShareHistory() {
        return delegate.fetchShareHistory();
    }

    @Override
    public w_2 updateShare(long id1, long id2) {
        return delegate.updateShare(id1, id2);
    }

    @Override
    public w_2 revokeShare(long id1, long id2) {
        return delegate.revokeShare(id1, id2);
    }
}
