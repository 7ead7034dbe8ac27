package api;

import app.api.PendingCacheListing;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Pending documents and their count from the local database.
 * Implemented by app.repository.PendingDocumentRepository.
 */
public interface PendingDocumentsSource extends PendingCacheListing {
    Flowable pendingDocumentsCount();

    Single pendingDetailsSince(long startTime, long endTime);

    Single pendingDetailsInRange(long startTime, long endTime);

    Single pendingDetailsForRange(long startTime, long endTime);

    Single pendingDetailsOverdue();

    Single pendingDetailsPending();

    Single pendingDetailsRecent();

    Single pendingDetailsAll();

    Single pendingDetailsBetween(long startTime, long endTime);

    // The same queries under the names of PendingCacheListing (what the listing wrapper calls), each
    // paired by the sort that PendingListViewModel asks for and the order its DAO query gives.

    @Override
    default Single startTransaction(long start, long end) {
        return pendingDetailsBetween(start, end);
    }

    @Override
    default Single completeTransaction(long start, long end) {
        return pendingDetailsForRange(start, end);
    }

    @Override
    default Single cancelTransaction(long start, long end) {
        return pendingDetailsInRange(start, end);
    }

    @Override
    default Single fetchTransactionStatus() {
        return pendingDetailsAll();
    }

    @Override
    default Single fetchTransactionList() {
        return pendingDetailsRecent();
    }

    @Override
    default Single fetchTransactionHistory() {
        return pendingDetailsPending();
    }

    @Override
    default Single fetchTransactionSummary() {
        return pendingDetailsOverdue();
    }

    @Override
    default Single resumeTransaction(long start, long end) {
        return pendingDetailsSince(start, end);
    }
}
