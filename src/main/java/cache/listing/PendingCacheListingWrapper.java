/*
 * Backs the TransactionApi interface with a PendingCacheListing: start, complete, cancel and
 * resume take two long ids and forward them in the same order, while the status, list, history and
 * summary queries take none. Every method returns the delegate's Single directly, so errors and
 * emissions come from the delegate alone.
 */
package cache.listing;

import io.reactivex.Single;

import app.api.PendingCacheListing;
import app.purchase.data.TransactionApi;
import kotlin.jvm.internal.Intrinsics;

public final class PendingCacheListingWrapper implements TransactionApi {
    private final PendingCacheListing delegate;


    public PendingCacheListingWrapper(PendingCacheListing pendingCacheListing) {
        super();

        // Rejecting a null listing up front is what lets the forwarding methods use delegate
        // without checks.
        Intrinsics.checkNotNullParameter(pendingCacheListing, "pendingCacheListing");
        delegate = pendingCacheListing;
    }

    @Override
    public Single startTransaction(long id1, long id2) {
        return delegate.startTransaction(id1, id2);
    }

    @Override
    public Single completeTransaction(long id1, long id2) {
        return delegate.completeTransaction(id1, id2);
    }

    @Override
    public Single cancelTransaction(long id1, long id2) {
        return delegate.cancelTransaction(id1, id2);
    }

    @Override
    public Single fetchTransactionStatus() {
        return delegate.fetchTransactionStatus();
    }

    @Override
    public Single fetchTransactionList() {
        return delegate.fetchTransactionList();
    }

    @Override
    public Single fetchTransactionHistory() {
        return delegate.fetchTransactionHistory();
    }

    @Override
    public Single fetchTransactionSummary() {
        return delegate.fetchTransactionSummary();
    }

    @Override
    public Single resumeTransaction(long id1, long id2) {
        return delegate.resumeTransaction(id1, id2);
    }
}
