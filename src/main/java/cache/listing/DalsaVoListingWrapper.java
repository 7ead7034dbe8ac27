package cache.listing;

import hg.w_2;

import app.api.DalsaVoListing;
import app.purchase.data.TransactionApi;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts DalsaVoListing to TransactionApi; every method passes its arguments to the delegate
 * unchanged and returns whatever the delegate returns.
 */
public final class DalsaVoListingWrapper implements TransactionApi {
    private final DalsaVoListing delegate;


    public DalsaVoListingWrapper(DalsaVoListing dalsaVoListing) {
        super();

        // A null listing fails here, at construction, so the forwarding methods need no null
        // checks.
        Intrinsics.checkNotNullParameter(dalsaVoListing, "dalsaVoListing");
        delegate = dalsaVoListing;
    }

    @Override
    public w_2 startTransaction(long id1, long id2) {
        return delegate.startTransaction(id1, id2);
    }

    @Override
    public w_2 completeTransaction(long id1, long id2) {
        return delegate.completeTransaction(id1, id2);
    }

    @Override
    public w_2 cancelTransaction(long id1, long id2) {
        return delegate.cancelTransaction(id1, id2);
    }

    @Override
    public w_2 fetchTransactionStatus() {
        return delegate.fetchTransactionStatus();
    }

    @Override
    public w_2 fetchTransactionList() {
        return delegate.fetchTransactionList();
    }

    @Override
    public w_2 fetchTransactionHistory() {
        return delegate.fetchTransactionHistory();
    }

    @Override
    public w_2 fetchTransactionSummary() {
        return delegate.fetchTransactionSummary();
    }

    @Override
    public w_2 resumeTransaction(long id1, long id2) {
        return delegate.resumeTransaction(id1, id2);
    }
}
