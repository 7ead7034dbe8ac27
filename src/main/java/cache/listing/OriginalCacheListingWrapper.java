/*
 * Implements ShareApi on top of an OriginalCacheListing by handing each sharing call, including
 * the ones that take two long ids, to the wrapped object and returning the resulting Single
 * untouched. Argument order is preserved, so id1 and id2 reach the delegate exactly as the caller
 * passed them.
 */
package cache.listing;

import io.reactivex.Single;

import app.api.OriginalCacheListing;
import app.purchase.data.ShareApi;
import kotlin.jvm.internal.Intrinsics;

public final class OriginalCacheListingWrapper implements ShareApi {
    private final OriginalCacheListing delegate;


    public OriginalCacheListingWrapper(OriginalCacheListing originalCacheListing) {
        super();

        // Checking here means a null listing fails at construction instead of when a share method
        // is first called.
        Intrinsics.checkNotNullParameter(originalCacheListing, "originalCacheListing");
        delegate = originalCacheListing;
    }

    @Override
    public Single fetchShares() {
        return delegate.fetchShares();
    }

    @Override
    public Single fetchSharedWithMe() {
        return delegate.fetchSharedWithMe();
    }

    @Override
    public Single shareDocument(long id1, long id2) {
        return delegate.shareDocument(id1, id2);
    }

    @Override
    public Single unshareDocument(long id1, long id2) {
        return delegate.unshareDocument(id1, id2);
    }

    @Override
    public Single fetchShareLinks() {
        return delegate.fetchShareLinks();
    }

    @Override
    public Single fetchShareHistory() {
        return delegate.fetchShareHistory();
    }

    @Override
    public Single updateShare(long id1, long id2) {
        return delegate.updateShare(id1, id2);
    }

    @Override
    public Single revokeShare(long id1, long id2) {
        return delegate.revokeShare(id1, id2);
    }
}
