/*
 * Returns TransactionApi results as Singles subscribed on RxJava's IO scheduler, one method per
 * repository call. Every method builds its Single the same way: it calls the repository, chains
 * subscribeOn(Schedulers.io()), passes the result through the not-null expression check and
 * returns it. Four methods forward a start and end pair and four take nothing. Beyond the final
 * repository reference there is no shared state, so the methods need no particular order.
 */
package app.lists;

import app.purchase.data.TransactionApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps TransactionApi. Every public method maps to one repository call followed by subscribeOn, with the
 * same Schedulers.io() argument throughout this class.
 */
public final class PendingListLoader {
    /**
     * Set once, after the constructor's null check passes, and read by all eight methods.
     */
    private final TransactionApi repository;

    public PendingListLoader(TransactionApi pendingListRepository) {
        // The argument and its parameter name go to Intrinsics.checkNotNullParameter first. Only then is the field set.
        Intrinsics.checkNotNullParameter(pendingListRepository, "pendingListRepository");
        this.repository = pendingListRepository;
    }

    public final Single fetchOwn() {
        Single result = this.repository.fetchTransactionList().subscribeOn(Schedulers.io());
        // Intrinsics.checkNotNullExpressionValue gets the result with a label, and the same reference is returned afterwards.
        Intrinsics.checkNotNullExpressionValue(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        // If fetchTransactionList returned null, subscribeOn above would already have thrown
        // NullPointerException. The check only applies to the subscribeOn result.
        return result;
    }

    public final Single fetchOwnInRange(long start, long end) {
        // cancelTransaction receives start and end as passed. With start 0 and end 0, both zeros
        // are forwarded, since nothing here rejects an empty or reversed range.
        Single result = this.repository.cancelTransaction(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpen() {
        Single result = this.repository.fetchTransactionSummary().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpenInRange(long start, long end) {
        // completeTransaction follows the same pass-through rule as the other range methods here.
        Single result = this.repository.completeTransaction(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldest() {
        Single result = this.repository.fetchTransactionStatus().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldestInRange(long start, long end) {
        Single result = this.repository.startTransaction(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatest() {
        Single result = this.repository.fetchTransactionHistory().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatestInRange(long start, long end) {
        // Schedulers.io() returns RxJava's shared IO scheduler, so work from all these loaders is
        // placed on the same scheduler.
        Single result = this.repository.resumeTransaction(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }
}
