package app.purchase.data;

public interface ReportApi {
  hg.w_2 fetchReportSummary();
  hg.w_2 fetchReportByRange(long fromDate, long toDate);
  hg.w_2 fetchReportTotals(long fromDate, long toDate);
  hg.w_2 fetchReportDetails();
  hg.w_2 fetchReportStatus();
  /**
   * Both arguments are longs, so swapping them still compiles. Keep call sites in the declared
   * order.
   */
  hg.w_2 fetchReportPage(long append, long addAll);
  hg.w_2 fetchReportHistory(long rows, long synced);
  hg.w_2 fetchReportExport();
}
