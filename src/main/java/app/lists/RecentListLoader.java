/*
 * Turns two SyncApi calls, a full sync and a ranged one, into Singles whose subscription runs on
 * RxJava's IO scheduler.
 */
package app.lists;

import app.purchase.data.SyncApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only the two latest-list methods exist here. Both call SyncApi and apply subscribeOn(Schedulers.io()).
 */
public final class RecentListLoader {
    private final SyncApi repository;

    public RecentListLoader(SyncApi recentListRepository) {
        // Throws before the assignment when the argument is null, so repository is never null once
        // construction finishes.
        Intrinsics.checkNotNullParameter(recentListRepository, "recentListRepository");
        this.repository = recentListRepository;
    }

    public final Single fetchLatest() {
        Single result = this.repository.syncAll().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "recentListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatestInRange(long start, long end) {
        // start and end reach syncRange unchanged and unchecked.
        Single result = this.repository.syncRange(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "recentListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }
}
