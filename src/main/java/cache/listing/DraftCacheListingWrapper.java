package cache.listing;

import hg.w_2;

import app.api.DraftCacheListing;
import app.purchase.data.ReportApi;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts DraftCacheListing to ReportApi by passing every call straight to the delegate, with the
 * same arguments and the same result.
 */
public final class DraftCacheListingWrapper implements ReportApi {
    private final DraftCacheListing delegate;


    public DraftCacheListingWrapper(DraftCacheListing draftCacheListing) {
        super();

        // A null listing fails here, so the forwarding methods can use delegate without checks.
        Intrinsics.checkNotNullParameter(draftCacheListing, "draftCacheListing");
        delegate = draftCacheListing;
    }

    @Override
    public w_2 fetchReportSummary() {
        return delegate.fetchReportSummary();
    }

    @Override
    public w_2 fetchReportByRange(long id1, long id2) {
        return delegate.fetchReportByRange(id1, id2);
    }

    @Override
    public w_2 fetchReportTotals(long id1, long id2) {
        return delegate.fetchReportTotals(id1, id2);
    }

    @Override
    public w_2 fetchReportDetails() {
        return delegate.fetchReportDetails();
    }

    @Override
    public w_2 fetchReportStatus() {
        return delegate.fetchReportStatus();
    }

    @Override
    public w_2 fetchReportPage(long id1, long id2) {
        return delegate.fetchReportPage(id1, id2);
    }

    @Override
    public w_2 fetchReportHistory(long id1, long id2) {
        return delegate.fetchReportHistory(id1, id2);
    }

    @Override
    public w_2 fetchReportExport() {
        return delegate.fetchReportExport();
    }
}
