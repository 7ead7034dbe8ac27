/*
 * Adapts a ReportApi for callers that want its results with subscription on RxJava's IO scheduler.
 * Four methods take no arguments and four take a start and end pair. Each maps to a different
 * repository method, so the loader method a caller picks decides which ReportApi call runs. No
 * other state is kept and no call order is required.
 */
package app.lists;

import app.purchase.data.ReportApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each method forwards to one ReportApi call, applies subscribeOn(Schedulers.io()) to the returned Single and hands
 * that back. The repository reference is the only state, and it is fixed at construction.
 */
public final class DraftListLoader {
    /**
     * Final and set once in the constructor. Every method reads it and none replaces it.
     */
    private final ReportApi repository;

    public DraftListLoader(ReportApi draftListRepository) {
        // Intrinsics.checkNotNullParameter receives the argument and its parameter name before the field is assigned.
        Intrinsics.checkNotNullParameter(draftListRepository, "draftListRepository");
        this.repository = draftListRepository;
    }

    public final Single fetchOwn() {
        // subscribeOn only decides which thread subscribes upstream. Values arrive on whatever
        // thread the upstream emits from, not the caller's thread, so code that needs another
        // thread must add its own observeOn.
        Single result = this.repository.fetchReportSummary().subscribeOn(Schedulers.io());
        // The reference passed to Intrinsics.checkNotNullExpressionValue is the one this method returns.
        Intrinsics.checkNotNullExpressionValue(result, "draftListRepository.getO…scribeOn(Schedulers.io())");
        // If fetchReportSummary returned null, the subscribeOn call above would already throw
        // NullPointerException. The not-null check therefore only covers the subscribeOn result.
        return result;
    }

    public final Single fetchOwnInRange(long start, long end) {
        // start and end reach fetchReportByRange unchanged and in this order. This method neither
        // compares nor bounds them, so a pair such as start 10, end 5 is forwarded as is.
        Single result = this.repository.fetchReportByRange(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "draftListRepository.getO…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpen() {
        Single result = this.repository.fetchReportExport().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "draftListRepository.getO…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpenInRange(long start, long end) {
        Single result = this.repository.fetchReportTotals(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "draftListRepository.getO…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldest() {
        // fetchOldest calls fetchReportStatus. Go by this call, not by the method names, when
        // changing either side.
        Single result = this.repository.fetchReportStatus().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "draftListRepository.getL…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldestInRange(long start, long end) {
        Single result = this.repository.fetchReportHistory(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "draftListRepository.getL…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatest() {
        Single result = this.repository.fetchReportDetails().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "draftListRepository.getL…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatestInRange(long start, long end) {
        Single result = this.repository.fetchReportPage(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "draftListRepository.getL…scribeOn(Schedulers.io())");
        return result;
    }
}
