/*
 * Declares eight report calls returning untyped Single; fetchReportByRange, fetchReportTotals,
 * fetchReportPage and fetchReportHistory take two longs, and the rest take none.
 */
package app.purchase.data;

public interface ReportApi {
  io.reactivex.Single fetchReportSummary();
  io.reactivex.Single fetchReportByRange(long fromDate, long toDate);
  io.reactivex.Single fetchReportTotals(long fromDate, long toDate);
  io.reactivex.Single fetchReportDetails();
  io.reactivex.Single fetchReportStatus();
  io.reactivex.Single fetchReportPage(long append, long addAll);
  io.reactivex.Single fetchReportHistory(long rows, long synced);
  io.reactivex.Single fetchReportExport();
}
