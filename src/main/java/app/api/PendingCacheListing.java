package app.api;

import io.reactivex.Single;

/**
 * Cached listing of pending documents, wrapped by cache.listing.PendingCacheListingWrapper. Pairs of longs arrive in the
 * order the wrapper received them.
 */
public interface PendingCacheListing {
    Single startTransaction(long start, long end);

    Single completeTransaction(long start, long end);

    Single cancelTransaction(long start, long end);

    Single fetchTransactionStatus();

    Single fetchTransactionList();

    Single fetchTransactionHistory();

    Single fetchTransactionSummary();

    Single resumeTransaction(long start, long end);
}
