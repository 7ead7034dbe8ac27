/*
 * Presents a RecentCacheListing as a SyncApi, passing syncRange's two long bounds and the
 * argument-free syncAll straight to it and returning its Single unchanged.
 */
package cache.listing;

import io.reactivex.Single;

import app.api.RecentCacheListing;
import app.purchase.data.SyncApi;
import kotlin.jvm.internal.Intrinsics;

public final class RecentCacheListingWrapper implements SyncApi {
    private final RecentCacheListing delegate;


    public RecentCacheListingWrapper(RecentCacheListing recentCacheListing) {
        super();

        // A null listing is refused when the wrapper is built.
        Intrinsics.checkNotNullParameter(recentCacheListing, "recentCacheListing");
        delegate = recentCacheListing;
    }

    @Override
    public Single syncRange(long id1, long id2) {
        return delegate.syncRange(id1, id2);
    }

    @Override
    public Single syncAll() {
        return delegate.syncAll();
    }
}
