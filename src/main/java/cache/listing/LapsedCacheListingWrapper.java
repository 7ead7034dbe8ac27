/*
 * Exposes a LapsedCacheListing through the InboxApi interface: every inbox operation, including
 * the ranged ones taking two long ids, is passed straight to the wrapped object and its Single is
 * returned as is. The wrapper holds only that delegate, so any scheduling or error behaviour comes
 * from the delegate's Singles.
 */
package cache.listing;

import io.reactivex.Single;

import app.api.LapsedCacheListing;
import app.purchase.data.InboxApi;
import kotlin.jvm.internal.Intrinsics;

public final class LapsedCacheListingWrapper implements InboxApi {
    private final LapsedCacheListing delegate;


    public LapsedCacheListingWrapper(LapsedCacheListing lapsedCacheListing) {
        super();

        // A null delegate fails here rather than at the first forwarded call.
        Intrinsics.checkNotNullParameter(lapsedCacheListing, "lapsedCacheListing");
        delegate = lapsedCacheListing;
    }

    @Override
    public Single fetchInbox() {
        return delegate.fetchInbox();
    }

    @Override
    public Single fetchInboxRange(long id1, long id2) {
        return delegate.fetchInboxRange(id1, id2);
    }

    @Override
    public Single markInboxRead(long id1, long id2) {
        return delegate.markInboxRead(id1, id2);
    }

    @Override
    public Single clearInbox() {
        return delegate.clearInbox();
    }

    @Override
    public Single fetchInboxPage(long id1, long id2) {
        return delegate.fetchInboxPage(id1, id2);
    }

    @Override
    public Single fetchInboxCount() {
        return delegate.fetchInboxCount();
    }

    @Override
    public Single archiveInbox(long id1, long id2) {
        return delegate.archiveInbox(id1, id2);
    }

    @Override
    public Single refreshInbox() {
        return delegate.refreshInbox();
    }
}
