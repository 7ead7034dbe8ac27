package app.lists;

import app.purchase.data.SyncApi;

import fh.a_2;

import hg.w_2;

import app.util2.j_2;

/**
 * Only the two latest-list methods exist here. Both call SyncApi and apply B(a_2.c()).
 */
public final class RecentListLoader {
    private final SyncApi repository;

    public RecentListLoader(SyncApi recentListRepository) {
        j_2.f(recentListRepository, "recentListRepository");
        this.repository = recentListRepository;
    }

    public final w_2 fetchLatest() {
        w_2 result = this.repository.syncAll().B(a_2.c());
        j_2.e(result, "recentListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatestInRange(long start, long end) {
        // start and end are forwarded unchecked.
        w_2 result = this.repository.syncRange(start, end).B(a_2.c());
        j_2.e(result, "recentListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }
}
