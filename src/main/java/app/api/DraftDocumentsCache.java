/*
 * Declares nine abstract draft queries and wires them through default methods into three
 * supertypes, so an implementation writes only the get methods. Each pair of longs passes through
 * unchanged and in the same order. For example, fetchReportHistory(3, 9) calls g(3, 9), which
 * calls getLatestDraftsWithin(3, 9). Overriding a letter method in an implementation also changes
 * the matching fetchReport call.
 */
package app.api;

import io.reactivex.Single;

/**
 * Draft documents from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.DraftRepository.
 */
public interface DraftDocumentsCache extends draftcache.DraftCacheListing, ServiceQueryA, DraftCacheListing {
    Single getOldestDrafts();

    Single getOldestDraftsWithin(long start, long end);

    Single getOldestDraftsInRange(long start, long end);

    Single getLatestDrafts();

    Single getAllLatestDrafts();

    Single getLatestDraftsInRange(long start, long end);

    Single getLatestDraftsWithin(long start, long end);

    Single getAllOldestDrafts();

    Single getDraftDocuments();

    /**
     * This is the same query as i(); both return getDraftDocuments().
     */
    @Override
    default Single listDrafts() {
        return getDraftDocuments();
    }

    // The same queries under the names of ServiceQueryA, in its declaration order.

    @Override
    default Single a() {
        return getOldestDrafts();
    }

    @Override
    default Single b(long contactId, long documentId) {
        return getOldestDraftsWithin(contactId, documentId);
    }

    @Override
    default Single c(long contactId, long documentId) {
        return getOldestDraftsInRange(contactId, documentId);
    }

    @Override
    default Single d() {
        return getLatestDrafts();
    }

    @Override
    default Single e() {
        return getAllLatestDrafts();
    }

    @Override
    default Single f(long contactId, long documentId) {
        return getLatestDraftsInRange(contactId, documentId);
    }

    /**
     * g's parameters are named documentId and page, but they reach getLatestDraftsWithin as its
     * start and end, in the same order.
     */
    @Override
    default Single g(long documentId, long page) {
        return getLatestDraftsWithin(documentId, page);
    }

    @Override
    default Single h() {
        return getAllOldestDrafts();
    }

    @Override
    default Single i() {
        return getDraftDocuments();
    }

    // The same queries under the names of app.api.DraftCacheListing (what the listing wrapper calls),
    // in ServiceQueryA's declaration order.

    @Override
    default Single fetchReportSummary() {
        // This goes through a() rather than straight to getOldestDrafts(), so all eight
        // fetchReport calls follow any override of the letter methods. i() has no counterpart
        // among them.
        return a();
    }

    @Override
    default Single fetchReportByRange(long start, long end) {
        return b(start, end);
    }

    @Override
    default Single fetchReportTotals(long start, long end) {
        return c(start, end);
    }

    @Override
    default Single fetchReportDetails() {
        return d();
    }

    @Override
    default Single fetchReportStatus() {
        return e();
    }

    @Override
    default Single fetchReportPage(long start, long end) {
        return f(start, end);
    }

    @Override
    default Single fetchReportHistory(long start, long end) {
        return g(start, end);
    }

    @Override
    default Single fetchReportExport() {
        // fetchReportExport maps to h(), the all-oldest query.
        return h();
    }
}
