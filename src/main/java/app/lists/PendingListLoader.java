package app.lists;

import app.purchase.data.TransactionApi;

import fh.a_2;

import hg.w_2;

import app.util2.j_2;

/**
 * Wraps TransactionApi. Every public method maps to one repository call followed by B, with the
 * same a_2.c() argument throughout this class.
 */
public final class PendingListLoader {
    private final TransactionApi repository;

    public PendingListLoader(TransactionApi pendingListRepository) {
        // The argument and its parameter name go to j_2.f first. Only then is the field set.
        j_2.f(pendingListRepository, "pendingListRepository");
        this.repository = pendingListRepository;
    }

    public final w_2 fetchOwn() {
        w_2 result = this.repository.fetchTransactionList().B(a_2.c());
        // j_2.e gets the result with a label, and the same reference is returned afterwards.
        j_2.e(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOwnInRange(long start, long end) {
        // start and end reach the repository exactly as passed. There are no ordering, bounds or
        // overflow checks here.
        w_2 result = this.repository.cancelTransaction(start, end).B(a_2.c());
        j_2.e(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpen() {
        w_2 result = this.repository.fetchTransactionSummary().B(a_2.c());
        j_2.e(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpenInRange(long start, long end) {
        w_2 result = this.repository.completeTransaction(start, end).B(a_2.c());
        j_2.e(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldest() {
        w_2 result = this.repository.fetchTransactionStatus().B(a_2.c());
        j_2.e(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldestInRange(long start, long end) {
        w_2 result = this.repository.startTransaction(start, end).B(a_2.c());
        j_2.e(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatest() {
        w_2 result = this.repository.fetchTransactionHistory().B(a_2.c());
        j_2.e(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatestInRange(long start, long end) {
        w_2 result = this.repository.resumeTransaction(start, end).B(a_2.c());
        j_2.e(result, "pendingListRepository.ge…scribeOn(Schedulers.io())");
        return result;
    }
}
