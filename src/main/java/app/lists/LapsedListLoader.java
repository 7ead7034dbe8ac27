/*
 * Wraps an InboxApi so that each of eight calls comes back as a Single subscribed on RxJava's IO
 * scheduler. Four methods take nothing and four forward a start and end pair. Every method calls a
 * different repository method, so the name a caller picks fixes which InboxApi call runs. The
 * final repository reference is the only state, and nothing orders the calls.
 */
package app.lists;

import app.purchase.data.InboxApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each method makes one InboxApi call followed by subscribeOn(Schedulers.io()). Nothing is kept between calls, so
 * every call goes to the repository again.
 */
public final class LapsedListLoader {
    /**
     * Assigned once in the constructor after the null check, so the methods can dereference it
     * without checking it themselves.
     */
    private final InboxApi repository;

    public LapsedListLoader(InboxApi lapsedListRepository) {
        // The argument is passed to Intrinsics.checkNotNullParameter with its parameter name before it is stored.
        Intrinsics.checkNotNullParameter(lapsedListRepository, "lapsedListRepository");
        this.repository = lapsedListRepository;
    }

    public final Single fetchOwn() {
        // The repository method is invoked as soon as fetchOwn runs. subscribeOn only moves the
        // later subscription onto the IO scheduler once a subscriber arrives.
        Single result = this.repository.fetchInbox().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOwnInRange(long start, long end) {
        // markInboxRead receives start and then end exactly as given. No ordering or range check
        // happens in this class.
        Single result = this.repository.markInboxRead(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpen() {
        // clearInbox takes no arguments, matching the parameterless fetchOpen that wraps it.
        Single result = this.repository.clearInbox().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpenInRange(long start, long end) {
        Single result = this.repository.fetchInboxRange(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldest() {
        Single result = this.repository.refreshInbox().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldestInRange(long start, long end) {
        Single result = this.repository.archiveInbox(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatest() {
        Single result = this.repository.fetchInboxCount().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatestInRange(long start, long end) {
        // Both values are plain longs with no check, so a caller who swaps them changes what the
        // repository receives.
        Single result = this.repository.fetchInboxPage(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "lapsedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }
}
