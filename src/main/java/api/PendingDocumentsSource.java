package api;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Pending documents and their count from the local database.
 * Implemented by app.repository.PendingDocumentRepository.
 */
public interface PendingDocumentsSource {
    Flowable pendingDocumentsCount();

    Single pendingDetailsSince(long startTime, long endTime);

    Single pendingDetailsInRange(long startTime, long endTime);

    Single pendingDetailsForRange(long startTime, long endTime);

    Single pendingDetailsOverdue();

    Single pendingDetailsPending();

    Single pendingDetailsRecent();

    Single pendingDetailsAll();

    Single pendingDetailsBetween(long startTime, long endTime);
}
