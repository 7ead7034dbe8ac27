package app.lists;

import app.purchase.data.ReportApi;

import fh.a_2;

import hg.w_2;

import app.util2.j_2;

/**
 * Each method forwards to one ReportApi call, applies B(a_2.c()) to the returned w_2 and hands
 * that back. The repository reference is the only state, and it is fixed at construction.
 */
public final class DraftListLoader {
    private final ReportApi repository;

    public DraftListLoader(ReportApi draftListRepository) {
        // j_2.f receives the argument and its parameter name before the field is assigned.
        j_2.f(draftListRepository, "draftListRepository");
        this.repository = draftListRepository;
    }

    public final w_2 fetchOwn() {
        w_2 result = this.repository.fetchReportSummary().B(a_2.c());
        // The reference passed to j_2.e is the one this method returns.
        j_2.e(result, "draftListRepository.getO…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOwnInRange(long start, long end) {
        // start and end are passed on as given. Nothing here checks their order or range.
        w_2 result = this.repository.fetchReportByRange(start, end).B(a_2.c());
        j_2.e(result, "draftListRepository.getO…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpen() {
        w_2 result = this.repository.fetchReportExport().B(a_2.c());
        j_2.e(result, "draftListRepository.getO…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpenInRange(long start, long end) {
        w_2 result = this.repository.fetchReportTotals(start, end).B(a_2.c());
        j_2.e(result, "draftListRepository.getO…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldest() {
        w_2 result = this.repository.fetchReportStatus().B(a_2.c());
        j_2.e(result, "draftListRepository.getL…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldestInRange(long start, long end) {
        w_2 result = this.repository.fetchReportHistory(start, end).B(a_2.c());
        j_2.e(result, "draftListRepository.getL…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatest() {
        w_2 result = this.repository.fetchReportDetails().B(a_2.c());
        j_2.e(result, "draftListRepository.getL…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatestInRange(long start, long end) {
        w_2 result = this.repository.fetchReportPage(start, end).B(a_2.c());
        j_2.e(result, "draftListRepository.getL…scribeOn(Schedulers.io())");
        return result;
    }
}
