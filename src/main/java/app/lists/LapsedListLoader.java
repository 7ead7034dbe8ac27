package app.lists;

import app.purchase.data.InboxApi;

import fh.a_2;

import hg.w_2;

import app.util2.j_2;

/**
 * Each method makes one InboxApi call followed by B(a_2.c()). Nothing is kept between calls, so
 * every call goes to the repository again.
 */
public final class LapsedListLoader {
    private final InboxApi repository;

    public LapsedListLoader(InboxApi lapsedListRepository) {
        // The argument is passed to j_2.f with its parameter name before it is stored.
        j_2.f(lapsedListRepository, "lapsedListRepository");
        this.repository = lapsedListRepository;
    }

    public final w_2 fetchOwn() {
        w_2 result = this.repository.fetchInbox().B(a_2.c());
        j_2.e(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOwnInRange(long start, long end) {
        // The range bounds go through untouched. Nothing here checks that start does not exceed
        // end.
        w_2 result = this.repository.markInboxRead(start, end).B(a_2.c());
        j_2.e(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpen() {
        w_2 result = this.repository.clearInbox().B(a_2.c());
        j_2.e(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpenInRange(long start, long end) {
        w_2 result = this.repository.fetchInboxRange(start, end).B(a_2.c());
        j_2.e(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldest() {
        w_2 result = this.repository.refreshInbox().B(a_2.c());
        j_2.e(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldestInRange(long start, long end) {
        w_2 result = this.repository.archiveInbox(start, end).B(a_2.c());
        j_2.e(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatest() {
        w_2 result = this.repository.fetchInboxCount().B(a_2.c());
        j_2.e(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatestInRange(long start, long end) {
        w_2 result = this.repository.fetchInboxPage(start, end).B(a_2.c());
        j_2.e(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }
}
