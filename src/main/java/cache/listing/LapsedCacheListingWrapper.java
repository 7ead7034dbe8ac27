package cache.listing;

import hg.w_2;

import app.api.LapsedCacheListing;
import app.purchase.data.InboxApi;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts LapsedCacheListing to InboxApi; each method forwards its arguments unchanged and returns
 * the delegate's result as is.
 */
public final class LapsedCacheListingWrapper implements InboxApi {
    private final LapsedCacheListing delegate;


    public LapsedCacheListingWrapper(LapsedCacheListing lapsedCacheListing) {
        super();

        // A null listing fails here, at construction, rather than on the first call.
        Intrinsics.checkNotNullParameter(lapsedCacheListing, "lapsedCacheListing");
        delegate = lapsedCacheListing;
    }

    @Override
    public w_2 fetchInbox() {
        return delegate.fetchInbox();
    }

    @Override
    public w_2 fetchInboxRange(long id1, long id2) {
        return delegate.fetchInboxRange(id1, id2);
    }

    @Override
    public w_2 markInboxRead(long id1, long id2) {
        return delegate.markInboxRead(id1, id2);
    }

    @Override
    public w_2 clearInbox() {
        return delegate.clearInbox();
    }

    @Override
    public w_2 fetchInboxPage(long id1, long id2) {
        return delegate.fetchInboxPage(id1, id2);
    }

    @Override
    public w_2 fetchInboxCount() {
        return delegate.fetchInboxCount();
    }

    @Override
    public w_2 archiveInbox(long id1, long id2) {
        return delegate.archiveInbox(id1, id2);
    }

    @Override
    public w_2 refreshInbox() {
        return delegate.refreshInbox();
    }
}
