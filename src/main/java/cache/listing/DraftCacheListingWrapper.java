/*
 * Adapts a DraftCacheListing to the ReportApi interface by forwarding each report call, with its
 * two long arguments where present, straight to the wrapped object and returning its Single
 * unchanged. No state beyond the delegate is kept, and nothing is cached or transformed here.
 */
package cache.listing;

import io.reactivex.Single;

import app.api.DraftCacheListing;
import app.purchase.data.ReportApi;
import kotlin.jvm.internal.Intrinsics;

public final class DraftCacheListingWrapper implements ReportApi {
    private final DraftCacheListing delegate;


    public DraftCacheListingWrapper(DraftCacheListing draftCacheListing) {
        super();

        // Null is refused at construction, so every forwarding method can call the delegate
        // without a null check.
        Intrinsics.checkNotNullParameter(draftCacheListing, "draftCacheListing");
        delegate = draftCacheListing;
    }

    @Override
    public Single fetchReportSummary() {
        return delegate.fetchReportSummary();
    }

    @Override
    public Single fetchReportByRange(long id1, long id2) {
        return delegate.fetchReportByRange(id1, id2);
    }

    @Override
    public Single fetchReportTotals(long id1, long id2) {
        return delegate.fetchReportTotals(id1, id2);
    }

    @Override
    public Single fetchReportDetails() {
        return delegate.fetchReportDetails();
    }

    @Override
    public Single fetchReportStatus() {
        return delegate.fetchReportStatus();
    }

    @Override
    public Single fetchReportPage(long id1, long id2) {
        return delegate.fetchReportPage(id1, id2);
    }

    @Override
    public Single fetchReportHistory(long id1, long id2) {
        return delegate.fetchReportHistory(id1, id2);
    }

    @Override
    public Single fetchReportExport() {
        return delegate.fetchReportExport();
    }
}
