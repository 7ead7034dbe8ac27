package app.api;

import io.reactivex.Single;

/**
 * Cached listing of draft documents, wrapped by cache.listing.DraftCacheListingWrapper. Pairs of longs arrive in the
 * order the wrapper received them.
 */
public interface DraftCacheListing {
    Single fetchReportSummary();

    Single fetchReportByRange(long start, long end);

    Single fetchReportTotals(long start, long end);

    Single fetchReportDetails();

    Single fetchReportStatus();

    Single fetchReportPage(long start, long end);

    Single fetchReportHistory(long start, long end);

    Single fetchReportExport();
}
